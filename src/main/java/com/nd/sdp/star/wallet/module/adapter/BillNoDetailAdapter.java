/*
 * Backs a list of bill detail rows, where each BIllNoDetailNoRowsItem supplies week and date text,
 * a picture URL, an amount with an income flag, a body and a channel. The constructor configures
 * the shared ImageLoader before any row is drawn, and setItems swaps the list and makes the list
 * view redraw. getView inflates a row once, keeps its child views in a ViewHolder stored as the
 * row's tag, and rebinds those views each time the row is reused.
 */
package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.entity.BIllNoDetailNoRowsItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class BillNoDetailAdapter extends BaseAdapter {
    private List<BIllNoDetailNoRowsItem> items = null;
    private Context context = null;

    public BillNoDetailAdapter(List<BIllNoDetailNoRowsItem> mitems, Context mcontext) {
        items = mitems;
        context = mcontext;
        // The global ImageLoader is configured with the library's default settings from this
        // context, so that getView can load images through it.
        ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * Replaces the list reference itself and notifies observers, so the list view calls getCount
     * and getView again for the new data.
     */
    public void setItems(List<BIllNoDetailNoRowsItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // items must be non-null here, whether it came from the constructor or from setItems.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow its item after setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            BIllNoDetailNoRowsItem promoData = items.get(position);
            ViewHolder viewHolder = null;
            // A null convertView means there is no recycled row. The row is inflated against
            // parent without attaching, and the holder is tagged so that later reuse skips the
            // findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.module_wallet_billno_detail_item, parent,
                        false);
                convertView.setTag(viewHolder);
                viewHolder.timeName = (TextView) convertView.findViewById(R.id.module_wallet_time_name);
                viewHolder.timeValue = (TextView) convertView.findViewById(R.id.module_wallet_time_value);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.module_wallet_item_img);
                viewHolder.moneyNum = (TextView) convertView.findViewById(R.id.module_wallet_item_moneynum);
                viewHolder.moneyText = (TextView) convertView.findViewById(R.id.module_wallet_item_moneytv);
                viewHolder.moneyType = (TextView) convertView.findViewById(R.id.module_wallet_item_moneytype);
                viewHolder.moneyUnit = (TextView) convertView.findViewById(R.id.module_wallet_item_moneyunit);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.timeName.setText(promoData.getWeek_str());
            viewHolder.timeValue.setText(promoData.getDate_str());
            // The icon size is 40dp converted to pixels for this screen, and it is passed to the
            // URL preprocessor along with the picture URL.
            int default_end = DisplayUtil.dip2px(context, 40);
            String icon = ImagePreProcessUtils.preProcessingImageUrl(promoData.getPic(), default_end);
            ImageLoaderUtils.getInstance(viewHolder.icon.getContext()).displayImage(icon, viewHolder.icon,
                    (ImageLoaderUtils.getCircleDisplayOptions()));
            // Income rows get a "+" and other rows a "-", followed by a trailing space. For
            // example, an amount of 12.5 with is_income false shows "-12.5 ".
            if (promoData.is_income()) {
                viewHolder.moneyNum.setText(String.valueOf("+" + promoData.getAmount() + " "));
            } else {
                viewHolder.moneyNum.setText(String.valueOf("-" + promoData.getAmount() + " "));
            }
            viewHolder.moneyText.setText(promoData.getBody());
            // moneyType is blanked on every bind, so a recycled row never keeps text from an
            // earlier item.
            viewHolder.moneyType.setText("");
            viewHolder.moneyUnit.setText(promoData.getChannel());
            // The selector background is applied on every bind, whether or not the row was
            // recycled.
            convertView.setBackgroundResource(R.drawable.module_wallet_billno_detail_item_selector);

        } catch (Exception e) {
            // A failure is only printed. The view returned is whatever convertView held at the
            // moment of the failure.
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * Cached child views of one inflated row, stored as that row's tag.
     */
    private class ViewHolder {
        private TextView timeName;
        private TextView timeValue;
        private ImageView icon;
        private TextView moneyNum;
        private TextView moneyText;
        private TextView moneyType;
        private TextView moneyUnit;
    }

}
