/*
 * Runs the life cycle of an other-outbound order, made of an OomaMBean header and OodeDBean detail
 * lines, as a Dubbo service. A header is stored with a generated biid. Each detail resolves its
 * barcode to a stock batch, passes validation, marks the barcode used and applies two locks.
 * Approval deletes the stock for each barcode, marks it unused and calls orderStockRelease for the
 * order. Details arrive through addDetail, which the Excel hooks also use, or through
 * pushOtherout, which creates, fills and approves an order in one call using the interfaces*
 * methods. Each step writes OrderLogEntity records through OrderOperationLogService.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.OodeDBean;
import com.welridor.api.order.out.domain.OomaMBean;
import com.welridor.api.order.purchase.domain.ErbiBean;
import com.welridor.api.order.purchase.service.IErbiInterfacesService;
import com.welridor.base.domain.Inve;
import com.welridor.base.domain.Owin;
import com.welridor.base.domain.Whco;
import com.welridor.base.service.InveService;
import com.welridor.base.service.OwinService;
import com.welridor.base.service.UserService;
import com.welridor.base.service.WhcoService;
import com.welridor.base.service.WhidService;
import com.welridor.common.wms.service.IDefaultWhidService;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.OrderLogEntity;
import com.welridor.core.domain.base.AbstractBarcoeDetail;
import com.welridor.core.domain.base.BaseBarcode;
import com.welridor.core.domain.base.BaseBtin;
import com.welridor.core.domain.base.StockBarcode;
import com.welridor.core.domain.excel.ReadExcelBean;
import com.welridor.core.service.OrderOperationLogService;
import com.welridor.core.service.impl.base.AbstractOrderOptServiceImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.repository.interfaces.IOodeDao;
import com.welridor.order.out.repository.interfaces.IOomaDao;
import com.welridor.order.out.service.IOtheroutService;
import com.welridor.stock.domain.BarLockTypeEnum;
import com.welridor.stock.service.base.IBarcodeUtil;
import com.welridor.stock.service.slst.ISlstService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IOtheroutService.class, group = "order-out", version = "3.0.0")
@Transactional
public class OtheroutServiceImpl extends AbstractOrderOptServiceImpl<OomaMBean, OodeDBean>
		implements IOtheroutService {

	@Autowired
	private IBarcodeUtil barcodeUtil;
	@Autowired
	private ISlstService iSlstService;
	@Autowired
	private IOomaDao ioomaDao;
	@Autowired
	private IOodeDao ioodeDao;
	@Autowired
	private UserService userService;
	@Autowired
	private WhcoService whcoService;
	@Autowired
	private WhidService whidService;
	@Autowired
	private InveService inveService;
	@Autowired
	private OwinService owinService;
	@Autowired
	private IDefaultWhidService defaultWhidService;
	/* 外部调用接口的Service */
	@Reference(group = "order-purchase", version = "3.0.0")
	private IErbiInterfacesService erbiInterfacesService;
	@Autowired
	private OrderOperationLogService orderOperationLogService;

	@Override
	public OomaMBean addHead(OomaMBean mbean) {
		// The order code is generated from the header before anything is validated, and
		// checkOrderCodeExist then runs on that generated code.
		String biid = ioomaDao.getOrderCode(mbean);
		mbean.setBiid(biid);
		this.checkOrderCodeExist(mbean.getBiid());
		WelridorUser user = getUser();
		userService.checkExist(user.getUsid());
		mbean.setCreateUser(user);

		// orid comes from the logged-in user here, whereas interfacesaddHead takes it from the
		// warehouse record.
		mbean.setOrid(user.getOrid());

		whcoService.checkExist(mbean.getWhco());
		owinService.checkExist(mbean.getOwco());

		// cotl is copied from the owner record found by owco. addDetail later stamps it onto each
		// stock barcode.
		Owin owin = owinService.findOne("gco", mbean.getOwco());
		mbean.setCotl(owin.getCotl());
		ioomaDao.addHead(mbean);

		// 日志
		orderOperationLogService.add(new OrderLogEntity(biid, "ADD", mbean.getButy(), "创建订单"));
		return mbean;
	}

	@Override
	public void updateHead(OomaMBean mbean) {
		// The edit check on the order runs before the user check, and the current user is then
		// recorded as editor.
		this.checkOrderForEdit(mbean.getBiid());
		userService.checkExist(super.getUser().getUsid());
		mbean.setEditUser(super.getUser());
		ioomaDao.updateHead(mbean);

		// 日志
		orderOperationLogService
				.add(new OrderLogEntity(mbean.getBiid(), "UPDATE", mbean.getButy(), "修改订单信息"));
	}

	@Override
	public void addDetail(OodeDBean dbean) {
		OomaMBean mbean = this.getMbeanByBiid(dbean.getBiid());
		// A type 05 line carries a code matched against the Inve asco field. It is rewritten to
		// the goods code and to type 04, so the steps below treat it like an ordinary goods line.
		// Example: bxfl 05 with baco X, whose Inve has gco G, leaves baco and inco both set to G
		// and bxfl set to 04.
		if ("05".equals(dbean.getBxfl())) {
			Inve inve = inveService.findOne("asco", dbean.getBaco());
			if (null == inve)
				throw new RuntimeException("SAP条码[" + dbean.getBaco() + "]对应商品不存在!");
			dbean.setBaco(inve.getGco());
			dbean.setInco(inve.getGco());
			dbean.setBxfl("04");
		}
		// The batch (btno, btdt) found in stock is copied onto two objects. The stock barcode
		// receives it because the check and lock calls below use that object. The detail bean
		// receives it because addBarcodeDeatil stores that one.
		StockBarcode stockBarcode = dbean.getStockBarcode(mbean);
		BaseBtin btin = barcodeUtil.getBtinFromBarcode(stockBarcode);
		if (btin == null)
			throw new RuntimeException("条码[" + dbean.getBaco() + "]库位[" + dbean.getWhid() + "]无库存!");

		stockBarcode.setBtno(btin.getBtno());// 重要信息
		stockBarcode.setBtdt(btin.getBtdt());// 重要信息
		dbean.setBtno(btin.getBtno());
		dbean.setBtdt(btin.getBtdt());

		stockBarcode.setCotl(mbean.getCotl());

		// 以下是验证过程
		userService.checkExist(this.getUser().getUsid());
		this.checkOrderForEdit(dbean.getBiid());
		whidService.checkExist(dbean.getWhid());
		whidService.existWhcoWhid(mbean.getWhco(), dbean.getWhid());
		barcodeUtil.checkExist(stockBarcode);
		barcodeUtil.checkBarcodeOutStock(stockBarcode);
		barcodeUtil.barcodeUsed(stockBarcode);
		barcodeUtil.barcodeStockLock(stockBarcode, BarLockTypeEnum.stockLock);
		barcodeUtil.barcodeStockLock(stockBarcode, BarLockTypeEnum.pickDownLock);
		addBarcodeDeatil(dbean);

		// LOG
		OrderLogEntity orderLog = new OrderLogEntity(dbean.getBiid(), "ADD",
				mbean.getButy(), "添加明细物料[" + dbean.getInco() + "]数量[" + dbean.getStrQty() + "]");
		orderOperationLogService.add(orderLog);
	}

	@Override
	public void appOrder(OomaMBean mbean) {
		this.checkOrderForEdit(mbean.getBiid());
		this.checkOrderDetailExist(mbean.getBiid());
		// Every stock barcode on the order is processed before orderStockRelease runs for the
		// whole order. Only after that are flag 11 and the approving user saved.
		List<StockBarcode> bws = ioodeDao.getStockBarcodes(mbean.getBiid());
		for (StockBarcode bw : bws) {
			barcodeUtil.deleteStock(bw);
			barcodeUtil.barcodeUnUsed(bw);// 把条码的状态修改成未被占用
		}
		iSlstService.orderStockRelease(mbean.getButy(), mbean.getBiid());
		mbean.setAppUser(this.getUser());
		mbean.setFlag(11);
		ioomaDao.setOrderAppStaus(mbean);

		// LOG
		OrderLogEntity orderLog = new OrderLogEntity(mbean.getBiid(), "APP", mbean.getButy(), "审核单据");
		orderOperationLogService.add(orderLog);
	}

	/**
	 * Reverses addDetail for the single line chosen by roid. It removes the stock lock, marks the
	 * barcode unused and deletes the row. The order must still pass checkOrderForEdit.
	 */
	public void delDetailByBaco(String biid, String roid) {
		this.checkOrderForEdit(biid);
		OodeDBean dbean = ioodeDao.getDbeanByRoid(biid, roid);
		OomaMBean mbean = ioomaDao.getMbeanByBiid(biid);
		StockBarcode stockBarcode = dbean.getStockBarcode(mbean);
		BaseBarcode barcode = dbean.getBarcode();
		barcodeUtil.barcodeUnStockLock(stockBarcode);
		barcodeUtil.barcodeUnUsed(barcode);
		ioodeDao.deleteByOrderBarcode(dbean);

		// LOG
		OrderLogEntity orderLog = new OrderLogEntity(biid, "DEL", mbean.getButy(),
				"删除明细物料[" + barcode.getBaco() + "]");
		orderOperationLogService.add(orderLog);
	}

	public List<AbstractBarcoeDetail> getBarcodeDbList(AbstractBarcoeDetail dbean) {
		return barcodeUtil.getBarcodeDbList(dbean);
	}

	@Override
	public String getOrderBiid(OomaMBean ooma) {
		return ioomaDao.getOrderCode(ooma);
	}

	@Override
	public double getCheckSumQtyData(String biid) {
		return ioodeDao.getCheckSumQtyData(biid);
	}

	/**
	 * 过滤数据
	 * 
	 * @param data the per row data in execl
	 * @param map get single data from controller,such as a not active order's biid
	 */
	@SuppressWarnings("all")
	public boolean onExcelRowFilter(List<ReadExcelBean> data, Map<String, Object> map) {
		// biid must be present in map, and its absence throws before any row is read.
		if (!map.containsKey("biid")) {
			throw new RuntimeException("信息不全，单号未传递");
		} else {
			String biid = map.get("biid").toString();
			// Rows are imported here only when there are more than 50, and the method then returns
			// true. With 50 or fewer rows, or null data, nothing is added and false is returned.
			// Columns are read by position: 0 baco, 1 bxfl, 2 whid, 3 qty.
			if (data != null && data.size() > 50) {
				OodeDBean oode = null;
				for (ReadExcelBean readExcelBean : data) {
						String[] dbean = readExcelBean.getData();
						oode = new OodeDBean();
						oode.setBaco(dbean[0]);
						oode.setBxfl(dbean[1]);
						oode.setWhid(dbean[2]);
						oode.setQty(dbean[3]);
						oode.setBiid(biid);
						this.addDetail(oode);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * 上传Excel完成后执行
	 */
	@SuppressWarnings("all")
	public void onExcelCompleteFilter(List<ReadExcelBean> data, Map<String, Object> map) {
		if (!map.containsKey("biid")) {
			throw new RuntimeException("信息不全，单号未传递");
		} else {
			String biid = map.get("biid").toString();
			OodeDBean oode = null;
			// Every row is added whatever the count, using the same column positions as
			// onExcelRowFilter. A null data list fails at this loop.
			for (ReadExcelBean readExcelBean : data) {
				String[] dbean = readExcelBean.getData();
				oode = new OodeDBean();
				oode.setBaco(dbean[0]);
				oode.setBxfl(dbean[1]);
				oode.setWhid(dbean[2]);
				oode.setQty(dbean[3]);
				oode.setBiid(biid);
				this.addDetail(oode);
			}
		}
	}


	@Override
	public void pushOtherout(OomaMBean mBean, List<OodeDBean> list) {
		/* 验证单据是否已经接收 */
		if (ioomaDao.checkOrderCodeExist(mBean.getBiid())) {
			throw new RuntimeException("其他出库[" + mBean.getBiid() + "]单已接收");
		}
		// An existing header under this biid aborts the push before anything is written. Flag 1 is
		// set before interfacesaddHead stores the header, and appOrder later changes it to 11.
		mBean.setFlag(1);
		interfacesaddHead(mBean);
		List<OrderLogEntity> logList = new ArrayList<OrderLogEntity>();
		OrderLogEntity orderLogadd = new OrderLogEntity(mBean.getBiid(), "ADD", mBean.getButy(), "创建单据");
		logList.add(orderLogadd);
		List<OodeDBean> newlist = new ArrayList<>();
		// Each detail's whid is overwritten with the header's whco, so every line is taken from
		// the location whose code equals the warehouse code. The same objects are held in list, so
		// interfacesaddDetails sees the change.
		for (OodeDBean dBean : list) {
			dBean.setWhid(mBean.getWhco());
			newlist.add(dBean);
			OrderLogEntity loginfo = new OrderLogEntity(mBean.getBiid(), "ADD", mBean.getButy(),
					"添加物料[" + dBean.getBaco() + "]数量[" + dBean.getStrQty() + "]");
			logList.add(loginfo);
		}
		this.interfacesaddDetails(list);
		// appOrder writes its own APP log entry as well as the one queued below. The queued ADD
		// and APP entries are written in one batch only after approval returns.
		this.appOrder(mBean);
		OrderLogEntity orderLogapp = new OrderLogEntity(mBean.getBiid(), "APP", mBean.getButy(), "审核单据");
		logList.add(orderLogapp);
		orderOperationLogService.batchAdd(logList);
	}

	@Override
	public void setBiidStat(String biid, String moid, boolean stat, String rema) {
		// Records the result of a push with the erbi service, keyed by biid and moid. A new key is
		// saved with stat 1 on success, or with stat 0 and lost 1 on failure. For an existing key,
		// only a failure is recorded, through addLost, and success changes nothing.
		ErbiBean bean = new ErbiBean();
		bean.setBiid(biid);
		bean.setMoid(moid);
		bean.setCrdt(UtilDateTime.getNowStringDateTime());
		bean.setRema(rema);
		if (erbiInterfacesService.existsBiid(biid, moid)) {
			if(!stat) {
				erbiInterfacesService.addLost(biid, moid);
			}
		} else {
			if (!stat) {
				bean.setLost(1);
				bean.setStat(0);
			} else {
				bean.setStat(1);
			}
			erbiInterfacesService.save(bean);
		}
		bean.setRema(rema);
		// Logs the concatenated arguments at error level on every call, success included.
		LOGGER.error(biid + moid + stat + rema);
	}

	@Override
	public OomaMBean interfacesaddHead(OomaMBean mbean) {
		// Unlike addHead, no user is read or checked, the supplied biid is kept, no log is
		// written, and orid comes from the warehouse found by whco.
		Whco whco = whcoService.queryByGco(mbean.getWhco());
		mbean.setOrid(whco.getOrid());
		whcoService.checkExist(mbean.getWhco());
		owinService.checkExist(mbean.getOwco());
		Owin owin = owinService.findOne("gco", mbean.getOwco());
		mbean.setCotl(owin.getCotl());
		ioomaDao.addHead(mbean);
		return mbean;
	}

	@Override
	public void interfacesaddDetail(OodeDBean dbean) {
		// Follows the same stock lookup, validation and locking sequence as addDetail, but without
		// the type 05 translation, the current-user check or a log entry.
		OomaMBean mbean = this.getMbeanByBiid(dbean.getBiid());
		StockBarcode stockBarcode = dbean.getStockBarcode(mbean);
		BaseBtin btin = barcodeUtil.getBtinFromBarcode(stockBarcode);
		if (btin == null)
			throw new RuntimeException("条码[" + dbean.getBaco() + "]库位[" + dbean.getWhid() + "]无库存!");
		stockBarcode.setBtno(btin.getBtno());// 重要信息
		stockBarcode.setBtdt(btin.getBtdt());// 重要信息
		dbean.setBtno(btin.getBtno());
		dbean.setBtdt(btin.getBtdt());
		stockBarcode.setCotl(mbean.getCotl());
		// 以下是验证过程
		this.checkOrderForEdit(dbean.getBiid());
		whidService.checkExist(dbean.getWhid());
		whidService.existWhcoWhid(mbean.getWhco(), dbean.getWhid());
		barcodeUtil.checkExist(stockBarcode);
		barcodeUtil.checkBarcodeOutStock(stockBarcode);
		barcodeUtil.barcodeUsed(stockBarcode);
		barcodeUtil.barcodeStockLock(stockBarcode, BarLockTypeEnum.stockLock);
		barcodeUtil.barcodeStockLock(stockBarcode, BarLockTypeEnum.pickDownLock);
		addBarcodeDeatil(dbean);
	}

	public void interfacesaddDetails(List<OodeDBean> list) {
		for (OodeDBean td : list) {
			this.interfacesaddDetail(td);
		}
	}

	/**
	 * Passes the order's whco and owco, together with the barcode, to the default-location lookup.
	 */
	public String defaultWhid(String biid, String baco) {
		OomaMBean ooma = getMbeanByBiid(biid);
		String dfwh = defaultWhidService.getPointWhid(ooma.getWhco(), ooma.getOwco(), baco);
		return dfwh;
	}

	/**
	 * 返回单据所属仓库的名称
	 */
	public String getwhco(String biid) {
		// Returns the gna of the warehouse whose gco equals the order's whco.
		OomaMBean mbean = ioomaDao.getMbeanByBiid(biid);
		Whco findOne = whcoService.findOne("gco", mbean.getWhco());
		return findOne.getGna();
	}

	/**
	 * Builds print rows: one map per detail, holding a 1-based serial and goods fields from the
	 * Inve found by inco, followed by one final map that holds only num, the sum of all
	 * quantities. Example: quantities 2 and 3.5 give serials 1 and 2 and a trailing {num=5.5}. An
	 * order with no details yields only {num=0.0}.
	 */
	public List<Map<String, Object>> getPrintdetail(String biid) {
		List<OodeDBean> dbeanByBiid = ioodeDao.getDbeanByBiid(biid);
		List<Map<String,Object>> newList =new ArrayList<>();
		double num=0.0;
		Map<String,Object> detail2=new HashMap<String,Object>();
	    int i=0; 
		for (OodeDBean dbean : dbeanByBiid) {
			Map<String,Object> detail=new HashMap<String,Object>();
			Inve findOne = inveService.findOne("gco", dbean.getInco());
			// Both branches add one to i, so the serials run 1, 2, 3 in detail order.
			if(i==0) {
				i=1;
			}else {
				i=i+1;
			}
			num=dbean.getQty().doubleValue() + num;
			
			detail.put("serial",i);
			detail.put("inco", dbean.getInco());
			detail.put("inna", findOne.getGna());
			detail.put("tyco", findOne.getTyco());
			detail.put("colo", findOne.getColo());
			detail.put("szin", findOne.getSzin());
			detail.put("qty", dbean.getQty());
			newList.add(detail);
		}
		
		detail2.put("num", num);
		newList.add(detail2);
		
		return newList;
	}

	/**
	 * key names the Inve field to match, as in the gco and asco lookups made elsewhere in this
	 * class.
	 */
	public Inve getInve(String key, String asco) {
		Inve findOne = inveService.findOne(key, asco);
		return findOne;
	}

}
