/*
 * Describes an offline map by an optional MapConfig, which holds the base map's name and style,
 * and by the boxes it covers. MapSnapshotTest shows MapSnapshotBitmapLoader.buildUri making a
 * snapshot URI from it, and returning null when the config is null or the box list is empty.
 */
package com.zendelix.sdk.objects.offlinemap;

import com.zendelix.sdk.objects.BoundingBox;
import com.zendelix.sdk.objects.project.map.BaseMapStyle;

import java.util.List;

public class OfflineMap {

    private final MapConfig mapConfig;
    /**
     * Stored as given; an empty list leaves buildUri nothing to frame, so it returns null.
     */
    private final List<BoundingBox> boundingBoxes;

    public OfflineMap(MapConfig mapConfig, List<BoundingBox> boundingBoxes) {
        this.mapConfig = mapConfig;
        this.boundingBoxes = boundingBoxes;
    }

    /**
     * Null when the map has no config.
     */
    public MapConfig getMapConfig() {
        return mapConfig;
    }

    public List<BoundingBox> getBoundingBoxes() {
        return boundingBoxes;
    }

    public static class MapConfig {

        private final String name;
        private final BaseMapStyle.Name style;

        public MapConfig(String name, BaseMapStyle.Name style) {
            this.name = name;
            this.style = style;
        }

        /**
         * The base map's name.
         */
        public String getName() {
            return name;
        }

        /**
         * The base map's style, or null for its first one.
         */
        public BaseMapStyle.Name getStyle() {
            return style;
        }
    }
}
