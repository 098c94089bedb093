/*
 * Declares how PkweBean weights are recorded, singly or in batch for an ltmaBiid. Packages, weight
 * rows and cancel state are looked up by biid and lpid, and inco can be checked or resolved to an
 * Inve.
 */
package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.PkweBean;
import com.welridor.base.domain.Inve;

import java.util.List;

/**
 * Service of weighing packages.
 */
public interface IWeighService {

	String getWetyByBiidAndLpid(String biid, String lpid, String numb);

	void addWeig(PkweBean pkwe);

	void updateWeig(PkweBean pkwe);

	boolean existsByLpid(String lpid);

	List<PkweBean> getPakeges(String biid);

	void addBatchWeig(String ltmaBiid, Double weigh, String inco);

	void checkInco(String inco);

	boolean checkIscancelByBidd(String lpid, String biid);

	PkweBean getPkweBeanByBiidAndLpid(String lpid, String biid);

	Inve getIncoBygco(String inco);

}
