/*
 * Moves DsPriceView and Inve data between stores through clearing, a sync step, paged reads and
 * bulk inserts, with a separate clear, read and insert set for Inve rows.
 */
package com.welridor.order.out.repository.interfaces.report;

import com.welridor.base.domain.Inve;
import com.welridor.order.out.domain.report.DsPriceView;

import java.util.List;

/**
 * 五天制房顶记sap表清空
 * 
 *
 */

public interface IDspriceViewDao {
    void cleanDspriceView();
    /**
     * 获取sap视图DspriceView
     */
    public void  synOtoS();

    /**
     * Pages through rows; each page's list matches the parameter type of insertSap.
     */
    public List<DsPriceView> selectSap(int pageNo, int pageSize);

    public void insertSap(List<DsPriceView> dspriceview);
    /**
     * 获取sserver视图dspriceview
     */

    public  List<Inve> getinve();
    /**
     * 数据插入到sqlserver的sap视图表
     */

    public void  insertsqlserverinve(List<Inve> slist);
    /**
     * 清空数据到sqlserver的sap视图表
     */

    public void cleansqlserverinve();
}
