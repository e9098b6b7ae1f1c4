/*
 * Static bridge between Java and the native brush library. Within this class only init loads the
 * library, so the other methods rely on it having run. It also gives native code the application's
 * AssetManager, creates and passes a brush_temp folder under the cache directory, and registers a
 * listener native code can call to create files. Network and room channels, remote data, rich text
 * and logging are passed straight to native methods. The protected natives take the long model
 * handle returned by createBrushModel.
 */
package com.nd.brushsdk;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;

import com.getkeepsafe.relinker.ReLinker;
import com.nd.brushsdk.edit.TextMarker;
import com.nd.brushsdk.event.KeyEvent;
import com.nd.brushsdk.event.Result;
import com.nd.brushsdk.event.Shape2dEvent;
import com.nd.brushsdk.event.ToolEvent;

import java.io.File;
import java.io.IOException;

public final class JniBrush {

    /**
     * Stays null until setLogcatListener is called; the file listener below skips logging while it
     * is null.
     */
    private static ILogcatListener logcatListener;

    /**
     * The application context is used so the asset manager and cache directory are not tied to a
     * shorter-lived context; with cache directory <cache>, native code receives
     * <cache>/brush_temp.
     */
    public static void init(Context context) {
        context = context.getApplicationContext();
        // ReLinker loads the native library; each native method in this class needs it loaded
        // before being called.
        ReLinker.loadLibrary(context, "brushsdk");
        nativeRegisterAssetsManager(context.getAssets());
        File cacheDir = context.getCacheDir();
        // getCacheDir may return null; then no cache path reaches native code, but init still
        // registers the file listener.
        if (cacheDir != null) {
            String path = cacheDir.getAbsolutePath() + File.separator + "brush_temp";
            File dir = new File(path);
            // mkdirs also creates missing parents, and its result is not checked, so the path is
            // passed on even if creation failed.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            nativeSetCacheDir(path);
        }
        initBrushFileListener();
    }

    /**
     * Performs only the asset step of init and does not load the library; an Application already
     * is the application context, so its own assets are used directly.
     */
    @Deprecated
    public static void registerAssetsManager(Context context) {
        if (context instanceof Application) {
            nativeRegisterAssetsManager(context.getAssets());
        } else {
            nativeRegisterAssetsManager(context.getApplicationContext().getAssets());
        }

    }

    public static void registerNetChannel(INetChannel channel) {
        nativeRegisterNetChannel(channel);
    }

    /**
     * Forwards the byte array, offset, size and user string unchanged to native code; no checks
     * are made on the Java side.
     */
    public static void handleRemoteData(byte[] data, int offset, int size, String user) {
        nativeHandleRemoteData(data, offset, size, user);
    }

    public static void registerRoomNetChannel(IRoomNetChannel channel) {
        nativeRegisterRoomNetChannel(channel);
    }

    public static void setRoomCallback(IRoomCallback callback) {
        nativeSetRoomCallback(callback);
    }

    public static void handleRemoteRoomData(byte[] data, int offset, int size, String user) {
        nativeHandleRemoteRoomData(data, offset, size, user);
    }

    /**
     * Same effect as calling the public nativeUpdateText directly.
     */
    public static void updateRichText(int id, int type, String text, int fontSize, int fontStyle, int length, int width, TextMarker style) {
        nativeUpdateText(id, type, text, fontSize, fontStyle, length, width, style);
    }

    /**
     * Native code calls createFile with a path. An existing file is left as is and the method
     * returns early; otherwise an empty file is created. createNewFile does not create missing
     * parent folders, so a path inside a folder that does not exist ends in the IOException
     * branch.
     */
    private static void initBrushFileListener() {
        nativeSetBrushFileListener(new IBrushFileListener() {
            @Override
            public void createFile(String filePath) {
                File targetFile = new File(filePath);
                if (targetFile.exists()) {
                    return;
                }
                try {
                    // isCreate is false when the file appeared between the exists check and this
                    // call.
                    boolean isCreate = targetFile.createNewFile();
                    // Logs only if setLogcatListener has been called; logcatListener is
                    // checked here and in the catch.
                    if (logcatListener != null) {
                        logcatListener.w("JniBrush createFile success isCreate = " + isCreate);
                    }
                } catch (IOException e) {
                    if (logcatListener != null) {
                        logcatListener.e("JniBrush createFile error:" + e.getMessage());
                    }
                    // The stack trace is printed whether or not a logcat listener is set.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The listener is stored for the Java file listener and also handed with level to native code;
     * passing null turns off the Java-side log lines in createFile.
     */
    public static void setLogcatListener(int level, ILogcatListener logcat) {
        logcatListener = logcat;
        nativeSetLogcatListener(level, logcat);
    }

    public static ILogcatListener getLogcatListener() {
        return logcatListener;
    }

    // Ensures the model's own folder under the brush cache exists before the native model is created.
    protected static long createBrushModel(Context context, String fileName, int count, boolean isSupportChangeColor, float realColor, float realWidth, Object object, Object object2, Object object3) {
        // The folder step runs only for a non-empty fileName and a non-null context; for example,
        // fileName "pen" gives <cache>/brush_temp/pen, matching the brush_temp root that init
        // passes to native code.
        if (fileName != null && !fileName.isEmpty() && context != null) {
            File cacheDir = context.getApplicationContext().getCacheDir();
            if (cacheDir != null) {
                File dir = new File(cacheDir.getAbsolutePath() + File.separator + "brush_temp/" + fileName);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
        // The native model is created even when the folder step was skipped; its returned long is
        // the model argument of the protected native methods.
        return nativeCreateBrushModel(fileName, count, isSupportChangeColor, realColor, realWidth, object, object2, object3);
    }

    private static native void nativeRegisterAssetsManager(Object assets);

    private static native void nativeRegisterNetChannel(Object channel);

    private static native void nativeHandleRemoteData(byte[] data, int offset, int size, String user);

    private static native void nativeRegisterRoomNetChannel(Object channel);

    private static native void nativeSetRoomCallback(Object callback);

    private static native void nativeHandleRemoteRoomData(byte[] data, int offset, int size, String user);

    private static native void nativeSetLogcatListener(int level, Object object);

    private static native void nativeSetCacheDir(String cachePath);

    private static native void nativeSetBrushFileListener(Object object);

    private static native long nativeCreateBrushModel(String fileName, int count, boolean isSupportChangeColor, float realColor, float realWidth, Object object, Object object2, Object object3);

    /**
     * Each protected native below takes the model handle from createBrushModel as its first
     * argument.
     */
    protected static native void nativeInitGL(long model, Object object, int width, int height, Object object2);

    protected static native void nativeDestroyGL(long model, boolean isRemove, Object object);

    protected static native void nativeSetIsServer(long model, boolean server);

    protected static native void nativeSetShapeCallback(long model, Object object);

    protected static native void nativeDestroyBrushModel(long model);

    protected static native Result nativeSendEventObtainResult(long model, ToolEvent event, int type);

    protected static native void nativePostToolEvent(long model, ToolEvent event);

    protected static native void nativePostShape2dEvent(long model, Shape2dEvent event2d, int type);

    protected static native void nativePostKeyEvent(long model, KeyEvent event);

    protected static native void nativeUpdateViewSize(long model, int width, int height, float dpi);

    protected static native void nativeDraw(long model, float deltaTime);

    protected static native void nativeSetWindowVisible(long model, boolean visible);

    protected static native int nativeOnMotion(long model, MotionEvent event);

    protected static native void nativeStartNetworkSync(long model, int type);

    /**
     * Public, so callers can reach it directly as well as through updateRichText.
     */
    public static native void nativeUpdateText(int id, int type, String text, int fontSize, int fontStyle, int length, int width, TextMarker style);

    public interface IJniListener {
        void onCompleted(int messageID);
    }

    /**
     * Implemented by the caller and passed to registerRoomNetChannel.
     */
    public interface IRoomNetChannel {

        void connectServer(String ip, int port, String name, String token);

        void send(String target, byte[] data, int size);
    }

    /**
     * Implemented by the caller and passed to setRoomCallback.
     */
    public interface IRoomCallback {

        void onRegister(int userId);

        void onError(int error, String target, String msg);
    }

    /**
     * Implemented by the caller and passed to registerNetChannel.
     */
    public interface INetChannel {
        void send(String target, byte[] data, int size);
    }

    /**
     * In this class, createFile writes success through w and failures through e; d is not called
     * here.
     */
    public interface ILogcatListener {
        void w(String str);

        void d(String str);

        void e(String str);
    }

    /**
     * initBrushFileListener supplies the implementation that is given to native code.
     */
    public interface IBrushFileListener {
        void createFile(String filePath);
    }
}
