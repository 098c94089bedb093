// Stand-in for the stock service's item stock per location (com.welridor.stock): usable stnu stock by location.
package com.welridor.stock.service.stqu.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.core.datasource.GDatabase;
import com.welridor.stock.domain.StquBean;
import com.welridor.stock.service.stqu.IStquService;

@Service
public class StquServiceImpl implements IStquService {

	@Autowired
	private GDatabase database;

	@Override
	public List<StquBean> querySkuUqtyStock(String whco, List<String> whtys, String cotl, String inco) {
		if (whtys == null || whtys.isEmpty()) {
			return new ArrayList<StquBean>();
		}
		List<Object> args = new ArrayList<Object>();
		args.add(whco);
		args.add(cotl);
		args.add(inco);
		StringBuilder in = new StringBuilder("(");
		for (String whty : whtys) {
			in.append(in.length() > 1 ? ",?" : "?");
			args.add(whty);
		}
		in.append(")");
		return database.query("select s.whid,s.btdt,sum(s.uqty) as qty from stnu s join whid w on s.whid=w.gco"
				+ " where s.whco=? and s.cotl<=>? and s.inco=? and w.whty in " + in + " group by s.whid,s.btdt"
				+ " having sum(s.uqty)>0 order by s.btdt,s.whid", new BeanPropertyRowMapper<StquBean>(StquBean.class),
				args.toArray());
	}
}
