/*
 * Holds the user record that a JSON response carries under its "Data" key, which Jackson binds
 * into the nested Data class, and lets the bean travel as a Serializable object. The outer bean
 * adds only that one property to whatever BaseBean supplies. Every user value lives in Data as a
 * plain field with a getter and setter and no checks, so a missing key leaves null, or 0 for
 * USERID.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * Keys in the response with no matching property are skipped instead of making Jackson throw, so
 * parsing keeps working when the server sends extra fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBean extends BaseBean implements Serializable {


    /**
     * Kept fixed so that a serialized UserBean still reads back after fields are added or
     * reordered, as long as the existing types stay compatible.
     */
    private static final long serialVersionUID = -912072375382680890L;

    /**
     * Bound to the capitalised "Data" key rather than the field name; on writing, Jackson
     * serializes it by the declared Data type, so only Data's own properties appear.
     */
    @JsonProperty("Data")
    @JsonSerialize(as = Data.class)
    private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}



	/**
	 * Unknown keys are skipped here as well, so the user object may carry more columns than are
	 * listed below without breaking the read.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Data implements Serializable{

		/**
		 * Being a primitive int, an absent or null USERID leaves 0 rather than null, so a missing
		 * id cannot be told apart from an id of 0.
		 */
		@JsonProperty("USERID")
		private int USERID;

		@JsonProperty("USER_GUID")
		private String USER_GUID;

		@JsonProperty("USERNAME")
		private String USERNAME;

		@JsonProperty("USER_PASSWORD")
		private String USER_PASSWORD;

		@JsonProperty("USER_SEX")
		private String USER_SEX;

		@JsonProperty("USER_BIRTH")
		private String USER_BIRTH;

		@JsonProperty("USER_EMAIL")
		private String USER_EMAIL;

		@JsonProperty("USER_PHONE")
		private String USER_PHONE;

		@JsonProperty("USER_IDCARD")
		private String USER_IDCARD;

		@JsonProperty("USER_DRIVECARD")
		private String USER_DRIVECARD;

		/**
		 * Cash amounts are kept as the raw strings from the response, so any arithmetic needs the
		 * caller to parse them first, for example turning "12.50" into new BigDecimal("12.50").
		 */
		@JsonProperty("USER_CASH")
		private String USER_CASH;

		@JsonProperty("USER_FREEZECASH")
		private String USER_FREEZECASH;

		@JsonProperty("USER_XLB")
		private String USER_XLB;

		@JsonProperty("USER_XJQ")
		private String USER_XJQ;

		@JsonProperty("USER_ACTIVE")
		private String USER_ACTIVE;

		@JsonProperty("USER_VALIDE")
		private String USER_VALIDE;

		@JsonProperty("USER_STATE")
		private String USER_STATE;

		@JsonProperty("USER_VERIFYCODE")
		private String USER_VERIFYCODE;

		@JsonProperty("USER_CARDNO")
		private String USER_CARDNO;

		@JsonProperty("USER_CARDIDENTIFIER")
		private String USER_CARDIDENTIFIER;

		@JsonProperty("USER_TOKENS")
		private String USER_TOKENS;

		@JsonProperty("USER_BAK1")
		private String USER_BAK1;

		@JsonProperty("USER_BAK2")
		private String USER_BAK2;

		@JsonProperty("USER_BAK3")
		private String USER_BAK3;
		
		@JsonProperty("USER_HeadUrl")
		private String USER_HeadUrl;

		@JsonProperty("User_Fundthawdate")
		private String User_Fundthawdate;

		/**
		 * None of these accessors validates anything; each setter stores whatever it is given,
		 * including null or an empty string.
		 */
		public String getUSER_HeadUrl() {
			return USER_HeadUrl;
		}
		public void setUSER_HeadUrl(String uSER_HeadUrl) {
			USER_HeadUrl = uSER_HeadUrl;
		}
		public String getUser_Fundthawdate() {
			return User_Fundthawdate;
		}

		public void setUser_Fundthawdate(String user_Fundthawdate) {
			User_Fundthawdate = user_Fundthawdate;
		}

		public int getUSERID() {
			return USERID;
		}
		public void setUSERID(int uSERID) {
			USERID = uSERID;
		}
		public String getUSER_GUID() {
			return USER_GUID;
		}
		public void setUSER_GUID(String uSER_GUID) {
			USER_GUID = uSER_GUID;
		}
		public String getUSERNAME() {
			return USERNAME;
		}
		public void setUSERNAME(String uSERNAME) {
			USERNAME = uSERNAME;
		}
		public String getUSER_PASSWORD() {
			return USER_PASSWORD;
		}
		public void setUSER_PASSWORD(String uSER_PASSWORD) {
			USER_PASSWORD = uSER_PASSWORD;
		}
		public String getUSER_SEX() {
			return USER_SEX;
		}
		public void setUSER_SEX(String uSER_SEX) {
			USER_SEX = uSER_SEX;
		}
		public String getUSER_BIRTH() {
			return USER_BIRTH;
		}
		public void setUSER_BIRTH(String uSER_BIRTH) {
			USER_BIRTH = uSER_BIRTH;
		}
		public String getUSER_EMAIL() {
			return USER_EMAIL;
		}
		public void setUSER_EMAIL(String uSER_EMAIL) {
			USER_EMAIL = uSER_EMAIL;
		}
		public String getUSER_PHONE() {
			return USER_PHONE;
		}
		public void setUSER_PHONE(String uSER_PHONE) {
			USER_PHONE = uSER_PHONE;
		}
		public String getUSER_IDCARD() {
			return USER_IDCARD;
		}
		public void setUSER_IDCARD(String uSER_IDCARD) {
			USER_IDCARD = uSER_IDCARD;
		}
		public String getUSER_DRIVECARD() {
			return USER_DRIVECARD;
		}
		public void setUSER_DRIVECARD(String uSER_DRIVECARD) {
			USER_DRIVECARD = uSER_DRIVECARD;
		}
		public String getUSER_CASH() {
			return USER_CASH;
		}
		public void setUSER_CASH(String uSER_CASH) {
			USER_CASH = uSER_CASH;
		}
		public String getUSER_FREEZECASH() {
			return USER_FREEZECASH;
		}
		public void setUSER_FREEZECASH(String uSER_FREEZECASH) {
			USER_FREEZECASH = uSER_FREEZECASH;
		}
		public String getUSER_XLB() {
			return USER_XLB;
		}
		public void setUSER_XLB(String uSER_XLB) {
			USER_XLB = uSER_XLB;
		}
		public String getUSER_XJQ() {
			return USER_XJQ;
		}
		public void setUSER_XJQ(String uSER_XJQ) {
			USER_XJQ = uSER_XJQ;
		}
		public String getUSER_ACTIVE() {
			return USER_ACTIVE;
		}
		public void setUSER_ACTIVE(String uSER_ACTIVE) {
			USER_ACTIVE = uSER_ACTIVE;
		}
		public String getUSER_VALIDE() {
			return USER_VALIDE;
		}
		public void setUSER_VALIDE(String uSER_VALIDE) {
			USER_VALIDE = uSER_VALIDE;
		}
		public String getUSER_STATE() {
			return USER_STATE;
		}
		public void setUSER_STATE(String uSER_STATE) {
			USER_STATE = uSER_STATE;
		}
		public String getUSER_VERIFYCODE() {
			return USER_VERIFYCODE;
		}
		public void setUSER_VERIFYCODE(String uSER_VERIFYCODE) {
			USER_VERIFYCODE = uSER_VERIFYCODE;
		}
		public String getUSER_CARDNO() {
			return USER_CARDNO;
		}
		public void setUSER_CARDNO(String uSER_CARDNO) {
			USER_CARDNO = uSER_CARDNO;
		}
		public String getUSER_CARDIDENTIFIER() {
			return USER_CARDIDENTIFIER;
		}
		public void setUSER_CARDIDENTIFIER(String uSER_CARDIDENTIFIER) {
			USER_CARDIDENTIFIER = uSER_CARDIDENTIFIER;
		}
		public String getUSER_TOKENS() {
			return USER_TOKENS;
		}
		public void setUSER_TOKENS(String uSER_TOKENS) {
			USER_TOKENS = uSER_TOKENS;
		}
		public String getUSER_BAK1() {
			return USER_BAK1;
		}
		public void setUSER_BAK1(String uSER_BAK1) {
			USER_BAK1 = uSER_BAK1;
		}
		public String getUSER_BAK2() {
			return USER_BAK2;
		}
		public void setUSER_BAK2(String uSER_BAK2) {
			USER_BAK2 = uSER_BAK2;
		}
		public String getUSER_BAK3() {
			return USER_BAK3;
		}
		public void setUSER_BAK3(String uSER_BAK3) {
			USER_BAK3 = uSER_BAK3;
		}
	}
}
