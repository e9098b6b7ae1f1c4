/*
 * Shows tool entries in a RecyclerView, grouped, with a "common tools" group pinned first, and
 * opens a tapped tool's page through AppFactory. processLogic reads the fragment arguments. If no
 * common tools were passed, it waits for the user event and asks the presenter for them;
 * setCommonTool then stores them and calls getAppList. getAppList serves today's disk cache or
 * asks the presenter for the server list, which comes back through setAppList. setAppList filters
 * the list with getRealList and writes it to the cache with saveLocal. The shared state is
 * mCommonToolItems, mIsRefresh and mLruCacheHelper. initEvents needs the adapter that initDatas
 * creates, so processLogic must run before setListener.
 */
package com.erp.android.view.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.erp.android.R;
import com.erp.android.common.CacheUtilHelper;
import com.erp.android.common.ComponentConstant;
import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigCommonTool;
import com.erp.android.entity.ToolBean;
import com.erp.android.presenter.ErpMainToolPresenter;
import com.erp.android.utils.JsonUtil;
import com.erp.android.view.activity.inter.IErpMainToolView;
import com.erp.android.view.adapter.ToolAdapter;
import com.erp.service.auth.AuthRequestDelegate;
import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.userapi.UcUserEvent;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.android.brametra.utils.DateUtil;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.brametra.library.mvp.BaseMvpApfFragment;
import com.nd.brametra.library.rbac.RbacRoleManager;
import com.nd.brametra.library.ui.widget.SwipeRefreshListView;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 工具界面
 * @class ErpToolFragment
 */
public class ErpToolFragment extends BaseMvpApfFragment<ErpMainToolPresenter, IErpMainToolView>
        implements IErpMainToolView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set to true when a valid four-tool selection is sent to the presenter for saving.
     */
    private boolean isEdit;
    /**
     * While true, getAppList skips the disk cache; getServerAppList clears it once the user event
     * emits.
     */
    private boolean mIsRefresh;     // 是否刷新
    private SwipeRefreshListView mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ToolAdapter mToolAdapter;
    /**
     * Items of the pinned common-tools group, taken from the arguments or from setCommonTool;
     * while null, processLogic fetches them.
     */
    private List<AppInfoData> mCommonToolItems;
    /**
     * Obtained in bindViews and closed in onDestroy; when null, caching is skipped and every load
     * goes to the server.
     */
    private DiskLruCacheHelper mLruCacheHelper;
    private TextView mTitle;        // 标题头
    private ImageView mBack;        // 标题头返回键
    /**
     * A value of 1 shows the header back button; a missing argument reads as 0 and hides it.
     */
    private int mType;
    public static ErpToolFragment newInstance() {
        ErpToolFragment fragment = new ErpToolFragment();
        return fragment;
    }

    // ===================================================基类方法============================================================//
    @Override
    public int onProvideLayoutResId() {
        return R.layout.erp_tool_fragment;
    }

    @Override
    protected ErpMainToolPresenter createPresenter() {
        return new ErpMainToolPresenter();
    }

    @Override
    protected void bindViews(View view) {
        mPresenter.init(mContext);
        initViews(view);            // 初始化View组件
        // Fetched after the views so that getAppList, called later from processLogic, can read the
        // cache.
        mLruCacheHelper = CacheUtilHelper.getInstance().getDiskLruCacheHelper();
    }

    @Override
    protected void processLogic() {
        if(getArguments()!=null){
            // The argument keys are "commonTool" for the serialized item list and "type" for the
            // back-button mode.
            mCommonToolItems = (List<AppInfoData>)getArguments().getSerializable("commonTool");
            mType= getArguments().getInt("type");
        }

        // Without passed-in items, nothing loads until the user event emits true; the common tools
        // it requests come back through setCommonTool, which then loads the app list.
        if (mCommonToolItems == null) {
            UcUserEvent.getInstance().register().subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    ThrowableLogUtils.exception("ERPCOM",throwable);
                }

                @Override
                public void onNext(Boolean result) {
                    if (result) {
                        // The same key is used by onRefresh and as the config module written in
                        // onSave.
                        String key = "app_common_tools_" + ComponentConstant.APPID;
                        mPresenter.getCommonTool(key);
                    }
                }
            });
        }

        if(mType==1){
            mBack.setVisibility(View.VISIBLE);
        }else{
            mBack.setVisibility(View.GONE);
        }

        // Must come before getAppList, because loading from the cache calls mToolAdapter.setData.
        initDatas();     // 数据初始化
        if (mCommonToolItems != null) {
            getAppList();
        }
    }

    @Override
    protected void setListener() {
        initEvents();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    // ===================================================自定义方法=========================================================//

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the common tools first, and the flag makes the following
        // getAppList bypass the cache.
        mIsRefresh = true;
        String key = "app_common_tools_" + ComponentConstant.APPID;
        mPresenter.getCommonTool(key);
    }

    @Override
    public void setAppList(List<ToolBean> data) {
        mSwipeRefreshLayout.setRefreshing(false);
        // The adapter gets the filtered list with the common group prepended, but saveLocal stores
        // the raw server list, so a cached load is filtered again against the common items current
        // at that time.
        mToolAdapter.setData(getRealList(data));
        saveLocal(data);
    }

    @Override
    public void setSuccess() {
        showToastMessage(getString(R.string.erp_mian_setting_save_success));
    }

    @Override
    public void setCommonTool(List<AppInfoData> list) {
        mCommonToolItems = list;
        getAppList();
    }

    private void initViews(View v) {
        mSwipeRefreshLayout =  v.findViewById(R.id.tool_list_refresh);
        mRecyclerView =  v.findViewById(R.id.recylcerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.erp_task_self);
        // 标题头
        mTitle =  v.findViewById(R.id.header_text_title);
        mBack =   v.findViewById (R.id.header_btn_left);
        mTitle.setText(R.string.erp_tool_title);
    }

    private void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity()!=null){
                    getActivity().finish();
                }
            }
        });

        mToolAdapter.setOnCommonToolSaveListener(new ToolAdapter.CommonToolSaveListener() {
            @Override
            public void onSave(List<AppInfoData> data) {
                // A null list or fewer than four picks only shows the hint toast.
                if (data == null || data.size() < 4) {
                    showToastMessage(getString(R.string.erp_main_tool_toast_hitn));
                    return;
                }

                // Items with assembly id 0 are skipped. Five picks with one zero id give four ids
                // and can be saved; four picks with one zero id give three and fail the check
                // below.
                List<Long> list = new ArrayList<Long>();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        AppInfoData infoData = data.get(i);
                        if (infoData.getAssemblyId() != 0) {
                            list.add(infoData.getAssemblyId());
                        }
                    }
                }
                ConfigCommonTool config = new ConfigCommonTool();
                config.setConfigModule("app_common_tools_" + ComponentConstant.APPID);
                config.setConfigData(list.toArray(new Long[0]));

                // Exactly four ids are required; more than four is rejected as well.
                if (list.size() == 4) {  // 保存4个 才能保存
                    isEdit = true;
                    mPresenter.saveCommonTool(config);
                } else {
                    showToastMessage(getString(R.string.erp_main_tool_toast_error_hitn));
                }
            }

            @Override
            public void onNotSave() {
                showToastMessage(getString(R.string.erp_main_tool_toast_hitn));
            }
        });

        mToolAdapter.setmOnEditListener(new ToolAdapter.OnEditListener() {
            @Override
            public void onEdit(boolean isEdit) {
                // Pull-to-refresh is disabled while editing, so a refresh cannot replace the list
                // being edited.
                if (isEdit) {
                    mSwipeRefreshLayout.setEnabled(false);
                } else {
                    mSwipeRefreshLayout.setEnabled(true);
                }
            }
        });
        mToolAdapter.setOnGoToCmpListener(new ToolAdapter.OnGoToCmpListener() {
            @Override
            public void goToCmp(String cmp) {
                gotoCmp(cmp);
            }
        });
    }

    // 数据初始化
    private void initDatas() {
        // All three branches create the same adapter; only the isBrameTra configuration adds the
        // footer view.
        if (CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isEducational", false)) {
            mToolAdapter = new ToolAdapter(getActivity(), null);
            mRecyclerView.setAdapter(mToolAdapter);
        } else  if(CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isBrameTra", false)){
            mToolAdapter = new ToolAdapter(getActivity(), null);
            mRecyclerView.setAdapter(mToolAdapter);
            setFootView(mRecyclerView);
        }else{
            mToolAdapter = new ToolAdapter(getActivity(), null);
            mRecyclerView.setAdapter(mToolAdapter);
        }

    }

    // 设置尾巴布局
    private void setFootView(RecyclerView recyclerView) {
        // Inflated against the RecyclerView with attachToRoot false, so it takes the list's layout
        // params and the adapter attaches it itself.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.erp_main_tool_footview, recyclerView,false);
        mToolAdapter.setFooterView(footerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the disk cache; an IOException on close is only printed.
        if (mLruCacheHelper != null) {
            try {
                mLruCacheHelper.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    //-------------------------------ERP  set get network-------------------------------------------//

    /**
     * 获取服务器数据，如果本地有，就从本地获
     */
    private void getAppList() {
        // A refresh or a missing cache always goes to the server.
        if ((mLruCacheHelper == null) || mIsRefresh) {
            getServerAppList();
            return;
        }

        // 本地存储
        String hasTool = mLruCacheHelper.getAsString(UcUserInfoManager.getUcUid() + DateUtil.getCurDateStr(DateUtil.FORMAT_YMD) + "_tool");
        if (!"true".equals(hasTool)) {  // 无本地缓存
            getServerAppList();
            return;
        }

        // 从缓存获取
        String toolBeans = mLruCacheHelper.getAsString(UcUserInfoManager.getUcUid() + "_tool");
        if (TextUtils.isEmpty(toolBeans)) {  // 判断是否为空
            getServerAppList();
        } else {
            List<ToolBean> list = JsonUtil.jsonToList(toolBeans, ToolBean.class);
            mToolAdapter.setData(getRealList(list));
        }
    }

    private void getServerAppList() {
        // Any emission clears mIsRefresh, even false; the app list is requested only on true.
        UcUserEvent.getInstance().register().subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                ThrowableLogUtils.exception("ERPCOM",throwable);
            }

            @Override
            public void onNext(Boolean result) {
                mIsRefresh = false;
                if (result) {
                    // The platform string "Android" is passed with the app id.
                    mPresenter.getAppList(ComponentConstant.APPID, "Android");
                }
            }
        });
    }

    private void gotoCmp(String cmpUrl) {
        // When RbacRoleManager reports dismission, only URLs that DIMISSION_CMP contains are
        // opened; any other URL shows the no-access toast.
        if (RbacRoleManager.getInstance().isDismission(false)) {
            if (ComponentConstant.DIMISSION_CMP.contains(cmpUrl)) {
                AppFactory.instance().goPage(mContext, cmpUrl);
            } else {
                showToastMessage(mContext.getResources().getString(R.string.erp_main_tool_toast_no_view));
            }
        } else {
            // Any URL containing "auth" is rewritten by getParseUri to carry a signed auth header
            // before the page opens.
            if (cmpUrl.contains("auth")) {
                cmpUrl = getParseUri(cmpUrl);
                AppFactory.instance().goPage(mContext, cmpUrl);
            } else {
                AppFactory.instance().goPage(mContext, cmpUrl);
            }
        }
    }

    private String getParseUri(String source) {
        try {
            int index = source.indexOf("/?");
            String url = source;
            if (index != -1) {
                url = source.substring(0, index + 1);
            }

            AuthRequestDelegate delegate = new AuthRequestDelegate("GET", url);
            // The header value replaces both placeholder forms, "#auth#" and "${auth}", anywhere
            // in the original URL.
            url = delegate.getAuthHeader();
            source = source.replace("#auth#", url);
            source = source.replace("${auth}", url);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while signing yields an empty string instead of the URL.
            return "";
        }
        return source;
    }

    private List<ToolBean> getRealList(List<ToolBean> list) {
        List<ToolBean> toolBeenList = new ArrayList<ToolBean>();
        // The pinned group uses group id 0 and carries the current mCommonToolItems as its items.
        ToolBean commonToolBean = new ToolBean();
        commonToolBean.setGroupId(0L);
        commonToolBean.setGroupName("常用工具");
        commonToolBean.setGroupNameEn("Common tool");
        commonToolBean.setItems(mCommonToolItems);

        toolBeenList.add(commonToolBean);
        if (list != null) {
            toolBeenList.addAll(list);
        }

        for (ToolBean bean : toolBeenList) {
            List<AppInfoData> children = bean.getItems();
            if (children != null) {
                Iterator<AppInfoData> childrenIterator = children.iterator();
                while (childrenIterator.hasNext()) {
                    AppInfoData child = childrenIterator.next();
                    String url = child.getUrl();
                    // URLs starting with "http" (which also covers "https") are kept. Any other
                    // URL stays only if AppFactory accepts it as a valid page URL.
                    if (!(url.startsWith("http") || url.startsWith("https"))) {
                        if (!AppFactory.instance().getIApfPage().isValidPageUrl(url)) {
                            childrenIterator.remove();
                        }
                    }
                }
            }
        }

        // 常用工具组始终保留，其余空组移除
        Iterator<ToolBean> iterator = toolBeenList.iterator();
        // Skips the common group, which is always the first element, so it is kept even when its
        // items are empty; later groups left empty are removed.
        iterator.next();
        while (iterator.hasNext()) {
            ToolBean toolBean = iterator.next();
            if (toolBean.getItems() == null || toolBean.getItems().size() == 0) {
                iterator.remove();
            }
        }
        return toolBeenList;
    }

    private void saveLocal(final List<ToolBean> list) {
        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                // JSON serialization runs on the IO scheduler; the cache writes happen on the main
                // thread in onNext.
                subscriber.onNext(JsonUtil.listToJson(list));
                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                ThrowableLogUtils.exception("ERPCOM",throwable);
            }

            @Override
            public void onNext(String s) {
                if (mLruCacheHelper != null && !TextUtils.isEmpty(s)) {
                    // Both keys are written only for non-empty JSON. The date marker and the
                    // undated data key together make the data valid for today in getAppList.
                    mLruCacheHelper.put(UcUserInfoManager.getUcUid() + DateUtil.getCurDateStr(DateUtil.FORMAT_YMD) + "_tool", "true");
                    mLruCacheHelper.put(UcUserInfoManager.getUcUid() + "_tool", s);
                }
            }
        });
    }
}
