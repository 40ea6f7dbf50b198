// Stand-in for the Baidu map SDK's initialiser (SDK not served): the map stand-in needs no setup.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
