/*
 * Runs the onboarding flow: either a welcome page followed by a subscription pricing page, or,
 * when started with the boolean extra "single", the pricing page alone. Remote config flags read
 * in remoteDataUpdate decide whether an interstitial may be shown on leaving, and billing SKU
 * details supply the displayed prices. Every exit goes through finishOrShowAd, which either just
 * finishes (single mode) or opens MainActivity, possibly after an interstitial. The activity
 * listens on the default EventBus from onCreate to onDestroy for config refreshes and purchase
 * updates, and an active purchase seen after prices load ends the flow.
 */
package com.dornetec.therm;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.common.util.PremiumUtils;
import app.thermo.core.billing.BillingManager;
import app.thermo.core.events.PurchasesUpdatedEvent;
import app.thermo.core.events.RemoteDataUpdatedEvent;
import app.thermo.core.managers.AdsManager;
import app.thermo.core.managers.RemoteConfigManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetails;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnBoardActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    public ViewGroup root;
    /**
     * currentPage and nextButton always point into the most recently shown page, because showPage
     * replaces both.
     */
    public View currentPage;
    public Button nextButton;
    public TextView monthlyPriceText;
    public TextView yearlyPriceText;
    /**
     * Becomes true only once the pricing page has found details for both products, and gates
     * purchasesUpdate.
     */
    public boolean pricesLoaded = false;
    /**
     * Cleared by showPricingPage once prices are shown; the welcome page's next handler only
     * proceeds while it is true.
     */
    public boolean skipAllowed = true;
    public boolean adsEnabled;
    public boolean promoEnabled;
    public boolean singleMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard);
        // Reads the ads and promo flags once before subscribing, so they have values even if no
        // config event ever arrives.
        remoteDataUpdate(null);
        EventBus.getDefault().register(this);

        root = findViewById(R.id.onboard_root);

        singleMode = getIntent().getBooleanExtra("single", false);

        // Marks onboarding as seen in the "THERMO" preferences as soon as the screen opens, not
        // when the flow completes.
        SharedPreferences settings = getSharedPreferences("THERMO", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.apply();
        editor.putBoolean("onboard_viewed", true);
        editor.apply();

        //next code is not needed if its disabled on RemoteConfig
        // The mediation manager that App started loads the interstitial itself.
        AdsManager.getInstance().init(this);

        // In single mode a premium user leaves at once, and everyone else goes straight to pricing
        // without the welcome page.
        if (singleMode) {
            if (PremiumUtils.isPremium(this)) {
                finishOrShowAd();
            } else {
                showPricingPage();
            }

        } else {
            showPage(R.layout.onboard_1_v2, "onboard_1_v2");
            View frozenTreatGirl = root.findViewById(R.id.onboard_1_image_t_cold);

            // Loops a 2000 ms fade on the welcome image, reversing direction on each repeat,
            // starting after a 400 ms delay.
            YoYo.with(Techniques.FadeIn)
                    .repeatMode(ValueAnimator.REVERSE)
                    .delay(400)
                    .repeat(YoYo.INFINITE)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .duration(2000)
                    .playOn(frozenTreatGirl);

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (skipAllowed) {
                        // Premium users skip the pricing page and leave through finishOrShowAd.
                        if (PremiumUtils.isPremium(OnBoardActivity.this)) {
                            finishOrShowAd();
                        } else {
                            showPricingPage();
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void purchasesUpdate(PurchasesUpdatedEvent event) {
        // Purchase events are ignored until prices are on screen; after that, any active purchase
        // ends onboarding.
        if (pricesLoaded && BillingManager.getInstance().activePurchase != null) {
            finishOrShowAd();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing in the full flow because super is not called; only single mode can be
        // dismissed this way.
        if (singleMode) finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    public final void showPage(int layout, String tag) {
        // Each call clears root first, so only one page is attached at a time.
        root.removeAllViews();
        // The first page wires its buttons directly; later pages are looked up by tag inside root,
        // which requires the inflated layout to carry the given tag string.
        if (currentPage == null) {
            View page = getLayoutInflater().inflate(layout, null);
            root.addView(page);
            page.bringToFront();
            page.findViewById(R.id.onboard_button_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishOrShowAd();
                }
            });
            currentPage = page;
            nextButton = page.findViewById(R.id.onboard_button_next);
        } else {
            View page = getLayoutInflater().inflate(layout, null);
            root.addView(page);
            page.bringToFront();
            root.findViewWithTag(tag).findViewById(R.id.onboard_button_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishOrShowAd();
                }
            });
            currentPage = page;
            nextButton = root.findViewWithTag(tag).findViewById(R.id.onboard_button_next);
        }
    }

    public final void showPricingPage() {
        showPage(R.layout.onboard_3, "onboard_3");
        // In single mode the pricing page is the only page, so its progress dots are hidden.
        if (singleMode) findViewById(R.id.progress_dots).setVisibility(View.GONE);
        final String monthlySub = RemoteConfigManager.getInstance().getString(12);
        final String yearlySub = RemoteConfigManager.getInstance().getString(13);
        SkuDetails monthlyDetails = BillingManager.getInstance().skuDetails.get(monthlySub);
        SkuDetails yearlyDetails = BillingManager.getInstance().skuDetails.get(yearlySub);
        // If details for either product have not been fetched, no prices can be shown and
        // onboarding ends instead.
        if (monthlyDetails == null || yearlyDetails == null) {
            finishOrShowAd();
        } else {
            monthlyPriceText = findViewById(R.id.onboard_3_1_price_m);
            monthlyPriceText.setText(getString(R.string.onboard_3_price_1_1, monthlyDetails.b.optString("price")));

            yearlyPriceText = findViewById(R.id.onboard_3_1_price_y);
            yearlyPriceText.setText(getString(R.string.onboard_3_price_2_1, yearlyDetails.b.optString("price")));

            final View btnLeft = findViewById(R.id.onboard_three_days_sub);
            final View btnRight = findViewById(R.id.onboard_seven_days_sub);

            skipAllowed = false;

            // The two plan buttons act as a toggle: tapping one selects it, deselects the other
            // and fades it in over 300 ms.
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YoYo.with(Techniques.FadeIn)
                            .duration(300)
                            .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                            .playOn(v);
                    v.setSelected(true);
                    btnRight.setSelected(false);
                }
            });

            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YoYo.with(Techniques.FadeIn)
                            .duration(300)
                            .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                            .playOn(v);
                    v.setSelected(true);
                    btnLeft.setSelected(false);
                }
            });
            pricesLoaded = true;

            if (RemoteConfigManager.getInstance().getString(1).equals("1")) {
                nextButton.setText(R.string.onboard_3_bottom_block_title_3);
            }

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Launches the billing flow for monthlySub; the outcome arrives later through
                    // purchasesUpdate.
                    BillingManager.getInstance().launchPurchase(OnBoardActivity.this, monthlySub);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteDataUpdate(RemoteDataUpdatedEvent event) {
        adsEnabled = RemoteConfigManager.getInstance().getLong(10) == 1;
        promoEnabled = RemoteConfigManager.getInstance().getLong(9) == 1;
    }

    public final void finishOrShowAd() {
        // Single mode just closes this activity. Otherwise, with promo off or when
        // showInterstitial returns false, MainActivity opens right away; if not, it opens once the
        // ad closes or fails to show.
        if (singleMode) {
            finish();
        } else if (!promoEnabled || !AdsManager.getInstance().showInterstitial(
                OnBoardActivity.this, new AdsManager.Listener() {
                    @Override
                    public void onAdClosed() {
                        openMainActivity();
                    }

                    @Override
                    public void onAdFailedToShow(String adError) {
                        openMainActivity();
                    }
                })) {
            openMainActivity();
        }
    }

    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes onboarding from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }
}
