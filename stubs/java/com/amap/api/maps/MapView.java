// Stand-in for AMap's MapView (the AMap map is stood in for as a whole): no tiles, but it draws
// what the code put on its AMap plainly: a background by map type, each polyline scaled to fit
// the view, each marker as a dot.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Empty here, as are the lifecycle calls below; AMap's MapView needs each forwarded from the
     * host to create, pause and free its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /**
     * Only hands the event on; AMap's view also pans and zooms on gestures, while this one never
     * moves the camera.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.mapType == AMap.MAP_TYPE_SATELLITE ? 0xFF34412F : 0xFFEFEBE3);
        List<LatLng> all = new ArrayList<>();
        for (Polyline polyline : map.polylines) {
            all.addAll(polyline.getPoints());
        }
        for (Marker marker : map.markers) {
            if (marker.getPosition() != null) {
                all.add(marker.getPosition());
            }
        }
        if (all.isEmpty()) {
            return;
        }
        // Fit the bounds of everything drawn into the view, degrees of longitude shortened by cos(latitude).
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (LatLng p : all) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLon = Math.min(minLon, p.longitude);
            maxLon = Math.max(maxLon, p.longitude);
        }
        double lonFactor = Math.cos(Math.toRadians((minLat + maxLat) / 2));
        double spanX = (maxLon - minLon) * lonFactor;
        double spanY = maxLat - minLat;
        float pad = Math.min(getWidth(), getHeight()) * 0.1f;
        double scale = Math.min((getWidth() - 2 * pad) / Math.max(spanX, 1e-9), (getHeight() - 2 * pad) / Math.max(spanY, 1e-9));
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        double midLon = (minLon + maxLon) / 2;
        double midLat = (minLat + maxLat) / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline polyline : map.polylines) {
            Path path = new Path();
            List<LatLng> points = polyline.getPoints();
            for (int i = 0; i < points.size(); i++) {
                float x = cx + (float) ((points.get(i).longitude - midLon) * lonFactor * scale);
                float y = cy - (float) ((points.get(i).latitude - midLat) * scale);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, paint);
        }
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers) {
            LatLng p = marker.getPosition();
            if (p == null) {
                continue;
            }
            float x = cx + (float) ((p.longitude - midLon) * lonFactor * scale);
            float y = cy - (float) ((p.latitude - midLat) * scale);
            paint.setStyle(Paint.Style.FILL);
            // A fixed dot for each marker, with no icon or rotation, unlike AMap.
            paint.setColor(0xFF1565C0);
            canvas.drawCircle(x, y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 3);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
