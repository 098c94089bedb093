/*
 * Keeps one lock-mode configuration per warehouse code, stamping creator or editor details from
 * the current user and logging each change.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.WhlockCigBean;
import com.welridor.order.out.repository.interfaces.WhlockCigDao;
import com.welridor.order.out.service.IWhlockCigService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 配置仓库的统一全局的库存锁模式
 */
@Service(interfaceClass = IWhlockCigService.class, group = "order-out", version = "3.0.0")
@Transactional
public class WhlockCigServiceImpl extends AbstractServiceImpl<WhlockCigBean> implements IWhlockCigService {

	private static final Logger log = Logger.getLogger(WhlockCigServiceImpl.class);
	
	@Autowired
	private WhlockCigDao whlockCigDao;

	@Override
	public void addWhlockCig(WhlockCigBean WhlockCig) {
		// A whco that already has a configuration is rejected before any stamping or insert
		// happens.
		boolean b=whlockCigDao.checkExists(WhlockCig.getWhco());
		if(b)throw new RuntimeException("仓库["+WhlockCig.getWhco()+"]已经配置了锁库模式");
		WelridorUser user = getUser();
		WhlockCig.setCrus(user.getUsid());
		WhlockCig.setCrna(user.getUsna());
		WhlockCig.setCrdt(UtilDateTime.getNowStringDateTime());
		whlockCigDao.addWhlockCig(WhlockCig);
		// Only stat 0 is logged as ordinary mode; any other value is logged as location-group
		// mode.
		String str=WhlockCig.getStat()==0?"普通模式":"库位组模式";
		log.info("仓库["+WhlockCig.getWhco()+"]配置锁库模式"+str);
	}

	@Override
	public void deletWhlockCig(List<String> whco) {
		// Every listed warehouse's configuration is deleted in one DAO call, and the log prints
		// the whole list.
		whlockCigDao.deletWhlockCig(whco);
		log.info("仓库["+whco.toString()+"]删除配置锁库模式");
	}

	@Override
	public boolean checkExists(String whco) {
		return whlockCigDao.checkExists(whco);
	}

	@Override
	public void updateWhlockCig(WhlockCigBean whlockCig) {
		// Unlike addWhlockCig, there is no existence check here; only the editor fields are
		// stamped, and the creator fields stay as passed in.
		whlockCig.setEdus(getUser().getUsid());
		whlockCig.setEdna(getUser().getUsna());
		whlockCig.setEddt(UtilDateTime.getNowStringDateTime());
		whlockCigDao.updateWhlockCig(whlockCig);
		log.info("仓库["+whlockCig.getWhco()+"]修改配置锁库模");
	}

	@Override
	public boolean checkIsWhlockCig(String whco, int stat) {
		// The warehouse-and-mode check goes straight to the DAO; stat follows the encoding logged
		// by addWhlockCig, where 0 is ordinary mode.
		return whlockCigDao.checkIsWhlockCig(whco,stat);
	}
	
	
}
