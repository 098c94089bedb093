// Stand-in for the framework's barcode-detail repository base (com.welridor.core): barcode lines of an order.
package com.welridor.core.repository.impl;

import java.util.List;

import com.welridor.core.domain.base.StockBarcode;
import com.welridor.core.repository.AbstractDorderOptRepository;

public abstract class AbstractDorderOptRepositoryImpl<D> extends AbstractDorderRepositoryImpl<D> implements AbstractDorderOptRepository<D> {

	@Override
	public abstract List<StockBarcode> getStockBarcodes(String biid);

	/** The line roid of order biid; null when there is none. */
	@Override
	public D getDbeanByRoid(String biid, String roid) {
		List<D> list = getDatabase().query("select * from " + getTableName() + " where biid=? and roid=?", rowMapper(), biid, roid);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Deletes the line: by biid and roid, or by biid, barcode, box flag and location when it has no roid. */
	@Override
	public void deleteByOrderBarcode(D dbean) {
		Object biid = property(dbean, "biid");
		Object roid = property(dbean, "roid");
		int row;
		if (roid != null && !roid.toString().trim().isEmpty()) {
			row = getDatabase().update("delete from " + getTableName() + " where biid=? and roid=?", biid, roid);
		} else {
			row = getDatabase().update("delete from " + getTableName() + " where biid=? and baco=? and bxfl=? and whid=?", biid,
					property(dbean, "baco"), property(dbean, "bxfl"), property(dbean, "whid"));
		}
		if (row <= 0) {
			throw new RuntimeException("单据[" + biid + "]的明细不存在!");
		}
	}
}
