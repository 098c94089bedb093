// Stand-in for the stock service's box content repository (com.welridor.stock): table pain.
package com.welridor.stock.dao.barcode.box.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Repository;

import com.welridor.core.datasource.GDatabase;
import com.welridor.stock.dao.barcode.box.IStockPainDao;
import com.welridor.stock.domain.PainBean;

@Repository
public class StockPainDaoImpl implements IStockPainDao {

	@Autowired
	private GDatabase database;

	@Override
	public List<PainBean> getListByCode(String boco) {
		return database.query("select inco,bxfl,qty from pain where boco=? order by id",
				new BeanPropertyRowMapper<PainBean>(PainBean.class), boco);
	}
}
