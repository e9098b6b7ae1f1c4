/*
 * Shows a page's attachments in a swipeable list and lets the user add more from local files, a
 * cloud drive, the image picker or the camera. Arguments set the page key, preloaded md5 records
 * and display flags. onActivityCreated loads and sorts the page's attachments from
 * AttachmentManager, builds the adapter and then adds the md5 records. requestUpload opens a menu
 * whose choices each ask for permissions, start a picker for a result, and feed the returned files
 * through onActivityResult into addAttachment, which rejects anything over 20 MiB. An adapter
 * observer keeps the empty indicator in step with the item count.
 */
package com.nd.erp.projectpool.ui.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.android.sdp.module_file_explorer.helper.ContentUriUtil;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.req.AttachMd5;
import com.nd.erp.projectpool.ui.adapter.AttachmentAdapter;
import com.nd.erp.projectpool.ui.view.activity.ShadowActivity;
import com.nd.erp.projectpool.utils.AttachmentManager;
import com.nd.erp.projectpool.widget.swiperecyclerview.sticky.StickyRecyclerHeadersDecoration;
import com.nd.erp.projectpool.widget.swiperecyclerview.swipe.SwipeMenuRecyclerView;
import com.nd.sdp.android.common.ndcamera.config.CameraSelector;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.sdp.android.common.ui.bottomsheet.NdBottomSheetDialog;
import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nd.erp.sdk.util.IOHelper;

public class TodoAttachmentFragment extends Fragment {
    /**
     * Argument keys read in onActivityCreated: the page key, the serialized AttachMd5 list,
     * whether to show the empty indicator, and whether the adapter shows detail.
     */
    public static final String KEY_MD5 = "md5";
    public static final String KEY_PAGE = "page";
    public static final String KEY_SESSION = "session";
    public static final String KEY_EMPTY = "empty";
    public static final String KEY_STYLE = "style";
    /**
     * Request codes passed to startActivityForResult or the camera selector, and matched in
     * onActivityResult to choose how the returned data is read.
     */
    private static final int REQUEST_CODE_FILE = 1;
    private static final int REQUEST_CODE_CLOUD = 2;
    private static final int REQUEST_CODE_PICTURE = 3;
    private static final int REQUEST_CODE_CAMERA = 4;

    private final SimpleDateFormat NAME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());

    private static final String KEY_OUT_FILE = "todoUploadTemp";

    private SwipeMenuRecyclerView mRvAttachment;
    private TextView mTvEmptyIndicator;
    private AttachmentAdapter mAttachmentAdapter;
    private List<AttachmentManager.Attachment> mAttachments;

    /**
     * Stored so that a flag set before the adapter exists still applies when the adapter is built.
     * mEditAble also decides whether sticky headers are added and whether camera results are
     * accepted.
     */
    private boolean mEditAble;

    private boolean mSpecailSwipeAble;

    private boolean mShowDetail;
    private boolean mShowEmpty;

    private List<AttachMd5> attachMd5s;

    private String mPageKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from container are not applied to the root
        // view.
        View bodyView = inflater.inflate(R.layout.erp_todo_project_pool_fragment_attachment, null);
        mTvEmptyIndicator = (TextView) bodyView.findViewById(R.id.tv_empty_indicator);
        mRvAttachment = (SwipeMenuRecyclerView) bodyView.findViewById(R.id.rv_attachment);
        return bodyView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The page key picks which AttachmentManager list is shown and falls back to "default"
        // when none is passed; getArguments() must be non-null here.
        mPageKey = getArguments().getString(KEY_PAGE, "default");
        attachMd5s = (List<AttachMd5>) getArguments().getSerializable(KEY_MD5);

        mShowDetail = getArguments().getBoolean(KEY_STYLE, true);
        mShowEmpty = getArguments().getBoolean(KEY_EMPTY,true);

        mRvAttachment.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Loads only on the first pass: when the view is recreated, the list already held is
        // reused and is not fetched or sorted again.
        if (mAttachments == null) {
            mAttachments = AttachmentManager.INSTANCE.getAttachment(mPageKey);
            // Sorts ascending by attachment type so that equal types stay together, since
            // Collections.sort is stable.
            Collections.sort(mAttachments, new Comparator<AttachmentManager.Attachment>() {
                @Override
                public int compare(AttachmentManager.Attachment lhs, AttachmentManager.Attachment rhs) {
                    int result = 0;
                    int typeLeft = 0, typeRight = 0;
                    // If reading a type throws, that type stays 0. Example: lhs has
                    // type 2 and rhs throws, so the two compare as 2 vs 0 and lhs sorts after rhs.
                    try {
                        typeLeft = lhs.getUploadResult().getAttachmentType();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        typeRight = rhs.getUploadResult().getAttachmentType();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (typeLeft < typeRight) {
                        result = -1;
                    } else if (typeLeft != typeRight) {
                        result = 1;
                    }
                    return result;
                }
            });
        }
        mAttachmentAdapter = new AttachmentAdapter(getActivity(), mAttachments);
        mAttachmentAdapter.setSwipeAble(mEditAble);
        mAttachmentAdapter.setSpecailSwipeAble(mSpecailSwipeAble);
        mAttachmentAdapter.setmShowDetail(mShowDetail);
        mAttachmentAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        mRvAttachment.setAdapter(mAttachmentAdapter);
        // Sticky section headers are added only in read-only mode and only at this point, so later
        // setSwipeAble calls neither add nor remove them.
        if (!mEditAble) {
            StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAttachmentAdapter);
            mRvAttachment.addItemDecoration(headersDecor);
        }
        // Runs the observer once by hand so the empty indicator matches the initial item count
        // before any change is reported.
        mAdapterDataObserver.onChanged();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            initPhotoError();
        }

        // Md5 records are added after the adapter exists and pass through the same size check as
        // picked files.
        if(attachMd5s != null && !attachMd5s.isEmpty()){
            for (AttachMd5 attachMd5 : attachMd5s){
              addAttachment(new AttachmentManager.Attachment().setAttachMd5(attachMd5));
            }
        }
    }

    /**
     * Replaces the process-wide VM policy with one built from a new builder, which drops the
     * detections of any earlier policy.
     */
    private void initPhotoError(){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Needs mAttachmentAdapter, so call it only after onActivityCreated. The new list also becomes
     * the one reused if the view is recreated.
     */
    public void setAttachments(List<AttachmentManager.Attachment> attachments) {
        mAttachments = attachments;
        mAttachmentAdapter.setAttachments(attachments);
        mAttachmentAdapter.notifyDataSetChanged();
    }

    /**
     * Can be called before the adapter is built: the flag is stored and applied in
     * onActivityCreated.
     */
    public void setSwipeAble(boolean editAble) {
        mEditAble = editAble;
        if (mAttachmentAdapter != null) {
            mAttachmentAdapter.setSwipeAble(editAble);
            mAttachmentAdapter.notifyDataSetChanged();
        }
    }

    public void setSpecailSwipeAble(boolean specailEditAble){
        mSpecailSwipeAble = specailEditAble;
        if(mAttachmentAdapter != null)
        {
            mAttachmentAdapter.setSpecailSwipeAble(specailEditAble);
            mAttachmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onActivityCreated has run, because mAttachmentAdapter is only created there.
        mAttachmentAdapter.destroy();
        mAttachmentAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
    }

    public void requestUpload(final Activity activity) {
        int resId;
        // Uses the first menu only when the netdisk component is registered with AppFactory, and
        // the second menu otherwise.
        if (AppFactory.instance().getComponent("com.nd.social.netdisk") != null) {
            resId = R.menu.erp_todo_project_pool_menu_upload;
        } else {
            resId = R.menu.erp_todo_project_pool_menu_upload2;
        }
        NdBottomSheetDialog sheetDialog = new NdBottomSheetDialog.NdBottomSheetBuilder(activity, resId).setStyle(NdBottomSheetConstant.Style.Grid).setColumn(4).create();
        sheetDialog.setOnItemClickListener(new NdBottomSheetDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                // Ids other than the four upload items are ignored.
                int id = item.getItemId();
                if (R.id.erp_todo_project_pool_menu_upload_file == id) {
                    requestFile(activity);
                } else if (R.id.erp_todo_project_pool_menu_upload_cloud == id) {
                    requestCloud(activity);
                } else if (R.id.erp_todo_project_pool_menu_upload_picture == id) {
                    requestPicture(activity);
                } else if (R.id.erp_todo_project_pool_menu_upload_camera == id) {
                    requestCamera(activity);
                }
            }
        });
        sheetDialog.show();
    }

    /**
     * Each request method asks for the permissions its picker needs and starts the picker only
     * from the success callback; if permission is denied, nothing is launched here.
     */
    private void requestFile(final Activity activity) {
        PermissionExternalUseUtils.requestPermission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OnPermissionSuccessCallBack() {
            @Override
            public void onSuccess() {
                doRequestFile();
            }
        });
    }

    private void doRequestFile() {
        Intent intent = new Intent(getActivity(), LocalFileExplorerActivity.class);
        startActivityForResult(intent, REQUEST_CODE_FILE);
    }

    private void requestCloud(final Activity activity) {
        PermissionExternalUseUtils.requestPermission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OnPermissionSuccessCallBack() {
            @Override
            public void onSuccess() {
                doRequestCloud();
            }
        });
    }

    private void doRequestCloud() {
        Intent intent = new Intent(getActivity(), ShadowActivity.class);
        // ShadowActivity receives the request code and the target page URI as extras; its result
        // is read from the send_list extra in onActivityResult.
        intent.putExtra("requestCode", REQUEST_CODE_CLOUD);
        intent.putExtra("goPageUri", "cmp://com.nd.social.netdisk/netdisk_main");
        startActivityForResult(intent, REQUEST_CODE_CLOUD);
    }

    private void requestPicture(final Activity activity) {
        PermissionExternalUseUtils.requestPermission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OnPermissionSuccessCallBack() {
            @Override
            public void onSuccess() {
                doRequestPicture();
            }
        });
    }

    private void doRequestPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // If no app handles image content, the exception is swallowed and no result arrives.
        try {
            startActivityForResult(intent, REQUEST_CODE_PICTURE);
        } catch (ActivityNotFoundException e) {
            // ignore
        }
    }

    private void requestCamera(final Activity activity) {
        PermissionExternalUseUtils.requestPermission(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OnPermissionSuccessCallBack() {
            @Override
            public void onSuccess() {
                doRequestCamera();
            }
        });
    }

    private void doRequestCamera() {
        // Launched through CameraSelector on the host activity; the result is matched under
        // REQUEST_CODE_CAMERA.
        CameraSelector.create(getActivity())
                .openCamera()
                .setAlwayFlashMode(false)
                .setDefaultScreenSize(1)
                .setFunctionType(1)
                .setShowFlash(false)
                .setShowScreenChoose(false)
                .forResult(REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers add nothing, and every branch below assumes RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_FILE) {
            List<String> pathStrs = data.getStringArrayListExtra("paths");
            File localFile;
            // Each entry is parsed as a URI string. When ContentUriUtil cannot resolve it to a
            // path, the raw string is used as the file path.
            for (String pathStr : pathStrs) {
                String path = ContentUriUtil.getPath(getActivity(), Uri.parse(pathStr));
                localFile = new File(path != null ? path : pathStr);
                addAttachment(new AttachmentManager.Attachment().setLocalFile(localFile));
            }
        } else if (requestCode == REQUEST_CODE_CLOUD) {
            Bundle bundle = data.getExtras();
            // A missing send_list ends handling. Otherwise each entry is a map whose local_file
            // must be an existing File.
            Object obj = bundle.get("send_list");
            if (obj == null) {
                return;
            }
            List cloudPaths = (List<Map>) obj;
            File localFile;
            for (Object object : cloudPaths) {
                Map map = (Map) object;
                localFile = (File) map.get("local_file");
                if (localFile == null || !localFile.exists()) {
                    // A bad entry only shows a toast, so the remaining entries are still added.
                    ToastUtils.showShortSafe(getActivity(), R.string.erp_todo_project_pool_attachment_upload_cloud_failure);
                } else {
                    addAttachment(new AttachmentManager.Attachment().setLocalFile(localFile));
                }
            }
        } else if (REQUEST_CODE_PICTURE == requestCode) {
            Activity activity = getActivity();
            if(activity == null){
                return;
            }
            ContentResolver resolver = getActivity().getContentResolver();
            try {
                InputStream is= resolver.openInputStream(data.getData());
                // Copies the picked image into app-private storage under a millisecond-timestamp
                // name, so the attachment points at a local file instead of a content URI. Any
                // failure is printed and no attachment is added.
                File file = activity.getFileStreamPath(System.currentTimeMillis() + ".jpg");
                IOHelper.createFile(file);
                IOHelper.copy(is, new FileOutputStream(file));
                addAttachment(new AttachmentManager.Attachment().setLocalFile(file));
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if (REQUEST_CODE_CAMERA == requestCode) {
            // Camera results are ignored unless the fragment is editable, and an empty result path
            // adds nothing.
            if (data != null && mEditAble) {
                String resultPath = CameraSelector.getResult(data).getResultPath();
                if (TextUtils.isEmpty(resultPath)) {
                    return;
                }
                File file = new File(resultPath);
                addAttachment(new AttachmentManager.Attachment().setLocalFile(file));
            }
        }
    }

    /**
     * Shows the empty indicator only when mShowEmpty is set and the adapter holds no items. It is
     * recomputed on full changes, inserts and removals, which are the events that can change the
     * count.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            int visible = (mShowEmpty && mAttachmentAdapter.getItemCount() == 0) ? View.VISIBLE : View.GONE;
            mTvEmptyIndicator.setVisibility(visible);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int visible = (mShowEmpty && mAttachmentAdapter.getItemCount() == 0) ? View.VISIBLE : View.GONE;
            mTvEmptyIndicator.setVisibility(visible);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int visible = (mShowEmpty && mAttachmentAdapter.getItemCount() == 0) ? View.VISIBLE : View.GONE;
            mTvEmptyIndicator.setVisibility(visible);
        }
    };

    /**
     * The limit is 20 * 1024 * 1024 = 20,971,520 bytes, checked against the local file length or
     * the md5 record size. For example, a 21,000,000-byte file shows a toast and is not added,
     * while a file of exactly 20,971,520 bytes passes because the test is strictly greater.
     */
    private void addAttachment(AttachmentManager.Attachment attachment) {
        if ((attachment.getLocalFile() != null && attachment.getLocalFile().length() > 20 * 1024 * 1024) || (attachment.getAttachMd5() != null && attachment.getAttachMd5().getSize() > 20 * 1024 * 1024)) {
            ToastUtils.showShortSafe(getActivity(), R.string.erp_todo_project_pool_attachment_upload_too_large);
            return;
        }
        mAttachmentAdapter.addAttachment(attachment);
    }
}
