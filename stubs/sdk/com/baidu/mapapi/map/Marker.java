// Stand-in for the Baidu map SDK's Marker (SDK not served): an image standing on a point, which a tap hits.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final Bundle extraInfo;

    Marker(LatLng position, BitmapDescriptor icon, Bundle extraInfo) {
        this.position = position;
        this.icon = icon;
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    private Bitmap bitmap() {
        return icon == null ? null : icon.getBitmap(map.view.getContext());
    }

    /** Where the image stands on screen: its bottom centre on the point (a 24 px dot without an image). */
    RectF bounds() {
        Bitmap b = bitmap();
        PointF p = map.toScreen(position);
        float w = b == null ? 24 : b.getWidth(), h = b == null ? 24 : b.getHeight();
        return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
    }

    @Override
    void draw(Canvas canvas, Paint paint) {
        RectF r = bounds();
        Bitmap b = bitmap();
        if (b != null) {
            canvas.drawBitmap(b, r.left, r.top, null);
        } else {
            paint.setColor(0xFFE53935);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
        }
    }
}
