package com.nd.brushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.brushsdk.edit.TextMarker;
import com.nd.brushsdk.edit.impl.BrushEditView;
import com.nd.brushsdk.event.EventType;
import com.nd.brushsdk.event.KeyEvent;
import com.nd.brushsdk.event.RemoteMotionEvent;
import com.nd.brushsdk.event.Result;
import com.nd.brushsdk.event.ToolEvent;
import com.nd.brushsdk.ktc.KtcFastDrawHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The brush SDK's jobs as its users (the rtc blackboards) call them: a canvas in a window, drawn on
 * with touches, tools and key events, its text tool, gestures, fast drawing, snapshots and the sync
 * between canvases. The native renderer is the stand-in in stubs/java/com/nd/brushsdk/stub.
 */
@RunWith(RobolectricTestRunner.class)
public class BrushJobsTest {
    private Activity activity;
    private FrameLayout parent;
    private final List<String> log = new ArrayList<>();

    /** The brush events a canvas reports, as text. */
    static class Events extends BrushEventListener {
        final List<String> seen = new ArrayList<>();
        String undoRedo = "";
        String pages = "";
        String moved = "";
        int tool;
        RemoteMotionEvent remoteMotion;

        @Override
        public void onUndoRedoChanged(String canvasId, boolean undoState, boolean redoState, boolean isRemote) {
            undoRedo = undoState + "/" + redoState + (isRemote ? " remote" : "");
        }

        @Override
        public void onPageChanged(String canvasId, int currentpage, int totalpage, boolean isRemote) {
            pages = currentpage + "/" + totalpage;
        }

        @Override
        public void onToolEventChange(ToolEvent event, boolean isRemote) {
            tool = event.getEventType();
            seen.add("tool " + EventType.parse(tool) + (isRemote ? " remote" : ""));
        }

        @Override
        public void onClearChanged(String canvasId, boolean state, boolean isRemote) {
            seen.add("can clear " + state);
        }

        @Override
        public void onCanvasMoved(String canvasId, float dx, float dy, float x, float y, boolean bTouchDown, boolean isRemote) {
            moved = (int) dx + "," + (int) dy;
        }

        @Override
        public void onMotionEvent(RemoteMotionEvent event, int magicColor) {
            remoteMotion = event;
        }
    }

    @Before
    public void setUp() {
        // A canvas asks for a frame every frame: vsync then follows the looper's clock, so idling ends.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        JniBrush.init(activity);
        JniBrush.setLogcatListener(1, new JniBrush.ILogcatListener() {
            @Override
            public void w(String str) {
                log.add(str);
            }

            @Override
            public void d(String str) {
                log.add(str);
            }

            @Override
            public void e(String str) {
                log.add(str);
            }
        });
    }

    private BrushView canvas(String uuid, boolean sync, Events events, IBrushLifeCallback life) {
        BrushView view = new BrushView(activity, uuid, 1, sync, 1800f, 1000f, events, life);
        parent.addView(view, new FrameLayout.LayoutParams(800, 600));
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 800, 600);
        idle();
        return view;
    }

    /** Runs the main thread for a frame (layout passes wait for the next frame). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static MotionEvent touch(long down, int action, float x, float y) {
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** One finger down at (x1, y1), a move, and up at (x2, y2). */
    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, x1, y1));
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2));
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, x2, y2));
        idle();
    }

    @Test
    public void canvasStartsDrawsUndoesClearsAndTurnsPages() {
        Events events = new Events();
        boolean[] ready = {false};
        BrushView view = canvas("teacher", false, events, () -> ready[0] = true);
        assertTrue("the canvas reports that it is ready", ready[0]);
        assertEquals("1/1", events.pages);

        view.postToolEvent(new ToolEvent(EventType.TOOL_LINE));
        assertEquals(EventType.TOOL_LINE.getValue(), events.tool);
        stroke(view, 100, 100, 300, 200);
        assertEquals("true/false", events.undoRedo);
        view.postToolEvent(new ToolEvent(EventType.TOOL_UNDO));
        assertEquals("false/true", events.undoRedo);
        view.postToolEvent(new ToolEvent(EventType.TOOL_REDO));
        assertEquals("true/false", events.undoRedo);

        view.postKeyEvent(new KeyEvent(EventType.KEY_CTRL_CLEAR.getValue(), 0));
        assertEquals("false/false", events.undoRedo);
        assertEquals("can clear false", events.seen.get(events.seen.size() - 1));

        view.postToolEvent(new ToolEvent(EventType.TOOL_CMD_PAGE_ADD));
        assertEquals("2/2", events.pages);
        Result page = view.sendEventObtainResult(new ToolEvent(EventType.LOCAL_GET_PAGE_INFO, 0, 0, 0F, 0F), 0);
        assertEquals(2, page.getIntData1());
        assertEquals(2, page.getIntData2());

        view.destroy();
        assertEquals("not init brush", view.sendEventObtainResult(new ToolEvent(EventType.LOCAL_GET_PAGE_INFO), 0).getAdditional());
    }

    @Test
    public void oldApiFollowsModeUndoAndPagesThroughTheCanvas() {
        MagicBrushView view = new MagicBrushView(activity, 1, true, 1800f, 1000f, null);
        parent.addView(view, new FrameLayout.LayoutParams(800, 600));
        List<String> state = new ArrayList<>();
        view.setBrushStateCallback(new IBrushStateCallback() {
            public void onCanCleanChangeFromRemote(boolean isCanClean) {
                state.add("clean " + isCanClean);
            }

            public void onCanEraserChangeFromRemote(boolean isCanEraser) {
            }

            public void onWidthChangeFromRemote(int mode, int size) {
            }

            public void onColorChangeFromRemote(int mode, int color) {
            }

            public void onBrushModeFromRemote(int mode) {
                state.add("mode " + mode);
            }

            public void onCanUndoChangeFromRemote(boolean isCanUndo) {
                state.add("undo " + isCanUndo);
            }

            public void onCanRedoChangeFromRemote(boolean isCanRedo) {
            }

            public void onPageChanged(int pageNo, int total) {
                state.add("page " + pageNo + "/" + total);
            }
        });
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 800, 600);
        idle();
        assertEquals(1, view.getPageCount());

        new BrushFacade(view).setMagicMode(BrushConfig.BRUSH_COLOR_MAGIC_GREEN_BG, 12);
        assertEquals(BrushConfig.BRUSH_MODE_MAGIC, view.getMode());
        view.setMode(BrushConfig.BRUSH_MODE_ERASER);
        assertEquals(BrushConfig.BRUSH_MODE_ERASER, view.getMode());
        view.setMode(BrushConfig.BRUSH_MODE_NORMAL);

        stroke(view, 10, 10, 200, 120);
        assertTrue(view.canUndo());
        assertTrue(view.canClean());
        view.undo();
        assertFalse(view.canUndo());
        assertTrue(view.canRedo());

        assertTrue(view.insertPage(2));
        assertEquals(2, view.getCurPageNo());
        assertEquals(2, view.getPageCount());
        view.goPage(1);
        assertEquals(1, view.getCurPageNo());
        assertTrue(state.toString(), state.contains("mode 1") && state.contains("undo true") && state.contains("page 2/2"));
    }

    @Test
    public void textToolOpensAnEditorOverTheCanvasAndSendsItsText() {
        Events events = new Events();
        BrushView view = canvas("teacher", false, events, null);
        List<TextMarker> texts = new ArrayList<>();
        view.setShapeCallback(new IShapeCallback() {
            @Override
            public void onShapeChanged(String shapeId, String selectType, int x, int y, RectF size, float rotation,
                                       boolean isHide, float scale, int color, TextMarker richEdit, boolean isAllowMakeSelected) {
                texts.add(richEdit);
            }

            @Override
            public void onSelectNothing() {
            }
        });
        view.postToolEvent(new ToolEvent(EventType.TOOL_TEXT));
        stroke(view, 120, 80, 120, 80);
        BrushEditView editor = (BrushEditView) view.getRichEdit();
        assertEquals(parent, editor.getParent());
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals(119f, editor.getX(), 0.01f);

        editor.getText().append("hello");
        assertEquals("hello", texts.get(texts.size() - 1).text);
        TextMarker indented = new TextMarker();
        indented.text = " a";
        indented.styles = new ArrayList<>();
        editor.onUpdate(0, 0, "teacher-text-1", indented, false);
        idle();
        assertEquals(" a", editor.getText().toString());

        stroke(view, 500, 400, 500, 400);
        assertEquals(View.INVISIBLE, editor.getVisibility());
        assertEquals("the text became an object of the canvas", "true/false", events.undoRedo);
    }

    @Test
    public void twoFingerDragMovesTheCanvasAndOneFingerStillDraws() {
        Events events = new Events();
        SurfaceBrushView view = new SurfaceBrushView(activity, "teacher", 0, false, 2f, 1f, events, null);
        parent.addView(view, new FrameLayout.LayoutParams(800, 600));
        SurfaceHolder holder = view.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(holder, 0, 800, 600);
        }
        idle();
        view.setEnableGesture(false, true, false, false, false);

        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers, 0));
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, fingers, 50));
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers, 50));
        idle();
        assertEquals("50,50", events.moved);
        assertEquals("", events.undoRedo);

        stroke(view, 100, 100, 300, 300);
        assertEquals("true/false", events.undoRedo);
    }

    private static MotionEvent twoFingers(long down, int action, MotionEvent.PointerProperties[] fingers, float shift) {
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
        a.x = 100 + shift;
        a.y = 100 + shift;
        MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
        b.x = 300 + shift;
        b.y = 100 + shift;
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, fingers,
                new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void fastDrawGetsTheTouchesThatDraw() {
        BrushView view = canvas("teacher", false, new Events(), null);
        List<Integer> drawn = new ArrayList<>();
        KtcFastDrawHelper helper = new KtcFastDrawHelper(view);
        helper.setKtcSkiaListener(event -> drawn.add(event.getActionMasked()));
        stroke(view, 10, 10, 90, 90);
        assertEquals("[0, 2, 1]", drawn.toString());

        drawn.clear();
        helper.setRecognizer(false);
        stroke(view, 10, 10, 90, 90);
        assertEquals("moves reach the fast path without recognition", "[0, 2, 1]", drawn.toString());
    }

    @Test
    public void syncedCanvasGetsTheOtherUsersStrokesAndTools() {
        List<byte[]> sent = new ArrayList<>();
        List<String> senders = new ArrayList<>();
        Events studentEvents = new Events();
        BrushView student = new BrushViewBuilder().setContext(activity).setBusiness(1).setSyncFlag(true)
                .setEventListener(studentEvents)
                .setNetChannel((target, data, size) -> {
                    sent.add(java.util.Arrays.copyOf(data, size));
                    senders.add(target);
                })
                .builder(1800f, 1000f);
        parent.addView(student);
        BrushView teacher = canvas("teacher", true, new Events(), null);

        teacher.postToolEvent(new ToolEvent(EventType.TOOL_ERASER));
        stroke(teacher, 100, 100, 240, 180);
        assertEquals("[teacher, teacher]", senders.toString());
        for (byte[] data : sent) {
            JniBrush.handleRemoteData(data, 0, data.length, "teacher");
        }
        assertTrue(studentEvents.seen.contains("tool TOOL_ERASER remote"));
        assertEquals("true/false remote", studentEvents.undoRedo);
        assertEquals("teacher", studentEvents.remoteMotion.uuid);
        assertEquals(240f, studentEvents.remoteMotion.x, 0.01f);
    }

    @Test
    public void snapshotSavedByOneCanvasOpensInAnother() throws Exception {
        BrushView teacher = canvas("teacher", false, new Events(), null);
        stroke(teacher, 10, 10, 50, 50);
        teacher.postToolEvent(new ToolEvent(EventType.TOOL_CMD_PAGE_ADD));
        File file = new File(activity.getCacheDir(), "snapshot.zip");
        ToolEvent save = new ToolEvent(EventType.LOCAL_SAVE_SNAPSHOT);
        save.setAdditional(file.getAbsolutePath());
        int[] saved = {0};
        save.setCallback(new IBrushErrorCallback() {
            @Override
            public void onError(int code, String str) {
                saved[0] = code;
            }
        });
        teacher.postToolEvent(save);
        assertEquals(1, saved[0]);
        assertTrue(file.length() > 0);
        assertTrue(log.toString(), log.contains("JniBrush createFile success isCreate = true"));

        Events events = new Events();
        BrushView other = canvas("student", false, events, null);
        ToolEvent open = new ToolEvent(EventType.LOCAL_OPEN_SNAPSHOT);
        open.setAdditional(file.getAbsolutePath());
        Object[] opened = {null};
        open.setCallback(new IBrushErrorCallback() {
            @Override
            public void onResult(Object data) {
                opened[0] = data;
            }
        });
        other.postToolEvent(open);
        assertEquals(file.getAbsolutePath(), opened[0]);
        assertEquals("2/2", events.pages);
        assertEquals("true/false", events.undoRedo);
    }
}
