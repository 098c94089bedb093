/*
 * Maintains the owcoCons configuration rows, each identified by the triple owco, bity and inpr.
 * Reads and writes go through the inherited database accessor. Update and delete throw a
 * RuntimeException when no row matches the triple. checkForAdd is a separate check from
 * addOwcoCons, so callers that must avoid duplicate triples call it before adding.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.OwcoConsBean;
import com.welridor.order.out.repository.interfaces.OwcoConsDao;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * 货主耗材/包材管理实现层
 * Title: OwcoConsDaoImpl.java
 */
@Repository
@DataRoute("wms02")
public class OwcoConsDaoImpl extends AbstractRepositoryImpl<OwcoConsBean> implements OwcoConsDao {

	/**
	 * The query key registered here is a generic select on owcoCons with only the whereSql slot as
	 * its filter.
	 */
	public OwcoConsDaoImpl(){
		//查询sql
		QueryDataMap.put("owcoConsQueryDataSql","select a.* from owcoCons a where  1=1 ${whereSql} ");
	}
	
	/**
	 * 增加货主耗材/包材信息
	 * @param owcoConsBean
	 */
	@Override
	public void addOwcoCons(OwcoConsBean owcoConsBean){
		save(owcoConsBean);
	}
	
	/**
	 * 修改货主耗材/包材信息
	 * @param owcoConsBean
	 */
	@Override
	public void updateOwcoCons(OwcoConsBean owcoConsBean){
		// Only stat, isScan, the editor fields and rema change. The bound values follow the order
		// of the placeholders, and the last three locate the row by its key triple.
		int row = this.getDatabase().update("update owcoCons set stat=?,isScan=?,edus=?,edna=?,eddt=?,rema=? where owco=? and bity=? and inpr=?",
				new Object[]{owcoConsBean.getStat(),owcoConsBean.getIsScan(),owcoConsBean.getEdus(),
							 owcoConsBean.getEdna(),owcoConsBean.getEddt(),owcoConsBean.getRema(),owcoConsBean.getOwco(),
							 owcoConsBean.getBity(),owcoConsBean.getInpr()});
		if(row<=0){
			throw new RuntimeException("修改货主耗材/包材管理配置失败!");
		}
	}
	

	/**
	 * 新增前检查货主,货主对应的订单类型耗材/包材是否已经配置存在
	 * @param owcoConsBean
	 */
	@Override
	public void checkForAdd(OwcoConsBean owcoConsBean){
		boolean b = false;
		b = super.exists("select 1 from owcoCons where owco=? and bity=? and inpr=?",
				new Object[]{owcoConsBean.getOwco(),owcoConsBean.getBity(),owcoConsBean.getInpr()});
		if(b){
			throw new RuntimeException("货主对应的订单类型耗材包装已经配置了,不允许重复添加");
		}
	}
	
	/**
	 * 客户端包材耗材配置为0,提示
	 * @param bity
	 * @param owco
	 * @param inpr
	 */
	@Override
	public boolean checkExists(String bity,String owco,String inpr){
		// The arguments are bound in owco, bity, inpr order to match the SQL. The result is true
		// only when a row for the triple has both stat and isScan equal to 0.
		return super.exists("select 1 from owcoCons where owco=? and bity=? and inpr=? and stat=0 and isScan=0",
				new Object[]{owco,bity,inpr});
	}
	
	/**
	 * 删除货主耗材/包材信息
	 * @param owcoConsBean
	 */
	@Override
	public void deleteOwcoCons(OwcoConsBean owcoConsBean){
		int row = this.getDatabase().update("delete from owcoCons " +" where owco=? and bity=? and inpr=?",
				new Object[]{owcoConsBean.getOwco(),owcoConsBean.getBity(),owcoConsBean.getInpr()});
		if(row<=0){
			throw new RuntimeException("删除货主耗材/包材管理配置失败!");
		}
	}
	
	/**
	 * 根据订单类型查询信息
	 * @param bity
	 * @param owco
	 * @param inpr
	 */
	@Override
	public OwcoConsBean getOwcoConsBean(String bity,String owco,String inpr){
		RowMapper<OwcoConsBean> rowMapper = new BeanPropertyRowMapper<OwcoConsBean>(OwcoConsBean.class);
		// LIMIT 0,1 keeps the result to at most one row even if several rows share the triple.
		// BeanPropertyRowMapper copies columns into OwcoConsBean properties by matching names.
		OwcoConsBean mbean = this.getDatabase().queryForObject("select * from owcoCons where owco=? and bity=? and inpr=? limit 0,1", rowMapper,
							owco,bity,inpr);
		return mbean;
	}
	
	/**
	 * 根据订单类型查询信息
	 * @param bity
	 * @param owco
	 */
	@Override
	public List<OwcoConsBean> getOwcoConsBeanList(String bity,String owco){
		RowMapper<OwcoConsBean> rowMapper = new BeanPropertyRowMapper<OwcoConsBean>(OwcoConsBean.class);
		// Returns every configuration row for the owner and order type, across all inpr values,
		// mapped the same way as getOwcoConsBean.
		List<OwcoConsBean> mbeans = this.getDatabase().query("select * from owcoCons where owco=? and bity=?", rowMapper,
							owco,bity);
		return mbeans;
	}

}
