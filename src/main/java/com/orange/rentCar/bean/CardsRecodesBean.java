/*
 * A server answer whose Data is a list of withdrawal records, each field kept as the server's
 * text.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** 提现记录 */
public class CardsRecodesBean extends BaseBean {

    /**
     * Null when the answer has no Data key.
     */
    @JsonProperty("Data")
    private List<Card> Data;

    public List<Card> getData() {
        return Data;
    }

    /**
     * Card does not extend BaseBean, so it declares ignoreUnknown itself.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Card {
        @JsonProperty("Date")
        private String Date;
        @JsonProperty("Time")
        private String Time;
        @JsonProperty("Money")
        private String Money;
        /** 处理中, 提现成功 or 提现失败 */
        @JsonProperty("State")
        private String State;
        @JsonProperty("BankName")
        private String BankName;
        /**
         * Kept as the server's text, like Money; nothing here parses or reformats it.
         */
        @JsonProperty("BankNo")
        private String BankNo;

        public String getDate() {
            return Date;
        }

        public String getTime() {
            return Time;
        }

        public String getMoney() {
            return Money;
        }

        public String getState() {
            return State;
        }

        public String getBankName() {
            return BankName;
        }

        public String getBankNo() {
            return BankNo;
        }
    }
}
