package com.nd.android.socialshare.activity;

import static com.nd.android.socialshare.config.Const.EVENTBUS_EXIST;
import static com.nd.android.socialshare.config.Const.SOCIAL_SHARE_MENU_CANCEL_CLICK;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareBox;
import com.nd.android.socialshare.bean.SocialShareMenu;
import com.nd.android.socialshare.sdk.bean.SnsPlatform;
import com.nd.android.socialshare.sdk.bean.SocializeConfig;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel: the platforms that the share service has registered, then the components' menus; a click on a
 * platform runs its listener, a click on a menu goes to the activity (SocialShareClick).
 */
public class ShareFragment extends Fragment {
    static final String KEY_MENUS = "KEY_MENUS";
    static final String KEY_PANEL_POSITION = "KEY_PANEL_POSITION";

    /** The activity that hosts the panel shares the menu that was clicked. */
    public interface SocialShareClick {
        void onClick(SocialShareMenu menu);
    }

    protected GridView mSocialGrid;
    protected GridView mMoreGrid;
    protected List<SocialShareMenu> mMenus;
    protected int mPanelPosition;
    private List<SnsPlatform> mPlatforms = new ArrayList<>();

    public static ShareFragment getInstance(List<SocialShareMenu> menus, int panelPosition) {
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(arguments(menus, panelPosition));
        return fragment;
    }

    static Bundle arguments(List<SocialShareMenu> menus, int panelPosition) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_MENUS, new ArrayList<>(menus));
        args.putInt(KEY_PANEL_POSITION, panelPosition);
        return args;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_panel, container, false);
        mMenus = (List<SocialShareMenu>) requireArguments().getSerializable(KEY_MENUS);
        mPanelPosition = requireArguments().getInt(KEY_PANEL_POSITION);
        mSocialGrid = view.findViewById(R.id.share_social_grid);
        mMoreGrid = view.findViewById(R.id.share_more_grid);
        showPlatforms();
        List<SnsPlatform> menuItems = new ArrayList<>();
        for (SocialShareMenu menu : mMenus) {
            menuItems.add(SocialShareMenu.convert2SnsPlatform(getContext(), menu));
        }
        mMoreGrid.setAdapter(new ItemAdapter(menuItems));
        mMoreGrid.setVisibility(menuItems.isEmpty() ? View.GONE : View.VISIBLE);
        mMoreGrid.setOnItemClickListener((parent, item, position, id) -> {
            if (getActivity() instanceof SocialShareClick) {
                ((SocialShareClick) getActivity()).onClick(mMenus.get(position));
            }
        });
        view.findViewById(R.id.share_cancel).setOnClickListener(v -> {
            ToolsUtil.sendCustomEvent(v.getContext(), SOCIAL_SHARE_MENU_CANCEL_CLICK);
            EventBus.postEvent(EVENTBUS_EXIST, null);
        });
        ToolsUtil.setShareGridViewColumnsNum(this, 2);
        return view;
    }

    /** The platforms of the share service, each run by its click listener. */
    protected void showPlatforms() {
        mPlatforms = SocializeConfig.getSocializeConfig().getPlatforms();
        mSocialGrid.setAdapter(new ItemAdapter(mPlatforms));
        mSocialGrid.setVisibility(mPlatforms.isEmpty() ? View.GONE : View.VISIBLE);
        mSocialGrid.setOnItemClickListener((parent, item, position, id) -> {
            SnsPlatform platform = mPlatforms.get(position);
            if (platform.mClickListener != null) {
                platform.mClickListener.onClick(getActivity(), new SocializeEntity(), ShareBox.getInstance().getShareListener());
            }
        });
    }

    public void setLineGridViewColumnsNum(int columnsNum, int rowsNum) {
        ToolsUtil.setGridviewHighDependOnColumnsNum(mSocialGrid, columnsNum, mSocialGrid.getCount(), mPanelPosition);
        ToolsUtil.setGridviewHighDependOnColumnsNum(mMoreGrid, columnsNum, mMoreGrid.getCount(), mPanelPosition);
    }

    /** One icon and name a panel item. */
    static class ItemAdapter extends BaseAdapter {
        private final List<SnsPlatform> mItems;

        ItemAdapter(List<SnsPlatform> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.share_grid_item, parent, false);
            SnsPlatform item = mItems.get(position);
            ((ImageView) view.findViewById(R.id.share_item_icon)).setImageResource(item.mIcon);
            ((TextView) view.findViewById(R.id.share_item_name)).setText(item.mShowWord);
            return view;
        }
    }
}
