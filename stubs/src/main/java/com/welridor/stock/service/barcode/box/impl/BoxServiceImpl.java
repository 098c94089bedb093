// Stand-in for the stock service's box code service (com.welridor.stock): box contents in table pain.
package com.welridor.stock.service.barcode.box.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.welridor.core.datasource.GDatabase;
import com.welridor.stock.service.barcode.box.IBoxService;

@Service
public class BoxServiceImpl implements IBoxService {

	@Autowired
	private GDatabase database;

	/** Total quantity inside the box; null when the box holds nothing. */
	@Override
	public Double getSumQty(String baco) {
		return database.queryForObject("select sum(qty) from pain where boco=?", Double.class, baco);
	}
}
