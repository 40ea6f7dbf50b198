package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The newest version's name and the address of its package. */
public class UpdateBean extends BaseBean {

    /**
     * The version name, kept as text.
     */
    @JsonProperty("V")
    private String V;
    @JsonProperty("Url")
    private String Url;

    public String getV() {
        return V;
    }

    public String getUrl() {
        return Url;
    }
}
