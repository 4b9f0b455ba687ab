// Stand-in for the Baidu Map SDK's MyLocationConfiguration (the real SDK is not served here): how the
// my-location layer is drawn and whether the map follows it.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public final LocationMode locationMode;
    public final boolean enableDirection;
    /** Icon drawn at the location; null draws the default blue dot. */
    public final BitmapDescriptor customMarker;
    public final int accuracyCircleFillColor;
    public final int accuracyCircleStrokeColor;

    public enum LocationMode {
        /** The map stays where it is. */
        NORMAL,
        /** The map centres on each new location. */
        FOLLOWING,
        /** Like FOLLOWING; this plain map does not rotate. */
        COMPASS
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this(mode, enableDirection, customMarker, 0x333385FF, 0xFF3385FF);
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
        this.accuracyCircleFillColor = accuracyCircleFillColor;
        this.accuracyCircleStrokeColor = accuracyCircleStrokeColor;
    }
}
