/*
 * Serializable holder of thirty-six String fields, all reached through plain getters and setters
 * that store and return the given text unchanged. Twenty of them form a numbered quantity family,
 * qty and qty1 through qty19, and the rest are single values. Since every field is text, no number
 * or date is parsed here, and each field reads back null until its setter has run.
 */
package com.welridor.order.out.domain.report;

import java.io.Serializable;

public class WahoageBean implements Serializable {

	/**
	 * The serial version is fixed at 1L, so adding fields keeps older serialized instances
	 * loadable with new fields null, while changing a field's type breaks loading them.
	 */
	private static final long serialVersionUID = 1L;

	private String asco;
	private String cpid;
	private String inco;
	/**
	 * Every quantity is a String, so totalling them means parsing each one first; new
	 * BigDecimal(null) throws NullPointerException and new BigDecimal("") throws
	 * NumberFormatException, so unset or empty values need handling before arithmetic.
	 */
	private String qty;
	private String qty1;
	/**
	 * Declaration order runs qty1, qty10 to qty19, then qty2 to qty9, and reflection does not
	 * promise any field order anyway, so code mapping an index to a field must go by the numeric
	 * suffix, e.g. index 10 to setQty10.
	 */
	private String qty10;
	private String qty11;
	private String qty12;
	private String qty13;
	private String qty14;
	private String qty15;
	private String qty16;
	private String qty17;
	private String qty18;
	private String qty19;
	private String qty2;
	private String qty3;
	private String qty4;
	private String qty5;
	private String qty6;
	private String qty7;
	private String qty8;
	private String qty9;
	private String spid;
	private String whco;
	private String gna;
	private String gco;
	/**
	 * day is text, so arithmetic on it needs parsing first, and the bean accepts any value,
	 * including negative or empty ones.
	 */
	private String day;
	private String inna;
	/**
	 * matnr, werks, mandt, lgort and menge are further String fields with the same unchecked
	 * accessors; menge, like the qty fields, is typed String rather than numeric.
	 */
	private String matnr;
	private String werks;
	private String mandt;
	private String lgort;
	private String baseid;
	private String menge;

	public String getAsco() {
		return asco;
	}

	public void setAsco(String asco) {
		this.asco = asco;
	}

	public String getCpid() {
		return cpid;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getQty1() {
		return qty1;
	}

	public void setQty1(String qty1) {
		this.qty1 = qty1;
	}

	public String getQty10() {
		return qty10;
	}

	public void setQty10(String qty10) {
		this.qty10 = qty10;
	}

	public String getQty11() {
		return qty11;
	}

	public void setQty11(String qty11) {
		this.qty11 = qty11;
	}

	public String getQty12() {
		return qty12;
	}

	public void setQty12(String qty12) {
		this.qty12 = qty12;
	}

	public String getQty13() {
		return qty13;
	}

	public void setQty13(String qty13) {
		this.qty13 = qty13;
	}

	public String getQty14() {
		return qty14;
	}

	public void setQty14(String qty14) {
		this.qty14 = qty14;
	}

	public String getQty15() {
		return qty15;
	}

	public void setQty15(String qty15) {
		this.qty15 = qty15;
	}

	public String getQty16() {
		return qty16;
	}

	public void setQty16(String qty16) {
		this.qty16 = qty16;
	}

	public String getQty17() {
		return qty17;
	}

	public void setQty17(String qty17) {
		this.qty17 = qty17;
	}

	public String getQty18() {
		return qty18;
	}

	public void setQty18(String qty18) {
		this.qty18 = qty18;
	}

	public String getQty19() {
		return qty19;
	}

	public void setQty19(String qty19) {
		this.qty19 = qty19;
	}

	public String getQty2() {
		return qty2;
	}

	public void setQty2(String qty2) {
		this.qty2 = qty2;
	}

	public String getQty3() {
		return qty3;
	}

	public void setQty3(String qty3) {
		this.qty3 = qty3;
	}

	public String getQty4() {
		return qty4;
	}

	public void setQty4(String qty4) {
		this.qty4 = qty4;
	}

	public String getQty5() {
		return qty5;
	}

	public void setQty5(String qty5) {
		this.qty5 = qty5;
	}

	public String getQty6() {
		return qty6;
	}

	public void setQty6(String qty6) {
		this.qty6 = qty6;
	}

	public String getQty7() {
		return qty7;
	}

	public void setQty7(String qty7) {
		this.qty7 = qty7;
	}

	public String getQty8() {
		return qty8;
	}

	public void setQty8(String qty8) {
		this.qty8 = qty8;
	}

	public String getQty9() {
		return qty9;
	}

	public void setQty9(String qty9) {
		this.qty9 = qty9;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getGna() {
		return gna;
	}

	public void setGna(String gna) {
		this.gna = gna;
	}

	public String getGco() {
		return gco;
	}

	public void setGco(String gco) {
		this.gco = gco;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getInna() {
		return inna;
	}

	public void setInna(String inna) {
		this.inna = inna;
	}

	public String getMatnr() {
		return matnr;
	}

	public void setMatnr(String matnr) {
		this.matnr = matnr;
	}

	public String getWerks() {
		return werks;
	}

	public void setWerks(String werks) {
		this.werks = werks;
	}

	public String getMandt() {
		return mandt;
	}

	public void setMandt(String mandt) {
		this.mandt = mandt;
	}

	public String getLgort() {
		return lgort;
	}

	public void setLgort(String lgort) {
		this.lgort = lgort;
	}

	public String getBaseid() {
		return baseid;
	}

	public void setBaseid(String baseid) {
		this.baseid = baseid;
	}

	public String getMenge() {
		return menge;
	}

	public void setMenge(String menge) {
		this.menge = menge;
	}
}
