package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.order.out.domain.LtdeDBean;

import java.util.List;
import java.util.Map;

/**
 * Service of stocking plans (ltma/ltde).
 */
public interface IEntruckPlanService {

	void createTaskForBig(LtmaMBean ltma, List<String> ids);

	void createTaskForError(List<String> biids, Map<String, Integer> oubiSoid);

	String getOubiByCars(String carid);

	void releaseWaidByBiid(String biid);

	void appOrder(LtmaMBean mbean);

	void updateLtdeFinshedFqty(LtdeDBean dbean);

	void updateLtdbFqty(String biid, Double qty, String inco);

	String getbiidByaico(String aico);

	String getNewLtmaBiid(LtmaMBean ltma);

	void createManyTask(LtmaMBean ltma, List<String> list);

	String getSotyByaico(String biid);

	LtmaMBean findLtmaBysoco(String soco);

	void upStatByBiid(String biid);

	LtmaMBean getMbeanByBiid(String biid);

}
