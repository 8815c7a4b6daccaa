/*
 * Hosts two MyCreationsFragment pages, video at position 0 and image at position 1, in a ViewPager
 * linked to a TabLayout. It also keeps a pair of custom buttons in step with the pager. Tapping a
 * button moves the pager to its page, and each page change recolors both buttons, so the highlight
 * follows swipes as well as taps. The same 0/1 index mapping is used by the adapter, the titles
 * and both buttons.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;


import com.app.prodeo.pinterestdownloader.R;
import com.google.android.material.tabs.TabLayout;

public class DownloadsFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View videoButton;
    public View photoButton;
    public TextView videoText;
    public TextView photoText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.downloadfragment, container, false);
        tabLayout = inflate.findViewById(R.id.tabLayout);
        viewPager = inflate.findViewById(R.id.viewPager);
        videoButton = inflate.findViewById(R.id.video_button);
        photoButton = inflate.findViewById(R.id.photo_button);
        videoText = inflate.findViewById(R.id.video_text);
        photoText = inflate.findViewById(R.id.photo_text);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The child fragment manager makes the pages belong to this fragment rather than the
        // activity.
        viewPager.setAdapter(new DownloadsPagerAdapter(this.getChildFragmentManager()));
        // Tab labels come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the video button; every other position highlights the
                // photo button. Colors change only here, so the first look comes from the layout.
                if (position == 0) {
                    videoButton.setBackground(getResources().getDrawable(R.drawable.selected_bg));
                    videoText.setTextColor(getResources().getColor(R.color.white));
                    photoButton.setBackground(getResources().getDrawable(R.drawable.unselected_bg));
                    photoText.setTextColor(getResources().getColor(R.color.black));
                } else {
                    photoButton.setBackground(getResources().getDrawable(R.drawable.selected_bg));
                    photoText.setTextColor(getResources().getColor(R.color.white));
                    videoButton.setBackground(getResources().getDrawable(R.drawable.unselected_bg));
                    videoText.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });

        // Both buttons animate to their page; the color change then comes from onPageSelected.
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0, true);
            }
        });

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1, true);
            }
        });
    }


    /**
     * Inner class, so it can only be created through a DownloadsFragment instance.
     */
    public class DownloadsPagerAdapter extends FragmentPagerAdapter {

        public DownloadsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Only positions 0 and 1 exist; getPageTitle and getItem return null for anything
            // else.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return "Video";
            if (position == 1)
                return "Image";
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new page whose isVideo argument picks the folder.
            // FragmentPagerAdapter calls this only when the page's fragment is not already in the
            // manager.
            if (position == 0) {
                Fragment f = new MyCreationsFragment();
                Bundle b = new Bundle();
                b.putBoolean("isVideo", true);
                f.setArguments(b);
                return f;
            } else if (position == 1) {
                Fragment f = new MyCreationsFragment();
                Bundle b = new Bundle();
                b.putBoolean("isVideo", false);
                f.setArguments(b);
                return f;
            }
            return null;
        }
    }
}
