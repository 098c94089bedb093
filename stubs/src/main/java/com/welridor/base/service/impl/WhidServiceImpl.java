// Stand-in for the base-data service's location service (com.welridor.base): reads table whid.
package com.welridor.base.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.welridor.base.service.WhidService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.utils.JacksonUtils;

@Service
public class WhidServiceImpl implements WhidService {

	@Autowired
	private GDatabase database;

	@Override
	public void checkExist(String whid) {
		if (database.queryForList("select 1 from whid where gco=? limit 1", whid).isEmpty()) {
			throw new RuntimeException("库位[" + whid + "]不存在!");
		}
	}

	@Override
	public void existWhcoWhid(String whco, String whid) {
		if (database.queryForList("select 1 from whid where gco=? and whco=? limit 1", whid, whco).isEmpty()) {
			throw new RuntimeException("库位[" + whid + "]不属于仓库[" + whco + "]!");
		}
	}

	/** The first usable location of the warehouse (stat 1, lowest code); null when there is none. */
	@Override
	public String getFastOneWhid(String whco) {
		List<String> list = database.queryForList("select gco from whid where whco=? and stat=1 order by gco limit 1",
				String.class, whco);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Area dropdown data: a JSON array of {code, text}. */
	@Override
	public String findByWhar() {
		return JacksonUtils.toJson(database.queryForList(
				"select distinct whar as code,whar as text from whid where whar is not null and whar<>'' order by whar"));
	}

	/** Parent location dropdown data: a JSON array of {code, text}. */
	@Override
	public String findByPwid() {
		return JacksonUtils.toJson(database.queryForList(
				"select distinct pwid as code,pwid as text from whid where pwid is not null and pwid<>'' order by pwid"));
	}
}
