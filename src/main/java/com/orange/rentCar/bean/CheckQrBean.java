/*
 * Holds the reply to a code check: the envelope from BaseBean plus one CheckCode object that
 * Jackson reads from the "Data" key. CheckCode carries a status code, a related order id, an array
 * of photo paths and three yes/no flags. Both the outer bean and CheckCode declare Serializable.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CheckQrBean extends BaseBean implements Serializable {
    @JsonProperty("Data")
    private CheckCode Data;

    public CheckCode getData() {
        return Data;
    }

    public void setData(CheckCode data) {
        Data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CheckCode implements Serializable{
        private String code; // "code": "2", 是否有未支付或未打的费用
        private String orderId;   //"orderId": "0",  如果有未支付或未打的费用 订单id
        /**
         * Primitive flags default to false when their key is absent, so a missing flag reads the
         * same as false; this holds for isPhoto and isCode too.
         */
        private boolean isTake; // "isTake": false    是否用车

        public String[] getPhotoList() {
            return photoList;
        }

        public void setPhotoList(String[] photoList) {
            this.photoList = photoList;
        }

        /**
         * Bound to the key "photoList" through its accessors, and left null if that key is absent.
         */
        private String[] photoList;
        private boolean isPhoto; //"isPhoto": true, 是否实名认证
        private boolean isCode; // "isCode": true 是否有未支付的费用
        public String getCode() {
            return code;
        }
        public void setCode(String code) {
            this.code = code;
        }
        public String getOrderId() {
            return orderId;
        }
        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
        public boolean getIsTake() {
            return isTake;
        }
        public void setIsTake(boolean isTake) {
            this.isTake = isTake;
        }
        public boolean getIsPhoto() {
            return isPhoto;
        }
        public void setIsPhoto(boolean isPhoto) {
            this.isPhoto = isPhoto;
        }
        public boolean getIsCode() {
            return isCode;
        }
        public void setIsCode(boolean isCode) {
            this.isCode = isCode;
        }

    }




}
