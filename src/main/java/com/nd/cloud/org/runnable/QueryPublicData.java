/*
 * Fetches shared reference data and stores it in the PublicDataStore singleton: company industries
 * and scales, the major industry list with each major industry's minor industries, and the job
 * list. A static flag lets only one run proceed at a time across all instances, and a run that
 * overlaps another returns at once. The three requests run in order. Each loops while the network
 * is active, retrying after a thrown exception with a two-second pause. A reply whose code is not
 * 1 ends that request without storing anything.
 */
package com.nd.cloud.org.runnable;

import android.content.Context;

import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.util.Logger;
import com.nd.cloud.org.PublicDataStore;
import com.nd.cloud.org.business.OrgBiz;
import com.nd.cloud.org.entity.CompanyIndustry;
import com.nd.cloud.org.entity.ReqIndustry;
import com.nd.cloud.org.entity.ReqIndustryAndScale;
import com.nd.cloud.org.entity.ReqJobList;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @description: 获取公共数据如: 行业 规模 职务
 */
public class QueryPublicData implements Runnable {

    private final Context mContext;
    /**
     * Static, so the guard spans every instance rather than one object.
     */
    private static final AtomicBoolean sRequesting = new AtomicBoolean(false);
    private static final int MAX_TRY_TIMES = 3;
    private static final int REQ_FAIL_SLEEP_TIME = 2000;

    public QueryPublicData(Context context) {
        mContext = context;
    }

    @Override
    public void run() {
        // getAndSet claims the flag atomically, and the finally block releases it even if
        // something escapes the requests.
        if (sRequesting.getAndSet(true)) {
            return;
        }
        try {
            requestIndustryAndScale(0);
            requestIndustryList(0);
            requestJobList(0);
        } finally {
            sRequesting.set(false);
        }
    }

    void requestIndustryAndScale(int tryTimes) {
        // Trace of tryTimes from 0: failures raise it to 1, 2 and 3, each followed by a pause. The
        // fourth failure makes it 4 and stops the loop, so there are at most four attempts. Losing
        // the network also ends the loop, without another attempt.
        while (BaseUtil.hasActiveNetwork(mContext)) {
            try {
                ReqIndustryAndScale result = OrgBiz.WGetIndustryScale();
                if (result.getCode() == 1) {
                    PublicDataStore.getInstance().setCompanyIndustries(result.getData().getIndustryList());
                    PublicDataStore.getInstance().setCompanyScale(result.getData().getScaleList());
                }
                break;
            } catch (Exception e) {
                tryTimes++;
                Logger.d("QueryPublicData", "try times " + tryTimes);
                if (tryTimes > MAX_TRY_TIMES) {
                    break;
                }
                BaseUtil.sleepSilently(REQ_FAIL_SLEEP_TIME);
            }
        }
    }

    void requestIndustryList(int tryTimes) {
        while (BaseUtil.hasActiveNetwork(mContext)) {
            try {
                // With id 0 the reply is stored as the major industries. cacheMinorIndustries then
                // calls the same endpoint with each industry's id.
                ReqIndustry result = OrgBiz.WGetIndustryList(0);
                if (result.getCode() == 1) {
                    List<CompanyIndustry> data = result.getData();
                    PublicDataStore.getInstance().setMajorCompanyIndustries(data);
                    // An IOException from any minor lookup lands in the catch below. It retries
                    // the whole major request, including minors already stored.
                    cacheMinorIndustries(data);
                }
                break;
            } catch (Exception e) {
                tryTimes++;
                Logger.d("QueryPublicData", "try times " + tryTimes);
                if (tryTimes > MAX_TRY_TIMES) {
                    break;
                }
                BaseUtil.sleepSilently(REQ_FAIL_SLEEP_TIME);
            }
        }
    }

    void requestJobList(int tryTimes) {
        while (BaseUtil.hasActiveNetwork(mContext)) {
            try {
                ReqJobList result = OrgBiz.WGetOrgZwList();
                if (result.getCode() == 1) {
                    PublicDataStore.getInstance().setPeopleJobs(result.getData());
                }
                break;
            } catch (Exception e) {
                tryTimes++;
                Logger.d("QueryPublicData", "try times " + tryTimes);
                if(tryTimes > MAX_TRY_TIMES) {
                    break;
                }
                BaseUtil.sleepSilently(REQ_FAIL_SLEEP_TIME);
            }
        }
    }

    /**
     * Makes one request per major industry and skips replies whose code is not 1. A null list
     * stores nothing.
     */
    void cacheMinorIndustries(List<CompanyIndustry> result) throws IOException {
        if (result != null) {
            for (CompanyIndustry job : result) {
                ReqIndustry jobList = OrgBiz.WGetIndustryList(job.getIndId());
                if (jobList.getCode() != 1) {
                    continue;
                }
                PublicDataStore.getInstance().putMinorCompanyIndustries(job.getIndId(), jobList.getData());
            }
        }
    }
}
