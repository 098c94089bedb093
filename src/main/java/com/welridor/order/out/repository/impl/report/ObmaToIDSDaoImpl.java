/*
 * Reads order heads and their lines from the database routed by the wms02 key and maps them onto
 * delivery-info interface beans. findObma pages through heads whose ivti is 0, and findObmaByBiid
 * and findObdeByBiid load one order's head and lines. updateIvti then sets ivti to 1 and stamps
 * pudt, so those orders drop out of later findObma pages, and getCountSend counts heads whose pudt
 * falls on the current date.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceDetail;
import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceHead;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.report.ObmaToIDSBean;
import com.welridor.order.out.repository.interfaces.report.IObmaToIDSDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * @description: 报表业务处理实现类
 */
@Repository
@DataRoute("wms02")
public class ObmaToIDSDaoImpl extends AbstractMorderRepositoryImpl<ObmaToIDSBean>
        implements IObmaToIDSDao {
    public ObmaToIDSDaoImpl() {
        // Registers a named query whose ${whereSql} slot is filled in elsewhere; it never returns
        // more than 300 rows.
        QueryDataMap.put("obmatoidsDataSql",
                "select a.* from obma a  where 1=1 ${whereSql} limit 0,300");
    }

    @Override
    public void addHead(ObmaToIDSBean mbean) {

    }

    @Override
    public List<DeliveryInfoInterfaceHead> findObma(Integer minlimit,Integer maxlimit) {
        StringBuffer sb = new StringBuffer();
        // Each alias matches a property of DeliveryInfoInterfaceHead so that BeanPropertyRowMapper
        // can fill it; renaming an alias leaves that property unset.
        sb.append(" SELECT p.gna plna,");
        sb.append(" o.shco fsid,");
        sb.append(" s.gna fsna,");
        sb.append(" o.soco soco,");
        sb.append(" o.biid biid,");
        sb.append(" o.pkno pkno,");
        sb.append(" o.crdt eddt,");
        sb.append(" o.padt padt,");
        sb.append(" o.ptco plid,");
        sb.append(" o.cuna cuna,");
        sb.append("  CONCAT_WS('',n.prov,n.city,n.area) as areas,");
        sb.append(" n.rsad,");
        sb.append(" o.whco whid,");
        sb.append(" w.gna orna,");
        // Paid amount is the sum of appr minus dipr over all of the order's oude rows; with no
        // rows the sum is NULL.
        sb.append(" (select SUM(appr-dipr) from oude d where d.biid = o.biid ) ActuallyPaid,");
        // Letter codes map to labels here, and any other value, including NULL, gets the last
        // label.
        sb.append(" case when isbi = 'S' then '普通订单' when isbi = 'B' then '大件订单' when isbi = 'T' then '特殊订单' when isbi = 'J' then '集吊订单' else '灯管订单' end as isbi,");
        // Every row from this page gets the constant 11 as flag, not a stored column.
        sb.append(" 11 flag FROM obma o LEFT JOIN pltf p ON o.ptco = p.gco");
        sb.append(" LEFT JOIN shop s ON o.shco = s.gco");
        sb.append(" LEFT JOIN noin n ON o.biid = n.biid");
        sb.append(" LEFT JOIN whco w ON o.whco = w.gco");
        // In MySQL's LIMIT offset,count form, minlimit is the number of rows skipped and maxlimit
        // is the page size; for example, 200,100 returns rows 201 to 300 of the newest-first list.
        sb.append(" WHERE 1=1 and ivti = 0  order by o.crdt desc limit ?,? ");
        RowMapper<DeliveryInfoInterfaceHead> rowMapper = new BeanPropertyRowMapper<>(
                DeliveryInfoInterfaceHead.class);
        List<DeliveryInfoInterfaceHead> listBean = this.getDatabase().query(sb.toString(), rowMapper,new Object[]{minlimit, maxlimit});
        return listBean;
    }

    @Override
    public DeliveryInfoInterfaceHead findObmaByBiid(String biid) {
        StringBuffer sb = new StringBuffer();
        sb.append(" SELECT p.gna plna,");
        sb.append(" o.shco fsid,");
        sb.append(" s.gna fsna,");
        sb.append(" o.soco soco,");
        sb.append(" o.biid biid,");
        sb.append(" o.pkno pkno,");
        sb.append(" o.crdt eddt,");
        sb.append(" o.padt padt,");
        sb.append(" o.ptco plid,");
        sb.append(" o.cuna cuna,");
        sb.append("  CONCAT_WS('',n.prov,n.city,n.area) as areas,");
        sb.append(" n.rsad,");
        sb.append(" o.whco whid,");
        sb.append(" w.gna orna,");
        sb.append(" (select SUM(appr-dipr) from oude d where d.biid = o.biid ) ActuallyPaid,");
        // Unlike findObma, this query maps the digit codes '0' to '3' to the labels, and flag is
        // read from the table.
        sb.append(" case when isbi = '0' then '普通订单' when isbi = '1' then '大件订单' when isbi = '2' then '特殊订单' when isbi = '3' then '集吊订单' else '灯管订单' end as isbi,");
        sb.append(" flag FROM obma o LEFT JOIN pltf p ON o.ptco = p.gco");
        sb.append(" LEFT JOIN shop s ON o.shco = s.gco");
        sb.append(" LEFT JOIN noin n ON o.biid = n.biid");
        sb.append(" LEFT JOIN whco w ON o.whco = w.gco");
        sb.append(" WHERE o.biid = ?");
        RowMapper<DeliveryInfoInterfaceHead> rowMapper = new BeanPropertyRowMapper<>(
                DeliveryInfoInterfaceHead.class);
        // queryForObject answers null when no row matches and throws when the joins give more
        // than one row for this biid.
        DeliveryInfoInterfaceHead bean = this.getDatabase().queryForObject(sb.toString(), rowMapper,new Object[]{biid});
        return bean;
    }

    @Override
    public List<DeliveryInfoInterfaceDetail> findObdeByBiid(String biid) {
        StringBuffer sb = new StringBuffer();
        sb.append(" SELECT	biid,");
        sb.append(" o.inco,");
        sb.append(" i.tyco inse,");
        sb.append(" i.asco asco,");
        sb.append("  qty,");
        // For example, appr 100, dipr 10 and qty 3 give amount 90 and pri 30.
        sb.append(" (o.appr - o.dipr) / o.qty AS pri,");
        sb.append(" (o.appr - o.dipr) AS amount");
        sb.append(" FROM oude o");
        // The biid filter sits in the join condition; with an INNER JOIN this keeps only this
        // order's lines that have a matching inve row.
        sb.append(" INNER JOIN inve i ON o.inco = i.gco AND o.biid = ?");
        RowMapper<DeliveryInfoInterfaceDetail> rowMapper = new BeanPropertyRowMapper<>(
                DeliveryInfoInterfaceDetail.class);
        List<DeliveryInfoInterfaceDetail> listBean = this.getDatabase().query(sb.toString(), rowMapper,new Object[]{biid});
        return listBean;
    }

    @Override
    public void updateIvti(List<String> biid){
        List<Object> pList = new ArrayList<Object>();
        // appendInSql builds the IN list and fills pList with its bound values, which is why pList
        // is passed as the parameters on the next line.
        String sql = "update obma set ivti='1',pudt = SYSDATE() where biid in "+appendInSql(pList,biid);
        this.getDatabase().update(sql, pList.toArray());
    }

    @Override
    public void updateHead(ObmaToIDSBean mbean) {

    }

    @Override
    public Integer getCountSend() {
        // DATEDIFF is 0 only when pudt falls on today's date, and rows with a NULL pudt never
        // match.
        String sql = " select count(1) as cona from obma where DATEDIFF(pudt,SYSDATE()) = ?";
        Integer count = this.getDatabase().queryForObject(sql,Integer.class,new Object[]{0});
        return count;
    }
}
