// Stand-in for the warehouse common module's pack-box review head (com.welridor.common.wms).
package com.welridor.common.wms.domain;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UtilDateTime;
import java.io.Serializable;

public class PvmaMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String soco;
	private String soty;
	private String dety;
	private String boco;
	private String whco;
	private String whid;
	private String owco;
	private String cotl;
	private String orid;
	private String prum;
	private String opt;
	private Integer flag;
	private String rema;
	private String crus;
	private String crna;
	private String crdt;
	private String chus;
	private String chna;
	private String chdt;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getSoco() {
		return soco;
	}

	public void setSoco(String soco) {
		this.soco = soco;
	}

	public String getSoty() {
		return soty;
	}

	public void setSoty(String soty) {
		this.soty = soty;
	}

	public String getDety() {
		return dety;
	}

	public void setDety(String dety) {
		this.dety = dety;
	}

	public String getBoco() {
		return boco;
	}

	public void setBoco(String boco) {
		this.boco = boco;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}

	public String getCotl() {
		return cotl;
	}

	public void setCotl(String cotl) {
		this.cotl = cotl;
	}

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}

	public String getPrum() {
		return prum;
	}

	public void setPrum(String prum) {
		this.prum = prum;
	}

	public String getOpt() {
		return opt;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public String getCrus() {
		return crus;
	}

	public void setCrus(String crus) {
		this.crus = crus;
	}

	public String getCrna() {
		return crna;
	}

	public void setCrna(String crna) {
		this.crna = crna;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getChus() {
		return chus;
	}

	public void setChus(String chus) {
		this.chus = chus;
	}

	public String getChna() {
		return chna;
	}

	public void setChna(String chna) {
		this.chna = chna;
	}

	public String getChdt() {
		return chdt;
	}

	public void setChdt(String chdt) {
		this.chdt = chdt;
	}

	/** Fills the creator fields from the user and the current time. */
	public void setCreateUser(WelridorUser user) {
		this.crus = user.getUsid();
		this.crna = user.getUsna();
		this.crdt = UtilDateTime.getNowStringDateTime();
	}

	/** Fills the approver fields from the user and the current time. */
	public void setAppUser(WelridorUser user) {
		this.chus = user.getUsid();
		this.chna = user.getUsna();
		this.chdt = UtilDateTime.getNowStringDateTime();
	}
}
