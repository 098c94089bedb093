// Stand-in for the stock service's barcode helper (com.welridor.stock): barcodes, their contents and their stock.
package com.welridor.stock.service.base.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.base.AbstractBarcoeDetail;
import com.welridor.core.domain.base.BaseBarcode;
import com.welridor.core.domain.base.BaseBtin;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.domain.base.StockBarcode;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UserUtils;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.stock.domain.BarLockTypeEnum;
import com.welridor.stock.domain.SlstBean;
import com.welridor.stock.service.base.IBarcodeUtil;
import com.welridor.stock.service.slst.ISlstService;

/**
 * Barcode types: "04" item code (the code is the item), "05" batch code (item from nwba), other codes
 * (box "02", packing "06") are registered in barc and hold their items in pain. Stock of a barcode is the
 * stnu row of whid, baco, bxfl and btno; qty is on hand, uqty what is not reserved.
 */
@Service
public class BarcodeUtilImpl implements IBarcodeUtil {

	@Autowired
	private GDatabase database;

	@Autowired
	private ISlstService slstService;

	@Override
	public void checkExist(BaseBarcode barcode) {
		String sql;
		if ("04".equals(barcode.getBxfl())) {
			sql = "select 1 from inve where gco=? limit 1";
		} else if ("05".equals(barcode.getBxfl())) {
			sql = "select 1 from nwba where baco=? limit 1";
		} else {
			sql = "select 1 from barc where baco=? and bxfl=? limit 1";
		}
		Object[] args = sql.contains("bxfl") ? new Object[] { barcode.getBaco(), barcode.getBxfl() }
				: new Object[] { barcode.getBaco() };
		if (database.queryForList(sql, args).isEmpty()) {
			throw new RuntimeException("条码[" + barcode.getBaco() + "]不存在!");
		}
	}

	/** The batch of the oldest stock of the barcode at its location; null when there is none. */
	@Override
	public BaseBtin getBtinFromBarcode(StockBarcode barcode) {
		List<BaseBtin> list = database.query("select btno,btdt from stnu where whid=? and baco=? and bxfl=? and qty>0"
				+ " order by btdt,id limit 1", new BeanPropertyRowMapper<BaseBtin>(BaseBtin.class), barcode.getWhid(),
				barcode.getBaco(), barcode.getBxfl());
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public void checkBarcodeOutStock(StockBarcode barcode) {
		List<Object> args = new ArrayList<Object>();
		String key = key(barcode.getWhid(), barcode.getBaco(), barcode.getBxfl(), barcode.getBtno(), args);
		BigDecimal uqty = database.queryForObject("select ifnull(sum(uqty),0) from stnu where " + key, BigDecimal.class,
				args.toArray());
		BigDecimal need = barcode.getQty() == null ? BigDecimal.ZERO : barcode.getQty();
		if (uqty.signum() <= 0 || uqty.compareTo(need) < 0) {
			throw new RuntimeException("条码[" + barcode.getBaco() + "]库位[" + barcode.getWhid() + "]可出库存不足!");
		}
	}

	/** Marks a registered barcode as occupied; item and batch codes carry no mark. */
	@Override
	public void barcodeUsed(StockBarcode barcode) {
		if (database.update("update barc set usfl=1 where baco=? and bxfl=? and usfl=0", barcode.getBaco(),
				barcode.getBxfl()) == 0
				&& !database.queryForList("select 1 from barc where baco=? and bxfl=? and usfl=1", barcode.getBaco(),
						barcode.getBxfl()).isEmpty()) {
			throw new RuntimeException("条码[" + barcode.getBaco() + "]已被占用!");
		}
	}

	@Override
	public void barcodeUnUsed(BaseBarcode barcode) {
		database.update("update barc set usfl=0 where baco=? and bxfl=?", barcode.getBaco(), barcode.getBxfl());
	}

	/**
	 * stockLock reserves the barcode for the order (flag "0"); pickDownLock moves the order's reserved
	 * quantity of the item onto this barcode as picked down (flag "1"); pickSkipLock turns the order's
	 * reservation at this barcode into a skipped one (flag "2") that keeps the stock blocked.
	 */
	@Override
	public void barcodeStockLock(StockBarcode barcode, BarLockTypeEnum type) {
		BigDecimal qty = barcode.getQty() == null ? BigDecimal.ZERO : barcode.getQty();
		if (type == BarLockTypeEnum.stockLock) {
			slstService.insertSlst(slst(barcode, qty, "0", type));
			return;
		}
		List<SlstBean> held;
		if (type == BarLockTypeEnum.pickDownLock) {
			held = database.query("select * from slst where biid=? and buty=? and flag='0' and inco<=>?"
					+ " order by (whid=? and baco=? and bxfl=?) desc,id", new BeanPropertyRowMapper<SlstBean>(SlstBean.class),
					barcode.getBiid(), barcode.getButy(), inco(barcode), barcode.getWhid(), barcode.getBaco(),
					barcode.getBxfl());
		} else {
			held = database.query("select * from slst where biid=? and buty=? and flag='0' and whid=? and baco=? and bxfl=?"
					+ " order by id", new BeanPropertyRowMapper<SlstBean>(SlstBean.class), barcode.getBiid(),
					barcode.getButy(), barcode.getWhid(), barcode.getBaco(), barcode.getBxfl());
		}
		BigDecimal rest = qty;
		for (SlstBean row : held) {
			if (rest.signum() <= 0) {
				break;
			}
			BigDecimal part = rest.min(row.getDecimalQty());
			if (part.compareTo(row.getDecimalQty()) == 0) {
				slstService.deleteSlstById(row.getId().toString());
			} else {
				slstService.updateQtyById(row.getId().toString(), row.getDecimalQty().subtract(part).doubleValue(), "0");
			}
			rest = rest.subtract(part);
		}
		slstService.insertSlst(slst(barcode, qty, type == BarLockTypeEnum.pickDownLock ? "1" : "2", type));
	}

	/** Releases the order's reservations on this barcode, up to the barcode quantity (all when it has none). */
	@Override
	public void barcodeUnStockLock(StockBarcode barcode) {
		List<Object> args = new ArrayList<Object>();
		args.add(barcode.getBiid());
		args.add(barcode.getButy());
		String key = key(barcode.getWhid(), barcode.getBaco(), barcode.getBxfl(), barcode.getBtno(), args);
		List<SlstBean> held = database.query("select * from slst where biid=? and buty=? and " + key + " order by id desc",
				new BeanPropertyRowMapper<SlstBean>(SlstBean.class), args.toArray());
		BigDecimal rest = barcode.getQty();
		for (SlstBean row : held) {
			if (rest != null && rest.signum() <= 0) {
				break;
			}
			BigDecimal part = rest == null ? row.getDecimalQty() : rest.min(row.getDecimalQty());
			if (part.compareTo(row.getDecimalQty()) == 0) {
				slstService.deleteSlstById(row.getId().toString());
			} else {
				slstService.updateQtyById(row.getId().toString(), row.getDecimalQty().subtract(part).doubleValue(),
						row.getFlag());
			}
			rest = rest == null ? null : rest.subtract(part);
		}
	}

	/** Deducts the barcode quantity from the stock on hand (and from the usable stock). */
	@Override
	public void deleteStock(StockBarcode barcode) {
		BigDecimal qty = barcode.getQty() == null ? BigDecimal.ZERO : barcode.getQty();
		List<Object> args = new ArrayList<Object>();
		args.add(qty);
		args.add(qty);
		String key = key(barcode.getWhid(), barcode.getBaco(), barcode.getBxfl(), barcode.getBtno(), args);
		args.add(qty);
		if (database.update("update stnu set qty=qty-?,uqty=uqty-? where " + key + " and qty>=? limit 1",
				args.toArray()) == 0) {
			throw new RuntimeException("条码[" + barcode.getBaco() + "]库位[" + barcode.getWhid() + "]库存不足,无法出库!");
		}
	}

	@Override
	public List<String> getBarcodeSkuString(BaseBarcode barcode) {
		List<String> incos = new ArrayList<String>();
		for (OrderSkuBean sku : getBarcodeSkuQtys(barcode.getBaco(), barcode.getBxfl())) {
			incos.add(sku.getInco());
		}
		return incos;
	}

	/** Items and quantities in one unit of the barcode. */
	@Override
	public List<OrderSkuBean> getBarcodeSkuQtys(String baco, String bxfl) {
		List<OrderSkuBean> list = new ArrayList<OrderSkuBean>();
		if ("04".equals(bxfl) || "05".equals(bxfl)) {
			List<String> incos = "04".equals(bxfl) ? database.queryForList("select gco from inve where gco=?", String.class, baco)
					: database.queryForList("select inco from nwba where baco=?", String.class, baco);
			for (String inco : incos) {
				OrderSkuBean sku = new OrderSkuBean();
				sku.setInco(inco);
				sku.setQty(1);
				list.add(sku);
			}
			return list;
		}
		for (Map<String, Object> row : database.queryForList(
				"select inco,sum(qty) as qty from pain where boco=? group by inco order by inco", baco)) {
			OrderSkuBean sku = new OrderSkuBean();
			sku.setInco((String) row.get("inco"));
			sku.setQty(((BigDecimal) row.get("qty")).stripTrailingZeros().toPlainString());
			list.add(sku);
		}
		return list;
	}

	/** Throws when the items of the barcode would take the document beyond its plan. */
	@Override
	public void planQtyCheck(List<OrderSkuBean> plan, List<OrderSkuBean> done, StockBarcode barcode) {
		for (OrderSkuBean sku : contents(barcode.getBaco(), barcode.getBxfl(), barcode.getQty())) {
			double planned = sum(plan, sku.getInco());
			double total = sum(done, sku.getInco()) + sku.getDouQty();
			if (total > planned) {
				throw new RuntimeException("物料[" + sku.getInco() + "]数量[" + total + "]超出计划数量[" + planned + "]!");
			}
		}
	}

	/** One copy of the line per item in its barcode, with that item and its quantity. */
	@Override
	public List<AbstractBarcoeDetail> getBarcodeDbList(AbstractBarcoeDetail dbean) {
		List<AbstractBarcoeDetail> list = new ArrayList<AbstractBarcoeDetail>();
		for (OrderSkuBean sku : contents(dbean.getBaco(), dbean.getBxfl(), dbean.getQty())) {
			AbstractBarcoeDetail row = BeanUtils.instantiateClass(dbean.getClass());
			BeanUtils.copyProperties(dbean, row);
			row.setInco(sku.getInco());
			row.setQty(new BigDecimal(sku.getQty()));
			list.add(row);
		}
		return list;
	}

	/** Items of qty units of an item or batch code, or of one box. */
	private List<OrderSkuBean> contents(String baco, String bxfl, BigDecimal qty) {
		List<OrderSkuBean> list = getBarcodeSkuQtys(baco, bxfl);
		if (("04".equals(bxfl) || "05".equals(bxfl)) && qty != null) {
			for (OrderSkuBean sku : list) {
				sku.setQty(qty.toPlainString());
			}
		}
		return list;
	}

	private static double sum(List<OrderSkuBean> skus, String inco) {
		double sum = 0;
		if (skus != null) {
			for (OrderSkuBean sku : skus) {
				if (inco.equals(sku.getInco())) {
					sum += sku.getDouQty();
				}
			}
		}
		return sum;
	}

	private static SlstBean slst(StockBarcode barcode, BigDecimal qty, String flag, BarLockTypeEnum type) {
		SlstBean slst = new SlstBean();
		slst.setBiid(barcode.getBiid());
		slst.setButy(barcode.getButy());
		slst.setSoco(barcode.getSoco());
		slst.setSoty(barcode.getSoty());
		slst.setWhco(barcode.getWhco());
		slst.setOwco(barcode.getOwco());
		slst.setCotl(barcode.getCotl());
		slst.setWhid(barcode.getWhid());
		slst.setBaco(barcode.getBaco());
		slst.setBxfl(barcode.getBxfl());
		slst.setInco(inco(barcode));
		slst.setBtno(barcode.getBtno());
		slst.setBtdt(barcode.getBtdt());
		slst.setQty(qty.toPlainString());
		slst.setLkty(type.name());
		slst.setFlag(flag);
		slst.setStat("0");
		WelridorUser user = UserUtils.getUser();
		slst.setCrus(barcode.getCrus() != null || user == null ? barcode.getCrus() : user.getUsid());
		slst.setCrdt(UtilDateTime.getNowStringDateTime());
		return slst;
	}

	/** The item of the barcode; an item code is its own item. */
	private static String inco(StockBarcode barcode) {
		return barcode.getInco() == null && "04".equals(barcode.getBxfl()) ? barcode.getBaco() : barcode.getInco();
	}

	private static String key(String whid, String baco, String bxfl, String btno, List<Object> args) {
		args.add(whid);
		args.add(baco);
		args.add(bxfl);
		if (btno == null || btno.isEmpty()) {
			return "whid=? and baco=? and bxfl=?";
		}
		args.add(btno);
		return "whid=? and baco=? and bxfl=? and btno=?";
	}
}
