package com.welridor.order.out.service;

import com.welridor.order.out.domain.FsmaMBean;

/**
 * Service of stock-out plans (fsma/fsde).
 */
public interface IStockOutPlanService {

	void appOrder(FsmaMBean mbean);

	FsmaMBean addHead(FsmaMBean mbean);

}
