// Stand-in for the goods-transfer service's out-bill interface (com.welridor.api.goods.transfer): stores transfer-out bills in tables pbma and pbde.
package com.welridor.api.goods.transfer.service.impl;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.goods.transfer.domain.PbdeDBean;
import com.welridor.api.goods.transfer.domain.PbmaMBean;
import com.welridor.api.goods.transfer.service.ITranOutInterfaceService;
import com.welridor.core.datasource.GDatabase;

@Service(interfaceClass = ITranOutInterfaceService.class, group = "goods-transfer", version = "3.0.0")
public class TranOutInterfaceServiceImpl implements ITranOutInterfaceService {

	@Autowired
	private GDatabase database;

	@Override
	public void createTranOutByList(List<PbmaMBean> list) {
		for (PbmaMBean pbma : list) {
			KeyHolder key = new GeneratedKeyHolder();
			database.update(con -> {
				PreparedStatement ps = con.prepareStatement("insert into pbma(soco,crdt) values(?,NOW())",
						Statement.RETURN_GENERATED_KEYS);
				ps.setString(1, pbma.getSoco());
				return ps;
			}, key);
			long pbid = key.getKey().longValue();
			if (pbma.getList() == null) {
				continue;
			}
			for (PbdeDBean pbde : pbma.getList()) {
				database.update("insert into pbde(pbid,baco,inco,bxfl,btno,whid,qty,crus,crna) values(?,?,?,?,?,?,?,?,?)",
						pbid, pbde.getBaco(), pbde.getInco(), pbde.getBxfl(), pbde.getBtno(), pbde.getWhid(),
						pbde.getQty(), pbde.getCrus(), pbde.getCrna());
			}
		}
	}
}
