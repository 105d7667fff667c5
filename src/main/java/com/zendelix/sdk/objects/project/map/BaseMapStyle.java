/*
 * Style keys in the map style JSON must read exactly SUMMER or WINTER.
 */
package com.zendelix.sdk.objects.project.map;

public class BaseMapStyle {

    public enum Name {
        SUMMER,
        WINTER
    }
}
