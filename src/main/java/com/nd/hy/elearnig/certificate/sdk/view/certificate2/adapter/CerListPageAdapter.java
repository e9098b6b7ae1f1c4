/*
 * Feeds a ViewPager with a list of CerDetailFragment pages and supports replacing the whole list.
 * notifyDataSetChange first removes the old fragments from the FragmentManager, then swaps in the
 * new list. getItemPosition then makes the pager drop every page, so the new fragments are shown.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.elearnig.certificate.sdk.view.certificate2.CerDetailFragment;

import java.util.List;

public class CerListPageAdapter extends FragmentPagerAdapter {

        private List<CerDetailFragment> mData;
        private FragmentManager mFm;

        public CerListPageAdapter(FragmentManager fm, List<CerDetailFragment> data) {
            super(fm);
            this.mData = data;
            this.mFm = fm;
        }


        @Override
        public Fragment getItem(int position) {
            return mData.get(position);
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        /**
         * 需要先移除已经存在的fragment
         * @param list
         */
        public void notifyDataSetChange(List<CerDetailFragment> list) {
            if(mData != null) {
                // All old fragments are removed in one transaction, and executePendingTransactions
                // runs it at once, so they are gone before the pager asks for new items.
                FragmentTransaction transaction = mFm.beginTransaction();
                for (Fragment f: mData) {
                    transaction.remove(f);
                }

                transaction.commitAllowingStateLoss();
                mFm.executePendingTransactions();
                // Empties the old list object itself, not only this adapter's reference to it.
                mData.clear();
            }

            this.mData = list;
            this.notifyDataSetChanged();
        }

        /**
         * 解决移除页面不刷新的问题
         * @param object
         * @return
         */
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager destroy and recreate every page on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }
    }
