/*
 * Shows one best-sign list page, site-wide or personal, for a given period type and scope, on top
 * of the shared microblog list base. The arguments set in getInstance are read in onInitConfig and
 * turned into request parameters in onSetTaskParam. An empty-state header offers a button that
 * opens MicroblogBestSignActivity. A local broadcast receiver also opens that editor for a
 * matching group, or redraws rows when the config changes. When the editor returns RESULT_OK, the
 * list is refreshed.
 */
package com.nd.android.weiboui.fragment.baseSign;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogBestSignActivity;
import com.nd.android.weiboui.adapter.BestSignListPageAdapter;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.BestSignGroupHeaderInfo;
import com.nd.android.weiboui.business.MicroblogConfigInfoManger;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.ListFragmentParam;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.utils.BestSignUtils;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.GlobalSetting;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 基础签总列表页
 */
public class BaseSignListFragment extends BaseMicroblogListFragment implements View.OnClickListener {
    /**
     * Request code for the best-sign editor; onActivityResult reloads the list only for this code
     * together with RESULT_OK.
     */
    public static final int REQUEST_CODE = 0x64;
    private int type; // 1-全站, 2-个人
    private int pageType; // 时间类型
    private String scopeType; // 如用户类型或微群组类 型等。
    private String scopeId; // 如用户ID、微群组ID等。
    private View emptyView;

    // 用于接收广播
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 精华签编辑
            if (intent.getAction().equals("com.nd.android.weibo.best_sign_edit")) {
                BestSignGroupHeaderInfo info = (BestSignGroupHeaderInfo) intent.getSerializableExtra("info");
                // Only the page whose pageType and type both match the edited group opens the
                // editor, so sibling pages listening for the same broadcast do not each start one.
                if (null != info && info.getPageType() == pageType && info.getType() == type) {
                    startMicroblogBestSignActivityForResult(info.getScopeType(), info.getScopeId(),
                            info.getStartTime() + "", info.getEndTime() + "", info.getPageType(),
                            BestSignUtils.getMondifyBestSignTitle(getActivity(), info.getPageType()));
                }
            }
            // 配置项更新触发界面刷新
            else if (intent.getAction().equals("com.nd.android.weibo.config_update")) {
                // This local type shadows the field, which is why the field is reached as
                // BaseSignListFragment.this.type below.
                String type = intent.getStringExtra("type");
                if (!TextUtils.isEmpty(type)) {
                    if (type.contains("THINKING")) {
                        // Only personal lists redraw their rows when a THINKING config changes,
                        // and no data is fetched again.
                        if (BaseSignListFragment.this.type == 2) {
                            mListView.getRefreshableView().invalidateViews();
                        }
                    }
                }
            }
        }
    };

    /**
     * 静态工厂方法
     *
     * @param type        1-全站, 2-个人
     * @param pageType    时间类型
     * @param scopeType   如用户类型或微群组类 型等。
     * @param scopeId     如用户ID、微群组ID等。
     */
    public static BaseSignListFragment getInstance(int type, int pageType, String scopeType, String scopeId) {
        // type, page_type, scope_id and scope_type are read back in onInitConfig; the
        // ListFragmentParam entry carries the best-sign view config for the base class.
        BaseSignListFragment fragment = new BaseSignListFragment();
        Bundle kArgs = new Bundle();
        kArgs.putSerializable("ListFragmentParam", ListFragmentParam.createBestSignParam(ViewConfig
                .createBestSignListPageConfig(type)));
        kArgs.putInt("type", type);
        kArgs.putInt("page_type", pageType);
        kArgs.putString("scope_id", scopeId);
        kArgs.putString("scope_type", scopeType);
        fragment.setArguments(kArgs);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.android.weibo.best_sign_edit");
        filter.addAction("com.nd.android.weibo.config_update");
        manager.registerReceiver(mReceiver, filter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration done in onCreateView, so each view creation is paired with one
        // removal.
        if (null != mActivity) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mActivity);
            if (null != mReceiver) {
                manager.unregisterReceiver(mReceiver);
            }
        }
    }

    @Override
    protected void onInitConfig(Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // type falls back to 1 (site-wide) when it is missing.
            type = bundle.getInt("type", 1);
            pageType = bundle.getInt("page_type");
            scopeType = bundle.getString("scope_type");
            scopeId = bundle.getString("scope_id");
        }
    }

    @Override
    public void onSetTaskParam(ListTaskParam param) {
        Bundle bundle = getArguments();
        // The base class's mOffset is sent as the page value, with 20 items requested each time.
        param.page = mOffset;
        param.pageSize = 20;
        if (type == 2) {
            // Personal lists pass the current user's uid as the extra object.
            param.extObj = GlobalSetting.getUid();
        }
        param.extendParam = new ArrayMap<String, Object>();
        // A start of 0 and an end of Long.MAX_VALUE cover the whole time range.
        param.extendParam.put("start_time", "0");
        param.extendParam.put("end_time", "" + Long.MAX_VALUE);
        param.extendParam.put("scope_type", bundle.getString("scope_type"));
        param.extendParam.put("scope_id", bundle.getString("scope_id"));
        Map<String, String> params = new ArrayMap<String, String>();
        // pageType reaches the server as the string parameter period_best, nested inside
        // extendParam.
        params.put("period_best", pageType + "");
        param.extendParam.put("params", params);
    }

    @Override
    protected MicroblogListAdapter getListAdapter() {
        return new BestSignListPageAdapter(mActivity, mListFragmentParam.viewConfig, type, pageType, scopeType, scopeId);
    }

    @Override
    protected void onAddHeaderView(LayoutInflater inflater, PullToRefreshListView listView) {
        // The empty state is added as a non-selectable header rather than as the list's empty
        // view, so onNotifyChanged shows and hides it itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.weibo_best_sign_empty, null);
        emptyView = view.findViewById(R.id.ll_empty);
        TextView tvContent = (TextView) emptyView.findViewById(R.id.tv_empty_content);
        if (type == 2) {
            tvContent.setText(R.string.weibo_best_sign_empty_content);
        } else {
            tvContent.setText(R.string.weibo_empty_content);
        }
        Button btnNewSign = (Button) emptyView.findViewById(R.id.btn_empty);
        // The new-sign button is hidden for site-wide lists, and for pageType 3 once
        // getCurrentMonth() returns 7 or more; otherwise tapping it reaches onClick.
        if (type == 1 || (pageType == 3 &&
                DateUtils.getCurrentMonth() >= 7)) {
            btnNewSign.setVisibility(View.GONE);
        }
        btnNewSign.setOnClickListener(this);
        mListView.getRefreshableView().addHeaderView(view, null, false);
    }


    @SuppressWarnings("rawtypes")
    @Override
    public void onNotifyChanged(List pageData) {
        super.onNotifyChanged(pageData);
        // Null until onAddHeaderView has run.
        if (null == emptyView) {
            return;
        }
        // With rows present the placeholder is hidden; with none it is given the list's current
        // height so that it fills the visible area.
        if (null != pageData && pageData.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.getLayoutParams().height = mListView.getRefreshableView().getHeight();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_empty) {
            // The start and end of the period are computed from the last time stored for this
            // pageType and passed to the editor as strings.
            long lastTime = BestSignUtils.getLastTime(getActivity(), pageType);
            startMicroblogBestSignActivityForResult(scopeType, scopeId, BestSignUtils.getStartTime(pageType, new Date
                    (lastTime)) + "", BestSignUtils.getEndTime(pageType, new Date(lastTime)) + "", pageType, BestSignUtils
                    .getSetBestSignTitle(getActivity(), pageType));
        }
    }

    /**
     * 开始精华签编辑页面
     */
    private void startMicroblogBestSignActivityForResult(String scopeType, String scopeId, String startTime,
                                                         String endTime, int pageType, String pageTitle) {
        // Every extra is sent as a string, including the minimum and maximum counts read from the
        // THINKING config for this pageType.
        Intent intent = new Intent(getActivity(), MicroblogBestSignActivity.class);
        intent.putExtra("scope_type", scopeType); // 范围类型
        intent.putExtra("scope_id", scopeId); // 范围ID
        intent.putExtra("start_time", startTime); // 开始时间
        intent.putExtra("end_time", endTime); // 结束时间
        intent.putExtra("sign_best_type", pageType + ""); // 精华设置类型
        intent.putExtra("min_count", MicroblogConfigInfoManger.getInstance().getThinkingConfigForCount(BestSignUtils
                .getBestSignMinConfigType(pageType)) + "");
        intent.putExtra("max_count", MicroblogConfigInfoManger.getInstance().getThinkingConfigForCount(BestSignUtils
                .getBestSignMaxConfigType(pageType)) + "");
        // 展示标题
        intent.putExtra("page_title", pageTitle);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            // After a successful edit the list is reloaded through the base class's pull refresh.
            pullToRefresh(true);
        }
    }
}
