// Stand-in for the ESB interface's ZrfcWmsEbelnSaleHead (com.welridor.api.interfaces.esb): SAP purchase order head.
package com.welridor.api.interfaces.esb.domain;

import java.io.Serializable;
import java.util.List;

public class ZrfcWmsEbelnSaleHead implements Serializable {

	private static final long serialVersionUID = 1L;

	private String BILLNO;
	private String COMP_CODE;
	private String DOC_TYPE;
	private String VENDOR;
	private String PURCH_ORG;
	private String PUR_GROUP;
	private String HEADR_TEXT;
	private String CHARG;
	private String LGPBE;
	private List<ZrfcWmsEbelnSaleDetail> details;

	public String getBILLNO() {
		return BILLNO;
	}

	public void setBILLNO(String BILLNO) {
		this.BILLNO = BILLNO;
	}

	public String getCOMP_CODE() {
		return COMP_CODE;
	}

	public void setCOMP_CODE(String COMP_CODE) {
		this.COMP_CODE = COMP_CODE;
	}

	public String getDOC_TYPE() {
		return DOC_TYPE;
	}

	public void setDOC_TYPE(String DOC_TYPE) {
		this.DOC_TYPE = DOC_TYPE;
	}

	public String getVENDOR() {
		return VENDOR;
	}

	public void setVENDOR(String VENDOR) {
		this.VENDOR = VENDOR;
	}

	public String getPURCH_ORG() {
		return PURCH_ORG;
	}

	public void setPURCH_ORG(String PURCH_ORG) {
		this.PURCH_ORG = PURCH_ORG;
	}

	public String getPUR_GROUP() {
		return PUR_GROUP;
	}

	public void setPUR_GROUP(String PUR_GROUP) {
		this.PUR_GROUP = PUR_GROUP;
	}

	public String getHEADR_TEXT() {
		return HEADR_TEXT;
	}

	public void setHEADR_TEXT(String HEADR_TEXT) {
		this.HEADR_TEXT = HEADR_TEXT;
	}

	public String getCHARG() {
		return CHARG;
	}

	public void setCHARG(String CHARG) {
		this.CHARG = CHARG;
	}

	public String getLGPBE() {
		return LGPBE;
	}

	public void setLGPBE(String LGPBE) {
		this.LGPBE = LGPBE;
	}

	public List<ZrfcWmsEbelnSaleDetail> getDetails() {
		return details;
	}

	public void setDetails(List<ZrfcWmsEbelnSaleDetail> details) {
		this.details = details;
	}
}
