package com.welridor.order.out.repository.interfaces.report;

import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.report.ObmafhkbBean;

import java.util.List;

/**
 * 调仓员工
 */
public interface IObmafhkbDao extends AbstractMorderRepository<ObmafhkbBean> {
	/**
	 * 数据同步
	 */
	public List<ObmafhkbBean> getobmafhkb(String shco, String eddt_start, String eddt_end, String padt_start, String padt_end,
			String out_start, String out_end, String orty, String orid);

	/**
	 * 插入到SAP
	 */
	public void addfhkb(List<ObmafhkbBean> fhkb);

	/**
	 * 清空数据
	 */
	public void emptyfhkb();
}
