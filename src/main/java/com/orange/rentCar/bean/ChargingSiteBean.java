/*
 * Models the charging-site list reply: Data is an array of Site entries bound from SITE_ and PILET
 * keys, with unknown keys skipped. Besides the plain getters and setters, each Site has getCount
 * and getFreeCount, which add the DC and AC pile figures held in four fields with no accessors of
 * their own. Those two sums are the only way callers read pile numbers.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 充电网点
 */
public class ChargingSiteBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the reply omits Data; each array element becomes one Site.
	 */
	@JsonProperty("Data")
	private List<Site> Data;

	public List<Site> getData() {
		return Data;
	}

	public void setData(List<Site> data) {
		Data = data;
	}

	/**
	 * 网点对象实体
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Site implements Serializable {

		private static final long serialVersionUID = 1L;
		
		/**
		 * CARCOUNT and CARFREE are ints read straight from the reply, and they are separate from
		 * the pile sums that getCount and getFreeCount compute.
		 */
		@JsonProperty("CARCOUNT")
		private int CARCOUNT;
		
		@JsonProperty("CARFREE")
		private int CARFREE;

		/**
		 * SITE_FEE and SITE_BASEFEE are kept as strings exactly as sent, so any arithmetic on them
		 * needs parsing first.
		 */
		@JsonProperty("SITE_FEE")
		private String SITE_FEE;

		@JsonProperty("SITE_ADDRESS")
		private String SITE_ADDRESS;

		@JsonProperty("SITE_AREAID")
		private String SITE_AREAID;

		@JsonProperty("SITE_BASEFEE")
		private String SITE_BASEFEE;

		@JsonProperty("SITE_CREATETIME")
		private String SITE_CREATETIME;

		@JsonProperty("SITE_ID")
		private int SITE_ID;

		@JsonProperty("SITE_GUID")
		private String SITE_GUID;

		@JsonProperty("SITE_NAME")
		private String SITE_NAME;

		/**
		 * SITE_X and SITE_Y are doubles, so a numeric coordinate in the reply keeps its fraction,
		 * and a missing key reads as 0.0.
		 */
		@JsonProperty("SITE_X")
		private double SITE_X;

		@JsonProperty("SITE_Y")
		private double SITE_Y;

		@JsonProperty("SITE_CITYID")
		private String SITE_CITYID;

		/**
		 * Spelled with a leading US and separate from SITE_BASEFEE above; both are kept as text.
		 */
		@JsonProperty("USSITE_BASEFEE")
		private String USSITE_BASEFEE;

		@JsonProperty("SITE_DESC")
		private String SITE_DESC;

		@JsonProperty("SITE_CREATEUSER")
		private String SITE_CREATEUSER;

		@JsonProperty("SITE_ENABLE")
		private String SITE_ENABLE;

		@JsonProperty("SITE_VALIDATE")
		private String SITE_VALIDATE;

		@JsonProperty("SITE_STATE")
		private String SITE_STATE;

		/**
		 * The three SITE_BACK fields are bound and exposed like the rest; nothing in this class
		 * reads them.
		 */
		@JsonProperty("SITE_BACK1")
		private String SITE_BACK1;

		@JsonProperty("SITE_BACK2")
		private String SITE_BACK2;

		@JsonProperty("SITE_BACK3")
		private String SITE_BACK3;
		
		/**
		 * The four PILET counters have no getters or setters, so Jackson writes them through the
		 * field annotations and only the two sum methods below read them.
		 */
		@JsonProperty("PILETDCCOUNT")
		private int PILETDCCOUNT;
		
		@JsonProperty("PILETACCOUNT")
		private int PILETACCOUNT;
		
		/**
		 * PILETDCFEE and PILETACFEE are the two terms that getFreeCount adds; an absent key counts
		 * as 0.
		 */
		@JsonProperty("PILETDCFEE")
		private int PILETDCFEE;
		
		@JsonProperty("PILETACFEE")
		private int PILETACFEE;
		

		/**
		 * The getters and setters below only pass values through; none of them converts or checks
		 * its input.
		 */
		public int getCARCOUNT() {
			return CARCOUNT;
		}

		public void setCARCOUNT(int cARCOUNT) {
			CARCOUNT = cARCOUNT;
		}

		public int getCARFREE() {
			return CARFREE;
		}

		public void setCARFREE(int cARFREE) {
			CARFREE = cARFREE;
		}

		public String getSITE_FEE() {
			return SITE_FEE;
		}

		public void setSITE_FEE(String sITE_FEE) {
			SITE_FEE = sITE_FEE;
		}

		public String getSITE_ADDRESS() {
			return SITE_ADDRESS;
		}

		public void setSITE_ADDRESS(String sITE_ADDRESS) {
			SITE_ADDRESS = sITE_ADDRESS;
		}

		public String getSITE_AREAID() {
			return SITE_AREAID;
		}

		public void setSITE_AREAID(String sITE_AREAID) {
			SITE_AREAID = sITE_AREAID;
		}

		public String getSITE_BASEFEE() {
			return SITE_BASEFEE;
		}

		public void setSITE_BASEFEE(String sITE_BASEFEE) {
			SITE_BASEFEE = sITE_BASEFEE;
		}

		public String getSITE_CREATETIME() {
			return SITE_CREATETIME;
		}

		public void setSITE_CREATETIME(String sITE_CREATETIME) {
			SITE_CREATETIME = sITE_CREATETIME;
		}

		public int getSITE_ID() {
			return SITE_ID;
		}

		public void setSITE_ID(int sITE_ID) {
			SITE_ID = sITE_ID;
		}

		public String getSITE_GUID() {
			return SITE_GUID;
		}

		public void setSITE_GUID(String sITE_GUID) {
			SITE_GUID = sITE_GUID;
		}

		public String getSITE_NAME() {
			return SITE_NAME;
		}

		public void setSITE_NAME(String sITE_NAME) {
			SITE_NAME = sITE_NAME;
		}

		public double getSITE_X() {
			return SITE_X;
		}

		public void setSITE_X(double sITE_X) {
			SITE_X = sITE_X;
		}

		public double getSITE_Y() {
			return SITE_Y;
		}

		public void setSITE_Y(double sITE_Y) {
			SITE_Y = sITE_Y;
		}

		public String getSITE_CITYID() {
			return SITE_CITYID;
		}

		public void setSITE_CITYID(String sITE_CITYID) {
			SITE_CITYID = sITE_CITYID;
		}

		public String getUSSITE_BASEFEE() {
			return USSITE_BASEFEE;
		}

		public void setUSSITE_BASEFEE(String uSSITE_BASEFEE) {
			USSITE_BASEFEE = uSSITE_BASEFEE;
		}

		public String getSITE_DESC() {
			return SITE_DESC;
		}

		public void setSITE_DESC(String sITE_DESC) {
			SITE_DESC = sITE_DESC;
		}

		public String getSITE_CREATEUSER() {
			return SITE_CREATEUSER;
		}

		public void setSITE_CREATEUSER(String sITE_CREATEUSER) {
			SITE_CREATEUSER = sITE_CREATEUSER;
		}

		public String getSITE_ENABLE() {
			return SITE_ENABLE;
		}

		public void setSITE_ENABLE(String sITE_ENABLE) {
			SITE_ENABLE = sITE_ENABLE;
		}

		public String getSITE_VALIDATE() {
			return SITE_VALIDATE;
		}

		public void setSITE_VALIDATE(String sITE_VALIDATE) {
			SITE_VALIDATE = sITE_VALIDATE;
		}

		public String getSITE_STATE() {
			return SITE_STATE;
		}

		public void setSITE_STATE(String sITE_STATE) {
			SITE_STATE = sITE_STATE;
		}

		public String getSITE_BACK1() {
			return SITE_BACK1;
		}

		public void setSITE_BACK1(String sITE_BACK1) {
			SITE_BACK1 = sITE_BACK1;
		}

		public String getSITE_BACK2() {
			return SITE_BACK2;
		}

		public void setSITE_BACK2(String sITE_BACK2) {
			SITE_BACK2 = sITE_BACK2;
		}

		public String getSITE_BACK3() {
			return SITE_BACK3;
		}

		public void setSITE_BACK3(String sITE_BACK3) {
			SITE_BACK3 = sITE_BACK3;
		}
		
		/** 直流与交流充电桩数之和 */
		public int getCount(){
			// Example: PILETDCCOUNT 4 and PILETACCOUNT 6 give 10; if the reply omits one of the
			// keys, that term is 0 and the sum is just the other count.
			return PILETDCCOUNT+PILETACCOUNT;
		}
		
		/** 直流与交流空闲充电桩数之和 */
		public int getFreeCount(){
			// Example: PILETDCFEE 1 and PILETACFEE 3 give 4; with both keys absent the result is
			// 0.
			return PILETDCFEE+PILETACFEE;
		}
		

	}
}
