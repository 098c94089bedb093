/*
 * Freezes and unfreezes outbound orders by biid and keeps the freeze records through FrozDao.
 * Freezing first validates the orders with IOutOrderService and rejects any order that is already
 * frozen. It then sets previously unfrozen records back to status 0 and inserts records for orders
 * that have none. Unfreezing requires every order to have a record that is currently frozen.
 * frozOrderByBiids picks one of the two paths by stat, freezing on 0 and unfreezing otherwise.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.authorize.domain.Usin;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.FrozBean;
import com.welridor.order.out.repository.interfaces.FrozDao;
import com.welridor.order.out.service.IFrozService;
import com.welridor.order.out.service.IOutOrderService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IFrozService.class,group = "order-out",version = "3.0.0")
@Transactional
public class FrozServiceImpl extends AbstractServiceImpl<FrozBean> implements IFrozService {

	@Autowired
	private FrozDao frozDao;

	@Autowired
	private IOutOrderService iOutOrderService;

	@Override
	public void addFrozByList(List<String> biids, String rema, Usin usin) {

		/*检查当前订单是否可以冻结*/
		iOutOrderService.checkIsCanFroz(biids);

		//检查已冻结、且没有解冻的订单中是否存在重复冻结的订单
		List<String> froBiids = frozDao.getFrozsByList(biids,0);
		if (froBiids.size() > 0)
			throw new RuntimeException("选择订单中存在已经冻结的订单，不能再次冻结");

		//处理已经解冻的订单
		List<String> unBiids = frozDao.getFrozsByList(biids,1);
		if (unBiids.size() > 0) {
			//执行一次冻结操作
			frozDao.updateFrozByBiids(biids, rema, 0, usin);
		}

		//得到没有冻结过的订单号
		List<String> nofroBiids = iOutOrderService.getNoFrozsByList(biids);
		if (nofroBiids.size() > 0) {
			frozDao.addFrozByList(nofroBiids,rema,usin);
		}
	}
	
	@Override
	public void unFrozByBiids(List<String> biids,String rema, Usin usin) {
		//检查选择的biids中是否存在未冻结的订单
		List<String> nofrouBiids = iOutOrderService.getNoFrozsByList(biids);
		if (nofrouBiids.size() > 0)
			throw new RuntimeException("选择订单中存在无冻结记录的订单，无需解冻");
		
		//检查数据库中是否已经解冻过了
		List<String> unfroBiids = frozDao.getFrozsByList(biids,1);
		// A single already-unfrozen order fails the whole batch, so a mixed selection is rejected
		// instead of being partly applied.
		if (unfroBiids.size() > 0)
			throw new RuntimeException("选择订单中存在已经解冻的订单，不能再次解冻");
		
		//处理已经冻结过的订单
		List<String> froBiids = frozDao.getFrozsByList(biids,0);
		if (froBiids.size() > 0) {
			//执行一次解冻操作
			frozDao.updateFrozByBiids(biids, rema, 1, usin);
		}
	}

	public boolean checkFrozByBiid(String biid) {
		return frozDao.checkFrozByBiid(biid);
	}

	public boolean checkFrozByList(List<String> list) {
		return frozDao.checkFrozByList(list);
	}

	@Override
	public void frozOrderByBiids(List<String> biids, int stat, String rema, String usid, String usna) {
		// Only gco and gna are set on this Usin; every other field keeps its default.
		Usin usin = new Usin();
		usin.setGco(usid);
		usin.setGna(usna);
		
		if(stat == 0) {	//冻结
			addFrozByList(biids,rema, usin);
		}else {	//解冻
			unFrozByBiids(biids,rema,usin);
		}
	}
}
