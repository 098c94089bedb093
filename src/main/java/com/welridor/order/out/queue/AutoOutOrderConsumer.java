/*
 * Consumes order numbers from the deliveryorder.autoOutOrder queue and turns each one into an
 * outbound shipment. onMessage parses the JSON QueueMessage, installs a thread user and calls
 * execute. execute loads the order record and runs syncSingleOut inside a programmatic
 * transaction. syncSingleOut creates the stock-out if needed, builds one package per logistics
 * bill, sends them to the remote package service and then pushes a logistics-trace request. Any
 * failure comes back as a "failure" map, which onError writes to the mqerlo error log. The
 * delivery is acknowledged on every path.
 */
package com.welridor.order.out.queue;

import com.alibaba.dubbo.config.annotation.Reference;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welridor.api.logistics.publics.domain.OdinInterfaceBean;
import com.welridor.api.logistics.publics.domain.PhdeDBeanInterface;
import com.welridor.api.logistics.publics.domain.SalesOrderCYRequest;
import com.welridor.api.logistics.publics.service.IPhmaTmsInterfaceService;
import com.welridor.api.order.distribution.domain.BgdeBean;
import com.welridor.api.order.distribution.domain.BgmaBean;
import com.welridor.api.order.distribution.domain.OdhxBean;
import com.welridor.api.order.distribution.service.IPhmaCreatePackageService;
import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.api.order.out.domain.OudeDBean;
import com.welridor.api.order.out.domain.PkweBean;
import com.welridor.base.domain.MqerloBean;
import com.welridor.base.service.IMqerloService;
import com.welridor.core.domain.DubboMessage;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.QueueMessage;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.domain.StbiBean;
import com.welridor.order.out.service.IBilpWmsService;
import com.welridor.order.out.service.IOlpdService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IPkweService;
import com.welridor.order.out.service.IStbiService;
import com.welridor.order.out.service.IStockoutService;
import com.rabbitmq.client.Channel;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.amqp.support.AmqpHeaders;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.handler.annotation.Header;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

@Service
public class AutoOutOrderConsumer {
	
	private static final Logger log = Logger.getLogger(AutoOutOrderConsumer.class);
	
	/**
	 * Must match the queue name AutoOutOrderProducer sends to, and it is also stored as the method
	 * of each error record.
	 */
	private final String QUEUE_NAME = "deliveryorder.autoOutOrder";
	
	/**
	 * Key under which the failure reason travels in the map that onError reads.
	 */
	private final String QUEUE_ERROR_MESSAGE = "QUEUE_ERROR_MESSAGE";
	
	/**
	 * Key under which the raw or re-serialized message travels in the map that onError reads.
	 */
	private final String QUEUE_MESSAGE = "QUEUE_MESSAGE";
	
	@Autowired
	private IMqerloService iMqerloService;
	
	@Autowired
	private IStbiService stbiService;
	
	@Autowired
	private IPkweService pkweService;
	
	@Autowired
	private IBilpWmsService bilpWmsService;
	
	@Autowired
	private IOlpdService olpdService;
	
	@Autowired
	private IOutOrderService outOderService;
	
	/**
	 * Remote references resolved by group and version; calls on them go to other services and can
	 * fail independently of the local transaction.
	 */
	@Reference(group = "order-distribution", version = "3.0.0")
	private IPhmaCreatePackageService phmaCreatePackageService;
	
	@Reference(group = "order-out", version = "3.0.0")
	private IStockoutService stockoutService;
	@Autowired
	private PlatformTransactionManager transactionManager;
	
	@Reference(group = "logistics-publics", version = "3.0.0")
	private IPhmaTmsInterfaceService phmaTmsInterfaceService;
	
	
	@RabbitHandler
	@RabbitListener(queues = QUEUE_NAME)
    public void onMessage(@Payload String body, @Header(AmqpHeaders.DELIVERY_TAG) long deliveryTag,Channel channel) {
       
		log.info(body);
		Gson gson = new Gson();
		QueueMessage msg = null;
		
		try {
			// On malformed JSON the exception is only logged and msg stays null, which sends
			// control to the "bad format" branch below.
			msg = gson.fromJson(body, QueueMessage.class);
		} catch (JsonSyntaxException e) {
			log.error("订单报文格式不正确.", e);
		}
      
		try {
			if (msg !=null) {
				// The user is rebuilt from the message; both usid and usna take the username, so
				// later service calls and stbi updates run under the sender's cid and name.
				WelridorUser user = new WelridorUser();
				user.setCid(msg.getCid()); 
				user.setUsid(msg.getUsername());
				user.setUsna(msg.getUsername());
				
				// Sets the user for this thread before execute, because the services called during
				// the sync read the current user from UserUtils.
				UserUtils.setUser(user);
				
				Map<String,String> responseMap = execute(msg.getMessage());
				
				// Only the flag decides success; execute never throws, so a failed sync always
				// arrives here as "failure" with the exception text.
				if ("success".equals(responseMap.get("flag"))) {
					
					QueueMessage message = new QueueMessage();

					message.setCid(UserUtils.getUser().getCid());
					message.setUsername(UserUtils.getUser().getUsna());
					message.setFormat("JSON");
					message.setMessage(responseMap.get("biid"));
					
				} else {
					
					// The failed message is re-serialized from the parsed object rather than taken
					// from the raw body.
					Map<String,String> errorMap = new HashMap<String,String>();
					
					errorMap.put(QUEUE_MESSAGE, gson.toJson(msg));
					errorMap.put(QUEUE_ERROR_MESSAGE, responseMap.get("message"));
					
					onError(errorMap);
				}

			}else {
				
				// Reached only when the body could not be parsed, so the raw body is kept for the
				// error log.
				Map<String,String> errorMap = new HashMap<String,String>();
				
				errorMap.put(QUEUE_MESSAGE, body);
				errorMap.put(QUEUE_ERROR_MESSAGE, "订单报文格式不正确.");
				
				onError(errorMap);
			}
			
		} catch (Exception e) {
			log.error("自动出库同步,保存到mqerlo出错.", e);
		} 
		
		 try {
			// With multiple set to true, this acks this delivery and every earlier unacked one on
			// the channel. Failed orders are therefore not redelivered by the broker; they survive
			// only as mqerlo records.
			channel.basicAck(deliveryTag, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
    }
	
	
	/**
	 * Converts the outcome of one order sync into a result map: {"flag":"success"} or
	 * {"flag":"failure","message":exception text}. It never throws.
	 */
	private Map<String,String> execute(String biid) {
		
		Map<String,String> responseMap = new HashMap<>();
		
		try {
			
			// The order record is looked up by its "biid" column. A missing record shows up as an
			// exception inside syncSingleOut and so as a failure result.
			StbiBean stbi = stbiService.findOne("biid", biid);
			// The sync runs in a TransactionTemplate, so an exception from syncSingleOut rolls
			// back the local changes made in it (stbi update included) before it is caught below.
			new TransactionTemplate(transactionManager).executeWithoutResult(status -> syncSingleOut(stbi));

			log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "获取销售订单单号为" + biid + "的成功!");
			
			responseMap.put("flag", "success");
			
		} catch (Exception e) {
			
			log.error("消息队列锁库出错:", e);
			
			responseMap.put("flag", "failure");
			// Can be null for exceptions without a message, in which case the error record has a
			// null reason.
			responseMap.put("message", e.getMessage());
		}
		
		return responseMap;
	}
	
	
	/**
	 * Writes one error record with the current time, this queue's name, format 1, the message
	 * content and the reason.
	 */
	private void onError(Map<String, String> errorMap) {
		MqerloBean mqBean = new MqerloBean();
		mqBean.setCrdt(SimpleDateUtils.getCurrentTimeToStirng());
		mqBean.setMethod(QUEUE_NAME);
		mqBean.setFormat(1);
		mqBean.setContent(errorMap.get(QUEUE_MESSAGE));
		mqBean.setErro(errorMap.get(QUEUE_ERROR_MESSAGE));
		
		iMqerloService.addMqerlo(mqBean);
	}


	/**
	 * Performs the whole shipment for one order. It reads the order header and lines, builds the
	 * package list for the remote package service, and on acceptance marks the order as returned
	 * and sends the logistics trace. A rejected or empty reply throws.
	 */
	@Transactional
	private void  syncSingleOut(StbiBean stbi){
		ObmaMBean obma = outOderService.getMbeanByBiid(stbi.getBiid());//获取销售单主表
		List<OudeDBean> oudelist = outOderService.getDbeanByBiid(stbi.getBiid());//获取销售单副表
		
		// Creates the stock-out only while the header flag is below 30. For example, flag 20
		// creates it, while 30 or higher skips it and goes straight to packaging.
		if(obma.getFlag()<30){
			stockoutService.autuStockoutBySoco(stbi);//生成出库单
		}
		log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng()+"订单["+stbi.getBiid()+"]生成出库单成功!");
		List<OdhxBean> odhxList = new ArrayList<OdhxBean>();
		List<BilpWmsBean> bilps = bilpWmsService.getBilpListByBiid(stbi.getBiid());
		List<BgmaBean> bgmaList = new ArrayList<BgmaBean>();
		// Builds one package per logistics-bill row; with no rows, bgmaList stays empty and an
		// order-level package with no sub-packages is still sent.
		if(bilps.size() > 0) {
			for(BilpWmsBean bilp : bilps) {
				BgmaBean bgma = new BgmaBean();
				bgma.setPhid(bilp.getBiid());
				bgma.setLoco(bilp.getLpco());
				bgma.setLoid(bilp.getLpid());
				// The package id joins the bill number and the logistics id, for example "B1" +
				// "L2" gives "B1L2". Detail lines below reuse it to point at their package.
				String bgid = new StringBuilder(bilp.getBiid()).append(bilp.getLpid()).toString();
				bgma.setBgid(bgid);
				
				// Package weight comes from the weighing record for this bill and sequence number;
				// without one it falls back to the order's total weight.
				PkweBean pkwe = pkweService.getPkweByBiidAndNumb(bilp.getBiid(),bilp.getNumb());
				if(pkwe == null) {
					bgma.setGrwe(obma.getTawe());
				}else {
					bgma.setGrwe(BigDecimal.valueOf(pkwe.getWeig()));
				}
				
				List<OlpdBean>olpds = olpdService.getOlpdList(bilp.getBiid(),bilp.getNumb());
				List<BgdeBean> bgdes = new ArrayList<BgdeBean>();
				// Detail lines are attached only when there are any; otherwise bgdes stays unset
				// on the package.
				if(olpds.size() > 0) {
					for(OlpdBean olpdBean : olpds) {
						BgdeBean bgde = new BgdeBean();
						bgde.setBgid(bgid);
						bgde.setInco(olpdBean.getInco());
						bgde.setQty(BigDecimal.valueOf(olpdBean.getQty()));
						
						bgdes.add(bgde);
					}
					
					bgma.setBgdes(bgdes);
				}
				
				bgmaList.add(bgma);
			}
			
			
		}
		// Order-level wrapper sent to the package service; its weight and volume are the order
		// totals, and its ship date and user come from the order record.
		OdhxBean odhx = new OdhxBean();
		odhx.setBity(obma.getBity());
		odhx.setLoco(obma.getLpco());
		odhx.setGrwe(obma.getTawe());
		odhx.setOwco(obma.getOwco());
		odhx.setOdid(obma.getOdid());
		odhx.setVolu(obma.getTavo());
		odhx.setBgmas(bgmaList);
		odhx.setPhid(obma.getBiid());
		odhx.setSoco(obma.getSoco());
		odhx.setFhdt(stbi.getCrdt());
		odhx.setFhna(stbi.getUsna());
		odhx.setFhus(stbi.getUsid());
		//传入配货单
		odhxList.add(odhx);
		
		//调用Phma接口
		DubboMessage message = phmaCreatePackageService.createPackList(odhxList);
		
		// Only an explicit true status counts as accepted; a null reply or a false status goes to
		// the throwing branch.
		if (message != null && true == message.isStatus()) {
			
			//更新订单已回传
			stbiService.updateStbi(stbi);
			// The stbi update is already done at this point and is committed with the transaction
			// even if the trace call below fails.
			log.info("Time:"+SimpleDateUtils.getCurrentTimeToStirng()+"订单["+stbi.getBiid()+"]回传成功!");
			
			//执行物流轨迹
			
			SalesOrderCYRequest sale = new SalesOrderCYRequest();
			
			sale.setBiid(obma.getBiid());
			// Status 31 is sent with every trace request built here.
			sale.setFlag(31);
			sale.setOdid(obma.getOdid());
			sale.setSoco(obma.getSoco());
			sale.setLpco(obma.getLpco());
			sale.setOwco(obma.getOwco());
			sale.setShco(obma.getShco());
			sale.setWhco(obma.getWhco());
			sale.setCrdt(obma.getEddt());
			sale.setChdt(stbi.getCrdt());
			sale.setPadt(obma.getPadt());
			sale.setPldt("");
			sale.setGrwe(obma.getTawe());
			sale.setVolu(obma.getTavo());
			
			OdinInterfaceBean detailBeans = new OdinInterfaceBean();
			
			detailBeans.setOdid(obma.getOdid());
			detailBeans.setPlco(obma.getPtco());
			detailBeans.setShco(obma.getShco());
			detailBeans.setBity("bus");
			detailBeans.setOddt(obma.getDodt());
			detailBeans.setCuco(obma.getCuid());
			detailBeans.setBuna(obma.getRena());
			detailBeans.setBuph(obma.getReca());
			detailBeans.setBuma(obma.getRsad());
			detailBeans.setOrna(obma.getRena());
			detailBeans.setMpho(obma.getReca());
			detailBeans.setSpho(obma.getReph());
			detailBeans.setEmai("");
			detailBeans.setNati("");
			detailBeans.setPrve(obma.getProv());
			detailBeans.setCity(obma.getCity());
			detailBeans.setArea(obma.getArea());
			detailBeans.setDist("");
			detailBeans.setAdd1(obma.getRsad());
			detailBeans.setPyco(obma.getRizp());
			detailBeans.setPaco("");
			detailBeans.setOrje(obma.getOrdeca());
			detailBeans.setPadt(obma.getPadt());
			detailBeans.setIsdf(Integer.valueOf(obma.getCod()));
			detailBeans.setOwco(obma.getOwco());
			detailBeans.setPldt("");
			sale.setOrderBean(detailBeans);
			
			List<PhdeDBeanInterface> phdeDBeanInterfaces= new ArrayList<PhdeDBeanInterface>();
			
			// Trace detail lines come from the sales-order lines read at the start, not from the
			// package details.
			for(OudeDBean oude : oudelist) {
				
				PhdeDBeanInterface dBeanInterface = new PhdeDBeanInterface();
				
				dBeanInterface.setBiid(oude.getBiid());
				dBeanInterface.setInco(oude.getInco());
				dBeanInterface.setInna(oude.getInna());
				dBeanInterface.setQty(oude.getQty());
				
				phdeDBeanInterfaces.add(dBeanInterface);
				
			}
			
			sale.setDetailBeans(phdeDBeanInterfaces);
			
			List<String> lpid = new ArrayList<String>();
			
			// Collects the logistics id of every bill row; with no rows, the list is empty.
			for(BilpWmsBean bean :bilps) {
				lpid.add(bean.getLpid());
			}
			
			sale.setLocos(lpid);

			// Trace failures are only logged, so they neither roll back the stbi update nor mark
			// the message as failed.
			try {
				
				phmaTmsInterfaceService.saveOrderFromCY(sale);
				
			} catch (Exception e) {
				log.info("订单["+stbi.getBiid()+"]执行物流轨迹失败!",e);
			}

		} else {

			if (message == null) {

				log.info("订单["+stbi.getBiid()+"]回传失败,DubboMessage 为空!");
			} else {

				log.info("订单["+stbi.getBiid()+"]回传失败," + message.getMsg());
			}
			
			// The exception rolls back the transaction and is caught in execute, which turns its
			// message into the error reason stored by onError.
			throw new RuntimeException("订单["+stbi.getBiid()+"]回传失败," + (message == null ? "DubboMessage 为空!" : message.getMsg()));
		}	
	}
}
