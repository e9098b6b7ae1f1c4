package com.nd.smartcan.frame.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * A DAO of an ORMLite entity T (with id type ID) in the app's default database: its table is created, or given the
 * columns that T has gained, when the DAO is made.
 */
public abstract class OrmDao<T, ID> {
    protected final RuntimeExceptionDao<T, ID> dao;

    protected OrmDao() {
        OrmDatabaseHelper helper = OrmDatabaseHelper.getHelper(AppContextUtils.getContext(), null);
        dao = helper.registerOrmClass(entityClass());
    }

    @SuppressWarnings("unchecked")
    private Class<T> entityClass() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == OrmDao.class) {
                return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        throw new IllegalStateException(getClass() + " names no entity class");
    }

    public boolean insert(T data) {
        return dao.create(data) == 1;
    }

    /** Inserts the items; with replace, an item whose id is already stored replaces it. */
    public boolean insert(List<T> items, boolean replace) {
        boolean ok = true;
        for (T item : items) {
            ok &= replace ? dao.createOrUpdate(item).getNumLinesChanged() == 1 : insert(item);
        }
        return ok;
    }

    public int update(T data) {
        return dao.update(data);
    }

    /** Deletes the row of that id; whether there was one. */
    public boolean delete(ID id) {
        return dao.deleteById(id) == 1;
    }

    /** Deletes every row. */
    public void clearAll() {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public T queryForId(ID id) {
        return dao.queryForId(id);
    }

    public List<T> queryForAll() {
        return dao.queryForAll();
    }

    /** The rows whose column holds the value. */
    public List<T> query(String column, Object value) {
        return dao.queryForEq(column, value);
    }

    /** The rows whose columns hold all the values. */
    public List<T> query(Map<String, Object> values) {
        return values == null || values.isEmpty() ? queryForAll() : dao.queryForFieldValuesArgs(values);
    }

    /** Runs an SQL statement with its arguments; the number of rows that it changed. */
    public int executeRaw(String sql, String... arguments) {
        return dao.executeRaw(sql, arguments);
    }
}
