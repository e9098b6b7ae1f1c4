/*
 * Shows the user's reminder subscriptions in a list and lets them filter it by name from a search
 * bar that replaces the title bar. The presenter's load ends in bindData, which hands the items to
 * the adapter and keeps a master copy in mRemindBeans; filtering and clearing always start again
 * from that copy. Toggle results come back through modifySuccess and modifyFailed. Edits made in
 * the detail screen come back through onActivityResult under request code 16. All three patch the
 * displayed entry at the given index and redraw only that row.
 */
package com.brametra.remind.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brametra.remind.http.body.resp.ModifyRemindResp;
import com.brametra.remind.http.body.resp.Remind;
import com.brametra.remind.http.body.resp.RemindBean;
import com.brametra.remind.view.activity.inner.IRemindSubsView;
import com.brametra.remind.view.adapter.RemindSubsAdapter;
import com.brametra.remind.view.presenter.RemindSubsPresenter;
import com.erp.android.R;
import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.brametra.library.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RemindSubsActivity extends BaseMvpActivity<RemindSubsPresenter, IRemindSubsView>
        implements IRemindSubsView {
    private ImageButton mBack;
    private Button mSearch;
    private View mEmptyView;
    private RecyclerView mRecyclerview;
    private RemindSubsAdapter adapter;
    /**
     * Master list of every loaded subscription. The adapter holds its own list of the entries on
     * screen, which is a filtered subset while a query is typed, but both lists hold the same
     * entry objects.
     */
    private List<RemindBean> mRemindBeans = new ArrayList<>();
    private FrameLayout mFlTitle;
    private RelativeLayout mRlSearch;
    private ImageButton mCloseSearch;
    private EditText mEtSearch;
    private ImageView mIvClear;
    /**
     * True while the search bar is visible; onKeyDown reads it so that back closes the search
     * before it leaves the screen.
     */
    private boolean mSearchShowing = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_remind_activity_remind_subs);
    }

    @Override
    protected void bindViews() {
        mBack = (ImageButton) findViewById(R.id.btn_left);
        mSearch = (Button) findViewById(R.id.btn_right);
        mEmptyView = findViewById(R.id.rl_empty);
        mRecyclerview = (RecyclerView) findViewById(R.id.rv_remind_subs);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the presenter so a row's toggle can send its change directly. It is
        // created before any data exists and shows no rows until bindData.
        adapter = new RemindSubsAdapter(this, mPresenter);
        mRecyclerview.setAdapter(adapter);
        mFlTitle = (FrameLayout) findViewById(R.id.fl_title);
        mRlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        mCloseSearch = (ImageButton) findViewById(R.id.btn_back);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mIvClear = (ImageView) findViewById(R.id.iv_clear_text);
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Only starts the load; the items arrive later in bindData.
        mPresenter.getRemindSubs();
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch(true);
            }
        });
        mCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch(false);
            }
        });
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetData();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query hides the clear icon and restores the full master list.
                if (s.toString().equals("")) {
                    mIvClear.setVisibility(View.GONE);
                    adapter.setData(mRemindBeans);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                    // Spaces are stripped from the query, then each name is matched as a
                    // case-sensitive substring. For example, typing "a b" keeps names containing
                    // "ab". A query of only spaces becomes empty, which every name contains, so
                    // the whole list shows with the clear icon visible.
                    String text = s.toString().replaceAll(" ", "");
                    List<RemindBean> filterList = new ArrayList<>();
                    for (RemindBean bean : mRemindBeans) {
                        if (bean.getMessageSubName().contains(text)) {
                            filterList.add(bean);
                        }
                    }
                    adapter.setData(filterList);
                }
            }
        });
    }

    private void resetData() {
        // Clearing the text also fires the watcher above, which hides the clear icon.
        mEtSearch.setText("");
        adapter.setData(mRemindBeans);
    }

    /**
     * Opening focuses the field and raises the keyboard. Closing hides the keyboard and clears the
     * query, so the full list returns.
     */
    private void showSearch(boolean show) {
        mSearchShowing = show;
        mFlTitle.setVisibility(show ? View.GONE : View.VISIBLE);
        mRlSearch.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // The field is made focusable before requestFocus so that the focus request and the
            // forced keyboard can take effect.
            mEtSearch.setFocusable(true);
            mEtSearch.setFocusableInTouchMode(true);
            mEtSearch.requestFocus();
            mEtSearch.findFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEtSearch, InputMethodManager.SHOW_FORCED);
        } else {
            closeInput();
            resetData();
        }
    }

    private void closeInput() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        View view = getWindow().peekDecorView();
        // peekDecorView returns null when the window has no decor view yet; in that case there is
        // no window token to hide the keyboard from.
        if (view != null) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected RemindSubsPresenter createPresenter() {
        return new RemindSubsPresenter();
    }

    @Override
    public void bindData(Remind remind) {
        // setData treats null items as an empty list and shows the empty view. Search is enabled
        // only when items arrived.
        adapter.setData(remind.getItems());
        if (remind.getItems() != null) {
            mRemindBeans.addAll(remind.getItems());
            mSearch.setEnabled(true);
        } else {
            mSearch.setEnabled(false);
        }
    }

    public void showEmpty(boolean show) {
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the server's accept flag, id and tenant into the displayed entry at position, which
     * is shared with the master list, then pushes it to the adapter row at the same index.
     */
    @Override
    public void modifySuccess(int position, ModifyRemindResp resp) {
        RemindBean item = adapter.getItem(position);
        item.getMessageSubDetail().setIfAccept(resp.isIfAccept());
        item.getMessageSubDetail().setId(resp.getId());
        item.getMessageSubDetail().setTenant(resp.getTenant());
        updateData(position, item);
    }

    @Override
    public void modifyFailed(int position) {
        // The adapter flipped the accept flag before sending the request, so a failure flips it
        // back. For example, a row switched from off to on returns to off.
        boolean currentState = adapter.getItem(position).getMessageSubDetail().isIfAccept();
        RemindBean item = adapter.getItem(position);
        item.getMessageSubDetail().setIfAccept(!currentState);
        updateData(position, item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16 is the request code the adapter uses when it opens the detail screen for a row.
        if (requestCode == 16 && resultCode == RESULT_OK) {
            int pos = data.getIntExtra("callbackPosition", -1);
            // -1 is the default when the result carries no position, so no row is patched.
            if (pos == -1) {
                ToastUtils.showShort(this, "position error");
                return;
            }
            ModifyRemindResp resp = (ModifyRemindResp) data.getSerializableExtra("callbackData");
            if (resp != null) {
                // pos indexes the adapter's current list, which may be a filtered subset. The
                // accept flag and the name are left as shown.
                RemindBean item = adapter.getItem(pos);
                item.getMessageSubDetail().setTimeType(resp.getTimeType());
                item.getMessageSubDetail().setTime(resp.getTime());
                item.getMessageSubDetail().setIfShake(resp.isIfShake());
                item.getMessageSubDetail().setImportance(resp.getImportance());
                item.getMessageSubDetail().setId(resp.getId());
                item.getMessageSubDetail().setTenant(resp.getTenant());

                updateData(pos, item);
            }
        }
    }

    private void updateData(int pos, RemindBean resp) {
        adapter.updateOneItem(pos, resp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. With search open it closes the search through the close
        // button's own click path; otherwise it finishes. Other keys are reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSearchShowing) {
                mCloseSearch.performClick();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }
}
