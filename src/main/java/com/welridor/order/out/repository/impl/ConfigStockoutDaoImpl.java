/*
 * Keeps one outbound configuration per order type (bity) in configstockout: the exit node (moid)
 * and whether weighing (checkweig) and review (checkfh) are required. getBeanByCode loads the
 * setting, and checkForAddTruck uses it to decide whether an order may go through truck loading
 * handover. The constructor registers a list query template in the shared QueryDataMap.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.ConfigStockoutBean;
import com.welridor.order.out.repository.interfaces.ConfigStockoutDao;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class ConfigStockoutDaoImpl extends AbstractRepositoryImpl<ConfigStockoutBean> implements ConfigStockoutDao{
	public ConfigStockoutDaoImpl(){
		// The 1=1 lets the ${whereSql} filter text begin with its own AND.
		QueryDataMap.put("configStockoutQueryDataSql","select a.* from configstockout a where   1=1 ${whereSql} ");
	}
	@Override
	public boolean exists(String bity) {
		return super.exists("select 1 from configstockout where bity=? limit 0,1",new Object[]{bity});
	}
	@Override
	public ConfigStockoutBean getBeanByCode(String bity){
		RowMapper<ConfigStockoutBean> rowMapper = new BeanPropertyRowMapper<ConfigStockoutBean>(ConfigStockoutBean.class);
		// Only the first row for the order type is read.
		return getDatabase().queryForObject("select * "
				+ "from configstockout where bity=?"
				+ " limit 0,1", rowMapper, new Object[]{bity});
	}
	@Override
	public void addConfigstockout(ConfigStockoutBean configstockoutBean) {
		int i=save(configstockoutBean);
		if(i<=0){
			throw new RuntimeException("新增配置出库节点失败");
		}
	}
	@Override
	public void updateConfigstockout(ConfigStockoutBean configstockoutBean) {
		// bity acts as the key, so every other setting column is rewritten from the bean.
		int i =getDatabase().update("update configstockout set moid=?,checkweig=?,checkfh=?,usid=?,usna=?,crdt=? where bity=?",new Object[]{configstockoutBean.getMoid(),configstockoutBean.getCheckweig(),configstockoutBean.getCheckfh(),configstockoutBean.getUsid(),configstockoutBean.getUsna(),configstockoutBean.getCrdt(),configstockoutBean.getBity()});
		if(i<=0){
			throw new RuntimeException("保存配置出库节点失败");
		}
	}
	@Override
	public void checkForAddTruck(String biid,String bity) {
		// The checks run in order: a setting must exist, the node must be "truckOrder", then
		// weighing if checkweig is "1", then review if checkfh is "1". The first one that fails
		// throws, naming the order type or order id.
		ConfigStockoutBean bean=getBeanByCode(bity);
		if(bean==null){
			throw new RuntimeException("订单类型["+bity+"]没有配置出库节点!");
		}else{
			if(! "truckOrder".equals(bean.getMoid())){
				throw new RuntimeException("订单类型["+bity+"]出库节点不是装车交接,无法进行装车交接!");
			}else{
				if("1".equals(bean.getCheckweig())){
					// Weighing counts as done when any pkwe row exists for the order.
					boolean b = super.exists("select 1 from pkwe where biid=? limit 0,1",new Object[]{biid});
					if(!b){
						throw new RuntimeException("订单["+biid+"]未称重,无法进行装车交接!");
					}
				}
				if("1".equals(bean.getCheckfh())){
					// Review counts as done only when obma stat equals exactly 20; any other
					// status fails.
					boolean b = super.exists("select 1 from obma where biid=? and stat=20 limit 0,1",new Object[]{biid});
					if(!b){
						throw new RuntimeException("订单["+biid+"]未完成复核,无法进行装车交接!");
					}
				}
			}
		}
		
	}

}
