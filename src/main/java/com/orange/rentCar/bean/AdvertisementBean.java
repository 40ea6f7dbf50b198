/*
 * Holds a parsed response whose Data key carries a list of advertisement entries, each with a
 * numeric id, a name and a path string. Jackson fills the list and its items through the annotated
 * fields.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AdvertisementBean extends BaseBean {

    @JsonProperty("Data")
    private List<Advertisement> Data;

    public List<Advertisement> getData() {
        return Data;
    }

    public void setData(List<Advertisement> data) {
        Data = data;
    }

    /**
     * Keys not declared here are skipped instead of failing the parse, and a missing ADVER_ID
     * leaves 0.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Advertisement {
        @JsonProperty("ADVER_ID")
        private int ADVER_ID;

        @JsonProperty("ADVER_NAME")
        private String ADVER_NAME;

        @JsonProperty("ADVER_PATH")
        private String ADVER_PATH;

        public int getADVER_ID() {
            return ADVER_ID;
        }

        public void setADVER_ID(int aDVER_ID) {
            ADVER_ID = aDVER_ID;
        }

        public String getADVER_NAME() {
            return ADVER_NAME;
        }

        public void setADVER_NAME(String aDVER_NAME) {
            ADVER_NAME = aDVER_NAME;
        }

        public String getADVER_PATH() {
            return ADVER_PATH;
        }

        public void setADVER_PATH(String aDVER_PATH) {
            ADVER_PATH = aDVER_PATH;
        }
    }
}
