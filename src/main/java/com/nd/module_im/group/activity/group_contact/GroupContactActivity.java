/*
 * Shows a group's contact screen: a header with the group avatar, name, tag label and group code,
 * above tabbed member pages. onCreate reads the group id from the launch extras and then builds
 * the views and a presenter, which is asked for the role list, group detail and group code.
 * Results come back through the IView callbacks, which fill the header, keep the code and attach
 * the pager once roles are known. Header buttons open the QR screen, the member search and the
 * invite-template dialog, and service-loaded plugins may add views to a title placeholder.
 */
package com.nd.module_im.group.activity.group_contact;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.torsavio.smartbaseutils.utils.ListUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.activity.GroupQrCodeShowActivity;
import com.nd.module_im.group.activity.group_contact.adapter.GroupContactPagerAdapter;
import com.nd.module_im.group.activity.group_contact.presenter.GroupContactPresenter;
import com.nd.module_im.group.activity.group_contact.presenter.IGroupContactPresenter;
import com.nd.module_im.group.helper.IGroupContactInject;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.sdp.android.common.search_widget.SearchManager;

import java.util.HashMap;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 群详情（群成员）TAB
 */

public class GroupContactActivity extends BaseIMCompatActivity implements View.OnClickListener, IGroupContactPresenter.IView {

    /**
     * Extra key shared by start(), which writes the id, and initData(), which reads it back.
     */
    private static final String KEY_GID = "gid";

    private TextView tvGroupTitle;
    private TextView tvGroupCode;
    private TextView tvGroupTag;
    private FrameLayout flGroupExTitlePlaceHolder;

    /**
     * Group id from the launch intent; it must be read before initComponent so the avatar,
     * presenter and plugins all receive it.
     */
    private long gid;
    /**
     * Roles from onGetRoleSuccess; until then this stays null and the member search gets an empty
     * role map.
     */
    private List<RoleInfo> mRoleInfoList;
    private Toolbar mToolbar;
    private TabLayout mTableLayout;
    private GroupContactPagerAdapter mGroupContactPagerAdapter;
    private ViewPager mViewPager;
    private IGroupContactPresenter iGroupContactPresenter;
    /**
     * Last group code received; until onGroupCodeSuccess runs it keeps its initial value, and that
     * is what the QR screen receives.
     */
    private String gCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_contact);

        // initData must run first because initComponent hands gid to the avatar loader and the
        // presenter.
        initData();
        initComponent();
    }

    private void initData() {
        Bundle args = getIntent().getExtras();
        gid = args.getLong(KEY_GID);
    }

    /**
     * 初始化
     */
    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.im_group_contact_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTableLayout = (TabLayout) findViewById(R.id.tabs);

        tvGroupTitle = (TextView) findViewById(R.id.group_title);
        tvGroupTag = (TextView) findViewById(R.id.group_tag);
        flGroupExTitlePlaceHolder = (FrameLayout) findViewById(R.id.group_ex_title_place_holder);
        tvGroupCode = (TextView) findViewById(R.id.group_code);
        findViewById(R.id.group_qr_code).setOnClickListener(this);
        findViewById(R.id.group_member_search).setOnClickListener(this);
        findViewById(R.id.group_code_copy).setOnClickListener(this);

        // The avatar is keyed by the group id as a string under the GROUP entity type.
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(gid), (ImageView) findViewById(R.id.group_avatar), false);

        // The three requests below are only started here; each answer arrives later through the
        // matching IView callback rather than as a return value.
        iGroupContactPresenter = new GroupContactPresenter(this, gid);
        iGroupContactPresenter.getRoleList(getApplication());
        iGroupContactPresenter.getGroupDetail(getApplication());
        iGroupContactPresenter.getGroupCode(getApplication());

        injectView();
    }

    private void injectView() {
        // Every IGroupContactInject implementation found through the service loader gets the same
        // title placeholder, the group id as a string and one shared, initially empty extra map;
        // with none found, the placeholder is left untouched.
        List<IGroupContactInject> iGroupContactInjectList = ServiceLoaderUtils.getFromServiceLoader(IGroupContactInject.class);
        if (!ListUtils.isEmpty(iGroupContactInjectList)) {
            HashMap<String, Object> extra = new HashMap<>();
            for (IGroupContactInject inject : iGroupContactInjectList) {
                inject.viewInject("title_extra", flGroupExTitlePlaceHolder, String.valueOf(gid), extra);
            }
        }
    }

    /**
     * Builds the launch intent carrying the group id; a non-Activity context such as the
     * application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is added for
     * startActivity to work.
     */
    public static final void start(Context context, long gid) {
        Intent intent = new Intent(context, GroupContactActivity.class);
        intent.putExtra(KEY_GID, gid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onGetRoleSuccess(List<RoleInfo> result) {
        // The roles are kept for the member search, and the pager and tabs are created only now
        // because the adapter is built from this role list.
        this.mRoleInfoList = result;
        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mGroupContactPagerAdapter = new GroupContactPagerAdapter(getSupportFragmentManager(), gid, result);

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mGroupContactPagerAdapter);
        // setupWithViewPager creates the tabs from the adapter, so notifyTabName can only find a
        // tab after this has run.
        mTableLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onGetRoleFail(Throwable e) {

    }

    @Override
    public void onGroupInfoSuccess(Group group) {
        tvGroupTitle.setText(group.getGroupName());
        // The raw tag value is mapped to a GroupTag and then to a localized label.
        tvGroupTag.setText(GroupUtil.getGroupLabel(this, GroupTag.getTag(group.getTag())));
    }

    @Override
    public void onGroupCodeSuccess(String gCode) {
        this.gCode = gCode;
        // The label is the localized prefix string with the code appended, e.g. the prefix
        // followed by "1234".
        tvGroupCode.setText(getString(R.string.im_group_contact_group_code) + gCode);
    }

    @Override
    public void onGroupCodeFail(Throwable e) {
        tvGroupCode.setText("");
        // INVISIBLE rather than GONE hides the copy button while keeping its space, so the header
        // layout does not shift.
        findViewById(R.id.group_code_copy).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onGCodeTemplateOpen(final String templateString) {
        // The positive button copies the template text to the clipboard as plain text, shows a
        // confirmation message and closes the dialog.
        new MaterialDialog.Builder(this)
                .title(R.string.im_group_contact_group_code_invite_dialog_title)
                .content(templateString)
                .positiveText(R.string.im_group_contact_group_code_invite_dialog_ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("xxue_class_code", templateString));
                        RemindUtils.instance.showMessage(dialog.getContext(), dialog.getContext().getString(R.string.im_group_contact_group_code_invite_copy_ok));
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // 返回函数
            {
                finish();
            }
        }
        // Returning true for every item marks all menu selections as handled, not only the home
        // button.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.group_qr_code) {
            // The name comes from the locally cached group, not from onGroupInfoSuccess, and the
            // code is whatever gCode holds at the moment of the click.
            Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
            GroupQrCodeShowActivity.gotoShowQR(this, new GroupAction(gid, group.getGroupName(), gCode));
        } else if (v.getId() == R.id.group_member_search) {
            Bundle args = new Bundle();
            args.putLong("gid", gid);
            args.putString("DATA_TYPE", "all");
            Bundle bundle = new Bundle();
            // The role map uses each role id as a string key and its name as the value, e.g. role
            // id 3 named Teacher becomes "3" mapped to "Teacher".
            if (mRoleInfoList != null) {
                for (RoleInfo roleInfo : mRoleInfoList) {
                    bundle.putString(String.valueOf(roleInfo.getId()), roleInfo.getName());
                }
            }
            args.putBundle("im_group_role_map", bundle);
            SearchManager.INSTANCE.startSearchActivity(getApplication(), "im_group_contact_members_portal", args);
        } else if (v.getId() == R.id.group_code_copy) {
            // This only requests the invite template; onGCodeTemplateOpen is the view callback
            // that shows such a template in a dialog.
            iGroupContactPresenter.getGCodeTemplate(getApplication(), String.valueOf(gid));
        }
    }

    /**
     * Sets the text of the tab at index; GroupMemberFragment passes 0 for its role-sorted page and
     * 1 otherwise, with its member total formatted into the pattern.
     */
    public void notifyTabName(int index, String pattern) {
        TabLayout.Tab tab = mTableLayout.getTabAt(index);
        tab.setText(pattern);
    }

    /**
     * Carries the id, name and code the QR screen displays, captured when the QR button was
     * pressed.
     */
    public static class GroupAction implements GroupQrCodeShowActivity.QrShowAction {
        private long mId;
        private String mName;
        private String mGroupCode;

        public GroupAction(long id, String name, String groupCode) {
            this.mId = id;
            this.mName = name;
            this.mGroupCode = groupCode;
        }

        @Override
        public long getId() {
            return this.mId;
        }

        @Override
        public String getName(Context context) {
            // The context is not used; the name fixed at construction is returned.
            return this.mName;
        }

        @Override
        public String getTitle(Context context) {
            return context.getResources().getString(R.string.im_chat_contact_qrcode);
        }

        @Override
        public String getUriContent() {
            // Appends the decimal group id to the fixed prefix, e.g. id 42 gives the prefix
            // followed by "42".
            return String.format("%s%s", "http://im.example/s/group/", this.mId);
        }

        @Override
        public String getGroupCode() {
            return mGroupCode;
        }
    }
}
