/*
 * Models the reply listing bound bank cards: Data is an array of BindCard entries, each filled
 * from BANK_ keys, with unknown keys skipped. Each BindCard also carries an id and a selection
 * flag that no JSON annotation names. Jackson can reach them only through the setId and setSelect
 * accessor names, and otherwise they hold 0 and false.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CardsListBean extends BaseBean{
	/**
	 * Null when the reply omits Data; each array element becomes one BindCard.
	 */
	@JsonProperty("Data")
	private List<BindCard> Data;

	public List<BindCard> getData() {
		return Data;
	}

	public void setData(List<BindCard> data) {
		Data = data;
	}
	
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class BindCard {
		@JsonProperty("BANK_BANKCARDNO")
		private String BANK_BANKCARDNO;
		@JsonProperty("BANK_AccountName")
		private String BANK_AccountName;
		/**
		 * Primitive int, so a missing BANK_USERID reads as 0.
		 */
		@JsonProperty("BANK_USERID")
		private int BANK_USERID;
		@JsonProperty("BANK_Abbreviation")
		private String BANK_Abbreviation;
		@JsonProperty("BANK_CREATETIME")
		private String BANK_CREATETIME;
		@JsonProperty("BANK_CREATEUSER")
		private String BANK_CREATEUSER;
		
		/**
		 * Not tied to a JSON key by annotation; it stays 0 until setId is called or a key matching
		 * the accessor name arrives.
		 */
		private int id;

		/** 是否选中 */
		private boolean isSelect;

		public String getBANK_BANKCARDNO() {
			return BANK_BANKCARDNO;
		}

		public void setBANK_BANKCARDNO(String bANK_BANKCARDNO) {
			BANK_BANKCARDNO = bANK_BANKCARDNO;
		}

		public String getBANK_AccountName() {
			return BANK_AccountName;
		}

		public void setBANK_AccountName(String bANK_AccountName) {
			BANK_AccountName = bANK_AccountName;
		}

		public int getBANK_USERID() {
			return BANK_USERID;
		}

		public void setBANK_USERID(int bANK_USERID) {
			BANK_USERID = bANK_USERID;
		}

		public String getBANK_Abbreviation() {
			return BANK_Abbreviation;
		}

		public void setBANK_Abbreviation(String bANK_Abbreviation) {
			BANK_Abbreviation = bANK_Abbreviation;
		}

		public String getBANK_CREATETIME() {
			return BANK_CREATETIME;
		}

		public void setBANK_CREATETIME(String bANK_CREATETIME) {
			BANK_CREATETIME = bANK_CREATETIME;
		}

		public String getBANK_CREATEUSER() {
			return BANK_CREATEUSER;
		}

		public void setBANK_CREATEUSER(String bANK_CREATEUSER) {
			BANK_CREATEUSER = bANK_CREATEUSER;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		/**
		 * The getter is named isSelect, so bean tools see this property as "select", not
		 * "isSelect".
		 */
		public boolean isSelect() {
			return isSelect;
		}

		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}
	}
}
