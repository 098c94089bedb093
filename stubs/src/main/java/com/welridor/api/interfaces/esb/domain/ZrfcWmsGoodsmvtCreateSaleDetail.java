// Stand-in for the ESB interface's ZrfcWmsGoodsmvtCreateSaleDetail (com.welridor.api.interfaces.esb): SAP goods movement line.
package com.welridor.api.interfaces.esb.domain;

import java.io.Serializable;

public class ZrfcWmsGoodsmvtCreateSaleDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String MATERIAL;
	private String PLANT;
	private String STGE_LOC;
	private String ENTRY_UOM;
	private String MOVE_TYPE;
	private String ENTRY_QNT;
	private String LFSNR;
	private String BATCH;
	private String COSTCENTER;
	private String GR_RCPT;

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

	public String getENTRY_UOM() {
		return ENTRY_UOM;
	}

	public void setENTRY_UOM(String ENTRY_UOM) {
		this.ENTRY_UOM = ENTRY_UOM;
	}

	public String getMOVE_TYPE() {
		return MOVE_TYPE;
	}

	public void setMOVE_TYPE(String MOVE_TYPE) {
		this.MOVE_TYPE = MOVE_TYPE;
	}

	public String getENTRY_QNT() {
		return ENTRY_QNT;
	}

	public void setENTRY_QNT(String ENTRY_QNT) {
		this.ENTRY_QNT = ENTRY_QNT;
	}

	public String getLFSNR() {
		return LFSNR;
	}

	public void setLFSNR(String LFSNR) {
		this.LFSNR = LFSNR;
	}

	public String getBATCH() {
		return BATCH;
	}

	public void setBATCH(String BATCH) {
		this.BATCH = BATCH;
	}

	public String getCOSTCENTER() {
		return COSTCENTER;
	}

	public void setCOSTCENTER(String COSTCENTER) {
		this.COSTCENTER = COSTCENTER;
	}

	public String getGR_RCPT() {
		return GR_RCPT;
	}

	public void setGR_RCPT(String GR_RCPT) {
		this.GR_RCPT = GR_RCPT;
	}
}
