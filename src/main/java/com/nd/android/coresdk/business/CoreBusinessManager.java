package com.nd.android.coresdk.business;

import com.nd.android.coresdk.business.disturb.INoDisturbCoreRequest;
import com.nd.android.coresdk.business.disturb.NoDisturbCoreRequestImpl;
import com.nd.android.coresdk.business.ip.MultiLogin;
import com.nd.android.coresdk.business.ip.MultiLoginImpl;
import com.nd.android.coresdk.business.queryOnlineStatus.QueryOnlineStatus;
import com.nd.android.coresdk.business.queryOnlineStatus.QueryOnlineStatusImpl;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.service.BusinessService;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The business services of the signed-in user that are not bound to a conversation, one instance each.
 */
public class CoreBusinessManager implements BusinessService, Clearable {

    private final Map<Class<?>, Class<?>> businessClasses = new HashMap<>();
    private final Map<Class<?>, Object> businesses = new ConcurrentHashMap<>();

    private CoreBusinessManager() {
        businessClasses.put(MultiLogin.class, MultiLoginImpl.class);
        businessClasses.put(INoDisturbCoreRequest.class, NoDisturbCoreRequestImpl.class);
        businessClasses.put(QueryOnlineStatus.class, QueryOnlineStatusImpl.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T getBusiness(Class<T> clazz) {
        Object business = businesses.get(clazz);
        if (business == null) {
            Class<?> implementation = businessClasses.get(clazz);
            if (implementation == null) {
                return null;
            }
            business = ReflectUtils.createNoArgumentInstanceFromClass(implementation);
            if (business != null) {
                businesses.put(clazz, business);
            }
        }
        return (T) business;
    }

    @Override
    public synchronized void clear() {
        for (Object business : businesses.values()) {
            if (business instanceof Clearable) {
                ((Clearable) business).clear();
            }
        }
        businesses.clear();
    }
}
