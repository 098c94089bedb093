/*
 * Manages spma, the header row of each secondary sort, and resolves a scanned sales order into the
 * pick task it is sorted against. checkBiid validates the order through obma, ltde, ptma and pkln
 * before anything is created, and later calls find or update the header by biid or by soco. The
 * sort mode in dety is kept consistent by checkSecSort, and resetSecSort clears it so a new mode
 * can be chosen. getTatol reads remaining and done totals from the spde detail rows of the same
 * biid.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.SpmaMBean;
import com.welridor.order.out.repository.interfaces.SpmaDao;

import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * @ClassName: SpmaDaoImpl
 * @Description: 二次分拣表
 */
@Repository
@DataRoute("wms02")
public class SpmaDaoImpl extends AbstractMorderRepositoryImpl<SpmaMBean> implements SpmaDao
{

    /**
     * Registers two list templates. One groups spde rows by oubi and soid with summed quantities;
     * the other joins headers with their spde picks and with ltma, warehouse and organisation
     * names. Both end in WHERE 1=1 ${whereSql} so further AND conditions can follow.
     */
    public SpmaDaoImpl()
    {
        // 二次分拣抬头 查询
        QueryDataMap.put("secSortQueryListSQL", "SELECT a.oubi,a.soid,SUM(a.qty) AS qty,SUM(a.fqty) AS fqty FROM spde a WHERE 1=1 ${whereSql} GROUP BY a.oubi,a.soid");

        // 查询二次分拣抬头 数据
        QueryDataMap.put("secsortMainQueryDataSql",
                "SELECT a.biid,a.dety,a.soco,a.flag,c.gna AS whna, SUM(p.fqty) AS sumPick,a.rema,a.crna,a.crdt,IFNULL(IFNULL(b.smot,0),0) AS smot,d.gna AS orna FROM spma a LEFT JOIN spde p ON a.biid=p.biid LEFT JOIN ltma b ON a.soco=b.biid LEFT JOIN whco c ON a.whco=c.gco LEFT JOIN orga d ON a.orid=d.gco where 1=1 ${whereSql} GROUP BY a.biid,a.dety,a.soco,a.flag,whna,a.rema,a.crna,a.crdt,b.smot,orna");

    }

    @Override
    public String checkBiid(String biid)
    {

        boolean bool = false;
        // 检查销售订单是否存在
        bool = super.exists("SELECT 1 FROM obma WHERE biid=? LIMIT 0,1", biid);

        if (!bool)
        {
            throw new RuntimeException("扫描的条码[" + biid + "]无法得到销售订单,无法进行二次分拣,请核实");
        }

        // 根据销售订单编号获取对应的备货计划编号(如果一个销售订单生产多个备货计划编号，将返回编号最小的)
        Map<String, Object> map = getDatabase().queryForMap("select biid from ltde where oubi=? order by biid asc LIMIT 0,1", biid);

        // The lowest ltde biid linked to the order is the stocking plan used for the remaining
        // checks.
        if (null != map && map.size() > 0)
        {
            // 通过备货计划得到不允许分拣的订单（存在未完成下架任务，则不允许二次分拣）
            bool = super.exists("SELECT 1 FROM ptma a LEFT JOIN pkln b ON a.biid = b.biid WHERE  b.stat = 0 AND b.fqty <> b.qty and a.soco=? LIMIT 0,1", map.get("biid"));
            if (bool)
            {
                throw new RuntimeException("存在未拣货完成任务，不允许二次分拣。请核实");
            }
            // 根据备货计划,关联对应的拣货任务单,根据创建时间排序,取第一个拣货任务单的biid
            map = getDatabase().queryForMap("select biid from ptma where soco=? order by crdt asc LIMIT 0,1", map.get("biid").toString());
            // The returned value is the biid of the plan's earliest-created pick task, not the
            // sales order.
            return map.get("biid").toString();
        }
        else
        {
            // 如果备货计划id为空,则抛出异常
            throw new RuntimeException("订单[" + biid + "]无法找到对应的备货计划单,无法进行二次分拣,请核实");
        }

    }

    @Override
    public SpmaMBean getMbeanByBiid(String biid)
    {
        RowMapper<SpmaMBean> rowMapper = new BeanPropertyRowMapper<>(SpmaMBean.class);
        SpmaMBean mbean = getDatabase().queryForObject("SELECT a.*,c.gna AS whna FROM spma a LEFT JOIN whco c ON a.whco=c.gco WHERE a.biid=? LIMIT 0,1", rowMapper, biid);
        if (null == mbean)
        {
            throw new RuntimeException("二次分拣单[" + biid + "]不存在!");
        }
        return mbean;
    }

    @Override
    public void insertIntoSpma(SpmaMBean mbean)
    {
        int i = super.save(mbean);
        if (i <= 0)
        {
            throw new RuntimeException("新增二次分拣单失败");
        }
    }

    @Override
    public boolean queryExistSecSortBiid(String soco)
    {

        // Only a soco equal to the value matches.
        return super.exists("SELECT 1 FROM spma WHERE soco=? LIMIT 0,1", soco);
    }

    @Override
    public SpmaMBean getSecSortBiid(String ptmabiid)
    {
        RowMapper<SpmaMBean> rowMapper = new BeanPropertyRowMapper<>(SpmaMBean.class);
        SpmaMBean mbean = getDatabase().queryForObject("SELECT * FROM spma WHERE soco in(select soco from ptma where biid=?) LIMIT 0,1", rowMapper, ptmabiid);

        // 根据ptma的biid获取销售订单,然后再根据销售订单从二次分拣抬头表中获取对应的二次分拣单
        return mbean;
    }

    @Override
    public void updateSecSortMan(SpmaMBean spmabean, String soco)
    {

        // All spma rows whose soco equals the old value are updated. The editor fields are
        // filled from the bean's creator fields.
        int i = getDatabase().update("UPDATE spma SET soco=?,dety=?,edus=?,edna=?,eddt=? WHERE soco=?", spmabean.getSoco(), spmabean.getDety(),
                spmabean.getCrus(), spmabean.getCrna(), spmabean.getCrdt(), soco);

        if (i <= 0)
        {
            throw new RuntimeException("更新分拣人员信息失败！");
        }
    }

    @Override
    public void updateSecSortFlag(SpmaMBean spmabean, String soco)
    {
        // Same update as updateSecSortMan, but it also sets flag to 01.
        int i = getDatabase().update("UPDATE spma SET flag='01',soco=?,dety=?,edus=?,edna=?,eddt=? WHERE soco=?", spmabean.getSoco(), spmabean.getDety(),
                spmabean.getCrus(), spmabean.getCrna(), spmabean.getCrdt(), soco);

        if (i <= 0)
        {
            throw new RuntimeException("更新分拣单信息失败！");
        }
    }

    @Override
    public String getSecSortFlag(String biid)
    {

        // A null or empty biid returns null without a query; a found but empty flag throws.
        if (null != biid && !"".equals(biid))
        {
            String flag = getDatabase().queryForObject("SELECT flag FROM spma WHERE biid=? LIMIT 0,1", String.class, biid);
            if (null != flag && !"".equals(flag))
            {

                return flag;
            }
            else
            {
                throw new RuntimeException("二次分拣单[" + biid + "]不存在,请核实!");
            }
        }
        return null;
    }

    @Override
    public void updateHead(SpmaMBean mbean)
    {
        // The new mode from getNewDety replaces dety, and the creator fields are overwritten.
        getDatabase().update("update spma set crus=?,crna=?,dety=? where biid=?", mbean.getCrus(), mbean.getCrna(), mbean.getNewDety(), mbean.getBiid());
    }

    @Override
    public void checkSecSort(SpmaMBean mbean)
    {

        String dety = mbean.getDety();
        // An empty stored mode accepts any new mode. Otherwise a different new mode throws with
        // the stored mode's name; for example, stored 02 with new 01 gives the 02 message. Stored
        // codes other than 01 to 04 pass without error.
        if (!mbean.getDety().equals(mbean.getNewDety()) && !"".equals(mbean.getDety()))
        {
            if ("01".equals(dety))
            {
                throw new RuntimeException("分拣模式不匹配,请核实!已有分拣模式为[全扫模式]!");
            }
            else if ("02".equals(dety))
            {
                throw new RuntimeException("分拣模式不匹配,请核实!已有分拣模式为[按货扫描]!");
            }
            else if ("03".equals(dety))
            {
                throw new RuntimeException("分拣模式不匹配,请核实!已有分拣模式为[一次性扫描模式]!");
            }
            else if ("04".equals(dety))
            {
                throw new RuntimeException("分拣模式不匹配,请核实!已有分拣模式为[容器扫描]!");
            }
        }
    }

    @Override
    public void resetSecSort(SpmaMBean spmabean)
    {

        // dety is cleared to an empty string, which lets checkSecSort accept any mode on the next
        // start.
        int i = getDatabase().update("UPDATE spma SET flag=?,crus=?,crna=?,crdt=?,rema=?,dety='' WHERE biid=?", spmabean.getFlag(), spmabean.getCrus(), spmabean.getCrna(),
                spmabean.getCrdt(), spmabean.getRema(), spmabean.getBiid());

        if (i <= 0)
        {
            throw new RuntimeException("更新二次分拣单信息失败！");
        }
    }

    @Override
    public Map<String, Object> getTatol(String biid)
    {
        // 获取未二次分拣数量和已经二次分拣的数量
        Map<String, Object> map = getDatabase().queryForMap("select sum(qty-IFNULL(fqty,0)) as wsecsortTotal,sum(IFNULL(fqty,0)) as secsortTotal from spde where biid=?",
                biid);

        // A null fqty counts as 0 in both sums. The keys are wsecsortTotal and secsortTotal; with
        // no spde rows, both sums are null.
        return map;
    }

    @Override
    public void addHead(SpmaMBean mbean)
    {
        // Same save as insertIntoSpma, with its own error message.
        int row = super.save(mbean);
        if (row <= 0)
        {
            throw new RuntimeException("新增二次分拣单信息失败！");
        }

    }

    /**
     * Unlike the other header updates, the row count is not checked, so an unknown biid changes
     * nothing and raises no error.
     */
    @Override
    public void setOrderAppFlag(SpmaMBean mbean)
    {
        // 更新标志位
        getDatabase().update("update spma set flag=?,chus=?,chdt=?,chna=? where biid=?", mbean.getFlag(), mbean.getChus(), mbean.getChdt(), mbean.getChna(), mbean.getBiid());

    }

}
