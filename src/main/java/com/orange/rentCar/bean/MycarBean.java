/*
 * Maps the car list reply: BaseBean fields plus a "Data" array of Mycar entries. Each entry holds
 * a numeric car id, a plate string and a device id string, all bound by @JsonProperty.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MycarBean extends BaseBean {
    @JsonProperty("Data")
    private List<Mycar> Data;

    public List<Mycar> getData() {
        return Data;
    }

    public void setData(List<Mycar> data) {
        Data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Mycar {
        /**
         * A numeric id that stays 0 if the key is absent. The device id below is a String even
         * when it holds digits, as in "1".
         */
        @JsonProperty("CAR_ID")
        private int CAR_ID; // 1270,
        @JsonProperty("CAR_CARD")
        private String CAR_CARD;  // 车牌号
        @JsonProperty("CAR_DEVICEID")
        private String CAR_DEVICEID;  //"CAR_DEVICEID": "1"


        public String getCAR_CARD() {
            return CAR_CARD;
        }
        public void setCAR_CARD(String cAR_CARD) {
            CAR_CARD = cAR_CARD;
        }
        public String getCAR_DEVICEID() {
            return CAR_DEVICEID;
        }
        public void setCAR_DEVICEID(String cAR_DEVICEID) {
            CAR_DEVICEID = cAR_DEVICEID;
        }
        public int getCAR_ID() {
            return CAR_ID;
        }
        public void setCAR_ID(int cAR_ID) {
            CAR_ID = cAR_ID;
        }


    }
}
