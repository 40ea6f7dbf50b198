/*
 * Holds a site list reply: Data is an array of Site entries, and Jackson binds each entry's name,
 * address, two counts, source and position from capitalised JSON keys. Both the reply class and
 * each Site declare a fixed serialVersionUID for Java serialization.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ChargeSiteBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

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

		@JsonProperty("SiteName")
		private String SiteName;

		@JsonProperty("Address")
		private String Address;

		/**
		 * Total and Enable are ints, so absent keys read as 0.
		 */
		@JsonProperty("Total")
		private int Total;

		@JsonProperty("Enable")
		private int Enable;

		@JsonProperty("Source")
		private String Source;

		/**
		 * Lat and Lng arrive as text, not numbers, so callers parse them before using them as a
		 * position; ChargingSiteBean holds its coordinates as doubles instead.
		 */
		@JsonProperty("Lat")
		private String Lat;

		@JsonProperty("Lng")
		private String Lng;

		public String get_SiteName() {
			return SiteName;
		}

		public void set_SiteName(String siteName) {
			SiteName = siteName;
		}

		public String get_Address() {
			return Address;
		}

		public void set_Address(String address) {
			Address = address;
		}

		public int get_Total() {
			return Total;
		}

		public void set_Total(int total) {
			Total = total;
		}

		public int get_Enable() {
			return Enable;
		}

		public void set_Enable(int enable) {
			Enable = enable;
		}

		public String get_Source() {
			return Source;
		}

		public void set_Source(String source) {
			Source = source;
		}

		public String get_Lat() {
			return Lat;
		}

		public void set_Lat(String lat) {
			Lat = lat;
		}

		public String get_Lng() {
			return Lng;
		}

		public void set_Lng(String lng) {
			Lng = lng;
		}

	}
}
