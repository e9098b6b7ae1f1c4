/*
 * Replaces a Service's private mActivityManager field with a dynamic proxy of
 * android.app.IActivityManager backed by ServiceProxy, so the service's activity-manager calls
 * reach that handler, then overwrites its mClassName field. Missing classes or fields and access
 * failures are printed and swallowed.
 */
package com.qihoo360.replugin.component.service.proxy;

import android.app.Service;

import com.qihoo360.replugin.helper.LogDebug;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

public class ServiceUtils {

    public static void fixService(Service service, ClassLoader classLoader) {
        try {
	    if(LogDebug.LOG) {
		LogDebug.i("ws001", "Start hook service");
	    }

            // The interface is resolved with Class.forName from this class's own loader, while the
            // proxy class is defined in the supplied classLoader.
            Object icontentpreovierproxy = Proxy.newProxyInstance(
                classLoader, new Class[]{
                    Class.forName("android.app.IActivityManager")
                }, new ServiceProxy(service));

            Field filed_mMainApplicationThread = Service.class.getDeclaredField("mActivityManager");
            if(filed_mMainApplicationThread == null){
                return;
            }
            filed_mMainApplicationThread.setAccessible(true);
            filed_mMainApplicationThread.set(service, icontentpreovierproxy);

            // Runs only after mActivityManager has been replaced, so a failure here leaves that
            // replacement in place.
            Field filed_mClassName = Service.class.getDeclaredField("mClassName");
            if(filed_mClassName == null){
                return;
            }
            filed_mClassName.setAccessible(true);
            filed_mClassName.set(service, "");

	    if(LogDebug.LOG) {
		LogDebug.i("ws001", "Hook service-successful");
	    }
        } catch (IllegalAccessException e) {
	    e.printStackTrace();
        } catch (NoSuchFieldException e) {
	    e.printStackTrace();
        } catch (ClassNotFoundException e) {
	    e.printStackTrace();
        }
    }
}
