/*
 * A share menu that shows a grid of SharePlatform entries, each with an icon and a localized name,
 * plus a cancel button. Callers set the list with setPlatformList and then call initDialog, which
 * inflates the layout, attaches the adapter and hooks up the caller's item click listener. The
 * adapter reads platformList directly, so the list must be set before the grid asks for its items.
 * Tapping cancel or the rldialog layout dismisses the dialog.
 */
package com.nd.hy.android.share.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.model.SharePlatform;
import com.nd.hy.android.share.util.DimensUtils;

import java.util.List;

public class ShareDialog extends Dialog {

    private View conentView;
    private Context context;
    public GridView gridView;
    public MenuAdapter adapter;
    private Button btn_cancle;
    private RelativeLayout rldialog;

    private List<SharePlatform> platformList;

    /**
     * Caches one grid cell's label and icon so that recycled cells skip the findViewById lookups.
     */
    class ViewHoler {
        private TextView textView;
        private ImageView imageView;

        public ViewHoler(View view) {
            textView = (TextView) view.findViewById(R.id.textView);
            imageView = (ImageView) view.findViewById(R.id.image);
        }
    }

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Stored by reference; MenuAdapter counts and binds straight from this list.
     */
    public void setPlatformList(List<SharePlatform> platformList) {
        this.platformList = platformList;
    }

    /**
     * Builds the whole content view, so it must run before show; the caller's listener receives
     * grid positions, which index platformList.
     */
    public void initDialog(AdapterView.OnItemClickListener onItemClickListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.ele_share_dialog_platform, null);
        gridView = (GridView) conentView.findViewById(R.id.menu_list);
        btn_cancle = (Button) conentView.findViewById(R.id.btn_share_cancle);
        rldialog = (RelativeLayout) conentView.findViewById(R.id.rldialog);
        this.setContentView(conentView);
        adapter = new MenuAdapter();
        gridView.setAdapter(adapter);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        gridView.setOnItemClickListener(onItemClickListener);

        rldialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    class MenuAdapter extends BaseAdapter {
        private int imageWidth;

        public MenuAdapter() {
            // Icon edge for five columns: window width minus 20dp, minus five 20dp gaps, divided
            // by 5. For example, if dip2px(context, 20) gives 60 on a 1080px window, the edge is
            // (1080 - 60 - 300) / 5 = 144px.
            imageWidth = (DimensUtils.getWindowWidth(context) - DimensUtils.dip2px(context, 20) - DimensUtils.dip2px(context, 20) * 5 ) / 5;
        }

        public int getCount() {
            return platformList.size();
        }

        public Object getItem(int position) {
            return platformList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled cell and its ViewHoler when one is given; otherwise it inflates a new
         * cell and tags the holder onto it.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler viewHoler;
            SharePlatform platform = platformList.get(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ele_share_item_platform, null);
                viewHoler = new ViewHoler(convertView);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) convertView.getTag();
            }

            viewHoler.imageView.setImageResource(platform.getResId());

            // The cast requires the icon's parent in the item layout to be a LinearLayout; the
            // icon is then made square at imageWidth.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHoler.imageView.getLayoutParams();
            params.width = imageWidth;
            params.height = imageWidth;

            viewHoler.imageView.setLayoutParams(params);

            viewHoler.textView.setText(getPlatformName(platform));

            return convertView;
        }
    }

    /**
     * 获得平台名称
     * @param platform 平台
     * @return 平台名称
     */
    public String getPlatformName(SharePlatform platform) {
        // Maps each platform to its string resource; any platform not listed here gets an empty
        // label.
        switch (platform) {
            case IM:
                return AppContextUtil.getString(R.string.ele_share_tofriends);
            case WEIBO:
                return AppContextUtil.getString(R.string.ele_share_tocircle);
            case QRCODE:
                return AppContextUtil.getString(R.string.ele_share_tocode);
            case MORE:
                return AppContextUtil.getString(R.string.ele_share_more);
            default:
                return "";
        }
    }

}
