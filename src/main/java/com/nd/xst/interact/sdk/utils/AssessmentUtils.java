/*
 * Turns a list of per-score rating buckets into display values: a user-weighted average rounded to
 * one decimal, and a localized rater count that switches to a ten-thousands form at 10000 and to a
 * fixed string at 100000. It also builds a default list of five empty buckets.
 */
package com.nd.xst.interact.sdk.utils;

import android.content.Context;

import com.nd.xst.interact.sdk.R;
import com.nd.xst.interact.sdk.model.AssessmentVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论工具类
 */
public class AssessmentUtils {

    /**
     * 获取评分平均值
     */
    public static float getScoreAverage(List<AssessmentVo.Item> items) {
        // Each score is weighted by its user count. For example, (5 stars, 3 users) and (4 stars,
        // 1 user) give 19 / 4 = 4.75, which rounds half up to 4.8. Null or empty input, or all
        // counts zero, yields 0.0.
        long userCount = 0;
        float fullScore = 0f;
        if (items != null && items.size() > 0) {
            for (AssessmentVo.Item item : items) {
                userCount += item.getUserCount();
                fullScore += (item.getScore() * item.getUserCount());
            }
        }

        float score = 0f;
        if (userCount != 0) {
            score = fullScore / userCount;
        }

        BigDecimal bigDecimal = new BigDecimal(score).setScale(1, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    /**
     * 获取评论人数并格式化
     */
    public static String getScoreSize(Context context, List<AssessmentVo.Item> items) {
        float userCount = 0;
        if (items != null && items.size() > 0) {
            for (AssessmentVo.Item item : items) {
                userCount += item.getUserCount();
            }
        }
        if (userCount < 10000) {
            return context.getString(R.string.xst_assess_score_size_1, (int) userCount);
        }

        if (userCount < 100000) {
            // Shows the count in units of ten thousand with one decimal, so 12345 becomes 1.2345
            // and then 1.2.
            BigDecimal count = new BigDecimal(userCount / 10000).setScale(1, BigDecimal.ROUND_HALF_UP);
            return context.getString(R.string.xst_assess_score_size_1_10W, count.toString());
        }

        return context.getString(R.string.xst_assess_score_size_10W);

    }

    /**
     * 默认的评论
     */
    public static List<AssessmentVo.Item> getDefaultItems() {
        // Scores run from 1 to 5, each with no users.
        List<AssessmentVo.Item> itemList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            AssessmentVo.Item item = new AssessmentVo.Item();
            item.setScore(i + 1);
            item.setUserCount(0);
            itemList.add(item);
        }
        return itemList;
    }
}
