// Stand-in support for the outside plan services (com.welridor.api.goods.transfer, com.welridor.api.order.vip): a plan's head and lines kept in the program's database.
package com.welridor.api.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;

import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.base.OrderSkuBean;

/**
 * Head columns used: biid, flag, stat (review: 11 waiting for the tail box, 20 reviewed), aity,
 * aico, whco, lpco, rema. Line columns: biid, inco, qty, gqty (picked), tqty (locked), cqty
 * (reviewed).
 */
public abstract class PlanInterfaceSupport<M> {

	@Autowired
	protected GDatabase database;

	private final Class<M> type;
	protected final String head;
	protected final String line;
	protected final String name;
	private final String buty;

	protected PlanInterfaceSupport(Class<M> type, String head, String line, String name, String buty) {
		this.type = type;
		this.head = head;
		this.line = line;
		this.name = name;
		this.buty = buty;
	}

	public M getMbeanByBiid(String biid) {
		List<M> list = database.query("select * from " + head + " where biid=?",
				new BeanPropertyRowMapper<M>(type), biid);
		return list.isEmpty() ? null : list.get(0);
	}

	public void updateOqcStat(String biid, int stat) {
		int row = database.update("update " + head + " set stat=? where biid=?", stat, biid);
		if (row <= 0) {
			throw new RuntimeException("修改" + name + "[" + biid + "]复核状态失败!");
		}
	}

	public void updateCqty(OrderSkuBean dbean) {
		int row = database.update("update " + line + " set cqty=cqty+? where biid=? and inco=?", dbean.getDouQty(),
				dbean.getBiid(), dbean.getInco());
		if (row <= 0) {
			throw new RuntimeException("更新" + name + "[" + dbean.getBiid() + "]物料[" + dbean.getInco() + "]复核数量失败!");
		}
	}

	public boolean checkIsFinishPack(String biid) {
		return !exists("select 1 from " + line + " where biid=? and cqty<qty limit 0,1", biid);
	}

	/**
	 * A forced review needs an open plan whose pick-downs and pack boxes are all finished.
	 */
	public void checkFouceAppPackOqc(String biid) {
		if (!exists("select 1 from " + head + " where biid=? limit 0,1", biid)) {
			throw new RuntimeException(name + "[" + biid + "]不存在!");
		}
		if (exists("select 1 from " + head + " where biid=? and flag=100 limit 0,1", biid)) {
			throw new RuntimeException(name + "[" + biid + "]已关闭!");
		}
		if (exists("select 1 from " + head + " where biid=? and stat=20 limit 0,1", biid)) {
			throw new RuntimeException(name + "[" + biid + "]已完成复核!");
		}
		if (exists("select 1 from pkma a left join pkde b on a.biid=b.biid where b.pbid=? and a.flag=1 limit 0,1",
				biid)) {
			throw new RuntimeException(name + "[" + biid + "]存在未完成的拣货下架单!");
		}
		if (exists("select 1 from pvma where soco=? and flag=1 limit 0,1", biid)) {
			throw new RuntimeException(name + "[" + biid + "]存在未完成的装箱单!");
		}
	}

	/**
	 * Adds picked quantities (map keys pbid, inco, qty) as long as a line stays within its plan.
	 */
	public void updateGqtyByMaps(List<Map<String, Object>> maps) {
		if (maps == null || maps.isEmpty()) {
			return;
		}
		database.batchUpdate("update " + line + " set gqty=gqty+? where biid=? and inco=? and qty>=gqty+?", maps,
				maps.size(), (ps, map) -> {
					ps.setString(1, map.get("qty").toString());
					ps.setString(2, map.get("pbid").toString());
					ps.setString(3, map.get("inco").toString());
					ps.setString(4, map.get("qty").toString());
				});
	}

	protected boolean gqtyIsFinished(String biid) {
		return !exists("select 1 from " + line + " where biid=? and qty<>gqty limit 0,1", biid);
	}

	protected void updateFlag(String biid, Object flag) {
		int row = database.update("update " + head + " set flag=? where biid=?", flag, biid);
		if (row <= 0) {
			throw new RuntimeException("修改" + name + "[" + biid + "]状态失败!");
		}
	}

	public void updateTqtyByBiidAndInco(String biid, String inco, double qty) {
		int row = database.update("update " + line + " set tqty=tqty+? where biid=? and inco=?", qty, biid, inco);
		if (row <= 0) {
			throw new RuntimeException("更新" + name + "[" + biid + "]物料[" + inco + "]已锁库数量失败!");
		}
	}

	/**
	 * Rows for the truck-order lines: keys biid, buty, aity, aico, soty, soco, whco, stat, flag,
	 * rema, lpco, none of them null.
	 */
	public List<Map<String, Object>> getLobdList(List<String> biids) {
		if (biids == null || biids.isEmpty()) {
			return new ArrayList<Map<String, Object>>();
		}
		List<Object> args = new ArrayList<Object>();
		args.add(buty);
		args.addAll(biids);
		return database.queryForList("select biid,? as buty,IFNULL(aity,'') as aity,IFNULL(aico,'') as aico,"
				+ "'' as soty,'' as soco,IFNULL(whco,'') as whco,IFNULL(stat,0) as stat,IFNULL(flag,0) as flag,"
				+ "IFNULL(rema,'') as rema,IFNULL(lpco,'') as lpco from " + head + " where biid in ("
				+ String.join(",", Collections.nCopies(biids.size(), "?")) + ")", args.toArray());
	}

	/**
	 * With a flag the plans (key biid) go onto a truck order; without one they get back the aity
	 * and flag kept in the truck-order lines (key obid).
	 */
	public void updateAityAndFlag(List<Map<String, Object>> maps, String flag) {
		if (maps == null || maps.isEmpty()) {
			return;
		}
		database.batchUpdate("update " + head + " set aity=?,flag=? where biid=? and flag<=19", maps, maps.size(),
				(ps, map) -> {
					if (flag != null) {
						ps.setString(1, "truckOrder");
						ps.setString(2, flag);
						ps.setString(3, map.get("biid").toString());
					} else {
						ps.setString(1, map.get("aity").toString());
						ps.setString(2, map.get("flag").toString());
						ps.setString(3, map.get("obid").toString());
					}
				});
	}

	protected boolean exists(String sql, Object... args) {
		return !database.queryForList(sql, args).isEmpty();
	}
}
