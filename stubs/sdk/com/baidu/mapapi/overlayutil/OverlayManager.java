// Stand-in for the overlay helpers shipped with the Baidu map SDK's samples (not served): puts a set of overlays on a BaiduMap and takes them off.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager {
    private final BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        removeFromMap();
        for (OverlayOptions options : getOverlayOptions()) {
            overlays.add(baiduMap.addOverlay(options));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /** Fits the map to this set's markers. */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = null;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                bounds = (bounds == null ? new LatLngBounds.Builder() : bounds).include(((Marker) overlay).getPosition());
            }
        }
        if (bounds != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.build()));
        }
    }

    /** A route's line through its steps' way-points, and markers at its start and its end (plain dots where an icon is null). */
    static List<OverlayOptions> route(RouteLine line, BitmapDescriptor start, BitmapDescriptor terminal) {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (line != null) {
            List<LatLng> points = new ArrayList<LatLng>();
            for (RouteStep step : line.getAllStep()) {
                points.addAll(step.getWayPoints());
            }
            options.add(new PolylineOptions().points(points));
            options.add(new MarkerOptions().position(line.getStarting().getLocation()).icon(start));
            options.add(new MarkerOptions().position(line.getTerminal().getLocation()).icon(terminal));
        }
        return options;
    }
}
