package com.nd.social.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.auction.sdk.AuctionSdkManager;
import com.nd.social.auction.sdk.bean.AuctionInfoList;
import com.nd.social.auction.sdk.bean.BidInfo;
import com.nd.social.auction.sdk.bean.request.BidRequest;
import com.nd.social.auction.sdk.constant.AuctionState;
import com.nd.social.auction.sdk.constant.AuctionType;
import com.nd.social.auction.sdk.service.IAuctionService;
import com.nd.social.auction.stub.AuctionServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The auction SDK's jobs (the data layer of the part's pages) against the loopback
 * server (stubs/java/com/nd/social/auction/stub/AuctionServer.java).
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionSdkJobsTest {
    private static AuctionServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AuctionServer();
        long now = System.currentTimeMillis();
        server.addGoods(1, "Vase", AuctionType.TYPE_BID, "100", "10", now - 60000, now + 60000);
        server.addGoods(2, "Lamp", AuctionType.TYPE_BID, "50", "5", now - 120000, now - 60000);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static IAuctionService service() {
        return AuctionSdkManager.getInstance().init((com.nd.social.auction.sdk.IAuctionSdkConfig) () -> server.baseUrl() + "/").getAuctionService();
    }

    @Test
    public void theListShowsTheGoodsAndAnEndWithoutADealAsUnsold() throws Exception {
        AuctionInfoList list = service().getAuctionList(0, 10);
        assertEquals(2, list.getItems().size());
        assertEquals(AuctionState.AUCTION_STATE_AUCTIONING, list.getItems().get(0).getStatus());
        assertEquals(AuctionState.AUCTION_STATE_LIU_PAI, list.getItems().get(1).getStatus());
        assertEquals(AuctionState.AUCTION_STATE_LIU_PAI, service().getAuctionInfo(2).getStatus());
    }

    @Test
    public void aBidAboveTheCurrentPriceIsRecordedAndALowerOneRefused() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        BidRequest bid = new BidRequest();
        bid.setAuctionId(1);
        bid.setPrice("120");
        BidInfo info = service().doBid(bid);
        assertEquals("120", info.getPrice());
        bid.setPrice("110");
        try {
            service().doBid(bid);
            fail("a bid under the current price passed");
        } catch (DaoException expected) {
            // refused: the price stays 120
        }
        assertEquals(1, service().getBidList(1, 0, 10, null).getItems().size());
        assertEquals("120", service().getBidList(1, 0, 10, null).getItems().get(0).getPrice());
    }
}
