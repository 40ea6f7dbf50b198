/*
 * Parses the account history response into a list of Bill records under the Data key. Each record
 * holds integer ids, a date string, a description and three float amounts, and each is bound to
 * its exact upper-case JSON key through the annotations.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 消费记录，账户明细列表bean
 *
 */
public class BillBean extends BaseBean {
    /**
     * Stays null when Data is absent, so callers iterating it must check for null first.
     */
    @JsonProperty("Data")
    private List<Bill> Data;

    public List<Bill> getData() {
        return Data;
    }

    public void setData(List<Bill> data) {
        Data = data;
    }

    /**
     * Keys a record does not declare are ignored, so extra server fields do not break parsing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Bill {
        @JsonProperty("RECORD_ID")
        private int RECORD_ID;

        @JsonProperty("RECORD_USERID")
        private int RECORD_USERID;

        /**
         * The date stays a raw string; no parsing or time zone handling happens here.
         */
        @JsonProperty("RECORD_DATE")
        private String RECORD_DATE;

        /**
         * Absent numeric keys keep their defaults, 0 for the ints and 0.0f for the floats, so a
         * zero amount cannot be told apart from a missing one.
         */
        @JsonProperty("RECORD_YHQ")
        private int RECORD_YHQ;

        @JsonProperty("RECORD_DESC")
        private String RECORD_DESC;

        @JsonProperty("RECORD_CREATERUSER")
        private int RECORD_CREATERUSER;

        @JsonProperty("RECORD_XJQ")
        private float RECORD_XJQ;

        @JsonProperty("RECORD_XJZH")
        private float RECORD_XJZH;

        @JsonProperty("RECORD_XLB")
        private float RECORD_XLB;


        /**
         * The accessors for the three float amounts come ahead of the int accessors, but
         * declaration order has no effect on binding.
         */
        public float getRECORD_XJZH() {
            return RECORD_XJZH;
        }

        public void setRECORD_XJZH(float rECORD_XJZH) {
            RECORD_XJZH = rECORD_XJZH;
        }

        public float getRECORD_XLB() {
            return RECORD_XLB;
        }

        public void setRECORD_XLB(float rECORD_XLB) {
            RECORD_XLB = rECORD_XLB;
        }

        public float getRECORD_XJQ() {
            return RECORD_XJQ;
        }

        public void setRECORD_XJQ(float rECORD_XJQ) {
            RECORD_XJQ = rECORD_XJQ;
        }

        public int getRECORD_ID() {
            return RECORD_ID;
        }

        public void setRECORD_ID(int rECORD_ID) {
            RECORD_ID = rECORD_ID;
        }

        public int getRECORD_USERID() {
            return RECORD_USERID;
        }

        public void setRECORD_USERID(int rECORD_USERID) {
            RECORD_USERID = rECORD_USERID;
        }

        public String getRECORD_DATE() {
            return RECORD_DATE;
        }

        public void setRECORD_DATE(String rECORD_DATE) {
            RECORD_DATE = rECORD_DATE;
        }

        public int getRECORD_YHQ() {
            return RECORD_YHQ;
        }

        public void setRECORD_YHQ(int rECORD_YHQ) {
            RECORD_YHQ = rECORD_YHQ;
        }

        public String getRECORD_DESC() {
            return RECORD_DESC;
        }

        public void setRECORD_DESC(String rECORD_DESC) {
            RECORD_DESC = rECORD_DESC;
        }

        public int getRECORD_CREATERUSER() {
            return RECORD_CREATERUSER;
        }

        public void setRECORD_CREATERUSER(int rECORD_CREATERUSER) {
            RECORD_CREATERUSER = rECORD_CREATERUSER;
        }
    }
}
