// Stand-in for the ESB interface's ZrfcSoCreateDetail (com.welridor.api.interfaces.esb): SAP sales order line.
package com.welridor.api.interfaces.esb.domain;

import java.io.Serializable;

public class ZrfcSoCreateDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String POSNR;
	private String BSTKD;
	private String MATNR;
	private String KWMENG;
	private String ETDAT;
	private String WERKS;
	private String LGORT;
	private String KBETR;
	private String KBETR1;
	private String ITEM_CATEG;

	public String getPOSNR() {
		return POSNR;
	}

	public void setPOSNR(String POSNR) {
		this.POSNR = POSNR;
	}

	public String getBSTKD() {
		return BSTKD;
	}

	public void setBSTKD(String BSTKD) {
		this.BSTKD = BSTKD;
	}

	public String getMATNR() {
		return MATNR;
	}

	public void setMATNR(String MATNR) {
		this.MATNR = MATNR;
	}

	public String getKWMENG() {
		return KWMENG;
	}

	public void setKWMENG(String KWMENG) {
		this.KWMENG = KWMENG;
	}

	public String getETDAT() {
		return ETDAT;
	}

	public void setETDAT(String ETDAT) {
		this.ETDAT = ETDAT;
	}

	public String getWERKS() {
		return WERKS;
	}

	public void setWERKS(String WERKS) {
		this.WERKS = WERKS;
	}

	public String getLGORT() {
		return LGORT;
	}

	public void setLGORT(String LGORT) {
		this.LGORT = LGORT;
	}

	public String getKBETR() {
		return KBETR;
	}

	public void setKBETR(String KBETR) {
		this.KBETR = KBETR;
	}

	public String getKBETR1() {
		return KBETR1;
	}

	public void setKBETR1(String KBETR1) {
		this.KBETR1 = KBETR1;
	}

	public String getITEM_CATEG() {
		return ITEM_CATEG;
	}

	public void setITEM_CATEG(String ITEM_CATEG) {
		this.ITEM_CATEG = ITEM_CATEG;
	}
}
