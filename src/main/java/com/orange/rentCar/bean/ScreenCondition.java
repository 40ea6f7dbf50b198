/*
 * Plain holder for four filter values that callers set and read through getters and setters. It
 * has no JSON annotations, so nothing here maps it to or from a response.
 */
package com.orange.rentCar.bean;

/**
 * 筛选条件实体
 */
public class ScreenCondition {
    /** 网点名称 */
    String name;
    /** 站点所属城市代码 */
    int site_cityid;
    /** 车辆型号 */
    String car_typeid;
    /** 租车单价 */
    String price_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * site_cityid is a primitive int, so it reads 0 until set, while the three String fields read
     * null.
     */
    public int getSite_cityid() {
        return site_cityid;
    }

    public void setSite_cityid(int site_cityid) {
        this.site_cityid = site_cityid;
    }

    public String getCar_typeid() {
        return car_typeid;
    }

    public void setCar_typeid(String car_typeid) {
        this.car_typeid = car_typeid;
    }

    public String getPrice_name() {
        return price_name;
    }

    public void setPrice_name(String price_name) {
        this.price_name = price_name;
    }
}
