// Stand-in for the waybill service's BlipResponse (com.welridor.api.logistics.single): one waybill number issued for an order, or the error.
package com.welridor.api.logistics.single.domain;

import java.io.Serializable;

public class BlipResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private String errorMsg;
	private String loco;
	private String lpty;
	private String pcco;
	private String pcna;
	private String tsco;
	private String site;
	private String sfid;
	private String sfna;
	private String mdid;
	private String mdna;
	private String biid;
	private String lpco;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getLoco() {
		return loco;
	}

	public void setLoco(String loco) {
		this.loco = loco;
	}

	public String getLpty() {
		return lpty;
	}

	public void setLpty(String lpty) {
		this.lpty = lpty;
	}

	public String getPcco() {
		return pcco;
	}

	public void setPcco(String pcco) {
		this.pcco = pcco;
	}

	public String getPcna() {
		return pcna;
	}

	public void setPcna(String pcna) {
		this.pcna = pcna;
	}

	public String getTsco() {
		return tsco;
	}

	public void setTsco(String tsco) {
		this.tsco = tsco;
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

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getLpco() {
		return lpco;
	}

	public void setLpco(String lpco) {
		this.lpco = lpco;
	}
}
