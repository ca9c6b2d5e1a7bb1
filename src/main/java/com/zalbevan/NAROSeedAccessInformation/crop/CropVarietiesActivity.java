/*
 * Lists the varieties of one crop category, which arrives as the crop_id, crop_name and crop_image
 * extras set by CropAdapter. onCreate reads the extras, titles the action bar, builds a
 * CropVarietyAdapter over an empty list, wires the search box to the adapter's filter and calls
 * addCropVarieties. That method records the category in the default SharedPreferences, posts the
 * category id and stores the raw reply under the crop name; after a network error the stored reply
 * is used instead. readCropVarietyResponse turns the reply into Crop objects in the shared list,
 * attaches the adapter and hides the progress bar.
 */
package com.zalbevan.NAROSeedAccessInformation.crop;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.zalbevan.NAROSeedAccessInformation.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CropVarietiesActivity extends AppCompatActivity {
    EditText cropVarietyEditText;
    ProgressBar cropVarietyPb;
    RecyclerView cropVarietyRv;
    CropVarietyAdapter cropVarietyAdapter;
    List<Crop> cropVarietyList;
    String cropId, cropImage, cropName;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_varieties);

        AndroidNetworking.initialize(this);

        cropVarietyPb = findViewById(R.id.crop_variety_pb);
        cropVarietyEditText = findViewById(R.id.crop_variety_search_text);

        // getExtras() returns null when the Intent carries no extras, so this screen has to be
        // started with them, as CropAdapter does.
        cropId = getIntent().getExtras().getString("crop_id");
        cropName = getIntent().getExtras().getString("crop_name");
        cropImage = getIntent().getExtras().getString("crop_image");

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // A crop name of "Maize" gives the title "Maize Varieties".
        getSupportActionBar().setTitle(cropName + " Varieties");

        cropVarietyList = new ArrayList<>();
        // The adapter keeps a reference to cropVarietyList, so readCropVarietyResponse fills the
        // adapter just by adding to that list.
        cropVarietyAdapter = new CropVarietyAdapter(this, cropVarietyList);
        cropVarietyRv = findViewById(R.id.crop_variety_rv);
        cropVarietyRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        cropVarietyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters again, and the adapter matches the text against the
                // variety name or year.
                cropVarietyAdapter.getCropVarietyFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addCropVarieties();
    }

    private void addCropVarieties() {
        // Emptying the list first keeps a repeated call from listing each variety twice.
        cropVarietyList.clear();

        cropVarietyPb.setVisibility(View.VISIBLE);

        preferences = PreferenceManager.getDefaultSharedPreferences(CropVarietiesActivity.this);
        editor = preferences.edit();
        // CropVarietyAdapter reads these three values when binding rows. They are written before
        // the request, so they describe this category whether it loads online or from the cache.
        editor.putString("crop_category_image", cropImage);
        editor.putString("crop_category_id", cropId);
        editor.putString("crop_category_name", cropName);
        editor.apply();

        AndroidNetworking.post("http://app-host.example/NAROAppFiles/app_files/getAllCropVarieties.php")
                .addBodyParameter("category_id", cropId)
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // The cache key is the bare crop name with no prefix, for example "Maize". It sits
                // in the same default preferences as the category keys written above.
                editor.putString(cropName, response);
                editor.apply();
                readCropVarietyResponse(response);
            }

            @Override
            public void onError(ANError anError) {
                String storedResponse = preferences.getString(cropName, "");

                if (storedResponse.isEmpty()) {
                    Toast.makeText(CropVarietiesActivity.this, "No Stored Data, Please Connect to Internet", Toast.LENGTH_SHORT).show();
                    // Hidden here because this path does not call readCropVarietyResponse, which
                    // hides the bar on every other path.
                    cropVarietyPb.setVisibility(View.GONE);
                } else {
                    readCropVarietyResponse(storedResponse);
                }

            }
        });
    }

    private void readCropVarietyResponse(String response) {
        try {
            JSONArray parentArray = new JSONArray(response);
            for (int i = 0; i < parentArray.length(); i++) {
                JSONObject responseJSON = parentArray.getJSONObject(i);
                String CropVarietyId = responseJSON.getString("variety_id");
                // An empty variety_image leaves just the base URL, and CropVarietyAdapter treats
                // that as a variety with no image.
                String CropVarietyImage = "http://app-host.example/NAROAppFiles/app_files/CropVarietyImages/" + responseJSON.getString("variety_image");
                String CropVarietyName = responseJSON.getString("variety_name");
                String CropVarietyInstitute = responseJSON.getString("variety_institute");
                String CropVarietyYear = responseJSON.getString("variety_year");
                String CropVarietyAttributes = responseJSON.getString("variety_attributes");
                String CropVarietyBenefits = responseJSON.getString("variety_benefits");

                cropVarietyList.add(new Crop(CropVarietyId, CropVarietyImage, CropVarietyName, CropVarietyInstitute, CropVarietyYear, CropVarietyAttributes, CropVarietyBenefits));
            }

            // Skipped if any element fails to parse, so a bad reply shows no rows even though
            // earlier varieties were already added to the list.
            cropVarietyRv.setAdapter(cropVarietyAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after a successful parse and after a JSONException alike.
        cropVarietyPb.setVisibility(View.GONE);
    }
}
