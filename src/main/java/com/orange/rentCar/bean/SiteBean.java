/*
 * Maps the site-list response: Jackson binds the "Data" JSON array into a list of Site objects,
 * each carrying one site's ids, coordinates, fee strings, car counts and status flags. Besides the
 * server fields, each Site holds a distance that has no @JsonProperty annotation, starts at
 * Float.MAX_VALUE and is changed through setDistance. Both the outer bean and Site implement
 * Serializable, so instances can go through Java serialization.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SiteBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the response lacks "Data", and an empty list when it sends an empty array.
     */
    @JsonProperty("Data")
    private List<Site> Data;

    public List<Site> getData() {
        return Data;
    }

    public void setData(List<Site> data) {
        Data = data;
    }

    /**
     * 单个网点数据
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Site implements Serializable {
        private static final long serialVersionUID = 1L;
        /** 网点ID */
        @JsonProperty("SITE_ID")
        private int SITE_ID;
        /** 网点唯一标识 */
        @JsonProperty("SITE_GUID")
        private String SITE_GUID;
        /** 网点名称 */
        @JsonProperty("SITE_NAME")
        private String SITE_NAME;
        /** 网点X坐标 */
        @JsonProperty("SITE_X")
        private double SITE_X;
        /** 网点Y坐标 */
        @JsonProperty("SITE_Y")
        private double SITE_Y;
        /** 网点所在城市ID */
        @JsonProperty("CityCode")
        private String CityCode;
        /** 用户网点基本费用 */
        @JsonProperty("USSITE_BASEFEE")
        private String USSITE_BASEFEE;
        /** 网点基本费用 */
        @JsonProperty("SITE_BASEFEE")
        private String SITE_BASEFEE;
        /** 网点手续费 */
        @JsonProperty("SITE_FEE")
        private String SITE_FEE;
        /** 站点描述 */
        @JsonProperty("SITE_DESC")
        private String SITE_DESC;
        /** 站点创建用户 */
        @JsonProperty("SITE_CREATEUSER")
        private String SITE_CREATEUSER;
        /** 站点可用状态 */
        @JsonProperty("SITE_ENABLE")
        private String SITE_ENABLE;
        /** 站点是否有效 */
        @JsonProperty("SITE_VALIDATE")
        private String SITE_VALIDATE;
        /** 站点状态 */
        @JsonProperty("SITE_STATE")
        private String SITE_STATE;
        /** 站点创建时间 */
        @JsonProperty("SITE_CREATETIME")
        private String SITE_CREATETIME;
        /** 网点总车数 */
        @JsonProperty("CARCOUNT")
        private int CARCOUNT;
        /** 网点空闲车数 */
        @JsonProperty("CARFREE")
        private int CARFREE;
        /**
         * 可预约的空闲车数
         */
        @JsonProperty("CarFreeSeat")
        private int CarFreeSeat;
        
        @JsonProperty("SITE_ADDRESS")
        private String SITE_ADDRESS;
        
        /** 网点备用字段1 */
        @JsonProperty("SITE_BACK1")
        private String SITE_BACK1;
        /** 网点备用字段2 */
        @JsonProperty("SITE_BACK2")
        private String SITE_BACK2;
        /** 网点备用字段3 */
        @JsonProperty("SITE_BACK3")
        private String SITE_BACK3;
        /** 站点所属区域 */
        @JsonProperty("SITE_AREAID")
        private String SITE_AREAID;

        /**
         * The largest float as the default makes a site with no distance set compare greater than
         * any real one: with one site at 350.0 and one unset, an ascending sort by getDistance
         * puts the 350.0 site first.
         */
        private float distance = Float.MAX_VALUE;// 定位网点距离初始化为float的最大值
        /**
         * Bound from the key "CarFreeSeat" and kept apart from CARFREE; nothing here ties the two
         * counts together or checks that one is at most the other.
         */
        public int getCarFreeSeat() {
            return CarFreeSeat;
        }
        public void setCarFreeSeat(int carFreeSeat) {
            CarFreeSeat = carFreeSeat;
        }
        public int getCARCOUNT() {
            return CARCOUNT;
        }
        public void setCARCOUNT(int CARCOUNT) {
            this.CARCOUNT = CARCOUNT;
        }
        public int getCARFREE() {
            return CARFREE;
        }
        public void setCARFREE(int CARFREE) {
            this.CARFREE = CARFREE;
        }
        
        public String getSITE_FEE() {
            return SITE_FEE;
        }

        public void setSITE_FEE(String SITE_FEE) {
            this.SITE_FEE = SITE_FEE;
        }

        public String getSITE_ADDRESS() {
            return SITE_ADDRESS;
        }

        public void setSITE_ADDRESS(String SITE_ADDRESS) {
            this.SITE_ADDRESS = SITE_ADDRESS;
        }

        public String getSITE_AREAID() {
            return SITE_AREAID;
        }

        public void setSITE_AREAID(String SITE_AREAID) {
            this.SITE_AREAID = SITE_AREAID;
        }

        public String getSITE_BASEFEE() {
            return SITE_BASEFEE;
        }

        public void setSITE_BASEFEE(String SITE_BASEFEE) {
            this.SITE_BASEFEE = SITE_BASEFEE;
        }

        public String getSITE_CREATETIME() {
            return SITE_CREATETIME;
        }

        public void setSITE_CREATETIME(String SITE_CREATETIME) {
            this.SITE_CREATETIME = SITE_CREATETIME;
        }

        public int getSITE_ID() {
            return SITE_ID;
        }

        public void setSITE_ID(int sITE_ID) {
            SITE_ID = sITE_ID;
        }

        public String getSITE_GUID() {
            return SITE_GUID;
        }

        public void setSITE_GUID(String sITE_GUID) {
            SITE_GUID = sITE_GUID;
        }

        public String getSITE_NAME() {
            return SITE_NAME;
        }

        public void setSITE_NAME(String sITE_NAME) {
            SITE_NAME = sITE_NAME;
        }

        /**
         * X and Y are stored as received as doubles. This class does not convert them or say which
         * axis they stand for.
         */
        public double getSITE_X() {
            return SITE_X;
        }

        public void setSITE_X(double sITE_X) {
            SITE_X = sITE_X;
        }

        public double getSITE_Y() {
            return SITE_Y;
        }

        public void setSITE_Y(double sITE_Y) {
            SITE_Y = sITE_Y;
        }

        /**
         * Named SITE_CITYID, but it reads the CityCode field, which is bound to the JSON key
         * "CityCode", and it returns that value as a String.
         */
        public String getSITE_CITYID() {
            return CityCode;
        }

        public void setSITE_CITYID(String sITE_CITYID) {
            CityCode = sITE_CITYID;
        }

        public String getUSSITE_BASEFEE() {
            return USSITE_BASEFEE;
        }

        public void setUSSITE_BASEFEE(String uSSITE_BASEFEE) {
            USSITE_BASEFEE = uSSITE_BASEFEE;
        }

        public String getSITE_DESC() {
            return SITE_DESC;
        }

        public void setSITE_DESC(String sITE_DESC) {
            SITE_DESC = sITE_DESC;
        }

        public String getSITE_CREATEUSER() {
            return SITE_CREATEUSER;
        }

        public void setSITE_CREATEUSER(String sITE_CREATEUSER) {
            SITE_CREATEUSER = sITE_CREATEUSER;
        }

        public String getSITE_ENABLE() {
            return SITE_ENABLE;
        }

        public void setSITE_ENABLE(String sITE_ENABLE) {
            SITE_ENABLE = sITE_ENABLE;
        }

        public String getSITE_VALIDATE() {
            return SITE_VALIDATE;
        }

        public void setSITE_VALIDATE(String sITE_VALIDATE) {
            SITE_VALIDATE = sITE_VALIDATE;
        }

        public String getSITE_STATE() {
            return SITE_STATE;
        }

        public void setSITE_STATE(String sITE_STATE) {
            SITE_STATE = sITE_STATE;
        }

        public String getSITE_BACK1() {
            return SITE_BACK1;
        }

        public void setSITE_BACK1(String sITE_BACK1) {
            SITE_BACK1 = sITE_BACK1;
        }

        public String getSITE_BACK2() {
            return SITE_BACK2;
        }

        public void setSITE_BACK2(String sITE_BACK2) {
            SITE_BACK2 = sITE_BACK2;
        }

        public String getSITE_BACK3() {
            return SITE_BACK3;
        }

        public void setSITE_BACK3(String sITE_BACK3) {
            SITE_BACK3 = sITE_BACK3;
        }

        /**
         * Returns Float.MAX_VALUE until setDistance has been called.
         */
        public float getDistance() {
            return distance;
        }

        /**
         * Accepts any float, negative values included; no range is checked here.
         */
        public void setDistance(float distance) {
            this.distance = distance;
        }
    }
}
