/*
 * Holds one large record through plain getters and setters, plus two helpers that stamp the
 * creator or approver fields from a WelridorUser. It nests a List of OudeDBean in list, a List of
 * InvoiceBean in invoicelist and one NoinBean in noin. The getters return, and the setters keep,
 * those same references, so edits through either side are shared. Serializing an instance pulls
 * all of them along. buty starts with a fixed default, while every other field starts as null;
 * many String fields repeat names found in NoinBean, but the bean never reads or fills noin
 * itself.
 */
package com.welridor.api.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UtilDateTime;

public class ObmaMBean implements Serializable {

	/**
	 * Fixed at 1; older serialized forms still load after compatible additions, with new fields
	 * read back as null, but changing a field's type makes those reads fail.
	 */
	private static final long serialVersionUID = 1L;

	private String aico;
	private String aity;
	/**
	 * Boxed Integer, as are fastStat, flag, gwf1, isWms, isck, issp, ivti, ryti and stat, so null
	 * means not set; a test such as bean.getStat() == 2 unboxes and throws NullPointerException on
	 * a fresh bean.
	 */
	private Integer allk;
	private String area;
	private String biid;
	private String bity;
	/** Business type of outbound orders; it keys their stock reservations, log entries and push-back queue rows. */
	private String buty = "outOrder";
	private String buyerrema;
	private String cbid;
	/**
	 * Written by setChdt and by setAppUser, and the later call wins.
	 */
	private String chdt;
	private String chna;
	private String chus;
	private String city;
	private String cod;
	private String codNo;
	private String cotl;
	/**
	 * Shared by setCrdt and setCreateUser; calling setCreateUser after loading a stored value
	 * replaces it with the current time.
	 */
	private String crdt;
	private String crna;
	private String crus;
	private String cuid;
	private String cuna;
	private String dety;
	/**
	 * eddt, edna and edus have no helper like setCreateUser or setAppUser, so callers must set all
	 * three themselves to keep them consistent.
	 */
	private String dodt;
	private String eddt;
	private String edna;
	private String edus;
	private String erro;
	private Integer fastStat;
	private Integer flag;
	private String fpay;
	private String fsna;
	private String ftco;
	private String gpno;
	private Integer gwf1;
	private String inty;
	private String invo;
	/**
	 * Null until set; each InvoiceBean carries its own biid and oubi, and nothing here checks that
	 * they match this record's biid or oubi.
	 */
	private List<InvoiceBean> invoicelist;
	/**
	 * Integer here, while isbi is a String, so the is-prefixed fields cannot be tested the same
	 * way.
	 */
	private Integer isWms;
	private String isbi;
	private Integer isck;
	private Integer issp;
	private String ivno;
	private Integer ivti;
	private String leve;
	private String lico;
	/**
	 * The stored reference is returned as is, so a caller that appends rows changes this bean;
	 * null means no list was set, and iteration must check for it first.
	 */
	private List<OudeDBean> list;
	private String lpco;
	private String lpid;
	/**
	 * A single shared reference; values such as rena here and rena inside noin are separate fields
	 * that can differ, since nothing copies between them.
	 */
	private NoinBean noin;
	private String odid;
	/**
	 * BigDecimal, while skun, tanu, tavo and tawe are Double, so combining them needs conversion,
	 * for example ordeca.add(BigDecimal.valueOf(tawe)).
	 */
	private BigDecimal ordeca;
	private String ordertype;
	private String orid;
	private String orty;
	private String outercode;
	private String owco;
	private String owna;
	private String padt;
	private String paym;
	private String pkno;
	private String pret;
	private String prov;
	private String ptco;
	private String ptsoco;
	/**
	 * pudt and pudt1 are separate Strings; the bean keeps no relation or order between them.
	 */
	private String pudt;
	private String pudt1;
	private String pwid;
	private String qtst;
	private String reca;
	private String rema;
	private String remater;
	private String rena;
	private String reph;
	private String rizp;
	private String rsad;
	private Integer ryti;
	private String sellerrema;
	private String shco;
	/**
	 * A Double here, while LtmaMBean keeps skun as a BigDecimal, so copying between the two beans
	 * needs conversion; skus is a String the bean never relates to this count.
	 */
	private Double skun;
	private String skus;
	private String soco;
	private String soty;
	private String specmk;
	/**
	 * An Integer here, but a String in LtmaMBean, so moving a value between the two beans requires
	 * parsing or formatting.
	 */
	private Integer stat;
	private String tale;
	/**
	 * Double, like tavo and tawe, so sums drift: adding 0.1 and 0.2 gives 0.30000000000000004,
	 * which matters if these are compared for equality.
	 */
	private Double tanu;
	private Double tavo;
	private Double tawe;
	private String top1whid;
	private String vbrk;
	/**
	 * whco and whna are set separately; the bean never checks that the name fits the code.
	 */
	private String whco;
	private String whfl;
	private String whna;
	/**
	 * orna and lpna are separate from orid and lpco/lpid; nothing keeps each name in step with its
	 * code.
	 */
	private String orna;
	private String lpna;

	public String getAico() {
		return aico;
	}

	public void setAico(String aico) {
		this.aico = aico;
	}

	public String getAity() {
		return aity;
	}

	public void setAity(String aity) {
		this.aity = aity;
	}

	public Integer getAllk() {
		return allk;
	}

	public void setAllk(Integer allk) {
		this.allk = allk;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getBity() {
		return bity;
	}

	public void setBity(String bity) {
		this.bity = bity;
	}

	public String getButy() {
		return buty;
	}

	public void setButy(String buty) {
		this.buty = buty;
	}

	public String getBuyerrema() {
		return buyerrema;
	}

	public void setBuyerrema(String buyerrema) {
		this.buyerrema = buyerrema;
	}

	public String getCbid() {
		return cbid;
	}

	public void setCbid(String cbid) {
		this.cbid = cbid;
	}

	public String getChdt() {
		return chdt;
	}

	public void setChdt(String chdt) {
		this.chdt = chdt;
	}

	public String getChna() {
		return chna;
	}

	public void setChna(String chna) {
		this.chna = chna;
	}

	public String getChus() {
		return chus;
	}

	public void setChus(String chus) {
		this.chus = chus;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCod() {
		return cod;
	}

	public void setCod(String cod) {
		this.cod = cod;
	}

	public String getCodNo() {
		return codNo;
	}

	public void setCodNo(String codNo) {
		this.codNo = codNo;
	}

	public String getCotl() {
		return cotl;
	}

	public void setCotl(String cotl) {
		this.cotl = cotl;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getCrna() {
		return crna;
	}

	public void setCrna(String crna) {
		this.crna = crna;
	}

	public String getCrus() {
		return crus;
	}

	public void setCrus(String crus) {
		this.crus = crus;
	}

	public String getCuid() {
		return cuid;
	}

	public void setCuid(String cuid) {
		this.cuid = cuid;
	}

	public String getCuna() {
		return cuna;
	}

	public void setCuna(String cuna) {
		this.cuna = cuna;
	}

	public String getDety() {
		return dety;
	}

	public void setDety(String dety) {
		this.dety = dety;
	}

	public String getDodt() {
		return dodt;
	}

	public void setDodt(String dodt) {
		this.dodt = dodt;
	}

	public String getEddt() {
		return eddt;
	}

	public void setEddt(String eddt) {
		this.eddt = eddt;
	}

	public String getEdna() {
		return edna;
	}

	public void setEdna(String edna) {
		this.edna = edna;
	}

	public String getEdus() {
		return edus;
	}

	public void setEdus(String edus) {
		this.edus = edus;
	}

	public String getErro() {
		return erro;
	}

	public void setErro(String erro) {
		this.erro = erro;
	}

	public Integer getFastStat() {
		return fastStat;
	}

	public void setFastStat(Integer fastStat) {
		this.fastStat = fastStat;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public String getFpay() {
		return fpay;
	}

	public void setFpay(String fpay) {
		this.fpay = fpay;
	}

	public String getFsna() {
		return fsna;
	}

	public void setFsna(String fsna) {
		this.fsna = fsna;
	}

	public String getFtco() {
		return ftco;
	}

	public void setFtco(String ftco) {
		this.ftco = ftco;
	}

	public String getGpno() {
		return gpno;
	}

	public void setGpno(String gpno) {
		this.gpno = gpno;
	}

	public Integer getGwf1() {
		return gwf1;
	}

	public void setGwf1(Integer gwf1) {
		this.gwf1 = gwf1;
	}

	public String getInty() {
		return inty;
	}

	public void setInty(String inty) {
		this.inty = inty;
	}

	public String getInvo() {
		return invo;
	}

	public void setInvo(String invo) {
		this.invo = invo;
	}

	public List<InvoiceBean> getInvoicelist() {
		return invoicelist;
	}

	public void setInvoicelist(List<InvoiceBean> invoicelist) {
		this.invoicelist = invoicelist;
	}

	public Integer getIsWms() {
		return isWms;
	}

	public void setIsWms(Integer isWms) {
		this.isWms = isWms;
	}

	public String getIsbi() {
		return isbi;
	}

	public void setIsbi(String isbi) {
		this.isbi = isbi;
	}

	public Integer getIsck() {
		return isck;
	}

	public void setIsck(Integer isck) {
		this.isck = isck;
	}

	public Integer getIssp() {
		return issp;
	}

	public void setIssp(Integer issp) {
		this.issp = issp;
	}

	public String getIvno() {
		return ivno;
	}

	public void setIvno(String ivno) {
		this.ivno = ivno;
	}

	public Integer getIvti() {
		return ivti;
	}

	public void setIvti(Integer ivti) {
		this.ivti = ivti;
	}

	public String getLeve() {
		return leve;
	}

	public void setLeve(String leve) {
		this.leve = leve;
	}

	public String getLico() {
		return lico;
	}

	public void setLico(String lico) {
		this.lico = lico;
	}

	public List<OudeDBean> getList() {
		return list;
	}

	public void setList(List<OudeDBean> list) {
		this.list = list;
	}

	public String getLpco() {
		return lpco;
	}

	public void setLpco(String lpco) {
		this.lpco = lpco;
	}

	public String getLpid() {
		return lpid;
	}

	public void setLpid(String lpid) {
		this.lpid = lpid;
	}

	public NoinBean getNoin() {
		return noin;
	}

	public void setNoin(NoinBean noin) {
		this.noin = noin;
	}

	public String getOdid() {
		return odid;
	}

	public void setOdid(String odid) {
		this.odid = odid;
	}

	public BigDecimal getOrdeca() {
		return ordeca;
	}

	public void setOrdeca(BigDecimal ordeca) {
		this.ordeca = ordeca;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}

	public String getOrty() {
		return orty;
	}

	public void setOrty(String orty) {
		this.orty = orty;
	}

	public String getOutercode() {
		return outercode;
	}

	public void setOutercode(String outercode) {
		this.outercode = outercode;
	}

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}

	public String getOwna() {
		return owna;
	}

	public void setOwna(String owna) {
		this.owna = owna;
	}

	public String getPadt() {
		return padt;
	}

	public void setPadt(String padt) {
		this.padt = padt;
	}

	public String getPaym() {
		return paym;
	}

	public void setPaym(String paym) {
		this.paym = paym;
	}

	public String getPkno() {
		return pkno;
	}

	public void setPkno(String pkno) {
		this.pkno = pkno;
	}

	public String getPret() {
		return pret;
	}

	public void setPret(String pret) {
		this.pret = pret;
	}

	public String getProv() {
		return prov;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public String getPtco() {
		return ptco;
	}

	public void setPtco(String ptco) {
		this.ptco = ptco;
	}

	public String getPtsoco() {
		return ptsoco;
	}

	public void setPtsoco(String ptsoco) {
		this.ptsoco = ptsoco;
	}

	public String getPudt() {
		return pudt;
	}

	public void setPudt(String pudt) {
		this.pudt = pudt;
	}

	public String getPudt1() {
		return pudt1;
	}

	public void setPudt1(String pudt1) {
		this.pudt1 = pudt1;
	}

	public String getPwid() {
		return pwid;
	}

	public void setPwid(String pwid) {
		this.pwid = pwid;
	}

	public String getQtst() {
		return qtst;
	}

	public void setQtst(String qtst) {
		this.qtst = qtst;
	}

	public String getReca() {
		return reca;
	}

	public void setReca(String reca) {
		this.reca = reca;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public String getRemater() {
		return remater;
	}

	public void setRemater(String remater) {
		this.remater = remater;
	}

	public String getRena() {
		return rena;
	}

	public void setRena(String rena) {
		this.rena = rena;
	}

	public String getReph() {
		return reph;
	}

	public void setReph(String reph) {
		this.reph = reph;
	}

	public String getRizp() {
		return rizp;
	}

	public void setRizp(String rizp) {
		this.rizp = rizp;
	}

	public String getRsad() {
		return rsad;
	}

	public void setRsad(String rsad) {
		this.rsad = rsad;
	}

	public Integer getRyti() {
		return ryti;
	}

	public void setRyti(Integer ryti) {
		this.ryti = ryti;
	}

	public String getSellerrema() {
		return sellerrema;
	}

	public void setSellerrema(String sellerrema) {
		this.sellerrema = sellerrema;
	}

	public String getShco() {
		return shco;
	}

	public void setShco(String shco) {
		this.shco = shco;
	}

	public Double getSkun() {
		return skun;
	}

	public void setSkun(Double skun) {
		this.skun = skun;
	}

	public String getSkus() {
		return skus;
	}

	public void setSkus(String skus) {
		this.skus = skus;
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

	public String getSpecmk() {
		return specmk;
	}

	public void setSpecmk(String specmk) {
		this.specmk = specmk;
	}

	public Integer getStat() {
		return stat;
	}

	public void setStat(Integer stat) {
		this.stat = stat;
	}

	public String getTale() {
		return tale;
	}

	public void setTale(String tale) {
		this.tale = tale;
	}

	public Double getTanu() {
		return tanu;
	}

	public void setTanu(Double tanu) {
		this.tanu = tanu;
	}

	public Double getTavo() {
		return tavo;
	}

	public void setTavo(Double tavo) {
		this.tavo = tavo;
	}

	public Double getTawe() {
		return tawe;
	}

	public void setTawe(Double tawe) {
		this.tawe = tawe;
	}

	public String getTop1whid() {
		return top1whid;
	}

	public void setTop1whid(String top1whid) {
		this.top1whid = top1whid;
	}

	public String getVbrk() {
		return vbrk;
	}

	public void setVbrk(String vbrk) {
		this.vbrk = vbrk;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getWhfl() {
		return whfl;
	}

	public void setWhfl(String whfl) {
		this.whfl = whfl;
	}

	public String getWhna() {
		return whna;
	}

	public void setWhna(String whna) {
		this.whna = whna;
	}

	public String getOrna() {
		return orna;
	}

	public void setOrna(String orna) {
		this.orna = orna;
	}

	public String getLpna() {
		return lpna;
	}

	public void setLpna(String lpna) {
		this.lpna = lpna;
	}

	/**
	 * Records the creating user and the creation time.
	 */
	public void setCreateUser(WelridorUser user) {
		// A null user throws NullPointerException before any field changes; if a later step
		// throws, crus and crna are already set while crdt keeps its previous value.
		this.crus = user.getUsid();
		this.crna = user.getUsna();
		// Keeps the String returned by the utility at this moment, replacing any crdt set earlier
		// through setCrdt.
		this.crdt = UtilDateTime.getNowStringDateTime();
	}

	/**
	 * Records the approving user and the approval time.
	 */
	public void setAppUser(WelridorUser user) {
		// Same steps as setCreateUser, but on the ch fields: a null user fails before any write,
		// and the cr fields are never touched.
		this.chus = user.getUsid();
		this.chna = user.getUsna();
		// Overwrites any chdt set earlier through setChdt with the current date-time text.
		this.chdt = UtilDateTime.getNowStringDateTime();
	}
}
