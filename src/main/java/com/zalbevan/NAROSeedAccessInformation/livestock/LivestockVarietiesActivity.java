/*
 * Lists the breeds of one livestock category and lets the user open each one. The category name
 * and id arrive as intent extras from LivestockAdapter; they set the action bar title, are saved
 * to preferences for LivestockVarietyAdapter, and the id is posted to the service. The JSON reply
 * is cached under a preference key equal to the category name, parsed into Livestock items added
 * to breedList, and shown by attaching the adapter. A failed request falls back to that cached
 * copy, or shows a toast and hides the progress bar when none exists.
 */
package com.zalbevan.NAROSeedAccessInformation.livestock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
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

public class LivestockVarietiesActivity extends AppCompatActivity {
    RecyclerView varietyRv;
    LivestockVarietyAdapter livestockVarietyAdapter;
    List<Livestock> breedList;
    ProgressBar livestockVarietyPb;
    String livestockCategory, livestockCategoryID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livestock_varieties);

        AndroidNetworking.initialize(this);
        // Expects the intent to carry the two extras that LivestockAdapter's click puts; if the
        // intent has no extras at all, getExtras() returns null and this line throws.
        livestockCategory = getIntent().getExtras().getString("livestock_category");
        livestockCategoryID = getIntent().getExtras().getString("livestock_category_id");
        livestockVarietyPb = findViewById(R.id.livestock_variety_pb);

        //Set the category name to action bar title
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(livestockCategory);

        breedList = new ArrayList<>();
        // The adapter holds breedList by reference, so breeds added during parsing appear once it
        // is attached.
        livestockVarietyAdapter = new LivestockVarietyAdapter(this, breedList);
        varietyRv = findViewById(R.id.livestock_variety_rv);
        // A vertical, non-reversed list, one breed per row.
        varietyRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        //Add varieties to the list
        addLivestockVarieties();
    }


    private void addLivestockVarieties() {
        // Parsing appends, so the list is emptied before each fetch to avoid repeated rows.
        breedList.clear();
        livestockVarietyPb.setVisibility(View.VISIBLE);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = preferences.edit();
        // The current category name and id are saved for LivestockVarietyAdapter to pass on. They
        // are written before the fetch, so they hold this category online and offline alike.
        editor.putString("livestock_category", livestockCategory);
        editor.putString("livestock_category_id", livestockCategoryID);
        editor.apply();

        AndroidNetworking.post("http://app-files.example/NAROAppFiles/app_files/getAllLivestockVarieties.php")
                .addBodyParameter("category_id", livestockCategoryID)
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // The cache key is the category name itself: a category named "Goats" has its
                // breeds stored under the key "Goats", so two categories with the same name use
                // one entry.
                editor.putString(livestockCategory, response);
                editor.apply();
                readLivestockVarietyResponse(response);
            }

            @Override
            public void onError(ANError anError) {
                // Read with the same key as the write above, so the fallback finds only a reply
                // cached for this exact category name.
                String breedResponse = preferences.getString(livestockCategory, "");
                if(breedResponse.isEmpty()){
                    Toast.makeText(LivestockVarietiesActivity.this, "Connect to Internet To restore data", Toast.LENGTH_SHORT).show();
                    livestockVarietyPb.setVisibility(View.GONE);
                }
                else{
                    readLivestockVarietyResponse(breedResponse);
                }
            }
        });
    }

    private void readLivestockVarietyResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            // Any element lacking one of the five keys throws JSONException, ending the loop
            // before setAdapter; breeds already added stay in breedList.
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String varietyID = jsonObject.getString("variety_id");
                String varietyName = jsonObject.getString("variety_name");
                String varietyImageURL = jsonObject.getString("variety_image");
                String varietyAttributes = jsonObject.getString("variety_attributes");
                String varietyBenefits = jsonObject.getString("variety_benefits");
                // The stored image value is a file name, joined to a fixed breed-images folder
                // path.
                String varietyURL = "http://app-files.example/NAROAppFiles/app_files/LivestockVarietyImages/" + varietyImageURL;

                //Add to list
                breedList.add(new Livestock(varietyID, varietyName, varietyURL, varietyAttributes, varietyBenefits));
            }

            //Display livestock varieties on the recycler view
            varietyRv.setAdapter(livestockVarietyAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Hide progress bar
        livestockVarietyPb.setVisibility(View.GONE);
    }
}
