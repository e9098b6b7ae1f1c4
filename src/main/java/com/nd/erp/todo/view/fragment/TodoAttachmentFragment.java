/*
 * Shows a page's attachment list and lets the user add files from four sources: a local file
 * browser, a cloud disk opened through a relay activity, the system image picker and the camera.
 * requestUpload shows a bottom-sheet menu. Each choice asks for permissions, then starts an
 * activity for a result. onActivityResult turns each result into a File and passes it to
 * addAttachment, which rejects oversized files before handing them to the adapter. An adapter
 * observer keeps the empty-list indicator in step with the item count.
 */
package com.nd.erp.todo.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.nd.erp.projectpool.widget.swiperecyclerview.swipe.SwipeMenuRecyclerView;
import com.nd.erp.todo.R;
import com.nd.erp.todo.adapter.AttachmentAdapter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.activity.ShadowActivity;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nd.erp.sdk.util.IOHelper;

public class TodoAttachmentFragment extends Fragment {
	private static final String KEY_OUT_FILE = "todoUploadTemp";
	/**
	 * Argument key for the page whose attachments are loaded from AttachmentManager; a missing
	 * value falls back to "default".
	 */
	public static final String KEY_PAGE = "page";
	/**
	 * Request codes let onActivityResult tell the four sources apart; the cloud code is also sent
	 * as an extra to ShadowActivity.
	 */
	private static final int REQUEST_CODE_FILE = 1;
	private static final int REQUEST_CODE_CLOUD = 2;
	private static final int REQUEST_CODE_PICTURE = 3;
	private static final int REQUEST_CODE_CAMERA = 4;

	private final SimpleDateFormat NAME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());

	private TextView mTvEmptyIndicator;
	private SwipeMenuRecyclerView mRvAttachment;

	/**
	 * Set either by setAttachments before onActivityCreated or from AttachmentManager there, then
	 * handed to the adapter's constructor.
	 */
	private List<AttachmentManager.Attachment> mAttachments;
	private AttachmentAdapter mAttachmentAdapter;
	private String page;
	/**
	 * Kept so an adapter created later still gets the flag; it also decides whether camera results
	 * are accepted.
	 */
	private boolean mEditAble;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.erp_todo_fragment_attachment, null);
		// Views are cached here and only configured in onActivityCreated, once the arguments and
		// attachment list are available.
		mTvEmptyIndicator = (TextView) view.findViewById(R.id.tv_empty_indicator);
		mRvAttachment = (SwipeMenuRecyclerView) view.findViewById(R.id.rv_attachment);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mRvAttachment.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Requires an arguments bundle on the fragment; without one getArguments returns null and
		// this line throws.
		page = getArguments().getString(KEY_PAGE, "default");
		// A list injected through setAttachments takes priority; the manager is asked only when
		// none was supplied, and a list kept from an earlier view is reused.
		if(mAttachments == null)
			mAttachments = AttachmentManager.INSTANCE.getAttachment(page);
		mAttachmentAdapter = new AttachmentAdapter(getActivity(), mAttachments);
		// Applies any value given to setSwipeAble before the adapter existed.
		mAttachmentAdapter.setSwipeAble(mEditAble);
		mAttachmentAdapter.registerAdapterDataObserver(mAdapterDataObserver);
		mRvAttachment.setAdapter(mAttachmentAdapter);

		// Called once by hand because registering the observer does not fire it, so the indicator
		// would otherwise miss the initial item count.
		mAdapterDataObserver.onChanged();
	}

	/**
	 * Each callback recomputes visibility from the adapter's count. INVISIBLE keeps the
	 * indicator's layout space, and only callbacks that can change the count are overridden.
	 */
	private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			mTvEmptyIndicator.setVisibility(mAttachmentAdapter.getItemCount() == 0 ?
					View.VISIBLE : View.INVISIBLE);
		}

		@Override public void onItemRangeRemoved(int positionStart, int itemCount) {
			mTvEmptyIndicator.setVisibility(mAttachmentAdapter.getItemCount() == 0 ?
					View.VISIBLE : View.INVISIBLE);
		}

		@Override public void onItemRangeInserted(int positionStart, int itemCount) {
			mTvEmptyIndicator.setVisibility(mAttachmentAdapter.getItemCount() == 0 ?
					View.VISIBLE : View.INVISIBLE);
		}
	};

	/**
	 * Takes effect only before onActivityCreated; after that the adapter already holds the earlier
	 * list and is not rebuilt here.
	 */
	public void setAttachments(List<AttachmentManager.Attachment> attachments) {
		mAttachments = attachments;
	}

	/**
	 * Before the adapter exists the flag is only stored; afterwards every row is rebound so the
	 * swipe state shows at once.
	 */
	public void setSwipeAble(boolean swipeAble) {
		mEditAble = swipeAble;
		if(mAttachmentAdapter != null) {
			mAttachmentAdapter.setSwipeAble(swipeAble);
			mAttachmentAdapter.notifyDataSetChanged();
		}
	}

	public void addAttachment(final AttachmentManager.Attachment attachment) {
		// The limit is 20 * 1024 * 1024 = 20,971,520 bytes. File.length() returns 0 for a missing
		// file, so such a file passes this check. Must be called after onActivityCreated, because
		// the adapter is used directly.
		if (attachment.getLocalFile().length() > 20 * 1024 * 1024) {
			ToastUtils.showShortSafe(getContext(), R.string.erp_todo_attachment_upload_too_large);
			return;
		}
		mAttachmentAdapter.addAttachment(attachment);
	}
	public void requestUpload(final Activity activity) {
		// The menu is chosen by whether the netdisk component is present in AppFactory, so the
		// cloud entry can be left out.
		int resId = AppFactory.instance().getComponent("com.nd.social.netdisk") != null ?
				R.menu.erp_todo_menu_upload: R.menu.erp_todo_menu_upload2;
		NdBottomSheetDialog bottomSheetDialog = new NdBottomSheetDialog.NdBottomSheetBuilder(activity, resId)
				.setStyle(NdBottomSheetConstant.Style.Grid)
				.setColumn(4)
				.create();

		bottomSheetDialog.setOnItemClickListener(new NdBottomSheetDialog.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(MenuItem menuItem) {
				int itemId = menuItem.getItemId();
				// Ids are compared against all four entries; any other id is ignored.
				if(R.id.erp_todo_menu_upload_file == itemId) {
					TodoAttachmentFragment.this.requestFile(activity);
				} else if (R.id.erp_todo_menu_upload_cloud == itemId) {
					TodoAttachmentFragment.this.requestCloud(activity);
				} else if (R.id.erp_todo_menu_upload_picture == itemId) {
					TodoAttachmentFragment.this.requestPicture(activity);
				} else if (R.id.erp_todo_menu_upload_camera == itemId) {
					TodoAttachmentFragment.this.requestCamera(activity);
				}
			}
		});
		bottomSheetDialog.show();
	}

	private void requestFile(Activity activity) {
		// The do* step runs only in the success callback; this code takes no action when
		// permission is denied.
		PermissionExternalUseUtils.requestPermission(activity,
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new OnPermissionSuccessCallBack() {
					@Override
					public void onSuccess() {
						doRequestFile();
					}
				});
	}

	private void doRequestFile() {
		// The explorer is expected to return a "paths" string list, which is read under
		// REQUEST_CODE_FILE.
		Intent intent = new Intent(getActivity(), LocalFileExplorerActivity.class);
		startActivityForResult(intent, REQUEST_CODE_FILE);
	}

	private void requestCloud(Activity activity) {
		PermissionExternalUseUtils.requestPermission(activity,
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new OnPermissionSuccessCallBack() {
					@Override
					public void onSuccess() {
						doRequestCloud();
					}
				});
	}

	private void doRequestCloud() {
		Intent intent = new Intent(getActivity(), ShadowActivity.class);
		intent.putExtra("requestCode", REQUEST_CODE_CLOUD);
		// ShadowActivity receives both the request code and the netdisk page URI; the result
		// carries a "send_list" extra.
		intent.putExtra("goPageUri", "cmp://com.nd.social.netdisk/netdisk_main");
		startActivityForResult(intent, REQUEST_CODE_CLOUD);
	}

	private void requestPicture(Activity activity) {
		PermissionExternalUseUtils.requestPermission(activity,
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new OnPermissionSuccessCallBack() {
					@Override
					public void onSuccess() {
						doRequestPicture();
					}
				});
	}

	private void doRequestPicture () {
		// ACTION_GET_CONTENT returns a content URI, which onActivityResult copies into app
		// storage.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// If no app can handle the picker intent, the exception is swallowed and nothing is shown.
		try {
			startActivityForResult(intent, REQUEST_CODE_PICTURE);
		} catch (ActivityNotFoundException e) {
			//TODO 无系统目录获取图片操作
		}
	}

	private void requestCamera(Activity activity) {
		PermissionExternalUseUtils.requestPermission(activity,
				new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new OnPermissionSuccessCallBack() {
					@Override
					public void onSuccess() {
						doRequestCamera();
					}
				});
	}

	private void doRequestCamera() {
		// Started for REQUEST_CODE_CAMERA; the captured path is read back with
		// CameraSelector.getResult.
		CameraSelector.create(getActivity()).openCamera()
				.setAlwayFlashMode(false).setDefaultScreenSize(1).setFunctionType(1)
				.setShowFlash(false).setShowScreenChoose(false)
				.forResult(REQUEST_CODE_CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are dropped for every source before data is touched.
		if(Activity.RESULT_OK != resultCode) {
			return;
		}
		if(REQUEST_CODE_FILE == requestCode) {
			List<String> paths = data.getStringArrayListExtra("paths");
			for (String path : paths) {
				// Each entry is parsed as a Uri and resolved to an absolute path; if resolution
				// yields null, the raw string is used as the file path.
				String absolute = ContentUriUtil.getPath(getActivity(), Uri.parse(path));
				File out = new File(absolute == null ? path : absolute);
				addAttachment(new AttachmentManager.Attachment()
						.setLocalFile(out));
			}
		} else if(REQUEST_CODE_CLOUD == requestCode) {
			// send_list holds maps whose "local_file" entry is a File. A missing list ends
			// handling, while each missing or nonexistent file shows a toast and is skipped
			// without stopping the rest.
			List<Map> select = (List<Map>) data.getExtras().get("send_list");
			if(select == null) {
				return;
			}
			for (Map map : select) {
				File out = (File) map.get("local_file");
				if(out == null || !out.exists()) {
					ToastUtils.showShortSafe(getContext(), R.string.erp_todo_attachment_upload_cloud_failure);
					continue;
				}
				addAttachment(new AttachmentManager.Attachment()
						.setLocalFile(out));
			}
		} else if (REQUEST_CODE_PICTURE == requestCode) {
			// The fragment may already be detached when the result arrives; without an activity
			// there is nowhere to copy the picture.
			Activity activity = getActivity();
			if(activity == null)
				return;
			ContentResolver cr = getActivity().getContentResolver();
			File out = null;
			try {
				InputStream is = cr.openInputStream(data.getData());
				// The picked content is copied into the app's private files directory under a
				// millisecond-timestamp name with a .jpg suffix.
				out = activity.getFileStreamPath(System.currentTimeMillis() + ".jpg");
				IOHelper.createFile(out);
				IOHelper.copy(is, new FileOutputStream(out));
				addAttachment(new AttachmentManager.Attachment()
						.setLocalFile(out));
			}catch (Exception e) {
				// Any failure removes the partly written copy, if one was created, and shows a
				// toast.
				e.printStackTrace();
				if (out != null) {
					out.delete();
				}
				ToastUtils.showShortSafe(activity, R.string.erp_todo_attachment_picture_failure);
			}
		} else if (REQUEST_CODE_CAMERA == requestCode) {
			// Camera results are ignored when editing is off or the intent is null; an empty path
			// is dropped as well.
			if(data == null || !mEditAble)
				return;
			String path = CameraSelector.getResult(data).getResultPath();
			if (TextUtils.isEmpty(path)) {
				return;
			}
			File out = new File(path);
			addAttachment(new AttachmentManager.Attachment()
					.setLocalFile(out));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Assumes onActivityCreated ran, since the adapter is used without a null check; the
		// observer is detached after the adapter is destroyed.
		mAttachmentAdapter.destroy();
		mAttachmentAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
	}
}
