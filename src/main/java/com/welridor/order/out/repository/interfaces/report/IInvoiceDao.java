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
	 * @param invoiceNos
	 */
	List<String> isExists(List<String> invoiceNos);
	
	/**
	 * select a.id,a.biid,b.roid,b.sku,b.qty,b.invoiceNo from sovi   b join sovh a on a.sovhid=b.sovhid
	 * 根据已知发票号查询出信息并生成实体类
	 * @param biid
	 * @param invoiceNo
	 */
	List<InvoiceBean> selectFromMysql(String biid,List<String> invoiceNo);
	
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
	 * @param spstatus
	 * @param invoiceNos
	 */
	void updateSSL(String spstatus,List<String> invoiceNos);
	
	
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
	 * @param flag
	 * @param invoiceNo
	 */
	void updateMysql(String flag,List<String> invoiceNo);
	
	/**
	 * 查询biid不存在的发票号
	 */
	List<String> selectempt();
	
	/**
	 * 通过sqlserver中的发票号去查找myslq
	 * @param list
	 */
	List<String> selectinvoiceNo(List<String> list);
	
	/**
	 * Takes two separate String lists. The signature fixes no relation between their sizes or
	 * order, so any pairing rule lives in the implementation.
	 */
	void updateinvoiceNo(List<String> checkStrList,List<String> InvoiceNoList);
	
}
