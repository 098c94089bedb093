/*
 * Soview sync contract with parallel SAP and WMS sides, each having a clear, a paged select and a
 * bulk insert.
 */
package com.welridor.order.out.repository.interfaces.report;

import com.welridor.order.out.domain.report.Soview;

import java.util.List;

/**
 * @describe sap表的单据信息
 * 
 */

public interface ISSapDao {

	/**
	 * 清空单据信息
	 */
	public void cleanSap();

	public void cleanWms();

	/**
	 * 获取sap视图soview
	 */
	public void synOtoS();

	/**
	 * selectSap and selectwms share the same paging parameters.
	 */
	public List<Soview> selectSap(int pageNo, int pageSize);

	public List<Soview> selectwms(int pageNo, int pageSize);

	public void insertSap(List<Soview> sap);

	public void insertWms(List<Soview> wms);
}
