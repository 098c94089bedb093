/*
 * Stores rejection-return headers of type RfmaMBean on the wms02 route. Adding goes through the
 * base save, while header updates run no statement.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.order.out.domain.RfmaMBean;
import com.welridor.order.out.repository.interfaces.RfmaDao;

import org.springframework.stereotype.Repository;

@Repository
@DataRoute(value="wms02")
public class RfmaDaoImpl extends AbstractMorderRepositoryImpl<RfmaMBean> implements RfmaDao{

	@Override
	public void updateHead(RfmaMBean mbean) {
		
	}

	@Override
	public void addHead(RfmaMBean mbean) {
		// A save result below 1 throws, with the biid in the message.
		int row = save(mbean);
		if(row <1){
			throw new RuntimeException("["+mbean.getBiid()+"]拒回失败!");
		}
	}
}
