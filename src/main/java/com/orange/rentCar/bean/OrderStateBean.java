/*
 * Maps the order status reply: BaseBean fields plus a "Data" array of OrderState records. Each
 * record gathers an order's car, site, time, distance, fee and payment details as Jackson reads
 * them; nothing here computes or checks values, and times stay as server strings. Keys are bound
 * in two ways: fields with @JsonProperty use that exact name, and the rest go through their
 * setters, whose names set the JSON key. RentDetailBean declares a near copy of OrderState with
 * different types for some fields, so the two are not interchangeable.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class OrderStateBean extends BaseBean {
    @JsonProperty("Data")
    private List<OrderState> Data;

    public List<OrderState> getData() {
        return Data;
    }

    public void setData(List<OrderState> data) {
        Data = data;
    }

    /**
     * Unknown keys are skipped, so only keys named here, or reachable through a setter name, are
     * filled.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OrderState {
        /**
         * Read from the upper-case key "CAR_GUID" even though the Java name is carGuid. Renaming
         * the field keeps the binding; changing the annotation breaks it.
         */
        @JsonProperty("CAR_GUID")
        private String carGuid;
        public String getCarGuid() {
            return carGuid;
        }
        public void setCarGuid(String carGuid) {
            this.carGuid = carGuid;
        }

        public Double getExtraMileageFee() {
            return ExtraMileageFee;
        }

        public void setExtraMileageFee(Double extraMileageFee) {
            ExtraMileageFee = extraMileageFee;
        }

        /**
         * A boxed Double, so an absent key leaves null rather than 0.0, and unboxing that null
         * throws. The matching field in RentDetailBean is a primitive double.
         */
        @JsonProperty("ExtraMileageFee")
        private Double ExtraMileageFee;

        @JsonProperty("CarDian")
        private String CarDian;

        public String getCarDian() {
            return CarDian;
        }

        public void setCarDian(String carDian) {
            CarDian = carDian;
        }
        /**
         * Primitive ints: a missing key gives 0, the same as a real zero. This also holds for
         * ActualLife.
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
         * typegrade, startfee and siteaddress have no annotation, so Jackson finds them through
         * setTypegrade, setStartfee and setSiteaddress, which give all-lower-case keys such as
         * "startfee".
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
         * With no annotation, the key comes from setPhotoPath: Jackson strips "set" and lowers the
         * first letter, giving "photoPath". RentDetailBean reads "PhotoPath" instead.
         */
        private String PhotoPath;


        public String getPhotoPath() {
            return PhotoPath;
        }

        public void setPhotoPath(String photoPath) {
            PhotoPath = photoPath;
        }
        /**
         * Kept as a String here, whereas RentDetailBean reads the same key as a float.
         */
        @JsonProperty("Timebasedbilling")
        private String Timebasedbilling;
        /**
         * Has no annotation and is filled from the key "serverDate" through setServerDate.
         */
        private String serverDate;

        public String getTimebasedbilling() {
            return Timebasedbilling;
        }

        public void setTimebasedbilling(String timebasedbilling) {
            Timebasedbilling = timebasedbilling;
        }

        public String getServerDate() {
            return serverDate;
        }

        public void setServerDate(String serverDate) {
            this.serverDate = serverDate;
        }



        /**
         * A field may share its enclosing class's name. getOrderState returns this int, and an
         * absent key reads as 0.
         */
        @JsonProperty("OrderState")
        private int OrderState; // 1,订单状态
        @JsonProperty("CarCard")
        private String CarCard;   // 车牌号
        /**
         * Times such as OrderBackTime and OrderYdtime are stored as the raw server text; any
         * comparison or arithmetic needs parsing first.
         */
        @JsonProperty("OrderBackTime")
        private String OrderBackTime;  //"OrderBackTime": "2018-07-31T17:13:25",
        @JsonProperty("OrderKilometer")
        private String OrderKilometer;  //"OrderKilometer": "0",
        @JsonProperty("OrderYdtime")
        private String OrderYdtime;    //"OrderYdtime": "2018-07-31T16:26:02",
        /**
         * A String, so an empty value like the sample "" is stored as-is; convert it before
         * summing fees.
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
         * DicValue and DicType arrive as plain strings, and this class does not interpret them.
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

        @JsonProperty("OrderCode")
        private String OrderCode; // 预定单号
        @JsonProperty("OrderUserid")
        private String OrderUserid; // 预定用户ID
        /**
         * Payment status is kept as a String, not a boolean, so callers compare the text the
         * server sends.
         */
        @JsonProperty("OrderIspay")
        private String OrderIspay; // 订单是否支付完成

        /**
         * CarBoxChannel and EndSiteName exist only in this OrderState, not in RentDetailBean's.
         */
        @JsonProperty("CarBoxChannel")
        private String carBoxChannel;
        public String getCarBoxChannel() {
            return carBoxChannel;
        }

        public void setCarBoxChannel(String carBoxChannel) {
            this.carBoxChannel = carBoxChannel;
        }

        @JsonProperty("EndSiteName")
        private String endSiteName;
        public String getEndSiteName() {
            return endSiteName;
        }

        public void setEndSiteName(String endSiteName) {
            this.endSiteName = endSiteName;
        }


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
        public int getOrderState() {
            return OrderState;
        }
        public void setOrderState(int orderState) {
            OrderState = orderState;
        }



    }
}
