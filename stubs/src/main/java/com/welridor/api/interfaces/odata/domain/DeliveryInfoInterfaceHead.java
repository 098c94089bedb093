// Stand-in for the OData interface's DeliveryInfoInterfaceHead (com.welridor.api.interfaces.odata): delivery order.
package com.welridor.api.interfaces.odata.domain;

import java.io.Serializable;
import java.util.List;

public class DeliveryInfoInterfaceHead implements Serializable {

	private static final long serialVersionUID = 1L;

	private String plna;
	private String fsid;
	private String fsna;
	private String soco;
	private String biid;
	private String pkno;
	private String eddt;
	private String padt;
	private String plid;
	private String cuna;
	private String areas;
	private String rsad;
	private String whid;
	private String orna;
	private String actuallyPaid;
	private String isbi;
	private String flag;
	private List<DeliveryInfoInterfaceDetail> skulist;

	public String getPlna() {
		return plna;
	}

	public void setPlna(String plna) {
		this.plna = plna;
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

	public String getSoco() {
		return soco;
	}

	public void setSoco(String soco) {
		this.soco = soco;
	}

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getPkno() {
		return pkno;
	}

	public void setPkno(String pkno) {
		this.pkno = pkno;
	}

	public String getEddt() {
		return eddt;
	}

	public void setEddt(String eddt) {
		this.eddt = eddt;
	}

	public String getPadt() {
		return padt;
	}

	public void setPadt(String padt) {
		this.padt = padt;
	}

	public String getPlid() {
		return plid;
	}

	public void setPlid(String plid) {
		this.plid = plid;
	}

	public String getCuna() {
		return cuna;
	}

	public void setCuna(String cuna) {
		this.cuna = cuna;
	}

	public String getAreas() {
		return areas;
	}

	public void setAreas(String areas) {
		this.areas = areas;
	}

	public String getRsad() {
		return rsad;
	}

	public void setRsad(String rsad) {
		this.rsad = rsad;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}

	public String getOrna() {
		return orna;
	}

	public void setOrna(String orna) {
		this.orna = orna;
	}

	public String getActuallyPaid() {
		return actuallyPaid;
	}

	public void setActuallyPaid(String actuallyPaid) {
		this.actuallyPaid = actuallyPaid;
	}

	public String getIsbi() {
		return isbi;
	}

	public void setIsbi(String isbi) {
		this.isbi = isbi;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public List<DeliveryInfoInterfaceDetail> getSkulist() {
		return skulist;
	}

	public void setSkulist(List<DeliveryInfoInterfaceDetail> skulist) {
		this.skulist = skulist;
	}
}
