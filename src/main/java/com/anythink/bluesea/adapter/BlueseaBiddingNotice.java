/*
 * Forwards the mediation's auction outcome for one loaded ad back to the network SDK. Each adapter
 * creates one per successful bidding load, holding that ad and its placement id. Win and loss
 * notices name the other party through getBidder, which turns the "adn_id" value in extra into a
 * label. Loss codes are translated to the network's loss reason numbers before notifyAdLoss is
 * called.
 */
package com.anythink.bluesea.adapter;

import android.util.Log;

import androidx.annotation.NonNull;

import com.blueseasx.sdk.Ad;
import com.secmtp.sdk.core.api.ATAdConst;
import com.secmtp.sdk.core.api.ATBiddingNotice;
import com.secmtp.sdk.core.api.ATInitMediation;

import java.util.Map;

public class BlueseaBiddingNotice implements ATBiddingNotice {
    @NonNull
    private final Ad ad;
    private final String placementId;

    public BlueseaBiddingNotice(@NonNull Ad ad, String placementId) {
        this.ad = ad;
        this.placementId = placementId;
    }

    @Override
    public void notifyBidWin(double costPrice, double secondPrice, Map<String, Object> extra) {
        // costPrice is only logged; secondPrice is the price the network SDK receives.
        String minBidder = getBidder(extra);
        Log.d(BlueseaInitManager.LOG_NAME, "notifyBidWin, placementId=" + placementId + ", minBidder=" + minBidder + ", costPrice=" + costPrice +
                ", secondPrice=" + secondPrice + ", extra=" + extra + ", ad=" + ad);
        ad.notifyAdWin(minBidder, secondPrice);
    }

    @Override
    public void notifyBidLoss(String lossCode, double secondCost, Map<String, Object> extra) {
        int lossReason;
        // Maps "2" to 1, "5" to 2, "102" to 102 and "103" to 100; any other code becomes 1000.
        switch (lossCode) {
            case "2":
                lossReason = 1;
                break;
            case "5":
                lossReason = 2;
                break;
            case "102":
                lossReason = 102;
                break;
            case "103":
                lossReason = 100;
                break;
            default:
                lossReason = 1000;
                break;
        }
        String winBidder = getBidder(extra);
        Log.d(BlueseaInitManager.LOG_NAME, "notifyAdLoss, placementId=" + placementId + ", winBidder=" + winBidder + ", winPrice=" + secondCost + ", lossCode=" + lossCode + ", lossReason=" + lossReason +
                ", extra=" + extra + ", ad=" + ad);
        ad.notifyAdLoss(winBidder, secondCost, lossReason);
    }

    @Override
    public void notifyBidDisplay(boolean isWinner, double cost) {
        Log.d(BlueseaInitManager.LOG_NAME, "notifyBidDisplay, placementId=" + placementId + ", isWinner=" + isWinner + ", displayPrice=" + cost + ", ad=" + ad);
        // Only a non-winning display is reported, as a loss to WIN_NAME at the displayed cost with
        // reason 100; a winning display sends nothing.
        if (!isWinner) {
            ad.notifyAdLoss(BlueseaInitManager.WIN_NAME, cost, 100);
        }
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.USD;
    }

    private String getBidder(Map<String, Object> extra) {
        int adnId;
        try {
            // Any failure reading the map falls back to -1, which ends in the default label.
            adnId = ATInitMediation.getIntFromMap(extra, "adn_id", -1);
        } catch (Throwable tr) {
            adnId = -1;
        }
        String name;
        // Ids 3 and 5 share one label, as do 4 and 6; any id outside 1 to 6 yields WIN_NAME.
        switch (adnId) {
            case 1:
                name = "TPN(NORMAL SAME ADN)";
                break;
            case 2:
                name = "TPN(HB SAME ADN)";
                break;
            case 3:
            case 5:
                name = "TPN(OWN ADN)";
                break;
            case 4:
            case 6:
                name = "TPN(OTHER ADN)";
                break;
            default:
                name = BlueseaInitManager.WIN_NAME;
                break;
        }
        return name;
    }
}
