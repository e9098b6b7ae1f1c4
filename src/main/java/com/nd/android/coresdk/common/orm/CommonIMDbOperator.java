/*
 * Generic data-access base for one entity type stored in the default IM database: the constructor
 * opens the database through createDb, resolves the entity class from the subclass and takes the
 * table name from its @Table annotation. Writes and deletes are wrapped in Observables that run on
 * the shared IO scheduler and return to the caller at once, while finds, dropTable, execNonQuery
 * and saveOrUpdateWithoutTransaction run on the calling thread. Every DbException is caught and
 * logged, so callers see database failures only as empty lists or null.
 */
package com.nd.android.coresdk.common.orm;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CommonIMDbOperator<T> {

	protected String mTableName = "";

	private final Class<T> entityClass;

	protected DbUtils mDbUtils;

	@SuppressWarnings("unchecked")
	protected CommonIMDbOperator() {
		// createDb runs before anything else, so an override in a subclass executes before that
		// subclass's own field initializers.
		createDb();
		entityClass = (Class<T>) ReflectUtils.getTypicalClass(getClass());
		if (entityClass.isAnnotationPresent(Table.class)) {
            mTableName = entityClass.getAnnotation(Table.class).name();
        }
	}

	/**
	 * Subclasses may override this to bind another DbUtils; the default is the shared handle from
	 * IMDbUtils.createDefaultIM.
	 */
	protected void createDb() {
		mDbUtils = IMDbUtils.createDefaultIM();
	}

    public void delete(final T entity) {
        if (entity == null) {
            return;
        }
        // The delete runs on the IO scheduler, so this method returns before the row is gone; a
        // failure is only logged, and onCompleted is called either way.
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    mDbUtils.delete(entity, mTableName);
                } catch (DbException e) {
                    logException(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
    }

    public void deleteAll(final List<T> entities) {
        if (ArrayUtils.isEmpty(entities)) {
            return;
        }
        // Same asynchronous pattern as delete, but no table name is passed to DbUtils here.
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    mDbUtils.deleteAll(entities);
                } catch (DbException e) {
                    logException(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
    }

    /**
     * A null builder is a no-op; otherwise the rows of entityClass matching it are deleted
     * asynchronously, as in delete.
     */
    protected void deleteByBuilder(final WhereBuilder whereBuilder) {
        if (whereBuilder == null) {
            return;
        }
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    mDbUtils.delete(entityClass, whereBuilder, mTableName);
                } catch (DbException e) {
                    logException(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
    }

	/**
	 * Returns true only when neither the removal nor the follow-up delete throws.
	 */
	public boolean dropTable() {
		try {
			com.nd.android.coresdk.common.orm.frame.table.Table.remove(mDbUtils, entityClass, mTableName);
			// If the table is still there after Table.remove, DbUtils.delete is called on it with
			// a null WhereBuilder.
			if(mDbUtils.tableIsExist(entityClass, mTableName)){
                mDbUtils.delete(entityClass, null, mTableName);
            }
			return true;
		} catch (DbException e) {
			logException(e);
		}
		return false;
	}

    public void execNonQuery(String sqlQuery){
        try {
            mDbUtils.execNonQuery(sqlQuery);
        } catch (DbException e) {
            logException(e);
        }
    }

	/**
	 * Always returns a new list, empty on failure; a null selector loads every row of entityClass
	 * from mTableName.
	 */
	public List<T> findAll(Selector selector) {
		List<T> entities = new ArrayList<>();
		List<T> findEntities = null;
		try {
			if (selector == null) {
				findEntities = mDbUtils.findAll(entityClass, mTableName);
			} else {
				findEntities = mDbUtils.findAll(selector, mTableName);
			}
		} catch (DbException e) {
			logException(e);
		}
		if (findEntities != null) {
			entities.addAll(findEntities);
		}
		return entities;
	}

	/**
	 * Unlike findAll, a null selector yields an empty list rather than all rows.
	 */
	public List<T> findBySelector(Selector selector) {
		List<T> entities = new ArrayList<>();
		if(selector == null){
			return entities;
		}
		List<T> findEntities = null;
		try {
			findEntities = mDbUtils.findAll(selector, mTableName);
		}catch(DbException e) {
			logException(e);
		}
		if (findEntities != null) {
			entities.addAll(findEntities);
		}
		return entities;
    }

	/**
	 * Returns null for a null selector, for no match, or after a DbException.
	 */
	public T findFirstBySelector(Selector selector) {
		T entity = null;
		if(selector == null){
			return entity;
		}

		try {
			entity = mDbUtils.findFirst(selector, mTableName);
		}catch(DbException e) {
			logException(e);
		}
		return entity;
	}

	public void saveOrUpdate(final T entity) {
        if (entity == null) {
            return;
        }
        // Runs on the IO scheduler like delete, so a find issued right after on the calling thread
        // may not see this write yet.
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    mDbUtils.saveOrUpdate(entity, mTableName);
                } catch (DbException e) {
                    logException(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
	}

    /**
     * Synchronous counterpart of saveOrUpdate: the write runs on the calling thread through
     * saveOrUpdateWithNoTransaction.
     */
    public void saveOrUpdateWithoutTransaction(final T entity) {
        if (entity == null) {
            return;
        }
        try {
            mDbUtils.saveOrUpdateWithNoTransaction(entity, mTableName);
        } catch (DbException e) {
            logException(e);
        }
    }

	/**
	 * Logs under the concrete subclass name so failures can be told apart per operator.
	 */
	private void logException(Exception e) {
        if (e == null) {
            return;
        }

		ErrorUtils.logger(getClass().getSimpleName(), e);
	}
}
