// Stand-in for the stock service's barcode stock queries (com.welridor.stock): table stnu.
package com.welridor.stock.service.stnu.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.core.datasource.GDatabase;
import com.welridor.stock.domain.StnuBean;
import com.welridor.stock.service.stnu.IStnuService;

@Service
public class StnuServiceImpl implements IStnuService {

	@Autowired
	private GDatabase database;

	/** The stock row of an item code at a location and batch; null when there is none. */
	@Override
	public StnuBean queryUniqueBarcodeStock(String whco, String inco, String bxfl, String whid, String cotl, String btno) {
		List<StnuBean> list = database.query("select * from stnu where whco=? and inco=? and bxfl=? and whid=? and cotl<=>?"
				+ " and btno<=>? order by id limit 1", new BeanPropertyRowMapper<StnuBean>(StnuBean.class), whco, inco, bxfl,
				whid, cotl, btno);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Usable quantity per item at one location. */
	@Override
	public List<StnuBean> querySumUqtyByWhidAndIncos(String whco, String cotl, List<String> incos, String whid) {
		if (incos == null || incos.isEmpty()) {
			return new ArrayList<StnuBean>();
		}
		List<Object> args = new ArrayList<Object>();
		args.add(whco);
		args.add(cotl);
		args.add(whid);
		String in = in(incos, args);
		return database.query("select inco,whid,sum(uqty) as uqty from stnu where whco=? and cotl<=>? and whid=?"
				+ " and inco in " + in + " group by inco,whid", new BeanPropertyRowMapper<StnuBean>(StnuBean.class),
				args.toArray());
	}

	/** Usable stock rows of the items in locations of the given types. */
	@Override
	public List<StnuBean> queryBarcodeStockByWhcoAndWhids(String whco, String cotl, List<String> incos, List<String> whtys) {
		if (incos == null || incos.isEmpty() || whtys == null || whtys.isEmpty()) {
			return new ArrayList<StnuBean>();
		}
		List<Object> args = new ArrayList<Object>();
		args.add(whco);
		args.add(cotl);
		String inIncos = in(incos, args);
		String inWhtys = in(whtys, args);
		return database.query("select s.* from stnu s join whid w on s.whid=w.gco where s.whco=? and s.cotl<=>?"
				+ " and s.inco in " + inIncos + " and w.whty in " + inWhtys + " and s.uqty>0 order by s.inco,s.btdt,s.whid",
				new BeanPropertyRowMapper<StnuBean>(StnuBean.class), args.toArray());
	}

	private static String in(List<?> values, List<Object> args) {
		StringBuilder sb = new StringBuilder("(");
		for (Object value : values) {
			sb.append(sb.length() > 1 ? ",?" : "?");
			args.add(value);
		}
		return sb.append(")").toString();
	}
}
