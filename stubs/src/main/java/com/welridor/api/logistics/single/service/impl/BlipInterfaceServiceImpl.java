// Stand-in for the carriers' waybill service (com.welridor.api.logistics.single): issues waybill numbers from table blip's sequence and records confirmations, weights and cancellations there.
package com.welridor.api.logistics.single.service.impl;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.common.ApiLog;
import com.welridor.api.logistics.publics.domain.DimaBeansInterface;
import com.welridor.api.logistics.publics.domain.PhmaBeanInterface;
import com.welridor.api.logistics.single.domain.BlipResponse;
import com.welridor.api.logistics.single.domain.WeightConfirmReq;
import com.welridor.api.logistics.single.service.IBlipInterfaceService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.DubboMessage;

/**
 * blip.stat: 0 issued, 1 confirmed, 9 cancelled.
 */
@Service(interfaceClass = IBlipInterfaceService.class, group = "logistics-single", version = "3.0.0")
public class BlipInterfaceServiceImpl implements IBlipInterfaceService {

	@Autowired
	private GDatabase database;

	@Override
	public List<BlipResponse> applyLoco(PhmaBeanInterface request) {
		ApiLog.record(database, "logistics-single", "applyLoco", request.getBiid(), request);
		List<BlipResponse> list = new ArrayList<BlipResponse>();
		if (request.getLpco() == null || request.getLpco().isEmpty()) {
			list.add(failure(request.getBiid(), "订单[" + request.getBiid() + "]没有承运商"));
			return list;
		}
		// One number per parcel asked for.
		int count = Math.max(request.getCount(), 1);
		for (int i = 0; i < count; i++) {
			list.add(issue(request.getBiid(), request.getLpco(), null));
		}
		return list;
	}

	@Override
	public List<BlipResponse> applyMergeLoco(DimaBeansInterface request) {
		ApiLog.record(database, "logistics-single", "applyMergeLoco", request.getMbiid(), request);
		List<BlipResponse> list = new ArrayList<BlipResponse>();
		// The merged orders travel together under one number; entries without an order id carry
		// lines only.
		List<PhmaBeanInterface> dimas = new ArrayList<PhmaBeanInterface>();
		if (request.getDimas() != null) {
			for (PhmaBeanInterface dima : request.getDimas()) {
				if (dima.getBiid() == null) {
					continue;
				}
				if (dima.getLpco() == null || dima.getLpco().isEmpty()) {
					list.add(failure(dima.getBiid(), "订单[" + dima.getBiid() + "]没有承运商"));
					return list;
				}
				dimas.add(dima);
			}
		}
		String loco = null;
		for (PhmaBeanInterface dima : dimas) {
			BlipResponse response = issue(dima.getBiid(), dima.getLpco(), loco);
			loco = response.getLoco();
			list.add(response);
		}
		if (list.isEmpty()) {
			list.add(failure(request.getMbiid(), "合单[" + request.getMbiid() + "]没有订单"));
		}
		return list;
	}

	@Override
	public DubboMessage confirmAfterSurface(String biid) {
		Integer n = database.queryForObject("select count(1) from blip where biid=? and stat<>9", Integer.class, biid);
		if (n == null || n == 0) {
			return message(false, "订单[" + biid + "]没有有效的运单号");
		}
		database.update("update blip set stat=1 where biid=? and stat=0", biid);
		return message(true, "订单[" + biid + "]确认成功");
	}

	@Override
	public DubboMessage logisticCodeCancel(String biid, String lpid) {
		int row = database.update("update blip set stat=9 where biid=? and loco=? and stat<>9", biid, lpid);
		if (row <= 0) {
			return message(false, "订单[" + biid + "]运单号[" + lpid + "]不存在或已取消");
		}
		return message(true, "订单[" + biid + "]运单号[" + lpid + "]已取消");
	}

	@Override
	public DubboMessage confirmWeight(WeightConfirmReq request) {
		int row = database.update("update blip set weig=? where biid=? and loco=? and stat<>9", request.getWeig(),
				request.getBiid(), request.getLoco());
		if (row <= 0) {
			return message(false, "订单[" + request.getBiid() + "]运单号[" + request.getLoco() + "]不存在或已取消");
		}
		return message(true, "订单[" + request.getBiid() + "]重量[" + request.getWeig() + "]确认成功");
	}

	/**
	 * Records a number for the order; a new one is the carrier code followed by the row id.
	 */
	private BlipResponse issue(final String biid, final String lpco, final String loco) {
		KeyHolder key = new GeneratedKeyHolder();
		database.update(con -> {
			PreparedStatement ps = con.prepareStatement(
					"insert into blip(biid,lpco,loco,stat,crdt) values(?,?,?,0,NOW())", Statement.RETURN_GENERATED_KEYS);
			ps.setString(1, biid);
			ps.setString(2, lpco);
			ps.setString(3, loco);
			return ps;
		}, key);
		String number = loco;
		if (number == null) {
			long id = key.getKey().longValue();
			number = lpco + String.format("%08d", id);
			database.update("update blip set loco=? where id=?", number, id);
		}
		BlipResponse response = new BlipResponse();
		response.setSuccess(true);
		response.setBiid(biid);
		response.setLpco(lpco);
		response.setLoco(number);
		return response;
	}

	private BlipResponse failure(String biid, String errorMsg) {
		BlipResponse response = new BlipResponse();
		response.setSuccess(false);
		response.setBiid(biid);
		response.setErrorMsg(errorMsg);
		return response;
	}

	private DubboMessage message(boolean status, String msg) {
		DubboMessage message = new DubboMessage();
		message.setStatus(status);
		message.setMsg(msg);
		return message;
	}
}
