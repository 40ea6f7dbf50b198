// Stand-in for the Baidu map SDK's MapPoi (SDK not served): the stand-in map shows no points of interest, so none is made.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
