/*
 * Refreshes Soview data in one transactional call. It clears the SAP and WMS targets, runs
 * synOtoS, then copies SAP rows and after them WMS rows in pages of 500 through select and insert
 * pairs.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.order.out.domain.report.Soview;
import com.welridor.order.out.repository.interfaces.report.ISSapDao;
import com.welridor.order.out.service.report.ISoviewService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = ISoviewService.class,group="order-out",version="3.0.0")
@Transactional
public class SoviewServiceImpl implements ISoviewService{

	@Autowired
	private ISSapDao sapdao;
	
	/**
	 * The clean calls and synOtoS run before both copy loops, so each loop starts after the DAO
	 * has done those steps.
	 */
	public void Soview() {
		sapdao.cleanSap();
		sapdao.cleanWms();
		sapdao.synOtoS();
		int spage = 0;
		int scount = 0;
		int size = 500;
		// The loop stops at the first page shorter than 500. With 1,200 rows, pages 0, 1 and 2
		// return 500, 500 and 200, so it ends after page 2. With exactly 1,000 rows, an empty page
		// 2 is also read and its insert is skipped.
		do {
			List<Soview> slist = sapdao.selectSap(spage, size);			
			if (slist.size() > 0) {
				sapdao.insertSap(slist);
			}
			scount = slist.size();
			spage++;
		} while (size == scount);
		
		int wcount = 0,wpage = 0;
		
		// The WMS copy uses the same page-until-short rule with its own counters.
		do {
			List<Soview> wlist = sapdao.selectwms(wpage, size);			
			if (wlist.size() > 0) {
				sapdao.insertWms(wlist);
			}
			wcount = wlist.size();
			wpage++;
		} while (size == wcount);
		
		
	}
}
