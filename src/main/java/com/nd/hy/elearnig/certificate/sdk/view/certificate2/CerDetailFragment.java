/*
 * Shows one certificate's detail page. A fetch of CertificateDetailVo drives the title, image,
 * introduction, the list of acquire conditions and one of eight status panels, each inflated
 * lazily from a ViewStub. Loading runs only after afterCreate has set isInit and
 * setUserVisibleHint has marked the fragment visible. onReadyResume, the retry action and a
 * successful receive confirmation all rerun the same fetch. A StateViewManager wraps the layout
 * and switches between loading, content, empty and load-fail states. The bottom button's current
 * label decides what onBtnClick does next.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.listener.OnItemClickListener;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.CommonVo;
import com.nd.hy.elearnig.certificate.sdk.utils.AccessibilityUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.AreaInfoManager;
import com.nd.hy.elearnig.certificate.sdk.utils.BusinessComponentUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectEvent;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.ViewUtil;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificateDetailActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.apply.CertificateApplyActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.adapter.CerConditionCourseAdapter;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.listener.CtfBtnListener;
import com.nd.hy.elearnig.certificate.sdk.view.dialog.ReceiveConfirmDialog;
import com.nd.hy.elearnig.certificate.sdk.view.dialog.SeeCtfDialog;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements CtfBtnListener so that a bottom button owned by the host can route its clicks into
 * onBtnClick.
 */
public class CerDetailFragment extends BaseFragment implements CtfBtnListener {

	private static final String TAG = "CerDetailFragment";

	/**
	 * These fields are restored from the argument keys that newInstance writes. ctfId selects the
	 * certificate to fetch, and objectId is compared against condition ids.
	 */
	@Restore("certificate_id")
	private String ctfId;
	/**
	 * A mode of 1 picks the exam layout and hides the bottom button before each fetch; 0 picks the
	 * course layout and finds its own button.
	 */
	@Restore("MODE")
	private int mode;
	@Restore("object_id")
	private String objectId;

	private Button btnBottom;
	private TextView tvIntro;
	private TextView tvTitle;
	private TextView tvExpressName;
	private TextView tvExpressNum;
	private TextView tvLogisticsInfo;
	private TextView tvRejectReason;
	private TextView tvWatch;
	private TextView tvShare;
	private TextView tvDownload;
	private TextView tvReceiveTime;

	private TextView tvAcquireContidionStr;
	private ImageView ivCtf;
	private ImageView ivReceived;
	private RecyclerView rvCourse;

	/**
	 * Stays null until the first successful fetch. hasReceived checks for that, while the panel
	 * click handlers rely on their views existing only after showViews has run.
	 */
	private CertificateDetailVo mCertificateDetail;
	private CerConditionCourseAdapter mCourseAdapter;

    /**
     * A null panel means its stub has not been inflated into the current view. The inflate methods
     * either inflate the stub or just make the existing panel visible again.
     */
    private View viewApplicable;
	private View viewNotApplicable;
	private View viewChecking;
	private View viewInDelivery;
	private View viewApplyReject;
	private View viewRdyForDelivery;
	private View viewObtainEctf;
	private View viewReceived;

	private StateViewManager stateViewManager;

	/**
	 * Both flags must be true for remoteData to fetch. isInit is cleared in onDestroyView.
	 */
	private boolean isInit;
	private boolean isVisible;

	/**
	 * Uses mode 0, the course layout with the fragment's own bottom button.
	 */
	public static CerDetailFragment newInstance(String certificateId, String objectId) {
		return newInstance(0, certificateId, objectId);
	}

	public static CerDetailFragment newInstance(int mode, String certificateId, String objectId) {
		CerDetailFragment fragment = new CerDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("certificate_id", certificateId);
		bundle.putInt("MODE", mode);
		bundle.putString("object_id", objectId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		if (mode == 1) {
			return R.layout.ele_ctf_detail_exam;
		}
		return R.layout.ele_ctf_detail_course;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		AreaInfoManager.INSTANCE.loadAreaInfo();
		// The panel fields outlive the view. A recreated view has fresh stubs, so stale references
		// would point into the destroyed layout and stop the stubs from being inflated.
		resetViewStub();
		findBasicViews();
		bindListeners();
		// Set last, so a visibility hint that arrives before the views are found does not fetch;
		// onReadyResume covers that case later.
		isInit = true;
	}

	@Override
	protected void onReadyResume() {
		super.onReadyResume();
		remoteData();
	}

	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Hiding the fragment also calls remoteData, which returns at the isVisible check.
		isVisible = isVisibleToUser;
		remoteData();
	}

	private void resetViewStub() {
        viewApplicable = null;
        viewNotApplicable = null;
        viewChecking = null;
		viewInDelivery = null;
		viewApplyReject = null;
		viewRdyForDelivery = null;
		viewObtainEctf = null;
		viewReceived = null;
	}

	private void findBasicViews() {
		tvTitle = findViewCall(R.id.tv_title);
		ivCtf = findViewCall(R.id.iv_photo);
		// In mode 1 btnBottom stays null unless setBottomBtn supplies one.
		if (mode == 0) {
			btnBottom = findViewCall(R.id.btn_bottom);
		}

		ivReceived = findViewCall(R.id.iv_received);

		tvIntro = findViewCall(R.id.tv_intro);
		rvCourse = findViewCall(R.id.recyclerView);
		tvAcquireContidionStr = findViewCall(R.id.tv_acquire_contidion_str);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The state manager wraps the inflated layout. Its container becomes mRootView, so later
		// stub lookups search inside it, and a retry shows loading again before refetching.
		stateViewManager = StateViewManager.with(inflater.inflate(getLayoutId(), container, false))
				.loadFail(new CustomLoadFailView(getContext(), R.layout.ele_ctf_item_load_fail))
				.loading(R.layout.ele_ctf_item_loading)
				.empty(R.layout.ele_ctf_item_no_data)
				.retry(new RetryListener() {
					@Override
					public void onRetry() {
						stateViewManager.showLoading();
						remoteData();
					}
				})
				.build();
		// Stays in the loading state until remoteData's callback picks content, empty or
		// load-fail.
		stateViewManager.showLoading();
		mRootView = stateViewManager.getContainer();
		return mRootView;
	}

	private void bindListeners() {
		// Only a button found in the layout in mode 0 gets a listener here; a button injected by
		// the host must call onBtnClick itself.
		if (mode == 0 && btnBottom != null) {
			btnBottom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBtnClick();
				}
			});
		}

		ivCtf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The image opens the full certificate only when the status is 5; taps are ignored
				// before data loads.
				if (hasReceived()) {
					showRealCtf();
				}
			}
		});
	}

	private void applyCtf() {
		// Rapid repeat clicks are dropped so the apply screen is not started twice. The whole
		// detail object goes to it as a serializable extra.
		if (FastClickUtils.isFastDoubleClick()) {
			return;
		}
		Intent intent = new Intent(getActivity(), CertificateApplyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("certificate_detail_vo", mCertificateDetail);
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
	}

	private void remoteData() {
		if (!isInit || !isVisible) {
			return;
		}

		// Hidden up front in mode 1, though showViews may show it again for statuses that set a
		// label.
		if (mode == 1) {
			hideBottomBtn();
		}
		// A non-null result is stored and rendered, and a null result shows the empty state. An
		// error shows load-fail, plus a login prompt toast when no user is logged in.
		getClienApi().getCertificateDetail(ctfId)
				.compose(this.applyIoSchedulers())
				.subscribe(new Action1<CertificateDetailVo>() {
					@Override
					public void call(CertificateDetailVo certificateDetailResp) {
						if (certificateDetailResp != null) {
							mCertificateDetail = certificateDetailResp;
							showViews();
							stateViewManager.showContent();
						} else {
							stateViewManager.showEmpty();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						stateViewManager.showLoadFail();
						if (!UCManagerUtil.isUserLogin()) {
							Toast.makeText(getContext(), getString(R.string.ele_ctf_login_first), Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * An empty previewStatus or "0", "3" or "5" returns the photo URL, and "1" returns the preview
	 * URL. Any other value, or a null detail, returns "". For example, previewStatus "1" shows the
	 * preview image, while "2" yields "".
	 */
	private String getCertificateUrl(CertificateDetailVo mCertificateDetail) {
		if (mCertificateDetail != null) {
			String previewStatus = mCertificateDetail.getPreviewStatus();
			if (TextUtils.isEmpty(previewStatus) || previewStatus.equals("0") || previewStatus.equals("3") || previewStatus.equals("5")) {
				return mCertificateDetail.getPhotoUrl();
			} else if (previewStatus.equals("1")) {
				return mCertificateDetail.getPreviewUrl();
			}
		}
		return "";
	}

	/**
	 * Assumes mCertificateDetail has been set by remoteData.
	 */
	private void showViews() {
		tvTitle.setText(mCertificateDetail.getName());

		Glide.with(getContext())
				.load(FixedEbpUrl.from(getCertificateUrl(mCertificateDetail)))
				.placeholder(R.drawable.ele_ctf_default_5)
				.error(R.drawable.ele_ctf_default_5)
				.into(ivCtf);

		String intro = mCertificateDetail.getIntroduction();
		if (TextUtils.isEmpty(intro)) {
			intro = getString(R.string.ele_ctf_no_description);
		}
		tvIntro.setText(intro);

		List<CommonVo> tempList = mCertificateDetail.getApplyConditionList();

		// No conditions, or one condition whose id equals objectId, shows the single-condition
		// text and hides the list. For example, [A] with objectId A counts as one, while [A, B]
		// shows the horizontal list.
		if (tempList == null || tempList.isEmpty()) {
			showConditionOne();
		} else {
			if (tempList.size() == 1 && tempList.get(0).getId().equals(objectId)) {
				showConditionOne();
			} else {
				showConditionMany(tempList);
			}
		}

		// Every panel is hidden first so that only the current status's panel shows; otherwise a
		// refetch after a status change would leave the old panel visible.
		hideAllViewStub();
		ivReceived.setVisibility(hasReceived() ? View.VISIBLE : View.GONE);

		int status = mCertificateDetail.getStatus();
		// A status outside 0 to 5 matches no case, so every panel stays hidden and the button
		// keeps its previous label and visibility.
		switch (status) {
		case 0:
			inflateApplicable();
			showBottomBtn(R.string.ele_ctf_bottom_btn_certificate_pending);
			break;
		case 1:
			inflateNotApplicable();
			hideBottomBtn();
			break;
		case 2:
			inflateChecking();
			hideBottomBtn();
			break;
		case 3:
			// For status 3, a physical certificate with an express number shows delivery tracking
			// and a confirm-receive button. Without a number it shows the ready-for-delivery panel
			// and no button. A non-physical certificate offers the electronic certificate. These
			// labels later select the action in onBtnClick.
			if (mCertificateDetail.getIsEntity() == 1) {
				if (!TextUtils.isEmpty(mCertificateDetail.getExpressNumber())) {
					inflateInDelivery();
					showBottomBtn(R.string.ele_ctf_ctf_confirm_receive);
				} else {
					hideBottomBtn();
					inflateRdyForDelivery();
				}
			} else {
				showBottomBtn(R.string.ele_ctf_obtain_ectf);
				inflateObtainEctf();
			}
			break;
		case 4:
			inflateApplyReject();
			showBottomBtn(R.string.ele_ctf_bottom_btn_repending);
			break;
		case 5:
			inflateReceived();
			hideBottomBtn();
			break;
		}
	}

	private void showConditionOne() {
		tvAcquireContidionStr.setText(R.string.ele_ctf_ctf_acquire_condition_one);
		rvCourse.setVisibility(View.GONE);
	}

	private void showConditionMany(final List<CommonVo> tempList) {
		rvCourse.setVisibility(View.VISIBLE);
		tvAcquireContidionStr.setText(R.string.ele_ctf_ctf_acquire_condition_many);
		// A new layout manager and adapter are built on every render, replacing any list shown
		// before.
		rvCourse.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
		mCourseAdapter = new CerConditionCourseAdapter(getContext(), tempList);
		mCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (FastClickUtils.isFastDoubleClick()) {
					return;
				}
				CommonVo commonVo = tempList.get(position);
				// Tapping the condition that matches objectId fires an app event carrying
				// object_id: it switches to the catalog tab in mode 0 and scrolls to the top
				// otherwise. Any other condition opens its cmpUrl page, if it has one.
				if (objectId.equals(commonVo.getId())) {
					MapScriptable info = new MapScriptable();
					info.put("object_id", objectId);
					if (mode == 0) {
						AppFactory.instance().triggerEvent(getContext(), "EVENT_SWITCH_TAB_TO_CATALOG", info);
					} else {
						AppFactory.instance().triggerEvent(getContext(), "EVENT_EXAM_SCROLL_TO_TOP", info);
					}
				} else {
					if (!TextUtils.isEmpty(commonVo.getCmpUrl())) {
						AppFactory.instance().goPage(getContext(), commonVo.getCmpUrl());
					}
				}
			}
		});
		rvCourse.setAdapter(mCourseAdapter);
	}

    private void inflateApplicable() {
        if (viewApplicable == null) {
            // Once inflated, a ViewStub removes itself from the layout and cannot be found again,
            // so the inflated view is cached and only its visibility is toggled afterwards.
            ViewStub stub = (ViewStub) mRootView.findViewById(R.id.ctf_applicable);
            viewApplicable = stub.inflate();
        } else {
            viewApplicable.setVisibility(View.VISIBLE);
        }
    }

	private void inflateNotApplicable() {
		if (viewNotApplicable == null) {
			ViewStub stub = (ViewStub) mRootView.findViewById(R.id.ctf_not_applicable);
			viewNotApplicable = stub.inflate();
		} else {
			viewNotApplicable.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The label set here doubles as the action selector that onBtnClick reads back.
	 */
	private void showBottomBtn(@StringRes int resId) {
		if (btnBottom != null) {
			btnBottom.setVisibility(View.VISIBLE);
			btnBottom.setText(resId);
		}
	}

	private void hideBottomBtn() {
		if (btnBottom != null) {
			btnBottom.setVisibility(View.GONE);
		}
	}

	private void inflateChecking() {
		if (viewChecking == null) {
			ViewStub stub = findViewCall(R.id.ctf_checking);
			viewChecking = stub.inflate();
		} else {
			viewChecking.setVisibility(View.VISIBLE);
		}

	}

	private void inflateInDelivery() {
		if (viewInDelivery == null) {
			ViewStub stub = findViewCall(R.id.ctf_in_delivery);
			viewInDelivery = stub.inflate();
			tvExpressName = viewInDelivery.findViewById(R.id.tv_express_name);
			tvExpressNum = viewInDelivery.findViewById(R.id.tv_express_num);
			tvLogisticsInfo = viewInDelivery.findViewById(R.id.tv_logistics_info);
		} else {
			viewInDelivery.setVisibility(View.VISIBLE);
		}
		// The express text is refreshed on every show, not just on first inflation, so refetched
		// data appears. The tracking listener reads the current express number when tapped.
		String expressName = String.format(getString(R.string.ele_ctf_ctf_express_name), mCertificateDetail.getExpressName());
		tvExpressName.setText(expressName);

		String expressNum = String.format(getString(R.string.ele_ctf_ctf_express_num), mCertificateDetail.getExpressNumber());
		tvExpressNum.setText(expressNum);

		tvLogisticsInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Kuaidi100Activity.start(getContext(), mCertificateDetail.getExpressNumber());
			}
		});
	}

	private void inflateApplyReject() {
		if (viewApplyReject == null) {
			ViewStub stub = findViewCall(R.id.ctf_apply_rejected);
			viewApplyReject = stub.inflate();
			tvRejectReason = viewApplyReject.findViewById(R.id.tv_rejected_reason);
		} else {
			viewApplyReject.setVisibility(View.VISIBLE);
		}
		// Updated on every show, like the express fields.
		tvRejectReason.setText(mCertificateDetail.getRejectedReason());
	}

	private void inflateRdyForDelivery() {
		if (viewRdyForDelivery == null) {
			ViewStub stub = findViewCall(R.id.ctf_rdy_for_delivery);
			viewRdyForDelivery = stub.inflate();
		} else {
			viewRdyForDelivery.setVisibility(View.VISIBLE);
		}
	}

	private void inflateObtainEctf() {
		if (viewObtainEctf == null) {
			ViewStub stub = findViewCall(R.id.ctf_obtain_ectf);
			viewObtainEctf = stub.inflate();
		} else {
			viewObtainEctf.setVisibility(View.VISIBLE);
		}
	}

	private void inflateReceived() {
		if (viewReceived == null) {
			ViewStub stub = findViewCall(R.id.ctf_received);
			viewReceived = stub.inflate();
			tvWatch = viewReceived.findViewById(R.id.tv_watch);
			tvShare = viewReceived.findViewById(R.id.tv_share);
			tvDownload = viewReceived.findViewById(R.id.tv_download);
			// Marks the three text labels as buttons for accessibility services.
			AccessibilityUtils.changeAccessibilityType(tvWatch, Button.class.getName());
			AccessibilityUtils.changeAccessibilityType(tvShare, Button.class.getName());
			AccessibilityUtils.changeAccessibilityType(tvDownload, Button.class.getName());

			tvReceiveTime = viewReceived.findViewById(R.id.tv_receive_time);

			// Keeps only the first ten characters of the generate time, or uses an empty string
			// when the time is missing. This text is set only when the panel is first inflated.
			String generateTime = TextUtils.isEmpty(mCertificateDetail.getGenerateTime())?"":mCertificateDetail.getGenerateTime().substring(0,10);
			String ctfReceivedTime = String.format(getString(R.string.ele_ctf_ctf_received_time), generateTime);
			tvReceiveTime.setText(ctfReceivedTime);
			tvWatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRealCtf();
				}
			});
			tvShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String desc = String.format(getString(R.string.ele_ctf_share_content), mCertificateDetail.getName());
                    // Shares the name, a formatted description, the same image URL chosen for
                    // display and the certificate id.
                    BusinessComponentUtils.doShare(getActivity(), mCertificateDetail.getName(),
                            desc, getCertificateUrl(mCertificateDetail), mCertificateDetail.getId());
				}
			});
			tvDownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// TODO 下载图片
				}
			});

		} else {
			viewReceived.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Covers all eight panels, including ones a given status never uses, since any of them may be
	 * visible from an earlier fetch.
	 */
	private void hideAllViewStub() {
        if (viewApplicable != null) {
            viewApplicable.setVisibility(View.GONE);
        }
        if (viewChecking != null) {
            viewChecking.setVisibility(View.GONE);
        }
		if (viewInDelivery != null) {
			viewInDelivery.setVisibility(View.GONE);
		}
		if (viewApplyReject != null) {
			viewApplyReject.setVisibility(View.GONE);
		}
		if (viewRdyForDelivery != null) {
			viewRdyForDelivery.setVisibility(View.GONE);
		}
		if (viewObtainEctf != null) {
			viewObtainEctf.setVisibility(View.GONE);
		}
		if (viewReceived != null) {
			viewReceived.setVisibility(View.GONE);
		}
		if (viewNotApplicable != null) {
			viewNotApplicable.setVisibility(View.GONE);
		}
	}

	private void receiveConfirm(final boolean hasEntity) {
		// Shows the confirm dialog through ViewUtil, tagged with the dialog's simple class name.
		// hasEntity is true from the confirm-receive label and false from the
		// electronic-certificate label, and confirming passes the dialog's flag on to
		// alterCertificateStatus.
		ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
			@Override
			public DialogFragment build() {
				ReceiveConfirmDialog dialog = ReceiveConfirmDialog.newInstance(hasEntity);
				dialog.setiOnConfirmListener(new ReceiveConfirmDialog.IOnConfirmListener() {
					@Override
					public void onConfirm(boolean hasEntity) {
						alterCertificateStatus(hasEntity);
					}
				});
				return dialog;
			}
		}, ReceiveConfirmDialog.class.getSimpleName());
	}

	/**
	 * Results are delivered on the main thread. On success it records one of two collection
	 * events, chosen by hasEntity, with the certificate id and the current time, then refetches so
	 * the page shows the new status. On failure it only shows a message.
	 */
	public void alterCertificateStatus(final boolean hasEntity) {
		getClienApi().alterCertificateStatus(ctfId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						HashMap extraParam = new HashMap();
						extraParam.put("certificate_id", mCertificateDetail.getId());
						extraParam.put("certificate_time", DataCollectEvent.simpleDateFormat.format(new Date()));
						if (hasEntity) {
							DataCollectUtil.dataCollect(getContext(), "certificate_app001003002002001", extraParam, "1");
						} else {
							DataCollectUtil.dataCollect(getContext(), "certificate_app001003002002002", extraParam, "1");
						}
						remoteData();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						showMessage(getString(R.string.ele_ctf_receive_failed));
					}
				});
	}

	private void showRealCtf() {
		// Passes the certificate's HTML to the full-view activity.
		RealCtfActivity.start(getContext(), mCertificateDetail.getHtml());
	}

	/**
	 * False before any data loads, which is why the image click handler can call it safely.
	 */
	private boolean hasReceived() {
		return mCertificateDetail != null && 5 == mCertificateDetail.getStatus();
	}

	/**
	 * In mode 1 this is the only way btnBottom becomes non-null, which lets showBottomBtn and
	 * hideBottomBtn affect a button owned by the host.
	 */
	public void setBottomBtn(Button btnBottom) {
		this.btnBottom = btnBottom;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Later visibility changes then skip fetching into a view that no longer exists.
		isInit = false;
	}

	@Override
	public void onBtnClick() {
		// Dispatches on label text. The pending label starts an application and logs an event.
		// Confirm-receive opens the dialog for a physical certificate. The repending label applies
		// again and logs the id and time. The electronic-certificate label opens the dialog
		// without an entity. Any other text does nothing, so the four string resources must stay
		// distinct.
		if (btnBottom == null) {
			return;
		}
		CharSequence text = btnBottom.getText();
		if (text.equals(AppContextUtil.getString(R.string.ele_ctf_bottom_btn_certificate_pending))) {
			applyCtf();
			DataCollectUtil.dataCollect(getContext(), "certificate_app001003002", null, "1");
		} else if (text.equals(AppContextUtil.getString(R.string.ele_ctf_ctf_confirm_receive))) {
			receiveConfirm(true);
		} else if (text.equals(AppContextUtil.getString(R.string.ele_ctf_bottom_btn_repending))) {
			applyCtf();
			HashMap extraParam = new HashMap();
			extraParam.put("certificate_id", mCertificateDetail.getId());
			extraParam.put("certificate_time", DataCollectEvent.simpleDateFormat.format(new Date()));
			DataCollectUtil.dataCollect(getContext(), "certificate_app001003002003001", extraParam, "1");
		} else if (text.equals(AppContextUtil.getString(R.string.ele_ctf_obtain_ectf))) {
			receiveConfirm(false);
		}
	}

	private void showSeeaAutoCertificateDialog() {
		// The dialog gets the current detail, and its OK button opens CertificateDetailActivity
		// for this certificate id.
		ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
			@Override
			public DialogFragment build() {
				SeeCtfDialog dialog = new SeeCtfDialog();
				dialog.setCertificateDetailVo(mCertificateDetail);
				dialog.setOnClickListener(new SeeCtfDialog.OnClickListener() {
					@Override
					public void onBtnOkClick() {
						Logger.i(TAG, "onBtnOkClick()...");
						CertificateDetailActivity.start(getActivity(), mCertificateDetail.getId(), true, "");
					}
				});
				return dialog;
			}
		}, SeeCtfDialog.class.getSimpleName());
	}

	private void showNotAutoCertificateDialog() {
		// A plain tip dialog with a single confirm button and no action attached.
		MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
		builder.title(getString(R.string.ele_ctf_tips))
				.content(getString(R.string.ele_ctf_see_ctf_text_3))
				.positiveText(getString(R.string.ele_ctf_sure))
				.show();
	}

	@Deprecated
	public void seeCertificateDialog() {
		// Does nothing without an activity. An isAutoReceive value of 1 picks the see-certificate
		// dialog; otherwise, including before data has loaded, it shows the tip dialog.
		if (getActivity() != null) {
			Logger.i(TAG, "seeCertificateDialog()...");
			if (mCertificateDetail != null && mCertificateDetail.getIsAutoReceive() == 1) {
				showSeeaAutoCertificateDialog();
			} else {
				showNotAutoCertificateDialog();
			}
		}
	}
}
