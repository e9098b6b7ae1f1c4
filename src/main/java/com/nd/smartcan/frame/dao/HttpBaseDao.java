package com.nd.smartcan.frame.dao;

import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * The base of the HTTP DAOs: the address of the resource (getResourceUri), the id of the object that a DAO instance
 * is for, the entity class T that the subclass names, and the HTTP verbs that a DAO offers on them.
 */
public abstract class HttpBaseDao<T> {
    private String mObjId;

    protected HttpBaseDao() {
    }

    public HttpBaseDao(String objId) {
        mObjId = objId;
    }

    /** The address of the DAO's resource; "${name}" placeholders are filled from the bound arguments. */
    protected abstract String getResourceUri();

    public String getObjId() {
        return mObjId;
    }

    public void setObjId(String objId) {
        mObjId = objId;
    }

    /** The class given for T by the nearest generic superclass (String when none is given). */
    @SuppressWarnings("unchecked")
    protected Class<T> getEntityClass() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class<T>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        return (Class<T>) String.class;
    }

    public abstract <R> R put(T putData, Map<String, Object> parameters, Class<R> clazz) throws DaoException;

    public abstract String put(T putData, Map<String, Object> parameters) throws DaoException;

    public abstract T get(Map<String, Object> parameters) throws DaoException;

    protected abstract <R> R get(String resourceUri, Map<String, Object> parameters, Class<R> returnType)
            throws DaoException;

    public abstract <R> R post(T postData, Map<String, Object> parameters, Class<R> clazz) throws DaoException;

    public abstract String post(T postData, Map<String, Object> parameters) throws DaoException;

    public abstract <R> R patch(Map<String, Object> postData, Map<String, Object> parameters, Class<R> clazz)
            throws DaoException;

    public abstract String patch(Map<String, Object> postData, Map<String, Object> parameters) throws DaoException;

    public abstract <R> R delete(Map<String, Object> parameters, Class<R> clazz) throws DaoException;

    public abstract String delete(Map<String, Object> parameters) throws DaoException;
}
