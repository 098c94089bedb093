/*
 * Stores pick-while-packing detail rows in the ofpk table on the "wms02" route, marks them packed
 * and reads them back summed by box or order. addOfpk inserts one row through the inherited save.
 * ofpkPackByPkidBoco then sets the box flag, status, print count and pack time on the rows of one
 * soco. checkNotPack reports whether any row still has an empty box code. The two write methods
 * throw RuntimeException when no row is affected.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.order.out.domain.OfpkBean;
import com.welridor.order.out.repository.interfaces.OfpkDao;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute(value = "wms02")
public class OfpkDaoImpl extends AbstractRepositoryImpl<OfpkBean> implements OfpkDao {
	/**
	 * 添加边拣边装箱信息
	 */
	public void addOfpk(OfpkBean ofpk) {
		// save returns the affected row count, so zero or less means the insert did not happen and
		// is raised as an error.
		int row = this.save(ofpk);
		if (row <= 0) {
			throw new RuntimeException("保存边拣边装箱明细失败!");
		}
	}

	public void ofpkPackByPkidBoco(String pkid, String boco, String type) {
		int row = 0;
		// Comparing from the constant means a null type goes to the else branch instead of
		// throwing.
		if("NEW".equals(type)){//未装箱前装箱
			// Only rows whose boco is the empty string and whose stat is 0 receive the given box
			// code; a row with a NULL boco is not matched by boco=''.
			row = this.getDatabase().update("UPDATE ofpk SET boco=?,bofl='02',stat=1,prnu=1,pxdt=NOW() " + "WHERE soco=? AND boco='' AND stat= 0 ", new Object[] { boco, pkid });
			if (row <= 0) {
				throw new RuntimeException("边拣边装箱明细装箱失败!");
			}
			// This second update marks every row of the soco that already has a box code,
			// including those just filled, so its count is not checked.
			this.getDatabase().update("UPDATE ofpk SET bofl='02',stat=1,prnu=1,pxdt=NOW() " + "WHERE soco=? AND IFNULL(boco,'')<>'' ", new Object[] { pkid });
		}else{//已有装箱
			// The boco argument is not used here; only rows already carrying a box code and still
			// at stat 0 are marked, and none found raises "no detail waiting to be packed".
			row = this.getDatabase().update("UPDATE ofpk SET bofl='02',stat=1,prnu=1,pxdt=NOW() " + "WHERE soco=? AND IFNULL(boco,'')<>''  and  stat=0", new Object[] { pkid });
			if (row <= 0) {
				throw new RuntimeException("无待装箱明细!");
			}
		}
	}

	/**
	 * 判断未装箱明细是否存在
	 */
	public boolean checkNotPack(String pkid) {
		// Only the empty string counts as unpacked here, so rows with a NULL boco are not
		// reported.
		boolean b = super.exists("select 1 from ofpk where soco=? and boco='' limit 0,1" ,new Object[]{pkid});
		return b;
	}

	public List<Map<String, Object>> getOrderSkus(String soco) {
		// The one argument is bound to both placeholders as biid. Rows are summed per box, item
		// and order, and orders whose soco already appears as a pkid in obox for that biid are
		// left out.
		List<Map<String, Object>> maps = this.getDatabase().queryForList("select a.boco as baco,a.inco,'02' as bxfl,sum(a.qty) qty,a.biid,a.soco as pbid  from ofpk a"
				+ " where a.biid=? and  a.soco NOT IN (SELECT pkid FROM obox WHERE biid = ?) group by a.boco,a.inco,a.bxfl,a.soco,a.biid",new Object[]{soco,soco});
		return maps;
	}

	public List<OfpkBean> getOrderSkusByBoco(String boco,String biid) {
		RowMapper<OfpkBean> rowMapper = new BeanPropertyRowMapper(OfpkBean.class);
		// BeanPropertyRowMapper fills only the four selected columns, so other OfpkBean properties
		// keep their defaults.
		List<OfpkBean> list = this.getDatabase().query("select baco,inco,qty,bxfl FROM ofpk "+"WHERE boco =? and biid=? ", rowMapper, new Object[]{boco,biid});
		return list;
	}

	public List<OrderSkuBean> getOfpkListBySocoAndBoco(String boco, String soco) {
		RowMapper<OrderSkuBean> rowMapper = new BeanPropertyRowMapper(OrderSkuBean.class);
		// Quantities are summed per item within one box and one order.
		List<OrderSkuBean> list = this.getDatabase().query("select inco,sum(qty) qty FROM ofpk "+"WHERE boco =? and soco=? group by inco", rowMapper, new Object[]{boco,soco});
		return list;
	}
}
