// Stand-in for the authorization service's handheld print service (com.welridor.authorize): records print jobs in prjb.
package com.welridor.authorize.service.impl;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.welridor.authorize.domain.Prcf;
import com.welridor.authorize.service.PdaPrintService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.utils.JacksonUtils;
import com.welridor.core.utils.UtilDateTime;

@Service
public class PdaPrintServiceImpl implements PdaPrintService {

	@Autowired
	private GDatabase database;

	/** Stores the job for the printer at url; returns "" when it is taken, otherwise the reason. */
	@Override
	public String printData(Prcf prcf, List<Map<String, Object>> data, String printer, String url) {
		if (prcf == null) {
			return "打印模板不存在!";
		}
		database.update("insert into prjb(prcf,prnm,url,data,crdt) values(?,?,?,?,?)", prcf.getGco(), printer, url,
				JacksonUtils.toJson(data), UtilDateTime.getNowStringDateTime());
		return "";
	}
}
