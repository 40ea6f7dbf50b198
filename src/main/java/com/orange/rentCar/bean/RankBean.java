/*
 * Maps the rank list reply: BaseBean fields plus a "Data" array of Rank entries, each carrying
 * only a CAR_GRADE string. Any other keys in an entry are skipped.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RankBean extends BaseBean {
    @JsonProperty("Data")
    private List<Rank> Data;

    public List<Rank> getData() {
        return Data;
    }

    public void setData(List<Rank> data) {
        Data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Rank {
        @JsonProperty("CAR_GRADE")
        private String CAR_GRADE;  //"CAR_GRADE": "全部",

        public String getCAR_GRADE() {
            return CAR_GRADE;
        }

        public void setCAR_GRADE(String cAR_GRADE) {
            CAR_GRADE = cAR_GRADE;
        }

    }
}
