/*
 * Reads a crop category and one variety's details from the launching Intent, puts the variety name
 * in the action bar title, and copies the rest into the default SharedPreferences under fixed
 * keys. The tab fragments then build their screens from those keys, with no arguments passed to
 * them: VarietyDetailsFragment reads the preview_* keys and SeedSourceInfoFragment reads
 * varietyID. The preferences must therefore be written before setupViewPager creates the pages.
 * Four pages are put on a ViewPager, and the TabLayout is then bound to it so each page gets a
 * titled tab.
 */
package com.zalbevan.NAROSeedAccessInformation.crop;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalbevan.NAROSeedAccessInformation.AgroMachineryFragment;
import com.zalbevan.NAROSeedAccessInformation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one crop variety in four tabs. The launching Intent must carry extras, because
 * getExtras() returns null otherwise and onCreate throws.
 */
public class CropVarietyPreviewActivity extends AppCompatActivity {

    /**
     * Each field holds one Intent extra, and a missing extra leaves it null. Passing null to
     * putString removes that key, so the fragments then read their "" default.
     */
    String CropCategoryId;
    String CropCategoryName;
    String variety_id;
    String variety_name;
    String variety_image;
    String variety_attributes;
    String variety_benefits;
    String variety_institute;
    ViewPager viewPager;
    TabLayout tabLayout;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_variety_preview);

        //Get category name and id
        CropCategoryId = getIntent().getExtras().getString("category_crop_id");
        CropCategoryName = getIntent().getExtras().getString("category_crop_name");

        //Get variety details
        variety_id = getIntent().getExtras().getString("variety_id");
        variety_name = getIntent().getExtras().getString("variety_name");
        variety_image = getIntent().getExtras().getString("variety_image");
        variety_attributes = getIntent().getExtras().getString("variety_attributes");
        variety_benefits = getIntent().getExtras().getString("variety_benefits");
        variety_institute = getIntent().getExtras().getString("variety_institute");

        //Change the name of the title
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The name is used only for the title and is not written to preferences below.
        getSupportActionBar().setTitle(variety_name);

        //Save details in a sharedpreference
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // apply() updates the in-memory preferences at once and saves to disk in the background,
        // so the fragments created below already see these values.
        editor = preferences.edit();
        editor.putString("crop_category_ID",CropCategoryId);
        editor.putString("crop_category_NAME",CropCategoryName);
        editor.putString("varietyID",variety_id);
        editor.putString("preview_image",variety_image);
        editor.putString("preview_attributes",variety_attributes);
        editor.putString("preview_benefits",variety_benefits);
        editor.putString("preview_institute",variety_institute);
        editor.apply();

        // The adapter is set before the TabLayout is bound, because setupWithViewPager builds one
        // tab per page from getPageTitle.
        viewPager = findViewById(R.id.crop_tab_view_pager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.crop_tab_layout);
        tabLayout.setupWithViewPager(viewPager);


    }

    /**
     * Page order follows the addFragment calls: 0 Attributes, 1 Seed Source, 2 Production
     * Requirements, 3 Labour Saving Machinery. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
     * visible page is resumed, and its neighbours stay started.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(new VarietyDetailsFragment(), "Attributes");
        adapter.addFragment(new SeedSourceInfoFragment(), "Seed Source");
        adapter.addFragment(new CropProductionRequirementsFragment(), "Production Requirements");
        adapter.addFragment(new AgroMachineryFragment(), "Labour Saving Machinery");
        viewPager.setAdapter(adapter);

    }

    //Adapter holding the tab fragments and their titles
    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * These are parallel lists: fragmentTitles at index i labels fragmentList at i, and
         * addFragment keeps their sizes equal.
         */
        List<Fragment> fragmentList = new ArrayList<>();
        List<String > fragmentTitles = new ArrayList<>();
        public ViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a position that has no fragment stored yet,
            // and it returns the instance added in setupViewPager.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * All calls come before setAdapter, so the page count of 4 is fixed when the ViewPager
         * first reads it.
         */
        private void addFragment(Fragment fragment, String title){
            fragmentList.add(fragment);
            fragmentTitles.add(title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }


}
