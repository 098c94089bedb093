/*
 * Feeds order status rows to DeliveryInfoInterfaceStateHead objects from obma, using MySQL syntax
 * (IFNULL, SYSDATE, LIMIT). findObma returns orders with flag '31', joined to olma and package
 * weights. findObbm returns orders with flag '100', joined to obbm. Both require ivti 1 and return
 * the same column aliases, so one row mapper serves both. updateIvti marks orders as sent by
 * setting ivti to '2' and stamping pudt1, which removes them from both queries. getCountSend
 * counts the orders stamped on the current date.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceStateHead;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.order.out.domain.report.ObmaStatusToIDSBean;
import com.welridor.order.out.repository.interfaces.report.IObmaStatusToIDSDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class ObmaStatusToIDSDaoImpl extends AbstractMorderRepositoryImpl<ObmaStatusToIDSBean> implements IObmaStatusToIDSDao {




	/**
	 * Does nothing, so head updates through this repository leave the database unchanged.
	 */
	@Override
	public void updateHead(ObmaStatusToIDSBean mbean) {

	}

    @Override
    public List<DeliveryInfoInterfaceStateHead> findObma(Integer minlimit, Integer maxlimit) {
        // Shares the same column aliases with findObbm, so both map onto
        // DeliveryInfoInterfaceStateHead.
        StringBuffer sb = new StringBuffer();
        sb.append(" SELECT o.biid,");
        sb.append(" d.crus AS denacode,");
        sb.append(" d.crna AS denaname,");
        // Falls back to the order's creation date when the olma row has no chdt.
        sb.append(" IFnull(d.chdt, o.crdt) AS eddt,");
        sb.append(" o.flag AS stat,");
        sb.append(" o.lpco AS expresscode,");
        sb.append(" l.gna AS expressname,");
        // packageweight comes from pkwe. For an order without a pkwe row the left join leaves
        // r.weig null, and the CASE yields null.
        sb.append(" CASE WHEN r.weig = 0 AND ISNULL(r.biid) ");
        sb.append(" THEN r.wety");
        sb.append(" WHEN r.weig = 0 AND r.biid IS NOT NULL");
        sb.append(" THEN r.weig");
        sb.append(" ELSE r.weig");
        sb.append(" END AS packageweight,");
        sb.append(" '0' AS ActuallyPaid,");
        sb.append(" 'WJ1' AS whid");
        sb.append(" FROM obma o");
        // The inner join returns only orders with an olma row whose soco matches. Several such
        // rows repeat the order.
        sb.append(" JOIN olma d ON o.biid = d.soco");
        sb.append(" LEFT JOIN pkwe r ON o.biid = r.biid");
        sb.append(" LEFT JOIN lpin l ON o.lpco = l.gco");
        sb.append(" WHERE o.ivti = '1' AND o.flag = '31'  order by o.crdt desc");
        // MySQL LIMIT takes an offset and a row count, so maxlimit is a count, not an end
        // position. minlimit 100 with maxlimit 50 returns rows 101 to 150 of the newest-first
        // list.
        sb.append(" limit ?,? ");
        RowMapper<DeliveryInfoInterfaceStateHead> rowMapper = new BeanPropertyRowMapper<DeliveryInfoInterfaceStateHead>(
            DeliveryInfoInterfaceStateHead.class);
        List<DeliveryInfoInterfaceStateHead> listBean = getDatabase().query(sb.toString(),rowMapper,minlimit,maxlimit);
        return listBean;
    }

    @Override
    public List<DeliveryInfoInterfaceStateHead> findObbm(Integer minlimit, Integer maxlimit) {
        StringBuffer sb = new StringBuffer();
        sb.append(" SELECT o.biid,");
        sb.append(" '0' AS denacode,");
        sb.append(" '0' AS denaname,");
        sb.append(" d.crdt AS eddt,");
        sb.append(" o.flag AS stat,");
        sb.append(" o.lpco AS expresscode,");
        sb.append(" l.gna AS expressname,");
        sb.append(" '0' AS packageweight,");
        sb.append(" '0' AS ActuallyPaid,");
        sb.append(" 'WJ1' AS whid");
        sb.append(" FROM obma o");
        // The inner join to obbm leaves out flag '100' orders that have no obbm row, and eddt is
        // that row's crdt.
        sb.append(" INNER JOIN obbm d ON o.biid = d.biid");
        sb.append(" LEFT JOIN lpin l ON o.lpco = l.gco");
        sb.append(" WHERE o.ivti = 1 AND o.flag = '100'  order by o.crdt desc");
        sb.append(" limit ?,? ");
        RowMapper<DeliveryInfoInterfaceStateHead> rowMapper = new BeanPropertyRowMapper<DeliveryInfoInterfaceStateHead>(
            DeliveryInfoInterfaceStateHead.class);
        List<DeliveryInfoInterfaceStateHead> listBean = getDatabase().query(sb.toString(),rowMapper,minlimit,maxlimit);
        return listBean;
    }
    //修改标志位
    @Override
    public void updateIvti(List<String> biid) {
        List<Object> pList = new ArrayList<>();
        // Setting ivti to '2' takes the orders out of both find queries, and pudt1 records the
        // push time that getCountSend counts.
        String sql = "update obma set ivti='2',pudt1 = SYSDATE() where biid in "+super.appendInSql(pList, biid);
        getDatabase().update(sql,pList.toArray());
    }
    //查询已推送数量
    @Override
    public Integer getCountSend() {
        // DATEDIFF(pudt1, SYSDATE()) = 0 matches rows pushed on the current date. Rows with a null
        // pudt1 give null and are not counted.
        String sql = " select count(1) as cona from obma where DATEDIFF(pudt1,SYSDATE()) = ?";
        Integer count = getDatabase().queryForObject(sql,Integer.class,0);
        return count;
    }

    /**
     * Does nothing, so adding a head through this repository writes no row.
     */
    @Override
    public void addHead(ObmaStatusToIDSBean mbean) {

    }
}
