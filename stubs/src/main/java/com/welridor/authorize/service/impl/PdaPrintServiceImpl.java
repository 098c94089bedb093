// Stand-in for the authorization service's handheld print service (com.welridor.authorize): builds the print job the
// handheld posts to its print server at url, and records it in prjb.
package com.welridor.authorize.service.impl;

import java.util.LinkedHashMap;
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

	/** The print job (template, printer and data, as JSON) for the printer at url; "" when there is no template. */
	@Override
	public String printData(Prcf prcf, List<Map<String, Object>> data, String printer, String url) {
		if (prcf == null) {
			return "";
		}
		Map<String, Object> job = new LinkedHashMap<String, Object>();
		job.put("prcf", prcf.getGco());
		job.put("printer", printer);
		job.put("data", data);
		String text = JacksonUtils.toJson(job);
		database.update("insert into prjb(prcf,prnm,url,data,crdt) values(?,?,?,?,?)", prcf.getGco(), printer, url,
				text, UtilDateTime.getNowStringDateTime());
		return text;
	}
}
