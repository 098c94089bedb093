// Stand-in for the framework's order-detail repository base (com.welridor.core): detail lines of an order.
package com.welridor.core.repository.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;

import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.AbstractDorderRepository;

public abstract class AbstractDorderRepositoryImpl<D> extends AbstractRepositoryImpl<D> implements AbstractDorderRepository<D> {

	/** The detail lines of an order, in roid order where the table has one; empty when there are none. */
	@Override
	public List<D> getDbeanByBiid(String biid) {
		String order = columns().containsKey("roid") ? " order by roid" : "";
		return getDatabase().query("select * from " + getTableName() + " where biid=?" + order, rowMapper(), biid);
	}

	@Override
	public boolean existOrderDetail(String biid) {
		return exists("select 1 from " + getTableName() + " where biid=? limit 0,1", biid);
	}

	@Override
	public abstract void addDeatil(D dbean);

	@Override
	public abstract boolean detailRowExists(D dbean);

	@Override
	public abstract void updateRowForInsert(D dbean);

	@Override
	public abstract void updateDetail(D dbean);

	@Override
	public abstract void updateOrderFinshedQty(String biid, OrderSkuBean sku);

	@Override
	public abstract List<OrderSkuBean> getOrderSkuSum(String buty, String soco, List<String> incos);

	/** The planned quantity per item of order soco (all items when incos is null). */
	@Override
	public List<OrderSkuBean> getPlanOrderSkuSum(String buty, String soco, List<String> incos) {
		List<Object> args = new ArrayList<Object>();
		args.add(soco);
		StringBuilder sql = new StringBuilder("select biid,inco,sum(qty) as qty from ").append(getTableName()).append(" where biid=?");
		if (incos != null) {
			sql.append(" and inco in").append(appendInSql(args, incos));
		}
		sql.append(" group by biid,inco");
		List<OrderSkuBean> list = getDatabase().query(sql.toString(), new BeanPropertyRowMapper<OrderSkuBean>(OrderSkuBean.class),
				args.toArray());
		for (OrderSkuBean sku : list) {
			sku.setButy(buty);
		}
		return list;
	}
}
