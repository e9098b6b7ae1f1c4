/*
 * Runs an exact user search, with a phone number as the query hint, and lists the matches. The
 * query comes from the search view's submit or the search button and goes to a
 * FriendExactSearchPresenter created with this activity as its view. The presenter replies through
 * notifyFriendGroupListSuccess or notifySearchListFail, which fill the adapter and toggle the
 * progress and empty views. Each row shows a user info group view from the user info component and
 * looks up in the background whether the user is already a friend, to set the status button. Row
 * and status clicks go to listeners registered in ReplaceLayoutSupporter; a row click fires the
 * "im_click_portrait" event when no listener is set. The presenter is released in onDestroy.
 */
package com.nd.im.friend.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.ui.helper.UserInfoCfgParamBuilder;
import com.nd.im.friend.ui.presenter.ExactSearchResult;
import com.nd.im.friend.ui.presenter.IFriendExactSearchPresenter;
import com.nd.im.friend.ui.presenter.impl.FriendExactSearchPresenter;
import com.nd.im.friend.ui.replaceLayoutSupport.ReplaceLayoutSupporter;
import com.nd.library.start2cmp.router.StartPage2MockCmpManager;
import com.nd.sdp.android.im.friend_ui.R;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ToCFriendExactSearchActivity extends BaseFriendCompatActivity implements IFriendExactSearchPresenter.View {
    private String TAG = "SearchFriendWithExactActivity";

    /**
     * Created at the end of onCreate; the click and query listeners only read it when the user
     * acts, which happens after onCreate has finished.
     */
    private IFriendExactSearchPresenter presenter;

    private RecyclerView mRvSearchResult;
    private SearchResultAdapter mAdapter;
    private View tvEmpty;
    private ProgressBar pb;
    private TextView mSearchCancel;

    private SkinSearchView mSearchView;
    private LinearLayoutManager mLayoutManager;
    protected Toolbar mToolbar;

    public static void start(Context context) {
        Intent intent = new Intent(context, ToCFriendExactSearchActivity.class);
        // The flag is added whatever kind of context is passed in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout can be swapped through ReplaceLayoutSupporter, but any replacement must keep
        // the view ids looked up and cast in initComponent, such as toolbar, searchCancel,
        // searchView, tvEmpty, pb, searchClick and rvSearchResult.
        setContentView(ReplaceLayoutSupporter.Instance.getToCExactSearchLayoutRes(R.layout.im_friend_layout_exact_search));
        initComponent();
        initTitle();
        presenter = new FriendExactSearchPresenter(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        initTitle();
        setSupportActionBar(mToolbar);
        mSearchCancel = (TextView) findViewById(R.id.searchCancel);
        // In HD mode there is no up arrow and a visible cancel text closes the screen; otherwise
        // the up arrow is shown and the cancel text is hidden.
        if (StartPage2MockCmpManager.INSTANCE.isHDMode(false)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            mSearchCancel.setVisibility(View.VISIBLE);
            mSearchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mSearchCancel.setVisibility(View.GONE);
        }

        initSearchView();
        tvEmpty = findViewById(R.id.tvEmpty);
        pb = (ProgressBar) findViewById(R.id.pb);
        findViewById(R.id.searchClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches with the current query text; unlike a keyboard submit, this path does
                // not show the progress bar first.
                presenter.searchResult(mSearchView.getQuery().toString());
            }
        });

        //布局管理
        mRvSearchResult = (RecyclerView) findViewById(R.id.rvSearchResult);

        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Lets a detached RecyclerView hand its rows to the recycled view pool, so they can be
        // reused.
        mLayoutManager.setRecycleChildrenOnDetach(true);
        mRvSearchResult.setLayoutManager(mLayoutManager);

        mAdapter = new SearchResultAdapter();
        mRvSearchResult.setAdapter(mAdapter);
    }

    protected void initTitle() {
        String title = getResources().getString(R.string.im_friend_add_tip2);
        mToolbar.setTitle(title);
    }

    protected void initSearchView() {
        mSearchView = (SkinSearchView) findViewById(R.id.searchView);
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setQueryHint(getResources().getString(R.string.im_friend_please_input_phone_num));
        mSearchView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        mSearchView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String query) {
                // The progress bar is hidden again by both presenter callbacks.
                pb.setVisibility(View.VISIBLE);
                presenter.searchResult(query);
                return false;
            }

            // Typing alone never searches; only a submit or the search button does.
            @Override public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 展示精确搜索结果
     * @param searchResult
     */
    @Override
    public void notifyFriendGroupListSuccess(List<ExactSearchResult> searchResult) {
        // Success hides both the progress bar and the empty view, so an empty result list shows no
        // rows and no empty message.
        pb.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        mAdapter.setData(searchResult);
    }

    @Override
    public void notifySearchListFail(Throwable throwable) {
        // Failure clears the old rows and shows the empty view instead.
        mAdapter.setData(new ArrayList<ExactSearchResult>());
        pb.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }


    /**
     * Holds the current results. Each bound row keeps its ExactSearchResult as the tag of both the
     * row and its status view, so click handlers and the background friend lookup can tell which
     * result the row shows right now.
     */
    private class SearchResultAdapter extends RecyclerView.Adapter<SearchViewHolder> implements View.OnClickListener {

        private ArrayList<ExactSearchResult> mResults;

        public SearchResultAdapter() {
            mResults = new ArrayList<>();
        }

        @Override public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item layout can be replaced too, but it must keep the container, ivImage and
            // tvStatus ids. The row click listener is set once, when the view is created.
            View v = LayoutInflater.from(ToCFriendExactSearchActivity.this).inflate(ReplaceLayoutSupporter.Instance.getToCExactSearchResultItemRes(R.layout.im_friend_search_item_userinfo), parent, false);
            v.setOnClickListener(this);
            return new SearchViewHolder(v);
        }

        @Override public void onBindViewHolder(final SearchViewHolder holder, int position) {

            final ExactSearchResult result = mResults.get(position);
            // A null entry is left unbound.
            if(result == null) {
                return;
            }

            FrameLayout container = holder.container;

            UserInfoCfgParamBuilder cfgParamBuilder = UserInfoCfgParamBuilder.defaultBuilder();
            IGroupViewManager groupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
            IGroupRequestFactory requestFactory = UserInfoGroupDagger.instance.getUserInfoGroupCmp().getDefaultParamsFactory();
            GroupRequestBuilder requestBuilder =  requestFactory.obtainGroupRequestBuilder();
            requestBuilder.setDefaultViewType(6);
            requestBuilder.setComponentId("A01");

            requestBuilder.setUid(result.getUserid());
            requestBuilder.setExtraParam(cfgParamBuilder.build());

            requestBuilder.setContext(container.getContext());
            DefaultNicknameBuilder nicknameBuilder=requestFactory.obtainNameBuilder();
            nicknameBuilder.setNickname(result.getNickName());
            requestBuilder.setDefaultNicknameBuilder(nicknameBuilder);

            // The first bind of a holder builds a group view, adds it to the container and keeps
            // it in the container's tag. Later binds of a recycled holder rebind that same view
            // through setRecycleUIV, so a row never gains a second child.
            if (container.getTag() == null) {
                IUserInfoGroupView userInfoGroupView = groupViewManager.getGroupView(requestBuilder);
                container.addView(userInfoGroupView.getView(),
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.setTag(userInfoGroupView);
            } else {
                requestBuilder.setRecycleUIV((IUserInfoGroupView) container.getTag());
                groupViewManager.bindGroupView(requestBuilder);
            }

            holder.itemView.setTag(result);
            holder.tvStatus.setTag(result);

            // Hidden until the friend lookup finishes, so a recycled row does not show the
            // previous user's state.
            holder.tvStatus.setVisibility(View.INVISIBLE);
            // The friend lookup runs on the IM network scheduler and its result is delivered on
            // the main thread.
            Observable.create(new Observable.OnSubscribe<Friend>() {
                @Override public void call(Subscriber<? super Friend> subscriber) {
                    Friend friend = MyFriendsImpl.getInstance().getFriend(String.valueOf(result.getUserid()));
                    subscriber.onNext(friend);
                    subscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Friend>() {
                        @Override public void call(Friend friend) {
                            // If the holder was rebound to another result while the lookup ran,
                            // the tag no longer matches and this stale answer is dropped.
                            if (holder.tvStatus == null || holder.tvStatus.getTag() != result) {
                                return;
                            }
                            holder.tvStatus.setVisibility(View.VISIBLE);
                            // A known friend gets the disabled "is friend" style with no click
                            // handler; anyone else gets the "add" style.
                            if (friend != null) {
                                holder.tvStatus.setText(R.string.im_friend_statue_is_friend);
                                holder.tvStatus.setBackgroundResource(R.drawable.im_friend_search_item_userinf_disable_status_bg);
                                holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.im_friend_btn_disable_text_color));
                                holder.tvStatus.setOnClickListener(null);
                            } else {
                                holder.tvStatus.setText(R.string.im_friend_statue_add);
                                holder.tvStatus.setBackgroundResource(R.drawable.im_friend_search_item_userinf_status_bg);
                                holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.im_friend_btn_normal_text_color));
                                holder.tvStatus.setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        // Nothing happens on tap unless a status click listener is
                                        // registered; the listener receives the uid as a string.
                                        if(ReplaceLayoutSupporter.Instance.getToCExactSearchResultItemStatusClickListener() != null){
                                            // The result is read from the view's tag when tapped,
                                            // not from the result captured at bind time.
                                            ExactSearchResult result = (ExactSearchResult) v.getTag();
                                            MapScriptable data = new MapScriptable();
                                            data.put("uid", String.valueOf(result.getUserid()));
                                            ReplaceLayoutSupporter.Instance.getToCExactSearchResultItemStatusClickListener().onClick(
                                                    v, data);
                                        }
                                    }
                                });
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            // On error the status is still shown if the row is unchanged, keeping
                            // whatever text and style the view had before.
                            if (holder.tvStatus.getTag() != result) {
                                return;
                            }
                            holder.tvStatus.setVisibility(View.VISIBLE);
                        }
                    });
        }

        @Override public int getItemCount() {
            return mResults.size();
        }

        /**
         * Empties the list and redraws all rows.
         */
        public void clear() {
            mResults.clear();
            notifyDataSetChanged();
        }

        /**
         * Copies the items into the adapter's own list, so later changes to the caller's list do
         * not affect the rows; a null list makes addAll throw.
         */
        public void setData(List<ExactSearchResult> data) {
            mResults.clear();
            mResults.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * The tag is the result set in onBindViewHolder. Its uid goes to a registered item click
         * listener, or else to the "im_click_portrait" app event.
         */
        @Override public void onClick(View v) {
            ExactSearchResult result = (ExactSearchResult) v.getTag();
            if (result == null) {
                return;
            }

            MapScriptable data = new MapScriptable();
            data.put("uid", String.valueOf(result.getUserid()));
            if(ReplaceLayoutSupporter.Instance.getToCExactSearchResultItemClickListener() != null){
                ReplaceLayoutSupporter.Instance.getToCExactSearchResultItemClickListener().onClick(v, data);
            }
            else {
                AppFactory.instance().triggerEvent(v.getContext(), "im_click_portrait", data);
            }

        }

    }

    /**
     * Caches the views of one row, looked up once when the holder is created.
     */
    private class SearchViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView avatar;
        public TextView tvStatus;

        public SearchViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.container);
            avatar = (ImageView) itemView.findViewById(R.id.ivImage);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        }
    }

    @Override
    public Context getContext()  {
        return this;
    }

}
