// Stand-in for the VIP order service's out-bill interface (com.welridor.api.order.vip): stores JIT out bills in tables vbma and vbde.
package com.welridor.api.order.vip.service.impl;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.vip.domain.VbdeDBean;
import com.welridor.api.order.vip.domain.VbmaMBean;
import com.welridor.api.order.vip.service.IJitOutInterfaceService;
import com.welridor.core.datasource.GDatabase;

@Service(interfaceClass = IJitOutInterfaceService.class, group = "order-vip", version = "3.0.0")
public class JitOutInterfaceServiceImpl implements IJitOutInterfaceService {

	@Autowired
	private GDatabase database;

	@Override
	public void createJitOutByList(List<VbmaMBean> list) {
		for (VbmaMBean vbma : list) {
			KeyHolder key = new GeneratedKeyHolder();
			database.update(con -> {
				PreparedStatement ps = con.prepareStatement("insert into vbma(soco,crdt) values(?,NOW())",
						Statement.RETURN_GENERATED_KEYS);
				ps.setString(1, vbma.getSoco());
				return ps;
			}, key);
			long vbid = key.getKey().longValue();
			if (vbma.getList() == null) {
				continue;
			}
			for (VbdeDBean vbde : vbma.getList()) {
				database.update("insert into vbde(vbid,baco,inco,bxfl,btno,whid,qty,crus,crna) values(?,?,?,?,?,?,?,?,?)",
						vbid, vbde.getBaco(), vbde.getInco(), vbde.getBxfl(), vbde.getBtno(), vbde.getWhid(),
						vbde.getQty(), vbde.getCrus(), vbde.getCrna());
			}
		}
	}
}
