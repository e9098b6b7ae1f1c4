/*
 * Plugs the app center into a search widget as a local-mode provider: a search loads the full app
 * list through an AppActivityController, filters it by keyword and returns one page of matching
 * items. getSearchObservable stores the controller and keyword in fields that later bind and click
 * calls read, so rows always use the most recent search. Each row shows the app icon and its name
 * with the keyword coloured, and a click launches the app through that controller and records a
 * statistics event.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.sdp.extend.appbox_ui.AppboxConfig;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.business.AppActivityController;
import com.nd.android.sdp.extend.appbox_ui.business.IGetDataCallback;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

import utils.EventAspect;

/**
 * 应用中心搜索提供者
 */
public class AppSearchProviderImpl implements ISearchProvider<AppCategoryItem> {

    static {
        // Runs once when the class is loaded, so initServiceUrl has run before any instance is
        // created or any search starts.
        ProviderServerManager.INSTANCE.initServiceUrl();
    }
    private final Context mContext;
    private String mSearchKey;
    private AppActivityController mController;

    public AppSearchProviderImpl() {
        mContext = AppFactory.instance().getApplicationContext();
    }

    @Override
    public Observable<List<AppCategoryItem>> getSearchObservable(final ISearchCondition iSearchCondition) {
        // A new controller per search; it is also kept in mController because the row click
        // handler needs it to launch apps, so a later search replaces the controller used for
        // clicks.
        final AppActivityController controller = new AppActivityController(null);
        mController = controller;
        // Kept for setLightWord, which highlights this keyword in every bound row name.
        mSearchKey = iSearchCondition.getKeyword();
        // The work is deferred: call runs on each subscription, and each run sets a new listener
        // on this search's controller and starts a load.
        return Observable.create(
                new Observable.OnSubscribe<List<AppCategoryItem>>() {
                    @Override
                    public void call(final Subscriber<? super List<AppCategoryItem>> subscriber) {
                        controller.setOnGetAppsListener(new IGetDataCallback() {
                            @Override
                            public void onGetCacheAppListFinish(AppList cachedAppList) {
                                // Every terminal path recycles the listener before emitting; a
                                // result emits exactly one filtered page followed by completion.
                                controller.recycleGetAppsListener();
                                subscriber.onNext(getApplist(cachedAppList, iSearchCondition));
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onGetServerAppListFinish(AppList serverAppList) {
                                // Server results are handled exactly like cached ones, so
                                // whichever arrives emits the page and completes the stream.
                                onGetCacheAppListFinish(serverAppList);
                            }

                            @Override
                            public void onGetAppListFail(Throwable throwable) {
                                controller.recycleGetAppsListener();
                                subscriber.onError(throwable);
                            }

                            @Override
                            public Handler getUiHandler() {
                                return null;
                            }

                            @Override
                            public void notifyDataChanged(AppCategoryItem appCategoryItem) {

                            }

                            @Override
                            public void onLoadAppListFinish() {

                            }

                            @Override
                            public void onLoadVersionNoteFinish(AppCategoryItem appCategoryItem, String s) {

                            }

                        });
                        // Without extra params the business context id stays empty; otherwise it
                        // is read from the bizContextId extra.
                        String bizContextId = "";
                        if (iSearchCondition.getExtraParams() != null) {
                            bizContextId = iSearchCondition.getExtraParams().getString("bizContextId");
                        }
                        // Must run after the listener is set, since the loaded list comes back
                        // only through it.
                        controller.getAppList(false, "", bizContextId);
                    }
                }
        );
    }

    /**
     * Flattens the items of every category that AppUtil.searchFromLocal matches for the keyword,
     * then cuts out the page given by the condition's offset and count; a null list yields an
     * empty page.
     */
    public List<AppCategoryItem> getApplist(AppList appList, ISearchCondition iSearchCondition) {

        List<AppCategoryItem> applist = new ArrayList<>();
        if (appList != null) {
            for (AppCategory category : AppUtil.searchFromLocal(appList.getCategoryList(), iSearchCondition.getKeyword())) {
                applist.addAll(category.getCategoryItemList());
            }
        }
        // Example: 25 matches, offset 20, count 10 gives end 30, clamped to 25, so items 20 to 24
        // come back; an offset of 25 or more gives an empty list. The page returned is a subList
        // view of the flattened list.
        int startPosition = iSearchCondition.getOffset();
        int limit = iSearchCondition.getCount();
        if (startPosition < applist.size()) {
            int endPosition = startPosition + limit;
            if (limit > applist.size() || endPosition > applist.size()) {
                endPosition = applist.size();
            }
            applist = applist.subList(startPosition, endPosition);
        } else {
            applist = new ArrayList<>();
        }
        return applist;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.appbox_search_app_title;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.appbox_search_lookfor_more_app;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appbox_search_item, viewGroup, false);
        return new AppSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final AppCategoryItem appCategoryItem) {
        if (viewHolder instanceof AppSearchHolder) {
            final AppSearchHolder searchHolder = (AppSearchHolder) viewHolder;
            // The name is rendered as HTML with the current search keyword wrapped in a coloured
            // font tag.
            searchHolder.nameTv.setText(setLightWord(appCategoryItem));

            ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(appCategoryItem
                    .getIcon()), searchHolder.img, AppboxConfig.sDisplayImageOptions);

            searchHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mController.executeApp(searchHolder.itemView.getContext(), appCategoryItem);
                    Map<String, String> map = new ConcurrentHashMap<>();
                    map.put("app_name", appCategoryItem.getName());
                    EventAspect.statisticsEvent(searchHolder.itemView.getContext(), "social_appbox_goto_application", map);
                }
            });

        }
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    /**
     * Replaces every case-sensitive occurrence of mSearchKey in the name with a font tag whose
     * colour is the resource colour written as a decimal int, then parses the result with
     * Html.fromHtml. Example: name "Mail Box" with key "Box" becomes "Mail <font
     * color='N'>Box</font>", N being that integer. Because the whole name is parsed as HTML,
     * characters such as '<' or '&' in it are read as markup.
     */
    private Spanned setLightWord(AppCategoryItem appCategoryItem) {
        String fullTxt = appCategoryItem.getName();
        String specialTxt = mSearchKey;
        String middleTxt = "<font color='{color}'>{content}</font>";
        String resultTxt = middleTxt.replace("{content}", specialTxt).replace("{color}",
                String.valueOf(mContext.getResources().getColor(R.color.app_search_item_text_adaptation)));
        fullTxt = fullTxt.replace(specialTxt, resultTxt);
        Spanned spanned;

        spanned = Html.fromHtml(fullTxt);

        return spanned;
    }

    @Override
    public int getItemViewType(AppCategoryItem appCategoryItem) {
        // One row type for all items, matching the single holder kind built in onCreateViewHolder.
        return 0;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public String getSearchSourceCode() {
        return "social_applist";
    }

    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String s) {
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    private class AppSearchHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView img;

        public AppSearchHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_app_search_content);
            img = (ImageView) itemView.findViewById(R.id.iv_app_search);
        }
    }
}
