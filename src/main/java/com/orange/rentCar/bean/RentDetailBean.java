/*
 * Maps the rent detail reply: BaseBean fields plus a "Data" array of its own OrderState records,
 * which are distinct from OrderStateBean.OrderState despite the shared name. The records hold the
 * same order, car, site, time and fee fields, with three differences: ExtraMileageFee is a
 * primitive double, Timebasedbilling is a float, and PhotoPath is bound by annotation. CAR_GUID,
 * CarBoxChannel and EndSiteName are not read at all. Jackson fills each field through
 * @JsonProperty or, where there is none, through the setter name; the class only stores values.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RentDetailBean extends BaseBean {
    /**
     * Null when the key is absent, and an empty list for an empty array.
     */
    @JsonProperty("Data")
    private List<OrderState> Data;

    public List<OrderState> getData() {
        return Data;
    }

    public void setData(List<OrderState> data) {
        Data = data;
    }

    /**
     * Shares its simple name with OrderStateBean.OrderState, so code that uses both must qualify
     * the names. Unknown keys are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OrderState {
        /**
         * A primitive double, so an absent or null key leaves 0.0. No null check is needed, but a
         * missing value cannot be told apart from a zero fee.
         */
        @JsonProperty("ExtraMileageFee")
        private double ExtraMileageFee;

        public double getExtraMileageFee() {
            return ExtraMileageFee;
        }

        public void setExtraMileageFee(double extraMileageFee) {
            ExtraMileageFee = extraMileageFee;
        }

        @JsonProperty("CarDian")
        private String CarDian;

        public String getCarDian() {
            return CarDian;
        }

        public void setCarDian(String carDian) {
            CarDian = carDian;
        }
        /**
         * Read as a float, so a numeric JSON value like 1.5 is kept as a number; OrderStateBean
         * keeps this key as a String.
         */
        @JsonProperty("Timebasedbilling")
        private float Timebasedbilling; // 计费时长

        public float getTimebasedbilling() {
            return Timebasedbilling;
        }

        public void setTimebasedbilling(float timebasedbilling) {
            Timebasedbilling = timebasedbilling;
        }
        /**
         * Missing ints read as 0; this also holds for ActualLife below.
         */
        @JsonProperty("UserTimeLong")
        private int UserTimeLong;

        public int getUserTimeLong() {
            return UserTimeLong;
        }

        public void setUserTimeLong(int userTimeLong) {
            UserTimeLong = userTimeLong;
        }

        @JsonProperty("ActualLife")
        private int ActualLife;

        public int getActualLife() {
            return ActualLife;
        }

        public void setActualLife(int actualLife) {
            ActualLife = actualLife;
        }

        @JsonProperty("fields")
        private String fields;
        /**
         * typegrade, startfee and siteaddress have no annotation and are reached through their
         * setters, which give the lower-case keys "typegrade", "startfee" and "siteaddress".
         */
        private String typegrade;
        private String startfee;

        public String getFields() {
            return fields;
        }

        public void setFields(String fields) {
            this.fields = fields;
        }

        public String getTypegrade() {
            return typegrade;
        }

        public void setTypegrade(String typegrade) {
            this.typegrade = typegrade;
        }

        public String getStartfee() {
            return startfee;
        }

        public void setStartfee(String startfee) {
            this.startfee = startfee;
        }

        public String getSiteaddress() {
            return siteaddress;
        }

        public void setSiteaddress(String siteaddress) {
            this.siteaddress = siteaddress;
        }

        private String siteaddress;
        /**
         * Annotated, so the key is exactly "PhotoPath"; without the annotation, the setter would
         * give "photoPath".
         */
        @JsonProperty("PhotoPath")
        private String PhotoPath;


        public String getPhotoPath() {
            return PhotoPath;
        }

        public void setPhotoPath(String photoPath) {
            PhotoPath = photoPath;
        }

        /**
         * Bound to "serverDate" through setServerDate, and the value stays as text.
         */
        private String serverDate;

        public String getServerDate() {
            return serverDate;
        }

        public void setServerDate(String serverDate) {
            this.serverDate = serverDate;
        }



        /**
         * An int, so a record without this key reads as 0.
         */
        @JsonProperty("OrderState")
        private int OrderState; // 1,订单状态
        @JsonProperty("CarCard")
        private String CarCard;   // 车牌号
        /**
         * Times stay as the server's text; parse them before comparing or subtracting.
         */
        @JsonProperty("OrderBackTime")
        private String OrderBackTime;  //"OrderBackTime": "2018-07-31T17:13:25",
        /**
         * A String even for a value like "0", so distance needs parsing before use.
         */
        @JsonProperty("OrderKilometer")
        private String OrderKilometer;  //"OrderKilometer": "0",
        @JsonProperty("OrderYdtime")
        private String OrderYdtime;    //"OrderYdtime": "2018-07-31T16:26:02",
        /**
         * A String, so an empty value is stored as-is; convert it and handle empty text before
         * arithmetic.
         */
        @JsonProperty("OrderFee")
        private String OrderFee;   //"OrderFee": "",订单金额
        @JsonProperty("CarName")
        private String CarName; // 车型名称
        @JsonProperty("OrderTime")
        private String OrderTime; // 预期取车时间
        @JsonProperty("OrderQctime")
        private String OrderQctime; // 实际取车时间
        /**
         * DicValue and DicType are plain strings passed through uninterpreted.
         */
        @JsonProperty("DicValue")
        private String DicValue;
        @JsonProperty("SiteName")
        private String SiteName;
        @JsonProperty("TypeName")
        private String TypeName;
        @JsonProperty("DicType")
        private String DicType;

        public String getSiteName() {
            return SiteName;
        }
        public void setSiteName(String siteName) {
            SiteName = siteName;
        }
        public String getDicType() {
            return DicType;
        }
        public void setDicType(String dicType) {
            DicType = dicType;
        }
        public String getDicValue() {
            return DicValue;
        }
        public void setDicValue(String dicValue) {
            DicValue = dicValue;
        }

        /**
         * Order code and user id are strings even when numeric, so compare them as text.
         */
        @JsonProperty("OrderCode")
        private String OrderCode; // 预定单号
        @JsonProperty("OrderUserid")
        private String OrderUserid; // 预定用户ID
        /**
         * Payment status is text, not a boolean; compare it with the exact string the server
         * sends.
         */
        @JsonProperty("OrderIspay")
        private String OrderIspay; // 订单是否支付完成

        public String getCarName() {
            return CarName;
        }
        public void setCarName(String carName) {
            CarName = carName;
        }
        public String getOrderCode() {
            return OrderCode;
        }
        public void setOrderCode(String orderCode) {
            OrderCode = orderCode;
        }
        public String getOrderTime() {
            return OrderTime;
        }
        public void setOrderTime(String orderTime) {
            OrderTime = orderTime;
        }
        public String getOrderQctime() {
            return OrderQctime;
        }
        public void setOrderQctime(String orderQctime) {
            OrderQctime = orderQctime;
        }
        public String getOrderBackTime() {
            return OrderBackTime;
        }
        public void setOrderBackTime(String orderBackTime) {
            OrderBackTime = orderBackTime;
        }
        public String getOrderFee() {
            return OrderFee;
        }
        public void setOrderFee(String orderFee) {
            OrderFee = orderFee;
        }

        public String getOrderYdtime() {
            return OrderYdtime;
        }
        public void setOrderYdtime(String orderYdtime) {
            OrderYdtime = orderYdtime;
        }
        public String getOrderUserid() {
            return OrderUserid;
        }
        public void setOrderUserid(String orderUserid) {
            OrderUserid = orderUserid;
        }
        public String getOrderIspay() {
            return OrderIspay;
        }
        public void setOrderIspay(String orderIspay) {
            OrderIspay = orderIspay;
        }



        public String getTypeName() {
            return TypeName;
        }
        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public String getCarCard() {
            return CarCard;
        }
        public void setCarCard(String carCard) {
            CarCard = carCard;
        }
        public String getOrderKilometer() {
            return OrderKilometer;
        }
        public void setOrderKilometer(String orderKilometer) {
            OrderKilometer = orderKilometer;
        }
        /**
         * Returns the primitive field, so the result is never null.
         */
        public int getOrderState() {
            return OrderState;
        }
        public void setOrderState(int orderState) {
            OrderState = orderState;
        }



    }

    //OrderCode: 预定单号
    //OrderQctime: 取车时间
    //OrderBackTime: 还车时间
    //OrderKilometer: 租车公里数
    //OrderFee: 租车费用
    //CarName: 租车车型
    //CarCard: 租车车牌号
}
