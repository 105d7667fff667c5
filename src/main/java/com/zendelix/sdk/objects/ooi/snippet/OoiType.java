/*
 * Each constant carries its lowercase raw string; for example, TOUR holds "tour".
 */
package com.zendelix.sdk.objects.ooi.snippet;

public enum OoiType {
    POI("poi"),
    TOUR("tour"),
    TRACK("track");

    public final String mRawValue;

    OoiType(String rawValue) {
        mRawValue = rawValue;
    }
}
