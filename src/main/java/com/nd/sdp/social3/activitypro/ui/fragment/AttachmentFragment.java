/*
 * Lets the user attach a local file, a gallery image or a new camera photo, and lists the
 * attachments in a swipeable recycler view with an empty-state label. requestUpload shows a menu,
 * and each choice asks for permissions before starting an activity for result. onActivityResult
 * turns the result into a File and passes it to addAttachment, which checks its size before
 * handing it to the adapter. Picked content is first copied into the app's private files
 * directory. The camera output path is kept both in a field and in the view model, so a recreated
 * fragment can still find the photo.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.file.IMFileUtils;
import com.nd.android.file.provider.NdFileProvider;
import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.AttachmentManager;
import com.nd.sdp.social3.activitypro.helper.AttachmentManager.AttachmentModel;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.FileUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.adapter.AttachmentAdapter;
import com.nd.sdp.social3.activitypro.viewmodel.AttachmentViewModel;
import com.nd.sdp.social3.view.SwipeMenuRecyclerView;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 用于上传、编辑附件
 */
public class AttachmentFragment extends BasicFragment {

    /**
     * Request codes tell onActivityResult which picker returned, so the three values must stay
     * distinct.
     */
    private static final int REQUEST_CODE_FILE = 1;
    private static final int REQUEST_CODE_PICTURE = 2;
    private static final int REQUEST_CODE_CAMERA = 3;

    private TextView mTvEmptyIndicator;
    private SwipeMenuRecyclerView mRvAttachment;

    /**
     * Loaded only when null, so a recreated view reuses the same list instance and the adapter is
     * built on it.
     */
    private List<AttachmentModel> mAttachments;
    private AttachmentAdapter mAttachmentAdapter;

    /**
     * May be set through setSwipeAble before the adapter exists; onActivityCreated applies it when
     * the adapter is built.
     */
    private boolean mEditAble;

    private AttachmentViewModel mAttachmentVm;
    /**
     * Null when the fragment was recreated while the camera was open, so the path is also copied
     * into the view model.
     */
    private File mPhotoStoreFile;

    /**
     * Produces a 17-digit timestamp down to milliseconds; it names camera photos and the
     * subdirectories that keep duplicate copies apart.
     */
    private final SimpleDateFormat NAME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());             // 构建时间文件命名

    /**
     * The context id goes into the arguments bundle under "bizContextId", so it survives fragment
     * recreation.
     */
    public static AttachmentFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        AttachmentFragment fragment = new AttachmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_fragment_attachment, null);

        mTvEmptyIndicator = view.findViewById(R.id.tv_empty_indicator);
        mRvAttachment = view.findViewById(R.id.rv_attachment);
        // The view model is fetched here so that doRequestCamera and onActivityResult can read and
        // write the saved camera path.
        mAttachmentVm = getViewModel(AttachmentViewModel.class);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRvAttachment.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (mAttachments == null) {
            mAttachments = AttachmentManager.INSTANCE.getAttachmentModel();
        }

        // The adapter wraps the shared list and picks up the current edit flag before it is
        // attached.
        mAttachmentAdapter = new AttachmentAdapter(getActivity(), mBizContextId, mAttachments);
        mAttachmentAdapter.setSwipeAble(mEditAble);
        mAttachmentAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        mRvAttachment.setAdapter(mAttachmentAdapter);
        // Registering an observer does not call it, so the empty label is set once by hand for the
        // initial contents.
        mAdapterDataObserver.onChanged();   // 触发显示或隐藏空文本
    }

    /**
     * 设置能否编辑
     *
     * @param editAble
     */
    public void setSwipeAble(boolean editAble) {
        // The flag is stored so that a later adapter creation picks it up; if the adapter already
        // exists, every row is rebound to show the new swipe state.
        mEditAble = editAble;
        if (mAttachmentAdapter != null) {
            mAttachmentAdapter.setSwipeAble(mEditAble);
            mAttachmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加附件，超过 20MB 时提示过大
     *
     * @param model
     */
    public void addAttachment(AttachmentModel model) {
        // The limit is 20 * 1024 * 1024 = 20,971,520 bytes and only strictly larger files are
        // rejected. File.length() gives 0 for a missing file, so such a file passes this check.
        if (model.getLocalFile().length() > 20 * 1024 * 1024) {
            ToastUtil.show(R.string.act_attachment_too_large);
            return;
        }

        mAttachmentAdapter.addAttachment(mBizContextId, model);
    }

    /**
     * 创建上传
     */
    public void requestUpload() {
        // Menu indices map as 0 → file explorer, 1 → image picker, 2 → camera; any other index
        // does nothing.
        DialogHelper.createAttachmentMenuDialog(getActivity(), choice -> {
            switch (choice) {
                case 0:
                    requestFile();
                    break;
                case 1:
                    requestPicture();
                    break;
                case 2:
                    requestCamera();
                    break;
                default:
                    break;
            }
        }).show();
    }

    /**
     * 申请权限，选择文件
     */
    private void requestFile() {
        // When storage permissions are granted the explorer opens; when they are denied only a
        // toast is shown and nothing is picked.
        PermissionExternalUseUtils.requestPermission(getActivity(),
                CommonHelper.getSdCardPermissions(), () -> {
                    doRequestFile();
                }, (list, permissionState) -> {
                    ToastUtil.show(getActivity(),R.string.act_common_permission_rejected);
                });
    }

    private void doRequestFile(){
        // The result comes back under REQUEST_CODE_FILE and carries the chosen file's Uri in
        // getData().
        Intent intent1 = new Intent(getActivity(), LocalFileExplorerActivity.class);
        startActivityForResult(intent1, REQUEST_CODE_FILE);
    }

    /**
     * 申请权限，选择图片
     */
    private void requestPicture() {
        PermissionExternalUseUtils.requestPermission(getActivity(),
                CommonHelper.getSdCardPermissions(), () -> {
                    doRequestPicture();
                }, (list, permissionState) -> {
                    ToastUtil.show(getActivity(),R.string.act_common_permission_rejected);
                });
    }

    private void doRequestPicture(){
        // Opens the system content picker limited to images; if no app can handle it, the error is
        // logged and the user sees nothing.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_CODE_PICTURE);
        } catch (ActivityNotFoundException e) {
            Log.e("doRequestPicture", e.getMessage());
        }
    }

    /**
     * 申请权限，拍照
     */
    private void requestCamera(){
        String[] permissions;
        // READ_EXTERNAL_STORAGE exists from JELLY_BEAN onward, so older devices are asked only for
        // camera and write access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }
        PermissionExternalUseUtils.requestPermission(getActivity(), permissions, () -> {
            doRequestCamera();
        }, (list, permissionState) -> {
            ToastUtil.show(getActivity(),R.string.act_common_permission_rejected);
        });
    }

    private void doRequestCamera(){
        // 初始化存储文件
        File storeDir = getActivity().getExternalFilesDir("image");
        // The name is the 17-digit timestamp plus ".jpg", so two photos taken in the same
        // millisecond would share a name.
        String fileName = String.format(Locale.getDefault(), "%s.jpg", NAME_FORMAT.format(Calendar.getInstance().getTime()));
        mPhotoStoreFile = new File(storeDir, fileName);
        if (!mPhotoStoreFile.exists() && !mPhotoStoreFile.getParentFile().exists()) {
            mPhotoStoreFile.getParentFile().mkdirs();
        }

        // This is saved before the camera starts because the fragment may be destroyed while the
        // camera app is in front.
        mAttachmentVm.mCameraOutFilePath = mPhotoStoreFile.getAbsolutePath();

        // 启动相机拍照
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes through a content Uri from the file provider, not a raw file path,
        // since it runs in another app.
        photoIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                NdFileProvider.getProviderUriForFile(AppFactory.instance().getIApfApplication().getApplicationContext(), mPhotoStoreFile));
        startActivityForResult(photoIntent, REQUEST_CODE_CAMERA);
    }

    /**
     * Keeps the empty label in step with the adapter on full changes, inserts and removals;
     * INVISIBLE keeps the label's layout space.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            // 更新显示或隐藏空文本
            mTvEmptyIndicator.setVisibility(mAttachmentAdapter.getItemCount() == 0
                    ? View.VISIBLE
                    : View.INVISIBLE);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);

            mTvEmptyIndicator.setVisibility(mAttachmentAdapter.getItemCount() == 0
                    ? View.VISIBLE
                    : View.INVISIBLE);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);

            mTvEmptyIndicator.setVisibility(mAttachmentAdapter.getItemCount() == 0
                    ? View.VISIBLE
                    : View.INVISIBLE);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Cancelled or failed picks are ignored for all three request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_FILE) {
            ContentResolver resolver = getActivity().getContentResolver();
            try {
                Uri uri = data.getData();
                // The display name is resolved from the Uri, so the copy keeps the name the user
                // saw.
                String fileName = IMFileUtils.getFileName(activity, uri); // 复制到应用私有目录下的同名文件

                InputStream is = resolver.openInputStream(uri);
                // The copy goes into the app's private files directory under the picked file's
                // name; a name already in use gets its own timestamped subdirectory instead.
                File targetFile = activity.getFileStreamPath(fileName);
                if (targetFile.exists()) {
                    // For example, if files/report.pdf already exists, the new copy goes to
                    // files/<timestamp>/report.pdf.
                    File uniqueDir = new File(activity.getFilesDir(), NAME_FORMAT.format(Calendar.getInstance().getTime()));
                    uniqueDir.mkdirs();
                    targetFile = new File(uniqueDir, targetFile.getName());
                }
                FileUtil.createFile(targetFile);

                // Any failure in resolving, opening or copying is logged and no attachment is
                // added.
                FileUtil.copy(is, new FileOutputStream(targetFile));

                // The size limit is checked only after the copy, so a rejected file still stays in
                // private storage.
                addAttachment(createAttachmentModel(targetFile));
            } catch (Exception e) {
                Log.e("AttachmentFragment", e.getMessage(), e);
            }
        } else if (requestCode == REQUEST_CODE_PICTURE) {
            // Same flow as the file branch: the picked image is copied under its display name,
            // with a timestamped directory on a name clash.
            ContentResolver resolver = getActivity().getContentResolver();
            try {
                Uri uri = data.getData();
                String fileName = IMFileUtils.getFileName(activity, uri); // 复制到应用私有目录下的同名文件

                InputStream is = resolver.openInputStream(uri);
                File targetFile = activity.getFileStreamPath(fileName);
                if (targetFile.exists()) {
                    File uniqueDir = new File(activity.getFilesDir(), NAME_FORMAT.format(Calendar.getInstance().getTime()));
                    uniqueDir.mkdirs();
                    targetFile = new File(uniqueDir, targetFile.getName());
                }
                FileUtil.createFile(targetFile);

                FileUtil.copy(is, new FileOutputStream(targetFile));

                addAttachment(createAttachmentModel(targetFile));
            } catch (Exception e) {
                Log.e("AttachmentFragment", e.getMessage(), e);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) { // 拍照添加附件
            String photoPath;
            if (mPhotoStoreFile == null) {
                // mPhotoStoreFile 为空时，从 ViewModel 保存的 mCameraOutFilePath 再次拾起照片
                photoPath = mAttachmentVm.mCameraOutFilePath;
            } else {
                photoPath = mPhotoStoreFile.getAbsolutePath();
            }

            // An empty path means no capture was prepared, so nothing is added.
            if (TextUtils.isEmpty(photoPath)) {
                return;
            }

            File file = new File(photoPath);
            addAttachment(createAttachmentModel(file));
        }
    }

    /**
     * Only the local file is set; any other fields of the model keep their defaults.
     */
    private AttachmentModel createAttachmentModel(File file) {
        AttachmentModel model = new AttachmentModel();
        model.setLocalFile(file);
        return model;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The adapter can outlive this fragment's views, so the observer that touches
        // mTvEmptyIndicator is removed here.
        mAttachmentAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
    }
}
