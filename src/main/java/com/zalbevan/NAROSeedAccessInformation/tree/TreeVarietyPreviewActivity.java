/*
 * Reads a tree variety's details from Intent string extras and shows its name as the action bar
 * title. It copies all seven values into default SharedPreferences, then builds a ViewPager of
 * three tab fragments linked to a TabLayout. The fragments are created with no arguments, and the
 * preference writes happen before the pager is built. The category values are stored under
 * "tree_categoryID" and "tree_categoryName", not the extra names they arrived with.
 */
package com.zalbevan.NAROSeedAccessInformation.tree;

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

/**
 * Shows one tree variety as three tabs and stores its details in the default preferences.
 */
public class TreeVarietyPreviewActivity extends AppCompatActivity {
    /**
     * Each is null if the launching Intent lacks the matching extra.
     */
    String treeCategoryID, treeCategoryName, treeID, treeName, treeImage, treeAttribute, treeBenefits;
    ViewPager treeViewPager;
    TabLayout treeTabLayout;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_variety_preview);
        // Expects the Intent to carry extras, as TreeVarietyAdapter's click handler supplies;
        // getExtras() returns null otherwise.
        treeCategoryID = getIntent().getExtras().getString("tree_category_id");
        treeCategoryName = getIntent().getExtras().getString("tree_category_name");
        treeID = getIntent().getExtras().getString("tree_id");
        treeName = getIntent().getExtras().getString("tree_name");
        treeImage = getIntent().getExtras().getString("tree_image");
        treeAttribute = getIntent().getExtras().getString("tree_attributes");
        treeBenefits = getIntent().getExtras().getString("tree_benefits");
        // Requires a theme that provides an action bar, since getSupportActionBar() returns null
        // without one.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(treeName);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        editor.putString("tree_categoryID", treeCategoryID);
        editor.putString("tree_categoryName", treeCategoryName);
        editor.putString("tree_id", treeID);
        editor.putString("tree_name", treeName);
        editor.putString("tree_image", treeImage);
        editor.putString("tree_attributes", treeAttribute);
        editor.putString("tree_benefits", treeBenefits);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so readers in this process see the new values immediately.
        editor.apply();


        treeViewPager = findViewById(R.id.tree_view_pager);
        // The adapter must be set before setupWithViewPager so the tabs are built from its page
        // titles.
        setupViewPager(treeViewPager);
        treeTabLayout = findViewById(R.id.tree_tab_layout);
        // Creates one tab per page, labelled by getPageTitle.
        treeTabLayout.setupWithViewPager(treeViewPager);
    }

    private void setupViewPager(ViewPager treeViewPager) {
        TreeViewPagerAdapter treeViewPagerAdapter = new TreeViewPagerAdapter(getSupportFragmentManager());
        // Add order fixes tab order: position 0 is Attributes, 1 Source of Seed, 2 Production
        // Requirements.
        treeViewPagerAdapter.addFragments(new TreeTechDetailsFragment(), "Attributes");
        treeViewPagerAdapter.addFragments(new TreeSeedSourceFragment(), "Source of Seed");
        treeViewPagerAdapter.addFragments(new TreeProductionRequirementsFragment(), "Production Requirements");
        treeViewPager.setAdapter(treeViewPagerAdapter);
    }

    /**
     * fragmentList and fragmentTitles are parallel lists indexed by page position; addFragments
     * appends to both, keeping them equal in length.
     */
    class TreeViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> fragmentTitles = new ArrayList<>();
        public TreeViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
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
        private void addFragments(Fragment fragment, String title){
            fragmentList.add(fragment);
            fragmentTitles.add(title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index as getItem, so each title matches its fragment.
            return fragmentTitles.get(position);
        }
    }
}
