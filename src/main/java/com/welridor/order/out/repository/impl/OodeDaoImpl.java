/*
 * Persists and reads oode detail rows for an order identified by biid, with each row keyed within
 * the order by baco, bxfl and whid. A caller can check detailRowExists and then either insert with
 * addDeatil or add to the stored quantity with updateDetail or updateRowForInsert; these two
 * differ only in binding the string or the numeric quantity. The reads cover an existence check, a
 * quantity total that gives 0 for an empty order, and stock barcode rows grouped per item and
 * stamped with the current user. The constructor registers a detail query template in
 * QueryDataMap.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.api.order.out.domain.OodeDBean;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.domain.base.StockBarcode;
import com.welridor.core.repository.impl.AbstractDorderOptRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.repository.interfaces.IOodeDao;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class OodeDaoImpl extends AbstractDorderOptRepositoryImpl<OodeDBean> implements IOodeDao {

	public OodeDaoImpl() {
		QueryDataMap.put("oodeQueryDetailDataSql",
				"select a.*,b.gna,b.asco,b.tyco from oode a left join inve b on a.inco=b.gco where 1=1 ${whereSql} ");
	}

	public boolean existOrderDetail(String biid) {
		// limit 0,1 stops the query at the first matching row.
		boolean found = super.exists("select 1 from oode where biid=? limit 0,1 ", new Object[] { biid });
		return found;
	}

	@Override
	public void addDeatil(OodeDBean dbean) {
		int row = save(dbean);
		if (row < 1) {
			throw new RuntimeException("保存明细失败!");
		}

	}

	@Override
	public void updateDetail(OodeDBean dbean) {
		int row = getDatabase().update("update oode set qty=qty+? where biid=? and baco=? and bxfl=? and whid=? ",
				new Object[] { dbean.getStrQty(), dbean.getBiid(), dbean.getBaco(), dbean.getBxfl(), dbean.getWhid() });
		if (row < 1) {
			throw new RuntimeException("保存明细时修改行数据失败!");
		}
	}

	@Override
	public boolean detailRowExists(OodeDBean dbean) {
		boolean found = super.exists(
				"select 1 from oode where biid=? and baco=? and bxfl=? and whid=?  limit 0,1  ",
				new Object[] { dbean.getBiid(), dbean.getBaco(), dbean.getBxfl(), dbean.getWhid() });
		return found;
	}

	@Override
	public void updateRowForInsert(OodeDBean dbean) {
		int row = getDatabase().update("update oode set qty=qty+? where biid=? and baco=? and bxfl=? and whid=? ",
				new Object[] { dbean.getQty(), dbean.getBiid(), dbean.getBaco(), dbean.getBxfl(), dbean.getWhid() });
		if (row <= 0) {
			throw new RuntimeException("保存明细时修改行数据失败!");
		}
	}

	@Override
	public List<StockBarcode> getStockBarcodes(String biid) {
		RowMapper<StockBarcode> rowMapper = new BeanPropertyRowMapper<StockBarcode>(StockBarcode.class);
		// The two leading ? placeholders take the current user's usid and usna, which come back as
		// crus and crna on every row; qty is summed for each baco, whid, bxfl and btno
		// combination.
		List<StockBarcode> list = getDatabase().query(
				"select a.baco,a.whid,a.bxfl,a.btno,sum(a.qty) qty,b.whco,b.cotl,b.owco,b.biid,b.rema,b.buty ,? as crus,? as crna from oode a "
						+ "left join ooma b on a.biid=b.biid " + "where a.biid=? "
						+ "group by a.baco,a.whid,a.bxfl,a.btno,b.whco,b.cotl,b.owco,b.biid,b.rema,b.buty", rowMapper,
				new Object[] {getUser().getUsid(),getUser().getUsna(), biid });
		return list;
	}

	@Override
	public List<OrderSkuBean> getOrderSkuSum(String buty, String soco, List<String> incos) {
		return null;
	}

	public void updateOrderFinshedQty(String biid, OrderSkuBean bean) {

	}

	@Override
	public double getCheckSumQtyData(String biid) {
		Double qty = getDatabase().queryForObject("select sum(IFNULL(qty,0)) from oode where biid=?", Double.class,
				new Object[] { biid });
		// sum() over no rows yields null
		return qty == null ? 0 : qty;
	}

}
