// Stand-in for the ESB interface's ZrfcWmsAgeHead (com.welridor.api.interfaces.esb): SAP stock-age head.
package com.welridor.api.interfaces.esb.domain;

import java.io.Serializable;
import java.util.List;

public class ZrfcWmsAgeHead implements Serializable {

	private static final long serialVersionUID = 1L;

	private String whco;
	private String MATNR;
	private String WERKS;
	private String MANDT;
	private String LGORT;
	private String BASEID;
	private String MENGE;
	private String ETDAT;
	private String LFGJA;
	private String LFMON;
	private String ERTIM;
	private String SDAY;
	private List<ZrfcWmsAgeDetail> details;

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getMATNR() {
		return MATNR;
	}

	public void setMATNR(String MATNR) {
		this.MATNR = MATNR;
	}

	public String getWERKS() {
		return WERKS;
	}

	public void setWERKS(String WERKS) {
		this.WERKS = WERKS;
	}

	public String getMANDT() {
		return MANDT;
	}

	public void setMANDT(String MANDT) {
		this.MANDT = MANDT;
	}

	public String getLGORT() {
		return LGORT;
	}

	public void setLGORT(String LGORT) {
		this.LGORT = LGORT;
	}

	public String getBASEID() {
		return BASEID;
	}

	public void setBASEID(String BASEID) {
		this.BASEID = BASEID;
	}

	public String getMENGE() {
		return MENGE;
	}

	public void setMENGE(String MENGE) {
		this.MENGE = MENGE;
	}

	public String getETDAT() {
		return ETDAT;
	}

	public void setETDAT(String ETDAT) {
		this.ETDAT = ETDAT;
	}

	public String getLFGJA() {
		return LFGJA;
	}

	public void setLFGJA(String LFGJA) {
		this.LFGJA = LFGJA;
	}

	public String getLFMON() {
		return LFMON;
	}

	public void setLFMON(String LFMON) {
		this.LFMON = LFMON;
	}

	public String getERTIM() {
		return ERTIM;
	}

	public void setERTIM(String ERTIM) {
		this.ERTIM = ERTIM;
	}

	public String getSDAY() {
		return SDAY;
	}

	public void setSDAY(String SDAY) {
		this.SDAY = SDAY;
	}

	public List<ZrfcWmsAgeDetail> getDetails() {
		return details;
	}

	public void setDetails(List<ZrfcWmsAgeDetail> details) {
		this.details = details;
	}
}
