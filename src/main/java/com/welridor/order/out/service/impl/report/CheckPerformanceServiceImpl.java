/*
 * Serves paged sales-performance check queries over Dubbo by handing the caller's criteria map and
 * paging object straight to the DAO and returning its grid as is.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.CheckRptBean;
import com.welridor.order.out.repository.interfaces.report.ICheckPerformanceDao;
import com.welridor.order.out.service.report.ICheckPerformanceService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 检查销售业绩Service接口实现类
 *
 */
@Service(interfaceClass=ICheckPerformanceService.class, group= "order-out",version = "3.0.0",timeout = 300000)
@Transactional
public class CheckPerformanceServiceImpl extends AbstractServiceImpl<CheckRptBean> implements ICheckPerformanceService{	
	/**
	 * 注入dao对象
	 */
	@Autowired
	private ICheckPerformanceDao iCheckPerformanceDao;
	


	/**
	 * 返回 Grid<Map<String,Object>>数据对象
	 * 
	 * @param map 查询条件 Criteria 对象的Map 封装
	 * @param pageBean 分页条件封装对象
	 */ 
	@Override
	public DataGrid findDataMap(Map<String, Object> map, PageBean pageBean) {
		// No filtering or conversion happens here; the class-level Dubbo timeout of 300000 ms
		// (five minutes) gives this query room to run long.
		return iCheckPerformanceDao.findDataGridByMap(map, pageBean);
	}
}
