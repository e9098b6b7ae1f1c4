/*
 * Holds the app-wide state for the "MICROBLOG_PRAISE" reward privilege: the current privilege
 * item, the praise animation drawables and their size. getPrivilegeConfig loads the best current
 * privilege on the io scheduler and stores it on the main thread, then broadcasts that it changed.
 * doPrivilegePraise calls either the privileged or the ordinary praise endpoint and, the first
 * time a privilege is spent on a microblog, charges it locally through usePrivilege. usePrivilege
 * drops and reloads the item once its count is used up, and a reward-consume error code from the
 * server forces a refreshed reload. The guide screen and the reset hook also read or clear this
 * shared state.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.nd.android.rewardcentersdk.bean.PrivilegeIdItem;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.PrivilegePraiseGuideActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum PrivilegeManager {

    INSTANCE;

    public static final String PRIVILEGE_FUNTION_ID = "MICROBLOG_PRAISE";

    /**
     * Written from getPrivilegeConfig's main-thread callback and, through usePrivilege, from the
     * io thread that runs doPrivilegePraise; null means no privilege is available.
     */
    public static PrivilegeIdItem mCurPrivilegeIdItem = null;
    /**
     * These two sizes come from the last drawable loadImage resolves, or from the first fallback
     * icon.
     */
    public static int privilegePicWidth = 0;
    public static int privilegePicHeight = 0;
    public static int NORMAL_PRAISE = -1;
    public static int PRIVILEGE_PRAISE = -2;

    /**
     * Entries are resource paths such as "images/x.png", which loadImage turns into the drawable
     * name "x".
     */
    public static ArrayList<String> praisePicList = new ArrayList<String>();
    private static ArrayList<Drawable> drawables = new ArrayList<Drawable>();

    /**
     * Loads at most once: a non-empty drawables list makes later calls no-ops. Names that resolve
     * to no drawable are skipped, and if none resolve the six built-in praise color icons are used
     * instead.
     */
    public static void loadImage(Context aContext) {
        if (drawables.size() > 0) {
            return;
        }

        int tSize = praisePicList.size();
        if (tSize > 0) {
            for (int i = 0; i < tSize; i++) {
                String picName = praisePicList.get(i);
                String replace1 = picName.replace("images/", "");
                String replace2 = replace1.replace(".png", "");
                int resourceId = aContext.getResources().getIdentifier(replace2, "drawable",
                        aContext.getPackageName());
                if (resourceId == 0) {
                    continue;
                }

                Drawable tDrawable = aContext.getResources().getDrawable(resourceId);
                drawables.add(tDrawable);

                privilegePicHeight = tDrawable.getIntrinsicHeight();
                privilegePicWidth = tDrawable.getIntrinsicWidth();
            }
        }

        if (drawables.size() == 0) {
            Drawable aDrawable1 = aContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color2);
            Drawable aDrawable2 = aContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color5);
            Drawable aDrawable3 = aContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color6);
            Drawable aDrawable4 = aContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color4);
            Drawable aDrawable5 = aContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color1);
            Drawable aDrawable6 = aContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color3);

            drawables.add(aDrawable1);
            drawables.add(aDrawable2);
            drawables.add(aDrawable3);
            drawables.add(aDrawable4);
            drawables.add(aDrawable5);
            drawables.add(aDrawable6);
            privilegePicHeight = aDrawable1.getIntrinsicHeight();
            privilegePicWidth = aDrawable1.getIntrinsicWidth();
        }

    }

    public static List<Drawable> getDrawables() {
        return drawables;
    }

    /**
     * A null or empty list is ignored, so this cannot clear the drawables.
     */
    public static void setDrawables(List<Drawable> newDrawables) {
        if(newDrawables!=null && !newDrawables.isEmpty()){
            drawables.clear();
            drawables.addAll(newDrawables);
        }

    }

    /**
     * Does nothing when privilege praise is disabled or in guest mode. An empty use id means the
     * largest-limit privilege is chosen; a null result still replaces the current item and sends
     * the broadcast, while an error leaves the previous item in place.
     */
    public static void getPrivilegeConfig(final boolean forceUpdate){
        if(!WeiboComponent.PROPERTY_PRIVILEGE_PRAISE_ENABLE){
            return;
        }

        if (GlobalSetting.isGuestMode()) {
            return;
        }

        Single.create(new Single.OnSubscribe<PrivilegeIdItem>() {
            @Override
            public void call(SingleSubscriber<? super PrivilegeIdItem> singleSubscriber) {
                try {
                    PrivilegeIdItem privilegeIdItem = PrivilegeHelper.getCurrentRewardPrivilege(PrivilegeManager.PRIVILEGE_FUNTION_ID,"",forceUpdate);
                    singleSubscriber.onSuccess(privilegeIdItem);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<PrivilegeIdItem>() {
            @Override
            public void onSuccess(PrivilegeIdItem oPrivilegeIdItem) {
                mCurPrivilegeIdItem = oPrivilegeIdItem;
                BroadcastHelper.sendPrivilegeConfigGetBroadcast();
            }

            @Override
            public void onError(Throwable error) {

            }
        });

    }

    public static void doPrivilegePraise(final MicroblogInfoExt mTopicInfo, final int mIrtNum, final String bizContextId){
        Single.create(new Single.OnSubscribe<MicroblogInterActionExt>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogInterActionExt> singleSubscriber) {
                boolean privilegePraise = false;
                String funcId = "";
                boolean payed = false;
                String userFunId = "";

                try{
                    //首先判断是否使用特权
                    if(mTopicInfo.getObjectCount().getPraisedAlready() > 1 && mCurPrivilegeIdItem != null){
                        userFunId = mCurPrivilegeIdItem.getUserFunctionId();
                        String commentFuncId = mTopicInfo.getObjectCount().getFunctionId();
                        String commentUserFuncId = mTopicInfo.getObjectCount().getUserFunctionId();
                        if (PRIVILEGE_FUNTION_ID.equals(commentFuncId) && userFunId.equals(commentUserFuncId)) {
                            privilegePraise = true;
                            payed = true;
                            funcId = PRIVILEGE_FUNTION_ID;
                        } else {
                            privilegePraise = true;
                            funcId = PRIVILEGE_FUNTION_ID;
                        }
                    }else{
                        privilegePraise = false;
                    }

                    MicroblogInterActionExt micIterAction;
                    if (privilegePraise) {
                        micIterAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().privilegePraiseObject(
                                mTopicInfo.createMicroblogScope(), mIrtNum, mTopicInfo.getUid(), mTopicInfo
                                        .getId(), funcId, userFunId, bizContextId);
                    } else {
                        micIterAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().praiseMicroblog(
                                mTopicInfo.createMicroblogScope(), mTopicInfo
                                        .getUid(), mTopicInfo.getId(), bizContextId);
                    }

                    // First privileged praise on this microblog: the ids are stored on its counter
                    // so later praises count as paid, one use is charged locally, and a refresh
                    // broadcast is sent for the microblog.
                    if (privilegePraise && !payed) {
                        mTopicInfo.getObjectCount().setFunctionId(funcId);
                        mTopicInfo.getObjectCount().setUserFunctionId(userFunId);
                        PrivilegeManager.usePrivilege(userFunId);

                        Context context = AppFactory.instance().getApplicationContext();
                        BroadcastHelper.sendRefreshMicroblogPrivilegePraiseBroadcast(context, mTopicInfo.getId(), mTopicInfo);
                    }

                    singleSubscriber.onSuccess(micIterAction);
                }catch (DaoException ex){
                    Logger.e(PrivilegeManager.class, ex.getMessage());
                    singleSubscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<MicroblogInterActionExt>() {
            @Override
            public void onSuccess(MicroblogInterActionExt microblogInterActionExt) {

            }

            @Override
            public void onError(Throwable error) {
                // Only failures are acted on; a successful result is dropped.
                handlePrivilegePraiseError(error);
            }
        });
    }

    /**
     * Charges one use only when the id matches the current item and the limit is positive, so
     * unlimited items (limit -1) are never counted. Example: limit 3 with 2 used becomes 3, the
     * item is cleared and a non-forced reload starts.
     */
    private static void usePrivilege(String aUseId) {

        if (mCurPrivilegeIdItem == null) {
            return;
        }

        if (!mCurPrivilegeIdItem.getUserFunctionId().equals(aUseId)) {
            return;
        }

        int totalNum = PrivilegeManager.mCurPrivilegeIdItem.getCountUsed();
        int maxNum = PrivilegeManager.mCurPrivilegeIdItem.getCountLimit();

        if (maxNum > 0 && totalNum < maxNum) {

            mCurPrivilegeIdItem.setCountUsed(mCurPrivilegeIdItem.getCountUsed() + 1);

            if (mCurPrivilegeIdItem.getCountUsed() >= mCurPrivilegeIdItem.getCountLimit()) {
                mCurPrivilegeIdItem = null;
                getPrivilegeConfig(false);
            }
        }
    }

    /**
     * Only a DaoException carrying the code "INTERACTION/REWARD_CONSUME_ERROR" triggers a forced
     * reload, so the local item is replaced with the server's current privilege; other errors are
     * ignored.
     */
    public static void handlePrivilegePraiseError(Throwable e){
        if(e == null){
            return;
        }

        if(e instanceof DaoException){
            DaoException ex = (DaoException) e;
            ExtraErrorInfo errInfo = ex.getExtraErrorInfo();
            if(errInfo != null && "INTERACTION/REWARD_CONSUME_ERROR".equals(errInfo.getCode())){
                PrivilegeManager.getPrivilegeConfig(true);
            }
        }

    }

    /**
     * Cancels every praise on the microblog by id; apart from printing the stack trace, results
     * and errors are discarded.
     */
    public static void cancelAllPrivilegePraise(final MicroblogInfoExt item, final String bizContexId){
        Single.create(new Single.OnSubscribe<MicroblogInterActionExt>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogInterActionExt> singleSubscriber) {
                try{
                    MicroblogInterActionExt micIterAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPraiseMicroblog(item.getId(), bizContexId);
                    singleSubscriber.onSuccess(micIterAction);
                }catch (DaoException e){
                    e.printStackTrace();
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<MicroblogInterActionExt>() {
            @Override
            public void onSuccess(MicroblogInterActionExt microblogInterActionExt) {

            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    public interface PraiseEffectListener {
        void preparedForAnimation(int praiseNum, float startX, float startY);
    }

    /**
     * Queues up to two guide images and records each guide's preference as shown as soon as its
     * image is queued, so each one appears once. The praise guide is added only while a privilege
     * is available, and the activity starts only when at least one image was queued.
     */
    public static void ShowGuideActivity(Activity context) {

        ArrayList<Integer> imageIds = new ArrayList<Integer>(2);

        if(WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE){
            boolean barrageGuide = WeiboSpHelper.getBooleanPreference(context, "microblog_barrage_GUIDE_SHOW", false, false);
            if (!barrageGuide) {
                imageIds.add(R.drawable.social_barrage_icon_guide);
                WeiboSpHelper.saveBooleanPreference(context, "microblog_barrage_GUIDE_SHOW", false, true);
            }
        }

        if(isPrivilegeEnable()){
            boolean praiseGuide = WeiboSpHelper.getBooleanPreference(context, "microblog_privilege_praise_GUIDE_SHOW", true, false);
            if (!praiseGuide) {
                imageIds.add(R.drawable.social_weibo_guide_praise);
                WeiboSpHelper.saveBooleanPreference(context, "microblog_privilege_praise_GUIDE_SHOW", true, true);
            }
        }

        if (imageIds.size() > 0) {
            Intent intent = new Intent(context, PrivilegePraiseGuideActivity.class);
            intent.putIntegerArrayListExtra("INTENT_KEY_IMAGEIDS", imageIds);
            context.startActivity(intent);
        }

    }

    /**
     * Also false inside a virtual organization even when a privilege is loaded.
     */
    public static boolean isPrivilegeEnable() {
        return mCurPrivilegeIdItem != null && !GlobalSetting.isInVirtualOrg();
    }

    /**
     * Clears only the current privilege; the loaded drawables and their size are kept.
     */
    public static void reset(){
        mCurPrivilegeIdItem = null;
    }
}
