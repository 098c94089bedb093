/*
 * Refreshes the SQL Server inventory view: it clears the target, calls synOtoS, then copies rows
 * from MySQL page by page.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.order.out.domain.report.SInveView;
import com.welridor.order.out.repository.interfaces.report.IInveViewDao;
import com.welridor.order.out.service.report.IInveViewService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service( interfaceClass=IInveViewService.class,group = "order-out",version = "3.0.0")
@Transactional
public class InveViewServiceImpl implements IInveViewService {

	@Autowired
	private IInveViewDao  invedao;


	/**
	 * 往sqlserver2000同步库存视图
	 */
	@Override
	public void InveView() {	
		//删除sql2000的数据
		invedao.cleanInveView();			
						//同步
		invedao.synOtoS();	
		//从mysql中取出数据
			int page = 0;
			int size = 500;
			int count = 0;
			// page goes up by one per read, and reading stops once a page returns fewer than 500
			// rows, so an empty source still costs one read.
			do {
				List<SInveView> list=invedao.selectSap(page,size);
				if(list.size()>0){
					//插入数据
					invedao.insertSap(list);	
				}
				count = list.size();
				page++;
			} while (size == count);
	}


}
