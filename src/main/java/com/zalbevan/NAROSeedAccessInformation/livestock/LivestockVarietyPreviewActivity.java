/*
 * Shows one breed's details as swipeable tabs under the breed name. onCreate reads the breed and
 * category fields from the intent extras and writes them to default shared preferences, and only
 * then builds the tabs. The tab fragments, for example LivestockMachineryFragment with
 * "breed_categoryID", read their inputs from those preferences rather than from arguments.
 * setupViewPager chooses the tab set from the category name, and the TabLayout takes its labels
 * from the adapter's page titles.
 */
package com.zalbevan.NAROSeedAccessInformation.livestock;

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
import com.zalbevan.NAROSeedAccessInformation.R;

import java.util.ArrayList;
import java.util.List;

public class LivestockVarietyPreviewActivity extends AppCompatActivity{
    TabLayout tabLayout;
    ViewPager viewPager;
    String categoryName, categoryID, breedID, breedName, breedImage, breedAttributes, breedBenefits;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livestock_variety_preview);


        //Retrieve details passed from previous activity
        categoryName = getIntent().getExtras().getString("breed_category_name");
        categoryID = getIntent().getExtras().getString("breed_category_id");
        breedID = getIntent().getExtras().getString("breed_id");
        breedName = getIntent().getExtras().getString("breed_name");
        breedImage = getIntent().getExtras().getString("breed_image");
        breedAttributes = getIntent().getExtras().getString("breed_attributes");
        breedBenefits = getIntent().getExtras().getString("breed_benefits");


        //Set the variety name to action bar title
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(breedName);

        //Save data to preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        editor.putString("breed_category", categoryName);
        editor.putString("breed_categoryID", categoryID);
        editor.putString("breed_id", breedID);
        editor.putString("breed_image", breedImage);
        editor.putString("breed_attributes", breedAttributes);
        editor.putString("breed_benefits", breedBenefits);
        // apply updates the in-memory preferences immediately and writes to disk in the
        // background, so fragments created after this line already read the new values.
        editor.apply();

        //Instantiate All activity content
        viewPager = findViewById(R.id.livestock_tab_view_pager);
        // The pager gets its adapter first, so setupWithViewPager below finds it and builds one
        // tab per page title.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.livestock_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager){
        // With this behaviour only the visible tab's fragment is moved to the resumed state;
        // neighbouring pages stop at started.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // Only an exact, case-sensitive "Cattle" gets the extra tick-borne disease tab. Every
        // other category gets four tabs.
        if(categoryName.equals("Cattle")){
            // The order of addFragment calls fixes the tab order, left to right; categoryName must
            // be non-null for the equals test above.
            viewPagerAdapter.addFragment(new BreedDetailsFragment(), "Attributes");
            viewPagerAdapter.addFragment(new TickBornDiseaseFragment(), "Tick born Disease(s)");
            viewPagerAdapter.addFragment(new FeedsFragment(), "Fodder and Feed Management");
            viewPagerAdapter.addFragment(new FeedSourceFragment(), "Source of Seed");
            viewPagerAdapter.addFragment(new LivestockMachineryFragment(), "Labour Saving Machinery");
            viewPager.setAdapter(viewPagerAdapter);
        }
        else{
            viewPagerAdapter.addFragment(new BreedDetailsFragment(), "Attributes");
            viewPagerAdapter.addFragment(new FeedsFragment(), "Fodder and Feed Management");
            viewPagerAdapter.addFragment(new FeedSourceFragment(), "Source of Seed");
            viewPagerAdapter.addFragment(new LivestockMachineryFragment(), "Labour Saving Machinery");
            viewPager.setAdapter(viewPagerAdapter);
        }
    }

    /**
     * Keeps fragments and their titles in two parallel lists, where index i of one belongs to
     * index i of the other. getItem hands back the instance added here when the pager needs the
     * fragment for a position, and getCount is the number of fragments added.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> fragmentTitles = new ArrayList<>();

        public ViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Adds to both lists together, which keeps their indexes aligned for getItem and
         * getPageTitle.
         */
        private void addFragment(Fragment fragment, String fragmentTitle){
            fragmentList.add(fragment);

            fragmentTitles.add(fragmentTitle);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the label TabLayout shows for the tab at this position.
            return fragmentTitles.get(position);
        }
    }
}
