// Stand-in for the Baidu route search SDK's BikingRouteResult (SDK not served): the stand-in never searches this way, so none is made.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
    private BikingRouteResult() {
    }
}
