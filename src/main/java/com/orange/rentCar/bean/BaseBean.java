package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The envelope every answer carries. IsSuccess stays the server's text ("true" or "True"), since
 * callers compare it as a string. Unknown keys are skipped in every subclass.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseBean implements Serializable {

    /**
     * Fixed so that serialized beans keep the same form from build to build.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Jackson matches the annotated names; the Java field names only mirror them.
     */
    @JsonProperty("IsSuccess")
    private String IsSuccess;
    @JsonProperty("Msg")
    private String Msg;
    @JsonProperty("Code")
    private String Code;

    public String getIsSuccess() {
        return IsSuccess;
    }

    public String getMsg() {
        return Msg;
    }
}
