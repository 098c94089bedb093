// Stand-in for the order distribution service's package interface (com.welridor.api.order.distribution): stores the parcels of shipped orders in tables odhx, bgma and bgde.
package com.welridor.api.order.distribution.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.distribution.domain.BgdeBean;
import com.welridor.api.order.distribution.domain.BgmaBean;
import com.welridor.api.order.distribution.domain.OdhxBean;
import com.welridor.api.order.distribution.service.IPhmaCreatePackageService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.DubboMessage;

@Service(interfaceClass = IPhmaCreatePackageService.class, group = "order-distribution", version = "3.0.0")
public class PhmaCreatePackageServiceImpl implements IPhmaCreatePackageService {

	@Autowired
	private GDatabase database;

	/**
	 * A repeated push of an order replaces what was stored for it before.
	 */
	@Override
	public DubboMessage createPackList(List<OdhxBean> list) {
		DubboMessage message = new DubboMessage();
		if (list == null || list.isEmpty()) {
			message.setMsg("没有包裹数据");
			return message;
		}
		for (OdhxBean odhx : list) {
			if (odhx.getPhid() == null || odhx.getPhid().isEmpty()) {
				message.setMsg("包裹数据缺少订单号");
				return message;
			}
		}
		for (OdhxBean odhx : list) {
			String phid = odhx.getPhid();
			database.update("delete from bgde where bgid in (select bgid from bgma where phid=?)", phid);
			database.update("delete from bgma where phid=?", phid);
			database.update("delete from odhx where phid=?", phid);
			database.update("insert into odhx(phid,soco,odid,bity,loco,owco,grwe,volu,fhdt,fhna,fhus,crdt) "
					+ "values(?,?,?,?,?,?,?,?,?,?,?,NOW())", phid, odhx.getSoco(), odhx.getOdid(), odhx.getBity(),
					odhx.getLoco(), odhx.getOwco(), odhx.getGrwe(), odhx.getVolu(), odhx.getFhdt(), odhx.getFhna(),
					odhx.getFhus());
			if (odhx.getBgmas() == null) {
				continue;
			}
			for (BgmaBean bgma : odhx.getBgmas()) {
				database.update("insert into bgma(phid,bgid,loco,loid,grwe) values(?,?,?,?,?)", bgma.getPhid(),
						bgma.getBgid(), bgma.getLoco(), bgma.getLoid(), bgma.getGrwe());
				if (bgma.getBgdes() == null) {
					continue;
				}
				for (BgdeBean bgde : bgma.getBgdes()) {
					database.update("insert into bgde(bgid,inco,qty) values(?,?,?)", bgde.getBgid(), bgde.getInco(),
							bgde.getQty());
				}
			}
		}
		message.setStatus(true);
		message.setMsg("接收" + list.size() + "个订单的包裹");
		return message;
	}
}
