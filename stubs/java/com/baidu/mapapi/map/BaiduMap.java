// Stand-in for the Baidu Map SDK's BaiduMap (the real SDK is not served here): a plain map without tiles.
// It keeps its status, markers, info window and my-location layer, and its MapView shows them.
// Status changes, animated or not, take effect at once.
package com.baidu.mapapi.map;

import android.graphics.Color;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    final MapView view;
    /** Markers in drawing order (ascending zIndex); their views are the MapView's first children. */
    final List<Marker> markers = new ArrayList<>();
    InfoWindow infoWindow;
    boolean myLocationEnabled;
    MyLocationConfiguration locationConfiguration =
            new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
    private MyLocationData locationData;
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12);
    private OnMarkerClickListener markerClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    /** Only the normal map draws the land tone; other types leave a blank map. */
    public void setMapType(int type) {
        view.setBackgroundColor(type == MAP_TYPE_NORMAL ? MapView.LAND : Color.WHITE);
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        view.requestLayout();
        view.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        if (myLocationEnabled && locationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            setMapStatus(new MapStatusUpdate(new LatLng(data.latitude, data.longitude), Float.NaN));
        }
        view.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Marker marker = (Marker) options.build(this);
        int index = 0;
        while (index < markers.size() && markers.get(index).zIndex <= marker.zIndex) {
            index++;
        }
        markers.add(index, marker);
        view.addView(marker.view, index, MapView.wrapContent());
        return marker;
    }

    /** Shows the window in place of the one shown before, over every marker. */
    public void showInfoWindow(InfoWindow window) {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
        }
        infoWindow = window;
        view.addView(window.view, markers.size(), MapView.wrapContent());
    }

    /** Removes every marker and the info window; the my-location layer stays. */
    public void clear() {
        for (Marker marker : markers) {
            view.removeView(marker.view);
        }
        markers.clear();
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void onMarkerClick(Marker marker) {
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }
}
