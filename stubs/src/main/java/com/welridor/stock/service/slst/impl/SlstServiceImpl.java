// Stand-in for the stock service's reservation service (com.welridor.stock): table slst against the barcode stock stnu.
package com.welridor.stock.service.slst.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.stock.domain.SlstBean;
import com.welridor.stock.service.slst.ISlstService;

/**
 * Every slst row holds its qty against the usable quantity (uqty) of the barcode stock row with the
 * same whid, baco, bxfl and btno: inserting or growing a row takes uqty, shrinking or deleting it gives
 * uqty back. flag "0" = reserved, "1" = picked down, "2" = pick skipped; soco/soty name the task or
 * document working on the reservation.
 */
@Service
public class SlstServiceImpl implements ISlstService {

	private static final List<String> COLUMNS = Arrays.asList("id", "biid", "buty", "soco", "soty", "whco", "owco",
			"cotl", "whid", "baco", "bxfl", "inco", "btno", "lkty", "flag", "stat");

	@Autowired
	private GDatabase database;

	@Override
	public void orderStockRelease(String buty, String biid) {
		for (SlstBean row : queryOrderSlst(buty, biid)) {
			release(row);
		}
	}

	@Override
	public List<SlstBean> queryOrderSlst(String buty, String biid) {
		return list("select * from slst where biid=? and buty=? order by id", biid, buty);
	}

	/** All rows the order holds, whatever their flag; callers release them before stock is deducted. */
	@Override
	public List<SlstBean> queryOutSkipSlst(String biid, String buty) {
		return queryOrderSlst(buty, biid);
	}

	@Override
	public List<SlstBean> queryPickDownSlst(List<String> socos, String soty, String flag) {
		if (socos == null || socos.isEmpty()) {
			return new ArrayList<SlstBean>();
		}
		List<Object> args = new ArrayList<Object>();
		String in = in(socos, args);
		args.add(soty);
		args.add(flag);
		return list("select * from slst where biid in " + in + " and buty=? and flag=? order by biid,id", args.toArray());
	}

	/** Unpicked rows of the order lines that are not picked (oude.ispk 0). */
	@Override
	public List<SlstBean> getGiftsSlst(String soco) {
		return list("select s.* from slst s where s.biid=? and s.flag='0' and exists (select 1 from oude d"
				+ " where d.biid=s.biid and d.inco=s.inco and d.ispk=0) order by s.id", soco);
	}

	@Override
	public List<SlstBean> getTruckOrderGiftsSlst(String soco) {
		return getGiftsSlst(soco);
	}

	@Override
	public List<SlstBean> querySlstQtyGroupByBaco(String soco, String soty, String flag) {
		return list("select biid,buty,inco,baco,bxfl,sum(qty) as qty from slst where biid=? and buty=? and flag=?"
				+ " group by biid,buty,inco,baco,bxfl order by baco", soco, soty, flag);
	}

	/** Orders by their first reserved location; orders without reservations follow in the given order. */
	@Override
	public List<String> queryOrderSortByBiid(List<String> biids) {
		List<String> result = new ArrayList<String>();
		if (biids == null || biids.isEmpty()) {
			return result;
		}
		List<Object> args = new ArrayList<Object>();
		result.addAll(database.queryForList("select biid from slst where biid in " + in(biids, args)
				+ " group by biid order by min(whid),biid", String.class, args.toArray()));
		for (String biid : biids) {
			if (!result.contains(biid)) {
				result.add(biid);
			}
		}
		return result;
	}

	@Override
	public List<String> queryWharsByBiids(List<String> biids) {
		if (biids == null || biids.isEmpty()) {
			return new ArrayList<String>();
		}
		List<Object> args = new ArrayList<Object>();
		return database.queryForList("select distinct ifnull(w.whar,'') as whar from slst s left join whid w on s.whid=w.gco"
				+ " where s.biid in " + in(biids, args) + " and s.flag='0' order by 1", String.class, args.toArray());
	}

	@Override
	public List<SlstBean> querySlstByWharAndBiids(List<String> biids, String whar) {
		if (biids == null || biids.isEmpty()) {
			return new ArrayList<SlstBean>();
		}
		List<Object> args = new ArrayList<Object>();
		String in = in(biids, args);
		args.add(whar);
		return list("select s.* from slst s left join whid w on s.whid=w.gco where s.biid in " + in
				+ " and s.flag='0' and ifnull(w.whar,'')=? order by s.whid,s.id", args.toArray());
	}

	/** soco is a comma-separated list of orders. */
	@Override
	public List<SlstBean> querySlstIncoByWharBiid(String soco, String whar) {
		List<Object> args = new ArrayList<Object>();
		String in = in(Arrays.asList(soco.split(",")), args);
		args.add(whar);
		return list("select s.biid,s.inco,s.baco,sum(s.qty) as qty from slst s left join whid w on s.whid=w.gco"
				+ " where s.biid in " + in + " and s.flag='0' and ifnull(w.whar,'')=? group by s.biid,s.inco,s.baco",
				args.toArray());
	}

	@Override
	public List<SlstBean> querySlstListByIds(List<String> ids) {
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<SlstBean>();
		}
		List<Object> args = new ArrayList<Object>();
		return list("select * from slst where id in " + in(ids, args) + " order by whid,id", args.toArray());
	}

	@Override
	public List<SlstBean> querySlstIncoByIds(List<String> ids) {
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<SlstBean>();
		}
		List<Object> args = new ArrayList<Object>();
		return list("select biid,inco,baco,sum(qty) as qty from slst where id in " + in(ids, args)
				+ " group by biid,inco,baco", args.toArray());
	}

	/** Unpicked rows in location order; "GOODS" leaves out the lines that are not picked (oude.ispk 0), "ALL" keeps them. */
	@Override
	public List<SlstBean> queryOrderPickPath(String buty, List<String> biids, String type) {
		if (biids == null || biids.isEmpty()) {
			return new ArrayList<SlstBean>();
		}
		List<Object> args = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder("select s.* from slst s where s.biid in ").append(in(biids, args))
				.append(" and s.buty=? and s.flag='0'");
		args.add(buty);
		if ("GOODS".equals(type)) {
			sql.append(" and not exists (select 1 from oude d where d.biid=s.biid and d.inco=s.inco and d.ispk=0)");
		}
		sql.append(" order by s.whid,s.baco,s.biid,s.id");
		return list(sql.toString(), args.toArray());
	}

	@Override
	public void checkOrderIsCreateTaskByIds(List<String> ids, String soco, String soty) {
		if (ids == null || ids.isEmpty()) {
			throw new RuntimeException("订单[" + soco + "]没有预占记录!");
		}
		List<Object> args = new ArrayList<Object>();
		Integer count = database.queryForObject("select count(*) from slst where id in " + in(ids, args)
				+ " and soco is not null and soco<>''", Integer.class, args.toArray());
		if (count != null && count > 0) {
			throw new RuntimeException("订单[" + soco + "]已经生成过任务!");
		}
	}

	/** Stamps the task on the order's reserved rows; with ids only on those rows. */
	@Override
	public void updateSlstSoInfoByOrderInfo(List<String> ids, String biid, String buty, String soco, String soty) {
		List<Object> args = new ArrayList<Object>(Arrays.<Object>asList(soco, soty, biid, buty));
		String sql = "update slst set soco=?,soty=? where biid=? and buty=? and flag='0'";
		if (ids != null) {
			if (ids.isEmpty()) {
				return;
			}
			sql += " and id in " + in(ids, args);
		}
		database.update(sql, args.toArray());
	}

	@Override
	public String queryOrderLockWhar(String biid) {
		return join(database.queryForList("select distinct w.whar from slst s join whid w on s.whid=w.gco"
				+ " where s.biid=? and w.whar is not null and w.whar<>'' order by w.whar", String.class, biid));
	}

	@Override
	public String queryOrderLockWhrd(String biid) {
		return join(database.queryForList("select distinct w.pwid from slst s join whid w on s.whid=w.gco"
				+ " where s.biid=? and w.pwid is not null and w.pwid<>'' order by w.pwid", String.class, biid));
	}

	@Override
	public String queryOrderTopWhid(String biid) {
		List<String> list = database.queryForList("select whid from slst where biid=? order by whid limit 1",
				String.class, biid);
		return list.isEmpty() ? null : list.get(0);
	}

	/** One map per order with keys biid and crdt (its latest reservation, "yyyy-MM-dd HH:mm:ss"). */
	@Override
	public List<Map<String, Object>> queryOrderLockTime(List<String> biids) {
		if (biids == null || biids.isEmpty()) {
			return new ArrayList<Map<String, Object>>();
		}
		List<Object> args = new ArrayList<Object>();
		return database.queryForList("select biid,date_format(max(crdt),'%Y-%m-%d %H:%i:%s') as crdt from slst"
				+ " where biid in " + in(biids, args) + " and crdt is not null group by biid", args.toArray());
	}

	/** Filters on the map entries named like slst columns. */
	@Override
	public DataGrid findPages(Map<String, Object> map, PageBean page) {
		StringBuilder where = new StringBuilder(" where 1=1");
		List<Object> args = new ArrayList<Object>();
		if (map != null) {
			for (Map.Entry<String, Object> e : map.entrySet()) {
				if (COLUMNS.contains(e.getKey()) && e.getValue() != null && !"".equals(e.getValue().toString())) {
					where.append(" and ").append(e.getKey()).append("=?");
					args.add(e.getValue());
				}
			}
		}
		int rows = page == null || page.getRows() <= 0 ? 10 : page.getRows();
		int start = page == null || page.getPage() <= 1 ? 0 : (page.getPage() - 1) * rows;
		DataGrid grid = new DataGrid();
		Long total = database.queryForObject("select count(*) from slst" + where, Long.class, args.toArray());
		grid.setTotal(total == null ? 0 : total);
		args.add(start);
		args.add(rows);
		grid.setRows(list("select * from slst" + where + " order by id desc limit ?,?", args.toArray()));
		return grid;
	}

	/** Releases the rows with the given comma-separated ids. */
	@Override
	public void deleteByIds(String ids) {
		for (String id : ids.split(",")) {
			if (!id.trim().isEmpty()) {
				deleteSlstById(id.trim());
			}
		}
	}

	@Override
	public List<SlstBean> queryPackOqcSlst(String biid, String buty, String bxfl, String baco, String flag) {
		return list("select * from slst where biid=? and buty=? and bxfl=? and baco=? and flag=? and ifnull(stat,'')<>'4'"
				+ " order by id", biid, buty, bxfl, baco, flag);
	}

	@Override
	public void updateQtyById(String id, double qty, String flag) {
		SlstBean row = get(id);
		if (row == null) {
			throw new RuntimeException("预占记录[" + id + "]不存在!");
		}
		take(row, BigDecimal.valueOf(qty).subtract(row.getDecimalQty()));
		database.update("update slst set qty=?,flag=? where id=?", qty, flag, row.getId());
	}

	@Override
	public void updateStatById(String id, String stat, String rema) {
		database.update("update slst set stat=?,rema=? where id=?", stat, rema, id);
	}

	@Override
	public void insertSlst(SlstBean bean) {
		take(bean, bean.getDecimalQty());
		database.update("insert into slst(biid,buty,soco,soty,whco,owco,cotl,whid,baco,bxfl,inco,btno,btdt,qty,iqty,dqty,"
				+ "lqty,isct,lkty,flag,stat,rema,crus,crdt) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				bean.getBiid(), bean.getButy(), bean.getSoco(), bean.getSoty(), bean.getWhco(), bean.getOwco(),
				bean.getCotl(), bean.getWhid(), bean.getBaco(), bean.getBxfl(), bean.getInco(), bean.getBtno(),
				bean.getBtdt(), bean.getDecimalQty(), zero(bean.getIqty()), zero(bean.getDqty()), zero(bean.getLqty()),
				bean.getIsct() == null ? 0 : bean.getIsct(), bean.getLkty(), bean.getFlag() == null ? "0" : bean.getFlag(),
				bean.getStat(), bean.getRema(), bean.getCrus(), bean.getCrdt());
	}

	@Override
	public void deleteSlstById(String id) {
		SlstBean row = get(id);
		if (row != null) {
			release(row);
		}
	}

	private void release(SlstBean row) {
		take(row, row.getDecimalQty().negate());
		database.update("delete from slst where id=?", row.getId());
	}

	/** Takes qty from the usable stock of the row's barcode (a negative qty gives it back). */
	private void take(SlstBean row, BigDecimal qty) {
		if (qty.signum() == 0) {
			return;
		}
		List<Object> args = new ArrayList<Object>();
		args.add(qty);
		String key = key(row, args);
		if (qty.signum() < 0) {
			database.update("update stnu set uqty=uqty-? where " + key, args.toArray());
			return;
		}
		args.add(qty);
		if (database.update("update stnu set uqty=uqty-? where " + key + " and uqty>=?", args.toArray()) == 0) {
			throw new RuntimeException("条码[" + row.getBaco() + "]库位[" + row.getWhid() + "]可用库存不足!");
		}
	}

	private static String key(SlstBean row, List<Object> args) {
		args.add(row.getWhid());
		args.add(row.getBaco());
		args.add(row.getBxfl());
		if (row.getBtno() == null || row.getBtno().isEmpty()) {
			return "whid=? and baco=? and bxfl=?";
		}
		args.add(row.getBtno());
		return "whid=? and baco=? and bxfl=? and btno=?";
	}

	private SlstBean get(String id) {
		List<SlstBean> rows = list("select * from slst where id=?", id);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private List<SlstBean> list(String sql, Object... args) {
		return database.query(sql, new BeanPropertyRowMapper<SlstBean>(SlstBean.class), args);
	}

	private static double zero(Double value) {
		return value == null ? 0 : value;
	}

	private static String join(List<String> values) {
		return values.isEmpty() ? null : String.join(",", values);
	}

	private static String in(List<?> values, List<Object> args) {
		StringBuilder sb = new StringBuilder("(");
		for (Object value : values) {
			sb.append(sb.length() > 1 ? ",?" : "?");
			args.add(value);
		}
		return sb.append(")").toString();
	}
}
