/*
 * Shows the app's screens as fragments in frame_layout and routes the options menu: six items swap
 * in a fragment, three start another activity and three open a web link. Home is placed at
 * creation, and each menu swap goes through showFragment, which records it on the back stack so
 * Back returns to the previous screen.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Holds the screens in frame_layout, starting with HomeFragment; the options menu reaches the
 * other screens and the social links.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the shown fragment
        // itself, and adding Home again would place a second one over it.
        if (savedInstanceState == null) {
            // Not added to the back stack, so Back from Home leaves the activity instead of
            // emptying frame_layout.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_layout, new HomeFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every screen item builds a new fragment instance, so picking the current screen again
        // adds another back stack entry.
        if (id == R.id.menu_home) {
            showFragment(new HomeFragment());
        } else if (id == R.id.menu_seed_companies) {
            showFragment(new RegisteredSeedCompaniesFragment());
        } else if (id == R.id.menu_seed_groups) {
            showFragment(new SeedMultiplicationGroupsFragment());
        } else if (id == R.id.menu_extension_providers) {
            showFragment(new ExtensionServiceProvidersFragment());
        } else if (id == R.id.menu_about_naro) {
            showFragment(new AboutNAROFragment());
        } else if (id == R.id.menu_about_aatf) {
            showFragment(new AboutAATFFragment());
        } else if (id == R.id.menu_faqs) {
            startActivity(new Intent(this, FAQsActivity.class));
        } else if (id == R.id.menu_feedback) {
            startActivity(new Intent(this, FeedBackActivity.class));
        } else if (id == R.id.menu_partnership) {
            startActivity(new Intent(this, NaroAatfPartnershipActivity.class));
        } else if (id == R.id.menu_facebook) {
            openLink(Constants.FACEBOOK_LINK);
        } else if (id == R.id.menu_twitter) {
            openLink(Constants.TWITTER_LINK);
        } else if (id == R.id.menu_linkedin) {
            openLink(Constants.LINKEDIN_LINK);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction sft = getSupportFragmentManager().beginTransaction();
        sft.replace(R.id.frame_layout, fragment);
        sft.addToBackStack(null);
        sft.commit();
    }

    private void openLink(String link) {
        // Uri.parse does not check the link; if no installed app handles the view intent,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
