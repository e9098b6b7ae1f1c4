package com.nd.sdp.spanner.core.view.enhance;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 实现{@link FragmentPagerAdapter} <br/>
 * 针对fragment在viewpager中的增减change进行了优化 <br/>
 * fragment增加或减少之后，可用{@link #notifyDataSetChanged()}进行数据刷新 <br/>
 */
public abstract class VaryFragmentPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager mFragmentManager;
    private final Context mContext;

    /**
     * Offset added to every item id. It grows on each refresh, so fragments made before the
     * refresh no longer match any current id.
     */
    private long vAdapter = 0;

    /**
     * One past the highest item id handed out so far.
     */
    private long mNextVersion = 0;

    protected long getVersion() {
        return vAdapter;
    }

    protected Context getContext() {
        return mContext;
    }

    protected FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public VaryFragmentPagerAdapter(Context context, @NonNull FragmentManager fm) {
        super(fm);
        mContext = context;
        mFragmentManager = fm;
    }

    public VaryFragmentPagerAdapter(Context context, @NonNull FragmentManager fm,
                                    int behavior) {
        super(fm, behavior);
        mContext = context;
        mFragmentManager = fm;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mNextVersion > vAdapter) {
            // Shifts past every id handed out so far, e.g. 3 pages with ids 0, 1, 2 become 3, 4, 5. With
            // position-based page ids, new ids never reuse old ones. If no id was handed out, the
            // version stays.
            vAdapter = mNextVersion;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public final long getItemId(int position) {
        // Final so the version offset is always applied. Subclasses choose ids through getPageId.
        long itemId = getPageId(position) + vAdapter;
        mNextVersion = Math.max(mNextVersion, itemId + 1);
        return itemId;
    }

    @Override
    public final int getItemPosition(@NonNull Object object) {
        if (object instanceof Fragment) {
            String fragTag = ((Fragment) object).getTag();
            if (!TextUtils.isEmpty(fragTag)) {
                int fragCnt = getCount();
                // 依据tag结尾的itemId，判断该fragment是否仍属于当前版本的页面
                for (int iFrag = 0; iFrag < fragCnt; iFrag++) {
                    // FragmentPagerAdapter tags the fragments it adds with a name that ends in the
                    // item id.
                    if (fragTag.endsWith("" + getItemId(iFrag))) {
                        return POSITION_UNCHANGED;
                    }
                }
            }
        }
        // Non-fragments, untagged fragments and fragments from an older version are reported
        // removed, so the pager recreates them.
        return POSITION_NONE;
    }

    /**
     * 有效getItemId函数
     * <br>
     * 参考：
     * {@link androidx.fragment.app.FragmentPagerAdapter#instantiateItem(ViewGroup, int)}
     * @param position 给定Position
     * @return Item identifier
     */
    public long getPageId(int position) {
        return position;
    }
}
