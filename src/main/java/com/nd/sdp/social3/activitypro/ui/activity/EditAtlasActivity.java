/*
 * Lets the user edit an image set of at most nine entries. Existing entries arrive as dentry ids
 * in the launch intent, new ones are picked from the album, and the finish menu returns both lists
 * to the caller. The adapter's items are the dentry ids, then the picked paths, then an add-item
 * sentinel string while fewer than nine entries remain. mDentryIdList and mPathList mirror that
 * order, so delete can map an adapter position back to one list. Picked images are size-checked
 * and, unless the picker marked them original, compressed on an IO thread before being appended on
 * the main thread.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.FileUtil;
import com.nd.sdp.social3.activitypro.helper.PhotoPickerHelper;
import com.nd.sdp.social3.activitypro.helper.ProductionHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.adapter.GridSpacingItemDecoration;
import com.nd.sdp.social3.activitypro.ui.adapter.ImageContentViewBinder;
import com.nd.sdp.social3.activitypro.view.ActToolBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p> 图集编辑时，进入此页面
 */
public class EditAtlasActivity extends BasicActivity implements ImageContentViewBinder.OptionListener {

    /**
     * 已上传图片
     */
    public static final String INTENT_PARAM_DENTRY_ID_LIST = "dentryIdList";
    /**
     * 选录后图片
     */
    public static final String INTENT_PARAM_PATH_LIST = "pathList";

    /**
     * Upper bound on entries; the add-item sentinel appears only while the count is below it.
     */
    private static final int MAX_COUNT = 9;
    /**
     * Per-file limit in bytes (50 MiB), checked before compression; one oversized pick rejects the
     * whole batch.
     */
    private static final int MAX_IMAGE_SIZE = 50 * 1024 * 1024;
    public static final int REQUEST_CODE_FROM_ALBUM = 2;

    /**
     * Dentry ids of entries already uploaded, in display order; null when the launch intent
     * carried none.
     */
    private ArrayList<String> mDentryIdList;
    /**
     * Local paths or URI strings of newly picked images, kept in pick order after the dentry ids;
     * created on the first pick.
     */
    private ArrayList<String> mPathList;

    private MultiTypeAdapter mAdapter;

    /**
     * Holds the picking pipeline's subscription so that onDestroy can drop it and no result is
     * applied after the screen is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    //完成按钮
    protected MenuItem mMenuItem;

    /**
     * @param dentryIdList 需编辑图集已图片
     */
    public static void start(Fragment fragment, String bizContextId, List<String> dentryIdList, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), EditAtlasActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        // The list is cast to ArrayList for putStringArrayListExtra, so callers must pass an
        // ArrayList or the cast throws.
        intent.putStringArrayListExtra(INTENT_PARAM_DENTRY_ID_LIST, (ArrayList<String>) dentryIdList);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * @param dentryIdList 需编辑图集已图片
     */
    public static void start(FragmentActivity activity, String bizContextId, List<String> dentryIdList, int requestCode) {
        Intent intent = new Intent(activity, EditAtlasActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        intent.putStringArrayListExtra(INTENT_PARAM_DENTRY_ID_LIST, (ArrayList<String>) dentryIdList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_edit_atlas);
        Toolbar toolbar = new ActToolBar(this)
                .setTitle(R.string.act_atlas_edit_atlas)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing without setResult leaves the caller with RESULT_CANCELED and
                        // discards the edits.
                        finish();
                    }
                })
                .getToolbar();
        // Any menu item click runs finishSelect; the finish item is the only one added here.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                finishSelect();
                return false;
            }
        });

        mMenuItem = toolbar.getMenu().add(Menu.NONE, R.id.act_atlas_menu_finish, Menu.NONE, R.string.act_dialog_button_positive_1);
        setMenuIconFromSkin(mMenuItem, R.drawable.general_top_icon_confirm);
        mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_exhibits);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                3,
                10,
                false));

        // May be null when the caller passed no list; the other methods treat null as empty.
        mDentryIdList = getIntent().getStringArrayListExtra(INTENT_PARAM_DENTRY_ID_LIST);
        ImageContentViewBinder item = new ImageContentViewBinder();
        item.setListener(this);
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(String.class, item);
        recyclerView.setAdapter(mAdapter);
        setOriData();
    }

    private void setOriData() {
        List pathDate = new ArrayList(MAX_COUNT);
        // With no existing entries the grid shows only the add item. Otherwise it shows every id
        // and appends the add item only while there are fewer than nine, so 9 ids leave no add
        // item.
        if (mDentryIdList == null) {
            //如果数据源为空，则展示添加按钮
            pathDate.add("com.nd.social.activityPro.image.addItem");
        } else {
            pathDate.addAll(mDentryIdList);
            if (mDentryIdList.size() < MAX_COUNT) {
                pathDate.add("com.nd.social.activityPro.image.addItem");
            }
        }

        mAdapter.setItems(pathDate);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Rebuilds the items as existing entries, then new picks, then the add item while still under
     * nine. With 5 items plus the sentinel and 3 picks, the sentinel is removed, 8 entries remain
     * and the sentinel goes back. The new paths are then recorded in mPathList.
     */
    private void addNewPathCallback(List<String> selectPhotoList) {
        List items = mAdapter.getItems();
        items.remove("com.nd.social.activityPro.image.addItem");
        List list = new ArrayList(MAX_COUNT);
        if (!items.isEmpty()) {
            list.addAll(items);
        }
        list.addAll(selectPhotoList);
        if (list.size() < MAX_COUNT) {
            list.add("com.nd.social.activityPro.image.addItem");
        }
        mAdapter.setItems(list);
        mAdapter.notifyDataSetChanged();
        selectPathCallback(selectPhotoList);
    }

    private void selectPathCallback(List<String> selectPhotoList) {
        if (mPathList == null) {
            mPathList = new ArrayList<>();
        }
        mPathList.addAll(selectPhotoList);
    }

    @Override
    public void delete(int position) {
        // Removes the adapter item first, then re-adds the add item if the list dropped below nine
        // without one, as happens when deleting from a full set of nine.
        List items = mAdapter.getItems();
        items.remove(position);
        mAdapter.notifyItemRemoved(position);
        //数据源中如果没有‘编辑’按钮，则重新添加
        if (items.size() < MAX_COUNT && !items.contains("com.nd.social.activityPro.image.addItem")) {
            List list = new ArrayList();
            list.addAll(items);
            list.add("com.nd.social.activityPro.image.addItem");
            mAdapter.setItems(list);
            mAdapter.notifyDataSetChanged();
        }
        // Positions below the dentry-id count belong to mDentryIdList, and later ones to mPathList
        // offset by that count: with 3 ids and 2 paths, position 4 removes path index 1.
        int dentryIdCount = 0;
        if (mDentryIdList != null && !mDentryIdList.isEmpty() && mDentryIdList.size() > position) {
            mDentryIdList.remove(position);
        } else {
            if (mDentryIdList != null) {
                dentryIdCount = mDentryIdList.size();
            }
            if (mPathList != null && !mPathList.isEmpty() && mPathList.size() > position - dentryIdCount) {
                mPathList.remove(position - dentryIdCount);
            }
        }
    }

    @Override
    public void showFile(String legacyId) {
        // Hands the gallery every entry in display order, ids first and then paths, without the
        // add item, together with the tapped entry's identifier.
        List pathDate = new ArrayList();
        if (mDentryIdList != null) {
            pathDate.addAll(mDentryIdList);
        }

        if (mPathList != null) {
            pathDate.addAll(mPathList);
        }

        ProductionHelper.startImageGallery(this, pathDate, legacyId);
    }

    private void finishSelect() {
        Intent intent = new Intent();
        // Each list is put in the result only if it is non-empty; if both are empty, a toast is
        // shown and the screen stays open.
        int count = 0;
        if (mDentryIdList != null && !mDentryIdList.isEmpty()) {
            intent.putExtra(INTENT_PARAM_DENTRY_ID_LIST, mDentryIdList);
            count += mDentryIdList.size();
        }
        if (mPathList != null && !mPathList.isEmpty()) {
            intent.putStringArrayListExtra(INTENT_PARAM_PATH_LIST, mPathList);
            count += mPathList.size();
        }

        if (count == 0) {
            ToastUtil.show(this, R.string.act_atlas_empty);
            return;
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //------------------------------添加图片---------------------------

    @Override
    public void addImage() {
        // The picker limit is nine minus the entries already present, so 4 ids and 2 picked paths
        // allow 3 more.
        int canSelect = MAX_COUNT;
        if (mDentryIdList != null) {
            canSelect -= mDentryIdList.size();
        }
        if (mPathList != null) {
            canSelect -= mPathList.size();
        }
        PhotoPickerHelper.startPhotoPickerForImages(this, REQUEST_CODE_FROM_ALBUM, canSelect);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored.
        if (Activity.RESULT_OK != resultCode || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_FROM_ALBUM:
                PhotoIncludeVideoResult pickFrom = PhotoPickerManger.getPickerResultFromActivityResult(data);
                if (pickFrom == null || pickFrom.getPickerDataList() == null || pickFrom.getPickerDataList().size() == 0) {
                    return;
                }
                // File size reads and compression run on an IO thread; the result list or the
                // error is handled back on the main thread.
                mDisposables.add(Observable.create(new ObservableOnSubscribe<List<String>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<String>> emitter) {
                        List<IPickerData> pickerDataList = pickFrom.getPickerDataList();
                        List<String> selectPhotoList = new ArrayList<>();
                        for (IPickerData pickerData : pickerDataList) {
                            long fileSize = IMFileUtils.getFileSize(mContext, pickerData.getUri());
                            // The first file over the limit fails the whole batch, so none of the
                            // picks is added and the error handler shows the size toast.
                            if (fileSize > MAX_IMAGE_SIZE) {
                                emitter.onError(new Exception());
                                return;
                            }

                            // Non-original picks are compressed to a file whose absolute path is
                            // kept. If compression yields no file, the URI string is used, as it
                            // is for original picks.
                            if (!pickFrom.isOriginal()) {
                                File file = FileUtil.compress(mContext, pickerData.getUri());
                                if (file != null) {
                                    selectPhotoList.add(file.getAbsolutePath());
                                } else {
                                    selectPhotoList.add(pickerData.getUri().toString());
                                }
                            } else {
                                selectPhotoList.add(pickerData.getUri().toString());
                            }
                        }
                        emitter.onNext(selectPhotoList);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                path -> addNewPathCallback(path),
                                throwable -> ToastUtil.show(EditAtlasActivity.this, R.string.act_atlas_image_max_size)));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // clear disposes the pending pipeline, so addNewPathCallback cannot run on a destroyed
        // activity.
        mDisposables.clear();
        super.onDestroy();
    }

}
