/*
 * Carries sixteen string fields as a mutable, serializable bean, each with a getter and setter
 * that store and return the value unchanged. Every field is text, the numeric-looking ones
 * included, so no parsing, range or format check happens here and whatever the caller passes, null
 * included, is kept as given.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class JDConfirmBean implements Serializable {

	/**
	 * The fixed serialVersionUID keeps older serialized copies readable after fields are added; a
	 * field absent from an older stream comes back null.
	 */
	private static final long serialVersionUID = 1L;

	private String biid;
	private String soco;
	private String lpid;
	private String lpco;
	private String whco;
	private String owco;
	/**
	 * count, weight and volume are held as strings, so a value such as "2.50" keeps its exact
	 * characters, and any conversion to a number, along with its failure on bad text, is left to
	 * the caller.
	 */
	private String count;
	private String weight;
	private String volume;
	/**
	 * The seven fields from here down share the r prefix and are likewise stored untouched: none
	 * is split, trimmed or combined with another.
	 */
	private String rprov;
	private String rcity;
	private String rarea;
	private String raddress;
	private String rphone;
	private String rname;
	private String rpost;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getSoco() {
		return soco;
	}

	public void setSoco(String soco) {
		this.soco = soco;
	}

	public String getLpid() {
		return lpid;
	}

	public void setLpid(String lpid) {
		this.lpid = lpid;
	}

	public String getLpco() {
		return lpco;
	}

	public void setLpco(String lpco) {
		this.lpco = lpco;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getRprov() {
		return rprov;
	}

	public void setRprov(String rprov) {
		this.rprov = rprov;
	}

	public String getRcity() {
		return rcity;
	}

	public void setRcity(String rcity) {
		this.rcity = rcity;
	}

	public String getRarea() {
		return rarea;
	}

	public void setRarea(String rarea) {
		this.rarea = rarea;
	}

	public String getRaddress() {
		return raddress;
	}

	public void setRaddress(String raddress) {
		this.raddress = raddress;
	}

	public String getRphone() {
		return rphone;
	}

	public void setRphone(String rphone) {
		this.rphone = rphone;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getRpost() {
		return rpost;
	}

	public void setRpost(String rpost) {
		this.rpost = rpost;
	}
}
