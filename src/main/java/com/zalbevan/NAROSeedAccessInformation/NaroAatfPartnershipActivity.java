/*
 * Shows a fixed screen: it only inflates its layout on creation and keeps no state or logic.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NaroAatfPartnershipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naro_aatf_partnership);
    }
}
