/*
 * Shows the list of crop categories with a search box. onCreate builds a CropAdapter over an empty
 * list, routes each text change to the adapter's filter and calls addCropCategories. That method
 * posts to the server and parses the reply into the same list. A successful reply is stored as raw
 * text under "crop_response" in the default SharedPreferences, and after a network error that
 * stored text is parsed instead. The adapter is attached to the RecyclerView only after a reply
 * parses, so the list stays blank until then.
 */
package com.zalbevan.NAROSeedAccessInformation.crop;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.zalbevan.NAROSeedAccessInformation.R;
import com.zalbevan.NAROSeedAccessInformation.recurrent.Category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CropInfoActivity extends AppCompatActivity {
    ProgressBar cropProgressBar;
    EditText cropSearchText;
    RecyclerView cropsCategoryRv;
    CropAdapter cropAdapter;
    List<Category> cropList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_info);
        // Keeps the keyboard closed on entry even though the search box is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        AndroidNetworking.initialize(this);

        cropList = new ArrayList<>();
        // The adapter shares cropList, so readCropResponse fills the adapter just by adding to
        // cropList.
        cropAdapter = new CropAdapter(this, cropList);

        cropProgressBar = findViewById(R.id.crop_category_pb);
        cropsCategoryRv = findViewById(R.id.crop_category_rv);
        cropSearchText = findViewById(R.id.crop_search_text);

        cropSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cropAdapter.getCropFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addCropCategories();
    }

    private void addCropCategories() {
        cropProgressBar.setVisibility(View.VISIBLE);

        // Emptying the list first keeps a repeated call from adding each category twice.
        cropList.clear();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CropInfoActivity.this);
        SharedPreferences.Editor editor = preferences.edit();

        AndroidNetworking.post("http://app-host.example/NAROAppFiles/app_files/getAllCategories.php")
                .addBodyParameter("access_point_id", String.valueOf(1))
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // The raw text is stored before it is parsed, so whatever the server returned
                // becomes the offline copy.
                editor.putString("crop_response", response);
                editor.apply();
                readCropResponse(response);
                cropProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(ANError anError) {
                String storedResponse = preferences.getString("crop_response", "");

                // With no cached copy the list stays empty and a toast says so.
                if (!storedResponse.isEmpty()) {
                    readCropResponse(storedResponse);
                } else
                    Toast.makeText(CropInfoActivity.this, "No Data Stored, Connect to the Internet", Toast.LENGTH_SHORT).show();
                cropProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void readCropResponse(String response) {
        try {
            // Expects a JSON array of objects with category_id, category_name and category_image.
            // A file name such as "maize.png" is appended to the CategoryImages base URL to form
            // the image URL.
            JSONArray parentArray = new JSONArray(response);
            for (int i = 0; i < parentArray.length(); i++) {
                JSONObject responseJSON = parentArray.getJSONObject(i);
                String cropId = responseJSON.getString("category_id");
                String cropName = responseJSON.getString("category_name");
                String cropImage = "http://app-host.example/NAROAppFiles/app_files/CategoryImages/" + responseJSON.getString("category_image");

                cropList.add(new Category(cropId, cropName, cropImage));
            }

            // If any element fails to parse, the categories added before it stay in cropList but
            // this line is skipped, so no rows are shown.
            cropsCategoryRv.setAdapter(cropAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
