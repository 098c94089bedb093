/*
 * Contract for warehouse batch items allowed to ship out, keyed by moid. It covers add, update,
 * deletion by a list of moid, an existence check and a type check.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.IpacBean;

import java.util.List;

public interface IpacDao extends AbstractRepository<IpacBean>{

	/*添加仓库可出库批次物品*/
	void addIpac(IpacBean ip);

	/*删除仓库可出库批次物品*/
	void deletIpac(List<String> moid);

	/*添加仓库可出库批次物品类别时，根据ID，验证该类别是否存某类别记录*/
	boolean checkExists(String moid);

	void updateIpac(IpacBean ip);

	boolean checkIsPzType(String moid, String type);

}
