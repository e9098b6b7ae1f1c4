/*
 * Background request that looks up areas matching a keyword at a given level, with at most a limit
 * of results. It reports the list or the exception to the listener given to the constructor. Once
 * cancel has been called, the success callback is skipped.
 */
package com.nd.cloud.org.runnable;

import com.nd.cloud.base.runnable.AbstractRequest;
import com.nd.cloud.base.runnable.OnRequestFinishListener;
import com.nd.cloud.org.business.AreaBiz;
import com.nd.cloud.org.entity.Area;

import java.util.List;

public class GetAreaByKeyWord extends AbstractRequest<List<Area>> {

    private final String mKeyWord;
    private final int mLevel;
    private final int mLimit;
    private boolean mCancel;

    public GetAreaByKeyWord(OnRequestFinishListener<List<Area>> listener, String keyWord, int level) {
        // Default limit of 100 results.
        this(listener, keyWord, level, 100);
    }

    public GetAreaByKeyWord(OnRequestFinishListener<List<Area>> listener, String keyWord, int level, int limit) {
        super(listener);
        mKeyWord = keyWord;
        mLevel = level;
        mLimit = limit;
    }

    public void cancel() {
        mCancel = true;
    }

    @Override
    public void run() {
        try {
            if (mCancel) {
                return;
            }
            List<Area> result = AreaBiz.GetAreasByKeyword(mKeyWord, mLevel, mLimit);
            // Checked again because cancel may be called while the lookup runs. A cancelled
            // request then reports no success, though an exception still reaches
            // notifyRequestFail.
            if (mCancel) {
                return;
            }
            notifyRequestSuccess(result);
        } catch (Exception e) {
            e.printStackTrace();
            notifyRequestFail(e);
        }
    }
}
