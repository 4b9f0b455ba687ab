// Stand-in for the Baidu Map SDK's Marker (the real SDK is not served here): an icon view on the MapView
// whose bottom centre sits at its position.
package com.baidu.mapapi.map;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    final ImageView view;
    final int zIndex;
    private final BaiduMap map;
    private LatLng position;

    Marker(BaiduMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        zIndex = options.zIndex;
        view = new ImageView(map.view.getContext());
        view.setImageBitmap(options.icon.getBitmap(view.getContext()));
        view.setOnClickListener(v -> map.onMarkerClick(this));
        if (options.draggable) {
            view.setOnLongClickListener(v -> {
                map.view.startDrag(this);
                return true;
            });
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.view.requestLayout();
    }
}
