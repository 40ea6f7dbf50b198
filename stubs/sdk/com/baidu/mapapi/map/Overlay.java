// Stand-in for the Baidu map SDK's Overlay (SDK not served): something drawn on a BaiduMap until removed.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Overlay {
    /** The map showing this overlay; null once removed. */
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.remove(this);
        }
    }

    abstract void draw(Canvas canvas, Paint paint);
}
