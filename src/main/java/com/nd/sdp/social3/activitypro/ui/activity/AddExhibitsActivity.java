/*
 * Lets the user attach files to one product entry of an activity (pictures, a video, or a VR/other
 * file) and submit it as a new or edited exhibit. start() launches the screen with the activity
 * entity and an optional existing ApplyExhibits. onCreate sets the per-type slot limit and fills
 * the grid from existing dentry ids. Picks from the album or ND cloud come back through
 * onActivityResult and addNewPathCallback, which extend both the grid and the view model's
 * new-item list. The grid list always holds original items first, then newly added ones, then the
 * optional ADD_ITEM tile; delete depends on that order. Submitting runs startUploadProduct, then
 * the sensitive-word callbacks, then an upload in the view model; its LiveData responses either
 * return the ApplyExhibits to the caller or re-enable the menu.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.binding.ViewBinder;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.FileUtil;
import com.nd.sdp.social3.activitypro.helper.NdCloudHelper;
import com.nd.sdp.social3.activitypro.helper.NetWorkHelper;
import com.nd.sdp.social3.activitypro.helper.PhotoPickerHelper;
import com.nd.sdp.social3.activitypro.helper.ProductionHelper;
import com.nd.sdp.social3.activitypro.helper.SensitiveHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TextViewHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.model.AddExhibits;
import com.nd.sdp.social3.activitypro.ui.adapter.ExhibitsContentViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.GridSpacingItemDecoration;
import com.nd.sdp.social3.activitypro.ui.adapter.ImageAddViewBinder;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.AddExhibitsViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.sdp.social3.conference.entity.exhibits.Production;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.social3.sensitive.support.ISensitiveFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 上传产品界面。主要编辑ApplyExhibits的productList元素也就是Product对象，产品分为以下几类：
 * (1) 图片,该产品最多上传9张图片;
 * (2) 视频,该产品只能上传一个视频;
 * (3) vr/文件,只能上传一个。
 * <p>
 * 附件可从本地相册或ND网盘选择，提交时再上传。
 */
public class AddExhibitsActivity extends BasicActivity implements ISensitiveFilter
        , ICallBackListener, ExhibitsContentViewBinder.OptionListener, ImageAddViewBinder.AddListener{

    /**
     * Tag shared by startUploadProduct, which shows the loading dialog, and every response or
     * error callback, which dismisses the dialog by the same tag.
     */
    private static final String ADD_EXHIBITS_TAG = "add_exhibits_loading";

    /**
     * Sentinel placed in the adapter list to render the "add" tile: String.class is registered to
     * ImageAddViewBinder. List.remove and contains match it by equals.
     */
    private static final String ADD_ITEM = "addItem";

    public static final String INTENT_PARAM_ACTIVITY_ENTITY = "activity_entity";

    public static final String INTENT_PARAM_APPLY_EXHIBITS = "apply_exhibits";

    /**
     * The ND cloud code is also handed out through getRequestCode, so cloud picks are told apart
     * from album picks in onActivityResult.
     */
    private static final int REQUEST_CODE_FROM_ND_CLOUD = 1;
    public static final int REQUEST_CODE_FROM_ALBUM = 2;

    //50M
    private static final int MAX_IMAGE_SIZE = 1024 * 1024 * 50;

    /**
     * Disabled while a submission is in flight, so the upload cannot be triggered twice. Every
     * failure path enables it again.
     */
    protected MenuItem mMenuItem;
    /**
     * Holds the form state as LiveData: subject, brief, original dentry ids, newly added items,
     * the slot limit maxCount and the scope. It also performs the uploads.
     */
    protected AddExhibitsViewModel mViewModel;

    /**
     * Items are a mix of AddExhibits entries and at most one ADD_ITEM. Adapter positions double as
     * indexes into the original and new lists in delete.
     */
    private MultiTypeAdapter mAdapter;

    //主题
    private EditText mEtSubject;

    //简介
    private EditText mEtBrief;

    /**
     * Required. onCreate finishes when it or its production is missing, and later methods call
     * getProduction() without null checks.
     */
    private ActivityEntity mActEntity;

    /**
     * Pass null applyExhibits to create a new entry. The saved ApplyExhibits comes back under
     * INTENT_PARAM_APPLY_EXHIBITS with RESULT_OK to the caller's onActivityResult for requestCode.
     */
    public static void start(FragmentActivity context, String bizContextId, ActivityEntity activityEntity, ApplyExhibits applyExhibits, int requestCode) {
        Intent intent = new Intent(context, AddExhibitsActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra(INTENT_PARAM_ACTIVITY_ENTITY, activityEntity);
        intent.putExtra(INTENT_PARAM_APPLY_EXHIBITS, applyExhibits);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_add_exhibits);

        // Observers are registered before any upload can start, so every add, edit or upload
        // response reaches its callback.
        mViewModel = getViewModel(AddExhibitsViewModel.class);
        mViewModel.addResponseLD.observe(this, this::addExhibitCallback);
        mViewModel.editResponseLD.observe(this, this::editResponseCallback);
        mViewModel.uploadResponseLD.observe(this, this::uploadResponseCallback);

        final Toolbar toolbar = new ActToolBar(this).setTitle(R.string.act_exhibits_upload_p)
                .setNavigationOnClickListener(v -> finish()).getToolbar();
        // Any menu item click submits; the toolbar has only the confirm item added below.
        toolbar.setOnMenuItemClickListener(item -> {
                startUploadProduct();
                return false;
        });
        mMenuItem = toolbar.getMenu().add(Menu.NONE, R.id.act_exhibits_menu_finish, Menu.NONE, R.string.act_exhibits_upload_p);
        setMenuIconFromSkin(mMenuItem, R.drawable.general_top_icon_confirm);
        mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        mEtSubject = (EditText) findViewById(R.id.et_subject);
        ViewBinder.bind(this, mEtSubject, mViewModel.subjectLD);

        mEtBrief = (EditText) findViewById(R.id.et_brief);
        ViewBinder.bind(this, mEtBrief, mViewModel.briefLD);
        // While the brief field can still scroll vertically, the parent is kept from stealing the
        // gesture until ACTION_UP. Returning false lets the EditText handle the touch normally.
        mEtBrief.setOnTouchListener((v, event) -> {
                if (TextViewHelper.canVerticalScroll(mEtBrief)) {
                    mEtBrief.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() == MotionEvent.ACTION_UP)) {
                            mEtBrief.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
        });

        RecyclerView rvProduction = (RecyclerView) findViewById(R.id.rv_exhibits);
        // Three-column grid with 10 spacing between cells.
        rvProduction.setLayoutManager(new GridLayoutManager(this, 3));
        rvProduction.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
        mActEntity = (ActivityEntity) getIntent().getSerializableExtra(INTENT_PARAM_ACTIVITY_ENTITY);
        if (mActEntity == null || mActEntity.getProduction() == null) {
            finish();
            return;
        }
        mViewModel.mScopeId = mActEntity.getScopeId();
        mViewModel.mScopeType = mActEntity.getScopeType();

        // Only "picture" allows several files. For example, "video" or "vr" gives maxCount 1, so
        // one item fills the grid and hides the add tile.
        if ("picture".equals(mActEntity.getProduction().getAttachmentType())) {
            mViewModel.maxCount = 9;
        } else {
            mViewModel.maxCount = 1;
        }
        String selectionId = mActEntity.getProduction().getSelectionId();
        mViewModel.selectionIdLD.setValue(selectionId);

        ImageAddViewBinder layoutBinder = new ImageAddViewBinder(this);
        ExhibitsContentViewBinder contentBinder = new ExhibitsContentViewBinder(mActEntity.getProduction().getAttachmentType());
        contentBinder.setListener(this);
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(AddExhibits.class,contentBinder);
        mAdapter.register(String.class,layoutBinder);
        rvProduction.setAdapter(mAdapter);

        // Editing mode: only the first product of the list seeds the form. applyExhibitsId is set
        // even when the product list is empty.
        ApplyExhibits applyExhibits = (ApplyExhibits) getIntent().getSerializableExtra(INTENT_PARAM_APPLY_EXHIBITS);
        if(applyExhibits != null) {
            List<Product> productList = applyExhibits.getProductList();
            if(productList != null && !productList.isEmpty()) {
                Product product = productList.get(0);
                mViewModel.oriDentryIdListLD.setValue(product.getDentryIdList());
                mViewModel.previewDentryIdLD.setValue(product.getPreviewDentryId());
                mViewModel.subjectLD.setValue(product.getName());
                mViewModel.briefLD.setValue(product.getIntroduction());
            }

            mViewModel.applyExhibitsId = applyExhibits.getId();

        }
        // Must run after maxCount and the seeded LiveData values are set, since it reads both.
        setOriData();
    }

    /**
     * Builds the initial grid from the original dentry ids only; newly added items do not exist
     * yet at this point.
     */
    private void setOriData() {
        List<String> oriDentry = mViewModel.oriDentryIdListLD.getValue();
        Production production = mActEntity.getProduction();

        List<AddExhibits> data = null;
        if(oriDentry != null){
            data = new ArrayList<>(mViewModel.maxCount);
            for(int i = 0; i < oriDentry.size(); i++) {
                AddExhibits exhibits = new AddExhibits();
                exhibits.setPath(oriDentry.get(i));
                // For video every original item uses the single shared preview dentry as its
                // thumbnail. Other types preview the dentry itself.
                if(production.getAttachmentType().equals("video")) {
                    exhibits.setPreViewPath(mViewModel.previewDentryIdLD.getValue());
                }else {
                    exhibits.setPreViewPath(oriDentry.get(i));
                }

                data.add(exhibits);
            }
        }

        // Example: 3 original pictures with maxCount 9 give 3 items plus ADD_ITEM. 9 originals
        // give 9 items and no tile. No originals give just the tile.
        List<Object> objects = new ArrayList<>(mViewModel.maxCount);
        if(data == null) { //没有
            objects.add(ADD_ITEM);
        }else {//有
            objects.addAll(data);
            if(data.size() < mViewModel.maxCount) {
                objects.add(ADD_ITEM);
            }
        }
        mAdapter.setItems(objects);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Strips the tile from the current items (mutating the adapter's list in place), appends the
     * new picks, and re-adds the tile only if slots remain. Example: 2 existing plus 3 new with
     * maxCount 9 gives 5 items and the tile.
     */
    private void addNewPathCallback(List<AddExhibits> newDatas) {
        List<Object> value = mAdapter.getItems();
        value.remove(ADD_ITEM);
        List<Object> datas = new ArrayList<>(mViewModel.maxCount);
        if(!value.isEmpty()) {
           datas.addAll(value);
        }
        datas.addAll(newDatas);
        if(datas.size() < mViewModel.maxCount) {
            datas.add(ADD_ITEM);
        }
        mAdapter.setItems(datas);
        mAdapter.notifyDataSetChanged();
        // Keeps the view model's new-item list in step with the grid, which upload and delete rely
        // on.
        selectPathCallback(newDatas);
    }

    /**
     * Appends to the existing list object rather than replacing it. setValue is still called so
     * observers are notified.
     */
    private void selectPathCallback(List<AddExhibits> newDatas) {
        List<AddExhibits> currentValue = mViewModel.newAddExhibitsListLD.getValue();
        if (currentValue == null) {
            mViewModel.newAddExhibitsListLD.setValue(newDatas);
        } else {
            currentValue.addAll(newDatas);
            mViewModel.newAddExhibitsListLD.setValue(currentValue);
        }
    }

    /**
     * position is an adapter position. The item is removed from the adapter's list in place, and
     * the add tile is restored once the count drops below maxCount.
     */
    @Override
    public void delete(int position) {
        List<Object> listData = mAdapter.getItems();
        listData.remove(position);
        mAdapter.notifyItemRemoved(position);
        if(listData.size() < mViewModel.maxCount && !listData.contains(ADD_ITEM)) {
            List<Object> newListData = new ArrayList<>();
            newListData.addAll(listData);
            newListData.add(ADD_ITEM);
            mAdapter.setItems(newListData);
            mAdapter.notifyDataSetChanged();
        }
        //原始数据在前，新添加的数据在后
        int size = 0;
        List<String> value = mViewModel.oriDentryIdListLD.getValue();
        // Maps the grid position onto the source lists, with originals occupying positions 0 to
        // value.size()-1. Example: 2 originals and 3 new, deleting position 3 removes index 3-2=1
        // from the new list.
        if(value == null || value.isEmpty() || value.size() <= position ) {
            //被删除的不是原始数据，在添加的list中删除
            if(value != null) {
                size = value.size();
            }
            List<AddExhibits> exhibitsList = mViewModel.newAddExhibitsListLD.getValue();
            // An index past the new list, such as the tile position, is ignored silently.
            if(exhibitsList == null || exhibitsList.isEmpty() || exhibitsList.size() <= position - size) {
                return;
            }
            exhibitsList.remove(position - size);
            mViewModel.newAddExhibitsListLD.setValue(exhibitsList);
        }else {
            value.remove(position);
            mViewModel.oriDentryIdListLD.setValue(value);
        }
    }

    /**
     * For pictures, opens a gallery over originals then new paths, in grid order, starting at
     * path. For video and files, an existing local path is opened directly. Otherwise the path is
     * treated as a remote id, with a flag telling VR apart from plain files.
     */
    @Override
    public void showFile(String path) {
        String attachmentType = mActEntity.getProduction().getAttachmentType();
        if("picture".equals(attachmentType)) {
            List<String> list = new ArrayList<>();
            List<String> oriDentry = mViewModel.oriDentryIdListLD.getValue();
            if(oriDentry != null) {
                list.addAll(oriDentry);
            }
            List<AddExhibits> exhibitsList = mViewModel.newAddExhibitsListLD.getValue();
            if(exhibitsList != null) {
                List<String> newList = new ArrayList<>(exhibitsList.size());
                for (AddExhibits exhibits : exhibitsList) {
                    newList.add(exhibits.getPath());
                }
                list.addAll(newList);
            }
            ProductionHelper.startImageGallery(this,list, path);
        } else if("video".equals(attachmentType)) {
            File file = new File(path);
            if(file.exists()) {
                ProductionHelper.startPlayVideoPath(this, path);
            }else {
                ProductionHelper.startPlayVideoDentry(this, path);
            }
        } else {
            File file = new File(path);
            if(file.exists()) {
                FileUtil.startViewFile(this, file);
            }else {
                ProductionHelper.startViewFile(this, mBizContextId, path, "vr".equals(attachmentType));
            }
        }
    }

    /**
     * Success returns the ApplyExhibits stored in addExhibitsLD to the caller. Failure keeps the
     * screen open and allows another submit.
     */
    private void addExhibitCallback(@NonNull BasicViewModel.Response response) {
        DialogHelper.dismissLoadingDialog(this, ADD_EXHIBITS_TAG);
        if(response.isSuccess()){
           finishUpload(mViewModel.addExhibitsLD.getValue());
        }else {
            mMenuItem.setEnabled(true);
            CommonHelper.serviceErrorToast(this, response);
        }
    }

    /**
     * Same as the add case but for editing an existing entry, returning editApplyExhibitsLD.
     */
    private void editResponseCallback(BasicViewModel.Response response) {
        DialogHelper.dismissLoadingDialog(this, ADD_EXHIBITS_TAG);
        if(response.isSuccess()) {
            finishUpload(mViewModel.editApplyExhibitsLD.getValue());
        }else {
            CommonHelper.serviceErrorToast(this, response);
            mMenuItem.setEnabled(true);
        }
    }

    /**
     * Sets RESULT_OK with the ApplyExhibits before finishing, so start()'s caller receives it.
     */
    private void finishUpload(ApplyExhibits applyExhibits) {
        Intent intent = new Intent();
        intent.putExtra(AddExhibitsActivity.INTENT_PARAM_APPLY_EXHIBITS, applyExhibits);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Only failures are handled here. A null or successful response leaves the loading dialog
     * shown and the menu disabled.
     */
    private void uploadResponseCallback(BasicViewModel.Response response) {
        if(response != null && !response.isSuccess()){
            mMenuItem.setEnabled(true);
            DialogHelper.dismissLoadingDialog(this,ADD_EXHIBITS_TAG);
            ToastUtil.show(this, response.getMessage());
        }
    }

    /**
     * Pictures offer cloud (0) and album (1) when the cloud component is registered, otherwise
     * album only (0). Other types can come only from the cloud, so an unregistered cloud just
     * shows a toast.
     */
    @Override
    public void addImage() {
        Production production = mActEntity.getProduction();
        boolean registered = NdCloudHelper.isNdCloudComponentRegistered();
         if(production.getAttachmentType().equals("picture")) {
             if(registered) {
                 DialogHelper.createAddExhibitsImageDialog(this, which -> {
                         if(which == 0) {
                             addFromNdCloud();
                         } else if(which == 1) {
                             addFromAlbum();
                         }
                 }).show();
             }else {
                 DialogHelper.createAddExhibitsImageDialog_1(this, which -> {
                     if (which == 0){
                         addFromAlbum();
                     }
                 }).show();
             }
         }else {
             if(!registered) {
                 ToastUtil.show(mContext, R.string.act_cloud_disk_unregister);
                 return;
             }
             DialogHelper.createAddExhibitsDialog(this, which -> {
                 if(which == 0) {
                     addFromNdCloud();
                 }
             }).show();
         }
    }

    /**
     * Checks run in this order: network, then activity end time (getEndTime compared against epoch
     * milliseconds), then the view model's validity message, where non-empty means an error. Only
     * then is the menu disabled and the dialog shown. The subject and brief are filtered, and the
     * outcome arrives in onError, onNoCensor or onHasCensor.
     */
    private void startUploadProduct() {
        if(!NetWorkHelper.isNetworkConnected(this)) {
            ToastUtil.show(this, R.string.act_error_no_network);
            return;
        }
        //提交时候检查
        if(System.currentTimeMillis() > mActEntity.getEndTime()) {
            ToastUtil.show(this, R.string.act_exhibits_activity_end);
            return;
        }
        //数据检查
        String validity = mViewModel.validity();
        if(!StringUtil.isEmpty(validity)){
            ToastUtil.show(this, validity);
            return;
        }
        mMenuItem.setEnabled(false);
        DialogHelper.showLoadingDialog(this, ADD_EXHIBITS_TAG,  "",false);
        List<EditText> list = new ArrayList<>(2);
        list.add(mEtSubject);
        list.add(mEtBrief);
        SensitiveHelper.processSensitive(this, list, this);
    }

    /**
     * Shared failure path that undoes startUploadProduct's disabled menu and loading dialog.
     */
    @Override
    public void onError(String error) {
        mMenuItem.setEnabled(true);
        DialogHelper.dismissLoadingDialog(this, ADD_EXHIBITS_TAG);
        ToastUtil.show(mContext, error);
    }

    /**
     * Text passed the sensitive filter. The upload method is chosen by attachment type, with
     * anything other than "picture" or "video" uploaded as a file.
     */
    @Override
    public void onNoCensor() {
        String attachmentType = mActEntity.getProduction().getAttachmentType();
        if("picture".equals(attachmentType)) {
            //图片
            mViewModel.uploadImages(mContext, mBizContextId);
        } else if("video".equals(attachmentType)) {
            //视频
            mViewModel.uploadVideo(mBizContextId);
        }else {
            //vr/文件
            mViewModel.uploadFile(mBizContextId);
        }
    }

    /**
     * Blocked text is reported through the same path as other errors.
     */
    @Override
    public void onHasCensor() {
        onError(getString(R.string.social3_sensitive_error));
    }

    /**
     * Remaining slots are maxCount minus originals minus new picks. Example: maxCount 9 with 2
     * originals and 3 new lets the picker select up to 4.
     */
    private void addFromAlbum() {
       int maxSize = mViewModel.maxCount;
       if(mViewModel.oriDentryIdListLD.getValue() != null) {
           maxSize = maxSize - mViewModel.oriDentryIdListLD.getValue().size();//减去原来的数据
       }
       if(mViewModel.newAddExhibitsListLD.getValue() != null) {
           maxSize = maxSize - mViewModel.newAddExhibitsListLD.getValue().size();//减去刚添加的数据
       }
       PhotoPickerHelper.startPhotoPickerForImages(this, REQUEST_CODE_FROM_ALBUM, maxSize);
    }

    private void addFromNdCloud() {
       NdCloudHelper.requestCloud(mBizContextId, this);
    }

    /**
     * Cancelled results and missing data are ignored. Otherwise the request code decides whether
     * the data is parsed as a photo-picker result or a cloud send list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if(data == null) {
            return;
        }

        if(requestCode == REQUEST_CODE_FROM_ALBUM) {//相册图片选择
            PhotoIncludeVideoResult result = PhotoPickerManger.getPickerResultFromActivityResult(data);
            if(result == null) {
                return;
            }
            List<IPickerData> imageList = result.getPickerDataList();
            if(imageList != null && !imageList.isEmpty()) {
                List<AddExhibits> addExhibitsList = new ArrayList<>();
                for(IPickerData picData : imageList) {
                    // One image over 50 MB rejects the whole batch; none of the picked images are
                    // added.
                    long fileSize = IMFileUtils.getFileSize(mContext, picData.getUri());
                    if(fileSize > MAX_IMAGE_SIZE) {
                        ToastUtil.show(this, R.string.act_atlas_image_max_size);
                        return;
                    } else {
                        // The content URI string serves as path, preview and file name. The
                        // picker's original-quality flag is copied to every item.
                        AddExhibits addExhibits = initAddExhibits(picData.getUri().toString(), picData.getUri().toString());
                        addExhibits.setOriginal(result.isOriginal());
                        addExhibitsList.add(addExhibits);
                    }
                }

                addNewPathCallback(addExhibitsList);
            }
        } else if(requestCode == REQUEST_CODE_FROM_ND_CLOUD){//网盘
            // The cloud result carries "send_list", a list of maps read for the keys file_name,
            // file_size and local_file.
            Bundle bundle = data.getExtras();
            List<Map> value = (List<Map>) bundle.get("send_list");
            if(value == null) {
               return;
            }
            // A cloud selection larger than the remaining slots is rejected as a whole.
            List<Object> current = mAdapter.getItems();
            // Counts the items already in the grid without the add tile. Example: maxCount 1 and
            // an empty grid give existing 0, so a single selected file passes and two are refused.
            int existing = current.size() - (current.contains(ADD_ITEM) ? 1 : 0);
            if(value.size() + existing > mViewModel.maxCount) {
                //超出最大可选数量
               ToastUtil.show(this, R.string.act_exhibits_only_one);
               return;
            }
            List<AddExhibits> addExhibitsList = new ArrayList<>();
            // Each entry is checked in turn, and the first bad one aborts the batch with nothing
            // added. isValidityType shows its own toast.
            for (Map val : value) {
                String fileName = (String) val.get("file_name");
                boolean validityType = isValidityType(fileName);
                if(!validityType) {
                    return;
                }
                // The size value is cast to Long and unboxed, so it must be present as a Long.
                long size = (Long) val.get("file_size");
                if(size > MAX_IMAGE_SIZE) {
                    ToastUtil.show(this, R.string.act_exhibits_max_size);
                    return;
                }

                // The cloud entry must already exist as a local file. If not, the user is told and
                // sent to the cloud disk's main page.
                File localFile = (File) val.get("local_file");
                if(localFile == null || !localFile.exists()) {
                    ToastUtil.show(this, R.string.act_exhibits_upload_cloud_failure);
                    NdCloudHelper.gotoNetDiskMain(mBizContextId, this);
                    return;
                }
                String absolutePath = localFile.getAbsolutePath();
                addExhibitsList.add(initAddExhibits(absolutePath, fileName));
            }
            addNewPathCallback(addExhibitsList);
        }
    }

    /**
     * Local items preview the file itself, so path and preview path are the same.
     */
    private AddExhibits initAddExhibits(String path, String fileName) {
        //初始化一个展示对象
        AddExhibits addExhibits = new AddExhibits();
        addExhibits.setPath(path);
        addExhibits.setPreViewPath(path);//本地路径显示的时候，预览图片为原图
        addExhibits.setFileName(fileName);
        return addExhibits;
    }

    /**
     * Checks the file name against the attachment type. Any type other than picture, video or vr
     * accepts every file.
     */
    private boolean isValidityType(String fileName) {
        Production production = mActEntity.getProduction();
        if(production.getAttachmentType().equals("picture")) {
            if(!FileUtil.fileIsImage(fileName)) {
                ToastUtil.show(this, R.string.act_exhibits_only_image);
                return false;
            }
        } else if(production.getAttachmentType().equals("video")) {
            if(!FileUtil.fileIsVideo(fileName)) {
                ToastUtil.show(this, R.string.act_exhibits_only_video);
                return false;
            }
        } else if (production.getAttachmentType().equals("vr")) {
            if(!FileUtil.fileIsVR(fileName)) {
                ToastUtil.show(this, R.string.act_exhibits_only_vr);
                return false;
            }
        }
        return true;
    }

    /**
     * Supplied through the listener passed to NdCloudHelper.requestCloud, together with
     * getRequestCode, so cloud picks can be matched against REQUEST_CODE_FROM_ND_CLOUD in
     * onActivityResult.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE_FROM_ND_CLOUD;
    }

}
