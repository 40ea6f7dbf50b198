/*
 * Models the vehicle-type detail reply: Data holds one CarDetail object, and Jackson turns that
 * object's "ds" array into Ds entries. Each Ds takes the fields of CarBean.Car and adds the type
 * keys declared here, so one parsed Ds carries both sets.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 车型详情返回bean
 */
public class CarDetailBean extends BaseBean {

	/**
	 * A single object rather than a list; the detail rows sit one level deeper, in CarDetail.ds.
	 */
	@JsonProperty("Data")
	private CarDetail Data;

	public CarDetail getData() {
		return Data;
	}

	public void setData(CarDetail data) {
		Data = data;
	}

	/**
	 * 车型详情实体bean
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class CarDetail implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Has no JsonProperty, so Jackson binds it through getDs and setDs under the lower-case
		 * key "ds"; it is null when the reply omits that key.
		 */
		private List<Ds> ds;

		public List<Ds> getDs() {
			return ds;
		}

		public void setDs(List<Ds> ds) {
			this.ds = ds;
		}

		/**
		 * Extends CarBean.Car, so the Car fields are parsed from the same ds element alongside the
		 * keys declared below.
		 */
		public static class Ds extends CarBean.Car {

			@JsonProperty("TYPE_ISPHOTO")
			private String TYPE_ISPHOTO;
			/**
			 * Kept as a String, unlike the int TYPE_SEATNUM in CarByRankBean.CarType, so a value
			 * such as "5" stays text and must be parsed before any arithmetic.
			 */
			@JsonProperty("TYPE_SEATNUM")
			private String TYPE_SEATNUM;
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
			@JsonProperty("TYPE_STARTFEE")
			private String TYPE_STARTFEE;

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

			public String getTYPE_CDSJ() {
				return TYPE_CDSJ;
			}

			public void setTYPE_CDSJ(String tYPE_CDSJ) {
				TYPE_CDSJ = tYPE_CDSJ;
			}

			public String getTYPE_ISPHOTO() {
				return TYPE_ISPHOTO;
			}

			public void setTYPE_ISPHOTO(String tYPE_ISPHOTO) {
				TYPE_ISPHOTO = tYPE_ISPHOTO;
			}

			public String getTYPE_SEATNUM() {
				return TYPE_SEATNUM;
			}

			public void setTYPE_SEATNUM(String tYPE_SEATNUM) {
				TYPE_SEATNUM = tYPE_SEATNUM;
			}

			public String getTYPE_STARTFEE() {
				return TYPE_STARTFEE;
			}

			public void setTYPE_STARTFEE(String tYPE_STARTFEE) {
				TYPE_STARTFEE = tYPE_STARTFEE;
			}

			public String getTYPE_XFYJ() {
				return TYPE_XFYJ;
			}

			public void setTYPE_XFYJ(String tYPE_XFYJ) {
				TYPE_XFYJ = tYPE_XFYJ;
			}

			public String getTYPE_ZGSS() {
				return TYPE_ZGSS;
			}

			public void setTYPE_ZGSS(String tYPE_ZGSS) {
				TYPE_ZGSS = tYPE_ZGSS;
			}

			public String getTYPE_XHLC() {
				return TYPE_XHLC;
			}

			public void setTYPE_XHLC(String tYPE_XHLC) {
				TYPE_XHLC = tYPE_XHLC;
			}

		}
	}
}
