/*
 * Backs a list of personal donation records, where each PersonalDonateRowsItem gives week and date
 * text, a picture URL, an amount, a body and a unit. The constructor configures the shared
 * ImageLoader from the context, and setItems swaps the list and notifies the list view. getView
 * inflates or reuses a row whose child views are cached in a ViewHolder tag, and it calls clearRow
 * when binding a reused row fails.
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
import com.nd.sdp.star.wallet.module.entity.PersonalDonateRowsItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class PersonalDonateAdapter extends BaseAdapter {
    private List<PersonalDonateRowsItem> items = null;
    private Context context = null;

    public PersonalDonateAdapter(List<PersonalDonateRowsItem> mitems, Context mcontext) {
        items = mitems;
        context = mcontext;
        ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * Replaces the list reference and notifies observers, so the list view rebinds every visible
     * row.
     */
    public void setItems(List<PersonalDonateRowsItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any binding failure is printed and the row is returned cleared, or as a blank view.
        try {
            PersonalDonateRowsItem promoData = items.get(position);
            ViewHolder viewHolder = null;
            // A recycled view is reused only if its tag is this adapter's ViewHolder. Any other
            // view, such as an untagged blank View from an earlier failed bind, is replaced by a
            // fresh inflation.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout
                        .module_wallet_love_detail_item, parent, false);
                convertView.setTag(viewHolder);
                viewHolder.timeName = (TextView) convertView.findViewById(R.id
                        .module_wallet_time_name);
                viewHolder.timeValue = (TextView) convertView.findViewById(R.id
                        .module_wallet_time_value);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id
                        .module_wallet_item_img);
                viewHolder.moneyNum = (TextView) convertView.findViewById(R.id
                        .module_wallet_item_moneynum);
                viewHolder.moneyText = (TextView) convertView.findViewById(R.id
                        .module_wallet_item_moneytv);
                viewHolder.moneyType = (TextView) convertView.findViewById(R.id
                        .module_wallet_item_moneytype);
                viewHolder.moneyUnit = (TextView) convertView.findViewById(R.id
                        .module_wallet_item_moneyunit);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.timeName.setText(promoData.getWeek_str());
            viewHolder.timeValue.setText(promoData.getDate_str());

            // The avatar size is 40dp converted to pixels, and it is passed to the URL
            // preprocessor together with the picture URL.
            int avatarWidth = DisplayUtil.dip2px(context, 40);
            String iconPath = promoData.getPic();
            iconPath = ImagePreProcessUtils.preProcessingImageUrl(iconPath, avatarWidth);
            ImageLoaderUtils.getInstance(viewHolder.icon.getContext()).displayImage(iconPath, viewHolder.icon,
                    (ImageLoaderUtils.getCircleDisplayOptions()));
            // No sign is shown for these records; the amount just gets a trailing space, so 20
            // shows "20 ".
            viewHolder.moneyNum.setText(String.valueOf(promoData.getAmount() + " "));
            viewHolder.moneyText.setText(promoData.getBody());
            // moneyType is blanked on every bind, so recycled rows keep no old text there.
            viewHolder.moneyType.setText("");
            viewHolder.moneyUnit.setText(promoData.getUnit());
        } catch (Exception e) {
            e.printStackTrace();
            // The blank View has no tag, so the reuse check in getView never treats it as a row.
            if (convertView == null) {
                convertView = new View(context);
            } else if (convertView.getTag() instanceof ViewHolder) {
                clearRow((ViewHolder) convertView.getTag());
            }
        }
        return convertView;
    }

    /**
     * Blanks every text field and removes the icon drawable, so a reused row shows nothing from
     * the previous record.
     */
    private void clearRow(ViewHolder holder) {
        holder.timeName.setText("");
        holder.timeValue.setText("");
        holder.icon.setImageDrawable(null);
        holder.moneyNum.setText("");
        holder.moneyText.setText("");
        holder.moneyType.setText("");
        holder.moneyUnit.setText("");
    }


    /**
     * Cached child views of one inflated donation row, stored as that row's tag.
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
