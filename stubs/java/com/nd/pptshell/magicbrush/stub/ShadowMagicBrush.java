// Stand-in for the native magic brush renderer behind com.nd.pptshell.magicbrush.MagicBrush, which
// is not rebuilt: it draws nothing. Like the native side it keeps brushes by id and applies every
// call without an id to the brush last chosen with use; each brush keeps its mode, its lines with
// undo and redo, its pages and view scale, reports changes to its state callback, saves and opens
// projects (its pages and line count), writes blank page images, keeps the resources loaded into it,
// and, with its send channel on, sends each finished line out through MagicBrush's channel.
package com.nd.pptshell.magicbrush.stub;

import android.graphics.Bitmap;

import com.nd.pptshell.magicbrush.IBrushErrorCallback;
import com.nd.pptshell.magicbrush.IBrushStateCallback;
import com.nd.pptshell.magicbrush.MagicBrush;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(value = MagicBrush.class, isInAndroidSdk = false)
public class ShadowMagicBrush {
    private static final Map<Integer, Brush> brushes = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> resources = new ConcurrentHashMap<>();
    private static volatile Brush current = new Brush();
    private static int nextId = 1;

    static final class Brush {
        int mode;
        int lines;
        int undone;
        int page = 1;
        int pages = 1;
        float viewScale = 1;
        int width;
        int height;
        boolean sending;
        String background = "";
        IBrushStateCallback stateCallback;

        void report() {
            if (stateCallback != null) {
                stateCallback.onCanUndoChangeFromRemote(lines > 0);
                stateCallback.onCanRedoChangeFromRemote(undone > 0);
                stateCallback.onCanCleanChangeFromRemote(lines > 0);
            }
        }
    }

    @Implementation
    protected static void nativeLoadWithMem(String name, byte[] data, int length) {
        resources.put(name, java.util.Arrays.copyOf(data, length));
    }

    @Implementation
    protected static boolean nativeMemIsLoad(String name) {
        return resources.containsKey(name);
    }

    /** A line another device finished: it joins the brush in use. */
    @Implementation
    protected static void nativeHandleRemoteData(byte[] data, int offset, int length, String name) {
        current.lines++;
        current.undone = 0;
        current.report();
    }

    @Implementation
    protected synchronized int nativeCreateMagicBrush(int type) {
        int id = nextId++;
        brushes.put(id, new Brush());
        return id;
    }

    @Implementation
    protected void nativeUseMagicBrush(int id) {
        Brush brush = brushes.get(id);
        if (brush != null) {
            current = brush;
        }
    }

    @Implementation
    protected void nativeDestroyMagicBrush(int id) {
        brushes.remove(id);
    }

    @Implementation
    protected void nativeUpdateViewSize(float w, float h, float density) {
        current.width = (int) w;
        current.height = (int) h;
    }

    @Implementation
    protected void nativeSetBrushMode(int mode) {
        current.mode = mode;
    }

    @Implementation
    protected void nativeSetSendChannelState(boolean enable) {
        current.sending = enable;
    }

    @Implementation
    protected void nativeSetBrushStateCallback(IBrushStateCallback callback) {
        current.stateCallback = callback;
    }

    @Implementation
    protected void nativeSetViewScale(float scale) {
        current.viewScale = scale;
    }

    @Implementation
    protected float nativeGetViewScale() {
        return current.viewScale;
    }

    @Implementation
    protected void nativeOnMotion(int action, float x, float y) {
        if (action == MagicBrush.BRUSH_UP) {
            endLine(x, y);
        }
    }

    @Implementation
    protected void nativeOnMotionEx(float[][] fingers) {
        for (float[] finger : fingers) {
            if ((int) finger[1] == MagicBrush.BRUSH_UP) {
                endLine(finger[2], finger[3]);
            }
        }
    }

    private static void endLine(float x, float y) {
        Brush brush = current;
        brush.lines++;
        brush.undone = 0;
        brush.report();
        if (brush.sending) {
            String line = brush.mode + " " + x + " " + y;
            try {
                Method send = MagicBrush.class.getDeclaredMethod("callbackFromNative", String.class, byte[].class);
                send.setAccessible(true);
                send.invoke(null, "onLine", line.getBytes(StandardCharsets.UTF_8));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Implementation
    protected void nativeUndo() {
        if (current.lines > 0) {
            current.lines--;
            current.undone++;
            current.report();
        }
    }

    @Implementation
    protected void nativeRedo() {
        if (current.undone > 0) {
            current.undone--;
            current.lines++;
            current.report();
        }
    }

    @Implementation
    protected void nativeClean() {
        current.lines = 0;
        current.undone = 0;
        current.report();
    }

    @Implementation
    protected boolean nativeCanUndo() {
        return current.lines > 0;
    }

    @Implementation
    protected boolean nativeCanRedo() {
        return current.undone > 0;
    }

    @Implementation
    protected boolean nativeCanClean() {
        return current.lines > 0;
    }

    @Implementation
    protected int nativeGetLineCount() {
        return current.lines;
    }

    @Implementation
    protected int nativeGetCurPageNo() {
        return current.page;
    }

    @Implementation
    protected int nativeGetPageCount() {
        return current.pages;
    }

    @Implementation
    protected boolean nativeInsertPage(int pageNo) {
        if (pageNo < 1 || pageNo > current.pages + 1) {
            return false;
        }
        current.pages++;
        current.page = pageNo;
        return true;
    }

    @Implementation
    protected boolean nativeDelPage(int pageNo) {
        if (pageNo < 1 || pageNo > current.pages || current.pages == 1) {
            return false;
        }
        current.pages--;
        current.page = Math.min(current.page, current.pages);
        return true;
    }

    @Implementation
    protected boolean nativeGoPage(int pageNo) {
        if (pageNo < 1 || pageNo > current.pages) {
            return false;
        }
        current.page = pageNo;
        return true;
    }

    /** A project holds the page in view, the page count and the line count; 0 is success. */
    @Implementation
    protected int nativeSaveProject(String path) {
        Brush brush = current;
        String project = brush.page + " " + brush.pages + " " + brush.lines;
        try {
            Files.write(new File(path).toPath(), project.getBytes(StandardCharsets.UTF_8));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected int nativeOpenProject(String path) {
        try {
            String[] project = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim().split(" ");
            Brush brush = current;
            brush.page = Integer.parseInt(project[0]);
            brush.pages = Integer.parseInt(project[1]);
            brush.lines = Integer.parseInt(project[2]);
            brush.undone = 0;
            brush.report();
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    @Implementation
    protected int nativeSaveOperateHistory(String path) {
        return nativeSaveProject(path);
    }

    @Implementation
    protected int nativeOpenOperateHistory(String path) {
        return nativeOpenProject(path);
    }

    @Implementation
    protected void nativeSavePng(String path, IBrushErrorCallback callback) {
        writeImage(path, callback);
    }

    @Implementation
    protected void nativeSavePageImage(int pageNo, String path, int type, IBrushErrorCallback callback) {
        if (pageNo < 1 || pageNo > current.pages) {
            callback.onError(-1, "no page " + pageNo);
            return;
        }
        writeImage(path, callback);
    }

    /** The background is a resource loaded before (an empty id clears it); 0 is success. */
    @Implementation
    protected int nativeSetCurrentBackground(String id) {
        if (!id.isEmpty() && !resources.containsKey(id)) {
            return -1;
        }
        current.background = id;
        return 0;
    }

    private static void writeImage(String path, IBrushErrorCallback callback) {
        Brush brush = current;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(brush.width, 1), Math.max(brush.height, 1), Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            callback.onError(0, path);
        } catch (IOException e) {
            callback.onError(-1, e.getMessage());
        }
    }

    @Resetter
    public static synchronized void reset() {
        brushes.clear();
        resources.clear();
        current = new Brush();
        nextId = 1;
    }
}
