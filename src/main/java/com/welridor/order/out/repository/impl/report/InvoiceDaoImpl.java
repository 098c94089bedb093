/*
 * Moves invoice records between the WMS database (GDatabase, MySQL functions such as CONCAT and
 * NOW) and tb_invoice on the SQL Server connection. selectFromMysql aggregates WMS invoice lines
 * for one task biid and a set of order numbers into InvoiceBean rows. The insert methods write
 * those beans to tb_invoice on either side. updateSSL and updateMysql re-issue existing rows by
 * suffixing their order number and bumping printcount. selectempt, selectinvoiceNo and
 * updateinvoiceNo copy invoice numbers from SQL Server back onto WMS rows that lack one, and every
 * IN list is built from inSql placeholders that must match the bound order numbers one for one.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.api.order.out.domain.InvoiceBean;
import com.welridor.common.wms.config.GDatabaseMssql;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.datasource.GDatabase;
import com.welridor.order.out.repository.interfaces.report.IInvoiceDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class InvoiceDaoImpl implements IInvoiceDao {

	@Autowired
	private GDatabase database;

	@Autowired
	private GDatabaseMssql databasessl;

	private String inSql(String biid, List<String> orderNo) {
		List<String> list = new ArrayList<String>();
		list.add(biid);
		list.addAll(orderNo);
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < orderNo.size(); i++) {
			if (i > 0) sb.append(",");
			sb.append("?");
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Builds one placeholder per order number, so three orders give "(?,?,?)". An empty list gives
	 * "()", which is not a valid IN list, so callers must pass at least one order number.
	 */
	private String inSql(List<String> orderNo) {
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < orderNo.size(); i++) {
			if (i > 0) sb.append(",");
			sb.append("?");
		}
		sb.append(")");
		return sb.toString();
	}

    //判断sql里面是否存在该订单
    @Override
    public List<String> isExists(List<String> orderNo) {
	    // Returns one "1" per matching SQL Server row, not per distinct order. An empty result
	    // means none of the given orders exist there.
	    List<String> list = databasessl.queryForList("select 1 from tb_invoice where orderbiid in "+inSql(orderNo),String.class,orderNo.toArray());
	    return list;
    }

    //读取wms的发票数据
    @Override
    public List<InvoiceBean> selectFromMysql(String biid, List<String> orderNo) {
        // Maps the column aliases of the query below (taskbiid, orderbiid, invoicetitle, ...) onto
        // InvoiceBean properties by name.
        BeanPropertyRowMapper<InvoiceBean> rowMapper = new BeanPropertyRowMapper<>(InvoiceBean.class);
        // The derived table e keeps, for the given biid only, the smallest soid per oubi. Joining
        // it on ordeno limits the lines to orders of that task, and zero-amount lines are dropped.
        // Lines are grouped per order and title; for example, amounts 30 and 70 with remark1 2 and
        // 3 give sumprices 100, sumqty 5 and unitprice 20.
        String sql = new StringBuilder()
                .append("select distinct d.biid as taskbiid,b.ordeno as orderbiid, b.title as invoicetitle," +
                        "CONCAT(d.waid,'-',CAST(e.soid AS CHAR(10)), c.rena,' 订单号：',m.soco) as rema,m.soco as jyco, b.content,'个' as countunit,sum(b.remark1) as sumqty, sum(b.amount)/sum(b.remark1) as unitprice,sum(b.amount) as sumprices, " +
                        " '0' as invoicestat,invoicetype,NOW() as createdate,'0' as iswriteback, e.soid as soid,'0' as printcount,s.coid as coid,orgcode, " +
                        "BankAccountNumber,AddressTelephone,remark2,fsid,fsna,b.remark1,b.taxrate " +
                        " from invoice b " +
                        " left join noin c on b.ordeno=c.biid " +
                        " left join obma m on c.biid=m.biid " +
                        " left join shop s on m.shco=s.gco " +
                        " join ( " +
                        "select biid,oubi,min(soid) as soid from ltde " +
                        " where biid=? ").append(" group by biid,oubi ) e on  b.ordeno=e.oubi ")
                .append(" left join ltma d on d.biid=e.biid ").append(" where b.ordeno in").append(inSql(orderNo))
                .append(" and b.amount<>0 ")
                .append(" group by b.title,b.ordeno,invoicetype,c.rena,d.waid,e.soid,m.soco,s.coid").toString();

        // biid is bound first, followed by the order numbers of the IN list
        List<Object> params = new ArrayList<Object>();
        params.add(biid);
        params.addAll(orderNo);
        List<InvoiceBean> list = database.query(sql, rowMapper, params.toArray());
        return list;
	}

    //写入sqlserver
    @Override
    public void insertTossl(final List<InvoiceBean> list) {
		// Twenty-two placeholders in column order. The skuname column receives the bean's content,
		// and unlike insertToMysql there is no tradeid column.
		databasessl.batchUpdate("insert into tb_invoice(taskbiid,orderbiid,invoicetitle,rema,skuname,countunit,sumqty,unitprice,sumprices,invoicestat,invoicetype,createdate,iswriteback,soid,printcount,coid,orgcode,BankAccountNumber,AddressTelephone,fsid,fsna,taxrate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new BatchPreparedStatementSetter() {
                    @Override
                    public void setValues(PreparedStatement ps, int i) throws SQLException {
                        InvoiceBean invoiceBean = list.get(i);
                        ps.setString(1,invoiceBean.getTaskbiid());
                        ps.setString(2,invoiceBean.getOrderbiid());
                        ps.setString(3,invoiceBean.getInvoicetitle());
                        ps.setString(4,invoiceBean.getRema());
                        ps.setString(5,invoiceBean.getContent());
                        ps.setString(6,invoiceBean.getCountunit());
                        ps.setBigDecimal(7,invoiceBean.getSumqty());
                        ps.setBigDecimal(8,invoiceBean.getUnitprice());
                        ps.setBigDecimal(9,invoiceBean.getSumprices());
                        ps.setString(10,invoiceBean.getInvoicestat());
                        ps.setString(11,invoiceBean.getInvoicetype());
                        ps.setString(12,invoiceBean.getCreatedate());
                        ps.setString(13,invoiceBean.getIswriteback());
                        ps.setInt(14,invoiceBean.getSoid());
                        ps.setInt(15,invoiceBean.getPrintcount());
                        ps.setString(16,invoiceBean.getCoid());
                        ps.setString(17,invoiceBean.getOrgcode());
                        ps.setString(18,invoiceBean.getBankAccountNumber());
                        ps.setString(19,invoiceBean.getAddressTelephone());
                        ps.setString(20,invoiceBean.getFsid());
                        ps.setString(21,invoiceBean.getFsna());
                        ps.setString(22,invoiceBean.getTaxrate());
                    }

                    @Override
                    public int getBatchSize() {
                        return list.size();
                    }
                });
	}

    //更新sqlserver
    @Override
    public void updateSSL(String biid,List<String> orderNo){
        List<Object> params = new ArrayList<Object>();
        params.add(biid);
        params.addAll(orderNo);
        // Re-issues the task's invoicetype '0' rows. orderbiid gets "-" plus the printcount,
        // status and write-back flags reset to '0', and printcount rises by one. SQL Server
        // evaluates every SET expression against the pre-update row, so "A1" with printcount 0
        // becomes "A1-0" with printcount 1.
        databasessl.update("update tb_invoice set orderbiid=orderbiid+'-'+convert(varchar(10),printcount), invoicestat='0',iswriteback='0',printcount=printcount+1 " +
                "where taskbiid=? and invoicetype='0' and orderbiid in"+inSql(orderNo),params.toArray());
    }

    //写入数据库
    @Override
    public void insertToMysql(final List<InvoiceBean> list) {
        // Same mapping as insertTossl, plus column 23 (tradeid) taken from jyco, which
        // selectFromMysql fills with the order's soco.
        database.batchUpdate("insert into tb_invoice(taskbiid,orderbiid,invoicetitle,rema,skuname,countunit,sumqty,unitprice,sumprices,invoicestat,invoicetype,createdate,iswriteback,soid,printcount,coid,orgcode,BankAccountNumber,AddressTelephone,fsid,fsna,taxrate,tradeid) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new BatchPreparedStatementSetter() {
                    @Override
                    public void setValues(PreparedStatement ps, int i) throws SQLException {
                        InvoiceBean invoiceBean = list.get(i);
                        ps.setString(1,invoiceBean.getTaskbiid());
                        ps.setString(2,invoiceBean.getOrderbiid());
                        ps.setString(3,invoiceBean.getInvoicetitle());
                        ps.setString(4,invoiceBean.getRema());
                        ps.setString(5,invoiceBean.getContent());
                        ps.setString(6,invoiceBean.getCountunit());
                        ps.setBigDecimal(7,invoiceBean.getSumqty());
                        ps.setBigDecimal(8,invoiceBean.getUnitprice());
                        ps.setBigDecimal(9,invoiceBean.getSumprices());
                        ps.setString(10,invoiceBean.getInvoicestat());
                        ps.setString(11,invoiceBean.getInvoicetype());
                        ps.setString(12,invoiceBean.getCreatedate());
                        ps.setString(13,invoiceBean.getIswriteback());
                        ps.setInt(14,invoiceBean.getSoid());
                        ps.setInt(15,invoiceBean.getPrintcount());
                        ps.setString(16,invoiceBean.getCoid());
                        ps.setString(17,invoiceBean.getOrgcode());
                        ps.setString(18,invoiceBean.getBankAccountNumber());
                        ps.setString(19,invoiceBean.getAddressTelephone());
                        ps.setString(20,invoiceBean.getFsid());
                        ps.setString(21,invoiceBean.getFsna());
                        ps.setString(22,invoiceBean.getTaxrate());
                        ps.setString(23,invoiceBean.getJyco());

                    }

                    @Override
                    public int getBatchSize() {
                        return list.size();
                    }
                });
    }

    @Override
    public void updateMysql(String biid,List<String> orderNo){
        // MySQL applies SET assignments left to right, and orderbiid is assigned before
        // printcount, so the suffix uses the old printcount. Moving printcount=printcount+1
        // earlier in the SET list would shift the suffix by one.
        List<Object> params = new ArrayList<Object>();
        params.add(biid);
        params.addAll(orderNo);
        // Same update as updateSSL, run on the WMS side with the same parameter order.
        database.update("update tb_invoice set orderbiid=CONCAT(orderbiid,'-',printcount), invoicestat='0',iswriteback='0',printcount=printcount+1 " +
                "where taskbiid=? and invoicetype='0' and orderbiid in"+inSql(orderNo),params.toArray());
    }

    //WMS查询是否存在空
    @Override
    public List<String> selectempt(){
        // Finds WMS rows still waiting for an invoice number. The != 2 test also drops rows whose
        // invoicestat is null, because a comparison with null is never true.
        List<String> orderlist = database.queryForList("select orderbiid from tb_invoice where invoiceno is null and invoicestat != 2",String.class);
        return orderlist;
    }

    //SQL查询invoiceno
    @Override
    public List<String> selectinvoiceNo(List<String>orderlist){
        // One invoiceno per order number, in the order of orderlist, so that updateinvoiceNo pairs
        // each order with its own number; null while the SQL Server side has no row for it.
        List<String> invoicenolist = new ArrayList<String>();
        for (String order : orderlist) {
            // If several SQL Server rows share the order number, the first one returned is used.
            List<String> nos = databasessl.queryForList("select invoiceno from tb_invoice where orderbiid=?",String.class,order);
            invoicenolist.add(nos.isEmpty() ? null : nos.get(0));
        }
        return invoicenolist;
    }

    //更新WMS的invoiceno
    @Override
    public void updateinvoiceNo(final List<String> orderlist,final List<String> invoicenolist){
        // Pairs orderlist[i] with invoicenolist[i], so both lists must be aligned and equally
        // long, as selectinvoiceNo produces them. A null or empty number is written as NULL, which
        // keeps that row in selectempt's results for a later run.
        database.batchUpdate("update tb_invoice set invoiceno = ? where orderbiid = ?", new BatchPreparedStatementSetter() {

            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                String order = orderlist.get(i);
                String invoice = invoicenolist.get(i);
                if(invoice == null || "".equals(invoice)) {
                    ps.setString(1, null);
                }else{
                    ps.setString(1,invoice);

                }
                ps.setString(2, order);
            }

            @Override
            public int getBatchSize() {
                return orderlist.size();
            }
        });

    }

    //写入wms-invoice表
    @Override
    public void insertInvoice(final List<InvoiceBean> list) {
        // Writes into the WMS invoice table that selectFromMysql reads. The bean's orderbiid goes
        // to ordeno and its skuname goes to skucode.
        database.batchUpdate("insert into invoice(ordeno,invoiceno,amount,title,content,skucode,invoicetype,orgcode,BankAccountNumber,AddressTelephone,remark2,fsid,fsna,remark1) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new BatchPreparedStatementSetter() {
                    @Override
                    public void setValues(PreparedStatement ps, int i) throws SQLException {
                        InvoiceBean invoiceBean = list.get(i);
                        ps.setString(1,invoiceBean.getOrderbiid());
                        ps.setString(2,invoiceBean.getInvoiceno());
                        ps.setBigDecimal(3,invoiceBean.getAmount());
                        ps.setString(4,invoiceBean.getInvoicetitle());
                        ps.setString(5,invoiceBean.getContent());
                        ps.setString(6,invoiceBean.getSkuname());
                        ps.setString(7,invoiceBean.getInvoicetype());
                        ps.setString(8,invoiceBean.getOrgcode());
                        ps.setString(9,invoiceBean.getBankAccountNumber());
                        ps.setString(10,invoiceBean.getAddressTelephone());
                        ps.setString(11,invoiceBean.getRemark2());
                        ps.setString(12,invoiceBean.getFsid());
                        ps.setString(13,invoiceBean.getFsna());
                        ps.setString(14,invoiceBean.getRemark1());
                    }
                    @Override
                    public int getBatchSize() {
                        return list.size();
                    }
                });
    }

}
