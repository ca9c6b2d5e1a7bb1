/*
 * Builds a tabbed screen whose ViewPager holds four child fragments listing seed companies by
 * crops, livestock, fish and trees. A TabLayout is linked to the pager, so tab labels come from
 * the adapter's page titles. onCreateView inflates the layout, fills the pager, then binds the
 * tabs. The nested adapter keeps fragments and labels in two parallel lists indexed by page
 * position.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalbevan.NAROSeedAccessInformation.seedCompanies.CropSeedCompaniesFragment;
import com.zalbevan.NAROSeedAccessInformation.seedCompanies.FishSeedCompaniesFragment;
import com.zalbevan.NAROSeedAccessInformation.seedCompanies.LivestockSeedCompaniesFragment;
import com.zalbevan.NAROSeedAccessInformation.seedCompanies.TreeSeedCompaniesFragment;

import java.util.ArrayList;
import java.util.List;

public class RegisteredSeedCompaniesFragment extends Fragment {
        ViewPager seedCompanyViewPager;

        TabLayout seedCompanyTabLayout;

    View view;
    public RegisteredSeedCompaniesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fresh view and pager are built on every onCreateView, and the view is also kept in a
        // field.
        view = inflater.inflate(R.layout.fragment_registered_seed_companies, container, false);
        seedCompanyViewPager = view.findViewById(R.id.seed_company_view_pager);
        // The adapter is set before the tabs are linked, so setupWithViewPager finds all four
        // titles at once.
        setupViewPager(seedCompanyViewPager);
        seedCompanyTabLayout = view.findViewById(R.id.seed_company_tab_layout);
        seedCompanyTabLayout.setupWithViewPager(seedCompanyViewPager);
        return view;
    }

    private void setupViewPager(ViewPager viewPager){
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        SeedCompanyPagerAdapter seedCompanyPagerAdapter = new SeedCompanyPagerAdapter(getChildFragmentManager());
        // Call order fixes page and tab order: position 0 Crops, 1 Livestock, 2 Fish, 3 Trees.
        seedCompanyPagerAdapter.addFragment(new CropSeedCompaniesFragment(),"Crops");
        seedCompanyPagerAdapter.addFragment(new LivestockSeedCompaniesFragment(),"Livestock");
        seedCompanyPagerAdapter.addFragment(new FishSeedCompaniesFragment(),"Fish");
        seedCompanyPagerAdapter.addFragment(new TreeSeedCompaniesFragment(),"Trees");
        viewPager.setAdapter(seedCompanyPagerAdapter);
    }

    /**
     * Every addFragment appends to both lists together, so for each position getItem and
     * getPageTitle refer to the same page.
     */
    class SeedCompanyPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> fragmentTitles = new ArrayList<>();
        public SeedCompanyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Page count follows the fragment list; before any addFragment it is 0 and the pager
            // shows no pages.
            return fragmentList.size();
        }

        public void addFragment(Fragment fragment,String label){
            fragmentList.add(fragment);
            fragmentTitles.add(label);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return fragmentTitles.get(position);
        }
    }
}
