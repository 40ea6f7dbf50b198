/*
 * Maps the coupon list reply: the shared BaseBean fields plus a "Data" array whose entries Jackson
 * turns into Coupon objects. Each Coupon field is tied to its upper-case server key by
 * @JsonProperty. The class only carries values; amount, rule and validity stay as text for the
 * caller to read or parse.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CouponBean extends BaseBean {
    /**
     * Null when the reply has no "Data" key; an empty array gives an empty list.
     */
    @JsonProperty("Data")
    private List<Coupon> Data;

    public List<Coupon> getData() {
        return Data;
    }

    public void setData(List<Coupon> data) {
        Data = data;
    }

    /**
     * Keys the class does not declare are skipped rather than failing the read.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Coupon {
        @JsonProperty("YHQ_ID")
        private String YHQ_ID; //": "0b2c6812-5dd2-4f79-aa39-0df8c5b1f98b",
        /**
         * An int, so an absent key leaves 0, and a missing value cannot be told apart from a real
         * 0.
         */
        @JsonProperty("YHQ_DESC")
        private int YHQ_DESC; // 0,
        @JsonProperty("YHQ_STATE")
        private String YHQ_STATE;  //"YHQ_STATE": "在用",
        /**
         * Declared int although the sample shows a quoted "1". Jackson's default scalar coercion
         * turns such a numeric string into 1, while a non-numeric string fails the read.
         */
        @JsonProperty("YHQ_USERID")
        private int YHQ_USERID; //": "1",
        @JsonProperty("YHQ_CREATEUSER")
        private String YHQ_CREATEUSER;  //"YHQ_CREATEUSER": "",
        @JsonProperty("YHQ_NAME")
        private String YHQ_NAME;  //"YHQ_NAME": "£50难以置信用车费用抵用券",
        /**
         * Kept as a String, for example "50"; callers must parse it before doing arithmetic.
         */
        @JsonProperty("YHQ_MONEY")
        private String YHQ_MONEY;  //"YHQ_MONEY": "50",
        @JsonProperty("YHQ_RULE")
        private String YHQ_RULE;     //"YHQ_RULE": "无活动规则",
        @JsonProperty("YHQ_VALIDATE")
        private String YHQ_VALIDATE;   //"YHQ_VALIDATE": "手动设置八月"




        public int getYHQ_USERID() {
            return YHQ_USERID;
        }
        public void setYHQ_USERID(int yHQ_USERID) {
            YHQ_USERID = yHQ_USERID;
        }
        public String getYHQ_ID() {
            return YHQ_ID;
        }
        public void setYHQ_ID(String yHQ_ID) {
            YHQ_ID = yHQ_ID;
        }
        public String getYHQ_NAME() {
            return YHQ_NAME;
        }
        public void setYHQ_NAME(String yHQ_NAME) {
            YHQ_NAME = yHQ_NAME;
        }
        public String getYHQ_MONEY() {
            return YHQ_MONEY;
        }
        public void setYHQ_MONEY(String yHQ_MONEY) {
            YHQ_MONEY = yHQ_MONEY;
        }
        public String getYHQ_RULE() {
            return YHQ_RULE;
        }
        public void setYHQ_RULE(String yHQ_RULE) {
            YHQ_RULE = yHQ_RULE;
        }
        public String getYHQ_VALIDATE() {
            return YHQ_VALIDATE;
        }
        public void setYHQ_VALIDATE(String yHQ_VALIDATE) {
            YHQ_VALIDATE = yHQ_VALIDATE;
        }
        public int getYHQ_DESC() {
            return YHQ_DESC;
        }
        public void setYHQ_DESC(int yHQ_DESC) {
            YHQ_DESC = yHQ_DESC;
        }
        public String getYHQ_STATE() {
            return YHQ_STATE;
        }
        public void setYHQ_STATE(String yHQ_STATE) {
            YHQ_STATE = yHQ_STATE;
        }
        public String getYHQ_CREATEUSER() {
            return YHQ_CREATEUSER;
        }
        public void setYHQ_CREATEUSER(String yHQ_CREATEUSER) {
            YHQ_CREATEUSER = yHQ_CREATEUSER;
        }


    }
}
