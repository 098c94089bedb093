/*
 * Keeps per-moid settings in the ipac table, where each row carries an ipac flag, an isJh flag and
 * editor fields. Inserts, updates and deletes throw when no row is affected, while the check
 * methods return a boolean for existence or for a set flag.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.IpacBean;
import com.welridor.order.out.repository.interfaces.IpacDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * ipac配置Dao实现类
 */
@Repository
@DataRoute("wms02")
public class IpacDaoImpl extends AbstractRepositoryImpl<IpacBean> implements IpacDao {

	public IpacDaoImpl() {
		QueryDataMap.put("ipacQueryDataSql", new StringBuilder("select a.* from ipac a where  1=1 ${whereSql} ").toString());
	}
	@Override
	public void addIpac(IpacBean Ipac) {
		int row=this.save(Ipac);
		if(row<=0){
			throw new RuntimeException("保存配置失败");
		}
	}
	@Override
	public void deletIpac(List<String> moid) {
		List<Object> pslist = new ArrayList<>();
		// The IN list gets one placeholder per moid, and pslist collects the values to bind; if
		// none of the moids match, the delete throws.
		int row =this.getDatabase().update(new StringBuilder("delete from ipac where moid in").append(super.appendInSql(pslist, moid)).toString(), pslist.toArray());
		if(row<=0){
			throw new RuntimeException("删除配置失败!");
		}		
	}
	@Override
	public boolean checkExists(String moid) {
		boolean b = super.exists("select 1 from ipac where moid=?",new Object[]{moid});
		return b;
	}
	@Override
	public void updateIpac(IpacBean ipac) {
		int row=this.getDatabase().update("update ipac set ipac=?,isJh=?,edus=?,eddt=?,edna=? where moid=?", ipac.getIpac(),ipac.getIsJh(),ipac.getEdus(),ipac.getEddt(),ipac.getEdna(),ipac.getMoid());
		if(row<=0){
			throw new RuntimeException("修改配置失败!");
		}		
	}
	@Override
	public boolean checkIsPzType(String moid,String type) {
		boolean b=false;
		// Only the exact type "ipac" tests the ipac column; any other type, null included, tests
		// isJh instead.
		if("ipac".equals(type)){
			b = super.exists("select 1 from ipac where moid=? and ipac=1",new Object[]{moid});
		}else{
			b = super.exists("select 1 from ipac where moid=? and isJh=1",new Object[]{moid});
		}
		return b;
	}

}
