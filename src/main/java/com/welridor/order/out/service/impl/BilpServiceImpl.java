/*
 * Manages express waybill records (BilpWmsBean) through BilpDao, with every public method running
 * in a transaction. Most methods delegate directly to the DAO for lookups by order number or
 * waybill number, single and batch saves and updates, and deletion. createPageForFastOqcBySoco is
 * the only method with its own logic: it takes the highest-batch waybill of a sales order and
 * records one OlpdBean per SKU through IOlpdService.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.authorize.domain.Usin;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.repository.interfaces.BilpDao;
import com.welridor.order.out.service.IBilpWmsService;
import com.welridor.order.out.service.IOlpdService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service - 快递单
 */
@Service(interfaceClass = IBilpWmsService.class, group = "order-out", version = "3.0.0")
@Transactional
public class BilpServiceImpl extends AbstractServiceImpl<BilpWmsBean> implements IBilpWmsService {

	@Autowired
	private BilpDao iBilpDao;
	@Autowired
	private IOlpdService iOlpdService;

	/**
	 * 保存快递单
	 */
	public void addBilp(BilpWmsBean bilp) {
		iBilpDao.addBilp(bilp);
	}

	/**
	 * 修改快递单
	 */
	public void updateBilp(BilpWmsBean bilp) {
		iBilpDao.updateBilp(bilp);
	}

	/**
	 * 根据快递单编号查询快递单是否存在
	 * 
	 * @param biid 快递单编号
	 * @return 是否存在
	 */
	public boolean existsByBiid(String biid) {
		return iBilpDao.existsByBiid(biid);
	}

	/**
	 * 查看此快递单是否快速质检完成过
	 */
	public boolean checkBatchOqc(String biid) {
		return iBilpDao.checkBatchOqc(biid);
	}
	
	/**
	 * 回写批次承运商
	 */
	public void updateCarrier(List<String> biids, String lpco) {
		// Applies the same lpco to every order number in the list.
		iBilpDao.updateCarrier(biids, lpco);
	}

	/**
	 * 根据订单号获取快递单
	 */
	public BilpWmsBean getBilpByBiid(String biid) {
		return iBilpDao.getBilpByBiid(biid);
	}

	/**
	 * 根据订单号获取批次最大序号
	 */
	public int getMaxNumBByBiid(String biid) {
		return iBilpDao.getMaxNumBByBiid(biid);
	}

	/**
	 * 根据订单号删除快递单
	 */
	public void deletBilp(String biid) {
		iBilpDao.deletBilp(biid);
	}

	/**
	 * 根据订单号获取最大批次快递单
	 */
	public BilpWmsBean getMaxBilpByBiid(String biid) {
		return iBilpDao.getMaxBilpByBiid(biid);
	}

	/**
	 * 根据订单号获取快递单号列表
	 */
	public List<String> getLpidList(String biid) {
		return iBilpDao.getLpidList(biid);
	}

	/**
	 * 根据快递单号获取订单号
	 */
	public String getBiidByLpid(String lpid) {
		return iBilpDao.getBiidByLpid(lpid);
	}

	public BilpWmsBean getBilpByLpid(String lpid) {
		return iBilpDao.getBilpByLpid(lpid);
	}

	/**
	 * 批量修改快递单信息
	 */
	public void batchUpdateBilp(List<BilpWmsBean> listBilpUpdate) {
		iBilpDao.batchUpdateBilp(listBilpUpdate);
	}

	/**
	 * 批量添加快递单
	 */
	public void batchSaveBilp(List<BilpWmsBean> listBilpSave) {
		iBilpDao.batchSaveBilp(listBilpSave);
	}

	/**
	 * 获取出库快递单
	 */
	public List<BilpWmsBean> getBilpListByBiid(String biid) {
		return iBilpDao.getBilpListByBiid(biid);
	}

	/**
	 * 快速发货：快速质检页面追加质检
	 */
	public void createPageForFastOqcBySoco(String soco, Usin usin, List<OrderSkuBean> list) {
		// The highest-batch waybill supplies numb and lpco for every detail built below. Without
		// one, the method throws before anything is saved.
		BilpWmsBean bilp = this.getMaxBilpByBiid(soco);
		if (bilp == null) {
			throw new RuntimeException("销售订单[" + soco + "]未填充快递单号!");
		}
		
		List<OlpdBean> listOlpd = new ArrayList<OlpdBean>();
		// Each SKU yields one OlpdBean. biid is the sales order, baco and inco both take the SKU's
		// inco, bxfl is the fixed "04", the creator fields come from usin, and qty is the SKU's
		// douQty. For example, two SKUs with the max waybill at numb 3 produce two rows, both
		// carrying numb 3 and that waybill's lpco.
		for (OrderSkuBean oude : list) {
			OlpdBean olpd = new OlpdBean();
			olpd.setBiid(soco);
			olpd.setBaco(oude.getInco());
			olpd.setBxfl("04");
			olpd.setInco(oude.getInco());
			olpd.setCrdt(UtilDateTime.getNowStringDateTime());
			olpd.setCrna(usin.getGna());
			olpd.setCrus(usin.getGco());
			olpd.setNumb(bilp.getNumb());
			olpd.setLpco(bilp.getLpco());
			olpd.setQty(oude.getDouQty());
			listOlpd.add(olpd);
		}
		// Rows are saved in a single batch after the loop. An empty list still passes the waybill
		// check and calls batchSaveOlpd with an empty list.
		iOlpdService.batchSaveOlpd(listOlpd);
	}

	@Override
	public List<BilpWmsBean> getListByLtBiid(String biid) {
		return iBilpDao.getListByLtBiid(biid);
	}

	@Override
	public boolean getBilpByLBD(String lpid, Integer numb, String biid) {
		return iBilpDao.getBilpByLBD(lpid, numb, biid);
	}

	@Override
	public void delete_biid(String biid) {
		iBilpDao.delete_biid(biid);
	}

	@Override
	public boolean check_biid(String biid) {
		return iBilpDao.check_biid(biid);
	}

	/**
	 * Nothing is returned here, so any outcome of the check is left to BilpDao.
	 */
	public void existsBilp(List<String> slist) {
		iBilpDao.existsBilp(slist);
	}
}
