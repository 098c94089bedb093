/*
 * Holds the values for one printed record as a serializable JavaBean in which every field is a
 * String. Counts and totals such as goodsTotal, num, numb and tawe therefore arrive already
 * formatted and are never checked as numbers here. The from* and to* fields form two parallel
 * groups of name, mobile, address and city, with toArea and toprovince only on the to side. Each
 * getter and setter passes its field through unchanged; no method builds, trims or joins these
 * values.
 */
package com.welridor.order.out.domain.print;

import java.io.Serializable;

public class ExportOrderPrintBean implements Serializable {

	/**
	 * With the UID fixed at 1L, streams written before a field was added still deserialize, and
	 * the new field comes back null.
	 */
	private static final long serialVersionUID = 1L;

	private String account;
	private String custid;
	private String fromAddress;
	private String fromCity;
	private String fromMobile;
	private String fromName;
	/**
	 * lpco, lpid, KYElpid and JDlpid are four separate Strings; setting one leaves the others as
	 * they were.
	 */
	private String lpco;
	private String whco;
	/**
	 * orderBiid, taskBiid and ltmaBiid are independent; nothing here derives one from another.
	 */
	private String orderBiid;
	private String lpid;
	/**
	 * goodsTotal is a String, so no arithmetic or rounding happens in this class, and an empty or
	 * non-numeric value is stored as given.
	 */
	private String goodsTotal;
	private String toName;
	private String toMobile;
	private String toAddress;
	private String toCity;
	private String taskBiid;
	/**
	 * buyerrema and sellerrema are kept apart and are never merged into one text here.
	 */
	private String buyerrema;
	private String sellerrema;
	/**
	 * shortAddress is set on its own and is not derived from toAddress or fromAddress.
	 */
	private String shortAddress;
	private String packageCenterName;
	private String packageCenterCode;
	/**
	 * num and numb are separate fields; setting one does not change the other.
	 */
	private String num;
	/**
	 * ptdt and padt are kept as plain Strings and are never parsed as dates, so their format is
	 * whatever the caller supplied.
	 */
	private String ptdt;
	private String tawe;
	private String waid;
	private String shna;
	private String padt;
	private String ltmaBiid;
	private String toArea;
	private String numb;
	/**
	 * Under the JavaBeans Introspector rule, a name whose first two letters are upper case is not
	 * decapitalized, so getKYElpid and getJDlpid give the property names KYElpid and JDlpid, the
	 * same as the field names.
	 */
	private String KYElpid;
	private String JDlpid;
	/**
	 * toprovince is all lower case, unlike toCity and toArea, so anything that looks up the
	 * property by name must use this exact spelling.
	 */
	private String toprovince;
	private String sfdd;
	private String ysjd;
	private String yanshi;
	private String site;
	/**
	 * sfid/sfna and mdid/mdna are set independently; no method keeps a pair in step.
	 */
	private String sfid;
	private String sfna;
	private String mdid;
	private String mdna;
	/**
	 * newinvo is one more plain String; like the others, it is null until set.
	 */
	private String newinvo;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getCustid() {
		return custid;
	}

	public void setCustid(String custid) {
		this.custid = custid;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getFromCity() {
		return fromCity;
	}

	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}

	public String getFromMobile() {
		return fromMobile;
	}

	public void setFromMobile(String fromMobile) {
		this.fromMobile = fromMobile;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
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

	public String getOrderBiid() {
		return orderBiid;
	}

	public void setOrderBiid(String orderBiid) {
		this.orderBiid = orderBiid;
	}

	public String getLpid() {
		return lpid;
	}

	public void setLpid(String lpid) {
		this.lpid = lpid;
	}

	public String getGoodsTotal() {
		return goodsTotal;
	}

	public void setGoodsTotal(String goodsTotal) {
		this.goodsTotal = goodsTotal;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public String getToMobile() {
		return toMobile;
	}

	public void setToMobile(String toMobile) {
		this.toMobile = toMobile;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public String getToCity() {
		return toCity;
	}

	public void setToCity(String toCity) {
		this.toCity = toCity;
	}

	public String getTaskBiid() {
		return taskBiid;
	}

	public void setTaskBiid(String taskBiid) {
		this.taskBiid = taskBiid;
	}

	public String getBuyerrema() {
		return buyerrema;
	}

	public void setBuyerrema(String buyerrema) {
		this.buyerrema = buyerrema;
	}

	public String getSellerrema() {
		return sellerrema;
	}

	public void setSellerrema(String sellerrema) {
		this.sellerrema = sellerrema;
	}

	public String getShortAddress() {
		return shortAddress;
	}

	public void setShortAddress(String shortAddress) {
		this.shortAddress = shortAddress;
	}

	public String getPackageCenterName() {
		return packageCenterName;
	}

	public void setPackageCenterName(String packageCenterName) {
		this.packageCenterName = packageCenterName;
	}

	public String getPackageCenterCode() {
		return packageCenterCode;
	}

	public void setPackageCenterCode(String packageCenterCode) {
		this.packageCenterCode = packageCenterCode;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPtdt() {
		return ptdt;
	}

	public void setPtdt(String ptdt) {
		this.ptdt = ptdt;
	}

	public String getTawe() {
		return tawe;
	}

	public void setTawe(String tawe) {
		this.tawe = tawe;
	}

	public String getWaid() {
		return waid;
	}

	public void setWaid(String waid) {
		this.waid = waid;
	}

	public String getShna() {
		return shna;
	}

	public void setShna(String shna) {
		this.shna = shna;
	}

	public String getPadt() {
		return padt;
	}

	public void setPadt(String padt) {
		this.padt = padt;
	}

	public String getLtmaBiid() {
		return ltmaBiid;
	}

	public void setLtmaBiid(String ltmaBiid) {
		this.ltmaBiid = ltmaBiid;
	}

	public String getToArea() {
		return toArea;
	}

	public void setToArea(String toArea) {
		this.toArea = toArea;
	}

	public String getNumb() {
		return numb;
	}

	public void setNumb(String numb) {
		this.numb = numb;
	}

	public String getKYElpid() {
		return KYElpid;
	}

	public void setKYElpid(String KYElpid) {
		this.KYElpid = KYElpid;
	}

	public String getJDlpid() {
		return JDlpid;
	}

	public void setJDlpid(String JDlpid) {
		this.JDlpid = JDlpid;
	}

	public String getToprovince() {
		return toprovince;
	}

	public void setToprovince(String toprovince) {
		this.toprovince = toprovince;
	}

	public String getSfdd() {
		return sfdd;
	}

	public void setSfdd(String sfdd) {
		this.sfdd = sfdd;
	}

	public String getYsjd() {
		return ysjd;
	}

	public void setYsjd(String ysjd) {
		this.ysjd = ysjd;
	}

	public String getYanshi() {
		return yanshi;
	}

	public void setYanshi(String yanshi) {
		this.yanshi = yanshi;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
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

	public String getNewinvo() {
		return newinvo;
	}

	public void setNewinvo(String newinvo) {
		this.newinvo = newinvo;
	}
}
