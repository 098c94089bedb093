/*
 * Holds a report query for the wms01 data source. The constructor stores it in QueryDataMap under
 * tranpriceViewQuery; it reads sap_tranpriceview and takes item names from inve by matching inco
 * to gco.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.report.TranpriceView;
import com.welridor.order.out.repository.interfaces.report.ISapTranpriceViewDao;

import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms01")
public class SapTranpriceViewDaoImpl extends AbstractRepositoryImpl<TranpriceView> implements ISapTranpriceViewDao{
		public SapTranpriceViewDaoImpl(){
			// A null tocoid is replaced by a fixed code chosen from soid, so soid '1009' yields
			// '6200'. With any other soid it stays null, because the CASE has no ELSE. pric comes
			// back as a status text: null or 0 gives 未维护, anything else 已维护.
			QueryDataMap.put("tranpriceViewQuery", "select a.inco,a.asco,b.gna,b.tyco,a.fromcoid,a.soid,a.crdt,"+ 
			" case when a.tocoid is null and a.soid='1008' then '8000'"+
			" when a.tocoid is null and a.soid='1009' then '6200'"+  
			" when a.tocoid is null and a.soid='1010' then '2001'"+ 
			" when a.tocoid is not null then a.tocoid"+
			" end as tocoid,"+
			" case when ifnull(pric,0)=0 then '未维护' else '已维护' end as  pric"+ 				
			" from sap_tranpriceview a"+
			" left join inve b on a.inco=b.gco"+ 
			" where 1=1");
		}
		
		
		
}
