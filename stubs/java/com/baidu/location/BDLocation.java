// Stand-in for the Baidu Location SDK's BDLocation (the real SDK is not served here): one fix from
// Android's LocationManager. Without a fix the coordinates are Double.MIN_VALUE, as the SDK reports them.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;

public class BDLocation {
    private final Location fix;
    private final Context context;

    BDLocation(Location fix, Context context) {
        this.fix = fix;
        this.context = context;
    }

    public double getLatitude() {
        return fix == null ? Double.MIN_VALUE : fix.getLatitude();
    }

    public double getLongitude() {
        return fix == null ? Double.MIN_VALUE : fix.getLongitude();
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return fix == null ? 0 : fix.getAccuracy();
    }

    /** Heading in degrees clockwise from north. */
    public float getDirection() {
        return fix == null ? 0 : fix.getBearing();
    }

    /** The first address line the platform geocoder finds for the fix, or "" when there is none. */
    public String getAddress() {
        if (fix == null || !Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                return found.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // no geocoding service reachable
        }
        return "";
    }
}
