/*
 * Builds the tab set for an activity detail pager and serves it to the pager by position.
 * addFragment assembles two parallel lists, tab entities and fragments, starting with the detail
 * tab and then adding the apply-members, atlas and comment tabs when their flag allows and an RBAC
 * check on the conference id passes. The finished lists replace the stored ones and go to
 * updateData. Each tab's fragment is cached in a field, so rebuilding the tabs reuses the same
 * instance instead of creating a new one. findTabByName maps a tab key such as "atlas" to its
 * current index.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.ui.fragment.ActAtlasFragment;
import com.nd.sdp.social3.activitypro.ui.fragment.ActContentFragment;
import com.nd.sdp.social3.activitypro.ui.fragment.CommentFragment;
import com.nd.sdp.social3.activitypro.ui.fragment.SignUpMembersFragment;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.view.DynamicFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends DynamicFragmentPagerAdapter {

    /**
     * Parallel to mTitles: index i of both lists describes the same tab. Both start empty, so
     * getCount is 0 until addFragment runs.
     */
    private List<Fragment> mFragments = new ArrayList<>(4);

    private List<ActivityDetailViewModel.TabEntity> mTitles = new ArrayList<>(4);

    private ActContentFragment mContentFragment;

    private SignUpMembersFragment mMembersFragment;

    private ActAtlasFragment mAtlasFragment;

    private CommentFragment mCommentFragment;

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 根据tab标识(name)去寻找对应需要显示的tab的位置
     * @param title
     * @return 找不到返回-1
     */
    public int findTabByName(String title) {
        if (mTitles != null) {
            final int len = mTitles.size();
            for (int i = 0; i < len; i++) {
                // 借用name属性,作为tab的标识
                if (mTitles.get(i).name.equals(title)) {
                    return i;
                }
            }
        }
        // Also returned when a tab exists in general but was not added this time, e.g. "atlas"
        // when the atlas flag was false or its permission check failed.
        return -1;
    }

    public void addFragment(Context context, String cofId, boolean auth, boolean atlas) {
        // New lists are filled locally and assigned only at the end, so getItem and getCount keep
        // reading the previous tab set while this one is being built.
        List<Fragment> fragments = new ArrayList<>(4);
        List<ActivityDetailViewModel.TabEntity> titles = new ArrayList<>(4);
        // 会议详情页
        titles.add(new ActivityDetailViewModel.TabEntity(context.getResources().getString(R.string.act_detail_tab_title_detail),
                "detail"));
        // A cached fragment is reused even if a later call passes a different cofId; the instance
        // keeps the id it was first built with.
        fragments.add(mContentFragment == null ? (mContentFragment = ActContentFragment.newInstance(cofId)) : mContentFragment);
        if (auth) { // 申请成员列表
            showApplyTab(context, titles, fragments, cofId);
        }
        if (atlas) { // 会议图集
            showAtlasTab(context, titles, fragments, cofId);
        }
        // The comment tab has no flag, only its permission check. Example: auth=false, atlas=true,
        // all permissions granted gives detail, atlas, comment at positions 0, 1, 2.
        showCommentTab(context, titles, fragments, cofId);
        this.mFragments = fragments;
        this.mTitles = titles;
        updateData(fragments);
    }

    /**
     * 查看申请用户入口
     * @param titles
     * @param fragments
     * @param cofId
     */
    private void showApplyTab(Context context, List<ActivityDetailViewModel.TabEntity> titles, List<Fragment> fragments, String cofId) {
        // Without this permission the tab is skipped even when auth is true, so positions of the
        // later tabs shift down by one.
        if (!RBACHelper.hasRbac(cofId, "com.nd.social.activitypro.showApplyUsersTab")) {
            return;
        }
        titles.add(new ActivityDetailViewModel.TabEntity(context.getResources().getString(R.string.act_detail_tab_title_member_apply),
                "member_apply"));
        fragments.add(mMembersFragment == null ? (mMembersFragment = SignUpMembersFragment.newInstance(cofId)) : mMembersFragment);
    }

    /**
     * 会议图集入口
     * @param context
     * @param titles
     * @param fragments
     * @param cofId
     */
    private void showAtlasTab(Context context, List<ActivityDetailViewModel.TabEntity> titles, List<Fragment> fragments, String cofId) {
        if (!RBACHelper.hasRbac(cofId, "com.nd.social.activitypro.showAtlasTab")) {
            return;
        }
        titles.add(new ActivityDetailViewModel.TabEntity(context.getResources().getString(R.string.act_detail_tab_title_member_atlas),
                "atlas"));
        fragments.add(mAtlasFragment == null ? (mAtlasFragment = ActAtlasFragment.newInstance(cofId)) : mAtlasFragment);
    }

    /**
     * 讨论区入口
     * @param context
     * @param titles
     * @param fragments
     * @param cofId
     */
    private void showCommentTab(Context context, List<ActivityDetailViewModel.TabEntity> titles, List<Fragment> fragments, String cofId) {
        if (!RBACHelper.hasRbac(cofId, "com.nd.social.activitypro.showCommentsTab")) {
            return;
        }
        titles.add(new ActivityDetailViewModel.TabEntity(context.getResources().getString(R.string.act_detail_tab_title_member_comment),
                "comment"));
        fragments.add(mCommentFragment == null ? (mCommentFragment = CommentFragment.newInstance(cofId)) : mCommentFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments != null ? mFragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Relies on mTitles being index-aligned with mFragments, which addFragment guarantees by
        // adding to both lists in the same step.
        return mTitles.get(position).title;
    }


    @Override
    public int getItemPosition(Object object) {
        // pages are recreated on notifyDataSetChanged()
        return POSITION_NONE;
    }
}
