// Stand-in for the Baidu map SDK's OverlayOptions (SDK not served): the description of an overlay to add.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
