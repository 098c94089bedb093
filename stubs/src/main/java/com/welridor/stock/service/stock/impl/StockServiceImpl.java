// Stand-in for the stock service's order locking (com.welridor.stock): reserves usable barcode stock (stnu) as slst rows.
package com.welridor.stock.service.stock.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UserUtils;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.stock.domain.OrderLockBean;
import com.welridor.stock.domain.OrderLockSingleBean;
import com.welridor.stock.domain.OrderLockSkuBean;
import com.welridor.stock.domain.SlstBean;
import com.welridor.stock.domain.StnuBean;
import com.welridor.stock.service.slst.ISlstService;
import com.welridor.stock.service.stock.IStockService;

@Service
public class StockServiceImpl implements IStockService {

	@Autowired
	private GDatabase database;

	@Autowired
	private ISlstService slstService;

	/** Locks up to the line quantity, oldest batches first, and returns the quantity locked (0 when none is usable). */
	@Override
	public Double orderStockLock(OrderLockBean lock, OrderLockSkuBean sku) {
		BigDecimal locked = BigDecimal.ZERO;
		for (SlstBean slst : lock(lock, sku.getInco(), BigDecimal.valueOf(sku.getQty()))) {
			locked = locked.add(slst.getDecimalQty());
		}
		return locked.doubleValue();
	}

	@Override
	public Double orderStockLockBySql(OrderLockBean lock, OrderLockSkuBean sku) {
		return orderStockLock(lock, sku);
	}

	/** Locks every line in full or nothing; returns the number of reservation rows written. */
	@Override
	public int orderSingleStockLock(OrderLockSingleBean single) {
		OrderLockBean lock = single.getOrderLockBean();
		for (OrderLockSkuBean sku : single.getOrderLockSkuList()) {
			BigDecimal usable = database.queryForObject("select ifnull(sum(uqty),0) from stnu where whco=? and cotl<=>?"
					+ " and inco=? and uqty>0", BigDecimal.class, lock.getWhco(), lock.getCotl(), sku.getInco());
			if (usable.compareTo(BigDecimal.valueOf(sku.getQty())) < 0) {
				return 0;
			}
		}
		int rows = 0;
		for (OrderLockSkuBean sku : single.getOrderLockSkuList()) {
			rows += lock(lock, sku.getInco(), BigDecimal.valueOf(sku.getQty())).size();
		}
		return rows;
	}

	/** Writes the reservation rows for the item, oldest batch first, up to qty. */
	private List<SlstBean> lock(OrderLockBean lock, String inco, BigDecimal qty) {
		List<SlstBean> rows = new ArrayList<SlstBean>();
		BigDecimal rest = qty;
		WelridorUser user = UserUtils.getUser();
		for (StnuBean stnu : stocks(lock, inco)) {
			if (rest.signum() <= 0) {
				break;
			}
			BigDecimal take = rest.min(BigDecimal.valueOf(stnu.getUqty()));
			SlstBean slst = new SlstBean();
			slst.setBiid(lock.getBiid());
			slst.setButy(lock.getButy());
			slst.setWhco(lock.getWhco());
			slst.setOwco(lock.getOwco());
			slst.setCotl(lock.getCotl());
			slst.setLkty(lock.getLkty());
			slst.setWhid(stnu.getWhid());
			slst.setBaco(stnu.getBaco());
			slst.setBxfl(stnu.getBxfl());
			slst.setInco(inco);
			slst.setBtno(stnu.getBtno());
			slst.setBtdt(stnu.getBtdt());
			slst.setQty(take.toPlainString());
			slst.setFlag("0");
			slst.setStat("0");
			slst.setCrus(user == null ? null : user.getUsid());
			slst.setCrdt(UtilDateTime.getNowStringDateTime());
			slstService.insertSlst(slst);
			rows.add(slst);
			rest = rest.subtract(take);
		}
		return rows;
	}

	private List<StnuBean> stocks(OrderLockBean lock, String inco) {
		return database.query("select * from stnu where whco=? and cotl<=>? and inco=? and uqty>0"
				+ " order by btdt,whid,id", new BeanPropertyRowMapper<StnuBean>(StnuBean.class), lock.getWhco(),
				lock.getCotl(), inco);
	}
}
