/*
 * Manages secondary-sort orders, made of an SpmaMBean head and SpdeDBean details built from pick
 * tasks. createSecSortBiid resolves an input number to its pick task, copies warehouse, stock
 * plan, owner and related fields into a new head with flag 1, refuses a second sort order for the
 * same stock plan, then inserts the head and the detail rows the DAO derives from it. The scanning
 * methods accept either the sort number itself (option PDA) or a number that getSSbiid maps to it
 * (option WEB). They record sorted items and set the head to flag 11 when sorting completes, while
 * resetSecSort puts it back to flag 1.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.domain.base.StockBarcode;
import com.welridor.core.service.impl.base.AbstractOrderServiceImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.PtmaMBean;
import com.welridor.order.out.domain.SpdeDBean;
import com.welridor.order.out.domain.SpmaMBean;
import com.welridor.order.out.repository.interfaces.SpdeDao;
import com.welridor.order.out.repository.interfaces.SpmaDao;
import com.welridor.order.out.service.IPickTaskService;
import com.welridor.order.out.service.ISecsortService;
import com.welridor.stock.service.base.IBarcodeUtil;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = ISecsortService.class, group = "order-out", version = "3.0.0")
@Transactional
public class SecsortServiceImpl extends AbstractOrderServiceImpl<SpmaMBean,
		SpdeDBean> implements ISecsortService {

	@Autowired
	private SpmaDao iSpmaDao;
	@Autowired
	private SpdeDao iSpdeDao;
	@Autowired
    private IPickTaskService iPickTaskService;
	@Autowired
	private IBarcodeUtil barcodeUtil;
	
	@Override
	public SpmaMBean getMBeanByBiid(String biid) {
		return iSpmaDao.getMbeanByBiid(biid);
	}
	
	public String checkBiid(String biid) {
		return iSpmaDao.checkBiid(biid);
	}
    

	@Override
	public SpmaMBean createSecSortBiid(SpmaMBean spmabean, String biid) {
		String spbiid = iSpmaDao.getOrderCode(spmabean);
		spmabean.setBiid(spbiid);
		// validationTaskBiid maps the given number to a pick task number; null means there is no
		// task, and the method throws before any write.
		String ptmaBiid = iPickTaskService.validationTaskBiid(biid);
		/**
		 * 判断该单号是否存在对应的任务单号
		 */
		if(ptmaBiid == null) {
			throw new RuntimeException("单号[" + biid + "]不存在对应的任务单号!");
		}
		PtmaMBean ptma = iPickTaskService.getMbeanByBiid(ptmaBiid); 
		spmabean.setWhco(ptma.getWhco());
		spmabean.setSoco(ptma.getSoco());
		// aico and aity link the sort order back to the pick task's number and business type.
		spmabean.setAico(ptma.getBiid());
		spmabean.setAity(ptma.getButy());
		spmabean.setOwco(ptma.getOwco());
		spmabean.setCotl(ptma.getCotl());
		spmabean.setFlag(1);
		/**
		 * 判断备货计划是否存在分拣单
		 */
		boolean b = iSpmaDao.queryExistSecSortBiid(ptma.getSoco());
		// At most one sort order is allowed per stock plan (soco).
		if(b) {
			throw new RuntimeException("备货计划[" + ptma.getSoco() + "]已经添加了分拣单!");
		}
		// The head is inserted first, and the detail rows are then derived from it and inserted in
		// bulk.
		this.addHead(spmabean);
		List<SpdeDBean> list = iSpdeDao.getInsertSpdeList(spmabean);
		iSpdeDao.insertIntoSpdeByList(list);
		return spmabean;
	}
	
	@Override
	public String secSortInco(String biid,String bxfl, String inco, String option) {
		String ssbiid = "";
		// PDA passes the sort order number directly, WEB passes a number that getSSbiid resolves
		// to it, and any other option leaves ssbiid empty.
		if("PDA".equals(option)) {
			ssbiid = biid;
		}else if("WEB".equals(option)) {
			ssbiid = iSpdeDao.getSSbiid(biid);
		}
		SpdeDBean spde = new SpdeDBean();
		spde.setBiid(ssbiid);
		spde.setBaco(inco);
		spde.setBxfl(bxfl);
		SpmaMBean mbean = iSpmaDao.getMbeanByBiid(ssbiid);
        StockBarcode stockBarcode = new StockBarcode();
        stockBarcode.setBaco(inco);
        stockBarcode.setBxfl(bxfl);
        stockBarcode.setInco(inco);
        // The scanned code serves as both barcode and item code in the existence check, which runs
        // before the scan is recorded.
        barcodeUtil.checkExist(stockBarcode);
		String message = iSpdeDao.secSortInco(ssbiid, bxfl, inco);
		// After each scan the whole order is checked, and only when checkIsFinish is true is the
		// head set to flag 11 with the current user as approver.
		boolean b = iSpdeDao.checkIsFinish(ssbiid);
		if(b) {
			mbean.setAppUser(this.getUser());
			mbean.setFlag(11);
			iSpmaDao.setOrderAppStaus(mbean);
		}
		return message;
	}

	@Override
	public void resetSecSort(String biid, String option) {
		String ssbiid = "";
		if("PDA".equals(option)) {
			ssbiid = biid;
		}else if("WEB".equals(option)) {
			ssbiid = iSpdeDao.getSSbiid(biid);
		}
		// Detail progress is cleared first; the head then returns to flag 1, with the current user
		// and time as creator and the remark 重新分拣.
		iSpdeDao.resetSecSort(ssbiid);
		SpmaMBean mbean = new SpmaMBean();
		mbean.setBiid(ssbiid);
		mbean.setCrus(this.getUser().getUsid());
		mbean.setCrna(this.getUser().getUsna());
		mbean.setCrdt(UtilDateTime.getNowStringDateTime());
		mbean.setFlag(1);
		mbean.setRema("重新分拣");
		iSpmaDao.resetSecSort(mbean);
	}

	@Override
	public void secSortAll(String biid, String option) {
		String ssbiid = "";
		if("PDA".equals(option)) {
			ssbiid = biid;
		}else if("WEB".equals(option)) {
			ssbiid = iSpdeDao.getSSbiid(biid);
		}
		// Marks every detail sorted in one call and sets flag 11 without consulting checkIsFinish.
		iSpdeDao.secSortAll(ssbiid);
		SpmaMBean mbean = new SpmaMBean();
		mbean.setBiid(ssbiid);
		mbean.setAppUser(this.getUser());
		mbean.setFlag(11);
		iSpmaDao.setOrderAppStaus(mbean);
	}

	@Override
	public void secSortByInco(String biid, String baco, String bxfl, String option) {
		String ssbiid = "";
		if("PDA".equals(option)) {
			ssbiid = biid;
		}else if("WEB".equals(option)) {
			ssbiid = iSpdeDao.getSSbiid(biid);
		}
		// Like secSortInco but without the barcode existence check; completion still depends on
		// checkIsFinish.
		iSpdeDao.secSortByInco(ssbiid, baco, bxfl);
		boolean b = iSpdeDao.checkIsFinish(ssbiid);
		if(b) {
			SpmaMBean mbean = new SpmaMBean();
			mbean.setBiid(ssbiid);
			mbean.setAppUser(this.getUser());
			mbean.setFlag(11);
			iSpmaDao.setOrderAppStaus(mbean);
		}
	}

	@Override
	public SpmaMBean addHead(SpmaMBean mbean)
	{
		// The current user is stamped as creator before the insert, and the same bean is returned.
		mbean.setCreateUser(this.getUser());
        iSpmaDao.addHead(mbean);
        return mbean;
	}
	@Override
	public void addDetail(SpdeDBean dbean) {
		
	}

	@Override
	public void updateHead(SpmaMBean mbean) {
		iSpmaDao.updateHead(mbean);
	}

	@Override
	public void appOrder(SpmaMBean mbean) {
		// Writes whatever approval status and flag the caller set on mbean.
		iSpmaDao.setOrderAppStaus(mbean);
	}

	@Override
	public List<SpdeDBean> getIncosPickInfo(String biid, String baco, String bxfl) {
		return iSpdeDao.getIncosPickInfo(biid, baco, bxfl);
	}

	@Override
	public String getSpdeInfoBySSbiid(String biid) {
		return iSpdeDao.getSpdeInfoBySSbiid(biid);
	}

	@Override
	public List<SpdeDBean> getHadSecSortDetail(String biid) {
		return iSpdeDao.getHadSecSortDetail(biid);
	}

	@Override
	public int getSumHadSecSortDetail(String biid) {
		return iSpdeDao.getSumHadSecSortDetail(biid);
	}

	public String getSecSortFlag(String biid) {
		// Null or empty input returns null without touching the DAOs; otherwise the number is
		// resolved to a sort order before its flag is read.
		if(biid != null && !"".equals(biid)) {
			String ssbiid = iSpdeDao.getSSbiid(biid);
			return iSpmaDao.getSecSortFlag(ssbiid);
		}else {
			return null;
		}
	}

	@Override
	public String getSpmaBiid(String biid) {
		String ssbiid = iSpdeDao.getSSbiid(biid);
		return ssbiid;
	}

	@Override
	public void checkSecSort(SpmaMBean mbean) {
		iSpmaDao.checkSecSort(mbean);
		
	}
	
	public Map<String, Object> getTatol(String biid) {
		return iSpmaDao.getTatol(biid);
	}
	
	public void resetflag(String biid){
		// Always resolves the number through getSSbiid, as the WEB option does; it sets the head
		// to flag 11 with the user and time in the change fields, then updates the detail flags.
		String sbiid = iSpdeDao.getSSbiid(biid);
	    SpmaMBean spma = iSpmaDao.getMbeanByBiid(sbiid);
	    spma.setChus(this.getUser().getUsid());
	    spma.setChna(this.getUser().getUsna());
	    spma.setChdt(UtilDateTime.getNowStringDateTime());
	    spma.setFlag(11);
	    iSpmaDao.setOrderAppFlag(spma);
	    iSpdeDao.setOrderDetailFlag(sbiid);
	}
}
