/*
 * Runs a five-page swipeable tutorial with a dots indicator and a Next button, under the same
 * banner, spinner and interstitial setup as Privacy. TutorialPagerAdapter supplies the pages, the
 * page listener hides Next on the last page, and Next moves forward one page at a time up to that
 * page.
 */
package com.app.prodeo.pinterestdownloader;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fragment.TutorialPageFragment;
import app.ui.base.DepthPageTransformer;


import c.g.b.a.b.c_2;
import c.g.b.a.b.d_2;
import c.g.b.a.b.e_2;
import c.g.b.a.b.h;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class Tutorial extends AppCompatActivity {

    public LinearLayout adContainer;
    public e_2 bannerAd;
    public ProgressDialog loadingDialog;
    public DotsIndicator dotsIndicator;
    public h interstitialAd;
    public TextView nextButton;
    public ViewPager pager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tutorial);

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
        // The dialog cannot be cancelled and stays open until the interstitial loads or fails to
        // load, or the screen is destroyed.
        loadingDialog.show();


        interstitialAd = new h(this);
        interstitialAd.a(getString(R.string.interstitial_full_screen));
        // load the interstitial with a fresh request
        c_2 interstitialRequest = new c_2.a_2().a();
        interstitialAd.a.a(interstitialRequest.a);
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

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.back);
        ab.setDisplayShowTitleEnabled(false);
        pager = findViewById(R.id.viewPager);
        dotsIndicator = findViewById(R.id.indicator);
        nextButton = findViewById(R.id.next);
        // Pages come from the support fragment manager; the true flag draws them in reverse order
        // under DepthPageTransformer.
        pager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager()));
        pager.setPageTransformer(true, new DepthPageTransformer());
        dotsIndicator.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // the last page hides the next button
                if (position == 4) {
                    nextButton.setVisibility(View.GONE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bounded by the last index 4, so a tap there moves nothing.
                if (pager.getCurrentItem() < 4) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
            }
        });


    }

    public class TutorialPagerAdapter extends FragmentPagerAdapter {
        public TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 to 4 map to newInstance(1) to newInstance(5); getCount keeps the pager
         * within that range, so the null branch only answers calls outside it.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return TutorialPageFragment.newInstance(1);
            }else        if (position == 1) {
                return TutorialPageFragment.newInstance(2);
            }else        if (position == 2) {
                return TutorialPageFragment.newInstance(3);
            }else        if (position == 3) {
                return TutorialPageFragment.newInstance(4);
            } else if (position != 4) {
                return null;
            } else {
                return TutorialPageFragment.newInstance(5);
            }

        }

        @Override
        public int getCount() {
            // Must agree with the index 4 used by the page listener and the Next button; changing
            // the count means changing both.
            return 5;
        }
    }

    /**
     * Banner hooks follow the same order as Privacy: destroy and pause before super, resume after
     * it.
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
     * Goes back only, while Privacy also calls finish.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }


}
