/*
 * Shows a policy page in a JavaScript-enabled WebView under a toolbar with a back arrow, with a
 * banner added to the footer container. A non-cancellable spinner covers the screen while an
 * interstitial request loads. The listener's a(int) dismisses it, and d() dismisses it then calls
 * interstitialAd.a.b() when interstitialAd.a() returns true.
 */
package com.app.prodeo.pinterestdownloader;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;


import c.g.b.a.b.c_2;
import c.g.b.a.b.d_2;
import c.g.b.a.b.e_2;
import c.g.b.a.b.h;

public class Privacy extends AppCompatActivity {

    public LinearLayout adContainer;
    public e_2 bannerAd;
    public ProgressDialog loadingDialog;
    public h interstitialAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy);

        this.adContainer = findViewById(R.id.admobbanner_container);
        this.bannerAd = new e_2(this);
        this.bannerAd.setAdSize(d_2.d);
        this.bannerAd.setAdUnitId(getString(R.string.banner_home_footer));
        this.adContainer.addView(this.bannerAd);
        c_2 adRequest = new c_2.a_2().a();
        this.bannerAd.a(adRequest);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading Ads.. Please Wait..");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        // The dialog cannot be cancelled, so it stays up until the interstitial either fails or
        // loads, or the screen is destroyed.
        loadingDialog.show();

        interstitialAd = new h(this);
        interstitialAd.a(getString(R.string.interstitial_full_screen));
        // load the interstitial with a fresh request
        c_2 interstitialRequest = new c_2.a_2().a();
        interstitialAd.a.a(interstitialRequest.a);
        // a() is left empty here, whereas MainActivity's listener uses it to open
        // DownloadsFragment.
        interstitialAd.a(new c.g.b.a.b.a_2() {
            @Override
            public void a(int errorCode) {
                loadingDialog.dismiss();
            }

            @Override
            public void a() {

            }

            @Override
            public void d() {
                loadingDialog.dismiss();
                if (interstitialAd.a()) {
                    interstitialAd.a.b();
                }
            }
        });

        WebView policyWeb = findViewById(R.id.privacypolicyweb);
        policyWeb.getSettings().setJavaScriptEnabled(true);
        // The page loads behind the spinner, alongside the interstitial request.
        policyWeb.loadUrl("https://www.freeprivacypolicy.com/privacy/view/YOUR_POLICY_ID");

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();

        // Relies on the toolbar installed just above as the support action bar.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.back);
        ab.setDisplayShowTitleEnabled(false);

    }

    /**
     * Banner hooks follow MainActivity's order: destroy and pause before super, resume after it.
     */
    @Override
    public void onDestroy() {
        if (this.bannerAd != null) {
            this.bannerAd.a();
        }
        // A load still under way leaves the dialog up; it goes with the screen.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.bannerAd != null) {
            this.bannerAd.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.bannerAd != null) {
            this.bannerAd.c();
        }
    }

    /**
     * Handles every menu item, the up arrow included, by going back and then finishing; the super
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        finish();
        return super.onOptionsItemSelected(item);
    }

}
