/*
 * Hosts the image viewer on top of a ReaderPlayer. The launch helpers put an ImageConfig in the
 * intent; onCreate merges the intent extras with any saved state, restores the config field from
 * the merged bundle and starts the player. When the player's application starts, a content
 * provider built from the config is opened. Deletions reported through onImageDeleted mark entries
 * DELETED and set the modified flag; both survive recreation through onSaveInstanceState. On back,
 * the config goes back on the intent, and the result is RESULT_OK only when something was deleted,
 * so the caller can read it with getImageData.
 */
package com.nd.hy.android.image.viewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.reader.ContentProvider;
import com.nd.hy.android.reader.ReaderConfiguration;
import com.nd.hy.android.reader.ReaderPlayer;
import com.nd.hy.android.reader.app.ActivityDelegate;
import com.nd.hy.android.reader.core.listener.OnDocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;

public class ImageViewerActivity extends FragmentActivity implements PluginApplication.OnApplicationListener, OnImageDeleteListener {

    public static final String BK_IMAGE_DATA = "image_data";
    public static final String EVENT_IMAGE_DELETED = "image_deleted";
    /**
     * Request code used by the two-argument launch overloads.
     */
    public static final int REQUEST_IMAGE_VIEWER = 8192;
    /**
     * Filled by RestoreUtil.loadState from the merged bundle entry stored under BK_IMAGE_DATA.
     */
    @Restore(BK_IMAGE_DATA)
    ImageConfig mImageConfig;
    ReaderPlayer mReaderPlayer;
    Bundle mBundle;
    /**
     * Becomes true once any image is marked deleted and decides the result code on back.
     */
    boolean modified;

    public static void launch(Fragment fragment, ImageConfig imageConfig) {
        launch(fragment, imageConfig, REQUEST_IMAGE_VIEWER);
    }

    public static void launch(Activity activity, ImageConfig imageConfig) {
        launch(activity, imageConfig, REQUEST_IMAGE_VIEWER);
    }

    public static void launch(Fragment fragment, ImageConfig imageConfig, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ImageViewerActivity.class);
        intent.putExtra(BK_IMAGE_DATA, imageConfig);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void launch(Activity activity, ImageConfig imageConfig, int requestCode) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra(BK_IMAGE_DATA, imageConfig);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when there is no result intent or it carries no extras.
     */
    public static ImageConfig getImageData(Intent data) {
        if (data == null || data.getExtras() == null)
            return null;
        return (ImageConfig) data.getSerializableExtra(BK_IMAGE_DATA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_iv_activity_image_viewer);
        // Intent extras go in first and saved state second, so after recreation the saved config,
        // with its DELETED marks, replaces the one from the launch intent.
        mBundle = mergeData(getIntent().getExtras(), savedInstanceState);
        RestoreUtil.loadState(mBundle, this);
        modified = savedInstanceState != null && savedInstanceState.getBoolean("modified");
        startPlayer();
    }

    /**
     * Either bundle may be null; when keys collide, entries from the second bundle win.
     */
    private Bundle mergeData(Bundle bundle1, Bundle bundle2) {
        Bundle bundle = new Bundle();
        if (bundle1 != null)
            bundle.putAll(bundle1);
        if (bundle2 != null)
            bundle.putAll(bundle2);
        return bundle;
    }

    private void startPlayer() {
        // Without a config the reader falls back to the builder's default plugin path.
        ReaderConfiguration configuration = new ReaderConfiguration.Builder().setPluginPath(mImageConfig != null ? mImageConfig.getPluginConfigPath() : ImageConfig.Builder.PLUGIN_CONFIG_PATH).build();
        ReaderPlayer.Builder builder = new ReaderPlayer.Builder()
                .setContainerId(R.id.fr_reader)
                .setConfiguration(configuration)
                .enableFitWidth(mImageConfig != null ? mImageConfig.isFitWidth() : false)
                .setAppDelegate(new AppDelegate(this));
        if (mImageConfig != null) {
            builder.enableFitWidth(mImageConfig.mFitWidth);
        } else {
            builder.enableFitWidth(false);
        }
        mReaderPlayer = builder.build();
        // The merged bundle becomes the player's arguments, which is where the plugins look up the
        // config under BK_IMAGE_DATA.
        mReaderPlayer.setArguments(mBundle);
        mReaderPlayer.setOnApplicationListener(this);
        mReaderPlayer.start();
    }

    @Override
    public void onApplicationStart(Object param) {
        // Runs after start(); the provider is built from the config as it stands now, so images
        // already marked DELETED are left out.
        mReaderPlayer.open(new ImageContentProvider(mImageConfig));
    }

    @Override
    public void onApplicationStop(Object param) {

    }

    @Override
    public void onImageDeleted(int pageNumber) {
        if (pageNumber <= 0 && pageNumber >= mImageConfig.getImages().size())
            return;
        pageNumber--;
        // 跳过已删除的图片，定位到第 pageNumber 张未删除的图片
        for (ImageConfig.Image image : mImageConfig.getImages()) {
            if (image.getImageState() == ImageConfig.ImageState.DELETED)
                continue;
            if (pageNumber == 0) {
                image.setImageState(ImageConfig.ImageState.DELETED);
                modified = true;
                break;
            }
            pageNumber--;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(BK_IMAGE_DATA, mImageConfig);
        outState.putBoolean("modified", modified);
        // This overwrites the fragment state saved by super under that key with null, so the
        // support library has no fragments to restore when the activity is recreated.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void onBackPressed() {
        // The launching intent is reused as the result, now carrying the updated config.
        Intent intent = getIntent();
        intent.putExtra(BK_IMAGE_DATA, mImageConfig);
        setResult(modified ? RESULT_OK : RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Builds an image document with one page per image not marked DELETED, in list order, so page
     * numbers count only the remaining images.
     */
    public static class ImageContentProvider extends ContentProvider {

        ImageConfig mImageConfig;

        public ImageContentProvider(ImageConfig imageConfig) {
            mImageConfig = imageConfig;
        }

        @Override
        public void load(OnDocLoadingListener onDocLoadingListener) {
            onDocLoadingListener.onDocLoadingStart();
            if (mImageConfig != null) {
                Document document = new Document("");
                document.setDocType(Document.Type.IMAGE);
                for (ImageConfig.Image image : mImageConfig.getImages()) {
                    if (image.getImageState() != ImageConfig.ImageState.DELETED) {
                        Page page = new Page();
                        page.setPageUrl(image.mUrl);
                        document.addPage(page);
                    }
                }
                onDocLoadingListener.onDocLoadingComplete(document);
            } else {
                // A missing config is reported through the listener as a loading failure, not
                // thrown.
                onDocLoadingListener.onDocLoadingFailed(new Exception("ImageConfig is null"));
            }
        }
    }

    public static class AppDelegate extends ActivityDelegate {

        public AppDelegate(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void finish(ReaderPlayer readerPlayer) {
            readerPlayer.stop();
            ((Activity) getContext()).onBackPressed();
        }
        @Override
        public boolean isFullScreen(){
            return true;
        }
    }
}
