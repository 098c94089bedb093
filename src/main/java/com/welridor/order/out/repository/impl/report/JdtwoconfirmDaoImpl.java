/*
 * When Spring creates the bean, the constructor registers a jdqe query template under
 * "jdtwoconfirmQuery" in QueryDataMap. addHead inserts one header row into jdqe from the bean's
 * five fields, and updateHead has no effect.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.report.JdtwoconfirmBean;
import com.welridor.order.out.repository.interfaces.report.IJdtwoconfirmDao;

import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class JdtwoconfirmDaoImpl extends AbstractMorderRepositoryImpl<JdtwoconfirmBean> implements IJdtwoconfirmDao {

	public JdtwoconfirmDaoImpl() {
		// "where 1=1" lets the ${whereSql} fragment be empty or begin with "and" and still form
		// valid SQL.
		QueryDataMap.put("jdtwoconfirmQuery", "select * from jdqe a \twhere 1=1 ${whereSql}");
	}
	
	@Override
	public void updateHead(JdtwoconfirmBean mbean) {
		
	}

	@Override
	public void addHead(JdtwoconfirmBean mbean) {
	   

	    // The placeholder order (biid, lpid, crdt, crus, rema) must match the order of the
	    // argument array below.
	    String sql = "insert into jdqe(biid,lpid,crdt,crus,rema) VALUES(?,?,?,?,?)";
	    getDatabase().update(sql, new Object[]{mbean.getBiid(),
	                                              mbean.getLpid(),
	                                              mbean.getCrdt(),
	                                              mbean.getCrus(),
	    										  mbean.getRema()});
	  
	}

}
