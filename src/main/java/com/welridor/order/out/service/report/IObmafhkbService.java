package com.welridor.order.out.service.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

import java.util.Map;

/**
 * Report service of the shipping board.
 */
public interface IObmafhkbService {

	void addfhkb(String shco, String eddt_start, String eddt_end, String padt_start, String padt_end, String out_start,
			String out_end, String orty, String orid);

	/** One page of the board (key obmafhkbQuery). */
	DataGrid findPages(Map<String, Object> params, PageBean page);

}
