/*
 * Stores print settings in the printPz table, one row per whco, owco and type, and reads them
 * back. The constructor registers a list query under the key prflPzQueryDataSql, with a
 * ${whereSql} slot for the where clause. checkForAdd rejects a whco, owco and type that already
 * has a row; addPrflPz does no such check itself. Updates match on whco and owco alone, so they
 * change every type of that pair at once.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.PrintPzBean;
import com.welridor.order.out.repository.interfaces.PrintPzDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class PrintPzDaoImpl extends AbstractRepositoryImpl<PrintPzBean> implements PrintPzDao {
    public PrintPzDaoImpl() {
        super();
        // Registered at construction, so the template can be looked up by key once the repository
        // bean exists.
        QueryDataMap.put("prflPzQueryDataSql", "select a.* from printPz a where 1=1 ${whereSql} ");
    }

    @Override
    public void addPrflPz(PrintPzBean prfl) {
        // A save count of zero becomes a RuntimeException instead of passing silently.
        int row = this.save(prfl);
        if (row > 0) {
            return;
        } else {
            throw new RuntimeException("新增后置打单配置失败");
        }
    }

    @Override
    public void updatePrflPz(PrintPzBean prflPzBean) {
        // eddt comes from the database clock, not from the bean; the bind values follow the
        // placeholder order, with whco and owco last.
        this.getDatabase().update("update printPz set stat=?,edus=?,edna=?,eddt=now(),printNote=? where whco=? and owco=?", new Object[]{prflPzBean.getStat(), prflPzBean.getEdus(), prflPzBean.getEdna(), prflPzBean.getPrintNote(), prflPzBean.getWhco(), prflPzBean.getOwco()});
    }

    @Override
    public void deletePrflPz(List<String> list) {
        StringBuilder sb = new StringBuilder();
        List<Object> pslist = new ArrayList<Object>();
        // The bind list starts empty, goes to appendInSql with the ids, and is then used as the
        // statement's parameters.
        sb.append("delete from printPz where id in" + appendInSql(pslist, list));
        int row = this.getDatabase().update(sb.toString(), pslist.toArray());
        // Fails only when no id matched; if some ids are found and others are not, the call still
        // succeeds.
        if (row <= 0) {
            throw new RuntimeException("删除后置打单配置失败");
        }
        return;
    }

    @Override
    public void checkForAdd(PrintPzBean prflPzBean) {
        // limit 0,1 means offset 0, one row, so the check stops at the first match.
        boolean b = super.exists("select 1 from printPz where whco=? and owco=? and type=? limit 0,1", new Object[]{prflPzBean.getWhco(), prflPzBean.getOwco(), prflPzBean.getType()});
        if (b) {
            throw new RuntimeException("仓库[" + prflPzBean.getWhco() + "]货主[" + prflPzBean.getOwco() + "]后置打单配置已经存在");
        }
    }


    @Override
    public PrintPzBean getPrflPz(PrintPzBean prflPzBean) {
        List<Object> ps = new ArrayList<Object>();
        StringBuffer sf = new StringBuffer();
        // whco and owco are always bound, even when null; in SQL, = NULL matches no row.
        sf.append("select * from printPz where whco=? and owco=? ");
        ps.add(prflPzBean.getWhco());
        ps.add(prflPzBean.getOwco());
        if (null != prflPzBean.getType()) {
            sf.append(" and type=?");
            ps.add(prflPzBean.getType());
        }
        if (prflPzBean.getPrintNote() != null) {
            sf.append(" and printNote=?");
            ps.add(prflPzBean.getPrintNote());
        }

        if (prflPzBean.getLpco() != null) {
            sf.append(" and lpco=?");
            ps.add(prflPzBean.getLpco());
        }
        // With no ORDER BY, which row comes back is up to the database when several match.
        sf.append(" limit 0,1");
        RowMapper<PrintPzBean> rowMapper = new BeanPropertyRowMapper<>(PrintPzBean.class);
        // null when no row matches. The limit keeps it from seeing more than one row.
        PrintPzBean bean = this.getDatabase().queryForObject(sf.toString(), rowMapper, ps.toArray());
        return bean;
    }

    @Override
    public PrintPzBean getPrflPzById(String id) {
        RowMapper<PrintPzBean> rowMapper = new BeanPropertyRowMapper<>(PrintPzBean.class);
        PrintPzBean bean = this.getDatabase().queryForObject("select * from printPz where id=? limit 0,1", rowMapper, new Object[]{id});
        return bean;
    }
}
