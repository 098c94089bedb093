/*
 * Records freeze states for biid values in the froz table, where stat 0 marks frozen and 1
 * unfrozen. addFrozByList inserts new frozen rows. updateFrozByBiids changes existing rows and
 * fills either the unfreeze or the freeze columns. The check methods test stat for one biid or a
 * list. IN lists come from appendInSql, which appends placeholders to the SQL and values to
 * pslist. For that reason, any parameter whose placeholder precedes the IN list is added to pslist
 * first.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.authorize.domain.Usin;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.FrozBean;
import com.welridor.order.out.repository.interfaces.FrozDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.stereotype.Repository;

/**
 * 解冻冻结临时表数据库基本操作
 */
@Repository
@DataRoute(value="wms02")
public class FrozDaoImpl extends AbstractRepositoryImpl<FrozBean> implements FrozDao{

	@Override
	public void addFrozByList(final List<String> list,final String rema, Usin usin) {
		// The user is read once outside the setter, so every row in the batch records the same
		// user.
		final String usid = usin.getGco(); //当前登录用户id
		final String usna = usin.getGna(); //当前登录用户名称
		
		String sql = "insert into froz(biid,buty,stat,frozdt,"
				+ "frozusid,frozusna,frozrema) "
				+ " values(?,?,?,?,?,?,?)";
		
		// One frozen row is inserted per biid in list order, all with buty outOrder and the same
		// rema.
		this.getDatabase().batchUpdate(sql,  
				new BatchPreparedStatementSetter() {  
		            public void setValues(PreparedStatement ps, int i)  throws SQLException {
		            	String biid = list.get(i);  
		                ps.setString(1,biid);                           //业务单号
		                ps.setString(2, "outOrder");                    //业务类型
		                ps.setString(3, "0");                           //状态 0=冻结,1=解冻
		                ps.setString(4, UtilDateTime.getNowStringDateTime()); //冻结时间
		                ps.setString(5,usid);                            //冻结人编号
		                ps.setString(6,usna);                            //冻结人名称
		                ps.setString(7,rema);                            //冻结原因
		            }  
		              
		            public int getBatchSize() {  
		                return list.size();
		            }
		        }  
		    ); 
		
	}

	@Override
	public boolean checkFrozByBiid(String biid) {
		boolean b = super.exists("select 1 from froz where biid=? and stat=0 limit 0,1",new Object[]{biid});
		return b;
	}
	
	@Override
	public void checkIsMixByList(List<String> list, int stat) {
		List<Object> pslist = new ArrayList<Object>();
		// stat goes in first because its placeholder comes before the IN list's placeholders.
		pslist.add(stat);
		String sql = "select 1 from froz where stat=? and biid in"+super.appendInSql(pslist, list);
		// Throws when any listed biid has a row with the given stat. For example, with stat 0 and
		// list [A, B] where A is frozen, it throws even though B is not.
		boolean b = super.exists(sql,pslist.toArray());
		if(b){
			 throw new RuntimeException("解冻/冻结只能单独操作，不能混合操作!");
		}
	}

	@Override
	public List<String> getFrozsByList(List<String> list, int stat) {
		List<Object> pslist = new ArrayList<Object>();
		pslist.add(stat);
		String sql = "select biid from froz where stat=? and biid in "+super.appendInSql(pslist, list);
		// Returns the listed biids that have a row with that stat; listed biids with no such row
		// are simply absent.
		List<String> biids = this.getDatabase().queryForList(sql, String.class, pslist.toArray());
		return biids;
	}

	@Override
	public void updateFrozByBiids(List<String> list, String rema, int stat,
			Usin usin) {
		List<Object> pslist = new ArrayList<Object>();
		
		String usid = usin.getGco();
		String usna = usin.getGna();
		
		// These five values follow the order of the five SET placeholders in both branches, and
		// appendInSql then adds the biids for the IN list.
		pslist.add(stat);
		pslist.add(rema);
		pslist.add(UtilDateTime.getNowStringDateTime());
		pslist.add(usid);
		pslist.add(usna);
		// Only stat 1 writes the unfreeze columns. Any other value writes the freeze columns,
		// replacing the earlier freeze reason, time and user.
		if(stat==1){
			String sql = 
					"update froz set stat=?,unfrozrema=?,unfrozdt=?,unfrozusid=?,unfrozusna=?  where biid in "+super.appendInSql(pslist, list);
			int row = this.getDatabase().update(sql, pslist.toArray());
			if(row<=0)
				throw new RuntimeException("解冻失败!");
		}else{
			String sql = 
					"update froz set stat=?,frozrema=?,frozdt=?,frozusid=?,frozusna=?  where biid in "+super.appendInSql(pslist, list);
			int row = this.getDatabase().update(sql, pslist.toArray());
			if(row<=0)
				throw new RuntimeException("冻结失败!");
		}
		
	}

	@Override
	public boolean checkFrozByList(List<String> list) {
		List<Object> pslist = new ArrayList<Object>();
		// Tests stat 0 only, so it is true if at least one listed biid is currently frozen.
		String sql = "select 1 from froz where stat=0 and biid in "
				+ super.appendInSql(pslist, list) + " limit 0,1";
		
		boolean b = super.exists(sql, pslist.toArray());
		return b;
	}

}
