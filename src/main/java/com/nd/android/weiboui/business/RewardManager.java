/*
 * Reads reward settings from the component config into static lists, reports whether rewarding is
 * available, loads reward statistics for microblogs from a key-value data provider, builds the
 * reward line text and opens the reward panel page. initRewardWithConfig must run first: until it
 * fills supported types, feedback images and feedback texts, isRewardSupported returns false and
 * the feedback getters return null. getRewardInfo blocks and fills each matching microblog's
 * RewardInfo, while getRewardPersonAsync runs it on an IO thread and reports on the main thread.
 * After a reward, addCurUserToRewardList updates the local RewardInfo without a new query.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.weibo.GlobalSetting;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;

public enum RewardManager {
    INSTANCE;

    public static final String TAG = RewardManager.class.getName();

    public static final int MAX_SUMMARY_LENGTH = 50;
    public static final String REWARDTYPE_FLOWER = "1";
    public static final String REWARDTYPE_EMONEY = "2";
    /**
     * Set by initRewardWithConfig; getGuideText falls back to the default string when it is empty.
     */
    private static String sGuideText; // 送礼引导

    /**
     * Reward type codes in config group order, shared by every caller and joined into the panel's
     * reward_type.
     */
    private static List<String> sSupportedType = new ArrayList<>();
    /**
     * Drawable resource IDs stored as decimal strings, ready to pass as page parameters.
     */
    private static List<String> sFeedbackImgResIds = new ArrayList<>();
    private static List<String> sFeedbackTexts = new ArrayList<>();

    /**
     * Each stage returns early when its result is empty, so later lists keep their earlier
     * contents; for example, with no image names configured, neither sFeedbackImgResIds nor
     * sFeedbackTexts is cleared.
     */
    public void initRewardWithConfig(IConfigBean configBean) {
        if (configBean == null) {
            return;
        }

        Context context = AppFactory.instance().getApplicationContext();
        sGuideText = configBean.getProperty("weibo_playreward_guide",
                context.getString(R.string.weibo_reward_guide_default_txt));
        sSupportedType.clear();
        int supportedTypeSize = configBean.getGroupItemCount("weibo_playreward_panel_group");
        for (int i = 0; i < supportedTypeSize; i++) {
            String supportedTypeStr = configBean.getProperty("weibo_playreward_panel_group", i, "weibo_playreward_panel");
            if (TextUtils.isEmpty(supportedTypeStr)) {
                continue;
            }
            // Known names map to type codes, for example "ndcoin" becomes "2"; any other non-empty
            // value is added unchanged.
            switch (supportedTypeStr) {
                case "flower":
                    supportedTypeStr = RewardManager.REWARDTYPE_FLOWER;
                    break;
                case "ndcoin":
                    supportedTypeStr = RewardManager.REWARDTYPE_EMONEY;
                    break;
                case "gift":
                    supportedTypeStr = "3";
                    break;
            }
            sSupportedType.add(supportedTypeStr);
        }

        if (sSupportedType.isEmpty()) {
            return;
        }

        List<String> feedbackImgNames = new ArrayList<>();
        int feedbackImgSize = configBean.getGroupItemCount("weibo_playreward_feedback_image_group");
        for (int i = 0; i < feedbackImgSize; i++) {
            String feedbackImgName = configBean.getProperty("weibo_playreward_feedback_image_group", i, "weibo_playreward_feedback_image");
            if (TextUtils.isEmpty(feedbackImgName)) {
                continue;
            }
            feedbackImgNames.add(feedbackImgName);
        }

        if (feedbackImgNames.isEmpty()) {
            return;
        }

        sFeedbackImgResIds.clear();
        for (String feedbackImgName : feedbackImgNames) {
            // A name such as "images/reward_a.png" becomes "reward_a" and is looked up as a
            // drawable in the app package; names with no matching resource give 0 and are dropped.
            feedbackImgName = feedbackImgName.replace("images/", "").replace(".png", "");
            int resImgId = context.getResources().getIdentifier(feedbackImgName, "drawable", context.getPackageName());
            if (resImgId > 0) {
                sFeedbackImgResIds.add(Integer.toString(resImgId));
            }
        }

        // When no image resolves, the feedback texts are not reloaded.
        if (sFeedbackImgResIds.isEmpty()) {
            return;
        }

        sFeedbackTexts.clear();
        int feedbackTxtSize = configBean.getGroupItemCount("weibo_playreward_feedback_message_group");
        for (int i = 0; i < feedbackTxtSize; i++) {
            String feedbackTxt = configBean.getProperty("weibo_playreward_feedback_message_group", i, "weibo_playreward_feedback_message");
            if (TextUtils.isEmpty(feedbackTxt)) {
                continue;
            }
            sFeedbackTexts.add(feedbackTxt);
        }
    }

    public String getGuideText() {
        if (TextUtils.isEmpty(sGuideText)) {
            return AppFactory.instance().getApplicationContext().getString(R.string.weibo_reward_guide_default_txt);
        }
        return sGuideText;
    }

    public List<String> getSupportedType() {
        return sSupportedType;
    }

    /**
     * All three lists must be non-empty and the playingreward component must be registered.
     */
    public boolean isRewardSupported() {
        if (sSupportedType.isEmpty() || sFeedbackTexts.isEmpty() || sFeedbackImgResIds.isEmpty()) {
            return false;
        }

        if (!SquareUtil.isCmpRegister("com.nd.social.playingreward")) {
            return false;
        }

        return true;
    }

    /**
     * Picks uniformly at random on every call, so two calls may return different images; null when
     * the list is empty.
     */
    public String getFeedbackImg() {
        String feedImg = null;
        if (!sFeedbackImgResIds.isEmpty()) {
            Random random = new Random();
            feedImg = sFeedbackImgResIds.get(random.nextInt(sFeedbackImgResIds.size()));
        }

        return feedImg;
    }

    /**
     * Random pick as for images; null when no texts are loaded.
     */
    public String getFeedbackTxt() {
        String feedbackTxt = null;
        if (!sFeedbackTexts.isEmpty()) {
            Random random = new Random();
            feedbackTxt = sFeedbackTexts.get(random.nextInt(sFeedbackTexts.size()));
        }

        return feedbackTxt;
    }

    /**
     * Null or empty input returns without ever calling the subscriber. The list is filled in place
     * and passed to onSuccess only when at least one microblog received RewardInfo; otherwise
     * onError gets a generic exception.
     */
    public static void getRewardPersonAsync(final List<MicroblogInfoExt> microblogInfoExtList, final SingleSubscriber<List<MicroblogInfoExt>> subscriber) {
        if (microblogInfoExtList == null || microblogInfoExtList.isEmpty()) {
            return;
        }

        Single.create(new Single.OnSubscribe<List<MicroblogInfoExt>>() {
            @Override
            public void call(SingleSubscriber<? super List<MicroblogInfoExt>> subscriber) {
                boolean success = RewardManager.getRewardInfo(microblogInfoExtList);
                if (success) {
                    subscriber.onSuccess(microblogInfoExtList);
                } else {
                    subscriber.onError(new Exception("not get reward info"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Wraps one microblog in a list; a null microblog returns without calling the subscriber.
     */
    public static void getRewardPersonAsync(MicroblogInfoExt microblogInfoExt, final SingleSubscriber<List<MicroblogInfoExt>> subscriber) {
        if (microblogInfoExt == null) {
            return;
        }

        List<MicroblogInfoExt> microblogInfoExtList = new ArrayList<>();
        microblogInfoExtList.add(microblogInfoExt);
        getRewardPersonAsync(microblogInfoExtList, subscriber);
    }

    /**
     * 获取共享列表的打赏信息
     * @param microblogInfoExtList
     */
    public static boolean getRewardInfo(List<MicroblogInfoExt> microblogInfoExtList) {
        // Blocks on the caller's thread and returns true only if some returned item had uids and a
        // goods_id equal to a listed microblog's ID.
        if (microblogInfoExtList == null || microblogInfoExtList.isEmpty()) {
            return false;
        }

        boolean isRewarded = false;
        // Only the first matching provider is queried; with none registered the method returns
        // false and no microblog changes.
        List<IKvDataProvider> kvDataProviders = AppFactory.instance().getDataCenter().queryKvProviderByFilter("com.nd.social.playingreward.filter.query_reward");
        if (kvDataProviders != null && !kvDataProviders.isEmpty()) {
            JSONObject param = new JSONObject();
            JSONArray goodsIdArray = new JSONArray();
            for (MicroblogInfoExt microblogInfoExt : microblogInfoExtList) {
                // 获取拼接微博id的param 进行查询
                goodsIdArray.put(microblogInfoExt.getId());
            }

            // The request carries the microblog IDs as goods_ids and asks for three statistics; a
            // JSONException is only printed and the request is still sent.
            try {
                param.put("goods_ids", goodsIdArray);
                JSONArray statisticItemsArray = new JSONArray();
                statisticItemsArray.put("uids"); // 获取打赏人信息
                statisticItemsArray.put("sales_volume"); // 获取打赏数量
                statisticItemsArray.put("currency_amount"); // 获取打赏数值
                param.put("statistic_items", statisticItemsArray);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            String results = kvDataProviders.get(0).getString(param.toString());
            if (results != null) {
                try {
                    JSONObject resultObjs = new JSONObject(results);
                    JSONArray itemsArray = resultObjs.optJSONArray("items");

                    if (itemsArray != null && itemsArray.length() > 0) {
                        int jsonArrayCount = itemsArray.length();
                        for (int i = 0; i < jsonArrayCount; i++) {
                            String goodsId = itemsArray.getJSONObject(i).optString("goods_id");
                            JSONArray uids = itemsArray.getJSONObject(i).optJSONArray("uids");
                            // Items without uids are skipped, so their microblogs keep any
                            // RewardInfo they already had.
                            if (uids == null || uids.length() <= 0) {
                                continue;
                            }

                            // sales_volume defaults to the uid count: five uids and no
                            // sales_volume give times 5.
                            int times = itemsArray.getJSONObject(i).optInt("sales_volume", uids.length());

                            MicroblogInfoExt.RewardInfo rewardInfo = new MicroblogInfoExt.RewardInfo();

                            List<String> persons = new ArrayList<>();
                            List<String> personsIds = new ArrayList<>();

                            int uidLength = uids.length();
                            // Keeps at most three names, breaking once the list grows past two;
                            // uids with an empty nickname are skipped and not counted, and IDs
                            // stay parallel to names.
                            for (int j = 0; j < uidLength; j++) {
                                long uid = uids.optLong(j);
                                String name = UserExt.getNickName(uid, false);
                                if (TextUtils.isEmpty(name)) {
                                    continue;
                                }
                                personsIds.add(Long.toString(uid));
                                persons.add(name);

                                if (persons.size() > 2) {
                                    break;
                                }
                            }

                            boolean isAwarded = itemsArray.getJSONObject(i).optBoolean("is_awarded");
                            String myAwardseds = itemsArray.getJSONObject(i).optString("my_awards");

                            rewardInfo.setObjectId(goodsId);
                            rewardInfo.setPersonIds(personsIds);
                            rewardInfo.setPersons(persons);
                            rewardInfo.setTimes(times);
                            rewardInfo.setAwarded(isAwarded);
                            // my_awards arrives as a JSON string and is parsed by JacksonUtil into
                            // a MyAward list.
                            rewardInfo.setMyAwardeds(JacksonUtil.readValue(myAwardseds, new TypeReference<List<MyAward>>() {
                                @Override
                                public Type getType() {
                                    return super.getType();
                                }
                            }));

                            // Only the first microblog whose ID equals goods_id gets this
                            // RewardInfo.
                            for (MicroblogInfoExt microblogInfoExt : microblogInfoExtList) {
                                if (microblogInfoExt.getId().equals(goodsId)) {
                                    microblogInfoExt.setRewardInfo(rewardInfo);
                                    isRewarded = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return isRewarded;
    }

    /**
     * 获取打赏文本内容
     *
     * @param context
     * @param microblogInfoExt
     * @return
     */
    public static String getRewardText(Context context, MicroblogInfoExt microblogInfoExt) {
        String RewardText;

        // With no named rewarders the guide text is shown instead.
        if (microblogInfoExt == null
                || microblogInfoExt.getRewardInfo() == null
                || microblogInfoExt.getRewardInfo().getPersons() == null
                || microblogInfoExt.getRewardInfo().getPersons().isEmpty()) {
            return INSTANCE.getGuideText();
        }

        List<String> rewardPersons =  microblogInfoExt.getRewardInfo().getPersons();
        int rewardPersonsSize = rewardPersons.size();
        StringBuilder builder = new StringBuilder();
        // Example: persons A, B, C with times 7 build "A", separator, "B" and use the spill
        // pattern, since more names exist than are shown; persons A alone use the within pattern.
        int usefulPersonSize = Math.min(rewardPersonsSize, 2); // 只显示2位
        for (int i = 0; i < usefulPersonSize; i++) {
            builder.append(rewardPersons.get(i));
            if (i < usefulPersonSize - 1) {
                builder.append(context.getString(R.string.weibo_reward_text_seperator));
            }
        }

        if (rewardPersons.size() > 2) {
            RewardText = context.getString(R.string.weibo_reward_text_pattern_spill, builder.toString(), microblogInfoExt.getRewardInfo().getTimes());
        } else {
            RewardText = context.getString(R.string.weibo_reward_text_pattern_within, builder.toString(), microblogInfoExt.getRewardInfo().getTimes());
        }

        return RewardText;
    }

    /**
     * 微博打赏
     * @param microblogInfoExt
     */
    public void doReward(final Activity activity, MicroblogInfoExt microblogInfoExt, final int requestCode) {
        // Guests go to the guest handler and authors of the microblog get a toast; otherwise the
        // reward panel opens with every supported type.
        if (microblogInfoExt == null) {
            return;
        }

        if (GlobalSetting.isGuestMode()) {
            WeiboActivityUtils.handleGuestClick(activity);
            return;
        }

        if (GlobalSetting.getUid() == microblogInfoExt.getUid()) {
            ToastUtil.show(R.string.weibo_red_envelope_deny_self);
            return;
        }

        PageUri pageUri = new PageUri("cmp://com.nd.social.playingreward/rewardPanel");
        pageUri.setParam(getDoRewardParams(microblogInfoExt));
        // The request code comes back through the listener, and when the activity has a parent the
        // parent launches the page.
        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                if (activity.getParent() != null) {
                    return activity.getParent();
                }
                return activity;
            }
        });
    }

    /**
     * Same checks as the other overload, but the panel gets the caller's rewardType instead of the
     * joined supported list.
     */
    public void doReward(final Activity activity, MicroblogInfoExt microblogInfoExt, String rewardType, final int requestCode) {
        if (microblogInfoExt == null) {
            return;
        }

        if (GlobalSetting.isGuestMode()) {
            WeiboActivityUtils.handleGuestClick(activity);
            return;
        }

        if (GlobalSetting.getUid() == microblogInfoExt.getUid()) {
            ToastUtil.show(R.string.weibo_red_envelope_deny_self);
            return;
        }

        PageUri pageUri = new PageUri("cmp://com.nd.social.playingreward/rewardPanel");
        pageUri.setParam(getDoRewardParams(microblogInfoExt, rewardType));
        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                if (activity.getParent() != null) {
                    return activity.getParent();
                }
                return activity;
            }
        });
    }

    /**
     * reward_type is the comma-joined type list, for example "1" and "2" give "1,2"; icon and hint
     * are added only when their lists are non-empty.
     */
    private static MapScriptable getDoRewardParams(MicroblogInfoExt microblogInfoExt) {
        MapScriptable params = new MapScriptable<>();
        params.put("reward_biz_type", "microblog");
        params.put("reward_type", getSupportedTypeStr());
        params.put("reward_id", microblogInfoExt.getId());
        params.put("reward_recv_user_id", Long.toString(microblogInfoExt.getUid()));
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackImg())) {
            params.put("reward_success_icon", INSTANCE.getFeedbackImg());
        }
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackTxt())) {
            params.put("reward_success_hint", INSTANCE.getFeedbackTxt());
        }
        params.put("reward_summary", getMicContent(microblogInfoExt));

        return params;
    }

    /**
     * Differs from the other builder only in taking reward_type from the caller.
     */
    private static MapScriptable getDoRewardParams(MicroblogInfoExt microblogInfoExt, String rewardType) {
        MapScriptable params = new MapScriptable<>();
        params.put("reward_biz_type", "microblog");
        params.put("reward_type", rewardType);
        params.put("reward_id", microblogInfoExt.getId());
        params.put("reward_recv_user_id", Long.toString(microblogInfoExt.getUid()));
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackImg())) {
            params.put("reward_success_icon", INSTANCE.getFeedbackImg());
        }
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackTxt())) {
            params.put("reward_success_hint", INSTANCE.getFeedbackTxt());
        }
        params.put("reward_summary", getMicContent(microblogInfoExt));

        return params;
    }

    /**
     * When content is empty, a label is chosen by category substring in the order audio, video,
     * text, vote; "text" and no match both give the picture label.
     */
    private static String getMicContent(MicroblogInfoExt microblogInfoExt) {
        String content = microblogInfoExt.getContent();
        if (TextUtils.isEmpty(content)) {
            Context context = AppFactory.instance().getApplicationContext();
            String category = microblogInfoExt.getCategory();
            if (!TextUtils.isEmpty(category)) {
                if (category.contains("audio")) {
                    content = context.getString(R.string.weibo_category_type_audio);
                } else if (category.contains("video")) {
                    content = context.getString(R.string.weibo_category_type_video);
                } else if (category.contains("text")) {
                    content = context.getString(R.string.weibo_category_type_pic);
                } else if (category.contains("vote")) {
                    content = context.getString(R.string.weibo_category_type_vote);
                }
            }
            if (TextUtils.isEmpty(content)) {
                content = context.getString(R.string.weibo_category_type_pic);
            }
        }

        // Runs through ContentUtils.getOnlyAtContent before truncation, so the 50-character limit
        // applies to the converted text: an 80-character result keeps its first 50.
        content = ContentUtils.getOnlyAtContent(content);

        if (!TextUtils.isEmpty(content) && content.length() > MAX_SUMMARY_LENGTH) {
            content = content.substring(0, MAX_SUMMARY_LENGTH);
        }

        return content;
    }

    // 获取打赏类型的字符串
    public static String getSupportedTypeStr() {
        // Returns an empty string when no types are configured.
        List<String> typeStrList = INSTANCE.getSupportedType();
        StringBuilder supportedTypeStr = new StringBuilder();
        if (typeStrList != null && !typeStrList.isEmpty()) {
            int size = typeStrList.size();
            for (int i = 0; i < size; i++) {
                supportedTypeStr.append(typeStrList.get(i));
                if (i < size - 1) {
                    supportedTypeStr.append(",");
                }
            }
        }

        return supportedTypeStr.toString();
    }

    /**
     * Returns "" for a null intent; otherwise getStringExtra returns null when the extra is
     * absent.
     */
    public static String getMicIdFromRewardResult(Intent intent) {
        if (intent == null) {
            return "";
        }
        return intent.getStringExtra("reward_id");
    }

    /**
     * Moves or inserts the current user at the front of both lists and adds one to times. Example:
     * IDs "5","9" with current user "9" become "9","5"; if the user is already first, only times
     * grows.
     */
    public static void addCurUserToRewardList(MicroblogInfoExt microblogInfoExt) {
        MicroblogInfoExt.RewardInfo rewardInfo = microblogInfoExt.getRewardInfo();
        if (rewardInfo != null) {
            List<String> rewardPersonIdList = rewardInfo.getPersonIds();
            // Both lists are replaced together so that names stay parallel to IDs.
            if (rewardPersonIdList == null) {
                rewardPersonIdList = new ArrayList<>();
                rewardInfo.setPersonIds(rewardPersonIdList);
                rewardInfo.setPersons(new ArrayList<String>());
            }
            String curUserDisplayName = GlobalSetting.getCurrentUserDisplayName();
            String curUserId = Long.toString(GlobalSetting.getUid());

            if (!rewardPersonIdList.contains(curUserId)) {
                rewardPersonIdList.add(0, curUserId);
                rewardInfo.getPersons().add(0, curUserDisplayName);
            } else if (rewardPersonIdList.indexOf(curUserId) > 0) {
                rewardPersonIdList.remove(curUserId);
                rewardPersonIdList.add(0, curUserId);
                // The name is removed by display name, so the first entry equal to it is the one
                // moved.
                rewardInfo.getPersons().remove(curUserDisplayName);
                rewardInfo.getPersons().add(0, curUserDisplayName);
            }

            rewardInfo.setTimes(rewardInfo.getTimes() + 1);
        } else {
            // Without earlier info the current user becomes the only rewarder, with times 1.
            rewardInfo = new MicroblogInfoExt.RewardInfo();
            rewardInfo.setTimes(1);
            List<String> rewardPersonList = new ArrayList<>();
            rewardPersonList.add(GlobalSetting.getCurrentUserDisplayName());
            rewardInfo.setPersons(rewardPersonList);
            List<String> rewardPersonIdList = new ArrayList<>();
            rewardPersonIdList.add(Long.toString(GlobalSetting.getUid()));
            rewardInfo.setPersonIds(rewardPersonIdList);

            rewardInfo.setObjectId(microblogInfoExt.getId());
            microblogInfoExt.setRewardInfo(rewardInfo);
        }
    }
}
