// Stand-in for the ESB interface's ZrfcWmsEbelnSaleDetail (com.welridor.api.interfaces.esb): SAP purchase order line.
package com.welridor.api.interfaces.esb.domain;

import java.io.Serializable;

public class ZrfcWmsEbelnSaleDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String BILLNO;
	private String PO_ITEM;
	private String MATERIAL;
	private String PLANT;
	private String STGE_LOC;
	private String PREQ_NAME;
	private String QUANTITY;
	private String PLANT2;
	private String ITEM_TEXT;
	private String LGPBE2;

	public String getBILLNO() {
		return BILLNO;
	}

	public void setBILLNO(String BILLNO) {
		this.BILLNO = BILLNO;
	}

	public String getPO_ITEM() {
		return PO_ITEM;
	}

	public void setPO_ITEM(String PO_ITEM) {
		this.PO_ITEM = PO_ITEM;
	}

	public String getMATERIAL() {
		return MATERIAL;
	}

	public void setMATERIAL(String MATERIAL) {
		this.MATERIAL = MATERIAL;
	}

	public String getPLANT() {
		return PLANT;
	}

	public void setPLANT(String PLANT) {
		this.PLANT = PLANT;
	}

	public String getSTGE_LOC() {
		return STGE_LOC;
	}

	public void setSTGE_LOC(String STGE_LOC) {
		this.STGE_LOC = STGE_LOC;
	}

	public String getPREQ_NAME() {
		return PREQ_NAME;
	}

	public void setPREQ_NAME(String PREQ_NAME) {
		this.PREQ_NAME = PREQ_NAME;
	}

	public String getQUANTITY() {
		return QUANTITY;
	}

	public void setQUANTITY(String QUANTITY) {
		this.QUANTITY = QUANTITY;
	}

	public String getPLANT2() {
		return PLANT2;
	}

	public void setPLANT2(String PLANT2) {
		this.PLANT2 = PLANT2;
	}

	public String getITEM_TEXT() {
		return ITEM_TEXT;
	}

	public void setITEM_TEXT(String ITEM_TEXT) {
		this.ITEM_TEXT = ITEM_TEXT;
	}

	public String getLGPBE2() {
		return LGPBE2;
	}

	public void setLGPBE2(String LGPBE2) {
		this.LGPBE2 = LGPBE2;
	}
}
