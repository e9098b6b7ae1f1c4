/*
 * Lists the installed emotion packages of one category. Users can reorder them by dragging and
 * remove them one at a time, and an empty panel links back to the mall. After the view is created,
 * loadEmotions reads the category's install records on an io thread. It skips packages that are no
 * longer installed or that appear in the cached default set, builds localized PackageWrap entries
 * and hands them to the adapter on the main thread. The first result registers a local broadcast
 * receiver and an EventBus receiver, and either can start a fresh load; onDestroyView undoes this
 * and cancels the pending load.
 */
package com.nd.module_emotionmall.ui.fragment;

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
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.collect.EmotionDownloadInstaller;
import com.nd.module_emotionmall.data.db.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.helper.PackageLocalizer;
import com.nd.module_emotionmall.adapter.PackageManageAdapter;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.PackageLanguage;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.model.mall_record.InstalledEmotionRecord;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.widget.PatchLinearLayoutManager;
import com.nd.module_emotionmall.ui.widget.helper.EmotionManagementItemTouchHelperCallback;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDragRemoveListener;
import com.nd.module_emotionmall.util.AccessibilityUtils2;
import com.nd.module_emotionmall.util.JsonUtils2;
import com.nd.module_emotionmall.util.UserIdUtils;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 表情管理列表界面
 * <p> 拖动删除表情及提示没有表情和添加表情
 */
public class EmotionManagementFragment extends CommonBaseFragment implements OnStartDragRemoveListener{

    /**
     * Bundle keys that newInstance writes and onCreate reads back into categoryId and
     * categoryName.
     */
    private static String ARG_CATEGORY_ID = "category_id";

    private static String ARG_CATEGORY_NAME = "category_name";
    private RecyclerView recyclerView;
    private View emptyView;
    private TextView emotionNameView;
    private TextView emotionAddView;
    public PackageManageAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private LocalBroadcastManager localBroadcastManager;
    private String categoryId;
    private String categoryName;
    private CompositeSubscription subscriptions;
    /**
     * Stays true until the first load result registers the receivers; onDestroyView resets it so a
     * recreated view registers them again.
     */
    private boolean firstLoad = true;

    /**
     * Holds 0 until onCreateView reads the current uid; loads start in onViewCreated, after that
     * assignment, so queries use the real uid.
     */
    private long userId = 0;

    /**
     * Category id and name travel as arguments rather than constructor parameters, so onCreate can
     * read them again whenever the fragment is created.
     */
    public static EmotionManagementFragment newInstance(String categoryId, String categoryName) {
        EmotionManagementFragment fragment = new EmotionManagementFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_CATEGORY_NAME, categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered only after the first load result; on the collect-updated action it reloads the
     * same category, which cancels any load still running.
     */
    private final BroadcastReceiver collectUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.nd.social.emotion.collect.updated".equals(intent.getAction())) {
                loadEmotions(categoryId);
            }
        }
    };

    private void initView(View view) {
        emptyView = view.findViewById(R.id.rl_empty);
        emotionNameView = view.findViewById(R.id.tv_emotion_name);
        // Sets the empty-panel text before any data arrives, formatting the category name into the
        // no-emotion string.
        emotionNameView.setText(String.format(getString(R.string.emotionmall_no_emotion), categoryName));
        emotionAddView = view.findViewById(R.id.tv_add_emotion);
        // Opens the mall list at the same page index the management pager is showing; does nothing
        // when the host is not EmotionManagementActivity or has no pager.
        emotionAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activityContext = StyleUtils.contextThemeWrapperToActivity(getActivity());
                if(activityContext != null && activityContext instanceof EmotionManagementActivity) {
                    ViewPager viewPager = ((EmotionManagementActivity) activityContext).viewPager;
                    if(viewPager != null) {
                        EmotionMallListActivity.startAtPage(activityContext, viewPager.getCurrentItem());
                    }
                }

            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new PatchLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Passing the fragment as OnStartDragRemoveListener gives the adapter a way to call
        // onStartDrag and onStartRemove, which drive itemTouchHelper and the deletion flow.
        adapter = new PackageManageAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        // The touch helper and the adapter share one callback, so the list the helper reorders is
        // the one the adapter holds.
        ItemTouchHelper.Callback callback = new EmotionManagementItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Posts the menu refresh only when the host pager is on page 0.
        postRefreshMenuEvent();
    }

    /**
     * 加载表情
     *
     * @param categoryId 分类ID
     */
    private void loadEmotions(final String categoryId) {
        // Cancelling first means only the newest load can reach the UI. A new
        // CompositeSubscription is needed because an unsubscribed one in RxJava 1 unsubscribes
        // anything added to it straight away.
        cancelSubscriptions();
        subscriptions = new CompositeSubscription();

        final Context context = getActivity();
        // Reads the language code, such as "zh" or "en", on the main thread; PackageLocalizer uses
        // it later to pick the package's localized texts.
        final String locale = context.getResources().getConfiguration().locale.getLanguage();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<PackageWrap>>() {
            @Override
            public void call(Subscriber<? super List<PackageWrap>> subscriber) {
                List<PackageWrap> packages = new ArrayList<>();
                String env = LocalPathUtil.getInstance().getEnvironmentName();
                // Runs on the io thread; records are filtered by category, user id and environment
                // name.
                List<InstalledEmotionRecord> localPackageInfoList = InstalledEmotionDao.getInstalledByCategory(context, categoryId, userId,env);

                List<Package> cachedDefaultPackages;
                // If the cached defaults cannot be read, the set of defaults is treated as empty,
                // so no installed package is filtered out as a default.
                try {
                    cachedDefaultPackages = EmotionMallHttpApi.getCachedDefaultPackages();
                } catch (ResourceException e) {
                    e.printStackTrace();
                    cachedDefaultPackages = new ArrayList<>();
                }
                // Collects default package ids into a set so each record needs only one lookup.
                Set<String> mendPackageIds = new HashSet<>();
                for (Package cachedDefaultPackage : cachedDefaultPackages){
                    mendPackageIds.add(cachedDefaultPackage.getPkgId());
                }

                if (localPackageInfoList != null && !localPackageInfoList.isEmpty()) {
                    for (InstalledEmotionRecord packageInfo : localPackageInfoList) {
                        // A record whose package files are no longer installed is skipped rather
                        // than shown.
                        if (!EmotionDownloadInstaller.isInstalled(context, packageInfo.id, userId, env)) {
                            continue;
                        }
                        if (mendPackageIds.contains(packageInfo.id)){
                            //默认表情不出现
                            continue;
                        }
                        // Reads package metadata from the record's path; a null result drops the
                        // record silently. The id, times, path and position from the database then
                        // overwrite whatever the file held.
                        PackageWrap packageWrap = EmotionDownloadInstaller.readPackageWrap(packageInfo.path);
                        if (packageWrap != null) {
                            packageWrap.setPkgId(packageInfo.id);
                            packageWrap.setCreateTime(packageInfo.createTime);
                            packageWrap.setModifyTime(packageInfo.modifyTime);
                            packageWrap.setPath(packageInfo.path);
                            packageWrap.setPosition(packageInfo.position);
                            // When a language entry matches the locale, its name, label and intro
                            // replace the file's defaults; otherwise the file's values stay.
                            PackageLanguage packageLanguage = PackageLocalizer.findLanguage(packageWrap, locale);
                            if(packageLanguage != null){
                                packageWrap.setPkgName(packageLanguage.getName());
                                packageWrap.setLabel(packageLanguage.getLabel());
                                packageWrap.setIntro(packageLanguage.getIntro());
                            }
                            packages.add(packageWrap);
                        }
                    }
                }
                // A load cancelled by a newer one or by onDestroyView emits nothing.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(packages);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PackageWrap>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<PackageWrap> packageWraps) {
                        if (packageWraps == null) {
                            emptyView.setVisibility(View.VISIBLE);
                            emotionNameView.setText(String.format(getString(R.string.emotionmall_no_emotion), categoryName));
                            recyclerView.setVisibility(View.GONE);
                        } else if (packageWraps.size()>0) {
                            if(adapter!=null){
                                adapter.replacePackages(packageWraps, false);
                                adapter.sortPackages(true);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            emotionNameView.setText(String.format(getString(R.string.emotionmall_no_emotion), categoryName));
                        }
                        // Receivers are registered once per view, after the first result, so reloads
                        // they trigger do not register them again; onDestroyView removes them.
                        if (firstLoad) {
                            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("com.nd.social.emotion.collect.updated");
                            localBroadcastManager.registerReceiver(collectUpdateReceiver, intentFilter);
                            registerEventReceiver();
                            firstLoad = false;
                        }
                        // Runs after every result, empty or not, so the host's sort menu matches
                        // the list now shown.
                        notifyActivityRefresh();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Called before each load and from onDestroyView; a null or already cancelled composite is
     * left alone.
     */
    private void cancelSubscriptions() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }


    /**
     * Ignores any event whose payload is not a Bundle with an addition_info JSON holding a
     * non-empty emotion_pkg_id. For example, {"emotion_pkg_id":"p1"} with the completed action
     * reloads this category. The id itself is not checked against the category.
     */
    private final EventReceiver downloadEventReceiver  = new EventReceiver() {
        @Override
        public void onEvent(String action, Object o) {
            if(o == null || !(o instanceof Bundle)){
                return;
            }
            String additionInfo = ((Bundle) o).getString("addition_info");
            if(TextUtils.isEmpty(additionInfo)){
                return;
            }
            Map<String, String> paramMap = JsonUtils2.jsonToMap(additionInfo);
            if(paramMap == null){
                return;
            }
            String pid = paramMap.get("emotion_pkg_id");
            if(TextUtils.isEmpty(pid)){
                return;
            }
            if ("download.ACTION_COMPELETED".equals(action)) {
                loadEmotions(categoryId);
                // Refreshes the host menu now, and the load refreshes it again when its result
                // arrives.
                EmotionManagementFragment.this.notifyActivityRefresh();
            }
        }
    };

    /**
     * 注册下载通知
     */
    private void registerEventReceiver() {
        // Subscribes only to the download-completed action; registration happens once per view,
        // from the first load result.
        EventBus.registerReceiver(downloadEventReceiver, "download.ACTION_COMPELETED");
    }

    /**
     * 可以释放
     */
    private void unregisterEventReceiver() {
        EventBus.unregisterReceiver(downloadEventReceiver);
    }

    /**
     * localBroadcastManager is set only by the first load result, so a view destroyed before that
     * has nothing to unregister.
     */
    private void unregisterLocalReceiver(){
        if(localBroadcastManager != null){
            localBroadcastManager.unregisterReceiver(collectUpdateReceiver);
        }
    }

    /**
     * Announces the empty text for accessibility after a 100 ms delay, and only while the fragment
     * is visible and the empty panel is showing.
     */
    public void showEmptyTip(){
        if(isVisible() && emptyView.getVisibility() == View.VISIBLE){
            String tip = getString(R.string.emotionmall_list_empty) + emotionNameView.getText() ;
            AccessibilityUtils2.announceTextDelayed(emptyView,tip,100l);
        }
    }

    public PackageManageAdapter getAdapter() {
        return adapter;
    }

    /**
     * Asks the host to update its sort menu; does nothing under any other activity.
     */
    public void notifyActivityRefresh(){
        Activity activityContext = StyleUtils.contextThemeWrapperToActivity(getActivity());
        if(activityContext != null && activityContext instanceof EmotionManagementActivity) {
            ((EmotionManagementActivity) activityContext).updateSortMenuState();
        }

    }

    public void postRefreshMenuEvent(){
        Activity activityContext = StyleUtils.contextThemeWrapperToActivity(getActivity());
        if(activityContext != null && activityContext instanceof EmotionManagementActivity) {
            ViewPager viewPager = ((EmotionManagementActivity) activityContext).viewPager;
            if(viewPager != null&& viewPager.getCurrentItem() == 0){
                EventBus.postEvent("action_refresh_menu");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments categoryId stays null and loads query with a null category.
        if (getArguments() != null) {
            categoryId = getArguments().getString(ARG_CATEGORY_ID);
            categoryName = getArguments().getString(ARG_CATEGORY_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.emotionmall_fragment_management, container, false);
        initView(viewRoot);
        // Must be set before onViewCreated starts the first load and before any removal uses it.
        userId = UserIdUtils.getCurrentUid();
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in the first load result, and resetting
        // firstLoad lets the next view register again.
        unregisterLocalReceiver();
        unregisterEventReceiver();
        cancelSubscriptions();
        firstLoad = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Starts the drag on the touch helper and flags the adapter's sort as pending.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
        if(adapter != null){
            adapter.setSortPending(true);
        }
    }

    @Override
    public void onStartRemove(RecyclerView.ViewHolder holder) {
        // Deletes the item at the holder's current adapter position for the current user, then
        // shows a toast and refreshes the host menu. Removing the last item shows the empty panel
        // while the list view stays visible.
        int position = holder.getAdapterPosition();
        adapter.deleteItem(position,userId);
        NDToastManager.showToast(getActivity(), getString(R.string.emotionmall_move_success));
        notifyActivityRefresh();
        if(adapter.getItemCount() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts here rather than in onCreateView, so it runs after userId has been
        // set.
        loadEmotions(categoryId);
    }
}
