/*
 * Scheduled job handler that requests express waybill numbers for a batch of sales orders. execute
 * sets a job user, asks IOutOrderService for order ids and passes each to getWayBill. Before that
 * call, checkBiidRepeatForRedis takes a Redis marker so that an order already being handled is
 * skipped. Success deletes any earlier error row under mode "Obmafilllpid"; failure saves a new
 * one, and the loop goes on either way.
 */
package com.welridor.order.out.task.impl;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.redis.RedisDAO;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.domain.ReErbiBean;
import com.welridor.order.out.repository.interfaces.ReIErbiDao;
import com.welridor.order.out.service.IOutOrderService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHander(value = "welridor.service.task.Obmafilllpid")
@Service
public class Obmafilllpid extends IJobHandler {

    private static final Logger log = Logger.getLogger(Obmafilllpid.class);

    @Autowired
    private IOutOrderService outOrderService;

    @Autowired
    private RedisDAO redisDAO;

    @Autowired
    private ReIErbiDao reIErbiDao;

    /**
     * params[0] becomes the company id and params[1] the batch size. Fewer than two parameters
     * stops the run before any work, and a non-numeric size throws NumberFormatException from
     * parseInt.
     */
    public ReturnT<String> execute(String... params) throws Exception {
        if(params.length < 2) {
            throw new RuntimeException("获取快递单号自动执行参数不能为空!");
        }

        WelridorUser user = new WelridorUser();
        user.setUsid("自动作业");
        user.setCid(params[0]);
        user.setUsna("JOBS");

        UserUtils.setUser( user );

        int size = Integer.parseInt(params[1]);//取数

        // Only the upper bound is enforced: "8000" becomes 5000, while "200" or a negative value
        // passes through unchanged.
        if(size > 5000){
            size = 5000;
        }

        List<String> biids = outOrderService.getobmabiid(size);
        for (String biid:biids){
            //判断此单号是否正在执行中
            boolean bool = checkBiidRepeatForRedis(biid);
            if(bool){
                continue;
            }
            try{
                outOrderService.getWayBill(biid);
                // The stale error row is removed only when one exists, so an order that failed
                // before and now succeeds no longer shows as failed.
                if(reIErbiDao.existsCode(biid,"Obmafilllpid")){
                    ReErbiBean bean = new ReErbiBean();
                    bean.setBiid(biid);
                    bean.setMoid("Obmafilllpid");
                    reIErbiDao.deletByBiidAndMode(bean);
                }
                log.info("Time:"+ SimpleDateUtils.getCurrentTimeToStirng()+"获取销售订单单号为"+biid+"的快递单号成功!");
            }catch (Exception e){
                log.info("获取销售订单单号为["+biid+"]的快递单号失败,"+e.getMessage());
                ReErbiBean bean = new ReErbiBean();
                bean.setBiid(biid);
                bean.setMoid("Obmafilllpid");
                bean.setLost(1);
                bean.setRema("自动作业:"+e.getMessage());
                reIErbiDao.save(bean);
            }
        }
        return ReturnT.SUCCESS;
    }

    /**
     * 检查当前的销售订单单号【biid】是否正在重复执行中
     * @param biid  biid
     * @return true：值在执行中     false：值不在执行中
     */
    private boolean checkBiidRepeatForRedis(String biid){
        //拼接key
        String key = "Obmafilllpid:"+biid;
        //判断redis中是否存在
        boolean bool = redisDAO.exists(key);
        // The marker holds the current time with 300 as the timeout argument and is never deleted
        // here. The order is therefore skipped until the key lapses, whether its call succeeded or
        // failed.
        if (!bool) {
            redisDAO.setValue(key, SimpleDateUtils.getCurrentTimeToStirng(),300);
            return false;
        }else{
            log.info("待获取快递单号的销售订单["+biid+"]正在获取快递单号中...");
            return true;
        }
    }
}
