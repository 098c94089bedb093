/*
 * Standalone data access for WhlockCigBean entries keyed by whco; deletion takes a whco list.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.order.out.domain.WhlockCigBean;

import java.util.List;

public interface WhlockCigDao{
	void addWhlockCig(WhlockCigBean wlc);

	void deletWhlockCig(List<String> whco);
	
	boolean checkExists(String whco);

	void updateWhlockCig(WhlockCigBean wlc);

	boolean checkIsWhlockCig(String whco, int stat);
}
