/*
 * Issues REST calls against the jackpot resource under the configured environment URL, through the
 * GET and POST helpers inherited from RestDao. Each method fills a map whose keys match the
 * ${name} placeholders in its URI template, and builds any POST body as JSON, either directly or
 * through Utils. Both lottery overloads pause for a random time before posting and return null if
 * interrupted.
 */
package com.nd.android.lottery.sdk.dao;

import com.nd.android.lottery.sdk.bean.Jackpot;
import com.nd.android.lottery.sdk.bean.JackpotList;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.lottery.sdk.bean.PrizeList;
import com.nd.android.lottery.sdk.common.LotterySdkConfig;
import com.nd.android.lottery.sdk.common.Utils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class JackpotDao extends RestDao<Jackpot> {

    private static final String JACK_POT_RESOURCE = "/c/jackpots";

    @Override
    protected String getResourceUri() {
        return LotterySdkConfig.getEnvironmentUrl() + JACK_POT_RESOURCE;
    }

    public JackpotList getJackpot(int lotteryType) throws DaoException {

        Map<String, Object> params = new HashMap<String, Object>();

        // A negative lotteryType leaves the map without a value for the ${lotterytype}
        // placeholder, which the query always carries; zero is still sent.
        if (lotteryType >= 0) {
            params.put("lotterytype", lotteryType);
        }

        String uri = getResourceUri() + "?lotterytype=${lotterytype}";

        return get(uri, params, JackpotList.class);
    }

    public String getJackpot(int lotteryType, boolean mode, int turnId) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("lotterytype", lotteryType);
        params.put("mode", mode);
        params.put("turnid", turnId);

        StringBuilder uri = new StringBuilder();
        // Builds the query first, dropping a non-positive lotteryType or turnId from params; mode
        // is a Boolean and is always kept. The base URI then goes in front of the leading question
        // mark. For example, lotteryType 0, mode true and turnId 5 give
        // base?mode=${mode}&turnid=${turnid}& in map order.
        Utils.togetherGetUri(uri, params);
        uri.insert(0, getResourceUri());

        return get(uri.toString(), params, String.class);
    }

    public PrizeList getPrizeListInJackPot(long turnId) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("turnid", turnId);

        String uri = getResourceUri() + "/${turnid}/prizes";

        return get(uri, params, PrizeList.class);
    }

    public LotteryResult lottery(long turnId, int lotteryType) throws DaoException {

        Map<String, Object> params = new HashMap<String, Object>(1);
        params.put("turnid", turnId);

        String requestBody = null;

        // The body stays null when lotteryType is zero or less, or when building the JSON fails,
        // and that null is passed to post.
        if (lotteryType > 0) {
            try {
                JSONObject jObject = new JSONObject();
                jObject.put("lottery_type", lotteryType);
                requestBody = jObject.toString();

            } catch (JSONException e) {

                Logger.e(JackpotDao.class, e.getMessage());
            }
        }

        // 休眠时间
        try {
            Random random = new Random();
            // Waits a random 0 to 2999 milliseconds before posting.
            int sleepTime = random.nextInt(3000);
            Logger.v(getClass().getSimpleName(), String.valueOf(sleepTime));
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {

            // Restores the interrupt flag so callers can still see it, and returns null without
            // sending the request.
            Thread.currentThread().interrupt();
            return null;
        }

        return post(getResourceUri() + "/${turnid}/lottery", requestBody, params, LotteryResult.class);
    }

    public String lottery(long turnid, int lotteryType, int cellIndex) throws DaoException {
        Map<String, Object> reMap = new HashMap<String, Object>(1);
        reMap.put("turnid", turnid);

        Map<String, Object> postMap = new HashMap<String, Object>();
        postMap.put("bomb_id", cellIndex);
        postMap.put("lottery_type", lotteryType);
        // Unlike the two-argument overload, the body goes through Utils, so a cellIndex or
        // lotteryType of zero or less is left out. cellIndex 0 with lotteryType 2 sends only
        // lottery_type.
        String requestBody = Utils.togetherPostUri(postMap);

        // 休眠时间
        try {
            Random random = new Random();
            int sleepTime = random.nextInt(3000);
            Logger.v(getClass().getSimpleName(), String.valueOf(sleepTime));
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {

            Thread.currentThread().interrupt();
            return null;
        }

        return post(getResourceUri() + "/${turnid}/lottery", requestBody, reMap, String.class);
    }

    public Prize pickPrize(long turnid, long id, long cateId, long prizeId) throws DaoException {

        String uri = getResourceUri() + "/${turnid}/lottery/prize";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("turnid", turnid);

        // All three ids are sent even when zero. null is returned only when building the JSON
        // throws.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("cate_id", cateId);
            jsonObject.put("prize_id", prizeId);

            String requestBody = jsonObject.toString();
            return post(uri, requestBody, params, Prize.class);
        } catch (JSONException e) {

            Logger.e(JackpotDao.class, e.getMessage());
        }

        return null;
    }

    public String pickPrizeForString(long turnid, long id, long cateId, long prizeId) throws DaoException {
        String uri = getResourceUri() + "/${turnid}/lottery/prize";
        Map<String, Object> reMap = new HashMap<String, Object>();
        reMap.put("turnid", turnid);

        Map<String, Object> postMap = new HashMap<String, Object>();
        postMap.put("id", id);
        postMap.put("cate_id", cateId);
        postMap.put("prize_id", prizeId);

        // Ids of zero or less are dropped from the body here, unlike pickPrize, which sends all
        // three.
        return post(uri, Utils.togetherPostUri(postMap), reMap, String.class);
    }

    public String slotModeSelectNormalPrize(int cellIndex) throws DaoException {
        // The cell index fills the path segment, and no body is posted.
        String uri = getResourceUri() + "/${bomb_id}/prize";
        Map<String, Object> reMap = new HashMap<String, Object>();
        reMap.put("bomb_id", cellIndex);

        return post(uri, null, reMap, String.class);
    }

}
