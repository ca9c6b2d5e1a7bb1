/*
 * Builds a tabbed screen whose ViewPager holds four child fragments for crop, livestock, fish and
 * tree seed groups. A TabLayout is linked to the pager, so tab labels come from the adapter's page
 * titles. onCreateView inflates the layout, fills the pager through setupViewPager, then binds the
 * tabs. The nested adapter keeps fragments and labels in two parallel lists indexed by position.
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
import com.zalbevan.NAROSeedAccessInformation.seedGroups.CropSeedGroupsFragment;
import com.zalbevan.NAROSeedAccessInformation.seedGroups.FishSeedGroupsFragment;
import com.zalbevan.NAROSeedAccessInformation.seedGroups.LivestockSeedGroupsFragment;
import com.zalbevan.NAROSeedAccessInformation.seedGroups.TreeSeedGroupsFragment;

import java.util.ArrayList;
import java.util.List;

public class SeedMultiplicationGroupsFragment extends Fragment {

    ViewPager viewPager;

    TabLayout tabLayout;
    View view;
    public SeedMultiplicationGroupsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_seed_multiplication_groups, container, false);
        // The pager is filled before the tabs are linked, so setupWithViewPager creates one tab
        // per title straight away.
        viewPager = view.findViewById(R.id.seed_group_view_pager);
        setupViewPager(viewPager);
        tabLayout = view.findViewById(R.id.seed_group_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
    private void setupViewPager(ViewPager pager){
        // The child fragment manager ties the group fragments to this fragment's lifecycle, not
        // the activity's.
        SeedGroupViewPagerAdapter seedGroupViewPagerAdapter = new SeedGroupViewPagerAdapter(getChildFragmentManager());
        // Call order sets tab order: 0 Crop, 1 Livestock, 2 Fish, 3 Tree.
        seedGroupViewPagerAdapter.addFragment(new CropSeedGroupsFragment(),"Crop");
        seedGroupViewPagerAdapter.addFragment(new LivestockSeedGroupsFragment(),"Livestock");
        seedGroupViewPagerAdapter.addFragment(new FishSeedGroupsFragment(),"Fish");
        seedGroupViewPagerAdapter.addFragment(new TreeSeedGroupsFragment(),"Tree");
        pager.setAdapter(seedGroupViewPagerAdapter);
    }

    /**
     * The fragment and title lists grow together in addFragment, so index i in one always matches
     * index i in the other.
     */
    class SeedGroupViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> fragmentTitles = new ArrayList<>();
        public SeedGroupViewPagerAdapter(FragmentManager fm) {
            super(fm);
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
         * Private, yet the outer fragment can call it, since Java lets an enclosing class reach a
         * nested class's private members.
         */
        private void addFragment(Fragment fragment,String label){
            fragmentList.add(fragment);
            fragmentTitles.add(label);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }

}
