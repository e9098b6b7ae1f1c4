/*
 * Shows one group's invitation: the activity is launched with a group id and an optional group
 * number, reads the member's role from the locally cached group, and leaves loading to a presenter
 * that reports back through the View callbacks. A load ends in one of three states: the invitation
 * content, an empty view inflated on demand, or an error or offline toast over the empty view. The
 * toolbar edit item is visible only when the role allows editing and is enabled once a load result
 * arrives. The share item is visible only while an invitation is displayed. An edit comes back
 * through onActivityResult, which shows the returned invitation or reloads; other request codes
 * are forwarded as share result events.
 */
package com.nd.module_im.group.invitation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ShareComponentUtil;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.widget.ChatGroupInvitationCommonView;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.group_invitation.R;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public class GroupInvitationDetailActivity extends BaseIMCompatActivity implements IGroupInvitationPresenter.View {
    private static final String PARAM_GROUP_ID = "group_id";
    private static final String PARAM_GROUP_NUM = "group_num";
    private static final String PARAM_MEMBER_ROLE = "member_role";
    /**
     * Request code for the edit screen; onActivityResult treats every other request code as a
     * share callback.
     */
    private static final int REQUEST_CODE_MODIFYED = 4626;
    private long mGroupId;
    /**
     * Group number; when it is not passed it stays 0, which makes initData load group detail
     * first, and getGroupNumSuccess fills it in later.
     */
    private long mGroupNum;
    /**
     * The current user's role in this group, read at creation and replaced by role change events;
     * while it is null the edit item stays hidden.
     */
    private RoleInfo mRole = null;
    private RelativeLayout rlEmpty = null;
    private ViewStub mVStubEmpty = null;
    private TextView mTvMainHint = null;
    private TextView mTvSubHint = null;
    /**
     * Set only by showInvitation, so it stays null until an invitation has been displayed.
     */
    private Invitation mInvitation = null;
    /**
     * Becomes true at the first onPause; until then onActivityResult ignores every result.
     */
    private boolean mAllowResult = false;
    private IGroupInvitationPresenter mPresenter = null;

    private MaterialProgressBar pb_loading;
    private ScrollView sv_content;
    private ChatGroupInvitationCommonView mInvitationCommonView;
    private TextView tv_valid_time;
    private TextView tv_join_condition;
    private MenuItem chat_menu_edit, chat_menu_share;

    /**
     * Launches without a group number, so initData loads group detail before the invitation.
     */
    public static void start(Context context, long gId) {
        start(context, gId, 0);
    }

    /**
     * Launches only when the group is in the local group cache, because onCreate reads the role
     * from that cached group; otherwise it shows a not-found toast and starts nothing.
     */
    public static void start(Context context, long gId, long gNum) {
        Group localGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(gId);
        if (localGroup != null) {
            Intent intent = new Intent(context, GroupInvitationDetailActivity.class);
            intent.putExtra(PARAM_GROUP_ID, gId);
            intent.putExtra(PARAM_GROUP_NUM, gNum);
            context.startActivity(intent);
        } else {
            ToastUtils.display(context, R.string.im_chat_not_found_group_detail);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch takes the ids from the intent extras; after recreation they come from the
        // state written in onSaveInstanceState, which also keeps a group number learned at
        // runtime.
        if(savedInstanceState == null){
            Intent intent = getIntent();
            mGroupId = intent.getLongExtra(PARAM_GROUP_ID, 0);
            mGroupNum = intent.getLongExtra(PARAM_GROUP_NUM, 0);
        }else{
            mGroupId = savedInstanceState.getLong(PARAM_GROUP_ID, 0);
            mGroupNum = savedInstanceState.getLong(PARAM_GROUP_NUM, 0);
        }
        // The role must be read before initView, which uses it to decide whether the edit item is
        // visible.
        getRole();
        setContentView(R.layout.im_chat_activity_group_invitation_detail);
        initView();
        initData();
    }

    private void getRole() {
        // Reads the role straight from the cached group, relying on start having found that group
        // locally.
        mRole = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId).getMyRoleInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initData.
        mPresenter.destroy();
    }

    /**
     * Handles the three toolbar actions (edit, share and home) and returns true for each of them.
     */
    private Toolbar.OnMenuItemClickListener mMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.chat_menu_edit) {
                // Permission is checked again at click time because mRole can change through
                // onGroupMemberRoleChange.
                if (null != mRole && mRole.isAllowEditInvitation()) {
                    GroupInvitationEditActivity.startForResult(GroupInvitationDetailActivity.this, REQUEST_CODE_MODIFYED, mGroupId, mGroupNum, mRole, mInvitation);
                }
                return true;
            } else if (item.getItemId() == R.id.chat_menu_share) {
                // Sharing is refused while offline, and also for an invitation with a positive day
                // count whose end time is before the current server time; a day count of 0 or less
                // means permanent, as in initContentView.
                if (!NetWorkUtils.isNetworkAvaiable(GroupInvitationDetailActivity.this.getContext())) {
                    ToastUtils.display(GroupInvitationDetailActivity.this.getContext(), R.string.im_chat_network_invalid);
                    return true;
                } else if (null != mInvitation && mInvitation.getDays() > 0 && mInvitation.getEndTime() < TimeUtils.getCurServerTime()) {
                    ToastUtils.display(GroupInvitationDetailActivity.this.getContext(), R.string.im_chat_group_invitation_failure);
                    return true;
                }
                String dentry = "";
                // 取分享的图片
                List<InvitationImageTile> imageTiles = mInvitationCommonView.getImages();
                // The first tile with a non-empty dentry id becomes the share image; for example,
                // with three tiles where the first is null, the second has no id and the third has
                // one, the third tile's id is shared.
                if (null != imageTiles && !imageTiles.isEmpty()) {
                    for (InvitationImageTile imageTile : imageTiles) {
                        if (null != imageTile && !TextUtils.isEmpty(imageTile.getDentryID())) {
                            dentry = imageTile.getDentryID();
                            break;
                        }
                    }
                }
                // When no tile supplies an image, the invitation's default image is used.
                if (TextUtils.isEmpty(dentry)) {
                    dentry = mInvitation.getDefaultImg();
                }

                // The share text is the notice currently rendered by the common invitation view.
                String shareContent = mInvitationCommonView.getNotice().toString();
                Map<String, Object> shareExtend = new HashMap<>();
                // 标识是否是多选人的
                shareExtend.put("multiSelect", true);

                // When the share component is available it opens directly; otherwise the same
                // title, content, link, image and extras go out as an app factory event for
                // another component to handle.
                if (IMComConfig.isShareAvailable()) {
                    ShareComponentUtil.openShare(GroupInvitationDetailActivity.this, new ShareComponentUtil
                            .ShareParamBuilder(getString(R.string.im_chat_group_invitation))
                            .appendShareContent(shareContent)
                            .appendShareImgDentryId(dentry)
                            .appendShareJumpWebUrl(getHelpH5PageConfirmProductAndLangUrl())
                            .appendShareExtend(shareExtend)
                            .build());

                } else {
                    MapScriptable scriptable = new MapScriptable();

                    scriptable.put("shareTitle", GroupInvitationDetailActivity.this.getString(R.string.im_chat_group_invitation));
                    scriptable.put("shareContent", shareContent);
                    scriptable.put("shareJumpWebURL", getHelpH5PageConfirmProductAndLangUrl());
                    scriptable.put("shareImgDentryId", dentry);
                    scriptable.put("shareExtend", shareExtend);
                    AppFactory.instance().triggerEvent(GroupInvitationDetailActivity.this, "im_event_share_to_friend", scriptable);
                }
                return true;
            } else if (item.getItemId() == android.R.id.home) {
                GroupInvitationDetailActivity.this.onBackPressed();
                return true;
            }
            // Unhandled items return false so that the default menu handling can run.
            return false;
        }
    };

    /**
     * Both menu items start inert: edit is disabled until a load result arrives, and share stays
     * hidden until an invitation is shown. Edit visibility follows the role read in getRole, and
     * the toolbar null check means the menu fields stay null when the layout has no toolbar.
     */
    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(null != toolbar){
            toolbar.setTitle(R.string.im_chat_group_invitation);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    GroupInvitationDetailActivity.this.onBackPressed();
                }
            });
            toolbar.inflateMenu(R.menu.im_chat_group_invitation);
            toolbar.setOnMenuItemClickListener(mMenuItemClickListener);
            Menu menu = toolbar.getMenu();
            chat_menu_edit = menu.findItem(R.id.chat_menu_edit);
            chat_menu_edit.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_publish));
            chat_menu_edit.setEnabled(false);
            chat_menu_share = menu.findItem(R.id.chat_menu_share);
            chat_menu_share.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_share));
            chat_menu_share.setVisible(false);
            if (null != mRole && mRole.isAllowEditInvitation()) {
                chat_menu_edit.setVisible(true);
            } else {
                chat_menu_edit.setVisible(false);
            }
        }
        pb_loading = findViewById(R.id.pb_loading);
        sv_content = findViewById(R.id.sv_content);
        // The empty state lives in a ViewStub and is inflated only when it is first needed, by
        // initEmptyView.
        mVStubEmpty = findViewById(R.id.vs_empty);

        // sv_content 中的视图
        tv_valid_time = findViewById(R.id.tv_valid_time);
        tv_join_condition = findViewById(R.id.tv_join_condition);
        mInvitationCommonView = findViewById(R.id.invitation_common_view);
    }

    /**
     * The presenter is created only once. A group number of 0 or less loads group detail first; a
     * known number loads the invitation directly.
     */
    private void initData() {
        if (mPresenter == null) {
            mPresenter = new GroupInvitationDetailPresenterImpl(this, mGroupId);
            mPresenter.init();
        }
        if (mGroupNum <= 0) {
            mPresenter.loadGroupDetail();
        }else {
            mPresenter.loadInvitation();
        }
    }

    private String getHelpH5PageConfirmProductAndLangUrl(){
        return GroupInvitationUtils.getHelpH5PageConfirmProductAndLangUrl(mInvitation, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the activity has been paused at least once, which happens when another screen
        // is started on top of it for a result.
        mAllowResult = true;
    }

    @Override
    public void showLoading() {
        // Presenter callbacks can arrive after finish, so each display method returns early while
        // the activity is finishing.
        if(isFinishing()) return;
        pb_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoData() {
        if(isFinishing()) return;
        pb_loading.setVisibility(View.GONE);
        // 显示空
        initEmptyView();
        setupEmptyViewData();
        sv_content.setVisibility(View.GONE);
        chat_menu_share.setVisible(false);
        if(chat_menu_edit.isVisible()){
            chat_menu_edit.setEnabled(true);
        }
    }

    @Override
    public void showLoadDataError(Throwable throwable) {
        if(isFinishing()) return;
        LogProxy.e("GroupInvitationDetailActivity","error 308" + throwable.getMessage());
        if(chat_menu_share != null) chat_menu_share.setVisible(false);
        // 隐藏转圈圈图报
        pb_loading.setVisibility(View.GONE);
        // 显示空
        initEmptyView();
        setupEmptyViewData();
        ToastUtils.display(this, ExceptionUtils.getDisplayMessage(this, throwable));

        if(chat_menu_edit != null && chat_menu_edit.isVisible()){
            chat_menu_edit.setEnabled(true);
        }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated layout is kept in rlEmpty and later
     * calls reuse it along with its two hint views.
     */
    private void initEmptyView() {
        if (rlEmpty == null) {
            rlEmpty = (RelativeLayout) mVStubEmpty.inflate();
            rlEmpty.setVisibility(View.VISIBLE);
            mTvMainHint = rlEmpty.findViewById(R.id.tv_main_hint);
            mTvSubHint = rlEmpty.findViewById(R.id.tv_sub_hint);
        }
    }

    /**
     * Members who may edit see the empty title plus the sub hint; everyone else sees only the
     * plain empty text.
     */
    private void setupEmptyViewData() {
        if (null != mRole && mRole.isAllowEditInvitation()) {
            mTvMainHint.setText(getString(R.string.im_chat_group_invitation_empty_title));
            mTvSubHint.setVisibility(View.VISIBLE);
        } else {
            mTvMainHint.setText(getString(R.string.im_chat_group_invitation_empty));
            mTvSubHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoNetWork() {
        if(isFinishing()) return;
        ToastUtils.display(this, R.string.im_chat_network_unavailable);
        initEmptyView();
        setupEmptyViewData();
        if(chat_menu_edit != null && chat_menu_edit.isVisible()){
            chat_menu_edit.setEnabled(true);
        }
        if(chat_menu_share != null) chat_menu_share.setVisible(false);
    }

    @Override
    public void onRemoveGroup(long groupId) {
        if (groupId != mGroupId) {
            return;
        }
        ToastUtils.display(getApplicationContext(), R.string.im_chat_group_has_been_deleted);
        finish();
    }

    @Override
    public void onGroupMemberRoleChange(long groupId, List<String> memberList, RoleInfo roleInfo) {
        if (mGroupId != groupId) {
            return;
        }
        String uri = IMGlobalVariable.getCurrentUri();
        for (String member : memberList) {
            if (member.equals(uri)) {
                mRole = roleInfo;
                if(null != mRole && mRole.isAllowEditInvitation()){
                    chat_menu_edit.setEnabled(true);
                    chat_menu_edit.setVisible(true);
                }else{
                    chat_menu_edit.setVisible(false);
                }
            }
        }
    }

    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> modifiedProps) {
        if(group == null || modifiedProps == null){
            return;
        }
        // 必须同一个组
        if(group.getGid() != mGroupId){
            return;
        }
        // 群信息变更后同步更新固定文本
        mInvitationCommonView.updateFixNotice(mGroupId, mGroupNum);
    }

    @Override
    public void showInvitation(Invitation invitation) {
        if(isFinishing()) return;
        pb_loading.setVisibility(View.GONE);
        if(invitation == null){
            return;
        }
        if(rlEmpty != null) rlEmpty.setVisibility(View.GONE);
        if(chat_menu_edit != null && chat_menu_edit.isVisible()){
            chat_menu_edit.setEnabled(true);
        }
        chat_menu_share.setVisible(true);
        // Stored before setData and initContentView, because initContentView reads mInvitation and
        // the share handler uses it.
        this.mInvitation = invitation;
        sv_content.setVisibility(View.VISIBLE);
        mInvitationCommonView.setData(mInvitation, null, mGroupId, mGroupNum, false);
        initContentView();
    }

    @Override
    public void getGroupNumSuccess(long num) {
        mGroupNum = num;
    }

    private void initContentView() {
        // A day count of 0 or less shows the permanent text; otherwise the format string takes the
        // formatted end time and the day count, so 7 days shows the end time together with 7.
        if (mInvitation.getDays() <= 0) {
            tv_valid_time.setText(R.string.im_chat_group_invitation_permanent); // 群邀请永久有效时显示
        } else {
            String start = TimeUtils.getTimeString(mInvitation.getEndTime());
            String time = String.format(getString(R.string.im_chat_group_invitation_valid_time), start, mInvitation.getDays());
            tv_valid_time.setText(time);
        }
        // Only ALLOW_ALL_INVITEE reads as unlimited; every other policy shows the with-conditions
        // text.
        if (mInvitation.getPolicy() == GroupInvitationPolicy.ALLOW_ALL_INVITEE) {
            tv_join_condition.setText(R.string.im_chat_group_invitation_unlimited); // 不限
        } else {
            tv_join_condition.setText(R.string.im_chat_group_invitation_with_condition); // 设置条件
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves both ids so that onCreate can restore them when the activity is recreated.
        outState.putLong(PARAM_GROUP_ID, mGroupId);
        outState.putLong(PARAM_GROUP_NUM, mGroupNum);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before the first pause are dropped.
        if (!mAllowResult) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_MODIFYED:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The edit screen returns the saved invitation under "invitation"; when it is
                // absent, group detail is reloaded instead.
                Invitation invitation = (Invitation)data.getSerializableExtra("invitation");
                if (null == invitation) {
                    // 未返回邀请函时重新加载
                    mPresenter.loadGroupDetail();
                } else {
                    showInvitation(invitation);
                }
                break;
            default:
                // 分享结果回调
                MapScriptable scriptable = new MapScriptable();
                scriptable.put("share_request_code", requestCode);
                scriptable.put("share_result_code", resultCode);
                scriptable.put("share_data", data);
                // The request code, result code and data are passed on unchanged as an app factory
                // event.
                AppFactory.instance().triggerEvent(this, "event_authorize_callback", scriptable);
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
