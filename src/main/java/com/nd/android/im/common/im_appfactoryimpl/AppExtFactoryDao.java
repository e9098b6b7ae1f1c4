/*
 * Carries out HTTP requests for the proxy layer with ClientResource; each verb has a short
 * overload that passes null headers and options to the full one. The full overloads create a
 * ClientResource for the URL, bind the request arguments, add the body for put, post and patch,
 * apply options when given, add the non-null headers, then run the request and map the reply to
 * the requested class. A ResourceException is rethrown as ResourceExceptionWrapper, so callers see
 * only ProxyException.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.IExtHttpDaoProxy;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

public class AppExtFactoryDao implements IExtHttpDaoProxy{
    
	@Override
	public <R> R put(String stUrl, Object param, Map<String, Object> mapRequestArg,
            Class<R> stRespClazz) throws ProxyException {
		// Null headers and options make the full overload skip both steps.
		return this.put(stUrl, param, mapRequestArg, null, null, stRespClazz);
	}

	@Override
	public <R> R put(String stUrl, Object param, Map<String, Object> mapRequestArg,
            Map<String, String> mapHeaders, Map<String, Object> options, Class<R> stRespClazz)
            throws ProxyException {
		R stRet = null;
		ClientResource cr = new ClientResource(stUrl);
		// Request arguments are bound before the body and headers, and the map is passed as given.
		cr.bindArgument(mapRequestArg);
		cr.addField(param);
		// Options are applied only when supplied, so a null map leaves the ClientResource defaults
		// in place.
		if(options != null){
			cr.setOptions(options);
		}
		addHeader(mapHeaders, cr);
		try {
			stRet = cr.put(stRespClazz);
		} catch (ResourceException e) {
			// Wrapping keeps the original exception, so the HTTP status and server error code stay
			// readable through the wrapper.
			throw new ResourceExceptionWrapper(e);
		}
		return stRet;
	}

	@Override
	public <R> R get(String stUrl, Map<String, Object> mapRequestArg, Class<R> stRespClazz)
            throws ProxyException {
		return get(stUrl, mapRequestArg, null, null, stRespClazz);
	}

	@Override
	public <R> R get(String stUrl, Map<String, Object> mapRequestArg, Map<String, String> mapHeaders,
            Map<String, Object> options, Class<R> stRespClazz) throws ProxyException {
		R stRet = null;
		ClientResource cr = new ClientResource(stUrl);
		// GET and DELETE send no body, so they skip addField.
		cr.bindArgument(mapRequestArg);
		if(options != null){
			cr.setOptions(options);
		}
		addHeader(mapHeaders, cr);
		try {
			stRet = cr.get(stRespClazz);
		} catch (ResourceException e) {
			throw new ResourceExceptionWrapper(e);
		}
		return stRet;
	}

	@Override
	public <R> R post(String stUrl, Object param, Map<String, Object> mapRequestArg,
            Class<R> stRespClazz) throws ProxyException {
		return post(stUrl, param, mapRequestArg, null, null, stRespClazz);
	}

	@Override
	public <R> R post(String stUrl, Object param, Map<String, Object> mapRequestArg,
            Map<String, String> mapHeaders, Map<String, Object> options, Class<R> stRespClazz)
            throws ProxyException {

		R stRet = null;
		ClientResource cr = new ClientResource(stUrl);
		cr.bindArgument(mapRequestArg);
		cr.addField(param);
		if(options != null){
			cr.setOptions(options);
		}
		addHeader(mapHeaders, cr);
		try {
			stRet = cr.post(stRespClazz);
		} catch (ResourceException e) {
			throw new ResourceExceptionWrapper(e);
		}
		return stRet;
	}

	@Override
	public <R> R patch(String stUrl, Object param, Map<String, Object> mapRequestArg,
            Class<R> stRespClazz) throws ProxyException {
		return patch(stUrl, param, mapRequestArg, null, null, stRespClazz);
	}

	@Override
	public <R> R patch(String stUrl, Object param, Map<String, Object> mapRequestArg,
            Map<String, String> mapHeaders, Map<String, Object> options, Class<R> stRespClazz)
            throws ProxyException {

		R stRet = null;
		ClientResource cr = new ClientResource(stUrl);
		cr.bindArgument(mapRequestArg);
		cr.addField(param);
		if(options != null){
			cr.setOptions(options);
		}
		addHeader(mapHeaders, cr);
		try {
			// patch follows the same sequence as post, differing only in the HTTP verb.
			stRet = cr.patch(stRespClazz);
		} catch (ResourceException e) {
			throw new ResourceExceptionWrapper(e);
		}
		return stRet;
	}

	@Override
	public <R> R delete(String stUrl, Map<String, Object> mapRequestArg, Class<R> stRespClazz)
            throws ProxyException {
		return delete(stUrl, mapRequestArg, null, null, stRespClazz);
	}

	@Override
	public <R> R delete(String stUrl, Map<String, Object> mapRequestArg, Map<String, String> mapHeaders,
            Map<String, Object> options, Class<R> stRespClazz) throws ProxyException {

		R stRet = null;
		ClientResource cr = new ClientResource(stUrl);
		cr.bindArgument(mapRequestArg);
		if(options != null){
			cr.setOptions(options);
		}
		addHeader(mapHeaders, cr);
		try {
			stRet = cr.delete(stRespClazz);
		} catch (ResourceException e) {
			throw new ResourceExceptionWrapper(e);
		}
		return stRet;
	}
	
	/**
	 * 添加自定义的请求Header
	 * @param mapHeaders
	 * @param cr
	 */
	private void addHeader(Map<String, String> mapHeaders, ClientResource cr){
		// A null header map adds nothing, and entries whose key or value is null are skipped, so
		// only complete pairs are added.
		if(mapHeaders != null){
        	for (String key : mapHeaders.keySet()) {
        	    if(key != null && mapHeaders.get(key) != null){
        	    	cr.addHeader(key, mapHeaders.get(key));
        	    }
			}
        }
	}

}
