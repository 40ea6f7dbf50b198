/*
 * Holds the reply that lists vehicle types for one grade: Jackson fills the inherited BaseBean
 * part and the Data array, and turns each array element into a CarType whose fields are bound by
 * their upper-case JSON keys. Callers read the list through getData and each entry through its
 * getters.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 获取根据车辆等级返回车型组
 */
public class CarByRankBean extends BaseBean {

	/**
	 * Bound to the reply's "Data" key and stays null when that key is absent, so callers should
	 * check before iterating.
	 */
	@JsonProperty("Data")
	private List<CarType> Data;

	public List<CarType> getData() {
		return Data;
	}

	public void setData(List<CarType> data) {
		Data = data;
	}

	/**
	 * 车型实体类
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class CarType implements Serializable {

		/**
		 * Jackson writes these fields directly through their annotations, and keys in an element
		 * with no matching field are skipped because of ignoreUnknown, so extra server keys do not
		 * break parsing.
		 */
		@JsonProperty("TYPE_ISPHOTO")
		private String TYPE_ISPHOTO;
		/**
		 * Primitive int, so a missing or null TYPE_ID reads back as 0, which cannot be told apart
		 * from a real id of 0.
		 */
		@JsonProperty("TYPE_ID")
		private int TYPE_ID;
		@JsonProperty("TYPE_GRADE")
		private String TYPE_GRADE;
		@JsonProperty("TYPE_FIELDS")
		private String TYPE_FIELDS;
		@JsonProperty("TYPE_NAMES")
		private String TYPE_NAMES;
		/**
		 * Seat count is an int here, but CarDetailBean.Ds holds the same TYPE_SEATNUM key as a
		 * String, so code moving values between the two must convert.
		 */
		@JsonProperty("TYPE_SEATNUM")
		private int TYPE_SEATNUM;
		@JsonProperty("TYPE_XHLC")
		private String TYPE_XHLC;
		@JsonProperty("TYPE_CDSJ")
		private String TYPE_CDSJ;
		@JsonProperty("TYPE_ZGSS")
		private String TYPE_ZGSS;
		@JsonProperty("TYPE_BGLHD")
		private String TYPE_BGLHD;
		@JsonProperty("TYPE_BGLJS")
		private String TYPE_BGLJS;
		@JsonProperty("TYPE_XFYJ")
		private String TYPE_XFYJ;

		@JsonProperty("TYPE_STATE")
		private String TYPE_STATE;
		@JsonProperty("TYPE_STARTFEE")
		private String TYPE_STARTFEE;

		public String getTYPE_ISPHOTO() {
			return TYPE_ISPHOTO;
		}

		public void setTYPE_ISPHOTO(String tYPE_ISPHOTO) {
			TYPE_ISPHOTO = tYPE_ISPHOTO;
		}

		public int getTYPE_ID() {
			return TYPE_ID;
		}

		public void setTYPE_ID(int tYPE_ID) {
			TYPE_ID = tYPE_ID;
		}

		public String getTYPE_GRADE() {
			return TYPE_GRADE;
		}

		public void setTYPE_GRADE(String tYPE_GRADE) {
			TYPE_GRADE = tYPE_GRADE;
		}

		public String getTYPE_FIELDS() {
			return TYPE_FIELDS;
		}

		public void setTYPE_FIELDS(String tYPE_FIELDS) {
			TYPE_FIELDS = tYPE_FIELDS;
		}

		public String getTYPE_NAMES() {
			return TYPE_NAMES;
		}

		public void setTYPE_NAMES(String tYPE_NAMES) {
			TYPE_NAMES = tYPE_NAMES;
		}

		public int getTYPE_SEATNUM() {
			return TYPE_SEATNUM;
		}

		public void setTYPE_SEATNUM(int tYPE_SEATNUM) {
			TYPE_SEATNUM = tYPE_SEATNUM;
		}

		public String getTYPE_XHLC() {
			return TYPE_XHLC;
		}

		public void setTYPE_XHLC(String tYPE_XHLC) {
			TYPE_XHLC = tYPE_XHLC;
		}

		public String getTYPE_CDSJ() {
			return TYPE_CDSJ;
		}

		public void setTYPE_CDSJ(String tYPE_CDSJ) {
			TYPE_CDSJ = tYPE_CDSJ;
		}

		public String getTYPE_ZGSS() {
			return TYPE_ZGSS;
		}

		public void setTYPE_ZGSS(String tYPE_ZGSS) {
			TYPE_ZGSS = tYPE_ZGSS;
		}

		public String getTYPE_BGLHD() {
			return TYPE_BGLHD;
		}

		public void setTYPE_BGLHD(String tYPE_BGLHD) {
			TYPE_BGLHD = tYPE_BGLHD;
		}

		public String getTYPE_BGLJS() {
			return TYPE_BGLJS;
		}

		public void setTYPE_BGLJS(String tYPE_BGLJS) {
			TYPE_BGLJS = tYPE_BGLJS;
		}

		public String getTYPE_XFYJ() {
			return TYPE_XFYJ;
		}

		public void setTYPE_XFYJ(String tYPE_XFYJ) {
			TYPE_XFYJ = tYPE_XFYJ;
		}

		public String getTYPE_STATE() {
			return TYPE_STATE;
		}

		public void setTYPE_STATE(String tYPE_STATE) {
			TYPE_STATE = tYPE_STATE;
		}

	}
}
