/*
 * Loads paged auction lists: the general list, auctions the user registered for, terminated ones
 * and watched ones. Each method builds a URL from BASE_URL, a path and ${...} query fragments,
 * then fills a map whose keys match those placeholder names and calls get. The page then runs
 * through checkIsLiuPai, so ended auctions without a deal show status 3. Only getMyGuardList
 * builds its query through BaseDao.getList, which drops the limit when it is not positive.
 */
package com.nd.social.auction.sdk.dao;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.auction.sdk.bean.AuctionInfo;
import com.nd.social.auction.sdk.bean.AuctionInfoList;
import com.nd.social.auction.sdk.bean.request.AuctionListRequest;
import com.nd.social.auction.sdk.bean.request.MyGuardListRequest;
import com.nd.social.auction.sdk.config.AuctionConfig;
import com.nd.social.auction.sdk.constant.AuctionState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionListDao extends BaseDao<String> {

    @Override
    protected String getResourceUri() {
        return AuctionConfig.BASE_URL;
    }

    /**
     * 获取竞拍列表
     *
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    public AuctionInfoList getAuctionList(int offset, int limit) throws DaoException {
        // The literal ?$count=true takes the first slot because the offset and limit fragments
        // begin with &. Offset 0 and limit 20 yield
        // ...?$count=true&$offset=${offset}&$limit=${limit} with those two values in the map.
        String strUrl = getResourceUri() + AuctionConfig.API_GET_AUCTION_LIST + "?$count=true" + AuctionConfig.QUERY_OPTION_OFFSET + AuctionConfig.QUERY_OPTION_LIMIT;

        Map<String, Object> map = new HashMap<>();
        map.put(AuctionConfig.QUERY_KEY_OFFSET, offset);
        map.put(AuctionConfig.QUERY_KEY_LIMIT, limit);

        return checkIsLiuPai(get(strUrl, map, AuctionInfoList.class));
    }

    /**
     * 获取竞拍列表
     *
     * @param request
     * @return
     * @throws DaoException
     */
    public AuctionInfoList getAuctionList(AuctionListRequest request) throws DaoException {
        // Here count comes from the request through the ${count} fragment, and the state fragment
        // is always part of the URL template.
        String strUrl = getResourceUri() + AuctionConfig.API_GET_AUCTION_LIST + "?" + AuctionConfig.QUERY_OPTION_COUNT + AuctionConfig.QUERY_OPTION_OFFSET + AuctionConfig.QUERY_OPTION_LIMIT + "&state=${state}";

        Map<String, Object> map = new HashMap<>();
        map.put(AuctionConfig.QUERY_KEY_OFFSET, request.getOffset());
        map.put(AuctionConfig.QUERY_KEY_LIMIT, request.getLimit());
        map.put(AuctionConfig.QUERY_KEY_COUNT, request.isCount());

        int state = request.getState();
        // A state of -1 means no state filter, so no state value is put in the map.
        if (state != -1) {
            map.put("state", state);
        }
        Logger.w("---------", "测试--limit" + request.getLimit());
        return checkIsLiuPai(get(strUrl, map, AuctionInfoList.class));
    }

    /**
     * 获取我报名过的竞拍列表
     *
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    public AuctionInfoList getSignUpList(int offset, int limit) throws DaoException {
        // Unlike the general and terminated lists, this one asks for $count=false.
        String strUrl = getResourceUri() + AuctionConfig.API_GET_REGISTERED_LIST + "?$count=false" + AuctionConfig.QUERY_OPTION_OFFSET + AuctionConfig.QUERY_OPTION_LIMIT;

        Map<String, Object> map = new HashMap<>();
        map.put(AuctionConfig.QUERY_KEY_OFFSET, offset);
        map.put(AuctionConfig.QUERY_KEY_LIMIT, limit);

        return checkIsLiuPai(get(strUrl, map, AuctionInfoList.class));
    }

    /**
     * 获取已终止的竞拍列表
     *
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    public AuctionInfoList getTerminatedList(int offset, int limit) throws DaoException {
        String strUrl = getResourceUri() + AuctionConfig.API_GET_TERMINATED_LIST + "?$count=true" + AuctionConfig.QUERY_OPTION_OFFSET + AuctionConfig.QUERY_OPTION_LIMIT;

        Map<String, Object> map = new HashMap<>();
        map.put(AuctionConfig.QUERY_KEY_OFFSET, offset);
        map.put(AuctionConfig.QUERY_KEY_LIMIT, limit);

        return checkIsLiuPai(get(strUrl, map, AuctionInfoList.class));
    }



    /**
     * 我关注的竞拍列表
     *
     * @return
     * @throws DaoException
     */
    public AuctionInfoList getMyGuardList(MyGuardListRequest request) throws DaoException {
        String url = new StringBuilder(getResourceUri()).append(
                AuctionConfig.API_MY_GUARD_LIST).toString();
        // Paging, filter and ordering come from the request through BaseDao.getList instead of a
        // hand-built query.
        return checkIsLiuPai(getList(url, request, AuctionInfoList.class));
    }

    /**
     * 判断是不是流拍
     *
     * @param auctionInfoList
     * @return
     */
    private AuctionInfoList checkIsLiuPai(AuctionInfoList auctionInfoList) {
        // A null response, null items and an empty page all come back unchanged.
        if (auctionInfoList == null) {
            return auctionInfoList;
        }

        List<AuctionInfo> listInfo = auctionInfoList.getItems();
        if (listInfo == null || listInfo.size() == 0) {
            return auctionInfoList;
        }
        // Each element is read without a null check and its status is changed in place. The same
        // list object is returned, so the caller sees the rewritten statuses.
        for (int i = 0; i < listInfo.size(); i++) {
            AuctionInfo auctionInfo = listInfo.get(i);
            if (auctionInfo.isEnd() && !auctionInfo.isDeal()) {
                auctionInfo.setStatus(AuctionState.AUCTION_STATE_LIU_PAI);
            }
        }
        return auctionInfoList;
    }
}
