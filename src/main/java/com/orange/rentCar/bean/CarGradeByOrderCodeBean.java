/*
 * Carries the grade looked up from an order: Data is one CarGradeInfo object whose five keys
 * Jackson binds to fields, with unknown keys skipped.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 根据订单信息返回车辆等级Bean
 */
public class CarGradeByOrderCodeBean extends BaseBean {

	/**
	 * One object, not a list; it is null when the reply has no Data key.
	 */
	@JsonProperty("Data")
	private CarGradeInfo Data;

	public CarGradeInfo getData() {
		return Data;
	}

	public void setData(CarGradeInfo data) {
		Data = data;
	}

	/**
	 * 车辆等级信息实体类
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class CarGradeInfo {
		/**
		 * Primitive int, so an absent CarGradeId reads as 0.
		 */
		@JsonProperty("CarGradeId")
		private int CarGradeId;
		@JsonProperty("CarGradeName")
		private String CarGradeName;

		@JsonProperty("CarGradeIsCode")
		private String CarGradeIsCode;

		@JsonProperty("CarGradeIsPhoto")
		private String CarGradeIsPhoto;

		/**
		 * Parsed as a float, so a JSON number such as 2000.5 comes through as 2000.5f; a float
		 * keeps about seven significant digits, so larger values may lose their last digits.
		 */
		@JsonProperty("CarGradeYaJing")
		private float CarGradeYaJing;

		public int getCarGradeId() {
			return CarGradeId;
		}

		public void setCarGradeId(int carGradeId) {
			CarGradeId = carGradeId;
		}

		public String getCarGradeName() {
			return CarGradeName;
		}

		public void setCarGradeName(String carGradeName) {
			CarGradeName = carGradeName;
		}

		public String getCarGradeIsCode() {
			return CarGradeIsCode;
		}

		public void setCarGradeIsCode(String carGradeIsCode) {
			CarGradeIsCode = carGradeIsCode;
		}

		public String getCarGradeIsPhoto() {
			return CarGradeIsPhoto;
		}

		public void setCarGradeIsPhoto(String carGradeIsPhoto) {
			CarGradeIsPhoto = carGradeIsPhoto;
		}

		public float getCarGradeYaJing() {
			return CarGradeYaJing;
		}

		public void setCarGradeYaJing(float carGradeYaJing) {
			CarGradeYaJing = carGradeYaJing;
		}
		
		
	}
}
