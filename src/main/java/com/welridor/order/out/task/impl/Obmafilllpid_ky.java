/*
 * Job handler that fetches waybill numbers for pick numbers returned by getobmapkno_ky, passing
 * each one to getky_lpid. Each pick number first goes through checkBiidRepeatForRedis, which
 * writes or finds a Redis marker under the same "Obmafilllpid:" prefix the order handlers use.
 * Unlike the order handlers, this one takes no batch size and keeps no error table.
 */
package com.welridor.order.out.task.impl;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.redis.RedisDAO;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IOutOrderService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHander(value = "welridor.service.task.Obmafilllpid_ky")
@Service
public class Obmafilllpid_ky extends IJobHandler {

    private static final Logger log = Logger.getLogger(Obmafilllpid_ky.class);

    @Autowired
    private IOutOrderService outOrderService;

    @Autowired
    private RedisDAO redisDAO;

    public ReturnT<String> execute(String... params) throws Exception {
        // Only params[0], the company id, is required.
        if(params.length < 1) {
            throw new RuntimeException("跨越快递获取快递单号自动执行参数不能为空!");
        }


        WelridorUser user = new WelridorUser();
        user.setUsid("自动作业");
        user.setCid(params[0]);
        user.setUsna("JOBS");

        UserUtils.setUser( user );

        List<String> whcos = new ArrayList<>();
        if (params.length > 1){
            for (int i = 1;i < params.length;i++){
                whcos.add(params[i]);
            }
        }

        // Pick numbers come from the service with no size limit passed in, so one run handles
        // every value it returns.
        List<String> pknos = outOrderService.getobmapkno_ky();
        if(pknos.size() != 0){
            for (String pkno:pknos){
                //判断此单号是否正在执行中
                boolean bool = checkBiidRepeatForRedis(pkno);
                if(bool){
                    continue;
                }
                try{
                    outOrderService.getky_lpid(pkno);
                    log.info("Time:"+ SimpleDateUtils.getCurrentTimeToStirng()+"获取销售订单合单号为"+pkno+"的跨越的快递单号成功!");
                }catch (Exception e){
                    log.info("Time:"+ SimpleDateUtils.getCurrentTimeToStirng()+e.getMessage());
                }
            }
        }else {
            // Reached only when the service returns no pick numbers, so the logged count is always
            // 0.
            log.info("待获取跨越快递单号的销售订单数据为:"+pknos.size());
        }
        return ReturnT.SUCCESS;
    }

    /**
     * 检查当前的拣货单号为【pkno】是否正在重复执行中
     * @param pkno  pkno
     * @return true：值在执行中     false：值不在执行中
     */
    private boolean checkBiidRepeatForRedis(String pkno){
        //拼接key
        String key = "Obmafilllpid:"+pkno;
        //判断redis中是否存在
        boolean bool = redisDAO.exists(key);
        // A missing key is set with the current time and a 300 timeout argument before processing.
        // An existing key returns true so the caller skips this value.
        if (!bool) {
            redisDAO.setValue(key, SimpleDateUtils.getCurrentTimeToStirng(),300);
            return false;
        }else{
            log.info("待获取跨越快递单号的销售订单["+pkno+"]正在获取快递单号中...");
            return true;
        }
    }
}
