// Stand-in for the Baidu route search SDK's RoutePlanSearch (SDK not served): finds the direct route between two located nodes and answers on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    private static boolean located(PlanNode from, PlanNode to) {
        return from != null && to != null && from.location != null && to.location != null;
    }

    /**
     * Unlike Baidu's SDK, which asks its servers, this stub plans nothing: it always posts one
     * direct route between the two located points, or RESULT_NOT_FOUND when either lacks a
     * location.
     */
    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult(
                located(option.from, option.to) ? new WalkingRouteLine(option.from.location, option.to.location) : null);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult(
                located(option.from, option.to) ? new DrivingRouteLine(option.from.location, option.to.location) : null);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }
}
