/*
 * Builds the app's main screen: a ViewPager whose adapter creates the Home tab fragment at
 * position 0 and the Funny one at position 1, with matching titles.
 */
package com.britelor.banglajokes.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.britelor.banglajokes.R;
import com.britelor.banglajokes.fragment.FunnyTabFragment;
import com.britelor.banglajokes.fragment.HomeTabFragment;

/**
 * The start: the tabs Home and Funny in a ViewPager.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position but 0 yields Funny; getCount limits positions to 0 and 1, so no
                // third tab can be asked for.
                return position == 0 ? new HomeTabFragment() : new FunnyTabFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Home" : "Funny";
            }
        });
    }
}
