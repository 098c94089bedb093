// Stand-in for the framework's barcode-order service base (com.welridor.core): order heads and barcode details.
package com.welridor.core.service.impl.base;

import java.util.List;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;

import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.core.repository.AbstractDorderOptRepository;
import com.welridor.core.domain.base.AbstractBarcoeDetail;
import com.welridor.stock.service.base.IBarcodeUtil;

public abstract class AbstractOrderOptServiceImpl<M, D> extends AbstractServiceImpl<M> {

	@Autowired
	private ObjectProvider<AbstractMorderRepository<M>> morderProvider;

	@Autowired
	private ObjectProvider<AbstractDorderOptRepository<D>> dorderProvider;

	@Autowired
	private ObjectProvider<IBarcodeUtil> barcodeUtilProvider;

	private volatile AbstractMorderRepository<M> morderRepository;

	private volatile AbstractDorderOptRepository<D> dorderRepository;

	/** The head of that number; null when there is none. */
	public M getMbeanByBiid(String biid) {
		try {
			return morder().getMbeanByBiid(biid);
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	public List<D> getDbeanByBiid(String biid) {
		return dorder().getDbeanByBiid(biid);
	}

	/** Throws when a head with that number exists. */
	protected void checkOrderCodeExist(String biid) {
		if (morder().checkOrderCodeExist(biid)) {
			throw new RuntimeException("单据[" + biid + "]已经存在!");
		}
	}

	/** Throws unless the head exists and may still be edited. */
	protected void checkOrderForEdit(String biid) {
		if (!morder().checkOrderCodeExist(biid)) {
			throw new RuntimeException("单据[" + biid + "]不存在!");
		}
		if (!morder().checkOrderFlagForEdit(biid)) {
			throw new RuntimeException("单据[" + biid + "]已审核,不能修改!");
		}
	}

	/** Throws when the order has no detail line. */
	protected void checkOrderDetailExist(String biid) {
		if (!dorder().existOrderDetail(biid)) {
			throw new RuntimeException("单据[" + biid + "]没有明细!");
		}
	}

	/**
	 * Adds a barcode detail line: adds to the matching line when there is one, otherwise inserts it with the next roid
	 * when it has none. A line without item code takes the item of its barcode when the barcode holds one item.
	 */
	protected void addBarcodeDeatil(D dbean) {
		if (dbean instanceof AbstractBarcoeDetail) {
			AbstractBarcoeDetail line = (AbstractBarcoeDetail) dbean;
			IBarcodeUtil barcodeUtil = barcodeUtilProvider.getIfAvailable();
			if ((line.getInco() == null || line.getInco().trim().isEmpty()) && barcodeUtil != null) {
				List<String> incos = barcodeUtil.getBarcodeSkuString(line.getBarcode());
				if (incos.size() == 1) {
					line.setInco(incos.get(0));
				}
			}
		}
		AbstractDorderOptRepository<D> repository = dorder();
		if (repository.detailRowExists(dbean)) {
			repository.updateRowForInsert(dbean);
			return;
		}
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(dbean);
		if (bean.isReadableProperty("roid") && bean.isWritableProperty("roid") && bean.isReadableProperty("biid")) {
			Object roid = bean.getPropertyValue("roid");
			if (roid == null || roid.toString().trim().isEmpty()) {
				int last = 0;
				for (D line : repository.getDbeanByBiid(String.valueOf(bean.getPropertyValue("biid")))) {
					Object lineRoid = PropertyAccessorFactory.forBeanPropertyAccess(line).getPropertyValue("roid");
					if (lineRoid != null && lineRoid.toString().trim().matches("\\d+")) {
						last = Math.max(last, Integer.parseInt(lineRoid.toString().trim()));
					}
				}
				bean.setPropertyValue("roid", String.format("%05d", last + 1));
			}
		}
		repository.addDeatil(dbean);
	}

	private AbstractMorderRepository<M> morder() {
		AbstractMorderRepository<M> repository = morderRepository;
		if (repository == null) {
			repository = morderProvider == null ? null : morderProvider.getIfUnique();
			if (repository == null) {
				throw new RuntimeException("[" + getClass().getSimpleName() + "]没有单据表头的数据访问对象!");
			}
			morderRepository = repository;
		}
		return repository;
	}

	private AbstractDorderOptRepository<D> dorder() {
		AbstractDorderOptRepository<D> repository = dorderRepository;
		if (repository == null) {
			repository = dorderProvider == null ? null : dorderProvider.getIfUnique();
			if (repository == null) {
				throw new RuntimeException("[" + getClass().getSimpleName() + "]没有单据明细的数据访问对象!");
			}
			dorderRepository = repository;
		}
		return repository;
	}
}
