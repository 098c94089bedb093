// Stand-in for the framework's barcode detail line (com.welridor.core): base of the barcode-based order details.
package com.welridor.core.domain.base;

import java.io.Serializable;
import java.math.BigDecimal;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public abstract class AbstractBarcoeDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String roid;
	private String inco;
	private String baco;
	private String bxfl;
	private String whid;
	private String btno;
	private String btdt;
	private String crus;
	private String crna;
	private String crdt;
	private BigDecimal qty;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getRoid() {
		return roid;
	}

	public void setRoid(String roid) {
		this.roid = roid;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getBaco() {
		return baco;
	}

	public void setBaco(String baco) {
		this.baco = baco;
	}

	public String getBxfl() {
		return bxfl;
	}

	public void setBxfl(String bxfl) {
		this.bxfl = bxfl;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}

	public String getBtno() {
		return btno;
	}

	public void setBtno(String btno) {
		this.btno = btno;
	}

	public String getBtdt() {
		return btdt;
	}

	public void setBtdt(String btdt) {
		this.btdt = btdt;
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

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	/** The quantity as plain text ("" when unset). */
	public String getStrQty() {
		return qty == null ? "" : qty.stripTrailingZeros().toPlainString();
	}

	/** The barcode of this line. */
	public BaseBarcode getBarcode() {
		BaseBarcode barcode = new BaseBarcode();
		barcode.setBaco(baco);
		barcode.setBxfl(bxfl);
		barcode.setInco(inco);
		return barcode;
	}

	/**
	 * The stock barcode of this line: barcode, location, batch and quantity of the line, document data of its head.
	 * An item code ("04") is its own item when the line names none.
	 */
	public StockBarcode getStockBarcode(Object mbean) {
		StockBarcode barcode = new StockBarcode();
		barcode.setBaco(baco);
		barcode.setBxfl(bxfl);
		barcode.setInco(inco == null && "04".equals(bxfl) ? baco : inco);
		barcode.setWhid(whid);
		barcode.setBtno(btno);
		barcode.setBtdt(btdt);
		barcode.setQty(qty);
		barcode.setBiid(biid);
		if (mbean != null) {
			BeanWrapper head = PropertyAccessorFactory.forBeanPropertyAccess(mbean);
			if (biid == null) {
				barcode.setBiid(headValue(head, "biid"));
			}
			barcode.setSoco(headValue(head, "soco"));
			barcode.setSoty(headValue(head, "soty"));
			barcode.setButy(headValue(head, "buty"));
			barcode.setWhco(headValue(head, "whco"));
			barcode.setOwco(headValue(head, "owco"));
			barcode.setCotl(headValue(head, "cotl"));
		}
		return barcode;
	}

	private static String headValue(BeanWrapper head, String name) {
		if (!head.isReadableProperty(name)) {
			return null;
		}
		Object value = head.getPropertyValue(name);
		return value == null ? null : value.toString();
	}
}
