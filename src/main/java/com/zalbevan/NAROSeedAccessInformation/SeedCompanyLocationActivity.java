/*
 * Shows one seed company's name, address, phone and email, read from intent extras, beside a map
 * with a marker titled with the company name. onCreate fills the text views, then requests the map
 * asynchronously. onMapReady later places the marker and moves the camera. The name field is set
 * before the map request, so it is ready when the callback reads it.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class SeedCompanyLocationActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    String name,address,phone,email;
    TextView companyName,companyAddress,companyContact,companyEmail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_company_location);
        // getExtras() is null when the intent carries no extras, so callers must supply a bundle;
        // an absent key gives a null string and the view shows empty text.
        name = getIntent().getExtras().getString("company_name");
        address = getIntent().getExtras().getString("company_address");
        phone = getIntent().getExtras().getString("company_phone");
        email = getIntent().getExtras().getString("company_email");
        companyName = findViewById(R.id.preview_company_name);
        companyName.setText(name);
        companyAddress = findViewById(R.id.preview_company_address);
        companyAddress.setText(address);
        companyContact = findViewById(R.id.preview_company_phone);
        companyContact.setText(phone);
        companyEmail = findViewById(R.id.preview_company_email);
        companyEmail.setText(email);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map is delivered later through onMapReady; nothing in onCreate uses mMap.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The marker position is a fixed coordinate rather than one taken from the extras, so
        // every company is marked at the same point.
        LatLng latLng = new LatLng(-34, 151);
        mMap.addMarker(new MarkerOptions().position(latLng).title(name));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        // moveCamera centres at once; this animation then zooms to level 12 on the same point.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(-34, 151), 12.0f));
    }
}
