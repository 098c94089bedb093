/*
 * Declares six operations on other-out orders. pushOtherout takes a head with its detail list and
 * answers with a DubboMessage, and interfacesaddHead returns an OomaMBean. The other four return
 * nothing.
 */
package com.welridor.api.order.out.service;

import com.welridor.api.order.out.domain.OodeDBean;
import com.welridor.api.order.out.domain.OomaMBean;
import com.welridor.core.domain.DubboMessage;

import java.util.List;

/**
 * Remote API for pushing and approving other-outbound orders from outside systems.
 */
public interface IOtheroutInterfaceService {

	DubboMessage pushOtherout(OomaMBean mBean, List<OodeDBean> list);

	void setBiidStat(String biid, String moid, boolean btst, String btrn);

	OomaMBean interfacesaddHead(OomaMBean mBean);

	void interfacesaddDetail(OodeDBean oodeDBean);

	void interfacesaddDetails(List<OodeDBean> oodeDBean);

	void appOrder(OomaMBean mBean);

}
