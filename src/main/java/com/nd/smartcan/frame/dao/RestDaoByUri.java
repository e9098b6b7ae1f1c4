package com.nd.smartcan.frame.dao;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 支持用外部Uri的Dao类
 */
public abstract class RestDaoByUri<T> extends RestDao<T> {

    /**
     * Both constructors reach RestDao's init, so the pending queue is enabled here too, using the
     * Api derived from the entity class.
     */
    protected RestDaoByUri() {
        super();
    }

    /**
     * 构造方法
     *
     * @param objId 针对每个 item 的 ID信息
     */
    public RestDaoByUri(final String objId) {
        super(objId);
    }

	/*--------------------------------------------------POST--------------------------------------------------*/

    /**
     * 执行post操作，并返回指定类型的对象
     *
     * @param uri        请求资源的Uri
     * @param postData   请求数据类型
     * @param parameters 请求参数
     * @param clazz      返回类的class
     * @return 返回泛型类的对象
     * @throws DaoException 请求的时候异常类
     */
    public <R> R postByUri(String uri, T postData, Map<String, Object> parameters, Class<R> clazz) throws DaoException {
        // The uri is used exactly as given, and objId is not appended as RestDao's entity-level
        // methods do. This is a direct POST and does not go through the pending queue.
        return post(uri, postData, parameters, clazz);
    }

    /**
     * 执行post操作，支持返回有类型的返回对象信息
     *
     * @param uri        请求资源的Uri
     * @param postData   请求的数据对象
     * @param parameters 请求参数
     * @param typeRefer  返回值类型
     * @param <R>        模板定义的类型R
     * @return 反馈值
     * @throws DaoException 请求过程中产生的异常错误
     */
    public <R> R postByUri(String uri, T postData, Map<String, Object> parameters, Class<R> typeRefer
            , Map<String, Object> options) throws DaoException {
        // Options still pass through bindEncryptOptions in RestDao, so encryption keys from
        // overrides are merged into them.
        return post(uri, postData, parameters, typeRefer, options);
    }

    /*--------------------------------------------------GET--------------------------------------------------*/

    /**
     * 执行get操作
     *
     * @param uri        请求资源的Uri
     * @param parameters 请求的参数信息
     * @return 返回泛型类的对象
     * @throws DaoException 请求的时候异常类
     */
    public <R> R getByUri(String uri, Map<String, Object> parameters, Class<R> clazz) throws DaoException {
        // Resolves to RestDao's get(String, Map, Class), which forwards null options; the uri is
        // used as given.
        return get(uri, parameters, clazz);
    }

    /**
     * 执行get操作，支持返回有类型的返回对象信息
     *
     * @param uri        请求资源的Uri
     * @param parameters 请求参数
     * @param typeRefer  返回值类型
     * @param <R>        模板定义的类型R
     * @return 反馈值
     * @throws DaoException 请求过程中产生的异常错误
     */
    public <R> R getByUri(String uri, Map<String, Object> parameters, Class<R> typeRefer
            , Map<String, Object> options) throws DaoException {
        return get(uri, parameters, typeRefer, options);
    }

    /*--------------------------------------------------PUT--------------------------------------------------*/

    /**
     * 执行put操作
     *
     * @param uri         请求资源的Uri
     * @param requsetData 请求数据类型对象
     * @param parameters  请求参数
     * @param clazz       返回类型的类
     * @param <R>         方法参数默认的返回类的泛型
     * @return 返回对象
     * @throws DaoException 请求过程中抛出的异常类
     */
    public <R> R putByUri(String uri, T requsetData, Map<String, Object> parameters, Class<R> clazz) throws DaoException {
        // The uri is used as given, without objId, and the response is converted to clazz.
        return put(uri, requsetData, parameters, clazz);
    }

    /**
     * 执行 put 操作，返回指定类型的对象
     *
     * @param uri         请求资源的Uri
     * @param requsetData 请求的数据类
     * @param parameters  请求参数类
     * @param clazz       返回数据类型
     * @param options     hanlder 需要的参数
     * @param <R>         返回的数据类型
     * @return 返回包装为指定类型的信息
     * @throws DaoException 请求错误异常
     */
    public <R> R putByUri(String uri, T requsetData, Map<String, Object> parameters, Class<R> clazz
            , Map<String, Object> options) throws DaoException {
        return put(uri, requsetData, parameters, clazz, options);
    }

    /*--------------------------------------------------PATCH--------------------------------------------------*/

    /**
     * 执行patch操作
     *
     * @param uri        请求资源的Uri
     * @param postData   请求数据类型对象
     * @param parameters 请求参数
     * @param clazz      返回类型的类
     * @param <R>        方法参数默认的返回类的泛型
     * @return 返回对象
     * @throws DaoException 请求过程中抛出的异常类
     */
    public <R> R patchByUri(String uri, Map<String, Object> postData, Map<String, Object> parameters
            , Class<R> clazz) throws DaoException {
        // The uri is used as given; the map body is sent through the addField(Object) overload.
        return patch(uri, postData, parameters, clazz);
    }

    /**
     * 执行 Patch 操作，返回指定类型的对象
     *
     * @param uri        请求资源的Uri
     * @param postData   请求的数据对象信息
     * @param parameters 请求需要的参数信息
     * @param clazz      返回的类对象
     * @param options    请求需要的额外参数信息
     * @param <R>        返回的类型
     * @return 返回包装为指定类型的信息
     * @throws DaoException 请求错误异常
     */
    public <R> R patchByUri(String uri, Map<String, Object> postData, Map<String, Object> parameters
            , Class<R> clazz, Map<String, Object> options) throws DaoException {
        return patch(uri, postData, parameters, clazz, options);
    }

    /*--------------------------------------------------DELETE--------------------------------------------------*/

    /**
     * 执行delete操作，支持返回有类型的返回对象信息
     *
     * @param uri        请求资源的Uri
     * @param parameters 请求参数
     * @param clazz      返回值类型
     * @param <R>        模板定义的类型R
     * @return 反馈值
     * @throws DaoException 请求过程中产生的异常错误
     */
    public <R> R deleteByUri(String uri, Map<String, Object> parameters, Class<R> clazz) throws DaoException {
        // A null request body is passed down, so no body is attached to the DELETE.
        return deleteByUri(uri, parameters, clazz, null);
    }

    /**
     * 执行delete 方法
     *
     * @param uri         请求资源的Uri
     * @param requestData 请求的传递数据
     * @param parameters  请求的参数信息
     * @param clazz       返回数据的类型
     * @param <R>         包装返回信息类型R
     * @return 包装为指定类型的信息
     * @throws DaoException 请求错误异常
     */
    public <R> R deleteByUri(String uri, T requestData, Map<String, Object> parameters, Class<R> clazz) throws DaoException {
        return deleteByUri(uri, requestData, parameters, clazz, null);
    }

    /**
     * 执行delete操作，支持返回有类型的返回对象信息
     *
     * @param uri        请求资源的Uri
     * @param parameters 请求参数
     * @param clazz      返回值类型
     * @param options    涉及操作的参数
     * @param <R>        模板定义的类型R
     * @return 反馈值
     * @throws DaoException 请求过程中产生的异常错误
     */
    public <R> R deleteByUri(String uri, Map<String, Object> parameters, Class<R> clazz
            , Map<String, Object> options) throws DaoException {
        return deleteByUri(uri, null, parameters, clazz, options);
    }

    /**
     * 执行 delete 操作
     *
     * @param uri         请求资源的URI
     * @param requestData 请求体的内容
     * @param parameters  请求的参数信息
     * @param clazz       返回数据的类型
     * @param options     hanlder需要的参数
     * @param <R>         包装返回信息类型R
     * @return 包装为指定类型的信息
     * @throws DaoException 请求过程中出现的异常
     */
    public <R> R deleteByUri(String uri, T requestData, Map<String, Object> parameters
            , Class<R> clazz, Map<String, Object> options) throws DaoException {
        // All delete variants end here. RestDao attaches requestData only when it is non-null and
        // merges any configured encryption options.
        return delete(uri, requestData, parameters, clazz, options);
    }
}
