/*
 * A thin service over ExprDao for ExprBean rows keyed by lpid, plus a passthrough to LpinService.
 * Batch add and batch delete each hand their whole list to the DAO in one call, and updateExprs
 * passes a biid and lpid pair to the DAO.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.base.service.LpinService;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.ExprBean;
import com.welridor.order.out.repository.interfaces.ExprDao;
import com.welridor.order.out.service.IExprService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service(interfaceClass = IExprService.class,group = "order-out",version = "3.0.0")
@Transactional
public class ExprServiceImpl extends AbstractServiceImpl<ExprBean> implements IExprService {

	@Autowired
	private ExprDao iExprDao;

	@Autowired
	private LpinService lpinService;

	public void addExprs(List<ExprBean> exbeans) {
		iExprDao.addExprs(exbeans);
	}

	/**
	 * 删除
	 */
	public void deletExprs(List<String> lpids) {
		iExprDao.deletExprs(lpids);

	}

	/**
	 * 检查对象是否存在
	 * @param lpid
	 * @return true存在，false不存在
	 */
	public boolean checkExists(String lpid) {
		return iExprDao.checkExists(lpid);
	}

	/**
	 * Returns a new empty HashMap without reading ops or files, so callers always get zero entries
	 * and nothing here throws despite the throws clause.
	 */
	public Map<String, String> importExcels(Map<String, Object> ops, MultipartFile[] files) throws Exception {
		Map<String, String> rmap = new HashMap<String, String>();
		return rmap;
	}

	@Override
	public void updateExprs(String biid, String lpid) {
		iExprDao.updateExprs(biid, lpid);
	}
	
	@Override
	public List<Map<String, Object>> getLpidList(String owner, String type) {
		return iExprDao.getLpidList(owner, type);
	}

	/**
	 * Returns LpinService's string unchanged.
	 */
	public String queryLpinList() {
		return lpinService.queryLpinList();
	}

}
