package com.welridor.order.out.repository.interfaces.report;

import com.welridor.order.out.domain.report.SInveView;

import java.util.List;

/**
 * 库存试图
 */
public interface IInveViewDao {

    /**
     * 清空回单
     */
    void cleanInveView();

    /**
     * 写入到回单视图
     */
    public void  synOtoS();

    /**
     * 分页查询到回单视图
     * @param pageNo
     * @param pageSize
     */
    public List<SInveView> selectSap(int pageNo, int pageSize);

    /**
     * 插入到回单
     * @param sinveview
     */
    public void insertSap(List<SInveView> sinveview);



}
