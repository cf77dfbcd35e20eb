// Stand-in of the mediation SDK (the host that loads these adapters): only what the adapters call.
package com.secmtp.sdk.core.api;

import java.util.Map;

public interface ATBiddingNotice {
    void notifyBidWin(double costPrice, double secondPrice, Map<String, Object> extra);

    void notifyBidLoss(String lossCode, double secondCost, Map<String, Object> extra);

    void notifyBidDisplay(boolean isWinner, double cost);

    ATAdConst.CURRENCY getNoticePriceCurrency();
}
