/*
 * Stores and checks bindings between an order id (biid), an express number (lpid) and a box id
 * (bxid) in the bdbx table, on the "wms02" data route. Rows with flag '1' count as active
 * bindings, and upHeads moves rows to '11', which drops them from every flag-filtered check and
 * from deleBox(String). existBox either rebinds a box that already has a row or falls back to
 * addHead for a new one. The checks report failure by throwing RuntimeException instead of
 * returning a value, so callers run them before writing.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.BdboxBean;
import com.welridor.order.out.repository.interfaces.BdboxDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class BdboxDaoImpl extends AbstractMorderRepositoryImpl<BdboxBean>  implements BdboxDao{

	public BdboxDaoImpl() {
		super();
		// Registers the active-binding list query (flag '1') under a shared key each time the
		// repository is constructed.
		QueryDataMap.put("bdbxQueryMainDataSql","select * from bdbx a where flag ='1'");
	}
	@Override
	public void addHead(BdboxBean mbean) {
		// The crus and crna columns are filled from getChus and getChna. trim() on biid, lpid,
		// bxid, chus, chna and whco means a null in any of them throws before the insert runs;
		// flag and crdt go in untrimmed.
		int row=getDatabase().update("insert into bdbx(biid,lpid,bxid,flag,crus,crna,crdt,whco)VALUES(?,?,?,?,?,?,?,?)  ",
				 	new Object[]{mbean.getBiid().trim(),mbean.getLpid().trim(),mbean.getBxid().trim(),mbean.getFlag(),mbean.getChus().trim(),
				 			mbean.getChna().trim(),mbean.getCrdt(),mbean.getWhco().trim()});
			 	// Any count other than exactly one inserted row is treated as a failure.
			 	if(row!=1){
			 	    throw new RuntimeException("插入数据失败!");
			 	}
		
	}
	@Override
	public void updateHead(BdboxBean mbean) {
		
		
	}
	@Override
	public void upHeads(List<String> list) {
		List<Object> pslist = new ArrayList<Object>();
		StringBuilder sb = new StringBuilder();
		// appendInSql receives pslist together with the ids, and pslist.toArray() then supplies
		// the statement parameters, so the IN text and the parameters are built in one step.
		sb.append("update bdbx set flag = '11' where biid in"+ super.appendInSql(pslist, list));
		int row=getDatabase().update(sb.toString(),pslist.toArray());
		// Fails only when no row changed, so a list where only some ids match still passes.
		if(row <=0){
			 throw new RuntimeException("更新周转箱状态失败!");
		 }
	}
	@Override
	public void checkLPExists(String lpid) {
		boolean b = super.exists("select 1 from bdbx where lpid=?  and flag='1' limit 0,1",new Object[]{lpid});
		if(b){
			throw new RuntimeException("快递单号不可以重复绑定！");
		}
	}
	/***
	 * 
	 * @category 查找已装箱的订单号
	 */
	@Override
	public List<String> getbiid() {
		final String sql = "SELECT d.biid FROM bdbx d JOIN bilp b ON d.lpid = b.lpid JOIN obma a ON a.biid = b.biid WHERE d.flag = 1 AND a.stat = ?";
		// The order status 20 is bound as a parameter, while the box flag is compared as the
		// number 1.
		List<String> biidList = getDatabase().queryForList(sql,String.class,20);
		return biidList;
	}
	@Override
	public void existBox(BdboxBean mbean) {
		// Matches on bxid regardless of flag, so the update below also rebinds rows already moved
		// to '11'.
		boolean b = super.exists("select 1 from bdbx where bxid=?  limit 0,1",new Object[]{mbean.getBxid()});
		if(b){
			int a = getDatabase().update("update bdbx set lpid =?, whco=?  where bxid =?",new Object[]{
					mbean.getLpid(),mbean.getWhco(),mbean.getBxid()
				});
			// Zero updated rows raises; several rows sharing the bxid all get the new lpid and
			// whco.
			if(a <=0){
				throw new RuntimeException("更新周装箱绑定失败!");
			}
		}else{
			// A box with no row goes through addHead, so its trim rules and its single-row check
			// apply.
			addHead(mbean);
		}
		
	}
	
	@Override
	public void checkLPExists(String lpid,String bxid) {
		// Throws if either the express number or the box already belongs to an active binding.
		boolean b = super.exists("select 1 from bdbx where (lpid=? or bxid=?) and flag='1' limit 0,1",new Object[]{lpid,bxid});
		if(b){
			throw new RuntimeException("订单已绑定周转箱！");
		}
	}
	/**
	 * 为检测订单号有没有被绑定
	 */
	@Override
	public  boolean checkIsLPExists(String lpid,String bxid){
		boolean b = super.exists("select 1 from bdbx where (lpid=? or bxid=?) and flag='1' limit 0,1",new Object[]{lpid,bxid});
		return b;
	}
	/**
	 * 为检验此订单是否取消
	 */
	@Override
	public void iscancelOrder(String lpid) {
		// An order counts as cancelled when it has an obbm row; the subquery maps the express
		// number to its order ids through bilp.
		boolean b = super.exists("select 1 from obbm where biid in(select biid from bilp where lpid = ?) limit 0,1",new Object[]{lpid});
		if(b){
			throw new RuntimeException("订单已经取消！");
		}
	}
	/**   
	*  bdbx表的数据删除  
	 * @param biid 
	 */
	@Override
	public void deleBox(List<String> biid) {
		List<Object> pslist = new ArrayList<Object>();
		final String sql = " delete from bdbx where biid in"+ super.appendInSql(pslist, biid);
		// The deleted count is not checked, so ids that match nothing pass silently.
		getDatabase().update(sql,pslist.toArray());
	}
	/**
	 * 修改订单与包装的绑定关系
	 */
	@Override
	public void edit(BdboxBean mbean) {
		int a = getDatabase().update("update bdbx set lpid =?, whco=?  where biid =?",new Object[]{
				mbean.getLpid(),mbean.getWhco(),mbean.getBiid()
			});
		// Exactly one row must change; no row or several rows for the biid both raise.
		if(a != 1){
			throw new RuntimeException("修改失败");
		}
	}
	/**
	 * 以biid为条件查询
	 */
	@Override
	public BdboxBean findOneByBiid(String biid) {
		final String sql = " select * from bdbx where biid = ?";
		final RowMapper<BdboxBean> rowMapper = new BeanPropertyRowMapper<BdboxBean>(BdboxBean.class);
		// null when no row matches the biid; queryForObject throws when several rows do.
		BdboxBean bean = getDatabase().queryForObject(sql, rowMapper, new Object[] {biid});
		return bean;
	}
    @Override
    public void deleBox(String boxid) {
        // Only active (flag 1) rows for the box are deleted.
        final String sql = " delete from bdbx where bxid = ? and flag = 1 ";
        getDatabase().update(sql,new Object[] {boxid});
    }
}
