/*
 * Hosts the tabbed detail screen for one fish category. onCreate reads the name, id and image from
 * the launching intent's extras and writes them to default shared preferences. It then titles the
 * action bar and only after that builds the ViewPager and links the TabLayout to it. Tabs such as
 * FishTechnologyFragment read the category id back from those preferences, so the write has to
 * happen before the pages are created. FishViewPagerAdapter keeps fragments and titles in two
 * parallel lists filled by addFragment.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalbevan.NAROSeedAccessInformation.R;

import java.util.ArrayList;
import java.util.List;

public class FishVarietyPreviewActivity extends AppCompatActivity {

    ViewPager fishViewPager;

    TabLayout fishTabLayout;

    String fishName,fishCategoryID,fishCategoryImage;

    SharedPreferences preferences;

    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_variety_preview);

        // getExtras() must be non-null, so the launching intent has to carry extras. A missing key
        // gives a null string here.
        fishName = getIntent().getExtras().getString("fish_name");
        fishCategoryID = getIntent().getExtras().getString("fish_category_id");
        fishCategoryImage = getIntent().getExtras().getString("fish_category_image");


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        editor.putString("fish_category_ID",fishCategoryID);
        editor.putString("fish_category_name",fishName);
        editor.putString("fish_category_IMG",fishCategoryImage);

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // fragments created afterwards see the new values.
        editor.apply();

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(fishName);


        fishViewPager = findViewById(R.id.fish_view_pager);
        // The adapter is set before setupWithViewPager, so the tabs are built from its page
        // titles.
        setupViewPager(fishViewPager);
        fishTabLayout = findViewById(R.id.fish_tab_layout);
        fishTabLayout.setupWithViewPager(fishViewPager);

    }

    private void setupViewPager(ViewPager fishViewPager) {

        // With this behavior only the visible page's fragment is resumed; the other pages stay at
        // a lower lifecycle state.
        FishViewPagerAdapter adapter = new FishViewPagerAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT  );

          // Tab order follows call order: index 0 is Attributes, 1 is Technologies, and so on up
          // to 5, Production Requirements.
          adapter.addFragment(new FishDetailFragment(),"Attributes");
          adapter.addFragment(new FishTechnologyFragment(),"Technologies");
          adapter.addFragment(new FishSeedSourceFragment(),"Source of Seed");
          adapter.addFragment(new FishFeedsFragment(),"Fish Feeds");
          adapter.addFragment(new FishManagementFragment(),"Production Systems");
          adapter.addFragment(new FishProductionRequirementsFragment(),"Production Requirements");

        fishViewPager.setAdapter(adapter);

    }

    /**
     * Fragments and titles sit in parallel lists, so position n in getItem and getPageTitle refers
     * to the same addFragment call.
     */
    class FishViewPagerAdapter extends FragmentPagerAdapter{

        List<Fragment> fragmentList = new ArrayList<>();
        List<String> fragmentTitles = new ArrayList<>();

        public FishViewPagerAdapter(FragmentManager fm, int behavior) {
            super(fm,behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Every page is added in setupViewPager before the adapter is handed to the ViewPager.
         */
        private void addFragment(Fragment fragment, String title){
            fragmentList.add(fragment);
            fragmentTitles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }
}
