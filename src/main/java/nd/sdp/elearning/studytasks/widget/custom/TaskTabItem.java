package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import nd.sdp.elearning.studytasks.R;

/** The title of a tab of the task list (underway, completed, with their counts); the selected one is bold. */
public class TaskTabItem {
    private final View mTabView;
    private final TextView mTitle;

    public TaskTabItem(Context context) {
        mTabView = LayoutInflater.from(context).inflate(R.layout.el_task_tab_item, null);
        mTitle = (TextView) mTabView.findViewById(R.id.el_task_tv_tab_title);
    }

    public View getTabView() {
        return mTabView;
    }

    public void setTabTitle(String title) {
        mTitle.setText(title);
    }

    public void setTextSelect(boolean selected) {
        mTitle.setSelected(selected);
        mTitle.getPaint().setFakeBoldText(selected);
        mTitle.invalidate();
    }
}
