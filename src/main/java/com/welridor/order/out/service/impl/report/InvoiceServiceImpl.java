/*
 * Copies invoice records for given order numbers and fills invoice numbers on trade orders, both
 * through the invoice DAO inside Spring transactions.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.InvoiceBean;
import com.welridor.order.out.repository.interfaces.report.IInvoiceDao;
import com.welridor.order.out.service.report.IInvoiceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service( interfaceClass=IInvoiceService.class,group = "order-out",version = "3.0.0")
@Transactional
public class InvoiceServiceImpl implements IInvoiceService {
	@Autowired
	private IInvoiceDao  invoicedao;



//	判断单号是否存在
	@Override
	public void isExists(String biid,List<String> orderNo) {
	  // Found invoices are inserted; an empty result raises a RuntimeException naming biid, so a
	  // missing invoice counts as a failure.
	  List<InvoiceBean> list =	invoicedao.selectFromMysql(biid,orderNo);
	  if(list.size()>0){
		  try{
			  invoicedao.insertToMysql(list);
		  }catch (Exception e){
			  e.printStackTrace();
			  // The transaction is marked rollback-only before the rethrow, so nothing from this
			  // call commits even if a caller catches the exception.
			  TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();  
	          throw new RuntimeException("上传发票失败");
		  } 
	  }else{
		  throw new RuntimeException("单号"+biid+"没有对应发票");
	  }
	}
	
	/**
	 * 向交易订单的invoiceno插入数据
	 */
	@Override
	public void syninvoiceNo() {  
		List<String> orderbiid = invoicedao.selectempt();
		List<String> invoiceNo = invoicedao.selectinvoiceNo(orderbiid);	
		// Both lists go to the update together; how order ids pair with invoice numbers is left to
		// the DAO.
		invoicedao.updateinvoiceNo(orderbiid,invoiceNo);
	} 

}
