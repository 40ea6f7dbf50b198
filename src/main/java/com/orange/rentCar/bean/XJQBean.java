/*
 * Models a list response: Jackson reads the "Data" object into XJQ, whose "ds" array becomes a
 * list of Ds entries. Each entry holds an id, a name, start, end and creation times as strings,
 * two double amounts and an int ct_isdel. The classes only carry data; nothing here filters, sorts
 * or checks the entries.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券
 */
public class XJQBean extends BaseBean {

	/**
	 * The field is itself named Data, and the annotation is what ties it to the capitalised "Data"
	 * key in the response.
	 */
	@JsonProperty("Data")
	private XJQ Data;

	public XJQ getData() {
		return Data;
	}

	public void setData(XJQ data) {
		this.Data = data;
	}

	
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class XJQ implements Serializable {
		
		private static final long serialVersionUID = 1L;

		/**
		 * No annotation is needed: Jackson finds this property through getDs and setDs, so its key
		 * is "ds", and an absent key leaves the list null rather than empty.
		 */
		private List<Ds> ds;
		
		
		public List<Ds> getDs() {
			return ds;
		}


		
		
		public void setDs(List<Ds> ds) {
			this.ds = ds;
		}

		
		/**
		 * Property names come from the setters, so setCt_id yields the key "ct_id" and every JSON
		 * key equals its field name. This class does not declare ignoreUnknown, so with default
		 * mapper settings an extra key inside an entry stops deserialization.
		 */
		public static class Ds implements Serializable {
		

		
	
		private int ct_id;
		private String ct_name;
		private String ct_starttime;
		private String ct_endtime;
		private String ct_setupname;
		private String ct_createtime;
		/**
		 * Absent amounts default to 0.0 and an absent ct_isdel to 0, since all three are
		 * primitives.
		 */
		private double ct_actualmoney;
		private int ct_isdel;
		private double ct_buymoney;
		
		public int getCt_id() {
			return ct_id;
		}
		public void setCt_id(int ct_id) {
			this.ct_id = ct_id;
		}
		public String getCt_name() {
			return ct_name;
		}
		public void setCt_name(String ct_name) {
			this.ct_name = ct_name;
		}
		public String getCt_starttime() {
			return ct_starttime;
		}
		public void setCt_starttime(String ct_starttime) {
			this.ct_starttime = ct_starttime;
		}
		public String getCt_endtime() {
			return ct_endtime;
		}
		public void setCt_endtime(String ct_endtime) {
			this.ct_endtime = ct_endtime;
		}
		public String getCt_setupname() {
			return ct_setupname;
		}
		public void setCt_setupname(String ct_setupname) {
			this.ct_setupname = ct_setupname;
		}
		public String getCt_createtime() {
			return ct_createtime;
		}
		public void setCt_createtime(String ct_createtime) {
			this.ct_createtime = ct_createtime;
		}
		public double getCt_actualmoney() {
			return ct_actualmoney;
		}
		public void setCt_actualmoney(double ct_actualmoney) {
			this.ct_actualmoney = ct_actualmoney;
		}
		public int getCt_isdel() {
			return ct_isdel;
		}
		public void setCt_isdel(int ct_isdel) {
			this.ct_isdel = ct_isdel;
		}
		public double getCt_buymoney() {
			return ct_buymoney;
		}
		public void setCt_buymoney(double ct_buymoney) {
			this.ct_buymoney = ct_buymoney;
		}
		
		}
	}
	
}
