// Stand-in for the Baidu map SDK's BaiduMap (SDK not served): keeps the map status, overlays and my-location data, draws them and calls the listeners.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    final MapView view;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private MyLocationData locationData;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback loadedCallback;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.refresh();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.refresh();
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Applied at once, as setMapStatus: the stand-in does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        LatLng target = update.target != null ? update.target : status.target;
        float zoom = Float.isNaN(update.zoom) ? status.zoom : update.zoom;
        LatLngBounds b = update.bounds;
        if (b != null) {
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2, (b.southwest.longitude + b.northeast.longitude) / 2);
            double degreesPerPixel = Math.max((b.northeast.longitude - b.southwest.longitude) / Math.max(1, view.getWidth()),
                    (mercator(b.northeast.latitude) - mercator(b.southwest.latitude)) / Math.max(1, view.getHeight()));
            if (degreesPerPixel > 0) {
                zoom = (float) (Math.log(360 / 256.0 / degreesPerPixel) / Math.log(2));
            }
        }
        status = new MapStatus(target, Math.max(4, Math.min(21, zoom)));
        view.refresh();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        view.refresh();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.refresh();
        return overlay;
    }

    void remove(Overlay overlay) {
        overlay.map = null;
        overlays.remove(overlay);
        view.refresh();
    }

    void loaded() {
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    /** Web Mercator: pixels per degree of longitude at the present zoom. */
    private double scale() {
        return 256 * Math.pow(2, status.zoom) / 360;
    }

    private static double mercator(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }

    double metresPerPixel() {
        return 111320 * Math.cos(Math.toRadians(status.target.latitude)) / scale();
    }

    PointF toScreen(LatLng p) {
        double s = scale();
        return new PointF((float) (view.getWidth() / 2.0 + (p.longitude - status.target.longitude) * s),
                (float) (view.getHeight() / 2.0 - (mercator(p.latitude) - mercator(status.target.latitude)) * s));
    }

    LatLng fromScreen(float x, float y) {
        double s = scale();
        double m = mercator(status.target.latitude) - (y - view.getHeight() / 2.0) / s;
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(m))) - Math.PI / 2),
                status.target.longitude + (x - view.getWidth() / 2.0) / s);
    }

    /** Moves the map so that what was at (fromX, fromY) is at (toX, toY). */
    void pan(float fromX, float fromY, float toX, float toY) {
        status = new MapStatus(fromScreen(view.getWidth() / 2f + fromX - toX, view.getHeight() / 2f + fromY - toY), status.zoom);
        view.refresh();
    }

    /** A tap: the topmost marker under it is clicked, else the map. */
    void tap(float x, float y) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay o = overlays.get(i);
            if (o instanceof Marker && ((Marker) o).bounds().contains(x, y)) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick((Marker) o);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    void draw(Canvas canvas) {
        for (Overlay o : new ArrayList<Overlay>(overlays)) {
            o.draw(canvas, paint);
        }
        if (myLocationEnabled && locationData != null) {
            PointF p = toScreen(new LatLng(locationData.latitude, locationData.longitude));
            paint.setColor(0x333385FF);
            canvas.drawCircle(p.x, p.y, (float) (locationData.accuracy / metresPerPixel()), paint);
            paint.setColor(0xFF3385FF);
            canvas.drawCircle(p.x, p.y, 10, paint);
        }
    }
}
