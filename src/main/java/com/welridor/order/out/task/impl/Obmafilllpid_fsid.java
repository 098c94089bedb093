/*
 * Job handler with the same per-order flow as Obmafilllpid, but it selects orders through
 * getobmabiid_fsid instead of getobmabiid. Each order id gets a Redis marker, then a getWayBill
 * call, then its error row under mode "Obmafilllpid" is cleared on success or written on failure.
 * The key prefix and the error mode match the other handlers, so an order marked by one handler is
 * skipped by the others within the same window.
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

@JobHander(value = "welridor.service.task.Obmafilllpid_fsid")
@Service
public class Obmafilllpid_fsid extends IJobHandler {

    private static final Logger log = Logger.getLogger(Obmafilllpid_fsid.class);

    @Autowired
    private IOutOrderService outOrderService;

    @Autowired
    private RedisDAO redisDAO;

    @Autowired
    private ReIErbiDao reIErbiDao;

    /**
     * Exactly as in Obmafilllpid, two parameters are needed: company id, then batch size. Any
     * extra values are ignored.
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

        // The cap keeps a single run at no more than 5000 orders. For example, a configured
        // "10000" fetches at most 5000.
        if(size > 5000){
            size = 5000;
        }

        List<String> biids = outOrderService.getobmabiid_fsid(size);
        for (String biid:biids){
            //判断此单号是否正在执行中
            boolean bool = checkBiidRepeatForRedis(biid);
            if(bool){
                continue;
            }
            try{
                outOrderService.getWayBill(biid);
                // The error mode is "Obmafilllpid" here as well, so success clears rows written by
                // any of these handlers for that order.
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
        // A missing key means no recent run touched this order, so the key is set and processing
        // continues. An existing key makes the caller skip the order.
        if (!bool) {
            redisDAO.setValue(key, SimpleDateUtils.getCurrentTimeToStirng(),300);
            return false;
        }else{
            log.info("待获取快递单号的销售订单["+biid+"]正在获取快递单号中...");
            return true;
        }
    }
}
