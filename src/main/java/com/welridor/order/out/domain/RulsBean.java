/*
 * Holds a large set of independent values as a serializable JavaBean. Most fields are Strings;
 * billinty, billtale, cuid, iscompy, obmaLpid, ornu, pkva, sonu, taskNU, trace and warea are
 * Integers. Each getter returns its field and each setter stores its argument as is. No field
 * depends on another, and no method validates, parses or combines values, so any mix of nulls and
 * contents is accepted.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class RulsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biidnu;
	/**
	 * billinty and billtale are Integers, while inty and tale are Strings; they are separate
	 * fields, and nothing here converts or copies between them.
	 */
	private Integer billinty;
	private Integer billtale;
	private String coid;
	/**
	 * cuid is an Integer and coid a String, so the two cannot be compared or copied into each
	 * other without conversion.
	 */
	private Integer cuid;
	private String cuin;
	private String eddt;
	private String edna;
	private String edus;
	private String gonu;
	private String id;
	/**
	 * incoNUe and incoNUs are unrelated to this class; it does not check their order and does not
	 * require both to be set.
	 */
	private String incoNUe;
	private String incoNUs;
	private String inty;
	private String invo;
	/**
	 * isJh, isbi, isinvo and isstrf are Strings, not booleans, and iscompy is an Integer. A caller
	 * must test their contents itself, and any of them can be null.
	 */
	private String isJh;
	private String isbi;
	private Integer iscompy;
	private String isinvo;
	private String isstrf;
	private String lico;
	private String lpin;
	/**
	 * obmaLpid is an Integer, while lpin and lico are Strings; setting one leaves the others
	 * unchanged.
	 */
	private Integer obmaLpid;
	private String orid;
	private Integer ornu;
	/**
	 * owidlist and platlist each hold a single String, not a collection; this class does no
	 * splitting or joining.
	 */
	private String owidlist;
	/**
	 * padtEnd and padtStart are stored as given: they are not parsed as dates, and nothing checks
	 * that one comes before the other.
	 */
	private String padtEnd;
	private String padtStart;
	private Integer pkva;
	private String platlist;
	private String pret;
	private String prov;
	private String runa;
	private String shco;
	/**
	 * skue and skus, like the other pairs, are stored independently, and either may be null or
	 * empty.
	 */
	private String skue;
	private String skus;
	private Integer sonu;
	private String tale;
	/**
	 * taskNU, trace and the other Integer fields start null; unboxing any of them to int before
	 * its setter runs throws NullPointerException.
	 */
	private Integer taskNU;
	private Integer trace;
	private String vaty;
	private Integer warea;
	private String whco;
	private String whfl;
	/**
	 * Default Java serialization matches fields by name, not by position, so declaring biid last
	 * does not affect stored streams.
	 */
	private String biid;

	public String getBiidnu() {
		return biidnu;
	}

	public void setBiidnu(String biidnu) {
		this.biidnu = biidnu;
	}

	public Integer getBillinty() {
		return billinty;
	}

	public void setBillinty(Integer billinty) {
		this.billinty = billinty;
	}

	public Integer getBilltale() {
		return billtale;
	}

	public void setBilltale(Integer billtale) {
		this.billtale = billtale;
	}

	public String getCoid() {
		return coid;
	}

	public void setCoid(String coid) {
		this.coid = coid;
	}

	public Integer getCuid() {
		return cuid;
	}

	public void setCuid(Integer cuid) {
		this.cuid = cuid;
	}

	public String getCuin() {
		return cuin;
	}

	public void setCuin(String cuin) {
		this.cuin = cuin;
	}

	public String getEddt() {
		return eddt;
	}

	public void setEddt(String eddt) {
		this.eddt = eddt;
	}

	public String getEdna() {
		return edna;
	}

	public void setEdna(String edna) {
		this.edna = edna;
	}

	public String getEdus() {
		return edus;
	}

	public void setEdus(String edus) {
		this.edus = edus;
	}

	public String getGonu() {
		return gonu;
	}

	public void setGonu(String gonu) {
		this.gonu = gonu;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIncoNUe() {
		return incoNUe;
	}

	public void setIncoNUe(String incoNUe) {
		this.incoNUe = incoNUe;
	}

	public String getIncoNUs() {
		return incoNUs;
	}

	public void setIncoNUs(String incoNUs) {
		this.incoNUs = incoNUs;
	}

	public String getInty() {
		return inty;
	}

	public void setInty(String inty) {
		this.inty = inty;
	}

	public String getInvo() {
		return invo;
	}

	public void setInvo(String invo) {
		this.invo = invo;
	}

	public String getIsJh() {
		return isJh;
	}

	public void setIsJh(String isJh) {
		this.isJh = isJh;
	}

	public String getIsbi() {
		return isbi;
	}

	public void setIsbi(String isbi) {
		this.isbi = isbi;
	}

	public Integer getIscompy() {
		return iscompy;
	}

	public void setIscompy(Integer iscompy) {
		this.iscompy = iscompy;
	}

	public String getIsinvo() {
		return isinvo;
	}

	public void setIsinvo(String isinvo) {
		this.isinvo = isinvo;
	}

	public String getIsstrf() {
		return isstrf;
	}

	public void setIsstrf(String isstrf) {
		this.isstrf = isstrf;
	}

	public String getLico() {
		return lico;
	}

	public void setLico(String lico) {
		this.lico = lico;
	}

	public String getLpin() {
		return lpin;
	}

	public void setLpin(String lpin) {
		this.lpin = lpin;
	}

	public Integer getObmaLpid() {
		return obmaLpid;
	}

	public void setObmaLpid(Integer obmaLpid) {
		this.obmaLpid = obmaLpid;
	}

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}

	public Integer getOrnu() {
		return ornu;
	}

	public void setOrnu(Integer ornu) {
		this.ornu = ornu;
	}

	public String getOwidlist() {
		return owidlist;
	}

	public void setOwidlist(String owidlist) {
		this.owidlist = owidlist;
	}

	public String getPadtEnd() {
		return padtEnd;
	}

	public void setPadtEnd(String padtEnd) {
		this.padtEnd = padtEnd;
	}

	public String getPadtStart() {
		return padtStart;
	}

	public void setPadtStart(String padtStart) {
		this.padtStart = padtStart;
	}

	public Integer getPkva() {
		return pkva;
	}

	public void setPkva(Integer pkva) {
		this.pkva = pkva;
	}

	public String getPlatlist() {
		return platlist;
	}

	public void setPlatlist(String platlist) {
		this.platlist = platlist;
	}

	public String getPret() {
		return pret;
	}

	public void setPret(String pret) {
		this.pret = pret;
	}

	public String getProv() {
		return prov;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public String getRuna() {
		return runa;
	}

	public void setRuna(String runa) {
		this.runa = runa;
	}

	public String getShco() {
		return shco;
	}

	public void setShco(String shco) {
		this.shco = shco;
	}

	public String getSkue() {
		return skue;
	}

	public void setSkue(String skue) {
		this.skue = skue;
	}

	public String getSkus() {
		return skus;
	}

	public void setSkus(String skus) {
		this.skus = skus;
	}

	public Integer getSonu() {
		return sonu;
	}

	public void setSonu(Integer sonu) {
		this.sonu = sonu;
	}

	public String getTale() {
		return tale;
	}

	public void setTale(String tale) {
		this.tale = tale;
	}

	public Integer getTaskNU() {
		return taskNU;
	}

	public void setTaskNU(Integer taskNU) {
		this.taskNU = taskNU;
	}

	public Integer getTrace() {
		return trace;
	}

	public void setTrace(Integer trace) {
		this.trace = trace;
	}

	public String getVaty() {
		return vaty;
	}

	public void setVaty(String vaty) {
		this.vaty = vaty;
	}

	public Integer getWarea() {
		return warea;
	}

	public void setWarea(Integer warea) {
		this.warea = warea;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getWhfl() {
		return whfl;
	}

	public void setWhfl(String whfl) {
		this.whfl = whfl;
	}

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}
}
