package com.nd.pptshell.magicbrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The PPT shell magic brush's jobs: a magic brush view drawn on with touches, its undo, pages,
 * project files and page images on its render thread, the magic presets, loaded resources and the
 * lines it sends out. The native renderer is the stand-in in stubs/java/com/nd/pptshell/magicbrush/stub.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicBrushJobsTest {

    private static MotionEvent touch(long down, int action, float x, float y) {
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    private static void line(MagicTextureView view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, x + 40, y + 20));
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, x + 80, y + 40));
    }

    /** Waits until the view's render thread has run everything queued before. */
    private static void renderThread(MagicTextureView view) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        view.queueEvent(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static MagicTextureView view(Activity activity) {
        MagicTextureView view = new MagicTextureView(activity, 0);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(640, 480));
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        return view;
    }

    @Test
    public void drawsUndoesTurnsPagesAndKeepsItsProject() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MagicTextureView view = view(activity);
        List<String> state = new ArrayList<>();
        view.setBrushStateCallback(new IBrushStateCallback() {
            public void onBrushModeFromRemote(int mode) {
            }

            public void onWidthChangeFromRemote(int mode, int width) {
            }

            public void onColorChangeFromRemote(int mode, int color) {
            }

            public void onCanUndoChangeFromRemote(boolean canUndo) {
                state.add("undo " + canUndo);
            }

            public void onCanRedoChangeFromRemote(boolean canRedo) {
            }

            public void onCanCleanChangeFromRemote(boolean canClean) {
            }
        });
        renderThread(view);

        line(view, 10, 10);
        line(view, 100, 100);
        assertEquals(2, view.getLineCount());
        assertEquals("[undo true, undo true]", state.toString());
        view.asyncUndo();
        renderThread(view);
        assertEquals(1, view.getLineCount());
        assertTrue(view.canRedo());
        assertTrue(view.insertPage(2));
        assertEquals(2, view.getPageCount());
        assertFalse("no page 5", view.goPage(5));

        File project = new File(activity.getCacheDir(), "lesson.zip");
        int[] codes = {-9, -9, -9};
        view.saveProject(project.getAbsolutePath(), (code, message) -> codes[0] = code);
        File png = new File(activity.getCacheDir(), "page2.png");
        view.savePageImage(2, png.getAbsolutePath(), 0, (code, message) -> codes[1] = code);
        view.savePageImage(3, png.getAbsolutePath(), 0, (code, message) -> codes[2] = code);
        renderThread(view);
        assertEquals(0, codes[0]);
        assertEquals(0, codes[1]);
        assertEquals("no page 3", -1, codes[2]);
        assertTrue(png.length() > 0);

        MagicTextureView other = view(activity);
        other.use();
        int[] opened = {-9};
        other.openProject(project.getAbsolutePath(), (code, message) -> opened[0] = code);
        renderThread(other);
        assertEquals(0, opened[0]);
        assertEquals(2, other.getPageCount());
        assertEquals(1, other.getLineCount());
    }

    @Test
    public void magicPresetsLoadedBackgroundsAndSentLines() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MagicTextureView view = view(activity);
        new BrushFacade(view).setMagicMode(BrushConfig.BRUSH_COLOR_MAGIC_YELLOW_BG, 8);
        assertEquals(BrushConfig.BRUSH_MODE_MAGIC, view.getMode());

        File image = new File(activity.getCacheDir(), "bg.png");
        Files.write(image.toPath(), "image".getBytes(StandardCharsets.UTF_8));
        view.setCurrentBackground(image.getAbsolutePath(), null);
        renderThread(view);
        assertTrue(MagicBrush.isLoad("background:" + image.getAbsolutePath()));

        List<String> sent = new ArrayList<>();
        MagicHelper.setSendChannel((method, out) -> sent.add(method + " " + new String(out, StandardCharsets.UTF_8)));
        view.setSendChannelState(true);
        line(view, 10, 10);
        assertEquals("[onLine 1 90.0 50.0]", sent.toString());
        MagicHelper.handleRemoteData(new byte[]{1}, 0, 1, "onLine");
        assertEquals(2, view.getLineCount());
    }
}
