/*
 * A server answer whose Data is a list of system messages, each with a title, text, date and page
 * address.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** 系统消息 */
public class SystemMessageBean extends BaseBean {

    /**
     * Null when the answer has no Data key.
     */
    @JsonProperty("Data")
    private List<Message> Data;

    public List<Message> getData() {
        return Data;
    }

    /**
     * Message does not extend BaseBean, so it declares ignoreUnknown itself.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Message {
        @JsonProperty("Title")
        private String Title;
        @JsonProperty("Content")
        private String Content;
        /**
         * Kept as the server's text; nothing here parses it.
         */
        @JsonProperty("Date")
        private String Date;
        /** The page MessageDetailActivity shows */
        @JsonProperty("Url")
        private String Url;

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getDate() {
            return Date;
        }

        public String getUrl() {
            return Url;
        }
    }
}
