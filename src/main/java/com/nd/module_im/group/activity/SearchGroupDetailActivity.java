/*
 * Shows the details of one group found by search and, when the user already belongs to it, offers
 * a button that opens that group's chat. onCreate reads the group id, an optional detail map, the
 * membership flag and the name from the intent extras, and closes the screen at once when no
 * non-zero id arrives. With a detail map the view is filled immediately; otherwise
 * SearchGroupDetailPresenterImpl fetches the details and calls back into this activity as its view
 * (setDetailToView, showPending/dismissPending, onGetGroupDetailError). Subclasses extend it
 * through the protected hooks initBundleData, initEvent and goChatActivity.
 */
package com.nd.module_im.group.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.ISearchGroupDetailPresenter;
import com.nd.module_im.group.presenter.impl.SearchGroupDetailPresenterImpl;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.viewInterface.common.GroupAvatarManager;
import com.nd.smartcan.content.CsManager;

import java.util.Map;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

// 搜索到的群详情
public class SearchGroupDetailActivity extends BaseIMCompatActivity implements ISearchGroupDetailPresenter.ISearchGroupDetailView {
    /**
     * Intent extra keys. KEY_GID carries a long and KEY_DETAIL a serializable Map<String, Object>
     * read for avatar_path, avatar_version, gid, gname, introduction and member_num.
     */
    public static final String KEY_GID = "KEY_GID";
    public static final String KEY_IS_MY_GROUP = "KEY_IS_MY_GROUP";
    public static final String KEY_DETAIL = "KEY_DETAIL";
    public static final String KEY_NAME = "KEY_NAME";
    public static final String KEY_RID = "KEY_RID";
    public static final String KEY_PAGE = "KEY_PAGE";
    protected long mGid;
    protected String mAvatarPath;
    protected long mAvatarVersion;
    /**
     * Decides whether the join button is shown; it is set from the extras and then replaced by the
     * presenter's answer in setDetailToView.
     */
    private boolean mIsMyGroup = false;
    private Map<String, Object> mDetailMap = null;
    protected String mGroupName;
    protected AppCompatButton mBtnJoin;
    private ProgressDialog mProgressDialog;
    private ISearchGroupDetailPresenter mPresenter;

    private Toolbar mToolbar;
    private RoundedImageView mRivAvatar;
    private TextView mTvName;
    private TextView mTvMemberCount;
    private TextView mTvIntro;
    private ProgressBar mPbProcess;
    private ScrollView mSvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(KEY_GID)) {
                mGid = bundle.getLong(KEY_GID);
            }
            if (bundle.containsKey(KEY_DETAIL)) {
                mDetailMap = (Map<String, Object>) bundle.getSerializable(KEY_DETAIL);
                if (mDetailMap != null && mDetailMap.containsKey("avatar_path")) {
                    mAvatarPath = (String) mDetailMap.get("avatar_path");
                }
                if (mDetailMap != null && mDetailMap.containsKey("avatar_version")) {
                    // The version may arrive boxed as Long or Integer, depending on how the map
                    // was built; any other type leaves it at 0.
                    if (mDetailMap.get("avatar_version") instanceof Long) {
                        mAvatarVersion = (long) mDetailMap.get("avatar_version");
                    } else if (mDetailMap.get("avatar_version") instanceof Integer) {
                        mAvatarVersion = (int) mDetailMap.get("avatar_version");
                    }
                }
            }
            if (bundle.containsKey(KEY_IS_MY_GROUP)) {
                mIsMyGroup = bundle.getBoolean(KEY_IS_MY_GROUP);
            }

            if (bundle.containsKey(KEY_NAME)) {
                mGroupName = bundle.getString(KEY_NAME);
            }

            // Runs after the base fields are read but before the gid check, so an overriding class
            // can read its own extras or set mGid itself.
            initBundleData(bundle);
        }

        // A missing or zero gid closes the screen before any layout or presenter exists, which is
        // why onDestroy null-checks mPresenter.
        if (mGid == 0) {
            finish();
            return;
        }

        setContentView(R.layout.im_chat_activity_search_group_detail);

        initComponent();
        initComponentValue();
        initEvent();
        mPresenter = new SearchGroupDetailPresenterImpl(this);
        // A passed-in map skips the network request, and its membership flag is mIsMyGroup from
        // the extras, or false if that extra is absent.
        if (mDetailMap != null) {
            setDetailToView(new Pair<>(mIsMyGroup, mDetailMap));
        } else {
            mPresenter.getGroupDetail(mGid);
        }
    }

    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        mRivAvatar = (RoundedImageView) findViewById(R.id.riv_search_group_avatar);
        mTvName = (TextView) findViewById(R.id.tv_search_group_name);
        mTvMemberCount = (TextView) findViewById(R.id.tv_search_group_member_count);
        mTvIntro = (TextView) findViewById(R.id.tv_chat_search_group_intro);
        mBtnJoin = (AppCompatButton) findViewById(R.id.btn_search_group_detail_join);
        mPbProcess = (ProgressBar) findViewById(R.id.pb_process);
        mSvContent = (ScrollView) findViewById(R.id.sv_content);
    }

    /**
     * setDetailToView calls this again when membership changes, so it must be safe to repeat. The
     * listener is attached only for members, and non-members get the button hidden.
     */
    protected void initComponentValue() {
        mToolbar.setTitle(R.string.im_chat_group_detail_info);
        mBtnJoin.setText(R.string.im_chat_search_group_detail_activity_join_chat);

        if (mIsMyGroup) {
            mBtnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goChatActivity();
                }
            });
        } else {
            mBtnJoin.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Empty by default; overriding classes receive the full extras bundle.
     */
    protected void initBundleData(Bundle bundle) {
    }

    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.release();
            mPresenter = null;
        }
    }

    @Override
    public void onGetGroupDetailError(Throwable e) {
        ToastUtils.display(this, ExceptionUtils.getDisplayMessage(this, e));
        finish();
    }

    @Override
    public void setDetailToView(Pair<Boolean, Map<String, Object>> detailMap) {
        Map<String, Object> detail = detailMap.second;
        // A null flag counts as not a member. Example: the map was first shown as non-member and
        // the presenter reports true, so the button is made visible and its click listener
        // attached. A change from true to false makes it visible, and then initComponentValue
        // hides it again.
        boolean isMyGroup = detailMap.first != null && detailMap.first;
        if (isMyGroup != mIsMyGroup) {
            mIsMyGroup = isMyGroup;
            mBtnJoin.setVisibility(View.VISIBLE);
            initComponentValue();
        }
        // The map must hold "gid" as a Long, because the unboxing cast needs exactly that type.
        long lGid = (Long) detail.get("gid");
        mTvName.setText((String) detail.get("gname"));
        mTvIntro.setText((String) detail.get("introduction"));
        // Any type is shown through toString, so an Integer 12 becomes "12"; a missing count shows
        // "0".
        Object memberNum = detail.get("member_num");
        if (memberNum == null) {
            mTvMemberCount.setText("0");
        } else {
            mTvMemberCount.setText(memberNum.toString());
        }
        // The avatar path and version come from the fields read out of the intent's detail map in
        // onCreate, not from this detail. A presenter-supplied map therefore renders with a null
        // path and version 0, unless a subclass set those fields.
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, lGid + "", mRivAvatar,
                true, CsManager.CS_FILE_SIZE.SIZE_240, null,
                GroupAvatarManager.buildAvatarRealPathMap(mAvatarPath, mAvatarVersion));
    }

    /**
     * Inline loading state that hides the content behind the progress bar until dismissPending.
     */
    @Override
    public void showPending() {
        mSvContent.setVisibility(View.GONE);
        mPbProcess.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissPending() {
        mSvContent.setVisibility(View.VISIBLE);
        mPbProcess.setVisibility(View.GONE);
    }

    public Context getContext() {
        return this;
    }

    protected void displayMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.display(this, msg);
        }
    }

    /**
     * A modal dialog separate from showPending. The current dialog is passed to ActivityUtil, and
     * the one it returns is kept so that clearPending can dismiss it.
     */
    public void pending() {
        mProgressDialog = ActivityUtil.showProgressDialog(this,
                mProgressDialog, "",
                getString(R.string.im_chat_requesting_now));
        mProgressDialog.show();
    }

    public void clearPending() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    protected void goChatActivity() {
        //进群聊天
        ActivityUtil.goChatActivity(this, mGid + "", "", "", true);
        // Finishing removes this screen, so Back from the chat does not return to it.
        finish();
    }
}
