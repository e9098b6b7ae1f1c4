/*
 * Static helpers for error reporting: logging an exception locally, dumping the current call stack
 * to the log, and forwarding errors to ErrorProxy. Every uploadError overload funnels into
 * uploadErrorWithTraceId. Overloads that lack a code, a Throwable or a traceId fill in 0, a new
 * Throwable built from a string, or null.
 */
package com.nd.android.coresdk.common.tools;

import com.nd.sdp.android.proxylayer.errorProxy.ErrorProxy;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.smartcan.commons.util.logger.Logger;

public class ErrorUtils {


    public static void logger(String tag, Exception e) {

        // A null exception is ignored, so nothing is printed or logged.
        if(e == null)
            return;

        String errorTag = tag == null ? "chatLog" : tag;

        e.printStackTrace();

        LogProxy.e(errorTag, e.getMessage());

    }




    /**
     * 根据长度输出调试堆栈信息，len &gt;0 表示输出堆栈长度，是len的长度
     *
     * @param len 输出堆栈长度
     */
    public static String printInvokeStack(String tag, int len) {

        StringBuilder sb = new StringBuilder("");

        // The exception is never thrown; it only captures the stack, whose element 0 is this
        // method itself.
        Exception e = new Exception("trace-stack");

        StackTraceElement[] ste = e.getStackTrace();

        int length = 0;

        // If len is 0 or less, or larger than the stack, every frame is printed; otherwise only
        // the first len frames are. For example, with 12 frames, len 5 prints 5 and len 30 prints
        // 12.
        if (len <= 0) {
            length = ste.length;
        } else if (ste.length < len) {
            length = ste.length;
        } else {
            length = len;
        }

        for (int i = 0; i < length; i++) {
            sb.append(" ");
            sb.append(ste[i]);
            sb.append("\n");
        }


        Logger.w(tag, sb.toString() );


        return sb.toString();
    }



    public static void uploadError(String tag,
                                   int encode,
                                   String desc,
                                   Throwable e) {

        uploadErrorWithTraceId(tag,encode,desc,e,null);
    }


    /**
     * 发送错误
     * @param tag 使用类名即可
     * @param encode 异常编码
     * @param desc ul错误描述
     * @param e  异常
     * @param traceId 异常traceId
     */
    public static void uploadErrorWithTraceId(String tag,
                                              int encode,
                                              String desc,
                                              Throwable e,
                                              String traceId) {

        // The argument order differs from this method's own: traceId goes before desc.
        ErrorProxy.onError(tag, encode, traceId,  desc, e);
    }



    /**
     * 发送错误
     * @param tag 使用类名即可
     * @param desc ul错误描述
     * @param e  异常
     */
    public static void uploadFatalError(String tag,
                                        String desc,
                                        String e) {

        // The string e becomes the Throwable's message; the code is fixed at 0 and the traceId is
        // null.
        ErrorProxy.onFatalError( tag,  0, null, desc, new Throwable(e));
    }

    public static void uploadError(String tag,
                                   int encode,
                                   String desc) {
        uploadErrorWithTraceId(tag,encode,desc,new Throwable(desc),null);
    }


    public static void uploadError(String tag,
                                   String desc,
                                   String e) {
        uploadErrorWithTraceId(tag,0,desc,new Throwable(e),null);
    }


}
