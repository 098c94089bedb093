// Stand-in for the ESB interface's ZrfcWmsGoodsmvtCreateSaleHead (com.welridor.api.interfaces.esb): SAP goods movement head.
package com.welridor.api.interfaces.esb.domain;

import java.io.Serializable;
import java.util.List;

public class ZrfcWmsGoodsmvtCreateSaleHead implements Serializable {

	private static final long serialVersionUID = 1L;

	private String GM_CODE;
	private String DOC_DATE;
	private String PSTNG_DATE;
	private String LFSNR;
	private String HEADER_TXT;
	private String PR_UNAME;
	private String EXT08;
	private String EXT09;
	private String EXT10;
	private String EXT11;
	private List<ZrfcWmsGoodsmvtCreateSaleDetail> details;

	public String getGM_CODE() {
		return GM_CODE;
	}

	public void setGM_CODE(String GM_CODE) {
		this.GM_CODE = GM_CODE;
	}

	public String getDOC_DATE() {
		return DOC_DATE;
	}

	public void setDOC_DATE(String DOC_DATE) {
		this.DOC_DATE = DOC_DATE;
	}

	public String getPSTNG_DATE() {
		return PSTNG_DATE;
	}

	public void setPSTNG_DATE(String PSTNG_DATE) {
		this.PSTNG_DATE = PSTNG_DATE;
	}

	public String getLFSNR() {
		return LFSNR;
	}

	public void setLFSNR(String LFSNR) {
		this.LFSNR = LFSNR;
	}

	public String getHEADER_TXT() {
		return HEADER_TXT;
	}

	public void setHEADER_TXT(String HEADER_TXT) {
		this.HEADER_TXT = HEADER_TXT;
	}

	public String getPR_UNAME() {
		return PR_UNAME;
	}

	public void setPR_UNAME(String PR_UNAME) {
		this.PR_UNAME = PR_UNAME;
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

	public List<ZrfcWmsGoodsmvtCreateSaleDetail> getDetails() {
		return details;
	}

	public void setDetails(List<ZrfcWmsGoodsmvtCreateSaleDetail> details) {
		this.details = details;
	}
}
