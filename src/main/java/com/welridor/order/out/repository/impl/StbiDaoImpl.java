/*
 * Keeps the stbi queue of orders waiting to ship, on the "wms02" data route. A row is picked up by
 * getStbiList while stat=0 and ryti<4. updateRytiByBiid raises ryti after each attempt, and
 * updateStbi sets stat=1 once the order has shipped. Shipped rows whose isjjf is NULL or 0 are
 * then returned by getBiidStbiList until updateStbiIsjf sets isjjf=1. Every write throws a
 * RuntimeException when it affects no row.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.order.out.domain.StbiBean;
import com.welridor.order.out.repository.interfaces.StbiDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class StbiDaoImpl extends AbstractRepositoryImpl<StbiBean> implements StbiDao {

    @Override
    public void addStbi(StbiBean stbi) {
        int row= save(stbi);

        // save returns the number of rows affected, so zero or less means the insert did not
        // happen.
        if(row<=0){
            throw new RuntimeException("订单["+stbi.getBiid()+"]添加待出库列表失败！");
        }
    }
    @Override
    public List<StbiBean> getStbiList(int row, String moid) {
        RowMapper<StbiBean> rowMapper = new BeanPropertyRowMapper<>(StbiBean.class);
        // Rows with the fewest attempts come first, and the earliest crdt breaks ties. The second
        // parameter is the LIMIT count. A row stops being returned once ryti reaches 4; for
        // example, a ryti of 3 plus one more increment gives 4.
        List<StbiBean> list =this.getDatabase().query("select * from stbi where ryti<4 and stat=0 and moid=? order by ryti asc,crdt asc limit 0,?",
                rowMapper,
                moid,
                row);
        return list;
    }

    @Override
    public boolean checkExistsByBiid(String biid) {
        return super.exists("select 1 from stbi where biid=? limit 0,1",biid);
    }

    @Override
    public void updateStbi(StbiBean stbi) {
        int row=this.getDatabase().update("update stbi set ladt=now(),stat=1 where biid=?",
                stbi.getBiid());
        if(row<=0){
            throw new RuntimeException("订单["+stbi.getBiid()+"]修改出库完成状态失败！");
        }
    }
    @Override
    public void updateRytiByBiid(String biid) {
        // IFNULL makes a NULL counter count as 0, so the first increment stores 1.
        int row=this.getDatabase().update("update stbi set ryti=IFNULL(ryti,0)+1 where biid=?",
                biid);
        if(row<=0){
            throw new RuntimeException("订单["+biid+"]修改出库次数失败！");
        }
    }

    @Override
    public List<String> getBiidStbiList(int row, String moid) {
        // The parameters are positional: moid fills the first ?, and row fills the LIMIT ?.
        List<Object> pslist =new ArrayList<>();
        pslist.add(0,moid);
        pslist.add(1,row);
        String sql= "select biid from stbi  where     stat=1  and moid=?  and ifnull(isjjf,0)=0  order by crdt asc limit 0,?";
        List<String> biids=this.getDatabase().queryForList(sql,String.class,pslist.toArray());
        return biids;
    }

    @Override
    public void updateStbiIsjf(String biid) {
//        ifnull(isjjf,0)=0,0:待回传计费
//        isjjf=1,1:已回传计费
        int row=this.getDatabase().update("update stbi set jfdt=now(),isjjf=1 where biid=?",
                biid);
        if(row<=0){
            throw new RuntimeException("订单["+biid+"]修改回传计费状态失败！");
        }
    }

}
