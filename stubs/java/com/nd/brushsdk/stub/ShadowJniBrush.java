// Stand-in for the native brush renderer (libbrushsdk, JniBrush's native methods), which is not
// rebuilt: it draws nothing. It keeps each canvas model's state (tool, strokes, undo and redo,
// pages, text shapes), answers the Java side through the listeners and callbacks it was handed
// (BrushEventListener, IJniListener, IShapeCallback, the rich-text editor, IBrushErrorCallback),
// writes snapshots and screenshots, and sends local events to the registered net channel, which
// handleRemoteData applies to the other synchronised canvases.
package com.nd.brushsdk.stub;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.getkeepsafe.relinker.stub.ShadowReLinker;
import com.nd.brushsdk.BrushEventListener;
import com.nd.brushsdk.IBrushErrorCallback;
import com.nd.brushsdk.IBrushThreadStateCallback;
import com.nd.brushsdk.IShapeCallback;
import com.nd.brushsdk.JniBrush;
import com.nd.brushsdk.edit.AbsRichEdit;
import com.nd.brushsdk.edit.AbsRichEditBuilder;
import com.nd.brushsdk.edit.TextMarker;
import com.nd.brushsdk.event.EventType;
import com.nd.brushsdk.event.KeyEvent;
import com.nd.brushsdk.event.RemoteMotionEvent;
import com.nd.brushsdk.event.Result;
import com.nd.brushsdk.event.Shape2dEvent;
import com.nd.brushsdk.event.ToolEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = JniBrush.class, isInAndroidSdk = false)
public class ShadowJniBrush {
    private static final String LIBRARY = "brushsdk";
    /** The tools a canvas draws with; the other tool events are commands. */
    private static final Set<EventType> TOOLS = EnumSet.of(EventType.TOOL_SELECTION, EventType.TOOL_LINE,
            EventType.TOOL_STRAIGHT_LINE, EventType.TOOL_RECT, EventType.TOOL_ELLIPSE, EventType.TOOL_CIRCLE,
            EventType.TOOL_POLYGON, EventType.TOOL_POLYLINE, EventType.TOOL_ERASER, EventType.TOOL_SVG,
            EventType.TOOL_TEXT, EventType.TOOL_MAGIC, EventType.TOOL_SMILE, EventType.TOOL_DAZZLING_LINE,
            EventType.TOOL_LASER_ICE_SNOW, EventType.TOOL_LASER_RAIN_BOW, EventType.TOOL_LASER_PEACH_BLOSSOM,
            EventType.TOOL_CANVAS_DRAG);
    private static final byte NET_TOOL = 'T';
    private static final byte NET_KEY = 'K';
    private static final byte NET_STROKE = 'S';
    /** The remote motion action that ends another user's stroke. */
    private static final int REMOTE_STROKE_END = 2003;

    private static final Map<Long, Model> models = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static volatile JniBrush.INetChannel netChannel;
    private static volatile JniBrush.IBrushFileListener fileListener;

    static final class Model {
        final String uuid;
        final int business;
        final boolean sync;
        final BrushEventListener listener;
        final IBrushThreadStateCallback threadCallback;
        final AbsRichEditBuilder editBuilder;
        IShapeCallback shapeCallback;
        int tool = EventType.TOOL_LINE.getValue();
        int width;
        int height;
        float offsetX;
        float offsetY;
        final List<String> strokes = new ArrayList<>();
        final List<String> undone = new ArrayList<>();
        int page = 1;
        int pages = 1;
        AbsRichEdit editor;
        String editingShape;
        int texts;

        Model(String uuid, int business, boolean sync, Object listener, Object threadCallback, Object editBuilder) {
            this.uuid = uuid == null ? "" : uuid;
            this.business = business;
            this.sync = sync;
            this.listener = listener instanceof BrushEventListener ? (BrushEventListener) listener : new BrushEventListener();
            this.threadCallback = (IBrushThreadStateCallback) threadCallback;
            this.editBuilder = (AbsRichEditBuilder) editBuilder;
        }
    }

    @Implementation
    protected static void nativeRegisterAssetsManager(Object assets) {
        ShadowReLinker.requireLoaded(LIBRARY);
    }

    @Implementation
    protected static void nativeSetBrushFileListener(Object listener) {
        fileListener = (JniBrush.IBrushFileListener) listener;
    }

    @Implementation
    protected static void nativeRegisterNetChannel(Object channel) {
        netChannel = (JniBrush.INetChannel) channel;
    }

    @Implementation
    protected static long nativeCreateBrushModel(String fileName, int count, boolean sync, float width, float height,
                                                 Object listener, Object threadCallback, Object editBuilder) {
        ShadowReLinker.requireLoaded(LIBRARY);
        Model model = new Model(fileName, count, sync, listener, threadCallback, editBuilder);
        long handle = nextHandle.getAndIncrement();
        models.put(handle, model);
        if (model.threadCallback != null) {
            model.threadCallback.onInit();
        }
        return handle;
    }

    @Implementation
    protected static void nativeInitGL(long handle, Object surface, int width, int height, Object listener) {
        Model model = models.get(handle);
        if (model == null) {
            return;
        }
        model.width = width;
        model.height = height;
        model.listener.onPageChanged(model.uuid, model.page, model.pages, false);
        if (listener != null) {
            ((JniBrush.IJniListener) listener).onCompleted(0);
        }
    }

    @Implementation
    protected static void nativeDestroyGL(long handle, boolean isRemove, Object listener) {
        if (listener != null) {
            ((JniBrush.IJniListener) listener).onCompleted(0);
        }
    }

    @Implementation
    protected static void nativeDestroyBrushModel(long handle) {
        Model model = models.remove(handle);
        if (model != null && model.threadCallback != null) {
            model.threadCallback.onFinish();
        }
    }

    @Implementation
    protected static void nativeSetShapeCallback(long handle, Object callback) {
        Model model = models.get(handle);
        if (model != null) {
            model.shapeCallback = (IShapeCallback) callback;
        }
    }

    @Implementation
    protected static void nativeUpdateViewSize(long handle, int width, int height, float dpi) {
        Model model = models.get(handle);
        if (model != null) {
            model.width = width;
            model.height = height;
        }
    }

    @Implementation
    protected static void nativePostToolEvent(long handle, ToolEvent event) {
        Model model = models.get(handle);
        if (model != null) {
            applyTool(model, event, false);
            send(model, NET_TOOL, event);
        }
    }

    @Implementation
    protected static void nativePostKeyEvent(long handle, KeyEvent event) {
        Model model = models.get(handle);
        if (model != null) {
            applyKey(model, event.getKeyCode(), false);
            send(model, NET_KEY, event);
        }
    }

    @Implementation
    protected static void nativePostShape2dEvent(long handle, Shape2dEvent event, int screenId) {
        Model model = models.get(handle);
        if (model == null || event.getEventType() != EventType.IMAGE_INFO.getValue()) {
            return;
        }
        for (Shape2dEvent.Shape2dInfo shape : event.getShapes()) {
            addStroke(model, "image:" + shape.url, false);
        }
    }

    @Implementation
    protected static Result nativeSendEventObtainResult(long handle, ToolEvent event, int type) {
        Model model = models.get(handle);
        if (model == null) {
            return new Result(0, 0, 0, 0, "no brush model");
        }
        EventType eventType = EventType.parse(event.getEventType());
        if (eventType == EventType.LOCAL_GET_PAGE_INFO) {
            return new Result(model.page, model.pages, 0, 0, model.uuid);
        }
        if (eventType == EventType.LOCAL_IS_CANVAS_EMPTY) {
            return new Result(model.strokes.isEmpty() ? 1 : 0, model.strokes.size(), 0, 0, "");
        }
        return new Result(0, 0, 0, 0, "");
    }

    /**
     * Returns the gesture of the touch: 0 draws (one finger), 1 drags (two), 2 scales (three),
     * 4 for more fingers. A lifted finger ends a stroke, or with the text tool opens or closes a
     * text shape.
     */
    @Implementation
    protected static int nativeOnMotion(long handle, MotionEvent event) {
        Model model = models.get(handle);
        int fingers = event.getPointerCount();
        if (model != null && fingers == 1 && event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (model.tool == EventType.TOOL_TEXT.getValue()) {
                editText(model, (int) event.getX(), (int) event.getY());
            } else if (model.tool != EventType.TOOL_SELECTION.getValue()
                    && model.tool != EventType.TOOL_CANVAS_DRAG.getValue()) {
                addStroke(model, "stroke:" + (int) event.getX() + "," + (int) event.getY(), false);
                send(model, NET_STROKE, event);
            }
        }
        return fingers == 1 ? 0 : fingers == 2 ? 1 : fingers == 3 ? 2 : 4;
    }

    @Implementation
    protected static void nativeUpdateText(int business, int scene, String shapeId, int x, int y, int w, int h,
                                           TextMarker marker) {
        for (Model model : models.values()) {
            if (model.business == business && model.shapeCallback != null) {
                model.shapeCallback.onShapeChanged(model.uuid, shapeId, EventType.BrushShapeType.SHAPE_TYPE_TEXT.getValue(),
                        IShapeCallback.BrushShapeOperationType.BRUSH_SHAPE_EDIT.getValue(), new RectF(x, y, x + w, y + h), 0,
                        false, marker.scale, -1, marker, false);
            }
        }
    }

    @Implementation
    protected static void nativeHandleRemoteData(byte[] data, int offset, int size, String user) {
        ShadowReLinker.requireLoaded(LIBRARY);
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, offset, size));
            byte kind = in.readByte();
            int type = in.readInt();
            int int1 = in.readInt();
            int int2 = in.readInt();
            float float1 = in.readFloat();
            float float2 = in.readFloat();
            for (Model model : models.values()) {
                if (!model.sync || model.uuid.equals(user)) {
                    continue;
                }
                if (kind == NET_TOOL) {
                    ToolEvent event = new ToolEvent(EventType.parse(type), int1, int2, float1, float2);
                    applyTool(model, event, true);
                } else if (kind == NET_KEY) {
                    applyKey(model, type, true);
                } else if (kind == NET_STROKE) {
                    addStroke(model, "stroke:" + user, true);
                    model.listener.onMotionEvent(new RemoteMotionEvent(user, REMOTE_STROKE_END, float1, float2), model.tool);
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("brush data of " + user + " is not readable", e);
        }
    }

    private static void send(Model model, byte kind, Object event) {
        JniBrush.INetChannel channel = netChannel;
        if (!model.sync || channel == null) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeByte(kind);
            if (event instanceof ToolEvent) {
                ToolEvent tool = (ToolEvent) event;
                out.writeInt(tool.getEventType());
                out.writeInt(tool.getIntData1());
                out.writeInt(tool.getIntData2());
                out.writeFloat(tool.getFloatData1());
                out.writeFloat(tool.getFloatData2());
            } else if (event instanceof KeyEvent) {
                out.writeInt(((KeyEvent) event).getKeyCode());
                out.writeInt(0);
                out.writeInt(0);
                out.writeFloat(0);
                out.writeFloat(0);
            } else {
                MotionEvent motion = (MotionEvent) event;
                out.writeInt(model.tool);
                out.writeInt(0);
                out.writeInt(0);
                out.writeFloat(motion.getX());
                out.writeFloat(motion.getY());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] data = bytes.toByteArray();
        channel.send(model.uuid, data, data.length);
    }

    private static void applyTool(Model model, ToolEvent event, boolean remote) {
        EventType type = EventType.parse(event.getEventType());
        BrushEventListener listener = model.listener;
        switch (type) {
            case TOOL_UNDO:
                move(model, model.strokes, model.undone, remote);
                break;
            case TOOL_REDO:
                move(model, model.undone, model.strokes, remote);
                break;
            case TOOL_CMD_PAGE_ADD:
                model.pages++;
                int at = event.getIntData1();
                model.page = at >= 1 && at <= model.pages ? at : model.pages;
                listener.onPageChanged(model.uuid, model.page, model.pages, remote);
                break;
            case TOOL_CMD_PAGE_DEL:
                if (model.pages > 1) {
                    model.pages--;
                    model.page = Math.min(model.page, model.pages);
                    listener.onPageChanged(model.uuid, model.page, model.pages, remote);
                }
                break;
            case TOOL_CMD_PAGE_GOTO:
                int page = event.getIntData1();
                if (page >= 1 && page <= model.pages) {
                    model.page = page;
                    listener.onPageChanged(model.uuid, model.page, model.pages, remote);
                }
                break;
            case TOOL_CANVAS_MOVE:
            case LOCAL_MAT_MOVE:
                model.offsetX += event.getIntData1();
                model.offsetY += event.getIntData2();
                listener.onCanvasMoved(model.uuid, model.offsetX, model.offsetY, model.width, model.height,
                        type == EventType.LOCAL_MAT_MOVE, remote);
                break;
            case TOOL_SCREEN_SHOT:
                writeImage(model, event);
                break;
            case LOCAL_SAVE_SNAPSHOT:
                saveSnapshot(model, event);
                break;
            case LOCAL_OPEN_SNAPSHOT:
                openSnapshot(model, event);
                break;
            default:
                if (TOOLS.contains(type)) {
                    if (model.editingShape != null) {
                        closeText(model);
                    }
                    model.tool = type.getValue();
                    listener.onToolEventChange(event, remote);
                }
                break;
        }
    }

    private static void applyKey(Model model, int keyCode, boolean remote) {
        if (keyCode == EventType.KEY_CTRL_CLEAR.getValue() || keyCode == EventType.KEY_CTRL_CLEAR_BASIC.getValue()) {
            model.strokes.clear();
            model.undone.clear();
            model.listener.onUndoRedoChanged(model.uuid, false, false, remote);
            model.listener.onClearChanged(model.uuid, false, remote);
        }
    }

    private static void addStroke(Model model, String stroke, boolean remote) {
        model.strokes.add(stroke);
        model.undone.clear();
        model.listener.onUndoRedoChanged(model.uuid, true, false, remote);
        model.listener.onClearChanged(model.uuid, true, remote);
    }

    private static void move(Model model, List<String> from, List<String> to, boolean remote) {
        if (from.isEmpty()) {
            return;
        }
        to.add(from.remove(from.size() - 1));
        model.listener.onUndoRedoChanged(model.uuid, !model.strokes.isEmpty(), !model.undone.isEmpty(), remote);
        model.listener.onClearChanged(model.uuid, !model.strokes.isEmpty(), remote);
    }

    /** A tap with the text tool opens a new text shape there, or closes the one being edited. */
    private static void editText(Model model, int x, int y) {
        if (model.editingShape != null) {
            closeText(model);
            return;
        }
        if (model.editBuilder == null) {
            return;
        }
        model.editor = model.editBuilder.create();
        model.editingShape = model.uuid + "-text-" + (++model.texts);
        TextMarker marker = new TextMarker();
        marker.x = x;
        marker.y = y;
        marker.w = 200;
        marker.h = 48;
        marker.scale = 1;
        marker.styles = new ArrayList<>();
        model.editor.onShow(model.business, 0, model.editingShape, marker, true);
    }

    private static void closeText(Model model) {
        String shape = model.editingShape;
        model.editingShape = null;
        if (model.editor != null) {
            model.editor.onHide(model.business, 0, shape, true);
        }
        addStroke(model, "text:" + shape, false);
    }

    private static void writeImage(Model model, ToolEvent event) {
        IBrushErrorCallback callback = event.getCallback();
        String path = event.getAdditional();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(model.width, 1), Math.max(model.height, 1), Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            if (callback != null) {
                callback.onError(1, path);
            }
        } catch (IOException | RuntimeException e) {
            if (callback != null) {
                callback.onError(-1, "screenshot " + path + ": " + e.getMessage());
            }
        }
    }

    /** A snapshot holds the canvas's pages and its strokes, one a line. */
    private static void saveSnapshot(Model model, ToolEvent event) {
        IBrushErrorCallback callback = event.getCallback();
        String path = event.getAdditional();
        if (fileListener != null) {
            fileListener.createFile(path);
        }
        StringBuilder text = new StringBuilder();
        text.append(model.page).append(' ').append(model.pages).append('\n');
        for (String stroke : model.strokes) {
            text.append(stroke).append('\n');
        }
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(text.toString().getBytes("UTF-8"));
            if (callback != null) {
                callback.onError(1, path);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(-1, "snapshot " + path + ": " + e.getMessage());
            }
        }
    }

    private static void openSnapshot(Model model, ToolEvent event) {
        IBrushErrorCallback callback = event.getCallback();
        String path = event.getAdditional();
        File file = new File(path);
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            List<String> lines = new ArrayList<>(Arrays.asList(new String(data, 0, read, "UTF-8").split("\n")));
            String[] pages = lines.remove(0).split(" ");
            model.page = Integer.parseInt(pages[0]);
            model.pages = Integer.parseInt(pages[1]);
            model.strokes.clear();
            model.undone.clear();
            for (String line : lines) {
                if (!line.isEmpty()) {
                    model.strokes.add(line);
                }
            }
            model.listener.onPageChanged(model.uuid, model.page, model.pages, false);
            model.listener.onUndoRedoChanged(model.uuid, !model.strokes.isEmpty(), false, false);
            model.listener.onClearChanged(model.uuid, !model.strokes.isEmpty(), false);
            if (callback != null) {
                callback.onError(1, path);
                callback.onResult(path);
            }
        } catch (IOException | RuntimeException e) {
            if (callback != null) {
                callback.onError(-1, "snapshot " + path + ": " + e.getMessage());
            }
        }
    }

    @Resetter
    public static void reset() {
        models.clear();
        netChannel = null;
        fileListener = null;
    }
}
