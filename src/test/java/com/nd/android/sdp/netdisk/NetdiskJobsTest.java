package com.nd.android.sdp.netdisk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.android.sdp.module_file_explorer.fragment.TbsDocumentFragment;
import com.nd.android.sdp.netdisk.stub.NetdiskServer;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.activity.NetdiskSearchActivity;
import com.nd.android.sdp.netdisk.ui.activity.debug.ComponentTestActivity;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapterBuilder;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.widget.searchView.NetdiskSearchView;
import com.nd.hy.component.cropimage.CropImage;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The netdisk component's jobs, from its pages and event as the program reaches them (goPage, goPageForResult,
 * triggerEvent), against the loopback netdisk server (stubs/java/com/nd/android/sdp/netdisk/stub/NetdiskServer.java);
 * file contents go through the content-service stand-in. A sandbox of its own: the user that the start signs in is
 * its own, whatever other classes did to theirs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nd.android.sdp.netdisk.stub")
public class NetdiskJobsTest {
    private static final String CMP = "cmp://com.nd.social.netdisk/";
    private static final String ME = String.valueOf(UCManager.DEFAULT_UID);
    private static NetdiskServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new NetdiskServer();
        System.setProperty("service.com.nd.social.netdisk.NETDISK_ENVKEY", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("service.com.nd.social.netdisk.NETDISK_ENVKEY");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The next start of that page (the program's earlier starts of other pages are passed over). */
    private static Intent started(Class<?> page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null
                && page.getName().equals(intent[0].getComponent().getClassName()));
        return intent[0];
    }

    private static <T extends Activity> T show(Class<T> page) throws Exception {
        return Robolectric.buildActivity(page, started(page)).setup().get();
    }

    private static FileListActivity openMain() throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), CMP + "netdisk_main");
        return show(FileListActivity.class);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(Activity page, String text) {
        return find(page.getWindow().getDecorView(), text) != null;
    }

    /** Taps the list row that shows the text (its holder's row). */
    private static void tapRow(Activity page, String text) {
        View view = find(page.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Uploads a file of the device through the page's menu: More, Upload file, the file in the explorer that the
     * page opens (the person allows the app its storage).
     */
    private static File upload(FileListActivity page, String name, String content) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File local = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(local.toPath(), content.getBytes(StandardCharsets.UTF_8));
        shadowOf(page).clickMenuItem(R.id.menu_list);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_upload_file).performClick();
        final Intent[] request = new Intent[1];
        waitFor(() -> (request[0] = shadowOf(page).getNextStartedActivity()) != null
                && LocalFileExplorerActivity.class.isAssignableFrom(Class.forName(request[0].getComponent().getClassName())));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> kind = (Class<? extends Activity>) Class.forName(request[0].getComponent().getClassName());
        Activity explorer = Robolectric.buildActivity(kind, request[0]).setup().get();
        ListView files = findList(explorer.getWindow().getDecorView());
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (name.equals(files.getAdapter().getItem(i))) {
                files.performItemClick(null, i, i);
            }
        }
        assertTrue(explorer.isFinishing());
        shadowOf(page).receiveResult(request[0], Activity.RESULT_OK, shadowOf(explorer).getResultIntent());
        waitFor(() -> server.find(ME, 0, name) != null && shows(page, name));
        return local;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theMainPageListsTheRootAndMakesAFolder() throws Exception {
        server.add(ME, 0, "Reports", null, 0);
        FileListActivity page = openMain();
        waitFor(() -> shows(page, "Reports"));

        page.setUserTyped("Photos");
        waitFor(() -> shows(page, "Photos"));
        assertEquals(1, server.find(ME, 0, "Photos").get("is_dir"));
    }

    @Test
    public void anUploadedFileDownloadsWithItsBytes() throws Exception {
        FileListActivity page = openMain();
        File local = upload(page, "notes.txt", "Bring the slides");
        Map<String, Object> stored = server.find(ME, 0, "notes.txt");
        assertNotNull(stored.get("dentry_id"));

        tapRow(page, "notes.txt");
        File downloaded = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "netdisk/" + ME + "/" + stored.get("dentry_id") + "/notes.txt");
        waitFor(downloaded::isFile);
        assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void theSaveEventStoresAKnownFileInTheChosenFolder() throws Exception {
        server.add(ME, 0, "Inbox", null, 0);
        FileListActivity page = openMain();
        File local = upload(page, "photo.png", "not really a picture");
        String md5 = (String) server.find(ME, 0, "photo.png").get("md5");

        MapScriptable params = new MapScriptable();
        params.put("md5", md5);
        params.put("filename", "copy.png");
        AppFactory.instance().triggerEvent(page, "event_save_to_netdisk", params);
        DirectoryListActivity chooser = show(DirectoryListActivity.class);
        waitFor(() -> shows(chooser, "Inbox"));
        chooser.findViewById(com.nd.android.sdp.netdisk.R.id.btnSelect).performClick();
        waitFor(() -> server.find(ME, 0, "copy.png") != null);
        assertEquals(md5, server.find(ME, 0, "copy.png").get("md5"));
        assertTrue(local.isFile());
    }

    @Test
    public void theFolderChooserPageHandsBackTheChosenFolder() throws Exception {
        // (no folder is added: the root's list stays short enough for the other tests' rows to show)
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), CMP + "netdisk_page_directory_list?title=Destination");
        DirectoryListActivity chooser = show(DirectoryListActivity.class);
        assertEquals("Destination", chooser.getTitle().toString());
        // Select answers once the server's list of the root has come
        waitFor(() -> {
            chooser.findViewById(com.nd.android.sdp.netdisk.R.id.btnSelect).performClick();
            return chooser.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertNotNull(shadowOf(chooser).getResultIntent().getSerializableExtra(DirectoryListActivity.RESULT_SELECT_DENTRY_PATH));
    }

    @Test
    public void aPickedPictureIsCroppedToTheAskedSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(app.getCacheDir(), "wide.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseACropImageActivity.start(caller, 9, 1, 1, 20, 20);
        ChooseACropImageActivity chooser = Robolectric.buildActivity(ChooseACropImageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // the photo picker hands back the picture that the person picked
        Intent picker = shadowOf(chooser).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        shadowOf(chooser).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(paths, new ArrayList<>(), false)));
        Intent cropping = shadowOf(chooser).getNextStartedActivity();
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropping).setup().get();
        find(crop.getWindow().getDecorView(), "OK").performClick();
        shadowOf(chooser).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(picture.getPath(), result.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH));
        android.graphics.Bitmap cropped = android.graphics.BitmapFactory.decodeFile(
                result.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH));
        assertEquals(20, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
    }

    @Test
    public void choosingFilesForAnotherPageHandsThemBack() throws Exception {
        server.add(ME, 0, "budget.xls", "d-budget", 2048);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPageForResult(new PageUri(CMP + "netdisk_main"), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return caller;
            }

            @Override
            public int getRequestCode() {
                return 7;
            }
        });
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(ChooseNetDiskFileActivity.class.getName(), request.getComponent().getClassName());
        ChooseNetDiskFileActivity chooser = Robolectric.buildActivity(ChooseNetDiskFileActivity.class, request).setup().get();
        waitFor(() -> shows(chooser, "budget.xls"));
        tapRow(chooser, "budget.xls");
        shadowOf(chooser).clickMenuItem(R.id.netdisk_menu_send);
        waitFor(chooser::isFinishing);
        ArrayList<?> sent = (ArrayList<?>) shadowOf(chooser).getResultIntent().getSerializableExtra("send_list");
        assertEquals(1, sent.size());
        assertEquals("budget.xls", ((HashMap<?, ?>) sent.get(0)).get("file_name"));
        assertEquals("d-budget", ((HashMap<?, ?>) sent.get(0)).get("dentry_id"));
    }

    @Test
    public void theTestPageOpens() throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), CMP + "test");
        ComponentTestActivity page = show(ComponentTestActivity.class);
        assertTrue(shows(page, "Test"));
    }

    @Test
    public void theSearchFindsFilesByName() throws Exception {
        server.add(ME, 0, "minutes.doc", "d-minutes", 512);
        FileListActivity page = openMain();
        shadowOf(page).clickMenuItem(R.id.action_search);
        NetdiskSearchActivity search = Robolectric.buildActivity(NetdiskSearchActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        NetdiskSearchView box = search.findViewById(R.id.search_view);
        box.setQuery("MINUT", true);
        waitFor(() -> shows(search, "minutes.doc"));
    }

    @Test
    public void aFileIsRenamedAndDeleted() throws Exception {
        long id = server.add(ME, 0, "draft.txt", "d-draft", 10);
        FileListActivity page = openMain();
        waitFor(() -> shows(page, "draft.txt"));
        NetDiskDentry dentry = new NetDiskDentry();
        dentry.setId(id);
        dentry.setParentId(0);
        dentry.setName("draft.txt");
        dentry.setDentryId("d-draft");
        page.setNewName(dentry, "final.txt", "draft.txt");
        waitFor(() -> server.find(ME, 0, "final.txt") != null && shows(page, "final.txt"));

        page.delete(dentry);
        waitFor(() -> server.find(ME, 0, "final.txt") == null && !shows(page, "final.txt"));
    }

    @Test
    public void theRenameDialogStaysWhenTheScreenTurns() throws Exception {
        // named to come after the other tests' files, which stay in view
        server.add(ME, 0, "wiki.txt", "d-wiki", 10);
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), CMP + "netdisk_main");
        org.robolectric.android.controller.ActivityController<FileListActivity> controller =
                Robolectric.buildActivity(FileListActivity.class, started(FileListActivity.class)).setup();
        waitFor(() -> shows(controller.get(), "wiki.txt"));
        View row = find(controller.get().getWindow().getDecorView(), "wiki.txt");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_rename).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The system builds the dialog again, through its default constructor, for the turned screen.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        com.afollestad.materialdialogs.MaterialDialog rename =
                (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("wiki", rename.getInputEditText().getHint().toString());
        rename.getInputEditText().setText("wiki-old");
        rename.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        waitFor(() -> server.find(ME, 0, "wiki-old.txt") != null);
    }

    @Test
    public void aDocumentThatTheReaderCannotShowGetsTheUnsupportedPage() throws Exception {
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "agenda.txt");
        Files.write(doc.toPath(), "9:00 start".getBytes(StandardCharsets.UTF_8));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TbsDocumentFragment.createFragment(doc, "txt")).commitNow();
        waitFor(() -> shows(host, "agenda.txt"));
    }

    /** A row callback that notes each tap as "KIND NAME". */
    private static IFileAdapter.DentryClickAndLongClick noting(String kind, List<String> taps) {
        return (IFileAdapter.DentryClickAndLongClick) Proxy.newProxyInstance(IFileAdapter.class.getClassLoader(),
                new Class<?>[]{IFileAdapter.DentryClickAndLongClick.class}, (proxy, method, args) ->
                        taps.add(kind + " " + ((IFileAdapter.DentryViewHolder) args[1]).getNetDiskDentry().getName()) && false);
    }

    @Test
    public void aFolderBelowADeletedRowStillOpensWhenTapped() throws Exception {
        List<String> taps = new ArrayList<>();
        FileListAdapter adapter = new FileListAdapterBuilder().setViewType(ViewType.AsList)
                .setDirDentryClickAndLongClick(noting("folder", taps))
                .setFileDentryClickAndLongClick(noting("file", taps)).createFileListAdapter(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        List<NetDiskDentry> rows = new ArrayList<>();
        for (String name : new String[]{"Archive", "Budget", "plan.txt"}) {
            NetDiskDentry row = new NetDiskDentry();
            row.setId(rows.size() + 1);
            row.setName(name);
            row.setIsDir(name.contains(".") ? 0 : 1);
            rows.add(row);
        }
        adapter.setNetDiskDentries(rows);
        waitFor(() -> shows(host, "Budget"));
        adapter.deleteNetDiskDentry(rows.get(0));
        waitFor(() -> !list.isAnimating() && !shows(host, "Archive"));
        tapRow(host, "Budget");
        assertEquals(Collections.singletonList("folder Budget"), taps);
    }
}
