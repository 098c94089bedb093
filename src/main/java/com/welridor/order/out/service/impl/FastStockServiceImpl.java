/*
 * Builds a per-SKU shortfall list for fast-mode sales orders and saves it as FastStockBean rows.
 * getFastStock takes the unfinished fast orders from IOutOrderService and subtracts the stock
 * already on the warehouse's fast location. For each SKU that is still short, it looks up stock on
 * whids of type "5". Those stock rows, each tagged with the SKU's shortfall, replace the saved
 * rows for the warehouse and owner pair.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.base.domain.Owin;
import com.welridor.base.service.OwinService;
import com.welridor.base.service.WhcoService;
import com.welridor.base.service.WhidService;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.FastStockBean;
import com.welridor.order.out.repository.interfaces.FastStockDao;
import com.welridor.order.out.service.IFastStockService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.stock.domain.StnuBean;
import com.welridor.stock.service.stnu.IStnuService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("unchecked")
@Service(interfaceClass = IFastStockService.class,group = "order-out",version = "3.0.0")
@Transactional
public class FastStockServiceImpl extends AbstractServiceImpl<FastStockBean> implements IFastStockService {
	@Autowired
	private FastStockDao fastStockDao;

	@Autowired
    private IOutOrderService outOrderService;

	@Autowired
    private IStnuService stnuService;

	@Autowired
	private WhidService whidService;

	@Autowired
	private OwinService owinService;

	@Autowired
	private WhcoService whcoService;

	public void addFastStockByList(List<FastStockBean> beans) {
		fastStockDao.addFastStockByList(beans);
	}

	public void deleteByWhcoAndOwco(String whco, String owco) {
		fastStockDao.deleteByWhcoAndOwco(whco, owco);
	}

    public void getFastStock(String whco, String owco) {

	    //获取当前货主
        Owin owin = owinService.findOne("gco",owco);
        // An unknown owner or an empty order list throws before any stock is queried, so nothing
        // is deleted or written.
        if(owin == null){
        	throw new RuntimeException("货主["+owco+"]编码不存在!");
		}
		List<OrderSkuBean> dbeans = outOrderService.getFastNotFinish(whco, owco);
		if(dbeans.size() <= 0){
			throw new RuntimeException("当前仓库["+whco+"]货主["+owco+"]无待出库的快速出库模式的销售订单");
		}

        //校验当前仓库是否存在
		whcoService.checkExist(whco);
		// The first stock query searches only this one fast whid.
		String whid = whidService.getFastOneWhid(whco);
		List<String> listInco = new ArrayList<>();
		for(OrderSkuBean orderBean : dbeans){
			listInco.add(orderBean.getInco());
		}

		//获取快速出库货位上的可用库存
		List<StnuBean> stnus = stnuService.querySumUqtyByWhidAndIncos(whco, owin.getCotl(), listInco, whid);
		List<String> incos = new ArrayList<>();
		Map<String, OrderSkuBean> incoXQty = new HashMap<>();
		if(stnus.size() > 0){
			for(OrderSkuBean dbean : dbeans){
				String inco = dbean.getInco();
				double xqty = dbean.getDouQty();
				for(StnuBean stnuBean : stnus) {
					if (!inco.equals(stnuBean.getInco())) {
						continue;
					}
					// The SKU's stock rows are subtracted in turn. For example, 10 ordered with
					// rows of 4 and 3 leaves 3 short, while any row that covers the remainder sets
					// it to 0 and stops the loop.
					if (xqty > stnuBean.getUqty()) {
						xqty -= stnuBean.getUqty();
					} else {
						xqty = 0;
						break;
					}
				}
				if (xqty > 0) {
					// The order line now carries the shortfall instead of its ordered quantity. If
					// two lines share an inco, the map keeps the later line.
					dbean.setQty(xqty);
					incoXQty.put(inco, dbean);
					incos.add(inco);
				}
			}
		}else{
			// With no fast-location stock at all, every line is short by its full quantity.
			incos.addAll(listInco);
			for(OrderSkuBean orderBean : dbeans){
				incoXQty.put(orderBean.getInco(),orderBean);
			}
		}

		/*判断所有品库存是否OK */
		if(incos.size() > 0){
			List<String> whtys = new ArrayList<>();
			whtys.add("5");
			List<StnuBean> stnuUqtys = stnuService.queryBarcodeStockByWhcoAndWhids(whco, owin.getCotl(), incos, whtys);
			List<FastStockBean> list = new ArrayList<>();
			for(StnuBean incoUqty : stnuUqtys){
				if(incoXQty.containsKey(incoUqty.getInco())){
					FastStockBean fastStock = new FastStockBean();
					fastStock.setInco(incoUqty.getInco());
					fastStock.setBaco(incoUqty.getBaco());
					fastStock.setWhco(whco);
					fastStock.setOwco(owco);
					fastStock.setCotl(owin.getCotl());
					fastStock.setBtno(incoUqty.getBtno());
					fastStock.setBxfl(incoUqty.getBxfl());
					fastStock.setBtdt(incoUqty.getBtdt());
					fastStock.setUqty(BigDecimal.valueOf(incoUqty.getUqty()));
					// Every stock row of a SKU gets the same whole shortfall, not a share of it.
					double xqty = incoXQty.get(incoUqty.getInco()).getDouQty();
					fastStock.setQty(BigDecimal.valueOf(xqty));
					fastStock.setWhid(incoUqty.getWhid());
					list.add(fastStock);
				}
			}

			if(list.size() > 0){
				// Old rows are deleted only when new ones exist, so an empty result leaves the
				// previous rows in place.
				fastStockDao.deleteByWhcoAndOwco(whco,owco);
				fastStockDao.addFastStockByList(list);
			}

		}
    }
}
