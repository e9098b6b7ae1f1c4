/*
 * Supplies netdisk files to a shared search widget as a network-mode source under the code
 * "im-netdisk". Each query first loads the root listing and then asks the DAO layer for files that
 * match the keyword, paging with a timestamp cursor. The cursor is the update timestamp of the
 * last file in the previous page, held in mUpdateTimeStamp between calls. The widget renders
 * results with NetdiskSearchResultItem, which is given the latest keyword for display.
 */
package com.nd.android.sdp.netdisk.sdk.search;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.netdisklist.impl.NetDiskList;
import com.nd.android.sdp.netdisk.ui.widget.NetdiskSearchResultItem;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class NetdiskSearchProvider implements ISearchProvider<NetDiskDentry> {
    private static final String TAG = "NetdiskSearchProvider";
    /**
     * Source code the search widget uses to tell this provider's results apart from those of other
     * providers.
     */
    public static final String NETDISK_SEARCH_PROVIDER_SOURCE_CODE = "im-netdisk";
    private String mKeyword;
    /**
     * Paging cursor shared across calls: it is reset when a query starts at offset 0 and advanced
     * after each non-empty page.
     */
    private String mUpdateTimeStamp;

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public String getSearchSourceCode() {
        return NETDISK_SEARCH_PROVIDER_SOURCE_CODE;
    }

    @Override
    public Observable<List<NetDiskDentry>> getSearchObservable(final ISearchCondition iSearchCondition) {
        mKeyword = iSearchCondition.getKeyword();

        // A zero offset marks the first page of a search, so the cursor left over from an earlier
        // search is discarded rather than used as a starting point.
        if (iSearchCondition.getOffset() == 0) {
            mUpdateTimeStamp = "";
        }
        // The keyword and cursor are captured here, so a query still running from an earlier
        // call cannot change the cursor that this one pages from.
        final String queryKeyword = mKeyword;
        final String queryTimeStamp = mUpdateTimeStamp;
        // Nothing runs until the returned Observable is subscribed; the root fetch and the file
        // search then run on the subscribing thread, and they run again on each new subscription.
        return Observable.create(new Observable.OnSubscribe<List<NetDiskDentry>>() {
            @Override
            public void call(Subscriber<? super List<NetDiskDentry>> subscriber) {
                try {
                    //现拉一次根目录
                    NetDiskList.getInstance().getRoot(1);
                    List<NetDiskDentry> searchList = NetDiskDaoManager.getInstance().searchFile(queryKeyword, queryTimeStamp,
                            1);
                    if (searchList != null && !searchList.isEmpty()) {
                        Log.i(TAG, "getSearchObservable :: searchFile :: result size-->" + searchList.size());
                        // Moves the cursor to the last result's timestamp so the next call with a
                        // non-zero offset continues after it. For example, if a page ends with a
                        // file whose timestamp is T, the next page is requested with T. An empty
                        // or null page leaves the cursor unchanged.
                        mUpdateTimeStamp = searchList.get(searchList.size() - 1).getUpdateTimeStamp();
                    }
                    // The list is emitted even when it is empty or null, and only on success is
                    // onCompleted sent afterward.
                    subscriber.onNext(searchList);
                } catch (ResourceException searchFileException) {
                    //search fail
                    Log.w(TAG, "searchFileRecursion Exception", searchFileException);
                    // Search failures end the stream with onError, and the return skips
                    // onCompleted.
                    subscriber.onError(searchFileException);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.netdisk_netdisk_files;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.netdisk_see_more_netdisk_files;
    }

    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String s) {
        // Returning null provides no custom view for the no-result state.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        return new NetdiskSearchResultItem(context, LayoutInflater.from(context).inflate(R.layout.netdisk_item_searchresult, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, NetDiskDentry netDiskDentry) {
        NetdiskSearchResultItem conversationSearchResultItem = (NetdiskSearchResultItem) viewHolder;
        // Binds with the field mKeyword, so results are shown with the most recent keyword passed
        // to getSearchObservable.
        conversationSearchResultItem.setData(netDiskDentry, mKeyword);
    }

    @Override
    public int getItemViewType(NetDiskDentry netDiskDentry) {
        return 0;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onDestroy() {

    }

}
