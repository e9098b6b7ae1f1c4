/*
 * Shows the certificates of one course or exam object as a horizontal tab strip above a ViewPager
 * of detail pages. onReadyResume, the retry action of the state view and, in course mode,
 * swipe-to-refresh all call remoteData. remoteData fetches the list, replaces the shared
 * mCertificateData, builds one CerDetailFragment per certificate and hands the pages the host's
 * bottom button. It then decides whether to prompt the user about certificates they can apply for.
 * mIndex is shared by the tab click, the page swipe and the bottom button, so all three act on the
 * same page.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.listener.OnItemClickListener;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.NoticeApplicableUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ViewUtil;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.apply.CertificateApplyActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.adapter.CerListPageAdapter;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.adapter.CertificateListAdapter;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache.CtfApplicableNoticeCache;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.model.CertificateMini;
import com.nd.hy.elearnig.certificate.sdk.view.dialog.CtfApplyConfirmDialog;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 证书列表页面
 */

public class CertificateListFragment extends BaseFragment {

    private static final String TAG = "CertificateListFragment";

    private RecyclerView recyclerView;
    private ViewPager viewPager;
    private CertificateListAdapter mCertificateAdapter;
    /**
     * Backing list owned by the tab adapter; remoteData clears and refills this same instance so
     * the adapter keeps seeing it.
     */
    private List<CertificateMini> mCertificateData = new ArrayList<>();
    /**
     * Current detail pages, one per entry of mCertificateData in the same order; replaced
     * wholesale on every successful load.
     */
    private List<CerDetailFragment> mFragments = new ArrayList<>();
    private CerListPageAdapter mPageAdapter;
    private StateViewManager stateViewManager;
    @Restore("object_id")
    private String objectId;
    /**
     * Position of the selected page, written by both the tab click and the page swipe and read by
     * the bottom button.
     */
    private int mIndex;
    private SwipeRefreshLayout srl;
    private Button bottomBtn;
    @Restore("MODE")
    private int mode = CtfConstants.MODE_COURSE;

    private boolean shouldShowCtfApplyConfirmDialog = true;

    public static CertificateListFragment newInstance(String objectId) {
        return CertificateListFragment.newInstance(CtfConstants.MODE_COURSE, objectId);
    }

    public static CertificateListFragment newInstance(int mode, String objectId) {
        CertificateListFragment fragment = new CertificateListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("object_id", objectId);
        bundle.putInt("MODE", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Mode picks the layout; only the course layout is expected to hold the swipe-refresh
        // view, which findViews looks up only in course mode.
        return mode == CtfConstants.MODE_EXAM ? R.layout.ele_ctf_certificate_list_exam : R.layout.ele_ctf_certificate_list_course;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        initRecyclerView();
        initViewPager();
        bindListeners();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        remoteData();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps the inflated layout in a state manager that swaps between loading, content, empty
        // and load-fail views; the custom fail view makes retry fire only from its own text view.
        stateViewManager = StateViewManager.with(inflater.inflate(getLayoutId(), container, false))
                .loadFail(new CustomLoadFailView(getContext(), R.layout.ele_ctf_item_load_fail))
                .loading(R.layout.ele_ctf_item_loading)
                .empty(R.layout.ele_ctf_item_no_data)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        // Shows the spinner first because remoteData itself only switches state
                        // once the response or error arrives.
                        stateViewManager.showLoading();
                        remoteData();
                    }
                }).build();
        stateViewManager.showLoading();
        // The returned root is the state container, not the bare layout, so the state views can
        // cover the content.
        mRootView = stateViewManager.getContainer();
        return mRootView;
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewCall(R.id.recyclerView);
        viewPager = (ViewPager) findViewCall(R.id.viewPager);
        // srl stays null in exam mode; every later use of it is guarded by the same mode check.
        if (mode == CtfConstants.MODE_COURSE) {
            srl = (SwipeRefreshLayout) findViewCall(R.id.srl);
            srl.setColorSchemeResources(R.color.ele_ctf_color_14);
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mCertificateAdapter = new CertificateListAdapter(getActivity(), mCertificateData);
        recyclerView.setAdapter(mCertificateAdapter);
        mCertificateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                // Keeps mIndex in step with the pager, because setCurrentItem alone would also
                // update it only through the page-change listener.
                mIndex = position;
                viewPager.setCurrentItem(position);
                // Rebinds every tab rather than one item, since both the old and the new selection
                // may change appearance.
                mCertificateAdapter.notifyDataSetChanged();
            }
        });
    }

    private void bindListeners() {
        if (mode == CtfConstants.MODE_COURSE) {
            srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    remoteData();
                }
            });
        }
    }

    /**
     * 下拉刷新完成，隐藏刷新样式
     */
    private void onRefreshComplete() {
        if (mode == CtfConstants.MODE_COURSE) {
            srl.setRefreshing(false);
        }
    }

    private void remoteData() {
        // Hides and unbinds the button while loading so it cannot act on pages that are about to
        // be replaced; bindBtnListener rebinds it only after a non-empty result.
        if (bottomBtn != null) {
            bottomBtn.setVisibility(View.GONE);
            bottomBtn.setOnClickListener(null);
        }
        // The success and error callbacks both end the refresh spinner first, so a pull-to-refresh
        // never stays spinning.
        getClienApi().getCtfList(objectId)
                .compose(applyIoSchedulers())
                .subscribe(new Action1<List<CertificateMini>>() {
                    @Override
                    public void call(List<CertificateMini> certificateMinis) {
                        onRefreshComplete();
                        if (null != certificateMinis && !certificateMinis.isEmpty()) {
                            mCertificateData.clear();
                            mCertificateData.addAll(certificateMinis);
                            // With a single certificate the tab strip is hidden because the pager
                            // shows the only page.
                            if (1 == mCertificateData.size()) {
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                mCertificateAdapter.notifyDataSetChanged();
                            }
                            stateViewManager.showContent();
                            preExecShowCtfApplyConfirmDialog();//课程类型和考试类型逻辑放一起
                            List<CerDetailFragment> fragments = new ArrayList<>();
                            for (CertificateMini certificate : mCertificateData) {
                                // New page fragments are built each load; the pager adapter
                                // receives the whole list below rather than individual changes.
                                CerDetailFragment fragment = CerDetailFragment.newInstance(mode, certificate.id, objectId);
                                if (bottomBtn != null) {
                                    fragment.setBottomBtn(bottomBtn);
                                }
                                fragments.add(fragment);

                            }
                            // Detaches the button from the outgoing pages so only the new pages
                            // hold a reference to it.
                            for (CerDetailFragment oldCerDetailFragment : mFragments) {
                                oldCerDetailFragment.setBottomBtn(null);
                            }
                            mFragments = fragments;
                            // Clamps the selection when the list shrinks, e.g. mIndex 3 with 2 new
                            // certificates becomes 1; the list is non-empty here, so mIndex never
                            // drops below 0.
                            if (mIndex >= mFragments.size()) {
                                mIndex = mFragments.size() - 1;
                            }
                            // Passes the new list to the adapter; its field and mFragments now
                            // refer to the same list object.
                            mPageAdapter.notifyDataSetChange(mFragments);
                            bindBtnListener();

                        } else {
                            // A null or empty response shows the empty view and leaves the old
                            // pages and button listener unbound.
                            stateViewManager.showEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        onRefreshComplete();
                        stateViewManager.showLoadFail();
                        // On failure, a not-logged-in user also gets a toast asking them to log
                        // in, on top of the load-fail view.
                        if (!UCManagerUtil.isUserLogin()) {
                            Toast.makeText(getContext(), getString(R.string.ele_ctf_login_first), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 课程或考试全部拿到数据后，预执行是否显示弹框
     */
    private void preExecShowCtfApplyConfirmDialog() {
        //考试类型
        if (mode != CtfConstants.MODE_COURSE) {
            // Exam mode never shows the local dialog; it only raises the exam event when something
            // is applicable.
            judgeExamApplicable();
            return;
        }
        String key;
        int applicablesSize = 0;
        boolean existNewNotice = false;
        CertificateMini certificateMini = null;
        List<String> newCtfNoticeList = new ArrayList<>();//新的通知数量
        // Counts applicable certificates and keeps the first one for the single-certificate title,
        // e.g. statuses applicable, not, applicable give applicablesSize 2 and certificateMini the
        // first.
        for (CertificateMini certificate : mCertificateData) {
            //筛选自己能申请的证书
            if (NoticeApplicableUtil.isApplicable(certificate.status)) {
                //有可以申请显示的证书
                if (certificateMini == null) {
                    certificateMini = certificate;  //当只有一个申请时候使用
                }
                key = certificate.id + objectId;//证书id + 对象id
                // Cache key is the certificate id followed by the object id, e.g. "c1" and "o9"
                // give "c1o9"; one key missing from the cache is enough to treat the notice as
                // new.
                boolean isHasCenterNotice = CtfApplicableNoticeCache.hasNotice(key);
                applicablesSize++;
                //说明有新的,---只要有一个新，就全部显示新的
                if (!isHasCenterNotice) {
                    existNewNotice = true;
                    newCtfNoticeList.add(key);
                }
            }
        }
        //满足条件【有能申请的证书，存在新的通知】
        if (existNewNotice) {
            //防止多次调用onReadyResume时重复弹框
            if (!shouldShowCtfApplyConfirmDialog) {
                return;
            }
            //显示确认框
            shouldShowCtfApplyConfirmDialog = false;
            // The flag is cleared before showing, so later calls from onReadyResume or refresh on
            // this instance return early even if the user cancels.
            showCtfApplyConfirmDialog(applicablesSize, certificateMini);
        }

    }

    /**
     * 考试类型
     */
    private void judgeExamApplicable() {
        // Raises the event at most once, on the first applicable certificate, because of the
        // break.
        for (CertificateMini certificate : mCertificateData) {
            //筛选自己能申请的证书
            if (NoticeApplicableUtil.isApplicable(certificate.status)) {
                //有可以申请显示的证书
                MapScriptable bundle = new MapScriptable<>();
                bundle.put("object_id", objectId);
                AppFactory.instance().triggerEvent(getContext(), CtfConstants.EVENT_EXAM_CTF_APPLICABLE, bundle);
                break;
            }
        }
    }

    /**
     * 课程类型
     */
    private void judgeCourseApplicable() {
        // Asks the host app to switch to the certificate tab for this object; the payload holds
        // only the object id.
        MapScriptable bundle = new MapScriptable<>();
        bundle.put("object_id", objectId);
        AppFactory.instance().triggerEvent(getContext(), CtfConstants.EVENT_SWITCH_TAB_TO_CTF, bundle);
    }

    private void showCtfApplyConfirmDialog(final int applicablesSize, final CertificateMini certificateMini) {
        SpannableStringBuilder style;
        // The single-certificate title names that certificate; otherwise a generic
        // multi-certificate title is used.
        if (applicablesSize == 1) {
            String preTitle = getString(R.string.ele_ctf_dialog_notice_one_pre);
            String endTitle = getString(R.string.ele_ctf_dialog_notice_one_end);
            String title = preTitle + certificateMini.name + endTitle;
            style = new SpannableStringBuilder(title);
            // The span covers exactly the certificate name: pre length 4, name length 3 and end
            // length 5 give a 12-character title and span 4 to 7.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color3)), preTitle.length(), title.length() - endTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            style = new SpannableStringBuilder(getString(R.string.ele_ctf_dialog_notice_multi));
        }

        new MaterialDialog.Builder(getActivity())
                .title(style)
                .negativeText(getString(R.string.ele_ctf_dialog_notice_cancel))
                .positiveText(getString(R.string.ele_ctf_dialog_notice_ok))
                .titleColor(getResources().getColor(R.color.color4))
                .backgroundColor(getResources().getColor(R.color.ele_ctf_color_7))
                .positiveColor(getResources().getColor(R.color.ele_ctf_color_14))
                .negativeColor(getResources().getColor(R.color.ele_ctf_color_14))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Logger.i(TAG, "showConfirmInfoDialog onPositive...");
                        // Records a data-collection event before acting on the confirm choice.
                        DataCollectUtil.dataCollect(getContext(), "certificate_app001003001001", null, "1");
                        if (mode == CtfConstants.MODE_COURSE) {
                            // One applicable course certificate goes straight to its apply page;
                            // several switch the host to the certificate tab instead.
                            if (applicablesSize == 1) {
                                getCtfDetailFromService(certificateMini.id);
                            } else {
                                judgeCourseApplicable();
                            }
                        } else {
                            judgeExamApplicable();
                        }

                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling only records a data-collection event and logs; the
                        // dialog-shown flag stays cleared.
                        DataCollectUtil.dataCollect(getContext(), "certificate_app001003001002", null, "1");
                        Logger.i(TAG, "showConfirmInfoDialog onCancel...");
                    }
                })
                .show();
    }

    @Deprecated
    private void showCtfApplyConfirmDialog(final int dialogType, final CertificateMini certificateMini, final List<String> ctfNoticeList) {

        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CtfApplyConfirmDialog dialog = new CtfApplyConfirmDialog();
                dialog.setmDialogType(dialogType);
                dialog.setmCertificateMini(certificateMini);
                dialog.setOnClickListener(new CtfApplyConfirmDialog.OnClickListener() {
                    @Override
                    public void onLeftBtnClick() {
                        Logger.i(TAG, "onLeftBtnClick");
                    }

                    @Override
                    public void onRightBtnClick() {
                        Logger.i(TAG, "onRightBtnClick");
                        if (mode == CtfConstants.MODE_COURSE) {
                            if (dialogType == 1) {
                                getCtfDetailFromService(certificateMini.id);
                            } else {
                                judgeCourseApplicable();
                            }
                        } else {
                            judgeExamApplicable();
                        }

                    }
                });
                return dialog;
            }
        }, CtfApplyConfirmDialog.class.getSimpleName());
    }

    /**
     * 弹框后获取证书数据，跳转到申请页面
     */
    private void getCtfDetailFromService(String certificateId) {
        // Covers the content with the loading view while the detail is fetched; both callbacks
        // restore the content view.
        stateViewManager.showLoading();
        getClienApi().getCertificateDetail(certificateId)
                .compose(applyIoSchedulers())
                .subscribe(new Action1<CertificateDetailVo>() {
                    @Override
                    public void call(CertificateDetailVo certificateDetailVo) {
                        // A null detail just returns to the content view without opening anything.
                        if (certificateDetailVo != null) {
                            Intent intent = new Intent(getActivity(), CertificateApplyActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("certificate_detail_vo", certificateDetailVo);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                        stateViewManager.showContent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the page returns to content and shows the throwable's text as
                        // the message.
                        stateViewManager.showContent();
                        showMessage(throwable.toString());
                    }
                });
    }

    @Deprecated
    private void showNoticeFragment(final List<String> ctfNoticeList) {
        new CommonConfirmDialogFragment.Builder(getFragmentManager())
                .setLayoutId(R.layout.ele_ctf_dialog_notice)
                .setMessage(R.string.ele_ctf_applicable_notice)
                .setPositiveButton(R.string.ele_ctf_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MapScriptable bundle = new MapScriptable<>();
                        bundle.put("object_id", objectId);
                        AppFactory.instance().triggerEvent(getContext(), CtfConstants.EVENT_SWITCH_TAB_TO_CTF, bundle);
                    }
                })
                .setNegativeButton(R.string.ele_ctf_cancel, null)
                .setNeutralButton(R.string.ele_ctf_never_notify, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击第三个按钮,缓存通知消息
                        CtfApplicableNoticeCache.updateCache(ctfNoticeList);
                    }
                }).build().show();
    }


    private void initViewPager() {
        // The adapter starts with the empty initial list; remoteData later supplies each new list
        // through notifyDataSetChange.
        mPageAdapter = new CerListPageAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(mPageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe updates mIndex but does not refresh the tab strip, unlike a tab click.
                mIndex = position;
            }
        });
    }

    /**
     * The button is only wired into pages and given a listener on the next remoteData, so set it
     * before data loads or before a refresh.
     */
    public void setBottomButton(Button btn) {
        bottomBtn = btn;
    }

    private void bindBtnListener() {
        if (bottomBtn != null) {
            // Forwards the click to the page at mIndex; pages are rebuilt each load, so this
            // always reads the current mFragments.
            bottomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page chosen is the one shown, picked in the tab list or by a swipe.
                    CerDetailFragment fragment = mFragments.get(mIndex);
                    if (fragment != null) {
                        fragment.onBtnClick();
                    }
                }
            });

        }
    }

}
