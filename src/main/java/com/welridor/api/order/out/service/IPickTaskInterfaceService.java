/*
 * Declares four picking-task operations: one boolean check, two lookups returning strings, and
 * closeTask over a list.
 */
package com.welridor.api.order.out.service;

import java.util.List;

/**
 * Remote API of picking tasks.
 */
public interface IPickTaskInterfaceService {

	boolean checkIsStartPcik(String biid);

	List<String> getBiidsByOubi(String oubi);

	void closeTask(List<String> biids);

	String getLtmaBiid(String biid);

}
