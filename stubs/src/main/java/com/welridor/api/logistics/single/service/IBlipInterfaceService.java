// Stand-in for the waybill service (com.welridor.api.logistics.single): carriers' waybill numbers, confirmations and weights.
package com.welridor.api.logistics.single.service;

import java.util.List;

import com.welridor.api.logistics.publics.domain.DimaBeansInterface;
import com.welridor.api.logistics.publics.domain.PhmaBeanInterface;
import com.welridor.api.logistics.single.domain.BlipResponse;
import com.welridor.api.logistics.single.domain.WeightConfirmReq;
import com.welridor.core.domain.DubboMessage;

public interface IBlipInterfaceService {

	List<BlipResponse> applyLoco(PhmaBeanInterface request);

	List<BlipResponse> applyMergeLoco(DimaBeansInterface request);

	DubboMessage confirmAfterSurface(String biid);

	DubboMessage logisticCodeCancel(String biid, String lpid);

	DubboMessage confirmWeight(WeightConfirmReq request);
}
