// Stand-in for the Baidu Location SDK's LocationClient (the real SDK is not served here): while started it
// reports the fixes Android's LocationManager holds (GPS when the option opens it, network, fused), as
// they are, without the SDK's coordinate shift. start() reports the newest last-known fix (or "no fix").
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final LocationListener updates = this::deliver;
    private final Runnable lastFix = () -> deliver(lastKnownFix());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener::onReceiveLocation);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        try {
            for (String provider : providers()) {
                manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // without the location permission only the "no fix" report arrives
        }
        main.post(lastFix);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(lastFix);
        manager.removeUpdates(updates);
    }

    private List<String> providers() {
        List<String> result = new ArrayList<>();
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.NETWORK_PROVIDER.equals(provider) || LocationManager.FUSED_PROVIDER.equals(provider)
                    || option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
                result.add(provider);
            }
        }
        return result;
    }

    private Location lastKnownFix() {
        Location best = null;
        try {
            for (String provider : providers()) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            // no permission: reported as "no fix"
        }
        return best;
    }

    private void deliver(Location fix) {
        if (!started) {
            return;
        }
        BDLocation location = new BDLocation(fix, context);
        // Listeners may stop the client while it reports.
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
        if (option.scanSpan < 1000) {
            stop();
        }
    }
}
