/*
 * Supplies the two task list pages for the main pager: underway at position 0 and completed at
 * position 1. Both are built once in the constructor and returned by index.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.elearning.studytasks.view.base.BaseFragment;

public class TaskTabPagerAdapter extends FragmentPagerAdapter {

    private Context mCtx;
    private List<BaseFragment> mFragments;

    public TaskTabPagerAdapter(Context ctx, FragmentManager fm) {
        super(fm);

        mCtx = ctx;
        mFragments = new ArrayList<>();
        // The insertion order sets the page index, which the tab titles and analytics elsewhere
        // read as 0 for underway and 1 for completed.
        mFragments.add(BaseTaskFragment.newInstance(ETaskType.UNDERWAY));
        mFragments.add(BaseTaskFragment.newInstance(ETaskType.COMPLETED));
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Fixed at 2, matching the two fragments in the list.
        return 2;
    }
}
