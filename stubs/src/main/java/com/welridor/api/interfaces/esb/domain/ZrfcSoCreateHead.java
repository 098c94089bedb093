// Stand-in for the ESB interface's ZrfcSoCreateHead (com.welridor.api.interfaces.esb): SAP sales order head.
package com.welridor.api.interfaces.esb.domain;

import java.io.Serializable;
import java.util.List;

public class ZrfcSoCreateHead implements Serializable {

	private static final long serialVersionUID = 1L;

	private String BSTKD;
	private String HEAD_TYPE;
	private String COID;
	private String VKORG;
	private String KUNNR;
	private String KUNNR1;
	private String VTWEG;
	private String EXT08;
	private String EXT09;
	private String EXT10;
	private String EXT11;
	private String SPART;
	private String ADR;
	private String AUGRU;
	private String SHIP_COND;
	private List<ZrfcSoCreateDetail> details;

	public String getBSTKD() {
		return BSTKD;
	}

	public void setBSTKD(String BSTKD) {
		this.BSTKD = BSTKD;
	}

	public String getHEAD_TYPE() {
		return HEAD_TYPE;
	}

	public void setHEAD_TYPE(String HEAD_TYPE) {
		this.HEAD_TYPE = HEAD_TYPE;
	}

	public String getCOID() {
		return COID;
	}

	public void setCOID(String COID) {
		this.COID = COID;
	}

	public String getVKORG() {
		return VKORG;
	}

	public void setVKORG(String VKORG) {
		this.VKORG = VKORG;
	}

	public String getKUNNR() {
		return KUNNR;
	}

	public void setKUNNR(String KUNNR) {
		this.KUNNR = KUNNR;
	}

	public String getKUNNR1() {
		return KUNNR1;
	}

	public void setKUNNR1(String KUNNR1) {
		this.KUNNR1 = KUNNR1;
	}

	public String getVTWEG() {
		return VTWEG;
	}

	public void setVTWEG(String VTWEG) {
		this.VTWEG = VTWEG;
	}

	public String getEXT08() {
		return EXT08;
	}

	public void setEXT08(String EXT08) {
		this.EXT08 = EXT08;
	}

	public String getEXT09() {
		return EXT09;
	}

	public void setEXT09(String EXT09) {
		this.EXT09 = EXT09;
	}

	public String getEXT10() {
		return EXT10;
	}

	public void setEXT10(String EXT10) {
		this.EXT10 = EXT10;
	}

	public String getEXT11() {
		return EXT11;
	}

	public void setEXT11(String EXT11) {
		this.EXT11 = EXT11;
	}

	public String getSPART() {
		return SPART;
	}

	public void setSPART(String SPART) {
		this.SPART = SPART;
	}

	public String getADR() {
		return ADR;
	}

	public void setADR(String ADR) {
		this.ADR = ADR;
	}

	public String getAUGRU() {
		return AUGRU;
	}

	public void setAUGRU(String AUGRU) {
		this.AUGRU = AUGRU;
	}

	public String getSHIP_COND() {
		return SHIP_COND;
	}

	public void setSHIP_COND(String SHIP_COND) {
		this.SHIP_COND = SHIP_COND;
	}

	public List<ZrfcSoCreateDetail> getDetails() {
		return details;
	}

	public void setDetails(List<ZrfcSoCreateDetail> details) {
		this.details = details;
	}
}
