/*
 * Bottom sheet that walks the user through three chained choices, department, then duty, then
 * affair, each shown by its own child fragment in a pager. Every child reports back through this
 * class as its chooseListener. Each choice raises operationLevel, re-enables tabs up to that
 * level, moves the pager to the next page and hands the selection to that page's fragment. Only
 * the final affair choice leaves the dialog, forwarded to the external OnAffairsChoosedListener.
 * The tab strip and the pager are kept in step by onTabSelected, which both page changes and tab
 * clicks call.
 */
package com.nd.erp.projectpool.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.DeparmentEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDutyEntity;
import com.nd.erp.projectpool.widget.CustomViewPager;

import java.util.ArrayList;

public class TodoOrgSelectDialogFragment extends BottomSheetDialogFragment implements TodoBaseChooseFragment.OnChooseOperationListener{

    private CustomViewPager mCvpOrgs;
    private View rootView;
    private ArrayList<TodoBaseChooseFragment> mFragments;
    /**
     * Indexed by page position in getPageTitle, so it needs at least as many entries as
     * mFragments; both hold three.
     */
    private int[] tabStrings = {R.string.erp_project_pool_trans_choose_org, R.string.erp_project_pool_trans_choose_duty,
            R.string.erp_project_pool_trans_choose_affair};

    private LinearLayout mLlTabs;
    /**
     * Number of leading tabs that are enabled: 1 leaves only the department tab usable, 2 adds
     * duty, 3 adds affair.
     */
    private int operationLevel = 1;
    private OnAffairsChoosedListener choosedListener;

    public void setChoosedListener(OnAffairsChoosedListener choosedListener) {
        this.choosedListener = choosedListener;
    }

    public static TodoOrgSelectDialogFragment newInstance() {

        Bundle args = new Bundle();
        TodoOrgSelectDialogFragment fragment = new TodoOrgSelectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.erp_todo_project_pool_select_org_dialog, null);
        // The children must exist before onViewCreated runs initView, because the pager adapter
        // reads mFragments.
        initChildFragments();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    private void initChildFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(TodoChooseOrgFragment.newInstance());
        mFragments.add(TodoChooseDutyFragment.newInstance());
        mFragments.add(TodoChooseAffairFragment.newInstance());

        for (int j = 0; j < mFragments.size(); j++) {
            // Each child sends its choice back here, which is how one page drives the next.
            mFragments.get(j).setChooseListener(this);
        }
    }

    private void initView() {
        mLlTabs = (LinearLayout) rootView.findViewById(R.id.ll_tabs);
        mLlTabs.getChildAt(0).setSelected(true);
        mCvpOrgs = (CustomViewPager) rootView.findViewById(R.id.cvp_orgs);
        // A limit of 5 covers both neighbours of any of the three pages, so every child stays
        // created and keeps its loaded data while the user moves between tabs.
        mCvpOrgs.setOffscreenPageLimit(5);
        mCvpOrgs.setScanScroll(false);
        mCvpOrgs.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(tabStrings[position]);
            }
        });
        mCvpOrgs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onTabSelected(position);
            }
        });
        mCvpOrgs.setCurrentItem(0);

        mLlTabs.getChildAt(0).setSelected(true);
        for (int i = 0; i < mLlTabs.getChildCount(); i++) {
            final int finalIndex = i;
            // Disabled tabs (see toggleTabStates) do not deliver clicks, so the user can only jump
            // to steps already reached.
            mLlTabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabSelected(finalIndex);
                }
            });
        }

        // Applied once at start with operationLevel 1, so at first only the department tab is
        // enabled.
        toggleTabStates();
    }

    private void onTabSelected(int index) {
        // Reached both from tab clicks and from the pager's page change. It moves the pager and
        // then marks only the tab at index as selected.
        mCvpOrgs.setCurrentItem(index);
        for (int j = 0; j < mLlTabs.getChildCount(); j++) {
            View childAt = mLlTabs.getChildAt(j);
            if (j == index) {
                childAt.setSelected(true);
            } else {
                childAt.setSelected(false);
            }
        }
    }

    private void toggleTabStates() {
        for (int j = 0; j < mLlTabs.getChildCount(); j++) {
            View childAt = mLlTabs.getChildAt(j);
            // Example: with operationLevel 2, tabs 0 and 1 are enabled and tab 2 is disabled.
            if(j < operationLevel){
                childAt.setEnabled(true);
            }else{
                childAt.setEnabled(false);
            }
        }
    }

    @Override
    public void onOrgChoosed(DeparmentEntity.DeparmentBean selectedBean) {
        // Choosing a department again after a duty sets the level back from 3 to 2, which disables
        // the affair tab again.
        operationLevel = 2;
        toggleTabStates();
        mCvpOrgs.setCurrentItem(1);
        // Index 1 is the duty fragment, added second in initChildFragments.
        mFragments.get(1).setCurrentOrg(selectedBean);
    }

    @Override
    public void onDutyChoosed(DeparmentEntity.DeparmentBean mCurrentDeparmentBean, TransDutyEntity.ItemsBean bean) {
        operationLevel = 3;
        toggleTabStates();
        mCvpOrgs.setCurrentItem(2);
        // Index 2 is the affair fragment, which receives both the department and the duty.
        mFragments.get(2).setCurrentDuty(mCurrentDeparmentBean, bean);
    }

    @Override
    public void onAffairsChoosed(TransDepartmentBean item, int position) {
        // The position from the child is dropped, and with no listener set the choice is ignored.
        if (choosedListener != null) {
            choosedListener.onAffairsChoosed(item);
        }
    }

    public interface OnAffairsChoosedListener{
        void onAffairsChoosed(TransDepartmentBean bean);
    }
}
