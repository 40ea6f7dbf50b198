/*
 * Maps a response whose "Data" object holds two integers, DelayTime and PRESET_TIME, through the
 * nested Time class; callers read both via getData().
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TimeDelayBean extends BaseBean {

    @JsonProperty("Data")
    private Time Data;

    public Time getData() {
        return Data;
    }

    public void setData(Time data) {
        Data = data;
    }

    /**
     * Time is a non-static inner class, so Java code can only create one through an enclosing
     * instance, as in bean.new Time(). It has no ignoreUnknown setting, so unknown keys follow the
     * mapper's own configuration, and both ints read 0 when their keys are absent.
     */
    public class Time {
        @JsonProperty("DelayTime")
        private int DelayTime;
        @JsonProperty("PRESET_TIME")
        private int PRESET_TIME;

        public int getDelayTime() {
            return DelayTime;
        }

        public void setDelayTime(int delayTime) {
            DelayTime = delayTime;
        }

        public int getPRESET_TIME() {
            return PRESET_TIME;
        }

        public void setPRESET_TIME(int pRESET_TIME) {
            PRESET_TIME = pRESET_TIME;
        }

    }
}
