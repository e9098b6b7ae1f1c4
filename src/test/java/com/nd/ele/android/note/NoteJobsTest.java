package com.nd.ele.android.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.nd.ele.android.note.pages.course.CourseNoteActivity;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.pages.myAndAll.MyNoteActivity;
import com.nd.ele.android.note.pages.myAndAll.all.AllNoteActivity;
import com.nd.ele.android.note.pages.search.NoteSearchActivity;
import com.nd.ele.android.note.stub.NoteServer;
import com.nd.ele.android.note.view.CommonConfirmDlg;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The note component's jobs, from its pages as the program opens them (goPage with cmp addresses), against the
 * loopback note server (stubs/java/com/nd/ele/android/note/stub/NoteServer.java).
 */
@RunWith(RobolectricTestRunner.class)
public class NoteJobsTest {
    private static final String CMP = "cmp://com.nd.sdp.component.ele-note/";
    private static final long OTHER_USER = 20000L;
    private static NoteServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new NoteServer();
        // The component reads its server settings when it first needs them; they point here.
        System.setProperty("service.com.nd.sdp.component.ele-note.ele_note_api_host", server.baseUrl());
        System.setProperty("service.com.nd.sdp.component.ele-note.ele_note_gate_way_host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static long me() {
        return UCManager.getInstance().getCurrentUserId();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opens the address as the program does and shows the page that it starts. */
    private static <T extends FragmentActivity> T open(String url, Class<T> page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, url);
        // The component opens the page once it has its configuration, which it fetches off the main thread.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Whether a shown text view of the activity (its dialogs included) reads the text. */
    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static CommonConfirmDlg dialog(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof CommonConfirmDlg) {
                return (CommonConfirmDlg) f;
            }
            CommonConfirmDlg inner = dialog(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static NoteSimpleHeader header(Activity page) {
        return page.findViewById(R.id.header);
    }

    @Test
    public void addNote() throws Exception {
        final NoteDetailActivity page = open(CMP + "add_note?target_id=add-course&target_name=Course", NoteDetailActivity.class);
        waitFor(() -> page.findViewById(R.id.et_note) != null && header(page).getRightView().isShown());
        ((EditText) page.findViewById(R.id.et_note)).setText("Photosynthesis makes sugar");
        int before = server.noteCount();
        header(page).getRightView().performClick();
        waitFor(() -> server.noteCount() == before + 1);
        String id = String.valueOf(server.noteCount());
        assertEquals("Photosynthesis makes sugar", server.note(id).get("content"));
        assertEquals("add-course", server.note(id).get("target_id"));
        assertEquals(me(), ((Number) server.note(id).get("user_id")).longValue());
    }

    @Test
    public void blankNoteIsNotSaved() throws Exception {
        final NoteDetailActivity page = open(CMP + "add_note?target_id=blank-course&target_name=Course", NoteDetailActivity.class);
        waitFor(() -> page.findViewById(R.id.et_note) != null && header(page).getRightView().isShown());
        ((EditText) page.findViewById(R.id.et_note)).setText("   ");
        int before = server.noteCount();
        header(page).getRightView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(page.getString(R.string.ele_note_empty_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.noteCount());
    }

    @Test
    public void editWithoutNoteIdOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, CMP + "note_edit?target_id=c1");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.ele_note_add_note_format_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void viewWithNonNumericUserIdOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, CMP + "note_detail?note_id=1&user_id=li-ming");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.ele_note_add_note_format_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void listMyNotes() throws Exception {
        server.addNote(me(), "my-course", "Mine to keep", false);
        server.addNote(OTHER_USER, "my-course", "Someone else's", true);
        final MyNoteActivity page = open(CMP + "my_note?target_id=my-course", MyNoteActivity.class);
        waitFor(() -> shows(page, "Mine to keep"));
        assertTrue(!shows(page, "Someone else's"));
    }

    @Test
    public void listAllNotes() throws Exception {
        server.addNote(OTHER_USER, "all-course", "Shared by another", true);
        server.addNote(OTHER_USER, "all-course", "Kept private", false);
        server.addNote(me(), "all-course", "My own note", false);
        final AllNoteActivity page = open(CMP + "note_all_list?target_id=all-course", AllNoteActivity.class);
        waitFor(() -> shows(page, "Shared by another") && shows(page, "My own note"));
        assertTrue(!shows(page, "Kept private"));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone's screen, which the list header leaves room under for the note
    public void courseNoteListPage() throws Exception {
        server.addNote(me(), "list-course", "Label the map", true);
        final CourseNoteActivity page = open(CMP + "note_list?target_id=list-course&target_name=Geography&is_sign_up=1", CourseNoteActivity.class);
        assertTrue(shows(page, "Geography"));
        waitFor(() -> shows(page, "Label the map"));
    }

    @Test
    public void openAndEditNote() throws Exception {
        final String id = server.addNote(me(), "edit-course", "First draft", true);
        final NoteDetailActivity page = open(CMP + "note_edit?note_id=" + id, NoteDetailActivity.class);
        waitFor(() -> "First draft".equals(((EditText) page.findViewById(R.id.et_note)).getText().toString()));
        ((EditText) page.findViewById(R.id.et_note)).setText("Second draft");
        waitFor(() -> header(page).getRightView().isEnabled());
        header(page).getRightView().performClick();
        waitFor(() -> "Second draft".equals(server.note(id).get("content")));
    }

    @Test
    public void deleteNote() throws Exception {
        final String id = server.addNote(me(), "delete-course", "Soon gone", true);
        final NoteDetailActivity page = open(CMP + "note_edit?note_id=" + id, NoteDetailActivity.class);
        waitFor(() -> "Soon gone".equals(((EditText) page.findViewById(R.id.et_note)).getText().toString())
                && header(page).getRightInsideView().isShown());
        header(page).getRightInsideView().performClick();
        waitFor(() -> dialog(page.getSupportFragmentManager()) != null
                && dialog(page.getSupportFragmentManager()).getView() != null);
        dialog(page.getSupportFragmentManager()).getView().findViewById(R.id.tv_left_button).performClick();
        waitFor(() -> server.note(id) == null);
    }

    @Test
    public void searchNotes() throws Exception {
        server.addNote(OTHER_USER, "search-course", "Cells divide by mitosis", true);
        server.addNote(OTHER_USER, "search-course", "Plants need light", true);
        final AllNoteActivity all = open(CMP + "note_all_list?target_id=search-course", AllNoteActivity.class);
        final NoteSimpleHeader header = all.findViewById(R.id.nsh_all_note_header);
        waitFor(() -> header.getRightView().isShown());
        header.getRightView().performClick();
        Intent intent = shadowOf(all).getNextStartedActivity();
        assertEquals(NoteSearchActivity.class.getName(), intent.getComponent().getClassName());
        final NoteSearchActivity page = Robolectric.buildActivity(NoteSearchActivity.class, intent).setup().get();
        waitFor(() -> page.findViewById(R.id.et_input) != null);
        EditText input = page.findViewById(R.id.et_input);
        input.setText("mitosis");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> shows(page, "Cells divide by mitosis"));
        assertTrue(!shows(page, "Plants need light"));
        // The on-screen keyboard's search key sends the action without a key event.
        input.setText("light");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(page, "Plants need light"));
    }

    /** The host shows the fragment that the component gives for the page, with the page's object data. */
    private static FragmentActivity host(String pageName, String objectData) {
        Application app = RuntimeEnvironment.getApplication();
        Fragment fragment = AppFactory.instance().getFragment(app, new PageUri(CMP + pageName));
        assertNotNull(fragment);
        Bundle args = new Bundle();
        args.putString("object_data", objectData);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void courseNotesPage() throws Exception {
        server.addNote(me(), "main-course", "Read chapter two", true);
        final FragmentActivity host = host("note_main_view", "{\"target_id\":\"main-course\",\"target_name\":\"Course\",\"is_sign_up\":\"1\"}");
        waitFor(() -> shows(host, "Read chapter two"));
    }

    @Test
    public void addNoteEntryPage() throws Exception {
        final FragmentActivity host = host("add_note_view", "{\"target_id\":\"entry-course\",\"target_name\":\"Course\"}");
                waitFor(() -> host.findViewById(R.id.ll_entry) != null && host.findViewById(R.id.ll_entry).hasOnClickListeners());
        host.findViewById(R.id.ll_entry).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(NoteDetailActivity.class.getName(), started[0].getComponent().getClassName());
        assertNull(AppFactory.instance().getFragment(RuntimeEnvironment.getApplication(), new PageUri(CMP + "no_such_view")));
    }
}
