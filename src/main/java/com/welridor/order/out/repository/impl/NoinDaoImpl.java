/*
 * Stores and reads order rows in the noin table keyed by biid. Single rows go in through the
 * inherited save, and many rows at once through one of two JDBC batch inserts. importNoinDatas
 * swaps each bean's biid for a value looked up in a map. batchAdd keeps the bean's own biid and
 * also writes odid. The remaining methods delete a row, bump the prfl counter, patch four shipping
 * columns, or load one row back as a NoinBean.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.api.order.out.domain.NoinBean;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.order.out.repository.interfaces.NoinDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class NoinDaoImpl extends AbstractRepositoryImpl<NoinBean> implements
		NoinDao {

	@Override
	public void addNoin(NoinBean noin) {
		this.save(noin);
	}

	@Override
	public void deleteNoin(String biid) {
		// The delete must remove at least one row or it throws, so deleting an unknown biid fails;
		// more than one deleted row is accepted.
		int i = this.getDatabase().update(
				"delete from noin where biid=?",
				new Object[] { biid });
		if (i <= 0) {
			throw new RuntimeException("删除客户订单信息失败!");
		}
	}

	@Override
	public void importNoinDatas(final List<NoinBean> list,final Map<String,String> map) {
		// The fifteen columns and placeholders must stay in the same order as the setString
		// indexes below; odid is not written by this path.
		final String sql = "insert into noin(biid,city,orid,cuna,rsad,vbrk,rena,rizp,prov,reph,area,reca,nick,sellerrema,buyerrema) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		this.getDatabase().batchUpdate(sql,
				new BatchPreparedStatementSetter() {

					// Spring calls this once per index from 0 to getBatchSize()-1, so entry i of
					// list becomes statement row i.
					public void setValues(PreparedStatement ps, int i)
							throws SQLException {
						NoinBean noin=list.get(i);
						// The stored biid is the mapped value, not the bean's own biid. For
						// example, a bean with biid A1 and a map {A1=B9} inserts a row with biid
						// B9. A bean whose biid is not a map key binds null.
						ps.setString(1, map.get(noin.getBiid()));
						ps.setString(2, noin.getCity());
						ps.setString(3, noin.getOrid());
						ps.setString(4, noin.getCuna());
						ps.setString(5, noin.getRsad());
						ps.setString(6, noin.getVbrk());
						ps.setString(7, noin.getRena());
						ps.setString(8, noin.getRizp());
						ps.setString(9, noin.getProv());
						ps.setString(10, noin.getReph());
						ps.setString(11, noin.getArea());
						ps.setString(12, noin.getReca());
						ps.setString(13, noin.getNick());
						ps.setString(14, noin.getSellerrema());
						ps.setString(15, noin.getBuyerrema());

					}

					public int getBatchSize() {
						return list.size();
					}
				});
	}

	@Override
	public void updatePrflByBiid(String biid) {
		// IFNULL counts a null prfl as 0, so the first call sets it to 1 and each later call adds
		// 1. The row count is not checked, so an unknown biid changes nothing and raises no error.
		this.getDatabase().update("update noin set prfl=IFNULL(prfl,0)+1 where biid=?",new Object[]{biid});
	}

	@Override
	public void updateNoin(NoinBean noin) {
		// Only these four columns are changed. All other noin columns keep their values, and a
		// missing biid updates nothing without an error.
		this.getDatabase().update("update noin set shortAddress=?,packageCenterName=?,packageCenterCode=?,expresstype=? where biid=?",
				new Object[]{noin.getShortAddress(),noin.getPackageCenterName(),noin.getPackageCenterCode(),noin.getExpresstype(),noin.getBiid()});
	}

	@Override
	public NoinBean getNoin(String biid) {
		RowMapper<NoinBean> rowMapper=new BeanPropertyRowMapper<NoinBean>(NoinBean.class);
		// null when no row matches biid; queryForObject throws when more than one does.
		NoinBean noin=this.getDatabase().queryForObject("select * from noin where biid=?", rowMapper, biid);
		return noin;
	}

	@Override
	public void batchAdd(final List<NoinBean> noins) {
		// This matches the import statement plus a sixteenth column, odid, and it takes biid
		// straight from each bean.
		final String sql = "insert into noin(biid,city,orid,cuna,rsad,vbrk,rena,rizp,prov,reph,area,reca,nick,sellerrema,buyerrema,odid) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		this.getDatabase().batchUpdate(sql,
				new BatchPreparedStatementSetter() {

					public void setValues(PreparedStatement ps, int i)
							throws SQLException {
						NoinBean noin=noins.get(i);
						ps.setString(1, noin.getBiid());
						ps.setString(2, noin.getCity());
						ps.setString(3, noin.getOrid());
						ps.setString(4, noin.getCuna());
						ps.setString(5, noin.getRsad());
						ps.setString(6, noin.getVbrk());
						ps.setString(7, noin.getRena());
						ps.setString(8, noin.getRizp());
						ps.setString(9, noin.getProv());
						ps.setString(10, noin.getReph());
						ps.setString(11, noin.getArea());
						ps.setString(12, noin.getReca());
						ps.setString(13, noin.getNick());
						ps.setString(14, noin.getSellerrema());
						ps.setString(15, noin.getBuyerrema());
						ps.setString(16, noin.getOdid());

					}

					// The batch length is the list size, so an empty list sends no rows.
					public int getBatchSize() {
						return noins.size();
					}
				});
	}
	
}
