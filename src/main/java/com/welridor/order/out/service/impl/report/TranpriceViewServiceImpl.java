/*
 * Rebuilds TranpriceView data in one transactional call. It runs cleanTranpriceView, then synOtoS,
 * then copies rows in pages of 500 with selectSap and insertSap until a page comes back short.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.order.out.domain.report.TranpriceView;
import com.welridor.order.out.repository.interfaces.report.ITranpriceViewDao;
import com.welridor.order.out.service.report.ITranpriceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = ITranpriceService.class,group="order-out",version="3.0.0")
@Transactional
public class TranpriceViewServiceImpl implements ITranpriceService{
   
	@Autowired
	private ITranpriceViewDao tranpriceviewdao;

	public void tranpriceview() {
		tranpriceviewdao.cleanTranpriceView();
		tranpriceviewdao.synOtoS();
		int page = 0;
		int size = 500;
		int count = 0;
		// With exactly 500 rows, page 0 is full, page 1 is empty and its insert is skipped, then
		// the loop ends. With 730 rows it stops after page 1 returns 230.
		do{
			List<TranpriceView> list = tranpriceviewdao.selectSap(page, size);
			if(list.size() >0){
				tranpriceviewdao.insertSap(list);
			}
			count = list.size();
			page++;
		}while(size == count);
	}
}
