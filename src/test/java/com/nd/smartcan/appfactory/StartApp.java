package com.nd.smartcan.appfactory;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.component.MainContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

/**
 * The start command: starts the app (its Application brings AppFactory up from the config) and its launcher, the
 * tab page; with -Dstart.open=cmp://... it then opens that address through goPage. It prints what the screen shows
 * and, with -Dstart.shot=FILE.png, writes a screenshot. Without properties it checks the tab page.
 *
 *   mvn -B -q test -Dtest=StartApp -Dstart.open=cmp://com.nd.social.lottery/main -Dstart.shot=screen.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppFactoryApplication);
        Activity screen = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        String open = System.getProperty("start.open", "");
        if (!open.isEmpty()) {
            AppFactory.instance().goPage(screen, open);
            // A component may open its page once work of its own is done: wait up to 10 s for it.
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    Thread.sleep(100);
                }
            }
            if (next == null) {
                System.out.println("start: " + open + " opened no page of its own");
            } else {
                System.out.println("start: " + open + " opened " + next.getComponent().getClassName());
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        int skipped = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("ComponentManager") && item.msg.contains("is not in the build")) {
                skipped++;
            } else if (item.tag.equals("ComponentManager") || item.tag.equals("AppFactory")) {
                System.out.println("start: log " + item.tag + ": " + item.msg);
            }
        }
        System.out.println("start: " + skipped + " configured components skipped, their classes not in the build");
        StringBuilder running = new StringBuilder();
        for (String id : AppFactory.instance().getConfigManagerImp().getComponentClasses().keySet()) {
            if (AppFactory.instance().getLazyComponentBase(id) != null) {
                running.append(' ').append(id);
            }
        }
        System.out.println("start: components running:" + running);
        View root = screen.getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        dump(root, "", out);
        System.out.println("start: screen of " + screen.getClass().getName() + "\n" + out);
        String shot = System.getProperty("start.shot", "");
        if (!shot.isEmpty()) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            try (FileOutputStream file = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
            System.out.println("start: screenshot written to " + shot);
        }
        if (open.isEmpty()) {
            for (String item : new String[]{"Message", "Learn", "Weibo", "Me"}) {
                assertTrue(item + " in\n" + out, out.toString().contains("\"" + item + "\""));
            }
            assertTrue(out.toString().contains("component com.nd.social.im is not in the build yet"));
            assertNotNull(AppFactory.instance().getComponent("com.nd.smartcan.appfactory.main_component"));
        }
    }

    /** The visible views: each control's class, and the text of each one that shows text. */
    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(indent).append(view.getClass().getSimpleName()).append(" \"").append(((TextView) view).getText()).append("\"\n");
        } else if (!(view instanceof ViewGroup)) {
            out.append(indent).append(view.getClass().getSimpleName()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + (view.isClickable() ? "  [clickable] " : "  "), out);
            }
        }
    }
}
