/*
 * Holds the parsed city lookup response: the Data key becomes a list of Area entries, each
 * carrying a numeric ID, a parent id kept as a string, a city name and a parent city name.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 根据guid获取对应城市信息解析bean
 *
 */
public class AreaBean extends BaseBean {

    /**
     * Stays null when the response has no Data key.
     */
    @JsonProperty("Data")
    private List<Area> Data;

    public List<Area> getData() {
        return Data;
    }

    public void setData(List<Area> data) {
        Data = data;
    }

    /**
     * Unknown keys are ignored. ID is an int while PARENTID is a String, so matching a child to
     * its parent needs a conversion on one side.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Area {
        @JsonProperty("ID")
        private int ID;

        @JsonProperty("PARENTID")
        private String PARENTID;

        @JsonProperty("CITYNAME")
        private String CITYNAME;

        @JsonProperty("PCITYNAME")
        private String PCITYNAME;

        public int getID() {
            return ID;
        }

        public void setID(int iD) {
            ID = iD;
        }

        public String getPARENTID() {
            return PARENTID;
        }

        public void setPARENTID(String pARENTID) {
            PARENTID = pARENTID;
        }

        public String getCITYNAME() {
            return CITYNAME;
        }

        public void setCITYNAME(String cITYNAME) {
            CITYNAME = cITYNAME;
        }

        public String getPCITYNAME() {
            return PCITYNAME;
        }

        public void setPCITYNAME(String pCITYNAME) {
            PCITYNAME = pCITYNAME;
        }
    }
}
