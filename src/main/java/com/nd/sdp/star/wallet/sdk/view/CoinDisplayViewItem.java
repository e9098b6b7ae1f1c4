/*
 * Renders one coin row: an icon loaded by Glide, a total line, an available line and an optional
 * expiry line. bindItem formats the balances with sumBalance and styles the amount part of each
 * line through the spannable helpers. It also switches the row from the dip45 height to the dip60
 * height when an expiry line is shown. fitTextSize, called by both helpers, shrinks the label and
 * amount sizes together until the line fits in about half the screen width, then applies the label
 * size to the whole TextView.
 */
package com.nd.sdp.star.wallet.sdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.smartcan.commons.util.logger.Logger;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * 星币显示View，用于显示一种星币的名称，当前余额，当前可用余额
 */
public class CoinDisplayViewItem extends LinearLayout {

    private Context context;
    private TextView balanceText;
    private TextView enableText;
    private TextView expireText;

    public CoinDisplayViewItem(Context context) {
        this(context, null);
    }

    public CoinDisplayViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinDisplayViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true puts the item layout's views inside this LinearLayout,
        // so the findViewById calls below resolve against it.
        LayoutInflater.from(context).inflate(R.layout.module_wallet_sdk_coin_view_item, this, true);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.module_wallet_dimen_dip45));
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(VERTICAL);
        balanceText = (TextView) findViewById(R.id.tv_wallet_sdk_view_coin_total);
        enableText = (TextView) findViewById(R.id.tv_wallet_sdk_view_coin_enable);
        expireText = (TextView) findViewById(R.id.tv_wallet_sdk_view_coin_expire);
    }

    public void bindItem(EmoneyBalanceItem item) {
        // A null item leaves the row showing whatever it had before.
        if (context == null || item == null) {
            return;
        }

        // The listener's onException swaps in the default icon on failure. Both callbacks return
        // false, so Glide goes on with its normal handling and a loaded image still reaches the
        // SimpleTarget below.
        Glide.with(context).load(ImagePreProcessUtils.preProcessingImageUrl(item.getMstrUrl(), 80)).diskCacheStrategy(DiskCacheStrategy.ALL).
                listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Logger.d("CoinDisplayView", "币种图片加载异常回调！");
                        //如果出现加载异常，将默认图放到左侧
                        setTextViewDrawableLeft(context.getResources().getDrawable(R.drawable.wallet_module_coin_defualt));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // On success the image is placed left of the total line through
                // setTextViewDrawableLeft.
                setDrawable(resource, glideAnimation);
            }

            protected void setDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                setTextViewDrawableLeft(resource);
            }
        });

        String coinTotal = getResources().getString(R.string.module_wallet_sdk_coin_total);
        String coinEnable = getResources().getString(R.string.module_wallet_sdk_coin_enable);
        // Adding "0" only normalizes the balance to 2 or 0 decimals; that figure is shown as the
        // available amount.
        String balance = this.sumBalance(item.getBalance(), "0", item.getIsDouble());
        // The total line shows the balance plus the freeze amount: balance "10.5" and freeze "2"
        // with isDouble give "12.50".
        String balance_freeze = this.sumBalance(balance, item.getBalance_freeze(), item.getIsDouble());
        String mUnit = item.getUnit();
        // Without a unit, the prefix is joined to the label and the amount follows after a space.
        // With a unit, the amount comes right after the label and the unit follows after a space.
        if (TextUtils.isEmpty(mUnit)) {
            setSpannableText(balanceText, coinTotal + item.getPrefix(), balance_freeze);
            setSpannableText(enableText, coinEnable + item.getPrefix(), balance);
        } else {
            setSpannableTextWithUnit(balanceText, coinTotal, balance_freeze, mUnit);
            setSpannableTextWithUnit(enableText, coinEnable, balance, mUnit);
        }

        String balance_expire = item.getBalance_expire();
        // compareTo returning 1 means the expiring amount is strictly above zero. Together with a
        // non-zero date, this matches the test CoinDisplayView uses for its tip.
        if (!TextUtils.isEmpty(balance_expire) && new BigDecimal(balance_expire).compareTo(BigDecimal.ZERO) == 1
                && item.getExpire_date() != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(item.getExpire_date());
            // Calendar.MONTH counts from 0, hence the +1, so a January date prints as 1.
            String expireContent = getResources().getString(R.string.module_wallet_balance_expire_content, balance_expire,
                    item.getUnit(), String.valueOf(calendar.get(Calendar.YEAR)), String.valueOf(calendar.get(Calendar.MONTH)+1),
                    String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            expireText.setText(expireContent);
            expireText.setVisibility(VISIBLE);
            // The taller row leaves room for the expiry line. The else branch restores the normal
            // height, so a reused row shrinks back when nothing expires.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.module_wallet_dimen_dip60));
            setLayoutParams(layoutParams);
        } else {
            expireText.setVisibility(GONE);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.module_wallet_dimen_dip45));
            setLayoutParams(layoutParams);
        }
    }

    private void setTextViewDrawableLeft(Drawable resource) {
        int dimenValue = getResources().getDimensionPixelSize(R.dimen.module_wallet_dimen_dip19);
        resource.setBounds(0, 0, dimenValue, dimenValue);
        balanceText.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
        // Padding the expiry line by the total line's compound left padding lines its text up with
        // the text after the icon.
        expireText.setPadding(balanceText.getCompoundPaddingLeft(), 0, 0, 0);
    }

    private void setSpannableText(TextView textView, String preText, String text) {
        SpannableString spanString = new SpannableString(preText + " " + text);
        // The colour and size spans cover only the amount, from just after the space to the end:
        // for preText "Total" and text "12.50" that is index 6 to 11.
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.module_wallet_text_color1)),
                preText.length() + 1,
                preText.length() + 1 + text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int spanSize = fitTextSize(textView, preText + " ", text);
        spanString.setSpan(new AbsoluteSizeSpan(spanSize),
                preText.length() + 1,
                preText.length() + 1 + text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }

    private void setSpannableTextWithUnit(TextView textView, String text1, String text2, String text3) {
        // The string is label, amount, space, unit, so the spans cover the amount, which starts
        // right after the label.
        String preText = text1 + text2 + " " + text3;
        SpannableString spanString = new SpannableString(preText);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.module_wallet_text_color1)),
                text1.length(),
                text1.length() + text2.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //先设置好三个字符的大小，text1，text3的大小固定；text2的字体先用大的，试试能否显示，能的话，使用这个字体大小，不能的话，组合三个字符，重新计算合适的字体大小
        int spanSize = fitTextSize(textView, text1 + " " + text3, text2);
        spanString.setSpan(new AbsoluteSizeSpan(spanSize),
                text1.length(),
                text1.length() + text2.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }

    //尽量设置字体的大小，如果超出最大范围，自动适应
    private int fitTextSize(TextView textView, String text1, String text2) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The room allowed is half the screen width minus the dip40 offset: a 1080 px screen with
        // the offset at 120 px gives 420 px.
        int maxWidth = display.getWidth() / 2 - getResources().getDimensionPixelOffset(R.dimen.module_wallet_dimen_dip40);
        // On a screen too narrow for any room, the amount span size is 0 and the TextView's own
        // size is left unchanged.
        if (maxWidth < 0) {
            return 0;
        }

        // Lower bound for the label size: shrinking stops once it reaches 4 px, even if the text
        // still overflows.
        int maxTextSize = 4;
        TextPaint tempPaint1 = new TextPaint(textView.getPaint());
        TextPaint tempPaint2 = new TextPaint(textView.getPaint());
        //setTextSize(int unit, float size)  第一个参数：表示单位    第二个参数：表示大小
        //所有的单位都转化成像素来替换。TypedValue.COMPLEX_UNIT_PX 像素，TypedValue.COMPLEX_UNIT_SP 与刻度无关的像素
        int textSize1 = getResources().getDimensionPixelSize(R.dimen.fontsize6);
        int textSize2 = getResources().getDimensionPixelSize(R.dimen.fontsize2);
        tempPaint1.setTextSize(textSize1);
        tempPaint2.setTextSize(textSize2);
        // Both sizes drop by 1 px per pass, so the gap between label and amount size is kept. If
        // the label started at 14 px, the loop would run at most 10 times.
        while ((tempPaint1.measureText(text1) + tempPaint2.measureText(text2) > maxWidth) && (textSize1 > maxTextSize)) {
            textSize1 -= 1;
            textSize2 -= 1;
            tempPaint1.setTextSize(textSize1);
            tempPaint2.setTextSize(textSize2);
        }

        // The label size becomes the TextView's own size, while the returned amount size goes into
        // an AbsoluteSizeSpan, which is measured in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);
        return textSize2;
    }

    private String sumBalance(String balance, String balanceExpire, boolean isDouble) {
        try {
            // Empty strings count as zero.
            if (TextUtils.isEmpty(balance)) {
                balance = "0";
            }

            if (TextUtils.isEmpty(balanceExpire)) {
                balanceExpire = "0";
            }

            BigDecimal sumValue = new BigDecimal(balance).add(new BigDecimal(balanceExpire));
            if (isDouble) {
                // ROUND_HALF_DOWN rounds an exact half down: 12.345 gives 12.34, while 12.346
                // gives 12.35. Whole-number coins drop their decimals the same way, so 7.5 gives
                // 7.
                return sumValue.setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
            } else {
                return sumValue.setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
            }
        } catch (Exception e) {
            // A value BigDecimal cannot parse shows as zero in the matching format, instead of
            // failing the bind.
            return isDouble ? "0.00" : "0";
        }
    }

}
