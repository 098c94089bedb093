// Stand-in for the logistics interface's JD service (com.welridor.api.interfaces.logistics): records each JD delivery confirmation.
package com.welridor.api.interfaces.logistics.service.impl;

import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.common.ApiLog;
import com.welridor.api.interfaces.logistics.domain.aftersurface.AfterSurfaceRequest;
import com.welridor.api.interfaces.logistics.service.IWelridorService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.Message;

@Service(interfaceClass = IWelridorService.class, group = "interfaces-logistics", version = "3.0.0")
public class WelridorServiceImpl implements IWelridorService {

	@Autowired
	private GDatabase database;

	@Override
	public Message syncAfterSurface(AfterSurfaceRequest request) {
		// JD confirms a delivery by its waybill number.
		if (request.getLpid() == null || request.getLpid().isEmpty()) {
			return new Message("订单[" + request.getBiid() + "]没有京东运单号", false);
		}
		ApiLog.record(database, "interfaces-logistics", "syncAfterSurface", request.getBiid(), request);
		return new Message("订单[" + request.getBiid() + "]运单[" + request.getLpid() + "]发货确认成功", true);
	}
}
