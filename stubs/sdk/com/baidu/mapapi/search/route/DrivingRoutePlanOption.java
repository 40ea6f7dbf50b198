// Stand-in for the Baidu route search SDK's DrivingRoutePlanOption (SDK not served): where a driving search goes from and to.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    public enum DrivingPolicy {
        ECAR_DIS_FIRST
    }

    PlanNode from, to;

    /** The stand-in's route is always the shortest, which is what ECAR_DIS_FIRST asks for. */
    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        return this;
    }

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
