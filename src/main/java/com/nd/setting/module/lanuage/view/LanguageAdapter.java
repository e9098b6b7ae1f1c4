/*
 * List adapter for LanguageActivity that shows one row per language, with a check mark on the
 * selected item. addDataToFooter appends rows and preselects the one matching the saved language
 * type. getView binds each row and registers this adapter as its click listener. onClick changes
 * the selection, reports an analytics event and redraws. LanguageActivity reads the selection
 * through getCurrentLanguageItem.
 */
package com.nd.setting.module.lanuage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.setting.base.SettingBaseAdapter;
import com.nd.setting.module.lanuage.helper.LanguageHelper;
import com.nd.setting.module.lanuage.model.LanguageItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.sdp.nd.social.settingui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import utils.EventAspect;

public class LanguageAdapter extends SettingBaseAdapter<LanguageItem> implements View.OnClickListener {

    private LanguageItem mCurLanguageItem;
    /**
     * The string resource setting_arabo_lrm, appended after every row title.
     */
    private final String mAraboLRM ;


    public LanguageAdapter(Context context) {
        super(context);
        mAraboLRM = context.getString(R.string.setting_arabo_lrm);
    }

    /**
     * 添加数据，并选中当前设置的语言
     */
    @Override
    public void addDataToFooter(List<LanguageItem> addedList) {
        if (addedList == null) {
            return;
        }

        if (mData == null) {
            mData = new ArrayList<LanguageItem>();
        }

        mData.addAll(addedList);
        String languageType = AppFactory.instance().getAppLanguageType();
        for (LanguageItem item : addedList) {
            // An empty saved type selects the "default" item; otherwise the item whose type equals
            // the saved type is selected. The first match wins. With no match, mCurLanguageItem
            // keeps its previous value, null at first, so no row is checked.
            if ((TextUtils.isEmpty(languageType) && LanguageHelper.DEFAULT_TYPE.equals(item.getType()))
                    || (!TextUtils.isEmpty(languageType) && languageType.equals(item.getType()))) {
                mCurLanguageItem = item;
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so the row gets no layout params from its XML root;
            // AbsListView params with the fixed item height are set instead.
            view = mInflater.inflate(R.layout.setting_language_item_view, null);
            ViewGroup.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int h = mContext.getResources().getDimensionPixelOffset(R.dimen.setting_language_item_height);
            lp.height = h;
            view.setLayoutParams(lp);

            holder = new ViewHolder();
            holder.txtTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.imgCheck = (ImageView) view.findViewById(R.id.img_check);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Recycled rows are rebound to new positions, so the position is refreshed on every bind
        // for onClick to read.
        holder.position = position;

        LanguageItem info = (LanguageItem) getItem(position);
        holder.txtTitle.setText(info.getDescription() + mAraboLRM);
        holder.imgCheck.setVisibility(View.INVISIBLE);
        // Identity comparison: only the very object chosen in addDataToFooter or onClick gets the
        // check.
        if (mCurLanguageItem == info) {
            holder.imgCheck.setVisibility(View.VISIBLE);
        }

        view.setOnClickListener(this);

        return view;
    }

    public LanguageItem getCurrentLanguageItem() {
        return mCurLanguageItem;
    }

    private static class ViewHolder {
        private TextView txtTitle;
        private ImageView imgCheck;
        private int position;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() == null) {

            return;
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        mCurLanguageItem = (LanguageItem) getItem(holder.position);
        // Choosing "default" logs one event; any other language logs a second event with its
        // description as languageName.
        if (LanguageHelper.DEFAULT_TYPE.equals(mCurLanguageItem.getType())) {
            EventAspect.statisticsEvent(mContext, "social_setting_languageSelectDefined", null);
        } else {
            Map<String, String> params = new ConcurrentHashMap<>();
            params.put("languageName", mCurLanguageItem.getDescription());
            EventAspect.statisticsEvent(mContext, "social_setting_languageSelectOthers", params);

        }
        notifyDataSetChanged();
    }
}
