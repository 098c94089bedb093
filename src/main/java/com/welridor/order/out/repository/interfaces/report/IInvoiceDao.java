package com.welridor.order.out.repository.interfaces.report;

import com.welridor.api.order.out.domain.InvoiceBean;

import java.util.List;

/**
 * 发票接口
 */
public interface IInvoiceDao {
	
	/***
	 * 接口1：返货信息
	 */
	
	/**
	 * 根据已知的发票号查询出响应数据，和sovi比较
	 * @param orderNo
	 */
	List<String> isExists(List<String> orderNo);
	
	/**
	 * select a.id,a.biid,b.roid,b.sku,b.qty,b.invoiceNo from sovi   b join sovh a on a.sovhid=b.sovhid
	 * 根据已知发票号查询出信息并生成实体类
	 * @param biid
	 * @param orderNo
	 */
	List<InvoiceBean> selectFromMysql(String biid,List<String> orderNo);
	
	/**
	 * 已知数据从新插入数据库
	 * @param invoices
	 */
	void insertTossl(List<InvoiceBean> invoices);
	
	/**
	 * 插入发票数据
	 * @param invoices
	 */
	void insertInvoice(List<InvoiceBean> invoices);
	
	/**
	 * 把sovi的数据标记为已发送状态
	 * @param biid
	 * @param orderNo
	 */
	void updateSSL(String biid,List<String> orderNo);
	
	
	/***
	 * 接口2：发货数据
	 */
	
	/**
	 * select * from wdc_ms_order where order= rsov.biid
     * 与之前插入过的数据判重，没有就用从sqlserver过来的数据插入到mysql的副本中去
	 * @param invoices
	 */
	void insertToMysql(List<InvoiceBean> invoices);
	
	/**
	 * 把wdc的数据标记
	 * @param biid
	 * @param orderNo
	 */
	void updateMysql(String biid,List<String> orderNo);
	
	/**
	 * 查询biid不存在的发票号
	 */
	List<String> selectempt();
	
	/**
	 * 通过sqlserver中的发票号去查找myslq
	 * @param orderlist
	 */
	List<String> selectinvoiceNo(List<String> orderlist);
	
	/**
	 * Takes two separate String lists. The signature fixes no relation between their sizes or
	 * order, so any pairing rule lives in the implementation.
	 */
	void updateinvoiceNo(List<String> orderlist,List<String> InvoiceNoList);
	
}
