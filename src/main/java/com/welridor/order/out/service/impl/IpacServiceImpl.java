/*
 * Stores IpacBean configuration per moid through IpacDao and allows at most one row per moid on
 * insert. Reads also go by moid: checkExists, checkIsPzType with an extra type argument, and
 * getIpacByMoid.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.IpacBean;
import com.welridor.order.out.repository.interfaces.IpacDao;
import com.welridor.order.out.service.IIpacService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IIpacService.class,group = "order-out",version = "3.0.0")
@Transactional
public class IpacServiceImpl extends AbstractServiceImpl<IpacBean> implements IIpacService {

	@Autowired
	private IpacDao ipacDao;

	/*
	 * 方法说明：添加模块配置前
	 * 先校验moid是否已有配置存在，若有不允许添加
	 */
	public void addIpac(IpacBean ipac) {

		//判断当前模块下是否已经配置信息
		boolean b = ipacDao.checkExists(ipac.getMoid());
		if(b){
			throw new RuntimeException("模块已经存在配置，不允许重复配置");
		}
		ipacDao.addIpac(ipac);
	}

	/**
	 * Takes a list of moids and removes them in one DAO call.
	 */
	public void deletIpac(List<String> moid) {
		ipacDao.deletIpac(moid);
	}

	public boolean checkExists(String moid) {
		return ipacDao.checkExists(moid);
	}

	public void updateIpac(IpacBean ipac) {
		ipacDao.updateIpac(ipac);
	}

	public boolean checkIsPzType(String moid, String type) {
		return ipacDao.checkIsPzType(moid, type);
	}

	/**
	 * Uses the DAO's generic findOne on the moid column, so the result is a single IpacBean.
	 */
	@Override
	public IpacBean getIpacByMoid(String moid) {
		// Looks up by the moid column.
		return ipacDao.findOne("moid",moid);
	}

}
