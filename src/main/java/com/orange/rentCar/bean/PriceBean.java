/*
 * Maps the price list reply: BaseBean fields plus a "Data" array of Price entries. Each entry has
 * a numeric id plus name and state strings, bound by their upper-case keys.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PriceBean extends BaseBean {
    @JsonProperty("Data")
    private List<Price> Data;

    public List<Price> getData() {
        return Data;
    }

    public void setData(List<Price> data) {
        Data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Price {
        /**
         * An int, so an entry without this key reads as 0. The state, as in the sample, is free
         * text that the class does not check.
         */
        @JsonProperty("PRICE_ID")
        private int PRICE_ID;           //"PRICE_ID": 1,
        @JsonProperty("PRICE_NAME")
        private String PRICE_NAME;  //"PRICE_NAME": "全市",
        @JsonProperty("PRICE_STATE")
        private String PRICE_STATE;  //"PRICE_STATE": "在用"


        public int getPRICE_ID() {
            return PRICE_ID;
        }

        public void setPRICE_ID(int pRICE_ID) {
            PRICE_ID = pRICE_ID;
        }

        public String getPRICE_NAME() {
            return PRICE_NAME;
        }

        public void setPRICE_NAME(String pRICE_NAME) {
            PRICE_NAME = pRICE_NAME;
        }

        public String getPRICE_STATE() {
            return PRICE_STATE;
        }

        public void setPRICE_STATE(String pRICE_STATE) {
            PRICE_STATE = pRICE_STATE;
        }


    }
}
