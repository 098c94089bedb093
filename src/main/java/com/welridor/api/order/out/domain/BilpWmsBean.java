/*
 * Holds one record's values in private fields, each read and written through a plain getter and
 * setter with no validation, conversion or default, so every field starts as null. The class
 * implements Serializable, and the nested list of OlpdBean entries is serialized along with it, so
 * those entries must also be serializable or writing an instance throws NotSerializableException.
 */
package com.welridor.api.order.out.domain;

import java.io.Serializable;
import java.util.List;

public class BilpWmsBean implements Serializable {

	/**
	 * Fixed at 1 so that stored serialized forms stay readable after compatible edits: a field
	 * added later reads back as null, but changing an existing field's type makes such reads fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String biid;
	/**
	 * Kept as a String; the bean neither parses nor checks its format, so ordering or comparing
	 * these values is left to the caller.
	 */
	private String crdt;
	private String lpco;
	private String lpid;
	private String mdid;
	private String mdna;
	/**
	 * Boxed Integer, like status and flag, so null means not set; unboxing a null, as in int n =
	 * bean.getNumb(), throws NullPointerException.
	 */
	private Integer numb;
	/**
	 * The getter returns and the setter keeps this same list reference without copying, so a
	 * caller adding to the returned list changes the bean's contents too.
	 */
	private List<OlpdBean> olpds;
	private String rema;
	private String sfid;
	private String sfna;
	private String site;
	private String usid;
	private String usna;
	/**
	 * Stored as a binary Double, so decimal inputs are approximate; for example 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private Double weig;
	private Integer status;
	private String oubi;
	private Integer flag;
	private String owco;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getLpco() {
		return lpco;
	}

	public void setLpco(String lpco) {
		this.lpco = lpco;
	}

	public String getLpid() {
		return lpid;
	}

	public void setLpid(String lpid) {
		this.lpid = lpid;
	}

	public String getMdid() {
		return mdid;
	}

	public void setMdid(String mdid) {
		this.mdid = mdid;
	}

	public String getMdna() {
		return mdna;
	}

	public void setMdna(String mdna) {
		this.mdna = mdna;
	}

	public Integer getNumb() {
		return numb;
	}

	public void setNumb(Integer numb) {
		this.numb = numb;
	}

	public List<OlpdBean> getOlpds() {
		return olpds;
	}

	public void setOlpds(List<OlpdBean> olpds) {
		this.olpds = olpds;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public String getSfid() {
		return sfid;
	}

	public void setSfid(String sfid) {
		this.sfid = sfid;
	}

	public String getSfna() {
		return sfna;
	}

	public void setSfna(String sfna) {
		this.sfna = sfna;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getUsid() {
		return usid;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

	public String getUsna() {
		return usna;
	}

	public void setUsna(String usna) {
		this.usna = usna;
	}

	public Double getWeig() {
		return weig;
	}

	public void setWeig(Double weig) {
		this.weig = weig;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getOubi() {
		return oubi;
	}

	public void setOubi(String oubi) {
		this.oubi = oubi;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}
}
