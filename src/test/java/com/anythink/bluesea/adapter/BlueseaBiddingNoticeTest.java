/*
 * Checks how the notice from an interstitial C2S bid turns the host's win, loss and display
 * reports into calls on the SDK ad, by reading the log line the ad writes. Each assertion matches
 * the start of that line: the call, the bidder name chosen from adn_id, the price and, for a loss,
 * the reason. The ad's own text, fixed in bid() from the bid's price, follows.
 */
package com.anythink.bluesea.adapter;

import com.secmtp.sdk.core.api.ATAdConst;
import com.secmtp.sdk.core.api.ATBiddingNotice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BlueseaBiddingNoticeTest {
    private ATBiddingNotice notice;
    private String ad;

    @Before
    public void bid() {
        Host host = new Host();
        new BlueseaInterstitialCustomAdapter().startBiddingRequest(RuntimeEnvironment.getApplication(), Host.extras("app", "bid"), null, host);
        notice = host.bid.biddingNotice;
        // The ad's text from its placement up to its price. The trailing comma keeps a price such
        // as 1.5 from matching 1.55.
        ad = ", ad=InterstitialAd{placementId=bid, price=" + host.bid.price + ",";
    }

    private void assertAdTold(String expected) {
        // Passing the log line as the message shows the actual text when the prefix does not
        // match.
        assertTrue(Host.lastAdLog(), Host.lastAdLog().startsWith(expected + ad));
    }

    @Test
    public void winAndLossReachTheAdInUsd() {
        // A win tells the ad the second price, 2.5, not 3.0. An adn_id of 1 as an int names the
        // bidder TPN(NORMAL SAME ADN). In the loss below, the string "2" names TPN(HB SAME ADN),
        // the loss code "2" becomes reason 1, and the ad is told the winner's price of 4.0.
        notice.notifyBidWin(3.0, 2.5, Map.of("adn_id", 1));
        assertAdTold("notifyAdWin, bidder=TPN(NORMAL SAME ADN), price=2.5");
        notice.notifyBidLoss("2", 4.0, Map.of("adn_id", "2"));
        assertAdTold("notifyAdLoss, bidder=TPN(HB SAME ADN), price=4.0, reason=1");
        assertEquals(ATAdConst.CURRENCY.USD, notice.getNoticePriceCurrency());
    }

    @Test
    public void lossCodesMapToLossReasons() {
        // Pairs of loss code and the reason the ad is told: 5 gives 2, 102 gives 102, 103 gives
        // 100, and the unlisted 4 gives 1000. Empty extras give the plain bidder TPN.
        String[][] codes = {{"5", "2"}, {"102", "102"}, {"103", "100"}, {"4", "1000"}};
        for (String[] code : codes) {
            notice.notifyBidLoss(code[0], 1.0, Map.of());
            assertAdTold("notifyAdLoss, bidder=TPN, price=1.0, reason=" + code[1]);
        }
    }

    @Test
    public void adnIdsMapToBidderNames() {
        // adn_id 3 or 5 names TPN(OWN ADN) and 4 or 6 names TPN(OTHER ADN). A non-number such as
        // "x", or an unlisted number such as 7, gives plain TPN, and so do null extras below.
        Object[][] bidders = {{3, "TPN(OWN ADN)"}, {5, "TPN(OWN ADN)"}, {4, "TPN(OTHER ADN)"}, {6, "TPN(OTHER ADN)"}, {"x", "TPN"}, {7, "TPN"}};
        for (Object[] bidder : bidders) {
            notice.notifyBidWin(1.0, 1.0, Map.of("adn_id", bidder[0]));
            assertAdTold("notifyAdWin, bidder=" + bidder[1] + ", price=1.0");
        }
        notice.notifyBidWin(1.0, 1.0, null);
        assertAdTold("notifyAdWin, bidder=TPN, price=1.0");
    }

    @Test
    public void displayWithoutWinningIsALoss() {
        // A display with false is reported as a loss at the given price with reason 100. With true
        // nothing new is logged, so the last line is still the earlier loss at 1.5.
        notice.notifyBidDisplay(false, 1.5);
        assertAdTold("notifyAdLoss, bidder=TPN, price=1.5, reason=100");
        notice.notifyBidDisplay(true, 2.0);
        assertAdTold("notifyAdLoss, bidder=TPN, price=1.5, reason=100");
    }
}
