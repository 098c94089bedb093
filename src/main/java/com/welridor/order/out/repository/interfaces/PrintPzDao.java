package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.PrintPzBean;

import java.util.List;

/**
 * <pre>
 *  
 *  单据样式表
 * </pre>
 */
public interface PrintPzDao  extends AbstractRepository<PrintPzBean>{

    /**
     * <pre>
     * <b>addPrflPz</b><br/>
     *     创建打印明细
     * </pre>
     * @param _printBean
     */
	void addPrflPz(PrintPzBean _printBean);

    /**
     * <pre>
     * <b>updatePrflPz</b><br/>
     *      更新打印样式
     * </pre>
     * @param _printBean
     */
	void updatePrflPz(PrintPzBean _printBean);

    /**
     * <pre>
     * <b>deletePrflPz</b><br/>
     *     删除打印样式
     * </pre>
     * @param list
     */
	void deletePrflPz(List<String> list);

	/**
	 * <pre>
	 * <b>checkForAdd</b><br/>
	 *     单据样式的验证
	 * </pre>
	 * @param _printBean
	 */
	void checkForAdd(PrintPzBean _printBean);

    /**
     * <pre>
     * <b>getPrflPz</b><br/>
     *      查找数据
     * </pre>
     * @param _printBean
     * @return
     */
	PrintPzBean getPrflPz(PrintPzBean _printBean);

	/**
	 * The key-based counterpart of getPrflPz. The argument is a String, whatever its name.
	 */
	PrintPzBean getPrflPzById(String id);
  
}
