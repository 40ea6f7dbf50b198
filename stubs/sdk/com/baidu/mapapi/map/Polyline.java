// Stand-in for the Baidu map SDK's Polyline (SDK not served): a line drawn through points.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;

    Polyline(List<LatLng> points) {
        this.points = points;
    }

    @Override
    void draw(Canvas canvas, Paint paint) {
        paint.setColor(0xCC3385FF);
        paint.setStrokeWidth(8);
        for (int i = 1; i < points.size(); i++) {
            PointF a = map.toScreen(points.get(i - 1)), b = map.toScreen(points.get(i));
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
    }
}
