/*
 * Base for HTTP-backed resources. A subclass supplies only the resource URI. Each verb method gets
 * a proxy from the factory, sends the request to that URI and asks for the response as T, the type
 * argument looked up by reflection from the runtime subclass. Every ProxyException goes through
 * processError, which logs the URI and throws a new ProxyException, so callers handle one
 * exception type for every verb.
 */
package com.nd.android.coresdk.common;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 基于网络资源的简单Dao
 * @param <T>   适配的类型对象
 */
public abstract class SimpleDao<T> {

    /**
     * Looks up T through ReflectUtils from the runtime subclass each time a request is made.
     */
    private Class<T> getTargetClass() {
        return ReflectUtils.getTypicalClass(getClass());
    }

    /**
     * Returns the exception instead of throwing it, so each verb writes "throw processError(e)".
     * The warning is tagged with the subclass name and the URI, and the original exception goes
     * into the new one's constructor.
     */
    private ProxyException processError(ProxyException e) {
        Logger.w(this.getClass().getSimpleName(), getResourceUri());
        e.printStackTrace();
        return new ProxyException(e);
    }

    /**
     * 载入delete方法
     * @throws ProxyException 请求失败时抛出
     */
    public void delete() throws ProxyException {
        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();
        try {
            // The proxy's result is not returned, but the target class is still passed to the
            // call.
            proxy.delete(getResourceUri(), null, getTargetClass());
        } catch (ProxyException e) {
            throw processError(e);
        }
    }

    /**
     * 实现get接口
     * @return 传递出临时数据
     * @throws ProxyException 请求失败时抛出
     */
    public T get() throws ProxyException {
        try {
            // Unlike the other verbs, get sends no request body.
            return HttpDaoProxyFactory.createProxy().get(getResourceUri(), null, getTargetClass());
        } catch (ProxyException e) {
            throw processError(e);
        }
    }


    /**
     * 得到URI直接对象给外部使用
     * @return 返回对应的网络资源
     */
    public String getUri() {
        // Public access to the protected getResourceUri, so callers outside the hierarchy can read
        // the address.
        return getResourceUri();
    }


    /**
     *  patch方法,部分更新
     * @param requestBody   请求体
     * @return  返回对应的数据对象
     * @throws ProxyException   请求失败时抛出
     */
    public T patch(Object requestBody) throws ProxyException {
        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();
        try {
            return proxy.patch(getResourceUri(), requestBody, null, getTargetClass());
        } catch (ProxyException e) {
            throw processError(e);
        }
    }

    /**
     * 由于子类发送网络请求时,需要传递地址信息,所以这里定义了一个不变的抽象方法,用这个方法可以获取到URI信息
     * @return  返回对应的资源地址
     */
    protected abstract String getResourceUri();

    /**
     * 上传数据资源的方法
     * @param requestBody     请求体
     * @return  增加对应临时数据
     * @throws ProxyException   请求失败时抛出
     */
    public T post(Object requestBody) throws ProxyException {
        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();
        try {
            // post, put and patch hand the request body to the proxy unchanged and return what it
            // deserialises.
            return proxy.post(getResourceUri(), requestBody, null, getTargetClass());
        } catch (ProxyException e) {
            throw processError(e);
        }
    }


    /**
     * 全量更新
     * @param requestBody   实体对象
     * @return  更新资源直接返回数据源
     * @throws ProxyException   请求失败时抛出
     */
    public T put(Object requestBody) throws ProxyException {
        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();
        try {
            return proxy.put(getResourceUri(), requestBody, null, getTargetClass());
        } catch (ProxyException e) {
            throw processError(e);
        }
    }

}
