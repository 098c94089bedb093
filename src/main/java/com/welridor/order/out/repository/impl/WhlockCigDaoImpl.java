/*
 * Reads and writes lock-mode settings in the WhlockCig table, one row per whco, on the "wms02"
 * route. The constructor registers a named query template in QueryDataMap for listing the
 * settings. The other methods add, delete, update and check rows by whco. Each of them throws a
 * RuntimeException when no row is affected.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.WhlockCigBean;
import com.welridor.order.out.repository.interfaces.WhlockCigDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class WhlockCigDaoImpl extends AbstractRepositoryImpl<WhlockCigBean> implements WhlockCigDao {

    public WhlockCigDaoImpl(){
        // The template adds the warehouse name from whco as whna. "where 1=1" lets each appended
        // condition begin with "and".
        QueryDataMap.put("whlockCigQueryDataSql","select a.*,b.gna as whna " +
                "from whlockCig a " +
                "left join whco b on a.whco=b.gco " +
                "where 1=1 ${whereSql}");
    }

    @Override
    public void addWhlockCig(WhlockCigBean WhlockCig) {
        int row= save(WhlockCig);
        if(row <=0){
            throw new RuntimeException("添加锁库模式配置失败");
        }
    }

    @Override
    public void deletWhlockCig(List<String> whco) {
        List<Object> pslist = new ArrayList<>();
        // appendInSql adds the codes to pslist and returns the IN clause, so pslist must be passed
        // as the parameter array. The method throws if none of the codes matched a row.
        int row=this.getDatabase().update("delete from WhlockCig where whco in"+super.appendInSql(pslist,whco),pslist.toArray());
        if(row<=0)
        {
            throw new RuntimeException("删除配置失败!");
        }
    }

    @Override
    public boolean checkExists(String whco) {
        boolean b=super.exists("select 1 from WhlockCig where whco=?",whco);
        return b;
    }

    @Override
    public void updateWhlockCig(WhlockCigBean whlockCig) {
        int row=this.getDatabase().update("update WhlockCig set stat=?,rema=? where whco=?",
                whlockCig.getStat(),
                whlockCig.getRema(),
                whlockCig.getWhco()
        );
        if(row<=0){
            throw new RuntimeException("修改锁库模式配置失败");
        }
    }

    @Override
    public boolean checkIsWhlockCig(String whco, int stat) {
        // Returns true only when a row has both this whco and this exact stat.
        boolean b=super.exists("select 1 from WhlockCig where whco=? and stat=?",whco,stat);
        return b;
    }
}
