// Stand-in for the ESB interface to SAP (com.welridor.api.interfaces.esb): records each document and answers with a document number from the log sequence.
package com.welridor.api.interfaces.esb.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.common.ApiLog;
import com.welridor.api.interfaces.esb.domain.ZrfcEsbResponse;
import com.welridor.api.interfaces.esb.domain.ZrfcSoCreateHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsAgeHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsEbelnSaleHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsGoodsmvtCreateSaleHead;
import com.welridor.api.interfaces.esb.service.IZrfcEsbService;
import com.welridor.core.datasource.GDatabase;

@Service(interfaceClass = IZrfcEsbService.class, group = "interfaces-erp", version = "3.0.0")
public class ZrfcEsbServiceImpl implements IZrfcEsbService {

	@Autowired
	private GDatabase database;

	@Override
	public ZrfcEsbResponse getZrfcSoCreate(ZrfcSoCreateHead head) {
		return post("getZrfcSoCreate", head.getBSTKD(), head, head.getDetails());
	}

	@Override
	public ZrfcEsbResponse getZrfcWmsGoodsmvtCreateSale(ZrfcWmsGoodsmvtCreateSaleHead head) {
		return post("getZrfcWmsGoodsmvtCreateSale", head.getLFSNR(), head, head.getDetails());
	}

	@Override
	public ZrfcEsbResponse getZrfcWmsEbelnSale(ZrfcWmsEbelnSaleHead head) {
		return post("getZrfcWmsEbelnSale", head.getBILLNO(), head, head.getDetails());
	}

	@Override
	public ZrfcEsbResponse getZrfcWmsAge(ZrfcWmsAgeHead head) {
		return post("getZrfcWmsAge", head.getMATNR(), head, head.getDetails());
	}

	/**
	 * A document without lines is refused; otherwise it is logged and its log id, ten digits wide,
	 * is the SAP document number.
	 */
	private ZrfcEsbResponse post(String method, String biid, Object head, List<?> details) {
		ZrfcEsbResponse response = new ZrfcEsbResponse();
		if (details == null || details.isEmpty()) {
			response.setFlag(false);
			response.setMessage("单据[" + biid + "]没有明细");
			return response;
		}
		long id = ApiLog.record(database, "interfaces-erp", method, biid, head);
		response.setFlag(true);
		response.setSapno(String.format("%010d", id));
		response.setMessage("单据[" + biid + "]已生成SAP凭证[" + response.getSapno() + "]");
		return response;
	}
}
