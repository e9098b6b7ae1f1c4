/*
 * Feeds a grid of app entries to an AdapterView, one cell per AppInfoData with a title and an
 * icon. The title follows the client's accept-language. The icon comes either from a bundled
 * drawable found by name or from an image loader given the logo string. Cells are reused through a
 * ViewHolder stored as the view's tag.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.android.R;
import com.erp.android.entity.AppInfoData;
import com.erp.android.utils.CPResourceUtil;
import com.nd.brametra.library.util.ImageLoaderUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.List;

/**
 * 应用适配器
 */

public class AppGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<AppInfoData> mData;

    public AppGridAdapter(Context context, List<AppInfoData> list) {
        mContext = context;
        mData = list;
    }

    /**
     * Keeps the caller's list object itself rather than a copy. A null list gives an empty grid,
     * because getCount returns 0 for it.
     */
    public void setData(List<AppInfoData> list) {
        mData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The parent is passed with attachToRoot false so the cell's layout params fit the
            // grid while the grid attaches the view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.erp_tool_item_grid, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.textView);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.imageBtn = (ImageView) convertView.findViewById(R.id.imageBtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The extra button image is hidden on every bind, including on reused cells that could not
        // have shown it otherwise.
        viewHolder.imageBtn.setVisibility(View.GONE);
        AppInfoData app = mData.get(position);
        // Only the exact value "en" picks the English name; any other value, such as "en-US",
        // shows the default name.
        if (ClientResourceUtils.getAppMafAcceptLanguage().equals("en")) {
            viewHolder.title.setText(app.getAssemblyNameEn());
        } else {
            viewHolder.title.setText(app.getAssemblyName());
        }
        //是否为本地图片
        if (app.getLogo().startsWith("erp_tool_")) {
            // A logo with this prefix is treated as a drawable resource name and looked up through
            // CPResourceUtil.
            int res = CPResourceUtil.getDrawableId(mContext, app.getLogo());
            // 0 means no drawable by that name, and the image is cleared.
            if (res != 0) {
                viewHolder.imageView.setImageResource(res);
            } else {
                viewHolder.imageView.setImageDrawable(null);
            }
        } else {
            // Any other logo string is passed on to the image loader for display.
            ImageLoaderUtil.displayImage(true, app.getLogo(), viewHolder.imageView);
        }

        return convertView;
    }

    class ViewHolder {
        TextView title;
        ImageView imageView;
        ImageView imageBtn;
    }
}
