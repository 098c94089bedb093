/*
 * Declares the repository for WahoageBean rows, the warehouse stock-age table per the class
 * comment. It offers queries by whco, clearing and bulk-insert methods for a main set and a _new
 * set, and a lookup that returns a ZrfcWmsAgeHead by inco and whco.
 */
package com.welridor.order.out.repository.interfaces.report;

import com.welridor.api.interfaces.esb.domain.ZrfcWmsAgeHead;
import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.report.WahoageBean;

import java.util.List;

/**
 * 仓库库龄表.
 */
public interface IWahoageToSapDao extends AbstractMorderRepository<WahoageBean> {

    List<WahoageBean> getWahoage(String whco);

    void emptywahoage(String whco);

    void emptywahoage_new();

    void add_new(List<WahoageBean> addlist);

    void add_wahoage(List<WahoageBean> addlist);

    void updatestat_rsap();

    List<WahoageBean> getwahoage_new();

    List<WahoageBean> getsapwahoages();

    ZrfcWmsAgeHead getsapwahoage(String inco, String whco);
}
