package com.welridor.order.out.service;

import com.welridor.order.out.domain.WhlockCigBean;

import java.util.List;

/**
 * Service of the global stock lock mode per warehouse.
 */
public interface IWhlockCigService {

	void addWhlockCig(WhlockCigBean WhlockCig);

	void deletWhlockCig(List<String> whco);

	boolean checkExists(String whco);

	void updateWhlockCig(WhlockCigBean whlockCig);

	boolean checkIsWhlockCig(String whco, int stat);

}
