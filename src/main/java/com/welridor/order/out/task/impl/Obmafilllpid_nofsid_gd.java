/*
 * Job handler that fetches waybill numbers for orders filtered by express type and warehouse code.
 * It matches Obmafilllpid_fsid_gd except that the first flag passed to getobmabiid_fsid_whco is
 * false. Each selected order takes a Redis marker through checkBiidRepeatForRedis, then getWayBill
 * runs. The error table under mode "Obmafilllpid" is then cleared on success or written on
 * failure, and every failure is caught so the batch continues.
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

@JobHander(value = "welridor.service.task.Obmafilllpid_nofsid_gd")
@Service
public class Obmafilllpid_nofsid_gd extends IJobHandler {

    private static final Logger log = Logger.getLogger(Obmafilllpid_nofsid_gd.class);

    @Autowired
    private IOutOrderService outOrderService;

    @Autowired
    private RedisDAO redisDAO;

    @Autowired
    private ReIErbiDao reIErbiDao;

    public ReturnT<String> execute(String... params) throws Exception {
        // The handler needs four parameters in order: company id, batch size, express type and
        // warehouse code.
        if(params.length < 4) {
            throw new RuntimeException("获取快递单号自动执行参数不能为空!");
        }


        WelridorUser user = new WelridorUser();
        user.setUsid("自动作业");
        user.setCid(params[0]);
        user.setUsna("JOBS");

        UserUtils.setUser( user );

        // params[1] must parse as an int. "abc" ends the run with NumberFormatException before any
        // order is fetched.
        int size = Integer.parseInt(params[1]);//取数

        // Only the upper bound is enforced: "7000" is lowered to 5000, and smaller values pass
        // unchanged.
        if(size > 5000){
            size = 5000;
        }

        String fsid = params[2];//快递类型
        String whco = params[3];//仓库代码

        // The arguments are false, true here, against true, true in the _gd and _wj handlers.
        // Everything else in the call matches.
        List<String> biids = outOrderService.getobmabiid_fsid_whco(size, fsid, whco, false, true);
        for (String biid:biids){
            //判断此单号是否正在执行中
            boolean bool = checkBiidRepeatForRedis(biid);
            if(bool){
                continue;
            }
            try{
                outOrderService.getWayBill(biid);
                // Success removes a leftover error row for this order, if one exists.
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
     * 检查当前的销售订单是否正在重复执行中
     * @param biid  biid
     * @return true：值在执行中     false：值不在执行中
     */
    private boolean checkBiidRepeatForRedis(String biid){
        //拼接key
        String key = "Obmafilllpid:"+biid;
        //判断redis中是否存在
        boolean bool = redisDAO.exists(key);
        // On a missing key, the marker is written with the current time and a 300 timeout argument
        // and false is returned. An existing key makes the caller skip the order.
        if (!bool) {
            redisDAO.setValue(key, SimpleDateUtils.getCurrentTimeToStirng(),300);
            return false;
        }else{
            log.info("待获取快递单号的销售订单["+biid+"]正在获取快递单号中...");
            return true;
        }
    }
}
