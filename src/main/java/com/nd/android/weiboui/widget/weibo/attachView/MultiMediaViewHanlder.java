/*
 * Drives the secret, or locked, state of one attachment in a post. It shows or hides a lock
 * checkbox and a cover view, writes the cover's tip from the visibility rule, and unlocks when the
 * viewer is the author, meets the follow rule, or has rewarded enough. Unlocking marks both the
 * attachment and the post as deblocked, hides the cover and, for a fake image, loads the real
 * image taken from the post's cipher image list. Callers construct it, optionally refresh data
 * with setParam, then call handleMultiMediaAttachViewSecret. Clicking the cover hands off to
 * SecretUnlockManager.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/*
 * 详情图文处理类
 * 
 * */
public class MultiMediaViewHanlder {
    public static final String TAG = MultiMediaViewHanlder.class.getName();
    private SecretCoverView mSecretCoverView;
    private MicroblogVisibility microblogVisibility;
    private MicroblogInfoExt mMicroblogInfo;
    private AttachInfo mAttachInfo;
    private ImageView mIvContent;
    private CheckBox mCbsecret;
    private Context mContext;
    private List<AttachInfo> attachInfoList;

    private SecretUnlockManager.UnlockConfig mUnlockConfig;// 解锁逻辑参数

    /**
     * Chains with null visibility, post, attachment, checkbox and list. setParam must supply the
     * attachment before handleMultiMediaAttachViewSecret, which dereferences it without a check.
     */
    public MultiMediaViewHanlder(SecretCoverView mSecretCoverView, ImageView iv, Context mContext) {
        this(mSecretCoverView, iv, null, null, null, mContext);
    }

    public MultiMediaViewHanlder(SecretCoverView mSecretCoverView, ImageView mIvContent,
                                 MicroblogVisibility microblogVisibility, MicroblogInfoExt mMicroblogInfo, AttachInfo mAttachInfo,
                                 Context mContext) {
        this(mSecretCoverView, null, mIvContent, microblogVisibility, mMicroblogInfo, mAttachInfo, mContext, null);
    }

    public MultiMediaViewHanlder(SecretCoverView mSecretCoverView, CheckBox mCbsecret, ImageView mIvContent,
                                 MicroblogVisibility microblogVisibility, MicroblogInfoExt mMicroblogInfo, AttachInfo mAttachInfo,
                                 Context mContext, List<AttachInfo> attachInfoList) {
        this.mSecretCoverView = mSecretCoverView;
        this.mCbsecret = mCbsecret;
        this.mIvContent = mIvContent;
        setParam(microblogVisibility, mMicroblogInfo, mAttachInfo, attachInfoList);
        this.mContext = mContext;
        // mUnlockConfig is only set when the Context itself implements UnlockConfig. Otherwise it
        // stays null and the default cover and unlock rules below apply.
        if (mContext instanceof SecretUnlockManager.UnlockConfig) {
            this.mUnlockConfig = (SecretUnlockManager.UnlockConfig) mContext;
        }
        // The listener is registered once, but it reads the fields when clicked, so later setParam
        // calls are seen by it.
        this.initOnClickLister();

    }

    /**
     * Replaces the shown data without touching the views or the click listener. Pass the list as
     * well, because getFakeImageTurePath returns an empty path when the list is null or empty.
     */
    public void setParam(MicroblogVisibility microblogVisibility, MicroblogInfoExt mMicroblogInfo, AttachInfo mAttachInfo,
                         List<AttachInfo> attachInfoList) {
        this.microblogVisibility = microblogVisibility;
        this.mMicroblogInfo = mMicroblogInfo;
        this.mAttachInfo = mAttachInfo;
        this.attachInfoList = attachInfoList;
    }

    private void initOnClickLister() {
        if (mSecretCoverView != null)
            mSecretCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSecretViewClick();
                }
            });
    }

    /**
     * 多图逻辑
     * 1.遮罩是否显示
     * 2.遮罩显示文字
     * 3.解锁逻辑
     */
    public void handleMultiMediaAttachViewSecret() {
        if (mCbsecret != null) {

            // The checkbox is checked while the attachment is still locked and unchecked once it
            // is unlocked.
            if (mAttachInfo.isSecretVisible()) {
                mCbsecret.setVisibility(View.VISIBLE);
                if (mAttachInfo.isUnlock()) {
                    mCbsecret.setChecked(false);
                } else {
                    mCbsecret.setChecked(true);
                }
            } else {
                mCbsecret.setVisibility(View.GONE);
            }
        }
        //设置遮罩
        if (mSecretCoverView != null) {
            // An UnlockConfig that reports no cover needed hides the cover whatever the attachment
            // says. Without a config, the attachment alone decides.
            if (mUnlockConfig != null) {
                if (mUnlockConfig.isNeedSecretCover()) {
                    if (mAttachInfo.isNeedSecretCover()) {
                        mSecretCoverView.setVisibility(View.VISIBLE);
                    } else {
                        mSecretCoverView.setVisibility(View.GONE);
                    }
                } else {
                    mSecretCoverView.setVisibility(View.GONE);
                }
            } else {
                if (mAttachInfo.isNeedSecretCover()) {
                    mSecretCoverView.setVisibility(View.VISIBLE);
                } else {
                    mSecretCoverView.setVisibility(View.GONE);
                }
            }

        }

        //作者解锁自己的微博
        if (mMicroblogInfo != null) {
            // When the post's uid equals GlobalSetting's and either no UnlockConfig exists or it
            // allows unlocking, both objects are deblocked and the method returns early, so the
            // tip text below is not set for the author.
            if ((mUnlockConfig != null && mMicroblogInfo.getUid() == GlobalSetting.getUid()
                    && mUnlockConfig.needUnlock()) || (mUnlockConfig == null && mMicroblogInfo.getUid() == GlobalSetting.getUid())) {
                mAttachInfo.setDeblocked(true);
                mMicroblogInfo.setDeblocked(true);

                unlockSecretContent();
                return;
            }
        }

        // If parsing fails, condition stays 0. The tip then shows minus the current amount, and
        // any matching award with a non-negative amount meets the threshold below.
        int condition = 0;
        if (microblogVisibility != null) {

            // mMicroblogInfo must be non-null here, because getCurrentNum reads its reward info
            // before the later null check.
            int curtNum = this.getCurrentNum(microblogVisibility.getType());

            try {
                condition = Integer.parseInt(microblogVisibility.getCondition());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (mSecretCoverView != null) {
                // The tip shows the remaining amount. For example, a condition of 10 with 3
                // already given shows 7.
                if (microblogVisibility.getType().equals("reward_emoney")) {
                    mSecretCoverView.setTipText(mContext.getString(
                            R.string.weibo_format_image_secret_tip_emoey, condition - curtNum));
                } else if (microblogVisibility.getType().equals("reward_flower")) {
                    mSecretCoverView.setTipText(mContext.getString(
                            R.string.weibo_format_image_secret_tip_flower, condition - curtNum));
                } else {
                    mSecretCoverView.setTipText(R.string.weibo_format_image_secret_tip_follow);
                }
            }
            // Stops after writing the tip when the config forbids unlocking or there is no post to
            // check rewards against.
            if ((mUnlockConfig != null && !mUnlockConfig.needUnlock()) || mMicroblogInfo == null) {
                return;
            }
            // 是否达到解锁条件
            try {
                condition = Integer.parseInt(microblogVisibility.getCondition());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String type = microblogVisibility.getType();
            // Any type other than follow and reward_emoney falls into the flower branch.
            if (type.equals("follow")) {
                // 关注后可见
                if (SecretUnlockManager.fitFollowUnlockCondition(mMicroblogInfo)) {
                    mAttachInfo.setDeblocked(true);
                    mMicroblogInfo.setDeblocked(true);
                    if (mAttachInfo.isNeedSecretCover()) {
                        unlockSecretContent();
                    }
                }
            } else if (type.equals("reward_emoney")) {
                // 打赏emoney
                if (mMicroblogInfo.getRewardInfo() != null
                        && mMicroblogInfo.getRewardInfo().getMyAwardeds() != null) {
                    // The loop does not break, so several qualifying emoney awards each repeat the
                    // deblock and unlock. A single award must reach the condition on its own;
                    // amounts are not summed.
                    for (MyAward award : mMicroblogInfo.getRewardInfo()
                            .getMyAwardeds()) {
                        if (award.getCurrency().equals("emoney")
                                && award.getAmount() >= condition) {
                            mAttachInfo.setDeblocked(true);
                            mMicroblogInfo.setDeblocked(true);
                            if (mAttachInfo.isNeedSecretCover()) {
                                unlockSecretContent();
                            }
                        }
                    }
                }
            } else { // reward_flower
                // 打赏flower
                if (mMicroblogInfo.getRewardInfo() != null
                        && mMicroblogInfo.getRewardInfo().getMyAwardeds() != null) {
                    for (MyAward award : mMicroblogInfo.getRewardInfo()
                            .getMyAwardeds()) {
                        if (award.getCurrency().equals("flower")
                                && award.getAmount() >= condition) {
                            mAttachInfo.setDeblocked(true);
                            mMicroblogInfo.setDeblocked(true);
                            if (mAttachInfo.isNeedSecretCover()) {
                                unlockSecretContent();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the cover. Only for an image attachment (type 0) whose URI counts as a fake image does
     * it also swap in the real image; other types just lose the cover.
     */
    private void unlockSecretContent() {
        if (mSecretCoverView != null) {
            mSecretCoverView.setVisibility(View.GONE);
        }

        // 图片解锁后，假图替换为真实图片
        if (mAttachInfo.type == 0
                && AttachInfo.isFakeImage(mMicroblogInfo, mAttachInfo.getUri())) {
            if (mIvContent != null) {
                // Passing false requests the SIZE_320 URL. When no real path is found, the empty
                // string is handed to ImageLoader.
                ImageLoader.getInstance().displayImage(
                        MultiMediaViewHanlder.getFakeImageTurePath(mMicroblogInfo, mAttachInfo,
                                false, attachInfoList),
                        mIvContent, GlobalSetting.getWeiboCacheOpt());
            }
        }
    }

    /**
     * Returns the amount of the first award in the matching currency, or 0 if there is none. Every
     * type other than reward_emoney, including follow, looks up flower.
     */
    private int getCurrentNum(String type) {
        if (type.equals("reward_emoney")) {
            if (mMicroblogInfo.getRewardInfo() != null
                    && mMicroblogInfo.getRewardInfo().getMyAwardeds() != null) {
                for (MyAward award : mMicroblogInfo.getRewardInfo()
                        .getMyAwardeds()) {
                    if (award.getCurrency().equals("emoney")) {
                        return award.getAmount();
                    }
                }
            }

        } else {
            if (mMicroblogInfo.getRewardInfo() != null
                    && mMicroblogInfo.getRewardInfo().getMyAwardeds() != null) {
                for (MyAward award : mMicroblogInfo.getRewardInfo()
                        .getMyAwardeds()) {
                    if (award.getCurrency().equals("flower")) {
                        return award.getAmount();
                    }
                }
            }
        }
        return 0;
    }

    public static String getFakeImageTurePath(MicroblogInfoExt microblogInfo, AttachInfo attachInfo, Boolean largeImage, List<AttachInfo> attachInfoList) {
        if (microblogInfo == null || attachInfo == null || attachInfoList == null || attachInfoList.isEmpty()) {
            return "";
        }

        // 找到第一张图片的角标
        int imageIndexInit = 0;
        // Counts the leading non-image attachments. For types [1, 2, 0, 0] imageIndexInit becomes
        // 2; if the list holds no image, it equals the list size.
        for (AttachInfo info : attachInfoList) {
            if (info.type != 0) {
                imageIndexInit++;
            } else {
                break;
            }
        }

        if (microblogInfo.getMicroBlogCipher() != null) {
            MicroBlogCipher mcb = AttachInfo.getMicroBlogCipher(microblogInfo);
            if (mcb != null && mcb.getImageList() != null) {
                String[] images = mcb.getImageList().split(",");
                // Attachment indexes count every attachment, while the cipher list holds only
                // images, so the leading count is subtracted. For example, index 3 with 2 leading
                // non-images reads images[1] from a list like "a,b,c".
                int index = attachInfo.getIndex() - imageIndexInit;
                // An index outside the split list falls through to the empty string.
                if (index < images.length && index >= 0) {
                    // true yields the default download URL and false the SIZE_320 one; both get
                    // the same extra info appended.
                    if (largeImage) {
                        return WeiboUtil.appendExtInfoAfterImageUrl(WbCsUtils
                                .getDownloadUrl(images[index]));
                    } else {
                        return WeiboUtil.appendExtInfoAfterImageUrl(WbCsUtils
                                .getDownloadUrl(images[index],
                                        WbCsUtils.ImageSize.SIZE_320));
                    }
                }
            }
        }

        return "";
    }

    public AttachInfo getAttachInfo() {
        return mAttachInfo;
    }

    /**
     * Passes the context, rule and post to SecretUnlockManager. This handler does not re-run its
     * own unlock check after the call.
     */
    public void onSecretViewClick() {
        SecretUnlockManager.followAndDoRewardClick(mContext, microblogVisibility, mMicroblogInfo);
    }
}
