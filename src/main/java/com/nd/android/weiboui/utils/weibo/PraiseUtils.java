/*
 * Maps a praise count to a hot level using three ascending thresholds read from WeiboComponent,
 * and reflects that level in the UI. One method swaps the background and medal icon of a view
 * pair; the other shows a toast when a new praise moves the count across a threshold. Levels are
 * half-open ranges: [ONE, TWO) copper/bronze, [TWO, THREE) silver, THREE and above gold, and
 * anything below ONE has no level. Both methods skip the level display while
 * PROPERTY_HOT_LEVEL_SHOW is false.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.weibo.WeiboComponent;

import java.util.Random;

/**
 * 评论点赞相关的工具类
 *
 */
public class PraiseUtils {
    public static final int PRAISE_GOLDEN_COUNT = 50;
    public static final int PRAISE_SILVER_COUNT = 20;
    public static final int PRAISE_DIAMOND_COUNT = 90;

    /**
     * 设置背景和图标
     * @param praiseCount
     * @param backgroundView
     * @param iconView
     * @param isMicroblogComment
     */
    public static void setTwBgAndIconByPraiseCount(int praiseCount, View backgroundView, ImageView iconView, boolean isMicroblogComment) {
        // Hot-level display is off, or this is a comment on a microblog: fall back to the plain
        // background and hide the medal.
        if (WeiboComponent.PROPERTY_HOT_LEVEL_SHOW == false || isMicroblogComment == true) {
            iconView.setVisibility(View.INVISIBLE);
            backgroundView.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
            return;
        }

        int bgId = R.drawable.social_weibo_bg_picture_normal;
        // Zero means no medal; it stays zero when praiseCount is below PROPERTY_HOT_LEVEL_ONE, and
        // the background stays normal.
        int iconId = 0;
        if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_ONE && praiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_TWO) {
            iconId = R.drawable.social_weibo_bg_medals_copper;
            bgId = R.drawable.social_weibo_bg_picture_copper;
        } else if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO && praiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
            iconId = R.drawable.social_weibo_bg_medals_silver;
            bgId = R.drawable.social_weibo_bg_picture_silver;
        } else if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
            iconId = R.drawable.social_weibo_icon_medals_gold;
            bgId = R.drawable.social_weibo_bg_picture_gold;
        }

        int lastBgId = 0;
        if (backgroundView.getTag() != null) {
            lastBgId = (Integer) backgroundView.getTag();
        }

        if (lastBgId != bgId) {
            backgroundView.setBackgroundResource(bgId);
        }
        backgroundView.setTag(iconId);

        // 没有需要设置的图标
        if (iconId == 0) {
            iconView.setVisibility(View.INVISIBLE);
            return;
        }

        // 显示图标
        int lastIconId = 0;
        // The icon view's tag records the last resource id set, so setImageResource runs only when
        // the level changes; the tag is written after the view is made visible.
        if (iconView.getTag() != null) {
            lastIconId = (Integer) iconView.getTag();
        }
        if (lastIconId != iconId) {
            iconView.setImageResource(iconId);
        }
        iconView.setVisibility(View.VISIBLE);
        iconView.setTag(iconId);
    }

    private static String getPraiseToastByPraiseCount(Context context, int praiseCount) {
        String str = "";

        // Seeded from the clock, nextBoolean picks one of two message variants for the level.
        Random ran = new Random(System.currentTimeMillis());
        boolean isOne = ran.nextBoolean();

        if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_ONE && praiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_TWO) {
            if (isOne) {
                // The bronze variant is formatted with the first threshold value; each rise
                // variant instead takes the localized level name.
                str = String.format(context.getString(R.string.weibo_xiaoyou_bronze_standings), WeiboComponent.PROPERTY_HOT_LEVEL_ONE);
            } else {
                str = String.format(context.getString(R.string.weibo_xiaoyou_rise_standings), context.getString(R.string.weibo_xiaoyou_bronze));
            }
        } else if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO && praiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
            if (isOne) {
                str = context.getString(R.string.weibo_xiaoyou_silver_standings);
            } else {
                str = String.format(context.getString(R.string.weibo_xiaoyou_rise_standings), context.getString(R.string.weibo_xiaoyou_silver));
            }
        } else if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
            if (isOne) {
                str = context.getString(R.string.weibo_xiaoyou_golden_standings);
            } else {
                str = String.format(context.getString(R.string.weibo_xiaoyou_rise_standings), context.getString(R.string.weibo_xiaoyou_golden));
            }
        }

        // Empty when praiseCount is below the first level.
        return str;
    }

    /**
     * 微博赞成功后,如果升级了,弹出提示
     * @param context
     * @param preCount
     * @param newCount
     */
    public static void showToastAfterPraise(Context context, int preCount, int newCount) {
        if (WeiboComponent.PROPERTY_HOT_LEVEL_SHOW == false) {
            return;
        }

        // Only an increase can level up, so unpraising or an unchanged count shows nothing.
        if (newCount <= preCount) {
            return;
        }

        boolean isLevelUp = false;

        // Find the level preCount sits in, then test whether newCount reached the next threshold;
        // e.g. preCount = ONE - 1 with newCount = ONE levels up, while preCount at or above THREE
        // never does.
        if (preCount < WeiboComponent.PROPERTY_HOT_LEVEL_ONE) {
            isLevelUp = newCount >= WeiboComponent.PROPERTY_HOT_LEVEL_ONE;
        } else if (preCount < WeiboComponent.PROPERTY_HOT_LEVEL_TWO) {
            isLevelUp = newCount >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO;
        } else if (preCount < WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
            isLevelUp = newCount >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE;
        }

        if (isLevelUp) {
            // The message follows newCount's level, so a jump over two thresholds reports the
            // higher one.
            ToastUtils.display(context, getPraiseToastByPraiseCount(context, newCount));
        }
    }
}
