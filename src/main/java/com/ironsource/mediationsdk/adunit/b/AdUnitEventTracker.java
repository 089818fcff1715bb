/*
 * Maps the lifecycle events of one ad unit to numeric event codes and hands each event that has a
 * code, with a JSON payload, to a reporter. The constructor picks the reporter from the ad unit
 * type and fills one lookup table for each of four ad units. It then builds the helper objects,
 * each given a reference to this tracker. track looks up the event in the table for the tracker's
 * ad unit and resolves the entry against the tracker's source. It drops the event when that yields
 * -1; otherwise it merges the provider's extra data with the caller's data and reports the result.
 */
package com.ironsource.mediationsdk.adunit.b;

import com.ironsource.environment.c.EventData;
import com.ironsource.mediationsdk.IronSource.AD_UNIT;
import com.ironsource.mediationsdk.events.EventReporter;
import com.ironsource.mediationsdk.events.RewardedReporterFactory;
import com.ironsource.mediationsdk.events.StandardReporterFactory;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * One instance serves one ad unit and one source, both fixed at construction, and track is the
 * only path from an event to the reporter.
 */
public final class AdUnitEventTracker {

    /**
     * The source is fixed per tracker and passed to EventCode.resolve on every lookup, so one
     * event can yield a different code, or no code, depending on whether the tracker is MEDIATION
     * or PROVIDER.
     */
    public enum Source {
        MEDIATION,
        PROVIDER;
    }

    /**
     * Selects which of the four tables track consults. INTERSTITIAL, REWARDED_VIDEO, BANNER and
     * NATIVE_AD each have one; any other value leaves every event without a code.
     */
    public final AD_UNIT adUnit;
    public final Source  source;
    /**
     * Chosen once in the constructor and used by every track call that finds a code; being final,
     * it cannot be swapped later.
     */
    public final EventReporter reporter;

    /**
     * Raw maps keyed by AdUnitEvent with EventCode values. track casts each value back to
     * EventCode, so a value of any other type would make that cast throw, which track catches and
     * turns into a dropped event.
     */
    public final HashMap interstitialCodes;
    public final HashMap rewardedCodes;
    public final HashMap bannerCodes;
    public final HashMap nativeCodes;

    /**
     * These helpers are public and non-final, so they can be replaced after construction; the
     * constructor creates each one with a reference to this tracker.
     */
    public ReportHelper     reportHelper;
    public AdLoaderBase     loader;
    public ShowHelper       showHelper;
    public CapHelper        capHelper;
    public ExpiryHelper     expiryHelper;
    public BidHelper        bidHelper;
    /**
     * Optional: when null, track sends only the caller's data.
     */
    public ExtraDataProvider extraProvider;

    /**
     * The ad unit and source passed here fix every later lookup. All tables are filled before this
     * returns, so track works as soon as construction completes.
     */
    public AdUnitEventTracker(AD_UNIT adUnit, Source source, ExtraDataProvider extraProvider) {
        this.adUnit = adUnit;
        this.source = source;
        this.extraProvider = extraProvider;

        // OFFERWALL also gets the rewarded reporter, but track has no OFFERWALL branch, so its
        // code stays -1 and an offerwall tracker reports nothing through track.
        boolean isRewardedType = adUnit.equals(AD_UNIT.REWARDED_VIDEO)
                || adUnit.equals(AD_UNIT.OFFERWALL);

        // Example: BANNER makes isRewardedType false, so StandardReporterFactory supplies the
        // reporter.
        this.reporter = isRewardedType
                ? RewardedReporterFactory.create()
                : StandardReporterFactory.create();

        // ── interstitial ──────────────────────────────────────────────────────

        interstitialCodes = new HashMap<>();
        // Each EventCode holds two numbers, and -1 is the no-code marker checked in track. Most
        // lifecycle entries here fill only one slot, so they are reported for one source and
        // dropped for the other.
        interstitialCodes.put(AdUnitEvent.INIT_STARTED,                    new EventCode(82312, -1));
        interstitialCodes.put(AdUnitEvent.INIT_ENDED,                      new EventCode(82313, -1));
        interstitialCodes.put(AdUnitEvent.SESSION_CAPPED,                  new EventCode(-1,    2401));
        interstitialCodes.put(AdUnitEvent.PLACEMENT_CAPPED,                new EventCode(2400,  -1));
        interstitialCodes.put(AdUnitEvent.AUCTION_REQUEST,                 new EventCode(2000,  -1));
        interstitialCodes.put(AdUnitEvent.AUCTION_SUCCESS,                 new EventCode(2301,  -1));
        interstitialCodes.put(AdUnitEvent.AUCTION_FAILED,                  new EventCode(2300,  -1));
        interstitialCodes.put(AdUnitEvent.AUCTION_REQUEST_WATERFALL,       new EventCode(2310,  -1));
        interstitialCodes.put(AdUnitEvent.AUCTION_RESULT_WATERFALL,        new EventCode(2311,  -1));
        // Both slots hold -1, so INIT_SUCCESS and INIT_FAILED are present in the table yet still
        // end at the early return in track.
        interstitialCodes.put(AdUnitEvent.INIT_SUCCESS,                    new EventCode(-1,    -1));
        interstitialCodes.put(AdUnitEvent.INIT_FAILED,                     new EventCode(-1,    -1));
        interstitialCodes.put(AdUnitEvent.SHOW_AD_SUCCESS,                 new EventCode(-1,    2202));
        interstitialCodes.put(AdUnitEvent.AD_OPENED,                       new EventCode(-1,    2005));
        interstitialCodes.put(AdUnitEvent.AD_CLOSED,                       new EventCode(-1,    2204));
        interstitialCodes.put(AdUnitEvent.AD_CLICKED,                      new EventCode(-1,    2006));
        // LOAD_AD through SHOW_AD_FAILED fill both slots with different numbers; LOAD_AD, for
        // example, carries 2001 and 2002. Which one is sent depends on the source.
        interstitialCodes.put(AdUnitEvent.LOAD_AD,                         new EventCode(2001,  2002));
        interstitialCodes.put(AdUnitEvent.LOAD_AD_SUCCESS,                 new EventCode(2004,  2003));
        interstitialCodes.put(AdUnitEvent.LOAD_AD_FAILED_WITH_REASON,      new EventCode(2110,  2200));
        interstitialCodes.put(AdUnitEvent.LOAD_AD_NO_FILL,                 new EventCode(-1,    2213));
        interstitialCodes.put(AdUnitEvent.SHOW_AD,                         new EventCode(2100,  2201));
        interstitialCodes.put(AdUnitEvent.SHOW_AD_FAILED,                  new EventCode(2111,  2203));
        interstitialCodes.put(AdUnitEvent.AD_UNIT_CAPPED,                  new EventCode(2303,  -1));
        interstitialCodes.put(AdUnitEvent.COLLECT_TOKEN,                   new EventCode(2320,  -1));
        interstitialCodes.put(AdUnitEvent.COLLECT_TOKENS_COMPLETED,        new EventCode(2321,  -1));
        interstitialCodes.put(AdUnitEvent.COLLECT_TOKENS_FAILED,           new EventCode(2322,  -1));
        interstitialCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN,          new EventCode(2020,  -1));
        interstitialCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_SUCCESS,  new EventCode(2021,  -1));
        interstitialCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_FAILED,   new EventCode(2022,  -1));
        interstitialCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT,new EventCode(2023,  -1));

        // Troubleshoot entries put the same number in both slots, so the code sent does not depend
        // on the source. The interstitial ones sit in the 82xxx range, like the init codes 82312
        // and 82313 above.
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCode(82040, 82040));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING,       new EventCode(82041, 82041));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS,    new EventCode(82050, 82050));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED,     new EventCode(82051, 82051));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCode(82060, 82060));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED,  new EventCode(82061, 82061));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS,    new EventCode(82070, 82070));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED,     new EventCode(82071, 82071));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED,     new EventCode(82074, 82074));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_CLOSED,          new EventCode(82075, 82075));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT,         new EventCode(82073, 82073));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR,             new EventCode(82072, 82072));
        // 88001 and 88002 carry the same values across tables: 88001 in all four, 88002 in
        // interstitial, banner and native. The code alone therefore does not tell which ad unit
        // sent these events.
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCode(88001, 88001));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR,  new EventCode(88002, 88002));
        // Only the first slot is set here, unlike the other troubleshoot entries.
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR,               new EventCode(82317, -1));

        // ── rewarded ──────────────────────────────────────────────────────────

        rewardedCodes = new HashMap<>();
        // Rewarded codes follow the interstitial layout with 1xxx and 81xxx numbers in place of
        // 2xxx and 82xxx. They add AD_VISIBLE, AD_STARTED, AD_ENDED, AD_REWARDED, the availability
        // changes, LOAD_AD_FAILED and SHOW_AD_CHANCE, and have no SHOW_AD_SUCCESS entry.
        rewardedCodes.put(AdUnitEvent.INIT_STARTED,                     new EventCode(81312, -1));
        rewardedCodes.put(AdUnitEvent.INIT_ENDED,                       new EventCode(81313, -1));
        rewardedCodes.put(AdUnitEvent.SESSION_CAPPED,                   new EventCode(-1,    1401));
        rewardedCodes.put(AdUnitEvent.PLACEMENT_CAPPED,                 new EventCode(1400,  -1));
        rewardedCodes.put(AdUnitEvent.AUCTION_REQUEST,                  new EventCode(1300,  -1));
        rewardedCodes.put(AdUnitEvent.AUCTION_SUCCESS,                  new EventCode(1302,  -1));
        rewardedCodes.put(AdUnitEvent.AUCTION_FAILED,                   new EventCode(1301,  -1));
        rewardedCodes.put(AdUnitEvent.AUCTION_REQUEST_WATERFALL,        new EventCode(1310,  -1));
        rewardedCodes.put(AdUnitEvent.AUCTION_RESULT_WATERFALL,         new EventCode(1311,  -1));
        rewardedCodes.put(AdUnitEvent.INIT_SUCCESS,                     new EventCode(-1,    -1));
        rewardedCodes.put(AdUnitEvent.INIT_FAILED,                      new EventCode(-1,    -1));
        rewardedCodes.put(AdUnitEvent.AD_VISIBLE,                       new EventCode(-1,    1206));
        rewardedCodes.put(AdUnitEvent.AD_OPENED,                        new EventCode(-1,    1005));
        rewardedCodes.put(AdUnitEvent.AD_CLOSED,                        new EventCode(-1,    1203));
        rewardedCodes.put(AdUnitEvent.AD_STARTED,                       new EventCode(-1,    1204));
        rewardedCodes.put(AdUnitEvent.AD_ENDED,                         new EventCode(-1,    1205));
        rewardedCodes.put(AdUnitEvent.AD_CLICKED,                       new EventCode(-1,    1006));
        rewardedCodes.put(AdUnitEvent.AD_REWARDED,                      new EventCode(-1,    1010));
        // Both availability events set both slots, so a change to true or false is sent for either
        // source: 1111 or 1207 for true, 1112 or 1208 for false.
        rewardedCodes.put(AdUnitEvent.AD_AVAILABILITY_CHANGED_TRUE,     new EventCode(1111,  1207));
        rewardedCodes.put(AdUnitEvent.AD_AVAILABILITY_CHANGED_FALSE,    new EventCode(1112,  1208));
        rewardedCodes.put(AdUnitEvent.LOAD_AD,                          new EventCode(1000,  1001));
        rewardedCodes.put(AdUnitEvent.LOAD_AD_SUCCESS,                  new EventCode(1003,  1002));
        rewardedCodes.put(AdUnitEvent.LOAD_AD_FAILED,                   new EventCode(-1,    1200));
        rewardedCodes.put(AdUnitEvent.LOAD_AD_FAILED_WITH_REASON,       new EventCode(1220,  1212));
        rewardedCodes.put(AdUnitEvent.LOAD_AD_NO_FILL,                  new EventCode(-1,    1213));
        rewardedCodes.put(AdUnitEvent.SHOW_AD,                          new EventCode(1100,  1201));
        rewardedCodes.put(AdUnitEvent.SHOW_AD_CHANCE,                   new EventCode(-1,    1209));
        rewardedCodes.put(AdUnitEvent.SHOW_AD_FAILED,                   new EventCode(1113,  1202));
        rewardedCodes.put(AdUnitEvent.AD_UNIT_CAPPED,                   new EventCode(1303,  -1));
        rewardedCodes.put(AdUnitEvent.COLLECT_TOKEN,                    new EventCode(1320,  -1));
        rewardedCodes.put(AdUnitEvent.COLLECT_TOKENS_COMPLETED,         new EventCode(1321,  -1));
        rewardedCodes.put(AdUnitEvent.COLLECT_TOKENS_FAILED,            new EventCode(1322,  -1));
        rewardedCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN,           new EventCode(1020,  -1));
        // Unlike the interstitial table, the per-instance token results here fill both slots with
        // the same number, so they are sent for either source.
        rewardedCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_SUCCESS,   new EventCode(1021,  1021));
        rewardedCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_FAILED,    new EventCode(1022,  1022));
        rewardedCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCode(1023,  1023));

        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCode(81040, 81040));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING,       new EventCode(81041, 81041));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS,    new EventCode(81050, 81050));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED,     new EventCode(81051, 81051));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCode(81060, 81060));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED,  new EventCode(81061, 81061));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS,    new EventCode(81070, 81070));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED,     new EventCode(81071, 81071));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED,     new EventCode(81074, 81074));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_CLOSED,          new EventCode(81075, 81075));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT,         new EventCode(81073, 81073));
        // TROUBLESHOOT_LOAD_FAILED, TROUBLESHOOTING_WATERFALL_OVERHEAD and TROUBLESHOOT_AD_EXPIRED
        // exist only in this table, so track drops those events for every other ad unit.
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_LOAD_FAILED,                new EventCode(81001, 81001));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR,             new EventCode(81072, 81072));
        // This table has no TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR entry, so that event is
        // dropped for rewarded video while the other three ad units report 88002.
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCode(88001, 88001));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOTING_WATERFALL_OVERHEAD,      new EventCode(81318, 81318));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_AD_EXPIRED,                 new EventCode(81323, 81323));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR,           new EventCode(81317, -1));

        // ── banner ────────────────────────────────────────────────────────────

        bannerCodes = new HashMap<>();
        // Banner has no SESSION_CAPPED entry, so that event is never reported for banners. In its
        // place the table adds reload variants, destroy, skip-reload and screen events, numbered
        // 3xxx and 83xxx.
        bannerCodes.put(AdUnitEvent.INIT_STARTED,                      new EventCode(83312, -1));
        bannerCodes.put(AdUnitEvent.INIT_ENDED,                        new EventCode(83313, -1));
        bannerCodes.put(AdUnitEvent.PLACEMENT_CAPPED,                  new EventCode(3400,  -1));
        bannerCodes.put(AdUnitEvent.AUCTION_REQUEST,                   new EventCode(3500,  -1));
        bannerCodes.put(AdUnitEvent.AUCTION_SUCCESS,                   new EventCode(3502,  -1));
        bannerCodes.put(AdUnitEvent.AUCTION_FAILED,                    new EventCode(3501,  -1));
        bannerCodes.put(AdUnitEvent.AUCTION_REQUEST_WATERFALL,         new EventCode(3510,  -1));
        bannerCodes.put(AdUnitEvent.AUCTION_RESULT_WATERFALL,          new EventCode(3511,  -1));
        bannerCodes.put(AdUnitEvent.INIT_SUCCESS,                      new EventCode(-1,    -1));
        bannerCodes.put(AdUnitEvent.INIT_FAILED,                       new EventCode(-1,    -1));
        // AD_OPENED and AD_CLICKED fill both slots here, while the interstitial and rewarded
        // tables set only the second, so banner opens and clicks are sent for either source.
        bannerCodes.put(AdUnitEvent.AD_OPENED,                         new EventCode(3119,  3009));
        bannerCodes.put(AdUnitEvent.AD_CLICKED,                        new EventCode(3112,  3008));
        bannerCodes.put(AdUnitEvent.LOAD_AD,                           new EventCode(3001,  3002));
        // Each RELOAD_ entry mirrors its LOAD_ counterpart with its own pair, LOAD_AD 3001/3002
        // against RELOAD_AD 3011/3012, so reloads stay distinct from first loads in the reported
        // codes.
        bannerCodes.put(AdUnitEvent.RELOAD_AD,                         new EventCode(3011,  3012));
        bannerCodes.put(AdUnitEvent.LOAD_AD_SUCCESS,                   new EventCode(3110,  3005));
        bannerCodes.put(AdUnitEvent.RELOAD_AD_SUCCESS,                 new EventCode(3116,  3015));
        bannerCodes.put(AdUnitEvent.LOAD_AD_FAILED_WITH_REASON,        new EventCode(3111,  3300));
        bannerCodes.put(AdUnitEvent.RELOAD_AD_FAILED_WITH_REASON,      new EventCode(3201,  3301));
        bannerCodes.put(AdUnitEvent.LOAD_AD_NO_FILL,                   new EventCode(-1,    3306));
        bannerCodes.put(AdUnitEvent.RELOAD_AD_NO_FILL,                 new EventCode(-1,    3307));
        bannerCodes.put(AdUnitEvent.AD_UNIT_CAPPED,                    new EventCode(3506,  -1));
        bannerCodes.put(AdUnitEvent.COLLECT_TOKEN,                     new EventCode(3520,  -1));
        bannerCodes.put(AdUnitEvent.COLLECT_TOKENS_COMPLETED,          new EventCode(3521,  -1));
        bannerCodes.put(AdUnitEvent.COLLECT_TOKENS_FAILED,             new EventCode(3522,  -1));
        bannerCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN,            new EventCode(3020,  -1));
        bannerCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_SUCCESS,    new EventCode(3021,  3021));
        bannerCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_FAILED,     new EventCode(3022,  3022));
        bannerCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT,  new EventCode(3023,  3023));
        bannerCodes.put(AdUnitEvent.DESTROY_AD,                        new EventCode(3100,  3305));
        // Only the first slot is set, so a skipped reload is reported for one source alone.
        bannerCodes.put(AdUnitEvent.SKIP_RELOAD_AD,                    new EventCode(3200,  -1));
        bannerCodes.put(AdUnitEvent.AD_LEFT_APPLICATION,               new EventCode(3115,  3304));
        bannerCodes.put(AdUnitEvent.AD_PRESENT_SCREEN,                 new EventCode(3113,  3302));
        bannerCodes.put(AdUnitEvent.AD_DISMISS_SCREEN,                 new EventCode(3114,  3303));

        // Banner troubleshoot codes use 83xxx. 83074 and 83075 go to the unexpected reload events,
        // where the interstitial table uses 82074 and 82075 for unexpected show-failed and closed,
        // and banner adds TROUBLESHOOT_UNEXPECTED_OPENED.
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCode(83040, 83040));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING,       new EventCode(83041, 83041));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS,    new EventCode(83050, 83050));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED,     new EventCode(83051, 83051));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCode(83060, 83060));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED,  new EventCode(83061, 83061));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS,    new EventCode(83070, 83070));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED,     new EventCode(83071, 83071));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_RELOAD_SUCCESS,  new EventCode(83074, 83074));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_RELOAD_FAILED,   new EventCode(83075, 83075));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT,         new EventCode(83073, 83073));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_OPENED,          new EventCode(83076, 83076));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR,             new EventCode(83072, 83072));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCode(88001, 88001));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR,  new EventCode(88002, 88002));
        bannerCodes.put(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR,           new EventCode(83317, -1));

        // ── native ────────────────────────────────────────────────────────────

        nativeCodes = new HashMap<>();
        // Native copies the banner layout in 4xxx and 84xxx numbers but without reload,
        // skip-reload, left-application or screen events. Like banner, it has no SESSION_CAPPED
        // entry.
        nativeCodes.put(AdUnitEvent.INIT_STARTED,                     new EventCode(84312, -1));
        nativeCodes.put(AdUnitEvent.INIT_ENDED,                       new EventCode(84313, -1));
        nativeCodes.put(AdUnitEvent.PLACEMENT_CAPPED,                 new EventCode(4400,  -1));
        nativeCodes.put(AdUnitEvent.AUCTION_REQUEST,                  new EventCode(4500,  -1));
        nativeCodes.put(AdUnitEvent.AUCTION_SUCCESS,                  new EventCode(4502,  -1));
        nativeCodes.put(AdUnitEvent.AUCTION_FAILED,                   new EventCode(4501,  -1));
        nativeCodes.put(AdUnitEvent.AUCTION_REQUEST_WATERFALL,        new EventCode(4510,  -1));
        nativeCodes.put(AdUnitEvent.AUCTION_RESULT_WATERFALL,         new EventCode(4511,  -1));
        nativeCodes.put(AdUnitEvent.INIT_SUCCESS,                     new EventCode(-1,    -1));
        nativeCodes.put(AdUnitEvent.INIT_FAILED,                      new EventCode(-1,    -1));
        nativeCodes.put(AdUnitEvent.AD_OPENED,                        new EventCode(4119,  4009));
        nativeCodes.put(AdUnitEvent.AD_CLICKED,                       new EventCode(4112,  4008));
        nativeCodes.put(AdUnitEvent.LOAD_AD,                          new EventCode(4001,  4002));
        nativeCodes.put(AdUnitEvent.LOAD_AD_SUCCESS,                  new EventCode(4110,  4005));
        nativeCodes.put(AdUnitEvent.LOAD_AD_FAILED_WITH_REASON,       new EventCode(4111,  4300));
        nativeCodes.put(AdUnitEvent.LOAD_AD_NO_FILL,                  new EventCode(-1,    4306));
        nativeCodes.put(AdUnitEvent.AD_UNIT_CAPPED,                   new EventCode(4506,  -1));
        // COLLECT_TOKEN also fills its second slot here, with 4020, which is the number
        // INSTANCE_COLLECT_TOKEN uses in its first slot.
        nativeCodes.put(AdUnitEvent.COLLECT_TOKEN,                    new EventCode(4520,  4020));
        nativeCodes.put(AdUnitEvent.COLLECT_TOKENS_COMPLETED,         new EventCode(4521,  -1));
        nativeCodes.put(AdUnitEvent.COLLECT_TOKENS_FAILED,            new EventCode(4522,  -1));
        nativeCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN,           new EventCode(4020,  -1));
        nativeCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_SUCCESS,   new EventCode(4021,  4021));
        nativeCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_FAILED,    new EventCode(4022,  4022));
        nativeCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCode(4023,  4023));
        nativeCodes.put(AdUnitEvent.DESTROY_AD,                       new EventCode(4100,  4305));

        // Native troubleshoot entries keep UNEXPECTED_OPENED but have no unexpected reload or
        // show-failed entries, so those events are dropped for native ads.
        nativeCodes.put(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCode(84040, 84040));
        nativeCodes.put(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING,       new EventCode(84041, 84041));
        nativeCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS,    new EventCode(84050, 84050));
        nativeCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED,     new EventCode(84051, 84051));
        nativeCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCode(84060, 84060));
        nativeCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED,  new EventCode(84061, 84061));
        nativeCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS,    new EventCode(84070, 84070));
        nativeCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED,     new EventCode(84071, 84071));
        nativeCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT,         new EventCode(84073, 84073));
        nativeCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_OPENED,          new EventCode(84076, 84076));
        nativeCodes.put(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR,             new EventCode(84072, 84072));
        nativeCodes.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCode(88001, 88001));
        nativeCodes.put(AdUnitEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR,  new EventCode(88002, 88002));
        nativeCodes.put(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR,           new EventCode(84317, -1));

        // The helpers are built last, after the reporter and every table are assigned, so any of
        // those fields a helper reads through this reference is already set.
        reportHelper  = new ReportHelper(this);
        loader        = new AdLoaderBase(this);
        showHelper    = new ShowHelper(this);
        capHelper     = new CapHelper(this);
        expiryHelper  = new ExpiryHelper(this);
        bidHelper     = new BidHelper(this);
    }

    // ── Core track method ─────────────────────────────────────────────────────

    public final void track(AdUnitEvent event, HashMap eventData, long timestamp) {
        // The code starts at -1 so that three cases reach the same early return below: an
        // unsupported ad unit, an event missing from the matching table, and an exception during
        // lookup. Example: a BANNER tracker given SESSION_CAPPED finds no banner entry, keeps -1
        // and reports nothing.
        int code = -1;
        try {
            // Only the table for the tracker's own ad unit is checked. containsKey runs before
            // get, so an absent event is skipped rather than cast and resolved as null.
            if (AD_UNIT.INTERSTITIAL.equals(adUnit) && interstitialCodes.containsKey(event)) {
                code = ((EventCode) interstitialCodes.get(event)).resolve(source);
            } else if (AD_UNIT.REWARDED_VIDEO.equals(adUnit) && rewardedCodes.containsKey(event)) {
                code = ((EventCode) rewardedCodes.get(event)).resolve(source);
            } else if (AD_UNIT.BANNER.equals(adUnit) && bannerCodes.containsKey(event)) {
                code = ((EventCode) bannerCodes.get(event)).resolve(source);
            } else if (AD_UNIT.NATIVE_AD.equals(adUnit) && nativeCodes.containsKey(event)) {
                code = ((EventCode) nativeCodes.get(event)).resolve(source);
            }
        } catch (Exception e) {
            // In each branch the assignment to code is the last step, so a throw leaves code at
            // -1. The event is then dropped instead of the exception reaching the caller.
            e.printStackTrace();
        }

        // -1 means there is no code for this event, ad unit and source
        if (-1 == code) return;

        // A fresh map is built on each call, so the merge writes into neither the provider's map
        // nor eventData.
        HashMap<String, Object> data = new HashMap<>();

        // Provider data goes in first, so the caller's entries added next can overwrite it.
        if (extraProvider != null) {
            data.putAll(extraProvider.getExtraData(event));
        }

        // Caller data goes in second, so the caller's value wins on a shared key: a provider value
        // of 1 and a caller value of 2 under the same key yield 2. A null or empty eventData is
        // skipped.
        if (eventData != null && !eventData.isEmpty()) {
            data.putAll(eventData);
        }

        // The merged map becomes the JSON payload, sent with the resolved code and the caller's
        // timestamp unchanged.
        EventData item = new EventData(code, timestamp, new JSONObject(data));
        // Reached only with a code other than -1, so each track call sends at most one event.
        reporter.report(item);
    }
}
