/*
 * Creates, edits and removes BdboxBean records that tie an lpid to a bxid within a warehouse, with
 * each public method running in a transaction. addHead and edit first run checks against the bilp,
 * warehouse, box and cancellation data, then write through BdboxDao. Removal goes through deleBox,
 * either from a comma-separated string or from a list.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.base.service.UserService;
import com.welridor.base.service.WhcoService;
import com.welridor.common.wms.service.IBxinManageService;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.BdboxBean;
import com.welridor.order.out.repository.interfaces.BdboxDao;
import com.welridor.order.out.repository.interfaces.BilpDao;
import com.welridor.order.out.service.IBdboxService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IBdboxService.class, group = "order-out", version = "3.0.0")
@Transactional
public class BdboxServiceImpl extends AbstractServiceImpl<BdboxBean> implements
		IBdboxService {

	@Autowired
	private BdboxDao ibdboxDao;
	@Autowired
	private BilpDao iBilpDao;
	@Autowired
	private WhcoService whcoService;
	@Autowired
	private UserService userService;
	@Autowired
	private IBxinManageService iBxinManageService;

	public BdboxBean addHead(BdboxBean mbean) {
		/**
		 * 是否存在billpl
		 */
		iBilpDao.exitLpid(mbean.getLpid().trim());
		/**
		 * 是否存在whco
		 */
		whcoService.checkExist(mbean.getWhco().trim());
		/**
		 * 是否存在bxin
		 */
		iBxinManageService.exists(mbean.getBxid().trim());
		/**
		 * 是否取消
		 */
		ibdboxDao.iscancelOrder(mbean.getLpid().trim());
		// The order number comes from the DAO and is set on the bean before the existence check
		// and the insert.
		String biid = ibdboxDao.getOrderCode(mbean);
		mbean.setBiid(biid);
		mbean.setFlag(1);
		checkOrderCodeExist(mbean.getBiid().trim());
		/**
		 * 获取用户名
		 */
		WelridorUser user = this.getUser();
		userService.checkExist(user.getUsid());
		mbean.setCreateUser(user);
		
		// An existing record for the same lpid and bxid pair is deleted by bxid before inserting,
		// so adding again replaces it rather than duplicating it.
		boolean flag = ibdboxDao.checkIsLPExists(mbean.getLpid().trim(), mbean
				.getBxid().trim());
		if (flag) {
			ibdboxDao.deleBox(mbean.getBxid().trim());
		}
		ibdboxDao.addHead(mbean);
		return mbean;
	}

	/** 单号存在性校验，当前为空实现 **/
	private void checkOrderCodeExist(String biid) {
	}


	public void upHeads(String biids) {
		// For example, "B1,B2" becomes [B1, B2]. split drops trailing empty pieces, so "B1,B2,"
		// gives the same list.
		String[] bds = biids.split(",");
		List<String> list = new ArrayList<>();
		for (String btid : bds) {
			list.add(btid);
		}
		ibdboxDao.deleBox(list);
	}

	@Override
	public List<String> getbiid() {
		return ibdboxDao.getbiid();
	}

	@Override
	public void upHeads(List<String> biids) {
		ibdboxDao.deleBox(biids);
	}

	public void edit(BdboxBean mbean) {
		iBilpDao.exitLpid(mbean.getLpid());
		whcoService.checkExist(mbean.getWhco());
		iBxinManageService.exists(mbean.getBxid());
		// Unlike addHead, values are not trimmed here, and the lpid/bxid pair goes through
		// checkLPExists instead of being deleted and recreated.
		ibdboxDao.checkLPExists(mbean.getLpid(), mbean.getBxid());
		ibdboxDao.iscancelOrder(mbean.getLpid());
		ibdboxDao.edit(mbean);
	}

	public BdboxBean findOneByBiid(String biid) {
		return ibdboxDao.findOneByBiid(biid);
	}
}
