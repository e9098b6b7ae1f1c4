/*
 * Switches the organization account for a user who is not associated with an organization. It
 * fetches the applying-item list with arguments 3 and 0, passes the result through
 * SwitchOrgAccountFunc, and then opens a page through goPage.
 */
package com.nd.sdp.uc.nduc.interceptor.imp.exchangeorg

import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.mld.MldController
import rx.Observable
import utils.StringUtils

/**
 * <p>
 * 文件描述： 用户未关联组织，所属组织需要切换组织账号
 * <p>
 */
class NoneAssociatedUserStrategy : BaseSwitchModeStrategy() {

    override fun switchOrgAccountObservable(mldController: MldController): Observable<Any> {
        return RemoteDataHelper.getApplyingItemListObservable(3, 0)
                .flatMap(SwitchOrgAccountFunc(mldController))
                .flatMap {
                    // An empty customJoinOrgCmp setting leads to page 2, and any non-empty value
                    // leads to page 3.
                    if (StringUtils.isEmpty(ConfigPropertyHelper.customJoinOrgCmp())) {
                        goPage(mldController, null, 2)
                    } else {
                        goPage(mldController, null, 3)
                    }
                }
    }
}
