/*
 * Lets the user pick a person, either one of their subordinates or themselves, and hands the
 * chosen name and code back to the caller as an activity result before finishing. A frequent tab
 * shows a grid that is filled first from a per-user local cache and then from the server. An all
 * tab shows a list that loads one page at a time as the user scrolls to its bottom, and a search
 * popup queries either tab's category with its own page counter. Each fetch runs on an RxJava IO
 * thread and delivers on the main thread through a ProgressSubscriber, and every new fetch first
 * calls onCancelProgress on the previous one. The tab handlers, the search button and the scroll
 * listener share searchType, the page counters and the loading flags, and they null the adapters
 * so that the next result starts a fresh list instead of appending.
 */
package com.nd.erp.todo.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.erp.android.common.BaseActivity;
import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.util.JSONHelper;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.adapter.AllSubordinateAdapter;
import com.nd.erp.todo.adapter.OftenSubordinateAdapter;
import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.HttpParams;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.entity.EnSubordinate;
import com.nd.erp.todo.view.utils.PersonIdAvatarUtil;

import java.util.List;

import nd.erp.android.bz.BzUserKeyPairConfig;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectSubordinate extends BaseActivity {
    /**
     * Subscriber of the fetch most recently started by any of the three get methods; the next
     * fetch calls onCancelProgress on it before storing its own subscriber here.
     */
    private ProgressSubscriber<List<EnSubordinate>> mLastSubordinateListSubscriber;

    private ImageView imgBack;
    private ImageView imgMyHead;
    private TextView txtMyName;
    private ImageView imgSearch;

    private TextView txtSearchTitle;

    private RadioButton rdoOften;
    private RadioButton rdoAll;
    private GridView gvPersonOftenList;
    private ListView lvPersonAllList;

    Button cancelButton;
    Button confirmButton;

    /**
     * Latest frequent list shown in the grid; each frequent fetch and each search of category "1"
     * replaces it whole.
     */
    List<EnSubordinate> oftenList;

    /**
     * Paging guard for the all tab: true from the moment a page is requested until it succeeds or
     * fails, so onScroll does not start another page meanwhile.
     */
    boolean isLoading_all = false;
    /**
     * Paging guard for search: true while a page is in flight, and it stays true after a page
     * comes back empty or null, which stops further search pages until the search button starts a
     * new search.
     */
    boolean isLoading_search = false;
    /**
     * One-based page counters sent to the server; the all tab resets allPage and the search button
     * resets searchPage.
     */
    int allPage = 1;
    int searchPage = 1;
    /**
     * Chooses what onScroll pages: the search results when true, otherwise the all list. The
     * search button sets it and either tab clears it.
     */
    boolean isSearch = false;
    private String searchType = "1";// 1、常用 0、全部
    private EditText txtKeyword;
    PopupWindow mPopupWindow;
    String keyword;
    OftenSubordinateAdapter oftenAdapter;
    AllSubordinateAdapter allAdapter;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {

        // Inflated with no parent and set as the content view; findControls must run next, since
        // initControls uses the views it looks up.
        View UI = LayoutInflater.from(this).inflate(R.layout.erp_todo_select_subordinate, null);
        setContentView(UI);
        findControls();
        initControls();
    }

    private void findControls() {
        imgBack = (ImageView) findViewById(R.id.im_back);
        imgMyHead = (ImageView) findViewById(R.id.imgMyHead);
        txtMyName = (TextView) findViewById(R.id.txtMyName);
        imgSearch = (ImageView) findViewById(R.id.imgSearch);
        txtSearchTitle = (TextView) findViewById(R.id.txtSearchTitle);
        rdoOften = (RadioButton) findViewById(R.id.rdoOften);
        rdoAll = (RadioButton) findViewById(R.id.rdoAll);
        gvPersonOftenList = (GridView) findViewById(R.id.gvPersonOftenList);
        lvPersonAllList = (ListView) findViewById(R.id.lvPersonAllList);
        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancel);
    }

    private void initControls() {
        // On the cloud server the avatar is looked up by company id and person id, both parsed as
        // long, so a non-numeric id throws NumberFormatException here; otherwise it is loaded by
        // the current user id with a default portrait.
        if (TodoContext.isCloudServerUrl()) {
            PersonIdAvatarUtil.displayAvatarByPersonId(Long.parseLong(CloudPersonInfoBz.getComId()), Long.parseLong(CloudPersonInfoBz.getPersonId()), imgMyHead, null);
        } else {
            HeadImageLoader.displayHead(UserWrapper.getCurrentUserId(), R.drawable.brametra_default_portrait, imgMyHead);
        }
        imgBack.setOnClickListener(btnClick);
        imgMyHead.setOnClickListener(btnClick);
        txtMyName.setOnClickListener(btnClick);
        txtMyName.setText(UserWrapper.getCurrentUserName());

        rdoOften.setOnClickListener(tabClick);
        rdoAll.setOnClickListener(tabClick);
        imgSearch.setOnClickListener(btnClick);
        // Only the all list is watched for scrolling, so paging happens only through it.
        lvPersonAllList.setOnScrollListener(scrollListener);
        gvPersonOftenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A grid tap returns that person's name and code with RESULT_OK and closes the
                // screen; the list handler below does the same for list rows.
                EnSubordinate s = (EnSubordinate) parent.getAdapter().getItem(position);

                Intent intent = new Intent();
                intent.putExtra("name", s.getName());
                intent.putExtra("code", s.getCode());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        lvPersonAllList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EnSubordinate s = ((AllSubordinateAdapter) parent.getAdapter()).getItem(position);

                Intent intent = new Intent();
                intent.putExtra("name", s.getName());
                intent.putExtra("code", s.getCode());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        confirmButton.setOnClickListener(btnClick);
        cancelButton.setOnClickListener(btnClick);

        // Loads the frequent tab first, which matches the starting searchType of "1".
        getOftenSubordinateList();
    }

    //region ///// 业务方法 /////
    private void getOftenSubordinateList() {
        // A null result is ignored, so the grid keeps what it showed; each non-null list, whether
        // from the cache or the server, rebuilds the grid adapter.
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<List<EnSubordinate>>() {
            @Override
            public void onNext(List<EnSubordinate> result) {
                if (result != null) {
                    oftenList = result;
                    updateOftenUI();
                }
            }
        };

        // Errors are only printed; the grid keeps the cached list if one was already shown.
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        };

        // 终止上一个请求
        cancelLastSubordinateList();

        ProgressSubscriber<List<EnSubordinate>> subscriber = new ProgressSubscriber<>(
                false, true,
                onNextListener,
                onErrorListener,
                this);

        mLastSubordinateListSubscriber = subscriber;

        // Emits the cached list, if there is one, and then the server list, so onNext can run
        // twice for a single call.
        new FetchOftenSubordinate().execute(subscriber);
    }

    private void getAllSubordinateList() {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<List<EnSubordinate>>() {
            @Override
            public void onNext(List<EnSubordinate> result) {
                // Clearing the flag on success lets the next scroll to the bottom request the
                // following page.
                isLoading_all = false;
                if (result != null) {
                    updateAllUI(result);
                }
            }
        };

        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                isLoading_all = false;
                // Steps the counter back so the failed page is requested again. For example,
                // onScroll raised allPage from 2 to 3 and page 3 fails: allPage returns to 2, and
                // the next scroll to the bottom requests 3 again. Page 1 is never stepped below
                // its start.
                if (allPage != 1) {
                    allPage--;
                }
            }
        };

        // 终止上一个请求
        cancelLastSubordinateList();

        ProgressSubscriber<List<EnSubordinate>> subscriber = new ProgressSubscriber<>(
                false, true,
                onNextListener,
                onErrorListener,
                this);

        mLastSubordinateListSubscriber = subscriber;

        new FetchAllSubordinate().execute(allPage, subscriber);
    }

    private void getSearchSubordinateList() {
        // Keyword, category and page are copied into finals, so the request and the routing of its
        // result keep this call's values even if the popup or the tabs change the fields before it
        // returns.
        final String key = keyword;
        final String type = searchType;
        final int page = searchPage;
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<List<EnSubordinate>>() {
            @Override
            public void onNext(List<EnSubordinate> result) {
                // An empty page ends the paging of this search; the next search starts it again.
                isLoading_search = result == null || result.isEmpty();
                txtSearchTitle.setVisibility(View.VISIBLE);
                // Results go to the tab the search was made for. Category "1" replaces the grid's
                // whole list, and "0" appends to the list, which starts fresh on page 1 because
                // the search button nulled allAdapter.
                if ("1".equals(type)) {
                    oftenList = result;
                    updateOftenUI();
                } else if ("0".equals(type)) {
                    updateAllUI(result);
                }
            }
        };

        // 终止上一个请求
        cancelLastSubordinateList();

        ProgressSubscriber<List<EnSubordinate>> subscriber = new ProgressSubscriber<>(
                false, true,
                onNextListener,
                new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag after a failure lets the next scroll to the bottom
                        // start another search request.
                        isLoading_search = false;
                        ThrowableLogUtils.exception("ErpTodo", e);
                    }
                },
                this);

        mLastSubordinateListSubscriber = subscriber;

        new SearchSubordinate().execute(key, type, page, subscriber);
    }

    private void cancelLastSubordinateList() {
        // Before the first fetch of the activity there is nothing to cancel.
        if (mLastSubordinateListSubscriber != null) {
            // 取消上一个请求
            mLastSubordinateListSubscriber.onCancelProgress();
        }
    }

    private void updateOftenUI() {
        // A new adapter is built on every call, so the grid shows exactly oftenList rather than a
        // merge with the earlier list.
        oftenAdapter = new OftenSubordinateAdapter(SelectSubordinate.this, oftenList);
        gvPersonOftenList.setAdapter(oftenAdapter);
    }

    private void updateAllUI(List<EnSubordinate> result) {
        // A null adapter marks the start of a fresh list: the result becomes its first page and
        // the adapter is given the confirm button. Every later call appends, so page 3 lands after
        // pages 1 and 2. Callers null allAdapter to restart the list.
        if (allAdapter == null) {
            allAdapter = new AllSubordinateAdapter(SelectSubordinate.this, result);
            allAdapter.setCountButton(confirmButton);
            lvPersonAllList.setAdapter(allAdapter);
        } else {
            allAdapter.addList(result);
            allAdapter.notifyDataSetChanged();
        }
    }

    private void getSearchPopupWindow() {
        // The popup is built once and then reused; on reuse the old keyword is cleared from both
        // the field and the keyword variable before the popup shows 20 pixels below the search
        // icon.
        if (mPopupWindow != null) {
            txtKeyword.setText("");
            keyword = "";
            mPopupWindow.showAsDropDown(imgSearch, 0, 20);
            mPopupWindow.update();
        } else {
            View view = LayoutInflater.from(SelectSubordinate.this).inflate(
                    R.layout.erp_todo_popup_window_search,
                    null);
            // Measured at exactly the display width with an unspecified height (a spec of 0), so
            // the popup takes the screen's width and the height its layout needs.
            int width = View.MeasureSpec.makeMeasureSpec(getWindowManager().getDefaultDisplay()
                    .getWidth(), View.MeasureSpec.EXACTLY);
            view.measure(width, 0);
            txtKeyword = (EditText) view.findViewById(R.id.txtKeyword);
            Button btnSearch = (Button) view.findViewById(R.id.btnSearch);
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nulling the current tab's adapter makes the first result page replace the
                    // shown list instead of being appended to it.
                    if ("0".equals(searchType)) {
                        allAdapter = null;
                    } else if ("1".equals(searchType)) {
                        oftenAdapter = null;
                    }
                    searchPage = 1;
                    // Set before the request, as for the full list, so no second page starts
                    // while the first is loading.
                    isLoading_search = true;
                    isSearch = true;
                    keyword = txtKeyword.getText().toString();
                    getSearchSubordinateList();
                }
            });

            // Focusable so the keyword field can take input; the background drawable is set
            // together with outside-touchable so that taps outside the popup can close it.
            mPopupWindow = new PopupWindow(view, view.getMeasuredWidth(), view.getMeasuredHeight());
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.showAsDropDown(imgSearch, 0, 20);
            mPopupWindow.update();
        }
    }

    /**
     * Fetches one page of search results for a category ("1" frequent, "0" all) on an IO thread
     * and delivers it on the main thread; onTerminateDetach drops the subscriber reference once
     * the stream ends.
     */
    static class SearchSubordinate {
        void execute(final String keyword,
                     final String searchType,
                     final int searchPage,
                     Subscriber<List<EnSubordinate>> subscriber) {
            Observable.create(new Observable.OnSubscribe<List<EnSubordinate>>() {
                @Override
                public void call(Subscriber<? super List<EnSubordinate>> subscriber) {
                    try {
                        String url;
                        url = SysContext.getServerUrl("ToDoList", "getToDoList_SearchSubordinates");
                        HttpParams params = new HttpParams();
                        params.add("userID", UserWrapper.getCurrentUserId());
                        params.add("key", keyword);
                        params.add("cate", searchType);
                        params.add("page", searchPage + "");
                        List<EnSubordinate> result = CloudBizJSONRequest
                                .sendForEntityList(url, params, EnSubordinate.class);
                        // A null list from the server is passed on as it is, and the search
                        // handler treats it as the last page.
                        subscriber.onNext(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(subscriber);
        }
    }

    /**
     * Fetches one page of the full subordinate list for the current user, with the same threading
     * as the search fetch.
     */
    static class FetchAllSubordinate {
        void execute(final int allPage, Subscriber<List<EnSubordinate>> subscriber) {
            Observable.create(new Observable.OnSubscribe<List<EnSubordinate>>() {
                @Override
                public void call(Subscriber<? super List<EnSubordinate>> subscriber) {
                    try {
                        String url;
                        url = SysContext.getServerUrl("ToDoList", "getToDoList_AllSubordinates");
                        HttpParams params = new HttpParams();
                        params.add("userID", UserWrapper.getCurrentUserId());
                        params.add("page", allPage + "");

                        List<EnSubordinate> result = CloudBizJSONRequest
                                .sendForEntityList(url, params, EnSubordinate.class);
                        subscriber.onNext(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(subscriber);
        }
    }

    /**
     * Serves the frequent list cache-first: a stored JSON copy is emitted at once, and then up to
     * 20 entries from the server replace it on screen and in the cache.
     */
    static class FetchOftenSubordinate {
        void execute(Subscriber<List<EnSubordinate>> subscriber) {
            Observable.create(new Observable.OnSubscribe<List<EnSubordinate>>() {
                @Override
                public void call(Subscriber<? super List<EnSubordinate>> subscriber) {
                    // 取本地缓存数据先展示
                    String data = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser("OftenSubordinateList", "");
                    // A missing or empty cache string skips the cached emission, so only the
                    // server list is shown.
                    if (!TextUtils.isEmpty(data)) {
                        List<EnSubordinate> cacheData = JSONHelper.deserializeArray(EnSubordinate.class, data);
                        subscriber.onNext(cacheData);
                    }

                    String url = SysContext.getServerUrl("ToDoList", "getToDoList_UsuallySubordinates");
                    HttpParams params = new HttpParams();
                    params.add("userID", UserWrapper.getCurrentUserId());
                    params.add("top", 20 + "");
                    try {
                        List<EnSubordinate> lst = CloudBizJSONRequest
                                .sendForEntityList(url, params, EnSubordinate.class);
                        // A null or empty server reply ends the stream without touching the cache,
                        // which leaves the cached list both on screen and stored.
                        if (lst == null || lst.size() == 0) {
                            subscriber.onCompleted();
                            return;
                        }
                        subscriber.onNext(lst);
                        // The cache is overwritten only after the fresh list has been delivered,
                        // and only with a non-empty list.
                        BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser(
                                "OftenSubordinateList", JSONHelper.serialize(lst));
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(subscriber);
        }
    }
    //endregion

    private View.OnClickListener btnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Back, the user's own avatar and the user's own name all return the current user's
            // name and id as the pick, with RESULT_OK.
            if (v.getId() == R.id.imgMyHead
                    || v.getId() == R.id.txtMyName
                    || v.getId() == R.id.im_back) {
                Intent intent = new Intent();
                intent.putExtra("name", UserWrapper.getCurrentUserName());
                intent.putExtra("code", UserWrapper.getCurrentUserId());
                setResult(RESULT_OK, intent);
                finish();
            } else if (v.getId() == R.id.imgSearch) {
                getSearchPopupWindow();
            } else if (v.getId() == R.id.confirm) {
                // Confirm and cancel act only once the all list has an adapter. After the adapter
                // submits its change, a click on the frequent tab switches to the grid and reloads
                // it.
                if (allAdapter != null) {
                    allAdapter.submitChange(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.rdoOften).performClick();
                        }
                    });
                }
            } else if (v.getId() == R.id.cancel) {
                if (allAdapter != null) {
                    // Cancel resets the adapter and then hands it the confirm button again.
                    allAdapter.reset();
                    allAdapter.setCountButton(confirmButton);
                }
            }
        }
    };

    private View.OnClickListener tabClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //根据选中的值判断数据加载方式
            if (v.getId() == R.id.rdoOften) {
                // The frequent tab shows the grid, hides the list's parent container and reloads
                // the grid from the cache and the server.
                gvPersonOftenList.setVisibility(View.VISIBLE);
                View pView = (View) lvPersonAllList.getParent();
                pView.setVisibility(View.GONE);
                searchType = "1";
                oftenAdapter = null;
                getOftenSubordinateList();
            } else if (v.getId() == R.id.rdoAll) {
                gvPersonOftenList.setVisibility(View.GONE);
                View pView = (View) lvPersonAllList.getParent();
                pView.setVisibility(View.VISIBLE);
                searchType = "0";
                // The flag is set before the request so that no scroll event asks for page 2 while
                // page 1 is loading; because allAdapter is null, page 1 starts a new list.
                isLoading_all = true;
                allPage = 1;
                allAdapter = null;
                getAllSubordinateList();
            }
            // Either tab leaves search mode, so onScroll pages the all list again.
            isSearch = false;
            txtSearchTitle.setVisibility(View.GONE);
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // An empty list would pass the bottom test below (0 + 0 == 0), so nothing is loaded in
            // that case.
            if (totalItemCount == 0) {
                return;
            }
            //滚动到底部时加载下一页数据
            if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                // At the bottom, for example 12 as the first visible item plus 8 visible items out
                // of 20, search mode asks for the next search page; otherwise only the all tab
                // (searchType "0") asks for its next page. Each branch raises its counter and sets
                // its flag before the request, so repeated scroll events do not request the same
                // page twice.
                if (isSearch == true && isLoading_search == false) {
                    searchPage += 1;
                    isLoading_search = true;
                    getSearchSubordinateList();
                } else if (isSearch == false && "0".equals(searchType) && !isLoading_all) {
                    allPage += 1;
                    isLoading_all = true;
                    getAllSubordinateList();
                }
            }
        }
    };
}
