/*
 * Hosts three publish panels (sign-up, PK and vote) in one container and gates each behind an
 * authority flag from PublishAuthorityViewModel. Arguments supply the group id and an optional
 * VoteInfo. onCreateView inflates the layout once, wires the tab clicks and LiveData observers,
 * and requests authority. When the view model signals that loading has finished, finishObserve
 * opens the panel matching the VoteInfo's scope subtype, or falls back to sign-up. Membership or
 * role changes in the same group trigger a fresh authority request, and each show method either
 * swaps child fragments or shows the no-authority layout.
 */
package com.nd.sdp.android.ndvote.groupstatistics.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.nd.library.start2cmp.router.StartPage2MockCmpManager;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.VoteComConfig;
import com.nd.sdp.android.ndvote.groupstatistics.core.BasicFragment;
import com.nd.sdp.android.ndvote.groupstatistics.ui.viewmodel.PublishAuthorityViewModel;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.config.enums.ScopeTypeSub;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public class PublishStatisticsFragment extends BasicFragment {
    private ViewGroup                    mLayoutSignUp;
    private ViewGroup                    mLayoutPK;
    private ViewGroup                    mLayoutVote;
    private FrameLayout mLayoutFragment;
    private LinearLayout mLayoutNoAuthority;

    /**
     * Last child panel shown; finishObserve falls back to sign-up only while this is null, so a
     * later authority reload keeps the user's current tab.
     */
    private Fragment mCurrentFragment;
    /**
     * These three are looked up by tag in onCreateView, so instances the child manager already
     * holds are reused instead of being added a second time.
     */
    private PublishSignUpFragment mSignUpFragment;
    private PublishPKFragment mPKFragment;
    private PublishVoteFragment mVoteFragment;

    private ImageView                    mIvSignUpIcon;
    private TextView                     mTvSignUp1;
    private TextView                     mTvSignUp2;
    private ImageView                    mIvPKIcon;
    private TextView                     mTvPK1;
    private TextView                     mTvPK2;
    private ImageView                    mIvVoteIcon;
    private TextView                     mTvVote1;
    private TextView                     mTvVote2;

    /**
     * Parsed with Long.valueOf wherever it is compared or reloaded, so a non-numeric id would
     * throw NumberFormatException.
     */
    private String mGroupId;
    /**
     * Optional existing vote to open; every show method overwrites it with its argument, so a
     * plain tab click resets it to null.
     */
    private VoteInfo mVoteInfo;

    private PublishAuthorityViewModel mAuthorityViewMode;

    /**
     * vote_info is put only when non-null, so setArguments leaves mVoteInfo as it was; group_id
     * must be non-empty or setArguments throws.
     */
    public static PublishStatisticsFragment newInstance(String bizContextId, String groupId, VoteInfo voteInfo) {

        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        args.putString("group_id", groupId);
        if (voteInfo != null) {
            args.putSerializable("vote_info", voteInfo);
        }

        PublishStatisticsFragment fragment = new PublishStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the VoteInfo and re-requests authority; when finish fires again, finishObserve
     * opens the panel matching the new subtype. It needs onCreateView to have run, since
     * getAuthority dereferences mAuthorityViewMode.
     */
    public void reCreateStatistics(VoteInfo voteInfo) {
        mVoteInfo = voteInfo;
        getAuthority(Long.valueOf(mGroupId));
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // Fields are filled as soon as arguments are attached, before any view exists; null args
        // leaves them untouched, and a missing or empty group_id throws RuntimeException.
        if(args != null){
            Serializable serializableExtra = args.getSerializable("vote_info");
            if (serializableExtra != null) {
                mVoteInfo = (VoteInfo) serializableExtra;
            }
            String tempGroupId = args.getString("group_id");
            if (tempGroupId == null || tempGroupId.length() == 0) {
                throw new RuntimeException("Group id must be null.");
            }
            mGroupId = tempGroupId;
        }
    }

    /**
     * Both layouts must contain every id looked up in onCreateView, because the lookups do not
     * branch on mode.
     */
    public int getLayoutResource() {
        if (StartPage2MockCmpManager.INSTANCE.isHDMode(false)) {
            return R.layout.ndvote_group_fragment_hd_create_statistics;
        }
        return R.layout.ndvote_group_fragment_create_statistics;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so views, click listeners and LiveData
        // observers are wired only once. The LiveData observers use the fragment as lifecycle owner.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResource(), container, false);

            mIvSignUpIcon = mRootView.findViewById(R.id.iv_signup_icon);
            mTvSignUp1 = mRootView.findViewById(R.id.tv_signup_1);
            mTvSignUp2 = mRootView.findViewById(R.id.tv_signup_2);
            mLayoutSignUp = mRootView.findViewById(R.id.layout_signup);
            mLayoutSignUp.setOnClickListener(view -> showSignUpFragment());

            mIvPKIcon = mRootView.findViewById(R.id.iv_pk_icon);
            mTvPK1 = mRootView.findViewById(R.id.tv_pk_1);
            mTvPK2 = mRootView.findViewById(R.id.tv_pk_2);
            mLayoutPK = mRootView.findViewById(R.id.layout_pk);
            mLayoutPK.setOnClickListener(view -> showPKFragment());
            // Hides only the PK tab; finishObserve can still open the PK panel when the VoteInfo's
            // subtype is PK, since that path does not check this config.
            mLayoutPK.setVisibility(VoteComConfig.instance.isStatisticsVisible() ? View.VISIBLE: View.GONE);

            mIvVoteIcon = mRootView.findViewById(R.id.iv_vote_icon);
            mTvVote1 = mRootView.findViewById(R.id.tv_vote_1);
            mTvVote2 = mRootView.findViewById(R.id.tv_vote_2);
            mLayoutVote = mRootView.findViewById(R.id.layout_vote);
            mLayoutVote.setOnClickListener(view -> showVoteFragment());

            mLayoutFragment = mRootView.findViewById(R.id.create_fragment_container);
            mLayoutNoAuthority = mRootView.findViewById(R.id.layout_no_authority);

            // Uses the same tags as the add calls in the show methods, so fragments the child
            // manager restored are found here.
            FragmentManager childManager = getChildFragmentManager();
            mSignUpFragment = (PublishSignUpFragment) childManager.findFragmentByTag("signup");
            mPKFragment = (PublishPKFragment) childManager.findFragmentByTag("pk");
            mVoteFragment = (PublishVoteFragment) childManager.findFragmentByTag("vote");

            mAuthorityViewMode = getFragmentViewModel(PublishAuthorityViewModel.class);
            // Each observer ignores the emitted value and re-reads the LiveData through hasAuth,
            // so null and false are handled the same way.
            mAuthorityViewMode.mCreateSignupLD.observe(this, aBoolean -> signUpAuthObserve());
            mAuthorityViewMode.mCreatePKLD.observe(this, aBoolean -> pkAuthObserve());
            mAuthorityViewMode.mCreateVoteLD.observe(this, aBoolean -> voteAuthObserve());
            mAuthorityViewMode.mGetFinishLD.observe(this, aBoolean -> finishObserve());

            // First authority request; until the flags arrive, hasAuth reads them as false, so a
            // tab click shows the no-authority layout.
            getAuthority(Long.valueOf(mGroupId));
        }
        // The listener is added on every view creation, while onDestroyView
        // removes it on every view teardown.
        MyGroups.INSTANCE.addGroupMemberChangedObserver(mIGroupMemberChangedObserver);

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the add in onCreateView, so the observer is not left registered on MyGroups
        // while no view exists.
        if (mIGroupMemberChangedObserver != null) {
            MyGroups.INSTANCE.removeGroupMemberChangedObserver(mIGroupMemberChangedObserver);
        }
    }


    // Reloads the publish authority whenever membership or roles of a group change
    private IGroupMemberChangedObserver mIGroupMemberChangedObserver = new IGroupMemberChangedObserver() {
        // Initial member lists do not trigger a reload; only the change events below do.
        @Override
        public void onGroupMemberInit(long groupId, List<GroupMember> list) {

        }

        @Override
        public void onAddGroupMember(long groupId, List<GroupMember> list) {
            getAuthority(groupId);
        }

        @Override
        public void onRemoveGroupMember(long groupId, List<String> list) {
            getAuthority(groupId);
        }

        @Override
        public void onInviteGroupMemberAccept(long groupId, GroupMember groupMember) {
            getAuthority(groupId);
        }

        @Override
        public void onGroupMemberQuit(long groupId, String s) {
            getAuthority(groupId);
        }

        @Override
        public void onGroupMemberRoleChange(long groupId, List<String> list, RoleInfo roleInfo) {
            getAuthority(groupId);
        }

        @Override
        public void onGroupRoleHierarchyChange(long groupId, List<RoleInfo> list) {
            getAuthority(groupId);
        }
    };

    /**
     * Drops events for other groups by numeric comparison; for example, with mGroupId "42", an
     * event for group 7 returns before the view model is called.
     */
    private void getAuthority(long groupId) {
        if (groupId != Long.valueOf(mGroupId)) {
            return;
        }
        // The view model publishes the three permission flags and then the finish signal that
        // drives finishObserve.
        mAuthorityViewMode.getAuthority(getActivity(), mGroupId);
    }

    /**
     * Enables or disables the icon and both labels together; clicks still reach
     * showSignUpFragment, which checks authority again itself.
     */
    private void signUpAuthObserve() {
        boolean hasAuth = hasAuth(mAuthorityViewMode.mCreateSignupLD);
        mIvSignUpIcon.setEnabled(hasAuth);
        mTvSignUp1.setEnabled(hasAuth);
        mTvSignUp2.setEnabled(hasAuth);
    }

    private void pkAuthObserve() {
        boolean hasAuth = hasAuth(mAuthorityViewMode.mCreatePKLD);
        mIvPKIcon.setEnabled(hasAuth);
        mTvPK1.setEnabled(hasAuth);
        mTvPK2.setEnabled(hasAuth);
    }

    private void voteAuthObserve() {
        boolean hasAuth = hasAuth(mAuthorityViewMode.mCreateVoteLD);
        mIvVoteIcon.setEnabled(hasAuth);
        mTvVote1.setEnabled(hasAuth);
        mTvVote2.setEnabled(hasAuth);
    }

    /**
     * Exactly the tab whose subtype equals scopeType becomes selected, along with its labels; a
     * value that matches no subtype deselects all three.
     */
    private void selectedIcon(int scopeType) {
        boolean signupSelected = scopeType == ScopeTypeSub.GROUP_SIGN_UP.getType();
        boolean pkSelected = scopeType == ScopeTypeSub.GROUP_PK.getType();
        boolean voteSelected = scopeType == ScopeTypeSub.GROUP_VOTE.getType();

        mLayoutSignUp.setSelected(signupSelected);
        mTvSignUp1.setSelected(signupSelected);
        mTvSignUp2.setSelected(signupSelected);

        mLayoutPK.setSelected(pkSelected);
        mTvPK1.setSelected(pkSelected);
        mTvPK2.setSelected(pkSelected);

        mLayoutVote.setSelected(voteSelected);
        mTvVote1.setSelected(voteSelected);
        mTvVote2.setSelected(voteSelected);
    }

    /**
     * Runs each time an authority load finishes. A VoteInfo whose subtype is PK, for example, goes
     * to showPKFragment(info). With no VoteInfo or an unmatched subtype, sign-up opens only if no
     * panel has been shown yet.
     */
    private void finishObserve() {
        if (mVoteInfo != null) {
            if (mVoteInfo.getScopeTypeSub() == ScopeTypeSub.GROUP_SIGN_UP.getType()) {
                showSignUpFragment(mVoteInfo);
                return;
            }
            if (mVoteInfo.getScopeTypeSub() == ScopeTypeSub.GROUP_PK.getType()) {
                showPKFragment(mVoteInfo);
                return;
            }
            if (mVoteInfo.getScopeTypeSub() == ScopeTypeSub.GROUP_VOTE.getType()) {
                showVoteFragment(mVoteInfo);
                return;
            }
        }

        // After a reload triggered by a group change, mCurrentFragment is already set, so the
        // visible panel stays as it is.
        if (mCurrentFragment == null) {
            showSignUpFragment();
        }
    }

    /**
     * A value not yet loaded (null) counts as no authority, and the null check guards the unboxing
     * of the Boolean.
     */
    private boolean hasAuth(MutableLiveData<Boolean> data) {
        return data.getValue() != null && data.getValue();
    }

    private void showSignUpFragment() {
        showSignUpFragment(null);
    }

    /**
     * Order matters: store the info, mark the tab, then check authority. Without authority, only
     * the container is hidden, and child fragments already added stay attached.
     */
    private void showSignUpFragment(VoteInfo voteInfo) {
        mVoteInfo = voteInfo;

        selectedIcon(ScopeTypeSub.GROUP_SIGN_UP.getType());

        if (!hasAuth(mAuthorityViewMode.mCreateSignupLD)) {
            mLayoutNoAuthority.setVisibility(View.VISIBLE);
            mLayoutFragment.setVisibility(View.GONE);
            return;
        }

        mLayoutNoAuthority.setVisibility(View.GONE);
        mLayoutFragment.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A new fragment gets the VoteInfo only if its subtype is sign-up, otherwise a blank form.
        // An existing fragment is refilled through reCreateSignUp only when voteInfo is non-null,
        // so a plain tab click keeps its current content.
        if (mSignUpFragment == null) {
            if (voteInfo != null && voteInfo.getScopeTypeSub() == ScopeTypeSub.GROUP_SIGN_UP.getType()) {
                mSignUpFragment = PublishSignUpFragment.newInstance(mBizContextId, mGroupId, voteInfo);
            } else {
                mSignUpFragment = PublishSignUpFragment.newInstance(mBizContextId, mGroupId, null);
            }

            transaction.add(R.id.create_fragment_container, mSignUpFragment, "signup");
        } else {
            if (voteInfo != null) {
                mSignUpFragment.reCreateSignUp(voteInfo);
            }
        }

        // Showing the target and hiding its siblings in one transaction keeps only one panel
        // visible; commit applies the transaction asynchronously.
        transaction.show(mSignUpFragment);
        if (mPKFragment != null) {
            transaction.hide(mPKFragment);
        }
        if (mVoteFragment != null) {
            transaction.hide(mVoteFragment);
        }
        transaction.commit();

        // Records the shown panel so later finish signals do not force the view back to sign-up.
        mCurrentFragment = mSignUpFragment;
    }

    private void showPKFragment() {
        showPKFragment(null);
    }

    /**
     * Same flow as showSignUpFragment, but it checks mCreatePKLD, uses the "pk" tag and
     * reCreatePK, and hides the sign-up and vote panels.
     */
    private void showPKFragment(VoteInfo voteInfo) {
        mVoteInfo = voteInfo;

        selectedIcon(ScopeTypeSub.GROUP_PK.getType());

        if (!hasAuth(mAuthorityViewMode.mCreatePKLD)) {
            mLayoutNoAuthority.setVisibility(View.VISIBLE);
            mLayoutFragment.setVisibility(View.GONE);
            return;
        }

        mLayoutNoAuthority.setVisibility(View.GONE);
        mLayoutFragment.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mPKFragment == null) {
            // A stored vote is passed to a new PK fragment only when its subtype is PK, otherwise
            // the form starts empty.
            if (voteInfo != null && voteInfo.getScopeTypeSub() == ScopeTypeSub.GROUP_PK.getType()) {
                mPKFragment = PublishPKFragment.newInstance(mBizContextId, mGroupId, voteInfo);
            } else {
                mPKFragment = PublishPKFragment.newInstance(mBizContextId, mGroupId, null);
            }

            transaction.add(R.id.create_fragment_container, mPKFragment, "pk");
        } else {
            if (voteInfo != null) {
                mPKFragment.reCreatePK(voteInfo);
            }
        }

        transaction.show(mPKFragment);
        if (mSignUpFragment != null) {
            transaction.hide(mSignUpFragment);
        }
        if (mVoteFragment != null) {
            transaction.hide(mVoteFragment);
        }
        transaction.commit();

        mCurrentFragment = mPKFragment;
    }

    private void showVoteFragment() {
        showVoteFragment(null);
    }

    /**
     * Same flow for the vote panel, gated by mCreateVoteLD; it creates or refills the fragment
     * under the "vote" tag, then hides the PK and sign-up panels.
     */
    private void showVoteFragment(VoteInfo voteInfo) {
        mVoteInfo = voteInfo;

        selectedIcon(ScopeTypeSub.GROUP_VOTE.getType());

        if (!hasAuth(mAuthorityViewMode.mCreateVoteLD)) {
            mLayoutNoAuthority.setVisibility(View.VISIBLE);
            mLayoutFragment.setVisibility(View.GONE);
            return;
        }

        mLayoutNoAuthority.setVisibility(View.GONE);
        mLayoutFragment.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mVoteFragment == null) {
            // A new vote fragment receives the VoteInfo only when its subtype is GROUP_VOTE,
            // otherwise it starts blank.
            if (voteInfo != null && voteInfo.getScopeTypeSub() == ScopeTypeSub.GROUP_VOTE.getType()) {
                mVoteFragment = PublishVoteFragment.newInstance(mBizContextId, mGroupId, voteInfo);
            } else {
                mVoteFragment = PublishVoteFragment.newInstance(mBizContextId, mGroupId, null);
            }

            transaction.add(R.id.create_fragment_container, mVoteFragment, "vote");
        } else {
            if (voteInfo != null) {
                mVoteFragment.reCreateVote(voteInfo);
            }
        }

        transaction.show(mVoteFragment);
        if (mPKFragment != null) {
            transaction.hide(mPKFragment);
        }
        if (mSignUpFragment != null) {
            transaction.hide(mSignUpFragment);
        }
        transaction.commit();

        // Records the vote panel as current, which stops finishObserve from falling back to
        // sign-up afterwards.
        mCurrentFragment = mVoteFragment;
    }
}
