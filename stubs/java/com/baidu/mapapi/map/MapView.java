// Stand-in for the Baidu Map SDK's MapView (the real SDK is not served here): a plain view without map
// tiles. It places marker and info-window views by a Web Mercator projection around the map's centre,
// draws the my-location layer, and offers +/- zoom buttons.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Markers and the info window are child views that are placed again on every layout pass, so a new
 * map status or marker position shows only after a layout request. Touches only move a marker
 * while it is being dragged. The map cannot be panned or pinch-zoomed by finger in this stub,
 * unlike the real MapView, where the user moves and zooms the map with gestures.
 */
public class MapView extends FrameLayout {
    static final int LAND = 0xFFF2EFE9;
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137;

    private final BaiduMap map = new BaiduMap(this);
    private final LinearLayout zoomControls;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Marker dragged;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(LAND);
        zoomControls = new LinearLayout(context);
        zoomControls.addView(zoomButton("+", 1));
        zoomControls.addView(zoomButton("-", -1));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows the current state again; nothing renders while paused. */
    public void onResume() {
        requestLayout();
        invalidate();
    }

    /** Pausing only ends a marker drag. */
    public void onPause() {
        dragged = null;
    }

    public void onDestroy() {
        map.clear();
    }

    static LayoutParams wrapContent() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void startDrag(Marker marker) {
        dragged = marker;
    }

    private Button zoomButton(String label, final float step) {
        Button button = new Button(getContext());
        button.setText(label);
        // Each press adds or removes one level with no limit. The real map keeps its zoom within
        // its supported level range.
        button.setOnClickListener(v -> map.setMapStatus(new MapStatusUpdate(null, map.getMapStatus().zoom + step)));
        return button;
    }

    /** Width of the whole world in pixels at the current zoom (256 dp tiles). */
    private double worldSize() {
        return 256 * Math.pow(2, map.getMapStatus().zoom) * getResources().getDisplayMetrics().density;
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private PointF toScreen(LatLng point) {
        LatLng centre = map.getMapStatus().target;
        double world = worldSize();
        return new PointF((float) (getWidth() / 2.0 + (mercatorX(point.longitude) - mercatorX(centre.longitude)) * world),
                (float) (getHeight() / 2.0 + (mercatorY(point.latitude) - mercatorY(centre.latitude)) * world));
    }

    private LatLng fromScreen(float x, float y) {
        LatLng centre = map.getMapStatus().target;
        double world = worldSize();
        double mx = mercatorX(centre.longitude) + (x - getWidth() / 2.0) / world;
        double my = mercatorY(centre.latitude) + (y - getHeight() / 2.0) / world;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Marker marker : map.markers) {
            place(marker.view, marker.getPosition(), 0);
        }
        if (map.infoWindow != null) {
            place(map.infoWindow.view, map.infoWindow.position, map.infoWindow.yOffset);
        }
    }

    private void place(View view, LatLng position, int yOffset) {
        PointF point = toScreen(position);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int left = Math.round(point.x - width / 2f);
        int bottom = Math.round(point.y) + yOffset;
        view.layout(left, bottom - height, left + width, bottom);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a marker drag is handled here. Every other touch goes straight to the children, so
        // no gesture moves the map as it would in the real SDK.
        if (dragged != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                dragged.setPosition(fromScreen(event.getX(), event.getY()));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragged = null;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** The my-location layer lies under the markers. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        MyLocationData data = map.getLocationData();
        if (map.myLocationEnabled && data != null) {
            drawMyLocation(canvas, data, map.locationConfiguration);
        }
        super.dispatchDraw(canvas);
    }

    private void drawMyLocation(Canvas canvas, MyLocationData data, MyLocationConfiguration configuration) {
        PointF point = toScreen(new LatLng(data.latitude, data.longitude));
        float metresPerPixel = (float) (EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(data.latitude)) / worldSize());
        float radius = data.accuracy / metresPerPixel;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(configuration.accuracyCircleFillColor);
        canvas.drawCircle(point.x, point.y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(configuration.accuracyCircleStrokeColor);
        canvas.drawCircle(point.x, point.y, radius, paint);

        canvas.save();
        if (configuration.enableDirection) {
            canvas.rotate(data.direction, point.x, point.y);
        }
        Bitmap icon = configuration.customMarker == null ? null : configuration.customMarker.getBitmap(getContext());
        if (icon != null) {
            canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight() / 2f, null);
        } else {
            float dot = 7 * getResources().getDisplayMetrics().density;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(point.x, point.y, dot + dot / 3, paint);
            paint.setColor(0xFF3385FF);
            canvas.drawCircle(point.x, point.y, dot, paint);
            if (configuration.enableDirection) {
                Path arrow = new Path();
                arrow.moveTo(point.x, point.y - 2.2f * dot);
                arrow.lineTo(point.x - dot / 2, point.y - 1.4f * dot);
                arrow.lineTo(point.x + dot / 2, point.y - 1.4f * dot);
                arrow.close();
                canvas.drawPath(arrow, paint);
            }
        }
        canvas.restore();
    }
}
