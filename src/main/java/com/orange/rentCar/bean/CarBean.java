/*
 * Parses a nearby-cars response: the Data key becomes a list of Car entries. Each Car is a flat
 * record of a vehicle's ids, site and city, state, battery and mileage readings, position and
 * price, plus its site's name and fee and a nested car type object. Almost every value is kept as
 * the raw string the server sends, so callers parse numbers themselves. Car is Serializable, so a
 * record can go through Java serialization; that also needs CarByRankBean.CarType to be
 * serializable whenever carType is set.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 获取附近车辆
 *
 */
public class CarBean extends BaseBean {
    /**
     * Protected, so subclasses can reach the list directly; null when the response has no Data
     * key.
     */
    @JsonProperty("Data")
    protected List<Car> Data;

    public List<Car> getData() {
        return Data;
    }

    public void setData(List<Car> data) {
        Data = data;
    }

    /**
     * Keys the class does not declare are ignored, so extra server fields do not fail the parse.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Car implements Serializable {
        /**
         * Fixed serialization version. Changing it makes previously serialized Car objects fail to
         * deserialize, while adding fields without changing it keeps older data readable, with the
         * new fields at their defaults.
         */
        protected static final long serialVersionUID = 1L;
        /**
         * Each annotation ties a field to its exact upper-case JSON key. The names Jackson derives
         * from getters such as getCAR_ID by default would not be upper-case.
         */
        @JsonProperty("CAR_ID")
        protected int CAR_ID;
        @JsonProperty("CAR_GUID")
        protected String CAR_GUID;
        @JsonProperty("CAR_NAME")
        protected String CAR_NAME; // 名称
        /**
         * Site and city ids are longs, unlike the int CAR_ID; a missing or null key leaves 0.
         */
        @JsonProperty("CAR_SITEID")
        protected long CAR_SITEID;

        @JsonProperty("CAR_CITYID")
        protected long CAR_CITYID;

        @JsonProperty("CAR_GRADE")
        protected String CAR_GRADE;

        @JsonProperty("CAR_TYPEID")
        protected String CAR_TYPEID;

        @JsonProperty("CAR_TYPE")
        protected String CAR_TYPE;

        @JsonProperty("CAR_CARD")
        protected String CAR_CARD;

        @JsonProperty("CAR_DIANLIANG")
        protected String CAR_DIANLIANG; // 电量

        @JsonProperty("CAR_KILOMITER")
        protected String CAR_KILOMITER;

        @JsonProperty("CAR_MILEAGE")
        protected String CAR_MILEAGE; // 公里

        @JsonProperty("CAR_LASTUPDATETIME")
        protected String CAR_LASTUPDATETIME;

        @JsonProperty("CAR_STATE")
        protected String CAR_STATE; // 状态

        @JsonProperty("CAR_CREATER")
        protected String CAR_CREATER; // 创建

        /**
         * The key is spelled CAT_CREATETIME to match the field; renaming it to follow the other
         * CAR_ keys would stop this value from binding.
         */
        @JsonProperty("CAT_CREATETIME")
        protected String CAT_CREATETIME; // 创建时间
        @JsonProperty("CAR_BAK1")
        protected String CAR_BAK1;

        @JsonProperty("CAR_BAK2")
        protected String CAR_BAK2;

        @JsonProperty("CAR_BAK3")
        protected String CAR_BAK3;

        @JsonProperty("CAR_VALIDATE")
        protected String CAR_VALIDATE; // 年检时间

        /**
         * CAR_X and CAR_Y stay strings, so any caller that needs numbers must parse both and
         * handle null or non-numeric text.
         */
        @JsonProperty("CAR_X")
        protected String CAR_X;

        @JsonProperty("CAR_Y")
        protected String CAR_Y;

        @JsonProperty("CAR_PRICE")
        protected String CAR_PRICE; // 价格

        @JsonProperty("CAR_IDENTIFIER")
        protected String CAR_IDENTIFIER; // 车牌号

        @JsonProperty("CAR_ELECTRIC")
        protected String CAR_ELECTRIC; // 电池

        @JsonProperty("CAR_SPEED")
        protected String CAR_SPEED;

        @JsonProperty("CAR_TOTALKILOMITER")
        protected String CAR_TOTALKILOMITER;

        /**
         * This field has no annotation; its JSON key comes from the annotation on getCAR_DEVICEID
         * below.
         */
        protected String CAR_DEVICEID;

        /**
         * SiteFee, SiteName and carType have getters but no setters, so Jackson writes them
         * through their annotated fields and other code can only read them.
         */
        @JsonProperty("SiteFee")
        protected String SiteFee;// 站点费用（元/公里）

        @JsonProperty("SiteName")
        protected String SiteName;

        /**
         * Bound from APP_CARTYPE as a nested CarByRankBean.CarType object rather than a string;
         * null when the key is absent.
         */
        @JsonProperty("APP_CARTYPE")
        protected CarByRankBean.CarType carType;

        /**
         * A boxed Double, so a missing or null APP_INTERVAL stays null instead of 0.0; unboxing it
         * without a check throws NullPointerException.
         */
        @JsonProperty("APP_INTERVAL")
        protected Double APP_INTERVAL;

        public Double getAPP_INTERVAL() {
            return APP_INTERVAL;
        }

        public void setAPP_INTERVAL(Double aPP_INTERVAL) {
            APP_INTERVAL = aPP_INTERVAL;
        }

        @JsonProperty("CAR_DEVICEID")
        public String getCAR_DEVICEID() {
            return CAR_DEVICEID;
        }

        public void setCAR_DEVICEID(String cAR_DEVICEID) {
            CAR_DEVICEID = cAR_DEVICEID;
        }

        /**
         * Declared after the methods above, but it binds the same way as the other annotated
         * fields.
         */
        @JsonProperty("TYPE_FIELDS")
        protected String TYPE_FIELDS; // 汽车类型

        public String getTYPE_FIELDS() {
            return TYPE_FIELDS;
        }

        public void setTYPE_FIELDS(String tYPE_FIELDS) {
            TYPE_FIELDS = tYPE_FIELDS;
        }

        public int getCAR_ID() {
            return CAR_ID;
        }

        public void setCAR_ID(int cAR_ID) {
            CAR_ID = cAR_ID;
        }

        public String getCAR_GUID() {
            return CAR_GUID;
        }

        public void setCAR_GUID(String cAR_GUID) {
            CAR_GUID = cAR_GUID;
        }

        public String getCAR_GRADE() {
            return CAR_GRADE;
        }

        public void setCAR_GRADE(String cAR_GRADE) {
            CAR_GRADE = cAR_GRADE;
        }

        public String getCAR_TYPEID() {
            return CAR_TYPEID;
        }

        public void setCAR_TYPEID(String cAR_TYPEID) {
            CAR_TYPEID = cAR_TYPEID;
        }

        public String getCAR_NAME() {
            return CAR_NAME;
        }

        public void setCAR_NAME(String cAR_NAME) {
            CAR_NAME = cAR_NAME;
        }

        /**
         * Returns 0 when the response lacked CAR_SITEID, which callers cannot tell apart from a
         * real site id of 0.
         */
        public long getCAR_SITEID() {
            return CAR_SITEID;
        }

        public void setCAR_SITEID(long cAR_SITEID) {
            CAR_SITEID = cAR_SITEID;
        }

        public long getCAR_CITYID() {
            return CAR_CITYID;
        }

        public void setCAR_CITYID(long cAR_CITYID) {
            CAR_CITYID = cAR_CITYID;
        }

        /**
         * The price comes back as text; for example "1.5" must go through Double.parseDouble or
         * similar before any arithmetic.
         */
        public String getCAR_PRICE() {
            return CAR_PRICE;
        }

        public void setCAR_PRICE(String cAR_PRICE) {
            CAR_PRICE = cAR_PRICE;
        }

        public String getCAR_TYPE() {
            return CAR_TYPE;
        }

        public void setCAR_TYPE(String cAR_TYPE) {
            CAR_TYPE = cAR_TYPE;
        }

        public String getCAR_CARD() {
            return CAR_CARD;
        }

        public void setCAR_CARD(String cAR_CARD) {
            CAR_CARD = cAR_CARD;
        }

        public String getCAR_DIANLIANG() {
            return CAR_DIANLIANG;
        }

        public void setCAR_DIANLIANG(String cAR_DIANLIANG) {
            CAR_DIANLIANG = cAR_DIANLIANG;
        }

        /**
         * CAR_KILOMITER, CAR_TOTALKILOMITER and CAR_MILEAGE are three separate keys with separate
         * getters; reading one does not fall back to another when it is null.
         */
        public String getCAR_KILOMITER() {
            return CAR_KILOMITER;
        }

        public void setCAR_KILOMITER(String cAR_KILOMITER) {
            CAR_KILOMITER = cAR_KILOMITER;
        }

        public String getCAR_TOTALKILOMITER() {
            return CAR_TOTALKILOMITER;
        }

        public void setCAR_TOTALKILOMITER(String cAR_TOTALKILOMITER) {
            CAR_TOTALKILOMITER = cAR_TOTALKILOMITER;
        }

        public String getCAR_STATE() {
            return CAR_STATE;
        }

        public void setCAR_STATE(String cAR_STATE) {
            CAR_STATE = cAR_STATE;
        }

        public String getCAR_VALIDATE() {
            return CAR_VALIDATE;
        }

        public void setCAR_VALIDATE(String cAR_VALIDATE) {
            CAR_VALIDATE = cAR_VALIDATE;
        }

        public String getCAR_CREATER() {
            return CAR_CREATER;
        }

        public void setCAR_CREATER(String cAR_CREATER) {
            CAR_CREATER = cAR_CREATER;
        }

        public String getCAT_CREATETIME() {
            return CAT_CREATETIME;
        }

        public void setCAT_CREATETIME(String cAT_CREATETIME) {
            CAT_CREATETIME = cAT_CREATETIME;
        }

        public String getCAR_IDENTIFIER() {
            return CAR_IDENTIFIER;
        }

        public void setCAR_IDENTIFIER(String cAR_IDENTIFIER) {
            CAR_IDENTIFIER = cAR_IDENTIFIER;
        }

        public String getCAR_X() {
            return CAR_X;
        }

        public void setCAR_X(String cAR_X) {
            CAR_X = cAR_X;
        }

        public String getCAR_Y() {
            return CAR_Y;
        }

        public void setCAR_Y(String cAR_Y) {
            CAR_Y = cAR_Y;
        }

        public String getCAR_SPEED() {
            return CAR_SPEED;
        }

        public void setCAR_SPEED(String cAR_SPEED) {
            CAR_SPEED = cAR_SPEED;
        }

        public String getCAR_ELECTRIC() {
            return CAR_ELECTRIC;
        }

        public void setCAR_ELECTRIC(String cAR_ELECTRIC) {
            CAR_ELECTRIC = cAR_ELECTRIC;
        }

        public String getCAR_MILEAGE() {
            return CAR_MILEAGE;
        }

        public void setCAR_MILEAGE(String cAR_MILEAGE) {
            CAR_MILEAGE = cAR_MILEAGE;
        }

        public String getCAR_LASTUPDATETIME() {
            return CAR_LASTUPDATETIME;
        }

        public void setCAR_LASTUPDATETIME(String cAR_LASTUPDATETIME) {
            CAR_LASTUPDATETIME = cAR_LASTUPDATETIME;
        }

        public String getCAR_BAK1() {
            return CAR_BAK1;
        }

        public void setCAR_BAK1(String cAR_BAK1) {
            CAR_BAK1 = cAR_BAK1;
        }

        public String getCAR_BAK2() {
            return CAR_BAK2;
        }

        public void setCAR_BAK2(String cAR_BAK2) {
            CAR_BAK2 = cAR_BAK2;
        }

        public String getCAR_BAK3() {
            return CAR_BAK3;
        }

        public void setCAR_BAK3(String cAR_BAK3) {
            CAR_BAK3 = cAR_BAK3;
        }

        /**
         * Read-only: there is no setter, so the value changes only through JSON binding or
         * subclass access to the protected field.
         */
        public String getSiteFee() {
            return SiteFee;
        }

        public String getSiteName() {
            return SiteName;
        }


        /**
         * Returns the nested type object as parsed; it is shared, not copied, so changes made
         * through it show in this Car.
         */
        public CarByRankBean.CarType getCarType() {
            return carType;
        }
    }
}
