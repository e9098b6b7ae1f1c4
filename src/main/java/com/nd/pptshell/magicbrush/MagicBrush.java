/*
 * Static and instance bridge to a native brush engine. Resources go in as in-memory byte arrays
 * keyed by a name, and remote data is pushed in through handleRemoteData. Outgoing data comes back
 * through callbackFromNative to whatever SendChannel was registered last. The protected native
 * methods are the per-instance drawing, paging, undo and file API. The static initializer runs
 * NativeLibLoader.load when the class is initialized, and a flag guards it.
 */
package com.nd.pptshell.magicbrush;

import android.content.Context;

public class MagicBrush {
    /**
     * Brush event codes sent with a coordinate to motion calls. They are not MotionEvent action
     * values (cancel is 4 here and 3 in MotionEvent), so touch actions must be translated, as
     * MagicSurfaceView.onTouchEvent does.
     */
    public static final int BRUSH_DOWN = 0;
    public static final int BRUSH_UP = 1;
    public static final int BRUSH_MOVE = 2;
    public static final int BRUSH_CANCEL = 4;


    public static synchronized void init(Context context) {
    }


    /**
     * The name is the key that isLoad later checks. MagicHelper calls this with a whole array and
     * array.length.
     */
    public static void Load(String name, byte[] res, int length) {
        nativeLoadWithMem(name, res, length);
    }


    public static boolean isLoad(String name) {
        return nativeMemIsLoad(name);
    }



    /**
     * Outbound hook that receives the method name and bytes handed to callbackFromNative.
     */
    public static interface SendChannel {
        void send(String methodName, byte[] out);
    }

    /**
     * One process-wide channel shared by every instance. setSendChannel replaces any previous
     * channel, and null turns sending off.
     */
    private static SendChannel sSendChannel;

    public static void setSendChannel(SendChannel sendChannel) {
        sSendChannel = sendChannel;
    }

    /**
     * Passes the part of data that starts at offset and runs length bytes, tagged with name, to
     * nativeHandleRemoteData.
     */
    public static final void handleRemoteData(byte[] data, int offset,
            int length, String name) {
        nativeHandleRemoteData(data, offset, length, name);
    }

    public final void setSendChannelState(boolean state) {
        nativeSetSendChannelState(state);
    }

    /**
     * Reads the field once into a local so that a concurrent setSendChannel(null) between the null
     * check and the call cannot cause a NullPointerException. With no channel set, the data is
     * silently discarded.
     */
    private static void callbackFromNative(String methodName, byte[] out) {
        //发送数据出去
        SendChannel channel = sSendChannel;
        if (channel != null) {
            channel.send(methodName, out);
        }
    }

    private static native final boolean nativeMemIsLoad(String name);

    private static native final void nativeHandleRemoteData(byte[] data, int offset,
            int length, String name);

    private static native final void nativeLoadWithMem(String name, byte[] data, int length);


    // @formatter:off
    protected native void     nativeClean();
    protected native int      nativeCreateMagicBrush(int game_type);
    protected native void     nativeDestroyMagicBrush(int obj);
    protected native void     nativeDraw(float dtime);
    protected  native void     nativeInit();
    protected native void     nativeOnMotion(int evt, float x, float y);
    protected  native void     nativeOnMotionEx(float[][] arg);
    protected  native void     nativeRefresh();
    protected  native void     nativeSavePng(String fileName, IBrushErrorCallback callBack);
    protected native void     nativeSetBrushMode(int i);
    protected  native void     nativeSetBrushErrorCallback(IBrushErrorCallback callBack);
    protected  native void     nativeSetBrushStateCallback(IBrushStateCallback callback);

    protected  native void     nativeSetLightBgColor(int color);

    protected  native void     nativeSetLightBgWidth(int width);

    protected native void     nativeSetLightColor(int color);

    protected native void     nativeSetLightWidth(int width);

    protected native void     nativeSetEraserWidth(int width);
    protected native void     nativeSetParticleColor(int i);

    protected native void     nativeSetSendChannelState(boolean enable);
    protected native void     nativeSetSmileSize(int smileSize);
    protected native void     nativeSetStrokeColor(int color);
    protected native void     nativeSetStrokeWidth(int width);

    protected native void     nativeSetViewScale(float scale);
    protected native void     nativeSetViewScaleType(int type);
    protected  native void     nativeSetWindowsCallback(IWindowCallback windowsCallback);
    protected  native void     nativeSetWindowPosition(float x, float y);
    protected  native void     nativeSetWindowRotate(float radian);
    protected  native void     nativeSetWindowSize(float scaleX, float scaleY);
    protected  native void     nativeUndo();
    protected  native void    nativeRedo();
    protected  native void     nativeUpdateViewSize(float w, float h, float density);

    protected  native void     nativeUseMagicBrush(int bobj);
    protected  native boolean  nativeCanUndo();
    protected  native boolean  nativeCanRedo();
    protected  native boolean  nativeCanClean();

    protected  native int  nativeGetLineCount();
    protected  native int  nativeGetCurPageNo();
    protected  native int  nativeGetPageCount();
    protected  native boolean  nativeInsertPage(int pageNo);
    protected  native boolean  nativeDelPage(int pageNo);
    protected  native int  nativeOpenProject(String filePath);
    protected  native int  nativeSaveProject(String filePath);
    protected  native int  nativeOpenOperateHistory(String filePath);
    protected  native int  nativeSaveOperateHistory(String filePath);
    protected  native boolean   nativeGoPage(int pageNo);

    protected  native float     nativeGetViewScale();
    protected  native void  nativeSavePageImage(int pageNo,String filePath,int picType,IBrushErrorCallback callback);
    protected  native int  nativeSetCurrentBackground(String filePath);


    // @formatter:on

    public static class NativeLibLoader {
        /**
         * Set once and never cleared, so the body of load runs at most once. The synchronized
         * method stops two threads from both seeing false.
         */
        private static boolean done;

        protected static synchronized void load() {
            if (done) {
                return;
            }

            done = true;
        }
    }
    static {
        // Runs when MagicBrush is first initialized, before any of its static natives can be
        // called.
        NativeLibLoader.load();
    }
}
