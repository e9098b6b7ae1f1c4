/*
 * Forwards each proxied call reflectively to a wrapped target, so callers get the callee's own
 * exceptions instead of reflection wrappers. One case is rewritten: a DaoException that has a
 * connector-error status and no extra error info gets a localized connection message and is
 * rethrown as a new DaoException. An access failure becomes a generic DaoException.
 */
package com.nd.xst.classsdk.service;

import com.nd.sdp.android.xstclass.sdk.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class XSTClassServiceInvoHandler implements InvocationHandler {
    private Object mRealObject;

    XSTClassServiceInvoHandler(Object realObject) {
        mRealObject = realObject;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(mRealObject, args);

        } catch (InvocationTargetException e) {
            // This is the exception the target itself threw. Rethrowing it rather than the wrapper
            // keeps callers' catch blocks for DaoException and other types working.
            Throwable targetException = e.getTargetException();
            if (targetException instanceof DaoException) {
                DaoException daoException = (DaoException) targetException;
                if (daoException.getExtraErrorInfo() == null &&
                        daoException.getStatus() != null &&
                        Status.isConnectorError(daoException.getStatus().getCode())) {

                    //网络错误，自行修改错误提示
                    daoException.getStatus().setDescription(AppFactory.instance().getIApfApplication()
                            .getApplicationContext().getString(R.string.xst_class_connection_exception));

                    // setDescription changed the Status that the original exception still holds,
                    // and the new DaoException wraps that same Status in a ResourceException.
                    throw new DaoException(new ResourceException(daoException.getStatus()));
                }
                throw daoException;
            } else {
                throw targetException;
            }

        } catch (IllegalAccessException e) {
            // Code 0 with the localized unknown-error message.
            throw createDefaultDaoException();
        }
    }

    private DaoException createDefaultDaoException() {
        return new DaoException(0,
                AppFactory.instance().getIApfApplication().getApplicationContext().getString(R.string.xst_class_unknown_exception)
        );
    }
}
