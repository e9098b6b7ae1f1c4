/*
 * Wraps the auction service obtained from the SDK manager into calls that fetch auctions, auction
 * lists, rules and the agreement, and that sign a user up for an auction. Apart from the blocking
 * getAuction, each method builds a RequestCommand. Its execute makes the service call and converts
 * the result, and post hands it to a CommandCallback. That callback forwards the outcome to the
 * caller's IRequestCallback as (true, result, null) on success or (false, null, exception) on
 * failure. The only shared state is the service reference, fetched once when the singleton is
 * built.
 */
package com.nd.social.auction.model;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.social.auction.model.entity.AddressInfo;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.model.entity.TerminatedAuction;
import com.nd.social.auction.sdk.AuctionSdkManager;
import com.nd.social.auction.sdk.bean.Agreement;
import com.nd.social.auction.sdk.bean.AuctionInfo;
import com.nd.social.auction.sdk.bean.AuctionInfoList;
import com.nd.social.auction.sdk.bean.AuctionRule;
import com.nd.social.auction.sdk.bean.request.AuctionListRequest;
import com.nd.social.auction.sdk.bean.request.AuctionRuleRequest;
import com.nd.social.auction.sdk.bean.request.MyGuardListRequest;
import com.nd.social.auction.sdk.bean.request.SignUpRequest;
import com.nd.social.auction.sdk.service.IAuctionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拍品管理
 */
public class AuctionManager {
    /**
     * Service handle used by every method; set once in the constructor and never reassigned.
     */
    private IAuctionService mAuctionService;

    public AuctionManager() {
        mAuctionService = AuctionSdkManager.getInstance().getAuctionService();
    }

    /**
     * Returns the single lazily created instance; the holder class is loaded, and the manager
     * built, only on the first call.
     */
    public static AuctionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final AuctionManager INSTANCE = new AuctionManager();
    }

    /**
     * 获取拍品信息
     *
     * @param auctionId
     * @return
     */
    public Auction getAuction(long auctionId) throws Exception {
        // Runs on the caller's thread and lets any service exception propagate to the caller.
        AuctionInfo auctionInfo = mAuctionService.getAuctionInfo(auctionId);
        return Auction.buildData(auctionInfo);
    }

    /**
     * 获取拍品列表（抓取新的）
     *
     * @param limit 获取数量
     */
    public void getAuctionList(final int offset, final int limit, final IRequestCallback<List<Auction>> callback) {
        // execute holds the service call, and post delivers its return value to onSuccess or any
        // thrown exception to onFail; the conversion to Auction happens inside execute, so
        // conversion failures also reach onFail.
        new RequestCommand<List<Auction>>() {
            @Override
            public List<Auction> execute() throws Exception {
                return Auction.buildData(mAuctionService.getAuctionList(offset, limit));
            }
        }.post(new CommandCallback<List<Auction>>() {
            @Override
            public void onSuccess(List<Auction> o) {
                callback.onCompleted(true, o, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

    /**
     * Same flow as the offset/limit variant, but paging and filters come from the prepared request
     * object, which is passed straight to the service.
     */
    public void getAuctionList(final AuctionListRequest request, final IRequestCallback<List<Auction>> callback) {
        new RequestCommand<List<Auction>>() {
            @Override
            public List<Auction> execute() throws Exception {
                return Auction.buildData(mAuctionService.getAuctionList(request));
            }
        }.post(new CommandCallback<List<Auction>>() {
            @Override
            public void onSuccess(List<Auction> o) {
                callback.onCompleted(true, o, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }


    /**
     * 获取已报名的拍品列表
     *
     * @param offset
     * @param limit
     * @param callback
     */
    public void getAppliedList(final int offset, final int limit, final IRequestCallback<List<Auction>>
            callback) {
        // Reads the sign-up list with the given offset and limit and converts it to Auction
        // objects before the callback sees it.
        new RequestCommand<List<Auction>>() {
            @Override
            public List<Auction> execute() throws Exception {
                return Auction.buildData(mAuctionService.getSignUpList(offset, limit));
            }
        }.post(new CommandCallback<List<Auction>>() {
            @Override
            public void onSuccess(List<Auction> o) {
                callback.onCompleted(true, o, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

    /**
     * 获取我围观到的拍品
     *
     * @param callback
     */
    public void getGuardList(final MyGuardListRequest request, final IRequestCallback<List<Auction>> callback) {
        // Passes the request straight to getMyGuardList and converts the returned info list into
        // Auction objects.
        new RequestCommand<List<Auction>>() {
            @Override
            public List<Auction> execute() throws Exception {
                return Auction.buildData(mAuctionService.getMyGuardList(request));
            }
        }.post(new CommandCallback<List<Auction>>() {
            @Override
            public void onSuccess(List<Auction> o) {
                callback.onCompleted(true, o, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

    /**
     * 获取已结束并订下的拍品
     *
     * @param offset   偏移值
     * @param limit    获取条数
     * @param callback
     */
    public void getTerminatedList(final int offset, final int limit,
                                  final IRequestCallback<List<TerminatedAuction>> callback) {
        new RequestCommand<List<TerminatedAuction>>() {
            @Override
            public List<TerminatedAuction> execute() throws Exception {
                // Pairs each ended auction with its winner's user details; a missing list or item
                // list yields a null result, which is still reported through onSuccess, not
                // onFail.
                AuctionInfoList terminatedList = mAuctionService.getTerminatedList(offset, limit);
                if (terminatedList == null || terminatedList.getItems() == null) {
                    return null;
                }
                List<AuctionInfo> items = terminatedList.getItems();
                // One slot per item, in item order; slots whose winner is not positive stay 0, so
                // the array length always matches the item count, e.g. winners [15, 0, 15] give
                // uids [15, 0, 15].
                long[] uids = new long[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getWinner() > 0) {
                        uids[i] = items.get(i).getWinner();
                    }
                }
                // Details for all collected ids come from one cache lookup; a winner it does not
                // return simply gets no user attached.
                List<User> cacheUserDetails = User.getUserInfoDetailCacheList(uids);
                // Keys users by uid so each item can find its winner directly; if the lookup
                // returns the same uid twice, the later entry replaces the earlier one.
                HashMap<Long, User> userMap = new HashMap<>();
                if (cacheUserDetails != null && cacheUserDetails.size() > 0) {
                    for (int i = 0; i < cacheUserDetails.size(); i++) {
                        User user = cacheUserDetails.get(i);
                        userMap.put(user.getUid(), user);
                    }
                }
                List<TerminatedAuction> record = new ArrayList<>();
                // Builds one TerminatedAuction per item in the service's order, so the output size
                // equals the item count; with winners [15, 0] and a lookup returning only user 15,
                // the first record gets that user and the second carries only its info.
                for (int i = 0; i < items.size(); i++) {
                    AuctionInfo info = items.get(i);
                    TerminatedAuction data = new TerminatedAuction();
                    if (userMap.containsKey(info.getWinner())) {
                        data.setUser(userMap.get(info.getWinner()));
                    }
                    data.setInfo(info);
                    record.add(data);
                }
                return record;
            }
        }.post(new CommandCallback<List<TerminatedAuction>>() {
            @Override
            public void onSuccess(List<TerminatedAuction> o) {
                callback.onCompleted(true, o, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

    /**
     * 获取拍品规则活动
     *
     * @param callback
     */
    public void getAuctionRule(final AuctionRuleRequest request,
                               final IRequestCallback<AuctionRule> callback) {
        new RequestCommand<AuctionRule>() {
            @Override
            public AuctionRule execute() throws Exception {
                // The rule object is returned unconverted, unlike the list calls.
                return mAuctionService.getAuctionRule(request);
            }
        }.post(new CommandCallback<AuctionRule>() {
            @Override
            public void onSuccess(AuctionRule auctionRule) {
                callback.onCompleted(true, auctionRule, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

    /**
     * Takes no parameters; the callback is named o here but follows the same (success, data,
     * error) contract as the others.
     */
    public void getAgreement(final IRequestCallback<Agreement> o) {
        new RequestCommand<Agreement>() {
            @Override
            public Agreement execute() throws Exception {
                return mAuctionService.getAgreement();
            }
        }.post(new CommandCallback<Agreement>() {
            @Override
            public void onSuccess(Agreement agreement) {
                o.onCompleted(true, agreement, null);
            }

            @Override
            public void onFail(Exception e) {
                o.onCompleted(false, null, e);
            }
        });
    }

    /**
     * Nothing is returned by the sign-up call, so a successful callback always receives null as
     * its data.
     */
    public void doSignAuction(final long auctionId, final AddressInfo info, final IRequestCallback callback) {
        new RequestCommand() {
            @Override
            public Object execute() throws Exception {
                SignUpRequest signUpRequest = new SignUpRequest();
                signUpRequest.setAuctionId(auctionId);
                // Without address info the request carries only the auction id; consignee name,
                // address and mobile are set together or not at all.
                if (info != null) {
                    signUpRequest.setConsignee(info.getName());
                    signUpRequest.setAddress(info.getAddress());
                    signUpRequest.setMobile(info.getMobile());
                }
                mAuctionService.doSignUpAuction(signUpRequest);
                return null;
            }
        }.post(new CommandCallback() {
            @Override
            public void onSuccess(Object o) {
                callback.onCompleted(true, o, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }
}
