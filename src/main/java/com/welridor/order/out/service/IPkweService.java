package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.PkweBean;

/**
 * Service of package weights (pkwe).
 */
public interface IPkweService {

	void addWeig(PkweBean pkwe);

	void updateWeig(PkweBean pkwe);

	boolean existsByLpid(String lpid);

	boolean existsByBiid(String biid);

	PkweBean getPkweByBiidAndNumb(String biid, int i);

	PkweBean getPkweBybiid(String biid);

}
