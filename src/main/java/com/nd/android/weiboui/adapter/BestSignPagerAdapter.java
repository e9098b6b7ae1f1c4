/*
 * Serves four tabs of best-sign lists, one fragment per period: week, month, quarter and year. All
 * four fragments are built in the constructor with the same type and scope, differing only in
 * their period value, and getItem returns those same instances rather than creating new ones.
 * getTabView builds the text view a tab strip can show for each page.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.baseSign.BaseSignListFragment;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.ArrayList;
import java.util.List;

public class BestSignPagerAdapter extends FragmentPagerAdapter {

    /** 周、月、季、年*/
    private List<Integer> data = new ArrayList<>();
    /** 记录TAB对应的Fragment*/
    private List<BaseSignListFragment> fragments = new ArrayList<>();

    private Context context;

    public BestSignPagerAdapter(FragmentManager fm, Context context, int type, String scopeType, String scopeId) {
        super(fm);
        // Codes 0 to 3 serve both as the page order and as the period passed to each fragment and
        // to getTitle.
        data.add(0);
        data.add(1);
        data.add(2);
        data.add(3);

        fragments.add(BaseSignListFragment.getInstance(type, 0, scopeType, scopeId));
        fragments.add(BaseSignListFragment.getInstance(type, 1, scopeType, scopeId));
        fragments.add(BaseSignListFragment.getInstance(type, 2, scopeType, scopeId));
        fragments.add(BaseSignListFragment.getInstance(type, 3, scopeType, scopeId));

        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(data.get(position));
    }

    private BaseSignListFragment getFragment(int position) {
        return fragments.get(position);
    }

    private String getTitle(int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.weibo_best_sign_week);
            case 1:
                return context.getString(R.string.weibo_best_sign_month);
            case 2:
                return context.getString(R.string.weibo_best_sign_quarter);
            case 3:
                return context.getString(R.string.weibo_best_sign_year);
        }
        // Any code outside 0 to 3 yields an empty title.
        return "";
    }

    public View getTabView(Context context, int position){
        TextView textView = new TextView(context);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(CommonSkinUtils.getColor(context, R.color.navigation_title_second_color));
        // The dimension is read in pixels and set with the pixel unit, so it is not scaled a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.weibo_hot_tab_text_size));
        textView.setText(getPageTitle(position));
        return textView;
    }
}
