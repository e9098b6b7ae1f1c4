/*
 * Builds the tab pages of a task detail screen once, at construction: an intro page first, then
 * sub-task lists chosen by orderRequire. With 0 there are underway and completed lists, and with 1
 * there is a single list of all sub-tasks whose last argument is true. Any other value leaves only
 * the intro. getPageTitle maps positions to titles along the same scheme.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;

public class TaskDetailTabPagerAdapter extends FragmentPagerAdapter {

    private Context mCtx;
    private List<BaseFragment> mFragments;
    private int orderRequire;

    public TaskDetailTabPagerAdapter(Context context, FragmentManager fragmentManager, int orderRequire, String taskId) {
        super(fragmentManager);
        mCtx = context;
        this.orderRequire = orderRequire;
        mFragments = new ArrayList<>();
        mFragments.add(TaskIntroFragment.newInstance());
        if (orderRequire == 0) {
            mFragments.add(SubTaskListFragment.newInstance(ETaskType.UNDERWAY, taskId, false));
            mFragments.add(SubTaskListFragment.newInstance(ETaskType.COMPLETED, taskId, false));
        } else if (orderRequire == 1) {
            mFragments.add(SubTaskListFragment.newInstance(ETaskType.ALL, taskId, true));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle = "";
        // Titles follow the page order built in the constructor; position 1 depends on
        // orderRequire, and a position with no title gets an empty string.
        if (position == 0) {
            pageTitle = mCtx.getResources().getString(R.string.el_task_intro);
        } else if (position == 1) {
            if (orderRequire == 0) {
                pageTitle = mCtx.getResources().getString(R.string.el_task_detail_tab_underway);
            } else if (orderRequire == 1) {
                pageTitle = mCtx.getResources().getString(R.string.el_task_detail_title);
            }
        } else if (position == 2) {
            pageTitle = mCtx.getResources().getString(R.string.el_task_detail_tab_completed);
        }
        return pageTitle;
    }

}
