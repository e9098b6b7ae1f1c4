/*
 * Renders one backpack shelf cell: setData fills it from an Item and its ItemType, and emptyItem
 * shows a bare shelf instead. Inflation in the constructor binds the child views once, and later
 * calls only toggle visibility, text, colors and backgrounds. setData stores the item, and
 * formatDelTime reads that stored item, so setData must run before formatDelTime. While filling
 * the cell, setData appends a text description of it to a caller-supplied StringBuffer.
 */
package com.nd.android.backpacksystem.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.helper.BackpackImageLoader;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;

import java.text.SimpleDateFormat;

public class MybagGridItemView extends RelativeLayout
{
    private ImageView shelfWhiteView;

    private ImageView giftImageView;

    private ImageView shelfLeftView;

    private ImageView shelfRightView;

    private TextView validTimeView;

    private ImageView shelfCenterView;

    private TextView giftNameView;

    private TextView giftTotalView;

    /**
     * Set by setData and read by formatDelTime to decide whether an expiry date applies.
     */
    private Item item;

    private Context context;

    public MybagGridItemView(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    private void initView()
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this layout makes the inflated children its own, so the findViewById calls
        // below can find them.
        inflater.inflate(R.layout.bp_mybag_grid_item, this, true);
        shelfLeftView = (ImageView) findViewById(R.id.ivShelfLeft);
        shelfCenterView = (ImageView) findViewById(R.id.ivShelfCenter);
        shelfRightView = (ImageView) findViewById(R.id.ivShelfRight);
        giftImageView = (ImageView) findViewById(R.id.ivGiftImage);
        shelfWhiteView = (ImageView) findViewById(R.id.ivShelfWhite);
        giftNameView = (TextView) findViewById(R.id.tvGiftName);
        giftTotalView = (TextView) findViewById(R.id.tvGiftTotal);
        validTimeView = (TextView) findViewById(R.id.tvValidTime);
    }

    /**
     * Shows every item-related view and hides the center shelf piece, which is the reverse of
     * emptyItem.
     */
    private void showItemViews()
    {
        shelfWhiteView.setVisibility(View.VISIBLE);
        giftImageView.setVisibility(View.VISIBLE);
        giftNameView.setVisibility(View.VISIBLE);
        giftTotalView.setVisibility(View.VISIBLE);
        validTimeView.setVisibility(View.VISIBLE);
        shelfCenterView.setVisibility(View.GONE);
    }

    /**
     * Shelf backgrounds change only when both ids are nonzero, so passing 0 for either keeps both
     * current backgrounds. Item views become INVISIBLE rather than GONE, so the cell keeps its
     * layout size.
     */
    public void emptyItem(int leftResource, int rightResource)
    {
        if (leftResource != 0 && rightResource != 0)
        {
            shelfLeftView.setBackgroundResource(leftResource);
            shelfRightView.setBackgroundResource(rightResource);
        }

        shelfWhiteView.setVisibility(View.INVISIBLE);
        giftImageView.setVisibility(View.INVISIBLE);
        giftNameView.setVisibility(View.INVISIBLE);
        giftTotalView.setVisibility(View.INVISIBLE);
        validTimeView.setVisibility(View.INVISIBLE);
        shelfCenterView.setVisibility(View.VISIBLE);
    }

    /**
     * 格式化输出到期时间
     * 
     * @param delTime : 到期时间（毫秒）
     * @param tomorrow : 日期格式
     * @return 到期时间字符串，不限期时返回不限期文本
     */
    public String formatDelTime(long delTime, String tomorrow)
    {
        // An expireEnable of 0 means the item never expires, and the pattern is ignored.
        if (item.getExpireEnable() == 0)
        {
            return context.getString(R.string.bp_time_unlimited_object);
        }

        final SimpleDateFormat formater = new SimpleDateFormat(tomorrow);
        String str = context.getString(R.string.bp_to);
        // format receives the long as a Number and treats it as epoch milliseconds.
        return str + formater.format(delTime);
    }

    /*
     * 是否在24小时内到期
     */
    public boolean isWithIn24Hours(long itemDelTime, long currentTime)
    {
        // A zero delete time counts as "no deadline", so it is never flagged.
        if (itemDelTime == 0)
        {
            return false;
        }
        else
        {
            // 24 * 3600 * 1000 = 86,400,000 ms. For example, expiring at 10:00 tomorrow when it is
            // now 11:00 today gives 23 h, so the result is true; an already expired time gives a
            // negative difference, which is also true.
            return itemDelTime - currentTime < 24 * 3600 * 1000 ? true : false;
        }
    }

    /**
     * leftResource or rightResource set to 0 keeps that shelf side's background, and the two are
     * applied independently here.
     */
    public void setData(int leftResource, int rightResource, Item item, String tomorrow, StringBuffer buffer)
    {
        this.item = item;
        ItemType itemType = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());
        if (itemType == null)
        {
            // Returning before any view changes leaves the cell showing whatever it last
            // displayed.
            return;
        }

        // 有物品
        shelfWhiteView.setVisibility(View.VISIBLE);
        shelfCenterView.setVisibility(View.GONE);
        // 标题
        giftNameView.setVisibility(View.VISIBLE);
        String icon = itemType.getIconPath();
        // 图片
        giftImageView.setImageResource(R.drawable.bp_icon_gift_normal);
        if (!TextUtils.isEmpty(icon))
        {
            giftImageView.setVisibility(View.VISIBLE);
            BackpackImageLoader.loadByDentryId(context, giftImageView, itemType.getIconPath());
        }

        // 合计
        if (item.getAmount() > 0)
        {
            giftTotalView.setVisibility(View.VISIBLE);
            // Counts above three digits show a fixed resource label instead, so 1000 is not
            // written out.
            if (item.getAmount() > 999)
            {
                giftTotalView.setText(R.string.bp_max_value);
            }
            else
            {
                giftTotalView.setText(String.valueOf(item.getAmount()));
            }
            showItemViews();
            String title = itemType.getTitle();
            if (!TextUtils.isEmpty(title))
            {
                giftNameView.setText(title);
            }
            else
            {
                giftNameView.setText("");
            }
            // The description is name, the count label, then the shown count text. When an expiry
            // string exists, it goes on to a comma, the date text and the expired label.
            buffer.append(giftNameView.getText());
            buffer.append(getResources().getString(R.string.bp_have_count));
            buffer.append(giftTotalView.getText());

            // 有效期
            if (item.getExpireEnable() == 0)
            {
                validTimeView.setVisibility(View.INVISIBLE);
                giftNameView.setTextColor(Color.BLACK);
            }
            else
            {
                String timeStr = formatDelTime(item.getExpireTime(), tomorrow);
                if (!TextUtils.isEmpty(timeStr))
                {
                    validTimeView.setVisibility(View.VISIBLE);
                    validTimeView.setText(timeStr);
                    buffer.append(",");
                    buffer.append(validTimeView.getText());
                    buffer.append(getResources().getString(R.string.bp_expired));
                }
                else
                {
                    validTimeView.setText("");
                    validTimeView.setVisibility(View.INVISIBLE);
                }

                // An item within 24 h of expiry, or already past it, gets a red name and the
                // short-time date background.
                if (isWithIn24Hours(item.getExpireTime(), System.currentTimeMillis()))
                {
                    giftNameView.setTextColor(Color.RED);
                    validTimeView.setBackgroundResource(R.drawable.bp_bg_limit_time_less_than_24h);
                }
                else
                {
                    giftNameView.setTextColor(Color.BLACK);
                    validTimeView.setBackgroundResource(R.drawable.bp_bg_limit_time_greater_than_24h);
                }
            }

            if (leftResource != 0)
            {
                shelfLeftView.setBackgroundResource(leftResource);
            }
            if (rightResource != 0)
            {
                shelfRightView.setBackgroundResource(rightResource);
            }
        }
        else
        {
            // 没有物品，显示空货架
            emptyItem(leftResource, rightResource);
        }

    }
}
