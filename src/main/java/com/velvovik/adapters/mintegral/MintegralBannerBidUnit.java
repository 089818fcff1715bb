/*
 * Runs a bid for one ad unit through the MBridge bidding SDK and turns the auction result into win
 * or loss notices. bid() builds a BidManager from the placement and unit ids, an optional
 * two-decimal floor and, when a size is set, the banner dimensions, and registers this object as
 * the listener. The SDK's success and failure callbacks are re-posted onto AdsExecutor. onNotice
 * sends at most one win notice per bid, guarded by noticePending. A loss notice is sent only when
 * the bid has no expiry or the expiry has passed, and the bid is then reset. createAgent picks the
 * agent class from adType and size.
 */
package com.velvovik.adapters.mintegral;

import android.content.Context;

import androidx.emoji2.text.n_2;

import com.velvovik.adapters.admob.AdMobFullScreenAgent;
import com.velvovik.adapters.adcolony.AdColonyMultiFormatAd;
import com.velvovik.internal.bidding.BidRequest;
import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.MediationData;
import com.velvovik.mediation.bidding.BidNoticeBase;
import com.velvovik.mediation.bidding.BidderBase;
import com.velvovik.sdk.base.AdsExecutor;
import com.google.android.gms.internal.ads.j21;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBridgeIds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import lombok.SneakyThrows;

import org.json.JSONObject;

public final class MintegralBannerBidUnit extends BidderBase implements BidListennning {

    public final MBridgeIds ids;
    /**
     * Null means no banner dimensions. bid() then uses the plain BidManager constructor, and
     * createAgent returns the native loader for type 1.
     */
    public final BannerSize size;

    /**
     * Set on every bid() and cleared by the first win or loss notice, so a repeated win notice
     * does not send a second win report.
     */
    public boolean noticePending;
    /**
     * Captured in bid() and kept until a later notice needs it for sendWinNotice or
     * sendLossNotice.
     */
    public Context context;
    /**
     * Read by hasBid and both notice paths. resetBid clears it.
     */
    public BidResponsed bidResponse;

    public MintegralBannerBidUnit(int type, MediationData data, MBridgeIds ids, BannerSize size) {
        super(type, data, ids.getUnitId());
        y4.c_2.k(data, "data");
        y4.c_2.j(ids.getUnitId(), "mbIds.unitId");
        this.ids = ids;
        this.size = size;
    }

    @Override
    public void resetBid() {
        super.resetBid();
        bidResponse = null;
    }
    @Override
    public boolean hasBid() {
        // A bid counts only when the base state has one and an SDK response is stored, so a
        // cleared response also hides the bid from findHighestBid and loss notices.
        return super.hasBid() && bidResponse != null;
    }

    @Override
    public void bid(BidRequest request) {
        // The bid token is cleared before each new request.
        ids.setBidToken("");
        noticePending = true;
        // The application context is stored rather than the request's context, because the
        // reference lives until a notice arrives.
        context = request.context.getApplicationContext();

        final String floor;
        // Only a positive floor is sent. For example, 1.2345 formats to "1.23" and 2.0 to "2".
        // Locale.ENGLISH keeps '.' as the separator. A price of zero or below sends a null floor.
        if (request.price > 0.0) {
            DecimalFormat format = new DecimalFormat("#.##",
                    DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            floor = format.format(request.price);
            y4.c_2.j(floor, "DecimalFormat(\"#.##\", De…           .format(floor)");
        } else {
            floor = null;
        }

        BannerSize bannerSize = size;
        BidManager manager;
        if (bannerSize != null) {
            final BannerBidRequestParams bannerBidRequestParams =
                    new BannerBidRequestParams(ids.getPlacementId(), ids.getUnitId(), floor,
                            bannerSize.getWidth(), bannerSize.getHeight());
            manager = new BidManager(bannerBidRequestParams);
        } else {
            manager = new BidManager(ids.getPlacementId(), ids.getUnitId(), floor);

        }
        // The listener must be set before bid() so the SDK callbacks reach onSuccessed and
        // onFailed.
        manager.setBidListener(this);
        manager.bid();
    }

    @Override
    public void onFailed(final String message) {
        // SDK callbacks are moved onto AdsExecutor before any bid state is touched.
        AdsExecutor.post(new n_2(this, null, message, 6));
    }

    @Override
    public void onSuccessed(final BidResponsed bidResponsed) {
        AdsExecutor.post(new n_2(this, bidResponsed, "Loaded empty bid", 6));
    }

    @Override
    @SneakyThrows
    public void onNotice(final BidNoticeBase notice) {
        y4.c_2.k(notice, "notice");
        // Code 0 is the win path, the code BiddingController.notifyWinner uses.
        if (notice.code == 0) {
            if (noticePending) {
                noticePending = false;
                final BidResponsed bid = bidResponse;
                if (bid != null) {
                    bid.sendWinNotice(context);
                } else {
                    new JSONObject().put("error", "Bid is null");
                }
            } else {
                new JSONObject().put("warning", "Notice already send");
            }
            // finish() is called even when no response is stored. For a win notice,
            // BidNotice.finish then goes on to load the winner.
            notice.finish();
        } else if (expiresAt == 0L || expiresAt < System.currentTimeMillis()) {
            noticePending = false;
            final BidLossCode lossCode;
            // Code 2 maps to a timeout loss. Every other non-zero code, including 102 from
            // onAdReady, maps to "price not highest".
            if (notice.code == 2) {
                lossCode = BidLossCode.bidTimeOut();
            } else {
                lossCode = BidLossCode.bidPriceNotHighest();
            }
            final BidResponsed bid = bidResponse;
            if (bid != null) {
                bid.sendLossNotice(context, lossCode);
            }
            // Resetting makes hasBid false, so later loss-notice rounds skip this unit.
            resetBid();
        }
    }

    @Override
    public MediationAd createAgent() {
        // Type 1 with a size gives a multi-format banner agent, and type 1 without a size gives
        // the native loader. Types 2 and 4 give the full-screen agent with 2 and 3. Any other type
        // throws.
        int type = adType;
        if (type == 1) {
            final BannerSize bannerSize = size;
            if (bannerSize != null) {
                return new AdColonyMultiFormatAd(ids, bannerSize);
            } else {
                return new MintegralNativeLoader(ids);
            }
        }
        if (type == 2) {
            return new AdMobFullScreenAgent(ids, 2);
        }
        if (type == 4) {
            return new AdMobFullScreenAgent(ids, 3);
        }
        throw new j21(0);
    }
}
