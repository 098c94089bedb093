/*
 * Rebuilds SQL Server copies of two datasets from MySQL. dspriceview clears the target, calls
 * synOtoS, then copies rows in pages of 500; toinve clears the customer-product table and inserts
 * everything it reads in a single call.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.base.domain.Inve;
import com.welridor.order.out.domain.report.DsPriceView;
import com.welridor.order.out.repository.interfaces.report.IDspriceViewDao;
import com.welridor.order.out.service.report.IDspriceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service( interfaceClass=IDspriceService.class,group = "order-out",version = "3.0.0")
@Transactional
public class DspriceViewServiceImpl implements IDspriceService {
	@Autowired
	private IDspriceViewDao dspriceviewdao;
	/**
	 * 往sqlserver2000同步服务价格bom表
	 */
	@Override
	public void dspriceview() {	
		//删除sql2000的数据
		dspriceviewdao.cleanDspriceView();			
						//同步
		dspriceviewdao.synOtoS();	
		//从mysql中取出数据
			int page = 0;
			int size = 500;
			int count = 0;
			// The loop ends on the first page shorter than 500: 1200 rows are read as 500, 500 and
			// 200; exactly 1000 rows need a third, empty read, which inserts nothing.
			do {
				List<DsPriceView> list=dspriceviewdao.selectSap(page,size);
				if(list.size()>0){
					//插入数据
					dspriceviewdao.insertSap(list);	
				}
				count = list.size();
				page++;
			} while (size == count);
	}
	@Override
	public void toinve() {
		//删除sql2000的客户产品表 
		dspriceviewdao.cleansqlserverinve();
		//从mysql中取出数据
		List<Inve> list=dspriceviewdao.getinve();
		//插入sqlserver 的客户产品表
		dspriceviewdao.insertsqlserverinve(list);
	}


}
