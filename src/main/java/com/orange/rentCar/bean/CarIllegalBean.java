/*
 * Holds the list of violation records in a reply: Data is an array of CarIllegal entries whose
 * keys Jackson binds through the field annotations, with unknown keys skipped. The accessors carry
 * a leading underscore, such as get_IllegalTime, so callers use those names rather than the usual
 * bean form.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 车辆违章信息bean
 */
public class CarIllegalBean extends BaseBean {


	/**
	 * Null when the reply has no Data key; an empty array gives an empty list.
	 */
	@JsonProperty("Data")
	private List<CarIllegal> Data;


	public List<CarIllegal> getData() {
		return Data;
	}


	public void setData(List<CarIllegal> data) {
		Data = data;
	}


	/**
	 * 违章详情实体类
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class CarIllegal{

		@JsonProperty("CAR_CARD")
		private String CAR_CARD;

		@JsonProperty("IllegalAddress")
		private String IllegalAddress;

		@JsonProperty("IllegalBehavior")
		private String IllegalBehavior;

		/**
		 * Kept as the raw text from the reply; no date parsing happens here.
		 */
		@JsonProperty("IllegalTime")
		private String IllegalTime;

		/**
		 * Read as an int, so an absent or null key leaves 0; IsPay below behaves the same way.
		 */
		@JsonProperty("IsDeal")
		private int IsDeal;

		@JsonProperty("IsPay")
		private int IsPay;

		@JsonProperty("ORDER_CODE")
		private String ORDER_CODE;

		public String get_IllegalTime() {
			return IllegalTime;
		}

		public void set_IllegalTime(String illegalTime) {
			IllegalTime = illegalTime;
		}

		public String get_IllegalAddress() {
			return IllegalAddress;
		}

		public void set_IllegalAddress(String illegalAddress) {
			IllegalAddress = illegalAddress;
		}

		public String get_IllegalBehavior() {
			return IllegalBehavior;
		}

		public void set_IllegalBehavior(String illegalBehavior) {
			IllegalBehavior = illegalBehavior;
		}

		public int get_IsDeal() {
			return IsDeal;
		}

		public void set_IsDeal(int isDeal) {
			IsDeal = isDeal;
		}

		public int get_IsPay() {
			return IsPay;
		}

		public void set_IsPay(int isPay) {
			IsPay = isPay;
		}

		public String get_ORDER_CODE() {
			return ORDER_CODE;
		}

		public void set_ORDER_CODE(String oRDER_CODE) {
			ORDER_CODE = oRDER_CODE;
		}

		public String get_CAR_CARD() {
			return CAR_CARD;
		}

		public void set_CAR_CARD(String cAR_CARD) {
			CAR_CARD = cAR_CARD;
		}
	}
}
