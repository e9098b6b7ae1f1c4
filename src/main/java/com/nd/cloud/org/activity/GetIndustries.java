/*
 * Loads the child industries of one parent industry on a worker and reports them through the
 * request listener, sharing a cache keyed by parent id. A cached list is reported at once and the
 * server list is still fetched and reported again, so the listener may get two successes. Calling
 * cancel stops reporting, but a successful fetch still updates the cache.
 */
package com.nd.cloud.org.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.nd.cloud.base.http.HttpException;
import com.nd.cloud.base.runnable.AbstractRequest;
import com.nd.cloud.base.runnable.OnRequestFinishListener;
import com.nd.cloud.org.business.OrgBiz;
import com.nd.cloud.org.entity.CompanyIndustry;
import com.nd.cloud.org.entity.ReqIndustry;
import com.nd.brametra.cloudorg_sdk.R;

import java.util.List;

class GetIndustries extends AbstractRequest<List<CompanyIndustry>> {
    private final Context mContext;
    private final int mParentIndustryId;
    /**
     * Owned by the caller and written from this worker thread; each successful fetch replaces the
     * entry for mParentIndustryId.
     */
    private final SparseArray<List<CompanyIndustry>> mMinorIndustryCache;
    private boolean mCancel;

    GetIndustries(Context context, int parentId, SparseArray<List<CompanyIndustry>> minorIndustryCache,
                  OnRequestFinishListener<List<CompanyIndustry>> listener) {
        super(listener);
        this.mContext = context;
        this.mParentIndustryId = parentId;
        this.mMinorIndustryCache = minorIndustryCache;
    }

    void cancel() {
        mCancel = true;
    }

    @Override
    public void run() {
        try {
            // 已经取消
            if (mCancel) {
                return;
            }

            // A cache hit gives a quick first answer; the network request below still runs and may
            // deliver a newer list.
            if (mMinorIndustryCache.get(mParentIndustryId) != null) {
                notifyRequestSuccess(mMinorIndustryCache.get(mParentIndustryId));
            }

            // 获取子行业
            ReqIndustry reqIndustry = OrgBiz.WGetIndustryList(mParentIndustryId);
            if (reqIndustry.getCode() == 1) {
                mMinorIndustryCache.put(mParentIndustryId, reqIndustry.getData());
            }
            // 已经取消
            if (mCancel) {
                return;
            }

            if (reqIndustry.getCode() == 1) {
                notifyRequestSuccess(reqIndustry.getData());
            } else {
                // Uses the server's error text, or the generic failure string when that text is
                // empty.
                notifyRequestFail(new HttpException(TextUtils.isEmpty(reqIndustry.getErrorMessage()) ?
                        mContext.getString(R.string.co_org_req_tip_fail) : reqIndustry.getErrorMessage()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyRequestFail(e);
        }
    }
}
