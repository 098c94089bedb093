// Stand-in for the stock service's reservation service (com.welridor.stock): the slst rows that hold stock for orders.
package com.welridor.stock.service.slst;

import java.util.List;
import java.util.Map;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.stock.domain.SlstBean;

public interface ISlstService {

	void orderStockRelease(String buty, String biid);

	List<SlstBean> queryOrderSlst(String buty, String biid);

	List<SlstBean> queryOutSkipSlst(String biid, String buty);

	List<SlstBean> queryPickDownSlst(List<String> socos, String soty, String flag);

	List<SlstBean> getGiftsSlst(String soco);

	List<SlstBean> getTruckOrderGiftsSlst(String soco);

	List<SlstBean> querySlstQtyGroupByBaco(String soco, String soty, String flag);

	List<String> queryOrderSortByBiid(List<String> biids);

	List<String> queryWharsByBiids(List<String> biids);

	List<SlstBean> querySlstByWharAndBiids(List<String> biids, String whar);

	List<SlstBean> querySlstIncoByWharBiid(String soco, String whar);

	List<SlstBean> querySlstListByIds(List<String> ids);

	List<SlstBean> querySlstIncoByIds(List<String> ids);

	List<SlstBean> queryOrderPickPath(String buty, List<String> biids, String type);

	void checkOrderIsCreateTaskByIds(List<String> ids, String soco, String soty);

	void updateSlstSoInfoByOrderInfo(List<String> ids, String biid, String buty, String soco, String soty);

	String queryOrderLockWhar(String biid);

	String queryOrderLockWhrd(String biid);

	String queryOrderTopWhid(String biid);

	List<Map<String, Object>> queryOrderLockTime(List<String> biids);

	DataGrid findPages(Map<String, Object> map, PageBean page);

	void deleteByIds(String ids);

	List<SlstBean> queryPackOqcSlst(String biid, String buty, String bxfl, String baco, String flag);

	void updateQtyById(String id, double qty, String flag);

	void updateStatById(String id, String stat, String rema);

	void insertSlst(SlstBean bean);

	void deleteSlstById(String id);
}
