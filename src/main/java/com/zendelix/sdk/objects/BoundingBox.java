/*
 * A latitude/longitude box given by its north-east and south-west corners. The Builder derives the
 * smallest such box around a list of points by keeping running extremes.
 */
package com.zendelix.sdk.objects;

import java.util.Collections;
import java.util.List;

public class BoundingBox {

    private final GeoPoint northEast;
    private final GeoPoint southWest;

    public BoundingBox(GeoPoint northEast, GeoPoint southWest) {
        this.northEast = northEast;
        this.southWest = southWest;
    }

    public GeoPoint getNorthEast() {
        return northEast;
    }

    public GeoPoint getSouthWest() {
        return southWest;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * Starts empty, so calling build without points returns null.
         */
        private List<GeoPoint> points = Collections.emptyList();

        public Builder points(List<GeoPoint> points) {
            this.points = points;
            return this;
        }

        /**
         * The box around the points, or null for none.
         */
        public BoundingBox build() {
            if (points.isEmpty()) {
                return null;
            }
            // Each extreme starts at the opposite end of its range, so the first point sets all
            // four. For example, points (47, 11) and (46, 10) give north-east (47, 11) and
            // south-west (46, 10).
            double north = -90, east = -180, south = 90, west = 180;
            for (GeoPoint point : points) {
                north = Math.max(north, point.getLatitude());
                south = Math.min(south, point.getLatitude());
                east = Math.max(east, point.getLongitude());
                west = Math.min(west, point.getLongitude());
            }
            return new BoundingBox(new GeoPoint(north, east), new GeoPoint(south, west));
        }
    }
}
