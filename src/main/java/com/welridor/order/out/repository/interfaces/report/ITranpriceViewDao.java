/*
 * Clear, sync, paged read and bulk insert for TranpriceView rows.
 */
package com.welridor.order.out.repository.interfaces.report;

import com.welridor.order.out.domain.report.TranpriceView;

import java.util.List;

/**
 * @describe 五天制房顶计sap表清空
 *
 */
public interface ITranpriceViewDao {
    /**
     * 数据清空
     */
    void cleanTranpriceView();
    /**
     * 获取sap视图TranpriceView
     */
    public void  synOtoS();
    /**
     * Reads one page sized by pageSize; the result type matches the parameter of insertSap.
     */
    public List<TranpriceView> selectSap(int pageNo, int pageSize);
    public void insertSap(List<TranpriceView> tranpriceview);

}
