/*
 * Holds the compose screen's publishing state and turns it into the scope summary shown to the
 * user. That state covers the default scope, publish type, selected users and picture layout.
 * isNeedCircle decides whether circle names appear, and getPublishTypeAndCircleDescription joins
 * those names with a visibility label. For types 3 and 4 the label wraps user names in a font tag.
 * getCommentSwitchConfig reads the comment-switch config on an io thread and tells the activity to
 * show its comment option. The Context given at construction is dropped on detach, so the
 * label-building methods must run before then.
 */
package com.nd.android.weiboui.activity.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.dao.cache.CmtIrtInteractionsConfigCacheDao;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.bean.multipicture.PicLayoutDetailConfigBean;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MicroblogComposePresenter extends BasePresenter<MicroblogComposeActivity> {

    private String mBizContextId;
    private int mPublishType = 0;
    private boolean mForceCloseSelectCircle = false;
    private boolean mIsInVirtualOrg = false;
    private List<Long> mSelectedPublishUsers = new ArrayList<Long>();
    private List<String> mSelectedPublishUsersName = new ArrayList<String>();
    private LayoutBean mMultiPicLayoutBean = null;

    private PicLayoutDetailConfigBean picLayoutDetailConfigBean = null;

    private MicroblogScope mDefaultScope;

    public MicroblogScope getDefaultScope() {
        return mDefaultScope;
    }

    public void setDefaultScope(MicroblogScope defaultScope) {
        this.mDefaultScope = defaultScope;
    }

    private boolean mBelongCircle = false;

    private Context mContext;

    public MicroblogComposePresenter(Context context) {
        mContext = context;
    }

    /**
     * Subscriptions added to this set are unsubscribed by detach, together with the presenter's
     * own.
     */
    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    @Override
    public void attach(MicroblogComposeActivity view) {
        super.attach(view);

        // Each attach also requests the picture privilege config from PrivilegePictureManger.
        PrivilegePictureManger.getPrivilegePictureConfig(false);

    }

    public void setBizContextId(String id) {
        mBizContextId = id;
    }

    public boolean isNeedCircle() {
        // && binds tighter than ||, so a true scope extra overrides everything else. Otherwise
        // four checks must all pass: circle selection not force-closed, not in a virtual org, a
        // non-empty circle list URL, and the menu manager allowing the selector.
        return isNeedCircleExtra() || !mForceCloseSelectCircle && !mIsInVirtualOrg && !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL) &&
                SquareMenuManager.INSTANCE.shouldShowCircleListSelector();
    }

    public boolean isNeedCircleExtra() {
        // No default scope, or an ext object that is not a MicroblogScopeExtra, means no override.
        if(mDefaultScope == null) return false;
        Object extObject = mDefaultScope.getExtObject();
        if (extObject instanceof MicroblogScopeExtra) {
            return ((MicroblogScopeExtra) extObject).isForceChangeComposePageCricleShowAction();
        }
        return false;
    }

    public boolean isNeedPublishType() {
        return PrivacyManager.isFriendPublishTypeEnable();
    }

    public String getPublishTypeAndCircleDescription(List<MicroblogScope> scopeList) {
        //拼接圈子和显示范围
        StringBuilder stringBuilder = new StringBuilder();
        // When circles are hidden the builder stays empty, and only the publish type label is
        // appended.
        if (isNeedCircle()) {
            stringBuilder = generateCircleName(scopeList);
        }
        if (isNeedPublishType()) {
            stringBuilder.append(generatePublishTypeName(mPublishType, mSelectedPublishUsersName));
        }
        return stringBuilder.toString();
    }

    /**
     * 生成圈子拼接字符串.
     *
     * @param scopeList 圈子list.
     * @return 拼接后的stringBuilder.
     */
    private StringBuilder generateCircleName(List<MicroblogScope> scopeList) {
        // Each scope contributes either its extra's replacement scope names or its own name, and
        // scopes are comma-separated. For example, scopes A and B, where A's extra selects X and
        // Y, give "X,Y,B".
        StringBuilder stringBuilder = new StringBuilder();
        int circleSize = scopeList.size();
        for (int i = 0; i < circleSize; i++) {
            MicroblogScope microblogScope = scopeList.get(i);
            MicroblogScopeExtra scopeExtra = MicroblogScopeExtra.getScopeExtraByObject(microblogScope.getExtObject());
            if (scopeExtra != null && scopeExtra.selectChangePublishScopes() != null && !scopeExtra.selectChangePublishScopes().isEmpty()) {
                for (MicroblogScope s : scopeExtra.selectChangePublishScopes()) {
                    stringBuilder.append(s.scopeName);
                    stringBuilder.append(",");
                }
                // Removes the trailing comma left by the inner loop. The non-empty check above
                // guarantees there is one to remove.
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            } else {
                stringBuilder.append(microblogScope.scopeName);
            }
            if (i < circleSize - 1) {
                stringBuilder.append(",");
            }
        }
        if (isNeedPublishType()) {
            // When a visibility label will follow, the circle text is cut one character at a time
            // until WeiboUtil's first count is at most 4. Then "..." marks the cut. Text already
            // within the limit gets no ellipsis.
            if (WeiboUtil.getWordCount(stringBuilder.toString(), false)[0] > 4f) {
                while (WeiboUtil.getWordCount(stringBuilder.toString(), false)[0] > 4f) {
                    stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.toString().length() - 1));
                }
                stringBuilder.append("...");
            }
        }
        return stringBuilder;
    }

    public StringBuilder generatePublishTypeName(int publishType, List<String> publishUsers) {
        StringBuilder stringBuilder = new StringBuilder();
        // The space separates this label from the circle names placed before it.
        if (isNeedCircle()) {
            stringBuilder.append(" ");
        }
        // A type of -1 yields at most the leading space and no label.
        if (publishType != -1) {
            StringBuilder sb1 = new StringBuilder();
            switch (publishType) {
            case 0:
                sb1.append(mContext.getString(R.string.weibo_visibility_public));
                break;
            case 1:
                sb1.append(mContext.getString(R.string.weibo_visibility_secret));
                break;
            case 2:
                sb1.append(mContext.getString(R.string.weibo_visibility_fans));
                break;
            case 3:
            case 4:
                // friend privacy / friend forbid: list the selected user names
                if (publishUsers != null && !publishUsers.isEmpty()) {
                    for (String s : publishUsers) {
                        sb1.append(s);
                        sb1.append(",");
                    }
                    // Removes the trailing comma, so users "A" and "B" give "A,B". With no users
                    // the label stays empty.
                    sb1 = new StringBuilder(sb1.toString().substring(0, sb1.toString().length() - 1));
                }
                break;
            default:
                sb1.append(mContext.getString(R.string.weibo_visibility_public));
            }
            // The content placeholder is filled first. The colour placeholder is filled only for
            // types 3 and 4, using the decimal int from getColor. Type 4 with users A and B yields
            // the forbid hint string followed by the font-tagged "A,B".
            String template = "<font color='{color}'>{content}</font>".replace("{content}", sb1);
            if (publishType == 3) {
                stringBuilder.append(template.replace("{color}", String.valueOf(mContext.getResources().getColor
                        (R.color.weibo_compose_permit_hint))));
            } else if (publishType == 4) {
                String rightString = template.replace("{color}", String.valueOf(mContext.getResources().getColor
                        (R.color.weibo_compose_permit_forbid)));
                stringBuilder.append(mContext.getString(R.string.weibo_compose_forbit_hint) + rightString);
            } else {
                // Types other than 3 and 4 append plain text without markup.
                stringBuilder.append(sb1);
            }
        }
        return stringBuilder;
    }

    @Override
    public void detach() {
        super.detach();
        // mContext is null after this, so generatePublishTypeName and
        // getPublishTypeAndCircleDescription must be called before detach.
        mContext = null;
    }

    public int getPublishType() {
        return mPublishType;
    }

    public void setPublishType(int publishType) {
        // -1 is stored as 0, so mPublishType is never -1. generatePublishTypeName's -1 branch is
        // reached only when a caller passes -1 directly.
        if (publishType == -1) {
            this.mPublishType = 0;
        } else {
            this.mPublishType = publishType;
        }
    }

    public boolean isForceCloseSelectCircle() {
        return mForceCloseSelectCircle;
    }

    public void setForceCloseSelectCircle(boolean forceCloseSelectCircle) {
        this.mForceCloseSelectCircle = forceCloseSelectCircle;
    }

    public void setBelongCircle(boolean belongCircle) {
        this.mBelongCircle = belongCircle;
    }

    public boolean isBelongCircle() {
        return mBelongCircle;
    }

    public boolean isInVirtualOrg() {
        return mIsInVirtualOrg;
    }

    public void setIsInVirtualOrg(boolean mIsInVirtualOrg) {
        this.mIsInVirtualOrg = mIsInVirtualOrg;
    }

    public List<Long> getSelectedPublishUsers() {
        return mSelectedPublishUsers;
    }

    public List<String> getSelectedPublishUsersName() {
        return mSelectedPublishUsersName;
    }

    public void setSelectedPublishUsers(List<Long> mSelectedPublishUsers, List<String> mSelectedPublishUsersName) {
        // Both lists are replaced only when both are non-null; otherwise the previous selection
        // stays. The lists are kept by reference, so later changes made by the caller show through
        // the getters.
        if (mSelectedPublishUsers != null && mSelectedPublishUsersName != null) {
            this.mSelectedPublishUsers = mSelectedPublishUsers;
            this.mSelectedPublishUsersName = mSelectedPublishUsersName;
        }
    }

    public LayoutBean getMultiPicLayoutBean() {
        return mMultiPicLayoutBean;
    }

    public void setMultiPicLayoutBean(LayoutBean mMultiPicLayoutBean) {
        this.mMultiPicLayoutBean = mMultiPicLayoutBean;
    }

    public void getCommentSwitchConfig() {
        // mBizContextId is read when the subscription runs on the io thread, so it should be set
        // through setBizContextId first.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<CmtIrtConfig>() {
            @Override
            public void call(Subscriber<? super CmtIrtConfig> subscriber) {
                try {
                    CmtIrtInteractionsConfigCacheDao oDao = new CmtIrtInteractionsConfigCacheDao(
                            "MICROBLOG", "COMMENTSWITCH", mBizContextId);
                    CmtIrtConfig cmt = oDao.getByBizContextId(mBizContextId);
                    subscriber.onNext(cmt);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Logger.e(MicroblogComposePresenter.class, e.getMessage());
                    // The DAO error is logged and passed downstream. The onError below ignores it,
                    // so a failed read leaves the view unchanged.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CmtIrtConfig>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CmtIrtConfig cmtIrtConfig) {
                // Only useFlag 1 shows the comment option. A null config or any other flag value
                // does nothing.
                if (getView() != null && cmtIrtConfig != null) {
                    if (cmtIrtConfig.getUseFlag() == 1) {
                        getView().showIsComment();
                    }
                }
            }
        });
        // Adding the subscription here means detach unsubscribes it, which stops a pending read
        // from reaching the activity.
        subscriptions.add(subscription);
    }

    public PicLayoutDetailConfigBean getPicLayoutDetailConfigBean() {
        return picLayoutDetailConfigBean;
    }

    public void setPicLayoutDetailConfigBean(PicLayoutDetailConfigBean picLayoutDetailConfigBean) {
        this.picLayoutDetailConfigBean = picLayoutDetailConfigBean;
    }
}
