/*
 * Maps the order-submission response: Jackson binds the "Data" JSON object into the nested Order,
 * whose fields mirror the server's ORDER_* keys one to one. Apart from ORDER_ID, every Order field
 * is a String, so times, fees, mileage and flags reach callers as raw text that this class neither
 * parses nor validates. Callers get the order through getData() and then read single values from
 * Order's getters.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 提交订单返回数据
 */
public class SubmitOrderBean extends BaseBean {
    /**
     * Null when the response carries no "Data" key, so getData() may return null.
     */
    @JsonProperty("Data")
    private Order Data;

    public Order getData() {
        return Data;
    }

    public void setData(Order data) {
        Data = data;
    }

    /**
     * 提交订单数据
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Order {
        /**
         * Mileage is kept as a String: convert it before comparing or adding, e.g.
         * Double.parseDouble("12.5") gives 12.5, and expect null when the key is absent.
         */
        @JsonProperty("ORDER_KILOMETER")
        private String ORDER_KILOMETER;
        @JsonProperty("ORDER_BACKTIME")
        private String ORDER_BACKTIME;
        /**
         * The only numeric field. It reads 0 when "ORDER_ID" is missing, so 0 cannot be told apart
         * from an absent id; ORDER_GUID and ORDER_CODE are separate String identifiers.
         */
        @JsonProperty("ORDER_ID")
        private int ORDER_ID;
        @JsonProperty("ORDER_GUID")
        private String ORDER_GUID;
        @JsonProperty("ORDER_CODE")
        private String ORDER_CODE;
        @JsonProperty("ORDER_USERID")
        private String ORDER_USERID;
        @JsonProperty("ORDER_CARID")
        private String ORDER_CARID;
        /**
         * The time fields (ORDER_TIME, ORDER_YDTIME, ORDER_QCTIME, ORDER_REALGETCARTIME and
         * ORDER_BACKTIME) are stored in whatever text format the server sends.
         */
        @JsonProperty("ORDER_TIME")
        private String ORDER_TIME;
        @JsonProperty("ORDER_YDTIME")
        private String ORDER_YDTIME;
        @JsonProperty("ORDER_QCTIME")
        private String ORDER_QCTIME;
        /**
         * State, validity, finished and paid values all stay as Strings. Compare them with equals
         * against the exact server text, not with ==.
         */
        @JsonProperty("ORDER_STATE")
        private String ORDER_STATE;
        @JsonProperty("ORDER_VALIDATE")
        private String ORDER_VALIDATE;
        @JsonProperty("ORDER_FINISHED")
        private String ORDER_FINISHED;
        @JsonProperty("ORDER_PAYWAY")
        private String ORDER_PAYWAY;
        @JsonProperty("ORDER_ISPAY")
        private String ORDER_ISPAY;
        @JsonProperty("ORDER_REALGETCARTIME")
        private String ORDER_REALGETCARTIME;
        /**
         * The fee is text too. Parse it before any sum and guard against null or non-numeric
         * content: Double.parseDouble throws NullPointerException on null and
         * NumberFormatException on text such as "abc".
         */
        @JsonProperty("ORDER_FEE")
        private String ORDER_FEE;
        @JsonProperty("ORDER_BAK2")
        private String ORDER_BAK2;
        @JsonProperty("ORDER_BAK3")
        private String ORDER_BAK3;

        public String getORDER_KILOMETER() {
            return ORDER_KILOMETER;
        }

        public void setORDER_KILOMETER(String oRDER_KILOMETER) {
            ORDER_KILOMETER = oRDER_KILOMETER;
        }

        public String getORDER_BACKTIME() {
            return ORDER_BACKTIME;
        }

        public void setORDER_BACKTIME(String oRDER_BACKTIME) {
            ORDER_BACKTIME = oRDER_BACKTIME;
        }

        public int getORDER_ID() {
            return ORDER_ID;
        }

        public void setORDER_ID(int oRDER_ID) {
            ORDER_ID = oRDER_ID;
        }

        public String getORDER_GUID() {
            return ORDER_GUID;
        }

        public void setORDER_GUID(String oRDER_GUID) {
            ORDER_GUID = oRDER_GUID;
        }

        public String getORDER_CODE() {
            return ORDER_CODE;
        }

        public void setORDER_CODE(String oRDER_CODE) {
            ORDER_CODE = oRDER_CODE;
        }

        public String getORDER_USERID() {
            return ORDER_USERID;
        }

        public void setORDER_USERID(String oRDER_USERID) {
            ORDER_USERID = oRDER_USERID;
        }

        public String getORDER_CARID() {
            return ORDER_CARID;
        }

        public void setORDER_CARID(String oRDER_CARID) {
            ORDER_CARID = oRDER_CARID;
        }

        public String getORDER_TIME() {
            return ORDER_TIME;
        }

        public void setORDER_TIME(String oRDER_TIME) {
            ORDER_TIME = oRDER_TIME;
        }

        public String getORDER_YDTIME() {
            return ORDER_YDTIME;
        }

        public void setORDER_YDTIME(String oRDER_YDTIME) {
            ORDER_YDTIME = oRDER_YDTIME;
        }

        public String getORDER_QCTIME() {
            return ORDER_QCTIME;
        }

        public void setORDER_QCTIME(String oRDER_QCTIME) {
            ORDER_QCTIME = oRDER_QCTIME;
        }

        public String getORDER_STATE() {
            return ORDER_STATE;
        }

        public void setORDER_STATE(String oRDER_STATE) {
            ORDER_STATE = oRDER_STATE;
        }

        public String getORDER_VALIDATE() {
            return ORDER_VALIDATE;
        }

        public void setORDER_VALIDATE(String oRDER_VALIDATE) {
            ORDER_VALIDATE = oRDER_VALIDATE;
        }

        public String getORDER_FINISHED() {
            return ORDER_FINISHED;
        }

        public void setORDER_FINISHED(String oRDER_FINISHED) {
            ORDER_FINISHED = oRDER_FINISHED;
        }

        public String getORDER_PAYWAY() {
            return ORDER_PAYWAY;
        }

        public void setORDER_PAYWAY(String oRDER_PAYWAY) {
            ORDER_PAYWAY = oRDER_PAYWAY;
        }

        public String getORDER_ISPAY() {
            return ORDER_ISPAY;
        }

        public void setORDER_ISPAY(String oRDER_ISPAY) {
            ORDER_ISPAY = oRDER_ISPAY;
        }

        public String getORDER_REALGETCARTIME() {
            return ORDER_REALGETCARTIME;
        }

        public void setORDER_REALGETCARTIME(String oRDER_REALGETCARTIME) {
            ORDER_REALGETCARTIME = oRDER_REALGETCARTIME;
        }

        /**
         * Returns the raw fee text unchanged, or null when the key was absent.
         */
        public String getORDER_FEE() {
            return ORDER_FEE;
        }

        public void setORDER_FEE(String oRDER_FEE) {
            ORDER_FEE = oRDER_FEE;
        }

        public String getORDER_BAK2() {
            return ORDER_BAK2;
        }

        public void setORDER_BAK2(String oRDER_BAK2) {
            ORDER_BAK2 = oRDER_BAK2;
        }

        public String getORDER_BAK3() {
            return ORDER_BAK3;
        }

        public void setORDER_BAK3(String oRDER_BAK3) {
            ORDER_BAK3 = oRDER_BAK3;
        }
    }
}
