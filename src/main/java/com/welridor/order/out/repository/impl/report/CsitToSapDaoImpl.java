/*
 * Reads CSIT sales rows through Spring JDBC, stores them as head rows in sap_so_head and numbered
 * lines in sap_so_detail (with sap_detail as a staging table), and reads them back shaped as the
 * imported Zrfc head and detail beans. Head queries return distinct whco and orid groups, or
 * shop-level groups with a chosen moid. Detail queries take a biid from the caller and copy it
 * into every line so the lines stay tied to that head. Each CSIT read has two overloads: one
 * limited to the last 50 days, one bound to a whco (and a shop code where used) and an inclusive
 * okdt range. Status methods read and set rsap, stat, sapno and rsdt by biid. The Zrfc readers
 * join sap_so_head back to its lines and to shop, shoptosto, inve and sap_dspriceview, so the head
 * and lines must be stored before they are called.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.api.interfaces.esb.domain.ZrfcSoCreateDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcSoCreateHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsEbelnSaleDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsEbelnSaleHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsGoodsmvtCreateSaleDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsGoodsmvtCreateSaleHead;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.report.CsitToSapBean;
import com.welridor.order.out.domain.report.CsitdeToSapBean;
import com.welridor.order.out.repository.interfaces.report.ICsitToSapDao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * 查询、添加CSIT订单
 */
@Repository
@DataRoute("wms02")
public class CsitToSapDaoImpl extends AbstractMorderRepositoryImpl<CsitToSapBean> implements ICsitToSapDao {

    /**
     * Returns one row per distinct whco and the orid of the whco row whose gco equals it. The rows
     * come from CSIT rows whose inve match (tyco = inse) has issap '1' and bgsm 'W'. Those inve
     * tests sit in the WHERE, so a CSIT row with no inve match is dropped even though the join is
     * a left join. A whco with no whco row still appears, with a null orid.
     */
    @Override
    public List<CsitToSapBean> getzcWhcoiswy() {
        RowMapper<CsitToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitToSapBean.class);
        // TIMESTAMPDIFF counts whole days and truncates. An okdt 50 days and 23 hours ago counts
        // as 50 and passes, while 51 days ago fails. An okdt in the future gives a negative count
        // and also passes.
        String sql = "select distinct a.whco,b.orid from csit a left join whco b on b.gco=a.whco left join inve c on c.tyco=a.inse where c.issap='1' " +
                "and TIMESTAMPDIFF(DAY,a.okdt,NOW())<=50 and c.bgsm = 'W'";
        List<CsitToSapBean> beans = this.getDatabase().query(sql, rowMapper);
        return beans;
    }

    /**
     * Same head query, bound to one whco and to okdt from starttime to endtime with both ends
     * included. The three arguments are passed in placeholder order: whco, starttime, endtime.
     */
    @Override
    public List<CsitToSapBean> getzcWhcoiswy(String whco, String starttime, String endtime) {
        RowMapper<CsitToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitToSapBean.class);
        String sql = "select distinct a.whco,b.orid from csit a left join whco b on b.gco=a.whco left join inve c on c.tyco=a.inse where c.issap='1' " +
                "and a.whco=? and a.okdt>=? and a.okdt<=? and c.bgsm = 'W'";
        List<CsitToSapBean> beans = this.getDatabase().query(sql, rowMapper, whco, starttime, endtime);
        return beans;
    }

    /**
     * Counterpart that keeps inve rows whose bgsm is not 'W'. A null bgsm makes != 'W' unknown in
     * SQL, so items with no bgsm fall into neither this set nor the 'W' set.
     */
    @Override
    public List<CsitToSapBean> getzcWhcoNoiswy() {
        RowMapper<CsitToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitToSapBean.class);
        String sql = "select distinct a.whco,b.orid from csit a left join whco b on b.gco=a.whco left join inve c on c.tyco=a.inse where c.issap='1' " +
                "and TIMESTAMPDIFF(DAY,a.okdt,NOW())<=50 and c.bgsm != 'W'";
        List<CsitToSapBean> beans = this.getDatabase().query(sql, rowMapper);
        return beans;
    }

    /**
     * Date-range form of the non-'W' head query for one whco.
     */
    @Override
    public List<CsitToSapBean> getzcWhcoNoiswy(String whco, String starttime, String endtime) {
        RowMapper<CsitToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitToSapBean.class);
        String sql = "select distinct a.whco,b.orid from csit a left join whco b on b.gco=a.whco left join inve c on c.tyco=a.inse where c.issap='1' " +
                "and a.whco=? and a.okdt>=? and a.okdt<=? and c.bgsm != 'W'";
        List<CsitToSapBean> beans = this.getDatabase().query(sql, rowMapper, whco, starttime, endtime);
        return beans;
    }


    /**
     * Consignment heads: CSIT rows with realordertype 'Consignsale' whose shopcode is in the
     * listed set. Rows are grouped by shopcode, whco and orid, and moid is always 'ZDS1'. The
     * aliases fsid and moid let BeanPropertyRowMapper fill the matching bean properties by name.
     */
    @Override
    public List<CsitToSapBean> getzkJsWhcoFsid() {
        RowMapper<CsitToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitToSapBean.class);
        String sql = "select distinct a.shopcode as fsid,a.whco,'ZDS1' AS moid,b.orid from csit a left join whco b on b.gco=a.whco left join inve c on c.tyco=a.inse where c.issap='1' " +
                "and a.shopcode in('10008083','10008669','10010871','10009768')  and TIMESTAMPDIFF(DAY,a.okdt,NOW())<=50 and  a.realordertype = 'Consignsale'";
        List<CsitToSapBean> beans = this.getDatabase().query(sql, rowMapper);
        return beans;
    }

    /**
     * Date-range form for one whco and one shop code. It does not limit the shop code to the
     * listed set, so any shop passed in is queried.
     */
    @Override
    public List<CsitToSapBean> getzkJsWhcoFsid(String whco, String fsid,String starttime,String endtime){
        RowMapper<CsitToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitToSapBean.class);
        String sql = "select distinct a.shopcode as fsid,a.whco,'ZDS1' AS moid,b.orid from csit a left join whco b on b.gco=a.whco left join inve c on c.tyco=a.inse where c.issap='1' " +
                "and a.whco=? and a.shopcode =?  and a.okdt>=? and a.okdt<=? and a.realordertype = 'Consignsale'";
        List<CsitToSapBean> beans = this.getDatabase().query(sql, rowMapper,whco,fsid,starttime,endtime);
        return beans;
    }

    /**
     * Heads for all other CSIT rows of the last 50 days, leaving out the one excluded shop code.
     * moid is chosen per row: 'LOR1' for 'Reissue' and 'ZDS1' otherwise. So one shop and whco can
     * give two heads, one per moid. A null realordertype is dropped, because the not in test is
     * unknown for null.
     */
    @Override
    public List<CsitToSapBean> getzknoJsWhcoFsid(){
        RowMapper<CsitToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitToSapBean.class);
        String sql = "select distinct a.shopcode as fsid,a.whco,case when a.realordertype != 'Reissue' then 'ZDS1' else 'LOR1' END AS moid,b.orid  from csit a " +
                "left join whco b on b.gco=a.whco left join inve c on c.tyco=a.inse where c.issap='1' and a.shopcode not in('10009698')  and TIMESTAMPDIFF(DAY,a.okdt,NOW())<=50 and a.realordertype not in('Consignsale') ";
        List<CsitToSapBean> beans = this.getDatabase().query(sql, rowMapper);
        return beans;
    }


    /**
     * Date-range form for one whco and shop code. Unlike the 50-day form, no shop code is excluded
     * here.
     */
    @Override
    public List<CsitToSapBean> getzknoJsWhcoFsid(String whco, String fsid,String starttime,String endtime){
        RowMapper<CsitToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitToSapBean.class);
        String sql = "select distinct a.shopcode as fsid,a.whco,case when a.realordertype != 'Reissue' then 'ZDS1' else 'LOR1' END AS moid,b.orid  from csit a " +
                "left join whco b on b.gco=a.whco left join inve c on c.tyco=a.inse where c.issap='1' and a.whco=? and a.shopcode=?  and a.okdt>=? and a.okdt<=? and a.realordertype not in('Consignsale') ";
        List<CsitToSapBean> beans = this.getDatabase().query(sql, rowMapper,whco,fsid,starttime,endtime);
        return beans;
    }


    /*****************************************************************************查询明细行*****************************************************************************/

    @Override
    public List<CsitdeToSapBean> getzcdetailiswy(String biid, String whco) {
        // Detail lines for one whco among 'W' items, excluding consignment rows. The biid is bound
        // first and echoed in every line. Rows are grouped by CSIT code and item gco. qty and
        // amount are not wrapped in an aggregate, so each group yields one line rather than a sum.
        RowMapper<CsitdeToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitdeToSapBean.class);
        // pric is amount divided by qty, cut (not rounded) to six decimals: amount 10 and qty 3
        // give 3.333333, and amount 2 and qty 3 give 0.666666. A qty of 0 makes MySQL's division
        // return null, so pric is null. The outer select only sorts by inco. Because the insert
        // methods number lines by list position, this order decides which roid each item gets when
        // the list is passed on unchanged.
        String sql = "select biid,inco,pric,qty,supr from ( select ? as biid,b.gco as inco,truncate(amount/qty,6) as pric,a.qty,a.amount as supr " +
                " from csit a left join inve b on b.tyco=a.inse where a.whco=? and b.issap='1' and TIMESTAMPDIFF(DAY,a.okdt,NOW())<=50  and a.realordertype not in('Consignsale') " +
                "and b.bgsm = 'W' group by a.code,b.gco ) det  order by inco asc ";
        List<CsitdeToSapBean> CsitdeToSapBeans = this.getDatabase().query(sql, rowMapper, biid, whco);
        return CsitdeToSapBeans;
    }

    /**
     * Date-range form of the 'W' detail query. Arguments bind in order: biid, whco, starttime,
     * endtime.
     */
    @Override
    public List<CsitdeToSapBean> getzcdetailiswy(String biid, String whco,String starttime,String endtime){
        RowMapper<CsitdeToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitdeToSapBean.class);
        String sql = "select biid,inco,pric,qty,supr from ( select ? as biid,b.gco as inco,truncate(amount/qty,6) as pric,a.qty,a.amount as supr " +
                " from csit a left join inve b on b.tyco=a.inse where a.whco=? and b.issap='1' and a.okdt>=? and a.okdt<=?  and a.realordertype not in('Consignsale') " +
                "and b.bgsm = 'W' group by a.code,b.gco ) det  order by inco asc";
        List<CsitdeToSapBean> CsitdeToSapBeans = this.getDatabase().query(sql, rowMapper, biid, whco, starttime, endtime);
        return CsitdeToSapBeans;
    }

    /**
     * Detail lines for non-'W' items of one whco over 50 days. It pairs with getzcWhcoNoiswy the
     * way getzcdetailiswy pairs with getzcWhcoiswy.
     */
    @Override
    public List<CsitdeToSapBean> getzcdetailnoiswy(String biid, String whco) {
        RowMapper<CsitdeToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitdeToSapBean.class);
        String sql = "select biid,inco,pric,qty,supr from ( select ? as biid,b.gco as inco,truncate(amount/qty,6) as pric,a.qty,a.amount as supr " +
                " from csit a left join inve b on b.tyco=a.inse where a.whco=? and b.issap='1' and TIMESTAMPDIFF(DAY,a.okdt,NOW())<=50 " +
                " and a.realordertype not in('Consignsale') and b.bgsm != 'W' group by a.code,b.gco ) det  order by inco asc";
        List<CsitdeToSapBean> CsitdeToSapBeans = this.getDatabase().query(sql, rowMapper, biid, whco);
        return CsitdeToSapBeans;
    }

    /**
     * Date-range form of the non-'W' detail query, with the same argument order as its 'W'
     * counterpart.
     */
    @Override
    public List<CsitdeToSapBean> getzcdetailnoiswy(String biid, String whco,String starttime,String endtime) {
        RowMapper<CsitdeToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitdeToSapBean.class);
        String sql = "select biid,inco,pric,qty,supr from ( select ? as biid,b.gco as inco,truncate(amount/qty,6) as pric,a.qty,a.amount as supr " +
                " from csit a left join inve b on b.tyco=a.inse where a.whco=? and b.issap='1' and a.okdt>=? and a.okdt<=?  and a.realordertype not in('Consignsale') " +
                "and b.bgsm != 'W' group by a.code,b.gco ) det  order by inco asc";
        List<CsitdeToSapBean> CsitdeToSapBeans = this.getDatabase().query(sql, rowMapper, biid, whco, starttime, endtime);
        return CsitdeToSapBeans;
    }


    /**
     * Consignment lines for one shop code and whco, with no bgsm test. Rows are grouped by code
     * and inse instead of code and gco. Arguments bind as biid, then shco for shopcode, then whco.
     */
    @Override
    public List<CsitdeToSapBean> getzkJsdetail(String biid,String shco,String whco){
        RowMapper<CsitdeToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitdeToSapBean.class);
        String sql = "select biid,inco,pric,qty,supr from ( select ? as biid,b.gco as inco,truncate(amount/qty,6) as pric,a.qty,a.amount as supr from csit a left join inve b on b.tyco=a.inse " +
                "where a.shopcode=? and a.whco=? and b.issap='1' and TIMESTAMPDIFF(DAY,a.okdt,NOW())<=50  and a.realordertype ='Consignsale' group by a.code,a.inse ) det order by inco asc";
        List<CsitdeToSapBean> CsitdeToSapBeans = this.getDatabase().query(sql, rowMapper, biid, shco, whco);
        return CsitdeToSapBeans;
    }

    /**
     * Date-range form of the consignment detail query. Arguments bind as biid, shco, whco,
     * starttime, endtime.
     */
    @Override
    public List<CsitdeToSapBean> getzkJsdetail(String biid,String shco,String whco,String starttime,String endtime){
        RowMapper<CsitdeToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitdeToSapBean.class);
        String sql = "select biid,inco,pric,qty,supr from ( select ? as biid,b.gco as inco,truncate(amount/qty,6) as pric,a.qty,a.amount as supr from csit a left join inve b on b.tyco=a.inse " +
                "where a.shopcode=? and a.whco=? and b.issap='1' and a.okdt>=? and a.okdt<=? and a.realordertype ='Consignsale' group by a.code,a.inse ) det order by inco asc";
        List<CsitdeToSapBean> CsitdeToSapBeans = this.getDatabase().query(sql, rowMapper, biid, shco, whco, starttime,endtime);
        return CsitdeToSapBeans;
    }

    /**
     * Lines for the 'ZDS1' heads of getzknoJsWhcoFsid. Both 'Reissue' and 'Consignsale' rows are
     * left out; the 'Reissue' rows are the ones getlydetail returns for 'LOR1' heads.
     */
    @Override
    public List<CsitdeToSapBean> getzknoJsdetail(String biid,String shco,String whco){
        RowMapper<CsitdeToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitdeToSapBean.class);
        String sql = "select biid,inco,pric,qty,supr from ( select ? as biid,b.gco as inco,truncate(amount/qty,6) as pric,a.qty,a.amount as supr " +
                " from csit a left join inve b on b.tyco=a.inse where b.issap='1' and a.shopcode=? and a.whco=? and TIMESTAMPDIFF(DAY,a.okdt,NOW())<=50 " +
                "and a.realordertype not in('Reissue','Consignsale') group by a.code,a.inse) det order by inco asc ";
        List<CsitdeToSapBean> CsitdeToSapBeans = this.getDatabase().query(sql, rowMapper, biid, shco, whco);
        return CsitdeToSapBeans;
    }

    /**
     * Date-range form of the non-consignment detail query.
     */
    @Override
    public List<CsitdeToSapBean> getzknoJsdetail(String biid,String shco,String whco,String starttime,String endtime){
        RowMapper<CsitdeToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitdeToSapBean.class);
        String sql = "select biid,inco,pric,qty,supr from ( select ? as biid,b.gco as inco,truncate(amount/qty,6) as pric,a.qty,a.amount as supr " +
                " from csit a left join inve b on b.tyco=a.inse where b.issap='1' and a.shopcode=? and a.whco=? and a.okdt>=? and a.okdt<=?  " +
                "and a.realordertype not in('Reissue','Consignsale') group by a.code,a.inse) det order by inco asc ";
        List<CsitdeToSapBean> CsitdeToSapBeans = this.getDatabase().query(sql, rowMapper, biid, shco, whco, starttime,endtime);
        return CsitdeToSapBeans;
    }
    

    /**
     * Lines for 'Reissue' rows of one shop and whco. This query has no outer select, so its lines
     * are not sorted by inco and line numbers follow the order the database returns. It adds an
     * empty Package column, which the row mapper fills only if the bean has a matching property.
     */
    @Override
    public List<CsitdeToSapBean> getlydetail(String biid, String shco, String whco) {
        RowMapper<CsitdeToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitdeToSapBean.class);

        String sql = "select ? as biid,b.gco as inco,truncate(amount/qty,6) as pric,a.qty,a.amount as supr,'' as Package from csit a left join inve b on b.tyco=a.inse " +
                "where b.issap='1' and a.shopcode=? and a.whco=?  and TIMESTAMPDIFF(DAY,a.okdt,NOW())<=50 and a.realordertype = 'Reissue' and a.realordertype != 'Consignsale' group by a.code,a.inse";
        List<CsitdeToSapBean> CsitdeToSapBeans = this.getDatabase().query(sql, rowMapper, biid, shco, whco);
        return CsitdeToSapBeans;
    }

    /**
     * Date-range form of the 'Reissue' detail query. Arguments bind in order: biid, shco, whco,
     * starttime, endtime.
     */
    @Override
    public List<CsitdeToSapBean> getlydetail(String biid, String shco, String whco,String starttime,String endtime){
        RowMapper<CsitdeToSapBean> rowMapper = new BeanPropertyRowMapper<>(CsitdeToSapBean.class);

        String sql = "select ? as biid,b.gco as inco,truncate(amount/qty,6) as pric,a.qty,a.amount as supr,'' as Package from csit a left join inve b on b.tyco=a.inse " +
                "where b.issap='1' and a.shopcode=? and a.whco=?  and a.okdt>=? and a.okdt<=? and a.realordertype = 'Reissue' and a.realordertype != 'Consignsale' group by a.code,a.inse";
        List<CsitdeToSapBean> CsitdeToSapBeans = this.getDatabase().query(sql, rowMapper, biid, shco, whco, starttime,endtime);
        return CsitdeToSapBeans;
    }

    /**
     * Inserts one sap_so_head row per bean in one JDBC batch. setValues is called for i from 0 to
     * size minus 1, and an empty list inserts nothing. rsap and ryti start at '0'. findrsap looks
     * for rsap '1', which only updatestat_sapno sets.
     */
    @Override
    public void addSap_hard(final List<CsitToSapBean> list) {
        String sql = "insert into sap_so_head(biid,whco,orid,crdt,chdt,crus,fsid,moid,rsap,rema,ryti,iswy,ppdt) " +
                " values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
        this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {

            public void setValues(PreparedStatement ps, int i) throws SQLException {

                CsitToSapBean bean = list.get(i);
                ps.setString(1, bean.getBiid());
                ps.setString(2, bean.getWhco());
                ps.setString(3, bean.getOrid());
                // crdt and chdt each take the current date-time string from their own call.
                // getObmaToSap_ly later formats crdt as its DOC_DATE.
                ps.setString(4, UtilDateTime.getNowStringDateTime());
                ps.setString(5, UtilDateTime.getNowStringDateTime());
                ps.setString(6, "SYS");
                // fsid is always this fixed code; a fsid held on the bean is not written. The shop
                // joins in the readers use this stored value.
                ps.setString(7, "88888888");
                ps.setString(8, bean.getMoid());
                ps.setString(9, "0");
                // rema is stored with today's date string in front. A null rema becomes the date
                // followed by the text null, by Java string concatenation. The readers send this
                // column as HEADER_TXT, HEADR_TEXT, ADR or ITEM_TEXT.
                ps.setString(10, UtilDateTime.getNowStringDate() + bean.getRema());
                ps.setString(11, "0");
                ps.setString(12, bean.getIswy());
                ps.setString(13, bean.getPpdt());
            }

            public int getBatchSize() {
                return list.size();
            }
        });
    }



    /**
     * Stages lines in sap_detail with bath fixed to '2009'. Lines are numbered by their position
     * in this list, so a list holding lines of several biids is numbered straight through, not
     * restarted per biid.
     */
    @Override
    public void adddetail_new(final List<CsitdeToSapBean> list) {
        String sql = "insert into sap_detail(biid,roid,inco,pric,qty,supr,bath) " +
                " values(?,?,?,?,?,?,?)";
        this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {

            public void setValues(PreparedStatement ps, int i) throws SQLException {

                CsitdeToSapBean bean = list.get(i);
                // roid is the 1-based position padded to five digits: i = 0 gives '000001', cut to
                // '00001', and i = 41 gives '0000042', cut to '00042'. From position 100000 on,
                // only the last five digits remain, so 100000 gives '00000'.
                String roid = "00000" + String.valueOf(i + 1);
                roid = roid.substring(roid.length() - 5);
                ps.setString(1, bean.getBiid());
                ps.setString(2, roid);
                ps.setString(3, bean.getInco());
                ps.setBigDecimal(4, bean.getPric());
                ps.setBigDecimal(5, bean.getQty());
                ps.setBigDecimal(6, bean.getSupr());
                ps.setString(7, "2009");
            }

            public int getBatchSize() {
                return list.size();
            }
        });
    }


    /**
     * Reads staged lines with id above minid and at most maxid. Windows such as (0,100] and
     * (100,200] therefore cover each id exactly once. Columns of select * with no matching bean
     * property are ignored by the mapper.
     */
    @Override
    public List<CsitdeToSapBean> finddetail_new(int minid, int maxid) {
        RowMapper<CsitdeToSapBean> rowMapper = new BeanPropertyRowMapper<CsitdeToSapBean>(CsitdeToSapBean.class);
        String sql = "select * from sap_detail where ?<id and id <=?";
        List<CsitdeToSapBean> CsitdeToSapBeans = this.getDatabase().query(sql, rowMapper, minid, maxid);
        return CsitdeToSapBeans;
    }


    /**
     * Writes lines into sap_so_detail. Unlike adddetail_new, bath comes from each bean. roid is
     * recomputed from list position, so a roid already held by beans read back through
     * finddetail_new is replaced.
     */
    @Override
    public void addSap_detail(final List<CsitdeToSapBean> list) {
        String sql = "insert into sap_so_detail(biid,roid,inco,pric,qty,supr,bath) " +
                " values(?,?,?,?,?,?,?)";
        this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {

            public void setValues(PreparedStatement ps, int i) throws SQLException {

                CsitdeToSapBean bean = list.get(i);
                String roid = "00000" + String.valueOf(i + 1);
                roid = roid.substring(roid.length() - 5);
                ps.setString(1, bean.getBiid());
                ps.setString(2, roid);
                ps.setString(3, bean.getInco());
                ps.setBigDecimal(4, bean.getPric());
                ps.setBigDecimal(5, bean.getQty());
                ps.setBigDecimal(6, bean.getSupr());
                ps.setString(7, bean.getBath());
            }

            public int getBatchSize() {
                return list.size();
            }
        });
    }

    /**
     * 清空表
     */
    @Override
    public void emptydetail_new() {
        // In MySQL, TRUNCATE TABLE commits implicitly, so it cannot be rolled back with a
        // surrounding transaction. Only a negative count raises the error; a count of 0 passes.
        int i = this.getDatabase().update("truncate table sap_detail");
        if (i < 0)
            throw new RuntimeException("清空临时表失败!");
    }

    @Override
    public void addHead(CsitToSapBean mbean) {

    }

    @Override
    public void updateHead(CsitToSapBean mbean) {

    }

    /**
     * The query matches only when the head exists and rsap is '1'. This holds after
     * updatestat_sapno; rows from addSap_hard start at '0', and update_sapno leaves rsap as it is.
     */
    @Override
    public boolean findrsap(String biid) {
        String sql = "select 1 from sap_so_head where biid=? and rsap='1'";
        boolean b = exists(sql, biid);
        return b;
    }

    /**
     * Runs the same query as findrsap.
     */
    @Override
    public boolean findrsap_ly(String biid) {
        String sql = "select 1 from sap_so_head where biid=? and rsap='1'";
        boolean b = exists(sql, biid);
        return b;
    }


    /**
     * Checks for stat '10', which updatestat writes.
     */
    @Override
    public boolean findbiid(String biid) {
        String sql = "select 1 from sap_so_head where biid=? and stat='10'";
        boolean b = exists(sql, biid);
        return b;
    }

    /**
     * An unknown biid updates no row and raises the error, so the caller does not go on as if the
     * status had changed.
     */
    @Override
    public void updatestat(String biid) {
        String sql = "update sap_so_head set stat='10' where biid=? ";
        int row = this.getDatabase().update(sql, biid);
        if (row < 1)
            throw new RuntimeException("修改状态失败！");
    }

    /**
     * Reads the stored head back with the coid of the shop whose gco equals the head's fsid.
     * Because of the left join, a missing shop leaves coid null instead of dropping the head.
     */
    @Override
    public CsitToSapBean getMbeanByBiid(String biid) {
        RowMapper<CsitToSapBean> rowMapper = new BeanPropertyRowMapper<CsitToSapBean>(CsitToSapBean.class);
        String sql = "select a.biid,a.whco,a.moid,a.fsid,b.coid,a.sapno from sap_so_head a  left join shop b on b.gco=a.fsid where biid=?";
        // queryForObject answers null when the biid matches no row and throws on more than one.
        CsitToSapBean mbean = this.getDatabase().queryForObject(sql, rowMapper, biid);
        return mbean;
    }

    /**
     * Sales-order head for one biid. Aliases name the ZrfcSoCreateHead properties the mapper
     * fills. KUNNR and KUNNR1 both take fsid. shoptosto columns pass through IFNULL, so a whco
     * with no shoptosto row yields empty strings. Shop columns such as COID, VKORG and VTWEG stay
     * null when no shop matches. AUGRU is always empty.
     */
    @Override
    public ZrfcSoCreateHead getObmaToSap_hx_zk(String biid) {
        RowMapper<ZrfcSoCreateHead> rowMapper = new BeanPropertyRowMapper<ZrfcSoCreateHead>(ZrfcSoCreateHead.class);
        String sql = "select a.biid as BSTKD,a.moid as HEAD_TYPE,b.coid as COID,b.soid as VKORG," +
                "a.fsid as KUNNR, a.fsid as KUNNR1,b.quid as VTWEG,IFNULL(c.sapstona,'') as EXT08," +
                "IFNULL(c.shipcon,'') as EXT09, IFNULL(c.sendcon,'') as EXT10,IFNULL(c.sendstoc,'') as EXT11," +
                "IFNULL(c.progroup,'') as SPART, a.rema as ADR,'' as AUGRU," +
                "IFNULL(c.shipaddr,'') as SHIP_COND from sap_so_head a " +
                "left join shop b on b.gco=a.fsid " +
                "left join shoptosto c on c.sapsto=a.whco " +
                "where a.biid=?";
        ZrfcSoCreateHead mbean = this.getDatabase().queryForObject(sql, rowMapper, biid);
        return mbean;
    }

    /**
     * Sales-order lines for one head, limited to the coid passed in. KBETR1 carries the stored
     * supr, the line amount, not pric. If sap_dspriceview holds several rows for one asco and
     * coid, the line is repeated once per row. ITEM_CATEG is always 'ZOR1'.
     */
    @Override
    public List<ZrfcSoCreateDetail> getOudeToSap_hx_zk_fsid(String biid, String coid) {
        RowMapper<ZrfcSoCreateDetail> rowMapper = new BeanPropertyRowMapper<ZrfcSoCreateDetail>(ZrfcSoCreateDetail.class);
        // POSNR is roid times ten, padded to six digits: roid '00003' is read as 3, so 30 gives
        // '000030', and '00012' gives '000120'. WERKS maps coid 6000 to 6004 and 8000 to 8004, and
        // keeps 6900 or any other coid. LGORT is '8018' for coid 6900 and '8031' otherwise. ETDAT
        // is today's date as yyyyMMdd.
        String sql = "select LPAD(b.roid*10,6,'0') as POSNR,"
                + "a.biid as BSTKD,e.asco as MATNR,b.qty as KWMENG,b.supr as KBETR1,"
                + " DATE_FORMAT(NOW(),'%Y%m%d')as ETDAT, CASE WHEN s.coid='6900' THEN '6900' WHEN s.coid='6000'"
                + " THEN '6004' WHEN s.coid='8000' THEN '8004' else s.coid end as WERKS, CASE WHEN s.coid='6900' THEN '8018' else '8031" +
                "' end as LGORT,"
                + "'ZOR1' as ITEM_CATEG "
                + "from sap_so_head a left join sap_so_detail b on b.biid=a.biid "
                + "left join sap_waho c on c.waid=a.whco  "
                + "left join inve e on e.gco=b.inco "
                + "left join sap_dspriceview s on e.asco = s.asco "
                + "where a.biid =? and s.coid=?";
        List<ZrfcSoCreateDetail> beans = this.getDatabase().query(sql, rowMapper, biid, coid);
        return beans;
    }

    /**
     * Per-line example: pric 12.5 gives KBETR1 12.5, category ZOR1 and a null KBETR. pric 0 gives
     * a null KBETR1, category ZZPI and KBETR from prival. A null pric fails both tests, giving
     * category ZZPI with both KBETR1 and KBETR null.
     */
    @Override
    public List<ZrfcSoCreateDetail> getOudeToSap_hx_zk_nofsid(String biid, String coid) {
        RowMapper<ZrfcSoCreateDetail> rowMapper = new BeanPropertyRowMapper<ZrfcSoCreateDetail>(ZrfcSoCreateDetail.class);
        // KBETR1 and the ZOR1 category are filled only when the line price is above zero,
        // otherwise KBETR1 is null and the category is ZZPI. KBETR then carries prival from
        // sap_dspriceview. Prices are compared with the string '0'. As in the fsid variant,
        // s.coid=? drops lines that have no price-list row for the coid.
        String sql = "select LPAD(b.roid*10,6,'0') as POSNR,"
                + "a.biid as BSTKD,e.asco as MATNR, b.qty as KWMENG, DATE_FORMAT(NOW(),'%Y%m%d')as ETDAT," +
                " CASE WHEN d.coid='6900' THEN '6900' WHEN s.coid='6000' THEN '6004' WHEN s.coid='8000' THEN '8004' " +
                "else d.coid end as WERKS,"
                + " CASE WHEN a.whco='WJ1' THEN '8031' else '8031' end as LGORT,"
                + " CASE WHEN b.pric>'0' THEN b.pric END as KBETR1, CASE WHEN b.pric>'0' THEN 'ZOR1' else 'ZZPI' END as ITEM_CATEG,"
                + " CASE WHEN b.pric<='0' THEN s.prival END as KBETR "
                + "from sap_so_head a "
                + "left join sap_so_detail b on b.biid=a.biid "
                + "left join inve e on e.gco=b.inco "
                + "left join sap_dspriceview s on e.asco = s.asco "
                + "left join shop d on d.gco=a.fsid "
                + "where a.biid =? and s.coid=?";
        List<ZrfcSoCreateDetail> beans = this.getDatabase().query(sql, rowMapper, biid, coid);
        return beans;
    }

    /**
     * Goods-movement head. GM_CODE is '03', DOC_DATE and PSTNG_DATE are both today as yyyyMMdd,
     * and LFSNR is the biid. HEADER_TXT is the date-prefixed rema written by addSap_hard. The EXT
     * fields fall back to empty strings when no shoptosto row matches.
     */
    @Override
    public ZrfcWmsGoodsmvtCreateSaleHead getObmaToSap_hx_ly_coid(String biid) {
        RowMapper<ZrfcWmsGoodsmvtCreateSaleHead> rowMapper = new BeanPropertyRowMapper<ZrfcWmsGoodsmvtCreateSaleHead>(ZrfcWmsGoodsmvtCreateSaleHead.class);
        String sql = "select '03' as GM_CODE,DATE_FORMAT(NOW(),'%Y%m%d') as DOC_DATE," +
                "DATE_FORMAT(NOW(),'%Y%m%d') as PSTNG_DATE, a.biid as LFSNR," +
                "a.rema as HEADER_TXT,'DSWMS' as PR_UNAME," +
                "IFNULL(c.sapstona,'') as EXT08,IFNULL(c.shipcon,'') as EXT09, IFNULL(c.sendcon,'') as EXT10," +
                "IFNULL(c.sendstoc,'') as EXT11 from sap_so_head a left join shoptosto c on c.sapsto=a.whco " +
                "where a.biid=?";
        ZrfcWmsGoodsmvtCreateSaleHead mbean = this.getDatabase().queryForObject(sql, rowMapper, biid);
        return mbean;
    }

    /**
     * Goods-movement lines, filled by hand in a RowCallbackHandler so plant and storage location
     * can be mapped in Java. processRow runs once per result row. A head with no lines still gives
     * one row through the left join, with null material and quantity, while an unknown biid gives
     * an empty list. unit is 'M' only for bgsm 'T' items whose rema contains the fixed pattern.
     * dpmc is the first ten characters of the shop's gna.
     */
    @Override
    public List<ZrfcWmsGoodsmvtCreateSaleDetail> getOudeToSap_hx_ly_coid(String biid) {
        String sql = "select e.asco,d.coid,b.qty,a.whco, case when e.bgsm='T' and e.rema like '%灯带%' "
                + "then 'M' else '' end as unit,d.moty,a.biid,LEFT(d.gna,10) as dpmc,d.loid "
                + "from sap_so_head a "
                + " left join sap_so_detail b on a.biid=b.biid "
                + "left join shop d on d.gco=a.fsid "
                + "left join inve e on e.gco=b.inco "
                + "where a.biid=?";
        List<ZrfcWmsGoodsmvtCreateSaleDetail> list = new ArrayList<>();
        RowCallbackHandler rch = new RowCallbackHandler() {
            public void processRow(ResultSet rs) throws SQLException {
                ZrfcWmsGoodsmvtCreateSaleDetail detail = new ZrfcWmsGoodsmvtCreateSaleDetail();
                // Plant mapping: 6000 becomes 6004 and 8000 becomes 8004. Any other coid, such as
                // 6900 or a null for a missing shop, is copied as read.
                String coid = rs.getString("coid");
                detail.setMATERIAL(rs.getString("asco"));
                if ("6000".equals(coid)) {
                    detail.setPLANT("6004");
                } else if ("8000".equals(coid)) {
                    detail.setPLANT("8004");
                } else {
                    detail.setPLANT(rs.getString("coid"));
                }
                // The storage location depends only on whco: 'WJ1' gives 8031, and any other whco,
                // including null, gives 3011.
                if ("WJ1".equals(rs.getString("whco"))) {
                    detail.setSTGE_LOC("8031");
                } else {
                    detail.setSTGE_LOC("3011");
                }
                detail.setENTRY_UOM(rs.getString("unit"));
                detail.setMOVE_TYPE(rs.getString("moty"));
                detail.setENTRY_QNT(rs.getString("qty"));
                detail.setLFSNR(rs.getString("biid"));
                detail.setBATCH("2009");
                detail.setCOSTCENTER(rs.getString("loid"));
                detail.setGR_RCPT(rs.getString("dpmc"));
                list.add(detail);
            }
        };
        this.getDatabase().query(sql, rch, biid);
        return list;
    }


    /**
     * Purchase-order head. DOC_TYPE 'NB', VENDOR '6900' and PUR_GROUP '204' are fixed. COMP_CODE
     * and PURCH_ORG come from the shop matched on fsid. CHARG and LGPBE come from shoptosto
     * without IFNULL, so they are null when no row matches.
     */
    @Override
    public ZrfcWmsEbelnSaleHead getObmaToSap_hx_ly_nocoid(String biid) {
        RowMapper<ZrfcWmsEbelnSaleHead> rowMapper = new BeanPropertyRowMapper<ZrfcWmsEbelnSaleHead>(ZrfcWmsEbelnSaleHead.class);
        String sql = "select a.biid as BILLNO,b.coid as COMP_CODE," +
                "'NB' as DOC_TYPE,'6900'as VENDOR,b.poid as PURCH_ORG," +
                " '204' as PUR_GROUP,a.rema as HEADR_TEXT," +
                "c.disorg as CHARG,c.discan as LGPBE from sap_so_head a " +
                "left join shop b on b.gco=a.fsid " +
                "left join shoptosto c on c.sapsto=a.whco " +
                "where a.biid=?";
        ZrfcWmsEbelnSaleHead head = this.getDatabase().queryForObject(sql, rowMapper, biid);
        return head;
    }

    /**
     * Purchase-order lines. For bgsm 'T' items whose rema matches the pattern, qty is divided by
     * the item's oupa: qty 10 with oupa 4 gives 2.5, and oupa 0 gives null in MySQL. All other
     * lines keep the stored qty. PO_ITEM uses the same roid times ten padding as POSNR.
     */
    @Override
    public List<ZrfcWmsEbelnSaleDetail> getOudeToSap_hx_ly_nocoid(String biid) {
        String sql = "select a.whco,a.biid,LPAD(b.roid*10,6,'0') as PO_ITEM," +
                "a.fsid,e.asco,d.coid, case when e.bgsm='T' and e.rema like '%灯带%' then b.qty/e.oupa else b.qty end as qty, d.moty," +
				"a.biid,d.gna,d.loid,f.sapstona  " +
                "from sap_so_head a" +
                " left join sap_so_detail b on a.biid=b.biid " +
                "left join shop d on d.gco=a.fsid " +
                "left join inve e on e.gco=b.inco " +
                "left join shoptosto f on f.sapsto=a.whco  " +
                "where a.biid=?";
        List<ZrfcWmsEbelnSaleDetail> list = new ArrayList<>();
        RowCallbackHandler rch = new RowCallbackHandler() {
            public void processRow(ResultSet rs) throws SQLException {
                ZrfcWmsEbelnSaleDetail detail = new ZrfcWmsEbelnSaleDetail();
                detail.setBILLNO(rs.getString("biid"));
                detail.setPO_ITEM(rs.getString("PO_ITEM"));
                detail.setMATERIAL(rs.getString("asco"));
                String coid = rs.getString("coid");
                detail.setMATERIAL(rs.getString("asco"));
                if ("6000".equals(coid)) {
                    detail.setPLANT("6004");
                } else if ("8000".equals(coid)) {
                    detail.setPLANT("8004");
                } else {
                    detail.setPLANT(rs.getString("coid"));
                }
                // STGE_LOC is always 8031 and PLANT2 always 6900. LGPBE2 is 3011 only for whco
                // 'GD1' and 8018 for any other whco.
                detail.setSTGE_LOC("8031");
                detail.setPREQ_NAME(rs.getString("fsid"));
                detail.setQUANTITY(rs.getString("qty"));
                detail.setPLANT2("6900");
                detail.setITEM_TEXT(rs.getString("sapstona"));
                if ("GD1".equals(rs.getString("whco"))) {
                    detail.setLGPBE2("3011");
                } else {
                    detail.setLGPBE2("8018");
                }
                list.add(detail);
            }
        };
        this.getDatabase().query(sql, rch, biid);
        return list;
    }

    /**
     * Differs from getObmaToSap_hx_ly_coid in its dates: DOC_DATE is the head's crdt formatted as
     * yyyyMMdd, while PSTNG_DATE is today. It carries no shoptosto fields.
     */
    @Override
    public ZrfcWmsGoodsmvtCreateSaleHead getObmaToSap_ly(String biid) {
        RowMapper<ZrfcWmsGoodsmvtCreateSaleHead> rowMapper = new BeanPropertyRowMapper<ZrfcWmsGoodsmvtCreateSaleHead>(ZrfcWmsGoodsmvtCreateSaleHead.class);
        String sql = "select biid as LFSNR,DATE_FORMAT(crdt,'%Y%m%d') as DOC_DATE, DATE_FORMAT(NOW(),'%Y%m%d') as PSTNG_DATE," +
                "rema as HEADER_TXT,'DSWMS' as PR_UNAME," +
                "'03' as GM_CODE from sap_so_head where biid =?";
        ZrfcWmsGoodsmvtCreateSaleHead bean = this.getDatabase().queryForObject(sql, rowMapper, biid);
        return bean;
    }

    /**
     * Goods-movement lines whose storage location depends on whco and the shop's raw coid. WJ1
     * with 6900 gives 8018, WJ1 with any other coid gives 8031, and another whco with 6900 gives
     * 3011; everything else gives 8031. The test uses the raw coid, so coid 6000 gets plant 6004
     * and location 8031. BATCH is always empty.
     */
    @Override
    public List<ZrfcWmsGoodsmvtCreateSaleDetail> getOudeToSap_ly(String biid) {
        String sql = "select e.asco as MATERIAL,d.coid,b.qty,case when e.bgsm='T' and e.rema " +
                "like '%灯带%' then 'M' else '' end as unit, d.moty,a.biid,LEFT(d.gna,10) as dpmc,d.loid,f.stocaddr,a.whco " +
                "from sap_so_head a  left join sap_so_detail b on a.biid=b.biid left join shop d on d.gco=a.fsid " +
                "left join inve e on e.gco=b.inco left join shoptosto f on f.sapsto=a.whco where a.biid=?";
        List<ZrfcWmsGoodsmvtCreateSaleDetail> list = new ArrayList<>();
        RowCallbackHandler rch = new RowCallbackHandler() {
            public void processRow(ResultSet rs) throws SQLException {
                ZrfcWmsGoodsmvtCreateSaleDetail detail = new ZrfcWmsGoodsmvtCreateSaleDetail();
                detail.setMATERIAL(rs.getString("MATERIAL"));
                String coid = rs.getString("coid");
                if ("6000".equals(coid)) {
                    detail.setPLANT("6004");
                } else if ("8000".equals(coid)) {
                    detail.setPLANT("8004");
                } else {
                    detail.setPLANT(rs.getString("coid"));
                }
                if ("WJ1".equals(rs.getString("whco"))) {
                    if ("6900".equals(rs.getString("coid"))) {
                        detail.setSTGE_LOC("8018");
                    } else {
                        detail.setSTGE_LOC("8031");
                    }
                } else {
                    if ("6900".equals(rs.getString("coid"))) {
                        detail.setSTGE_LOC("3011");
                    } else {
                        detail.setSTGE_LOC("8031");
                    }
                }
                detail.setENTRY_UOM(rs.getString("unit"));
                detail.setMOVE_TYPE(rs.getString("moty"));
                detail.setENTRY_QNT(rs.getString("qty"));
                detail.setLFSNR(rs.getString("biid"));
                detail.setBATCH("");
                detail.setCOSTCENTER(rs.getString("loid"));
                detail.setGR_RCPT(rs.getString("dpmc"));
                list.add(detail);
            }
        };
        this.getDatabase().query(sql, rch, biid);
        return list;
    }


    /**
     * Returns the asco of each line of the head whose item has no sap_dspriceview row for the coid
     * with pric above zero; an empty list means every line is priced. The plain join drops lines
     * whose inco matches no inve row, so those are never reported. An asco on two lines appears
     * twice. If the subquery yields any null asco, NOT IN is unknown for every row and the list
     * comes back empty.
     */
    @Override
    public List<String> findnosappric(String biid, String coid) {
        String sql = "select e.asco from sap_so_detail a join inve e on e.gco=a.inco where a.biid=? and e.asco not in(select asco from sap_dspriceview where coid=? and pric>0)";
        List<String> asco = this.getDatabase().queryForList(sql, String.class, biid, coid);
        return asco;
    }

    /**
     * Marks the head as answered: rsap becomes '1', sapno is stored and rsdt takes the database's
     * NOW(). findrsap reads this rsap. An unknown biid updates nothing and raises the error.
     */
    @Override
    public void updatestat_sapno(String biid, String sapno) {
        String sql = "update sap_so_head set rsap='1',sapno=?,rsdt=NOW() where biid=? ";
        int row = this.getDatabase().update(sql, sapno, biid);
        if (row < 1) throw new RuntimeException("修改状态失败！");
    }

    /**
     * Stores sapno and rsdt but leaves rsap unchanged, so findrsap keeps its earlier answer.
     */
    @Override
    public void update_sapno(String biid, String sapno) {
        String sql = "update sap_so_head set sapno=?,rsdt=NOW() where biid=? ";
        int row = this.getDatabase().update(sql, sapno, biid);
        if (row < 1) throw new RuntimeException("修改状态失败！");
    }

    /**
     * Fills one head object in Java. Each row overwrites the same object, and an unknown biid
     * returns a new, unfilled object instead of null. The fixed VENDOR and PURCH_ORG columns of
     * the query are not read, because those values are chosen from iswy.
     */
    @Override
    public ZrfcWmsEbelnSaleHead getObmaToSap_zc(String biid) {
        String sql = "select a.biid as BILLNO,b.coid as COMP_CODE," +
                "'NB' as DOC_TYPE,'6900'as VENDOR,b.poid as PURCH_ORG," +
                " '204' as PUR_GROUP,a.rema as HEADR_TEXT," +
                "c.disorg as CHARG,c.discan as LGPBE,a.iswy from sap_so_head a " +
                "left join shop b on b.gco=a.fsid " +
                "left join shoptosto c on c.sapsto=a.whco " +
                "where a.biid=?";
        ZrfcWmsEbelnSaleHead head = new ZrfcWmsEbelnSaleHead();
        RowCallbackHandler rch = new RowCallbackHandler() {
            public void processRow(ResultSet rs) throws SQLException {
                head.setBILLNO(rs.getString("BILLNO"));
                head.setCOMP_CODE(rs.getString("COMP_CODE"));
                head.setDOC_TYPE("NB");
                String iswy = rs.getString("iswy");
                // iswy is the value addSap_hard stored from the bean. '0' gives VENDOR 6000 and
                // PURCH_ORG 1015, and any other value, including null, gives 1174 and 1039.
                if ("0".equals(iswy)) {
                    head.setVENDOR("6000");
                    head.setPURCH_ORG("1015");
                } else {
                    head.setVENDOR("1174");
                    head.setPURCH_ORG("1039");
                }
                head.setPUR_GROUP("204");
                head.setHEADR_TEXT(rs.getString("HEADR_TEXT"));
                head.setCHARG(rs.getString("CHARG"));
                head.setLGPBE(rs.getString("LGPBE"));
            }
        };
        this.getDatabase().query(sql, rch, biid);
        return head;
    }

    /**
     * Purchase-order lines with PLANT fixed at 6900 and ITEM_TEXT taken from the head's rema.
     * PO_ITEM is roid times ten padded to six digits, so roid '00005' gives '000050'.
     */
    @Override
    public List<ZrfcWmsEbelnSaleDetail> getOudeToSap_zc(String biid) {
        String sql = "select a.biid as BILLNO,LPAD(d.roid*10,6,'0') as PO_ITEM,b.coid as COMP_CODE," +
                "'NB' as DOC_TYPE,'6900'as VENDOR,b.poid as PURCH_ORG, d.qty,a.fsid,'204' as PUR_GROUP,a.rema as HEADR_TEXT," +
                "c.disorg as CHARG,c.discan as LGPBE,a.iswy,a.whco,i.asco from sap_so_head a  " +
                "left join shop b on b.gco=a.fsid " +
                "left join shoptosto c on c.sapsto=a.whco " +
                "left join sap_so_detail d on d.biid=a.biid " +
                "left join inve i on i.gco=d.inco " +
                "where a.biid=?";
        List<ZrfcWmsEbelnSaleDetail> list = new ArrayList<>();
        RowCallbackHandler rch = new RowCallbackHandler() {
            public void processRow(ResultSet rs) throws SQLException {
                ZrfcWmsEbelnSaleDetail detail = new ZrfcWmsEbelnSaleDetail();
                detail.setBILLNO(rs.getString("BILLNO"));
                detail.setPO_ITEM(rs.getString("PO_ITEM"));
                detail.setMATERIAL(rs.getString("asco"));
                detail.setPLANT("6900");
                detail.setPREQ_NAME(rs.getString("fsid"));
                detail.setQUANTITY(rs.getString("qty"));
                String iswy = rs.getString("iswy");
                // iswy '0' with whco 'WJ1' gives PLANT2 6000, LGPBE2 8018 and STGE_LOC 8018; with
                // another whco it gives 6000, 3011 and 3011. Any other iswy gives PLANT2 1174,
                // with LGPBE2 1200 and STGE_LOC 8018 for 'WJ1', and 1100 and 3011 otherwise.
                if ("0".equals(iswy)) {
                    if ("WJ1".equals(rs.getString("whco"))) {
                        detail.setPLANT2("6000");
                        detail.setLGPBE2("8018");
                        detail.setSTGE_LOC("8018");
                    } else {
                        detail.setPLANT2("6000");
                        detail.setLGPBE2("3011");
                        detail.setSTGE_LOC("3011");
                    }
                } else {
                    if ("WJ1".equals(rs.getString("whco"))) {
                        detail.setPLANT2("1174");
                        detail.setLGPBE2("1200");
                        detail.setSTGE_LOC("8018");
                    } else {
                        detail.setPLANT2("1174");
                        detail.setLGPBE2("1100");
                        detail.setSTGE_LOC("3011");
                    }
                }
                detail.setITEM_TEXT(rs.getString("HEADR_TEXT"));
                list.add(detail);
            }
        };
        this.getDatabase().query(sql, rch, biid);
        return list;
    }


}
