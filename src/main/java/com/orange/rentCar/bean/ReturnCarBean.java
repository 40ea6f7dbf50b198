/*
 * Holds the parsed result of the car-return call: a BaseBean wrapper whose "Data" JSON object
 * Jackson binds to the nested RentInfo, which carries the rental settlement figures as plain
 * getter and setter properties. Callers read the result through getData() and then RentInfo's
 * getters. Nothing here computes, checks or rounds any amount, so each value is exactly what the
 * server sent.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 还车接口返回实体
 */
public class ReturnCarBean extends BaseBean {
    /**
     * Bound to the JSON key "Data". It stays null when the response has no such key, so check
     * getData() before reading any RentInfo field.
     */
    @JsonProperty("Data")
    protected RentInfo Data;

    public RentInfo getData() {
        return Data;
    }

    public void setData(RentInfo data) {
        Data = data;
    }
    
    /**
     * 租车计算信息
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RentInfo implements Serializable {
        protected static final long serialVersionUID = 1L;
        
        @JsonProperty("Days")
        protected int Days;
        @JsonProperty("BigMoney")
        protected double BigMoney;
        @JsonProperty("OutTime")
        protected int OutTime;
        @JsonProperty("OutMileage")
        protected int OutMileage;
        @JsonProperty("UserLong")
        protected Double UserLong;
        @JsonProperty("ActualLife")
        protected Double ActualLife;
        @JsonProperty("CarGrade")
        protected String CarGrade;
        @JsonProperty("TypeSartFee")
        protected Double TypeSartFee;
        @JsonProperty("CarTimePrice")
        protected Double CarTimePrice;
        @JsonProperty("TimeFeeSum")
        protected Double TimeFeeSum;
        @JsonProperty("ExtraMileagePrice")
        protected Double ExtraMileagePrice;
        @JsonProperty("ExtraMileageFee")
        protected Double ExtraMileageFee;
        @JsonProperty("RECORD_XLB")
        protected Double RECORD_XLB;
        @JsonProperty("RECORD_YHQ")
        protected Double RECORD_YHQ;
        @JsonProperty("RECORD_XJQ")
        protected Double RECORD_XJQ;
        @JsonProperty("TotelFee")
        protected Double TotelFee;
        @JsonProperty("ReturnAmount")
        protected Double ReturnAmount;
        /**
         * 解冻时间
         */
        @JsonProperty("ThawingDate")
        protected String ThawingDate;
        @JsonProperty("TypeDeposit")
        protected Double TypeDeposit;
        /**
         * Bound to a JSON array of integers. It is null when the key is missing and an empty array
         * when the server sends [].
         */
        @JsonProperty("YhqId")
        protected int[] YhqId;
        @JsonProperty("UserCash")
        protected Double UserCash;
        /**
         * A primitive int, so it reads 0 when "CarId" is absent; a real id of 0 cannot be told
         * apart from a missing one.
         */
        @JsonProperty("CarId")
        protected int CarId;
        public int getDays() {
            return Days;
        }
        public void setDays(int days) {
            Days = days;
        }
        public double getBigMoney() {
            return BigMoney;
        }
        /**
         * The int argument is widened to double on assignment, so a value set through this method
         * has no fractional part: setBigMoney(12) stores 12.0.
         */
        public void setBigMoney(int bigMoney) {
            BigMoney = bigMoney;
        }
        public int getOutTime() {
            return OutTime;
        }
        public void setOutTime(int outTime) {
            OutTime = outTime;
        }
        public int getOutMileage() {
            return OutMileage;
        }
        public void setOutMileage(int outMileage) {
            OutMileage = outMileage;
        }
        public Double getUserLong() {
            return UserLong;
        }
        public void setUserLong(Double userLong) {
            UserLong = userLong;
        }
        public Double getActualLife() {
            return ActualLife;
        }
        public void setActualLife(Double actualLife) {
            ActualLife = actualLife;
        }
        public String getCarGrade() {
            return CarGrade;
        }
        public void setCarGrade(String carGrade) {
            CarGrade = carGrade;
        }
        public Double getTypeSartFee() {
            return TypeSartFee;
        }
        public void setTypeSartFee(Double typeSartFee) {
            TypeSartFee = typeSartFee;
        }
        public Double getCarTimePrice() {
            return CarTimePrice;
        }
        public void setCarTimePrice(Double carTimePrice) {
            CarTimePrice = carTimePrice;
        }
        public Double getTimeFeeSum() {
            return TimeFeeSum;
        }
        public void setTimeFeeSum(Double timeFeeSum) {
            TimeFeeSum = timeFeeSum;
        }
        public Double getExtraMileagePrice() {
            return ExtraMileagePrice;
        }
        public void setExtraMileagePrice(Double extraMileagePrice) {
            ExtraMileagePrice = extraMileagePrice;
        }
        public Double getExtraMileageFee() {
            return ExtraMileageFee;
        }
        public void setExtraMileageFee(Double extraMileageFee) {
            ExtraMileageFee = extraMileageFee;
        }
        public Double getRECORD_XLB() {
            return RECORD_XLB;
        }
        public void setRECORD_XLB(Double rECORD_XLB) {
            RECORD_XLB = rECORD_XLB;
        }
        public Double getRECORD_YHQ() {
            return RECORD_YHQ;
        }
        public void setRECORD_YHQ(Double rECORD_YHQ) {
            RECORD_YHQ = rECORD_YHQ;
        }
        public Double getRECORD_XJQ() {
            return RECORD_XJQ;
        }
        public void setRECORD_XJQ(Double rECORD_XJQ) {
            RECORD_XJQ = rECORD_XJQ;
        }
        public Double getTotelFee() {
            return TotelFee;
        }
        public void setTotelFee(Double totelFee) {
            TotelFee = totelFee;
        }
        public Double getReturnAmount() {
            return ReturnAmount;
        }
        public void setReturnAmount(Double returnAmount) {
            ReturnAmount = returnAmount;
        }
        /**
         * Returns the date text exactly as the server formatted it. No parsing happens here, so
         * callers must convert it themselves.
         */
        public String getThawingDate() {
            return ThawingDate;
        }
        public void setThawingDate(String thawingDate) {
            ThawingDate = thawingDate;
        }
        public Double getTypeDeposit() {
            return TypeDeposit;
        }
        public void setTypeDeposit(Double typeDeposit) {
            TypeDeposit = typeDeposit;
        }
        /**
         * Returns the stored array itself, not a copy, so changes the caller makes to its elements
         * show up in this object.
         */
        public int[] getYhqId() {
            return YhqId;
        }
        /**
         * Keeps the caller's array reference, so later edits to that array change this object's
         * value as well.
         */
        public void setYhqId(int[] yhqId) {
            YhqId = yhqId;
        }
        public Double getUserCash() {
            return UserCash;
        }
        public void setUserCash(Double userCash) {
            UserCash = userCash;
        }
        public int getCarId() {
            return CarId;
        }
        public void setCarId(int carId) {
            CarId = carId;
        }
    }
}
