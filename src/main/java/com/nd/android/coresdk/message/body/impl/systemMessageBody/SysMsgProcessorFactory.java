/*
 * Builds a processor for a system message based on its command. Lookup tries, in order, a proxy
 * registered under the command, then a class registered through injectContainer and instantiated
 * by reflection, then a creator found through ServiceLoaderUtils. Proxy and class results are
 * wrapped in ProxySysMsgProcessor, but creator results are returned unwrapped and so skip the
 * external storage veto. The single instance is created eagerly and loads the creators in its
 * constructor.
 */
package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import android.text.TextUtils;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.proxylayer.msgProxy.SysMsgProcessorProxy;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 系统消息通用处理器工厂
 * 
 */

public class SysMsgProcessorFactory {

    private Map<String, Class<? extends BaseSysMsgProcessor>> processorClasses;
    private Map<String, ISysMsgProcessorCreator> processorCreators;
    private static SysMsgProcessorFactory instance = new SysMsgProcessorFactory();

    private SysMsgProcessorFactory() {
        processorClasses = new ConcurrentHashMap<>();
        processorCreators = new ConcurrentHashMap<>();
        initProcessorClasses();
        loadCreators();
    }

    private void loadCreators() {
    	Iterator<ISysMsgProcessorCreator> iter = ServiceLoaderUtils.getFromServiceLoader(ISysMsgProcessorCreator.class).iterator();
    	if (iter == null) {
    	    return;
        }
    	while(iter.hasNext()) {
    		ISysMsgProcessorCreator creator = iter.next();
    		// Creators without a command are skipped; for a repeated command, the last one loaded
    		// replaces earlier ones.
    		if (creator != null && creator.getCmd() != null) {
    			processorCreators.put(creator.getCmd(), creator);
        	}
    	}
    }

    public static SysMsgProcessorFactory getInstance() {
        return instance;
    }

    public ISysMsgProcessor generateProcessor(IMMessage message, SystemMessageBody body) {
        if(body == null)
            return null;
        // Returns null when the body or its command is empty, or when no proxy, class or creator
        // matches the command.
        String key = body.getCommand();
        if(TextUtils.isEmpty(key)) {
            return null;
        }
        ISysMsgProcessProxy proxy = SysMsgProcessorProxy.getProxy(key);
        if(null != proxy) {
            // The proxy gets the body's content enriched with message metadata by
            // SysMsgProcessorWrapper.
            ISysMsgProcessor processor = new SysMsgProcessorWrapper(proxy, message, body.getContent());
            return new ProxySysMsgProcessor(message, body, processor);
        }
        Class clazz = processorClasses.get(key);
        if(clazz == null) {
            ISysMsgProcessorCreator creator = processorCreators.get(key);
            if(creator != null) {
                return creator.createProcessor(message, body);
            }
            return null;
        }

        BaseSysMsgProcessor processor = (BaseSysMsgProcessor) ReflectUtils.createNoArgumentInstanceFromClass(clazz);
        // If reflection yields null, the wrapper is still built around a null processor, which
        // then applies only the external veto and does no business.
        if(processor != null) {
            processor.initParam(message, body);
        }
        return new ProxySysMsgProcessor(message, body, processor);
    }

    public void injectContainer(Map<String, Class> classes) {
        if(classes == null) {
            return;
        }
        for(Map.Entry entry : classes.entrySet()) {
            // Existing entries are kept, so injecting the same command twice leaves the first
            // class in place. Values must be BaseSysMsgProcessor subclasses: the cast is
            // unchecked, so a wrong class fails only when generateProcessor casts the new
            // instance.
            if(processorClasses.containsKey(entry.getKey())) {
                continue;
            }
            processorClasses.put((String) entry.getKey(), (Class<? extends BaseSysMsgProcessor>) entry.getValue());
        }

    }
    private void initProcessorClasses() {

    }
}
