package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.goods.transfer.service.ITranPlanInterfaceService;
import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.api.order.vip.service.IJitOutPlanInterfaceService;
import com.welridor.base.domain.CarsBean;
import com.welridor.base.service.CarsService;
import com.welridor.base.service.WhidService;
import com.welridor.common.wms.domain.NwbaMBean;
import com.welridor.common.wms.domain.PvmaMBean;
import com.welridor.common.wms.service.IBtinService;
import com.welridor.common.wms.service.IPackBoxService;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.base.AbstractBarcoeDetail;
import com.welridor.core.domain.base.BaseBtin;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.domain.base.StockBarcode;
import com.welridor.core.service.impl.base.AbstractOrderOptServiceImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.LtdeDBean;
import com.welridor.order.out.domain.OfmaBean;
import com.welridor.order.out.domain.OfpkBean;
import com.welridor.order.out.domain.PkdeDBean;
import com.welridor.order.out.domain.PklnDBean;
import com.welridor.order.out.domain.PkmaMBean;
import com.welridor.order.out.domain.PtdeDBean;
import com.welridor.order.out.domain.PtmaMBean;
import com.welridor.order.out.repository.interfaces.PkdeDao;
import com.welridor.order.out.repository.interfaces.PkmaDao;
import com.welridor.order.out.repository.interfaces.PtmaDao;
import com.welridor.order.out.service.IEntruckPlanService;
import com.welridor.order.out.service.IOdstService;
import com.welridor.order.out.service.IOfmaService;
import com.welridor.order.out.service.IOfpkService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IPickDownService;
import com.welridor.order.out.service.IPickTaskService;
import com.welridor.stock.domain.BarLockTypeEnum;
import com.welridor.stock.service.base.IBarcodeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IPickDownService.class, group = "order-out", version = "3.0.0")
@Transactional
public class PickDownServiceImpl extends AbstractOrderOptServiceImpl<PkmaMBean, PkdeDBean> implements IPickDownService {

	@Autowired
	private IPickTaskService iPickTaskService;
	@Autowired
	private PkdeDao iPkdeDao;
	@Autowired
	private PtmaDao iPtmaDao;
	@Autowired
	private IOdstService odstService;
	@Autowired
	private PkmaDao iPkmaDao;
	@Autowired
	private IEntruckPlanService iEntruckPlanService;
	@Autowired
	private IOutOrderService iOutOderService;
	@Autowired
	private IBarcodeUtil barcodeUtil;
	@Autowired
	private CarsService carsService;
	@Autowired
	private WhidService whidService;
	@Reference(group = "goods-transfer", version = "3.0.0")
	private ITranPlanInterfaceService tranPlanInterfaceService;
	@Autowired
	private IOfmaService ofmaService;
	@Autowired
	private IOfpkService ofpkService;
	@Autowired
	private IPackBoxService packBoxService;
	@Autowired
	private IBtinService btinService;
	@Reference(group = "order-vip", version = "3.0.0")
	private IJitOutPlanInterfaceService iJitOutPlanInterfaceService;

	public PkmaMBean addTaskHead(PkmaMBean mbean) {
		iPickTaskService.checkForAddPick(mbean.getSoco());
		String biid = iPkmaDao.getOrderCode(mbean);
		mbean.setBiid(biid);
		checkOrderCodeExist(biid);
		mbean.setFlag(1);
		mbean = iPkmaDao.checkInfo(mbean);
		if (mbean.getSina() != null && mbean.getSina().length() > 0) {
			PtmaMBean ptma = new PtmaMBean();
			ptma.setSina(mbean.getSina());
			ptma.setSius(mbean.getSius());
			ptma.setBiid(mbean.getSoco());
			iPickTaskService.updateOpnaByBiid(ptma);
			if ("pickTask".equals(mbean.getSoty())) {
				ptma = iPickTaskService.getMbeanByBiid(mbean.getSoco());
				iEntruckPlanService.releaseWaidByBiid(ptma.getSoco());
			}
		}
		iPkmaDao.insertHead(mbean);
		iPickTaskService.updateFlagByBiid(mbean.getSoco(), 21);
		return mbean;
	}

	@Override
	public PkmaMBean addHead(PkmaMBean mbean) {
		iPickTaskService.checkForAddPick(mbean.getSoco());
		String biid = iPkmaDao.getOrderCode(mbean);
		mbean.setBiid(biid);
		checkOrderCodeExist(biid);
		mbean.setCreateUser(getUser());
		mbean.setFlag(1);
		mbean.setOrid(getUser().getOrid());
		mbean = iPkmaDao.checkInfo(mbean);
		if (mbean.getSina() != null && mbean.getSina().length() > 0) {
			PtmaMBean ptma = new PtmaMBean();
			ptma.setSina(mbean.getSina());
			ptma.setSius(mbean.getSius());
			ptma.setBiid(mbean.getSoco());
			iPickTaskService.updateOpnaByBiid(ptma);
			if ("pickTask".equals(mbean.getSoty())) {
				ptma = iPickTaskService.getMbeanByBiid(mbean.getSoco());
				iEntruckPlanService.releaseWaidByBiid(ptma.getSoco());
			}
		}
		iPkmaDao.addHead(mbean);
		iPickTaskService.updateFlagByBiid(mbean.getSoco(), 21);
		return mbean;
	}

	@Override
	public void updateHead(PkmaMBean mbean) {
		checkOrderForEdit(mbean.getBiid());
		iPkmaDao.updateHead(mbean);
	}

	@Override
	public void addDetail(PkdeDBean dbean) {
		PkmaMBean mbean = iPkmaDao.getMbeanByBiid(dbean.getBiid());
		checkOrderForEdit(dbean.getBiid());
		StockBarcode stockBarcode = dbean.getStockBarcode(mbean);
		stockBarcode.setCotl(mbean.getCotl());
		barcodeUtil.checkExist(stockBarcode);
		whidService.checkExist(dbean.getWhid());

		BaseBtin btin = barcodeUtil.getBtinFromBarcode(stockBarcode);
		if (btin == null) {
			throw new RuntimeException("获取条码[" + dbean.getBaco() + "]库位[" + dbean.getWhid() + "]批次信息出错!");
		}
		stockBarcode.setBtno(btin.getBtno());
		dbean.setBtno(btin.getBtno());
		dbean.setBtdt(btin.getBtdt());
		if(dbean.getBxfl().equals("02")){
			double qty = packBoxService.getPainSumQty(dbean.getBaco());
			dbean.setQty(BigDecimal.valueOf(qty));
		}
		if ("pickTask".equals(mbean.getSoty())) {
			if(dbean.getBxfl().equals("02")){
				List<OrderSkuBean> pains = barcodeUtil.getBarcodeSkuQtys(dbean.getBaco(), dbean.getBxfl());
				for (OrderSkuBean pain:pains) {
					PtdeDBean ptde = new PtdeDBean();
					ptde.setSoty(mbean.getSoty());
					ptde.setBaco(pain.getInco());
					ptde.setBiid(mbean.getSoco());
					stockBarcode.setInco(pain.getInco());
					iPickTaskService.checkOrderSkuPtdePlan(ptde);
				}
			}else{
				if("05".equals(dbean.getBxfl())){
					NwbaMBean nwba = btinService.getBeanByBaco(dbean.getBaco());
					if(nwba==null){
						throw new RuntimeException("批次码["+dbean.getBaco()+"]不存在!");
					}
					stockBarcode.setInco(nwba.getInco());
					dbean.setInco(nwba.getInco());
				}else if("04".equals(dbean.getBxfl())){
					dbean.setInco(dbean.getBaco());
				}
				PtdeDBean ptde = new PtdeDBean();
				ptde.setSoty(mbean.getSoty());
				ptde.setBaco(dbean.getInco());
				ptde.setBiid(mbean.getSoco());
				iPickTaskService.checkOrderSkuPtdePlan(ptde);
			}
			PklnDBean pkln = new PklnDBean();
			pkln.setQty(dbean.getQty());
			pkln.setBaco(dbean.getBaco());
			pkln.setWhid(dbean.getWhid());
			pkln.setBxfl(dbean.getBxfl());
			pkln.setBiid(mbean.getSoco());
			iPickTaskService.checkOrderSkuisPlan(pkln);

			PtmaMBean ptma = iPickTaskService.getMbeanByBiid(mbean.getSoco());

			LtmaMBean ltma = iEntruckPlanService.getMbeanByBiid(ptma.getSoco());

			List<PklnDBean> pklns = iPickTaskService.updatePklnFinshedFqty(pkln);
			for (PklnDBean pklnkd : pklns) {
				dbean.setQty(pklnkd.getQty());
				dbean.setSoid(pklnkd.getSoid());
				dbean.setPbty(pklnkd.getOuty());
				dbean.setPbid(pklnkd.getOubi());
				dbean.setCrdt(UtilDateTime.getNowStringDateTime());
				addBarcodeDeatil(dbean);

				stockBarcode.setButy(ltma.getSoty());
				stockBarcode.setSoco(dbean.getBiid());
				stockBarcode.setSoty(mbean.getButy());
				stockBarcode.setBiid(dbean.getPbid());
				stockBarcode.setQty(pklnkd.getQty());
				barcodeUtil.barcodeStockLock(stockBarcode, BarLockTypeEnum.pickDownLock);
			}

			for (PklnDBean pklnIpac : pklns) {
				String outy = pklnIpac.getOuty();
				String oubi = pklnIpac.getOubi();

				OfmaBean ofma = ofmaService.getOfmaByBiid(oubi);
				if (ofma != null && ofma.getIpac() == 1) {
					OfpkBean ofpk = new OfpkBean();
					ofpk.setBaco(stockBarcode.getBaco());
					ofpk.setBiid(oubi);
					ofpk.setSoco(dbean.getBiid());
					ofpk.setBxfl(dbean.getBxfl());
					if("02".equals(dbean.getBxfl())){
						ofpk.setBoco(dbean.getBaco());
					}else{
						ofpk.setBoco("");
					}
					ofpk.setInco(stockBarcode.getInco());
					ofpk.setQty(pklnIpac.getQty());
					ofpk.setCrdt(UtilDateTime.getNowStringDateTime());
					ofpk.setCrus(getUser().getUsid());
					ofpk.setCrna(getUser().getUsna());
					ofpk.setBofl("");
					ofpk.setFlag(1);
					ofpk.setStat(0);
					ofpk.setPrnu(0);
					ofpk.setMoid(outy);
					ofpkService.addOfpk(ofpk);
				}
			}

		}
	}

	@Override
	public void appOrder(PkmaMBean mbean) {
		PkmaMBean mbeaninfo = iPkmaDao.getMbeanByBiid(mbean.getBiid());
		if (mbeaninfo.getFlag() == 100) {
			return;
		}
		checkOrderForEdit(mbean.getBiid());
		boolean b = this.checkExistsDetail(mbean.getBiid());
		if (!b) {
			throw new RuntimeException("订单[" + mbean.getBiid() + "]无明细，不允许审核！");
		}
		// 存在未装箱明细时不允许审核
		boolean isAllPack = this.ofpkService.checkNotPack(mbean.getBiid());
		if (isAllPack) {
			throw new RuntimeException("订单[" + mbean.getBiid() + "]有未装箱明细，不允许审核!");
		}
		mbeaninfo.setChus(mbean.getCrus());
		mbeaninfo.setChna(mbean.getCrna());
		mbeaninfo.setChdt(UtilDateTime.getNowStringDateTime());
		mbeaninfo.setFlag(mbean.getFlag());
		List<String> list = iPkdeDao.getPkdeList(mbean.getBiid());
		boolean isFinish = iPickTaskService.checkFinishPick(mbeaninfo.getSoco());
		boolean isSkip = iPickTaskService.checkIsSkip(mbeaninfo.getSoco());
		if ("pickTask".equals(mbeaninfo.getSoty())) {
			PtmaMBean ptma = iPickTaskService.getMbeanByBiid(mbeaninfo.getSoco());
			LtmaMBean ltma = iEntruckPlanService.getMbeanByBiid(ptma.getSoco());
			List<OrderSkuBean> dbeans = iPkdeDao.getOrderSkuSum(mbeaninfo.getButy(), mbeaninfo.getBiid(), null);
			iPickTaskService.updatePtdeFinshedFqty(dbeans, mbeaninfo.getSoco());
			// 拣货完成时更新拣货任务状态
			if (isFinish) {
				if (isSkip && ptma.getFlag() < 30) {
					iPickTaskService.updateFlagByBiid(mbeaninfo.getSoco(), 30);
				} else if (ptma.getFlag() < 30) {
					iPickTaskService.updateFlagByBiid(mbeaninfo.getSoco(), 31);
				}

				iEntruckPlanService.releaseWaidByBiid(ltma.getBiid());
				// 归还可用车辆
				CarsBean car = carsService.getMbeanByBiid(ltma.getBiid());
				if (car != null) {
					boolean isAllFinish = iPickTaskService.checkAllFinishPick(ltma.getBiid());
					if (isAllFinish) {
						carsService.carsUnUsed(car.getGco());
					}
				}
			} else {
				iPickTaskService.updateFlagByBiid(mbeaninfo.getSoco(), 21);
			}
			LtdeDBean ltde = new LtdeDBean();
			ltde.setSoco(mbeaninfo.getBiid());
			ltde.setBiid(ltma.getBiid());
			this.iEntruckPlanService.updateLtdeFinshedFqty(ltde);
			// 修改明细数量
			List<Map<String, Object>> incoGqty = iPkdeDao.getOrderSkusByBiid(mbean.getBiid());
			if ("outOrder".equalsIgnoreCase(ltma.getSoty())) {
				this.iOutOderService.updateGqtyByMaps(incoGqty);
				List<String> notfinishBiids = this.iOutOderService.checkIsPickFinishByBiids(list);
				if (notfinishBiids.size() > 0) {
					List<String> finishBiids = new ArrayList<>();
					for (String oubi : list) {
						if (!notfinishBiids.contains(oubi)) {
							finishBiids.add(oubi);
						}
					}
					this.iOutOderService.updateObmaFlagByBiids(notfinishBiids, "16", "17");
					if (finishBiids.size() > 0) {
						this.iOutOderService.updateObmaFlagByBiids(finishBiids, "17", "17");
					}
				} else {
					this.iOutOderService.updateObmaFlagByBiids(list, "17", "17");
				}
				InsertOdstState(mbean.getBiid());
			}
			if ("tranPlan".equalsIgnoreCase(ltma.getSoty())) {
				this.tranPlanInterfaceService.updateGqtyByMaps(incoGqty);
				String biid = list.get(0);
				if (this.tranPlanInterfaceService.orderTranGqtyIsFinshed(biid)) {
					this.tranPlanInterfaceService.setOrderFlagStaus(biid, "17");
				} else {
					this.tranPlanInterfaceService.setOrderFlagStaus(biid, "16");
				}
			} else if ("jitoutplan".equalsIgnoreCase(ltma.getSoty())) {
				this.iJitOutPlanInterfaceService.updateGqtyByMaps(incoGqty);
				String biid = list.get(0);
				if (this.iJitOutPlanInterfaceService.jitOutPlanGqtyIsFinshed(biid)) {
					this.iJitOutPlanInterfaceService.setOrderFlagStaus(biid, 17);
				} else {
					this.iJitOutPlanInterfaceService.setOrderFlagStaus(biid, 16);
				}
			}

		}
		iPkmaDao.setOrderAppStaus(mbeaninfo);
	}

	public void InsertOdstState(String biid) {
		String crus = getUser().getUsid();
		String crna = getUser().getUsna();
		String rema = "";
		String stat = "PICK";
		List<String> list = iPkdeDao.getPbidByBiid(biid);
		for (String pbid : list) {
			odstService.InsertOdstState(pbid, crus, crna, rema, stat);
		}
	}

	public void delHead(String biid) {
		PkmaMBean mbean = iPkmaDao.getMbeanByBiid(biid);
		checkOrderForEdit(mbean.getBiid());
		boolean b = this.checkExistsDetail(biid);
		if (b) {
			throw new RuntimeException("订单[" + biid + "]存在明细，不允许删除！");
		}
		iPkmaDao.deleteMbeanByBiid(biid);
	}

	public void addDetails(List<PkdeDBean> list) {
		for (PkdeDBean dbean : list) {
			this.addDetail(dbean);
		}
	}

	@Override
	public void pickSkip(String biid, List<String> list, PkdeDBean pkde) {
		PkmaMBean mbean = iPkmaDao.getMbeanByBiid(biid);
		checkOrderForEdit(mbean.getBiid());
		List<PklnDBean> pklns = new ArrayList<>();
		if (list != null) {
			List<PklnDBean> pklnsp = iPickTaskService.getPathsByIds(list);
			for (PklnDBean pkln : pklnsp) {
				pklns.addAll(iPickTaskService.getPickPaths(mbean.getSoco(), pkln.getWhid(), pkln.getBaco(), pkln.getBxfl()));
				pkln.setUsid(getUser().getUsid());
				pkln.setUsna(getUser().getUsna());
				this.iPickTaskService.updateStatByWIB(pkln);
			}
			this.pickSkipByDbean(mbean, pklns);
		} else {
			pklns = iPickTaskService.getPickPaths(mbean.getSoco(), pkde.getWhid(), pkde.getBaco(), pkde.getBxfl());
			this.pickSkipByDbean(mbean, pklns);
			PklnDBean pklnP = pklns.get(0);
			pklnP.setUsid(getUser().getUsid());
			pklnP.setUsna(getUser().getUsna());
			this.iPickTaskService.updateStatByWIB(pklnP);
		}
		PklnDBean pklnB = pklns.get(0);
		boolean b = this.iPickTaskService.checkFinishPick(pklnB.getBiid());
		if (b) {
			if ("outOrder".equals(pklnB.getOuty()) || "tranPlan".equals(pklnB.getOuty())) {
				this.iPickTaskService.updateFlagByBiid(pklnB.getBiid(), 31);
			}
			b = this.iPkdeDao.checkIsDetails(biid);
			if (!b) {
				this.iPkmaDao.setOrderFlagStaus(biid, 100);
			}
		}
		if ("outOrder".equals(pklns.get(0).getOuty())) {
			Map<String, Integer> map = null;
			int i = 0;
			for (PklnDBean pkln : pklns) {
				i++;
				if (map == null) {
					map = new HashMap<>();
					map.put(pkln.getOubi(), i);
				} else {
					Integer a = map.get(pkln.getOubi());
					if (a == null) {
						map.put(pkln.getOubi(), i);
					}

				}
			}
			for (Map.Entry<String, Integer> entry : map.entrySet()) {
				iOutOderService.updateHeadForSkip(entry.getKey());
			}
		}

	}

	private void pickSkipByDbean(PkmaMBean mbean, List<PklnDBean> pklns) {
		for (PklnDBean pkln : pklns) {
			PkdeDBean dbean = new PkdeDBean();
			dbean.setQty(pkln.getQty());
			dbean.setBxfl(pkln.getBxfl());
			dbean.setWhid(pkln.getWhid());
			dbean.setInco(pkln.getInco());
			dbean.setBaco(pkln.getBaco());
			dbean.setBtno(pkln.getBtno());
			dbean.setCrdt(UtilDateTime.getNowStringDateTime());
			dbean.setCrus(getUser().getUsid());
			dbean.setCrna(getUser().getUsna());

			mbean.setOrid(pkln.getOrid());
			StockBarcode outbarcode = dbean.getStockBarcode(mbean);
			outbarcode.setButy(pkln.getOuty());
			outbarcode.setSoco(mbean.getBiid());
			outbarcode.setSoty(mbean.getButy());
			outbarcode.setBiid(pkln.getOubi());
			outbarcode.setBtno(pkln.getBtno());
			outbarcode.setCotl(mbean.getBiid());
			barcodeUtil.checkExist(outbarcode);
			// 跳拣更改出货单占用量
			if ("outOrder".equals(pkln.getOuty())) {
				iOutOderService.updateOudeTqty(pkln.getOubi(), (-1) * pkln.getQty().doubleValue(), pkln.getInco());
			} else if ("tranPlan".equals(pkln.getOuty())) {
				tranPlanInterfaceService.updateTqtyByBiidAndInco(pkln.getOubi(), pkln.getInco(),
						pkln.getQty().doubleValue() * (-1));
			} else {
				iJitOutPlanInterfaceService.updateTqtyByBiidAndInco(pkln.getOubi(), pkln.getInco(),
						pkln.getQty().doubleValue() * (-1));
			}
			PtmaMBean ptma = iPickTaskService.getMbeanByBiid(pkln.getBiid());
			LtmaMBean ltma = iEntruckPlanService.getMbeanByBiid(ptma.getSoco());
			iEntruckPlanService.updateLtdbFqty(ltma.getBiid(), pkln.getQty().doubleValue(), pkln.getInco());
			barcodeUtil.barcodeStockLock(outbarcode, BarLockTypeEnum.pickSkipLock);
		}
	}

	@Override
	public boolean checkFinishPick(String biid) {
		return iPickTaskService.checkFinishPick(biid);
	}

	public DataGrid pkmaMainQuery(Map<String, Object> map, PageBean pageBean) {
		return iPkmaDao.pkmaMainQuery(map, pageBean);
	}

	@Override
	public String getPtmaBiid(String biid) {
		return iPkmaDao.getPtmaBiid(biid);
	}

	public String getBiidBySoco(String soco) {
		return iPkmaDao.getBiidBySoco(soco);
	}

	public Map<String, Object> getPickTatol(String biid) {
		return iPickTaskService.getPickTatol(biid);
	}

	public List<PklnDBean> getPathsByBiid(String biid) {
		return iPickTaskService.getPathsByBiid(biid);
	}

	public void pickThenSkip(List<PkdeDBean> dbeans, List<PkdeDBean> skipList, String biid) {
		if (dbeans.size() > 0) {
			this.addDetails(dbeans);
		}
		if (skipList.size() > 0) {
			for (PkdeDBean pkde : skipList) {
				PkdeDBean dbean = new PkdeDBean();
				dbean.setBaco(pkde.getBaco());
				dbean.setBxfl(pkde.getBxfl());
				dbean.setQty(BigDecimal.valueOf(pkde.getSqty().doubleValue()));
				dbean.setWhid(pkde.getWhid());
				pickSkip(biid, null, dbean);
			}
		}
	}

	@Override
	public void getPtmaIsGet(String biid) {
		String soty = iEntruckPlanService.getSotyByaico(biid);
		if ("outOrder".equals(soty)) {
			this.iPtmaDao.isPrConfirm(biid);
		}
	}

	public String getPtdeSumQty(String biid) {
		return iPickTaskService.getSumQty(biid);
	}

	@Override
	public String getbiidByaico(String aico) {
		return iEntruckPlanService.getbiidByaico(aico);
	}

	public boolean checkExistsDetail(String biid) {
		return iPkdeDao.checkIsDetails(biid);
	}

	public List<AbstractBarcoeDetail> getBarcodeDbList(AbstractBarcoeDetail dbean) {
		return barcodeUtil.getBarcodeDbList(dbean);
	}

	public List<Map<String, Object>> getTruckDetailList(List<String> socos) {
		return iPkdeDao.getTruckDetailList(socos);
	}

	@Override
	public double getCheckSumQtyData(String biid) {
		return iPkdeDao.getCheckSumQtyData(biid);
	}

	@Override
	public List<Map<String, Object>> getOrderSkus(String soco, String soty, String moid) {
		return iPkdeDao.getOrderSkus(soco, soty, moid);
	}

	@Override
	public void ofpkPack(String biid, String boco) {
		boolean b = this.ofpkService.checkNotPack(biid);
		String type = "OLD";
		if (b) {
			type = "NEW";
			if (boco != null && boco.length() > 0) {
				this.ofpkService.ofpkPackByPkidBoco(biid, boco, type);
			} else {
				PvmaMBean mbean = new PvmaMBean();
				this.packBoxService.setBoco(mbean);
				boco = mbean.getBoco();
				this.ofpkService.ofpkPackByPkidBoco(biid, boco, type);

			}
			PkmaMBean pkma = iPkmaDao.getMbeanByBiid(biid);
			WelridorUser user = this.getUser();
			List<OrderSkuBean> list = this.ofpkService.getOfpkListBySocoAndBoco(boco, biid);
			PvmaMBean pvma = new PvmaMBean();
			pvma.setSoco(biid);
			pvma.setSoty("");
			pvma.setCotl(pkma.getCotl());
			pvma.setOwco(pkma.getOwco());
			pvma.setWhco(pkma.getWhco());
			pvma.setDety("02");
			pvma.setFlag(1);
			pvma.setCreateUser(user);
			pvma.setOrid(user.getOrid());
			pvma.setCrdt(UtilDateTime.getNowStringDateTime());
			pvma.setRema("边拣边装箱自动生成");
			pvma = this.packBoxService.addHead(pvma);
			this.packBoxService.batchAddDetails(pvma.getBiid(), list);
			pvma.setAppUser(user);
			pvma.setFlag(11);
			this.packBoxService.appOrder(pvma);
		} else {
			this.ofpkService.ofpkPackByPkidBoco(biid, boco, type);
		}
	}

	@Override
	public String getCarsCod(String soco) {
		PtmaMBean ptma = this.iPickTaskService.getMbeanByBiid(soco);
		CarsBean cars = this.carsService.getMbeanByBiid(ptma.getSoco());
		if (cars != null) {
			return cars.getGco();
		}
		return "";
	}

	@Override
	public void closeBysoco(String soco) {
		iPkmaDao.closeBysoco(soco);

	}

	@Override
	public void allauto(PkmaMBean mbean) {
		mbean = this.addTaskHead(mbean);
		List<PklnDBean> pklns = this.getPathsByBiid(mbean.getSoco());
		if (pklns.size() <= 0) {
			if (!this.checkExistsDetail(mbean.getBiid())) {
				throw new RuntimeException("无待拣货明细!");
			}
			boolean isSkip = this.iPickTaskService.checkIsSkip(mbean.getSoco());
			if (isSkip == false) {
				throw new RuntimeException("订单已经开始拣货，不允许使用快捷完成任务!");
			}
		}
		if (pklns.size() > 0) {
			List<PkdeDBean> pkdes = new ArrayList<>();
			for (PklnDBean pkln : pklns) {
				PkdeDBean pkde = new PkdeDBean();
				pkde.setBiid(mbean.getBiid());
				pkde.setBaco(pkln.getBaco());
				pkde.setBxfl(pkln.getBxfl());
				pkde.setQty(pkln.getQty());
				pkde.setWhid(pkln.getWhid());
				pkde.setCrus(mbean.getCrus());
				pkde.setCrdt(UtilDateTime.getNowStringDateTime());
				pkdes.add(pkde);
			}
			this.addDetails(pkdes);
		}
		mbean.setChdt(UtilDateTime.getNowStringDateTime());
		mbean.setFlag(11);
		this.appOrder(mbean);

	}

}
