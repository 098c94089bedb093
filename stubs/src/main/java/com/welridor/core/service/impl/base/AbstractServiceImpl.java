// Stand-in for the framework's service base (com.welridor.core): current user, logger and the repository of the entity T.
package com.welridor.core.service.impl.base;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.repository.AbstractRepository;
import com.welridor.core.utils.UserUtils;

public abstract class AbstractServiceImpl<T> {

	protected Logger LOGGER = Logger.getLogger(getClass());

	@Autowired
	private ObjectProvider<AbstractRepository<T>> repositoryProvider;

	private volatile AbstractRepository<T> repository;

	protected WelridorUser getUser() {
		return UserUtils.getUser();
	}

	/** The row whose field has that value; null when there is none. */
	public T findOne(String field, Object value) {
		return repository().findOne(field, value);
	}

	public List<T> findByWhere(SqlBuilder where) {
		return repository().findByWhere(where);
	}

	/** One page of the template named by the parameter "key" (rows as maps), or of the entity's table (rows as beans). */
	public DataGrid findPages(Map<String, Object> params, PageBean page) {
		return repository().findPages(params, page);
	}

	/** Inserts the bean; a duplicate key surfaces as an exception whose message names DuplicateKeyException. */
	public Integer save(T t) {
		try {
			return repository().save(t);
		} catch (DuplicateKeyException e) {
			throw new RuntimeException(e);
		}
	}

	private AbstractRepository<T> repository() {
		AbstractRepository<T> found = repository;
		if (found == null) {
			found = repositoryProvider == null ? null : repositoryProvider.getIfUnique();
			if (found == null) {
				throw new RuntimeException("[" + getClass().getSimpleName() + "]没有对应的数据访问对象!");
			}
			repository = found;
		}
		return found;
	}
}
