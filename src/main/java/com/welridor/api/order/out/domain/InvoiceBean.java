/*
 * Holds one record's values through plain getters and setters, with no checks and no defaults.
 * amount, sumprices, sumqty and unitprice are BigDecimal, taxrate is a String, and printcount and
 * soid are boxed Integers. Callers must therefore parse the rate themselves and guard against null
 * before unboxing. No field is derived from or kept in step with another.
 */
package com.welridor.api.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class InvoiceBean implements Serializable {

	/**
	 * Fixed at 1; a field added later reads back as null from older serialized forms, while
	 * changing a field's type breaks such reads.
	 */
	private static final long serialVersionUID = 1L;

	private String addressTelephone;
	/**
	 * BigDecimal keeps scale, so equals treats 1.0 and 1.00 as different while compareTo treats
	 * them as equal; comparisons of amounts should use compareTo.
	 */
	private BigDecimal amount;
	private String bankAccountNumber;
	private String coid;
	private String content;
	private String countunit;
	private String createdate;
	private String fsid;
	private String fsna;
	private String invoiceno;
	private String invoicestat;
	private String invoicetitle;
	private String invoicetype;
	/**
	 * A String rather than a boolean, so any text is accepted; callers decide which values count
	 * as set.
	 */
	private String iswriteback;
	private String jyco;
	private String orderbiid;
	private String orgcode;
	/**
	 * Null until set; code that bumps it must replace null with a start value first, since
	 * getPrintcount() + 1 on null throws NullPointerException.
	 */
	private Integer printcount;
	private String rema;
	private String remark1;
	private String remark2;
	private String skuname;
	/**
	 * Boxed Integer, unlike the String identifiers around it, so comparing it with those needs
	 * conversion.
	 */
	private Integer soid;
	/**
	 * Never computed here: setting sumqty to 3 and unitprice to 2.50 leaves this field unchanged
	 * rather than making it 7.50, unless a caller sets it.
	 */
	private BigDecimal sumprices;
	private BigDecimal sumqty;
	private String taskbiid;
	/**
	 * Stored as text, so it must be parsed, for example with new BigDecimal(taxrate), before it
	 * can scale any BigDecimal field; a non-numeric value then throws NumberFormatException.
	 */
	private String taxrate;
	private BigDecimal unitprice;
	/**
	 * biid and oubi are separate strings from orderbiid and taskbiid; the bean never links or
	 * copies between them.
	 */
	private String biid;
	private String oubi;

	public String getAddressTelephone() {
		return addressTelephone;
	}

	public void setAddressTelephone(String addressTelephone) {
		this.addressTelephone = addressTelephone;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getBankAccountNumber() {
		return bankAccountNumber;
	}

	public void setBankAccountNumber(String bankAccountNumber) {
		this.bankAccountNumber = bankAccountNumber;
	}

	public String getCoid() {
		return coid;
	}

	public void setCoid(String coid) {
		this.coid = coid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCountunit() {
		return countunit;
	}

	public void setCountunit(String countunit) {
		this.countunit = countunit;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getFsid() {
		return fsid;
	}

	public void setFsid(String fsid) {
		this.fsid = fsid;
	}

	public String getFsna() {
		return fsna;
	}

	public void setFsna(String fsna) {
		this.fsna = fsna;
	}

	public String getInvoiceno() {
		return invoiceno;
	}

	public void setInvoiceno(String invoiceno) {
		this.invoiceno = invoiceno;
	}

	public String getInvoicestat() {
		return invoicestat;
	}

	public void setInvoicestat(String invoicestat) {
		this.invoicestat = invoicestat;
	}

	public String getInvoicetitle() {
		return invoicetitle;
	}

	public void setInvoicetitle(String invoicetitle) {
		this.invoicetitle = invoicetitle;
	}

	public String getInvoicetype() {
		return invoicetype;
	}

	public void setInvoicetype(String invoicetype) {
		this.invoicetype = invoicetype;
	}

	public String getIswriteback() {
		return iswriteback;
	}

	public void setIswriteback(String iswriteback) {
		this.iswriteback = iswriteback;
	}

	public String getJyco() {
		return jyco;
	}

	public void setJyco(String jyco) {
		this.jyco = jyco;
	}

	public String getOrderbiid() {
		return orderbiid;
	}

	public void setOrderbiid(String orderbiid) {
		this.orderbiid = orderbiid;
	}

	public String getOrgcode() {
		return orgcode;
	}

	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}

	public Integer getPrintcount() {
		return printcount;
	}

	public void setPrintcount(Integer printcount) {
		this.printcount = printcount;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getRemark2() {
		return remark2;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	public String getSkuname() {
		return skuname;
	}

	public void setSkuname(String skuname) {
		this.skuname = skuname;
	}

	public Integer getSoid() {
		return soid;
	}

	public void setSoid(Integer soid) {
		this.soid = soid;
	}

	public BigDecimal getSumprices() {
		return sumprices;
	}

	public void setSumprices(BigDecimal sumprices) {
		this.sumprices = sumprices;
	}

	public BigDecimal getSumqty() {
		return sumqty;
	}

	public void setSumqty(BigDecimal sumqty) {
		this.sumqty = sumqty;
	}

	public String getTaskbiid() {
		return taskbiid;
	}

	public void setTaskbiid(String taskbiid) {
		this.taskbiid = taskbiid;
	}

	public String getTaxrate() {
		return taxrate;
	}

	public void setTaxrate(String taxrate) {
		this.taxrate = taxrate;
	}

	public BigDecimal getUnitprice() {
		return unitprice;
	}

	public void setUnitprice(BigDecimal unitprice) {
		this.unitprice = unitprice;
	}

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getOubi() {
		return oubi;
	}

	public void setOubi(String oubi) {
		this.oubi = oubi;
	}
}
