/*
 * Shows fish categories in a two-column grid, with a search box that filters them as the user
 * types. addFishCategories posts a request carrying access_point_id "3", caches the raw reply
 * under "fish_response" on success, and reads that cache instead on failure. readFishResponse
 * turns the JSON array into Category items, attaches the adapter and hides the progress bar. The
 * search filter and the grid both work on the single fishList instance given to FishAdapter.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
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

public class FishInfoActivity extends AppCompatActivity {

    List<Category> fishList;
    FishAdapter fishAdapter;
    RecyclerView fishCategoryRv;
    ProgressBar fishPb;
    EditText fishSearchTxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_info);
        // Keeps the keyboard hidden when the screen opens, even though a search field is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        AndroidNetworking.initialize(this);
        //initialize ArrayList
        fishList=new ArrayList<>();
        //set values to the Adapter constructor
        fishAdapter=new FishAdapter(this,fishList);

        fishCategoryRv = findViewById(R.id.fish_category_rv);
        fishCategoryRv.setLayoutManager(new GridLayoutManager(this,2));

        fishPb = findViewById(R.id.fish_progress_bar);
        fishSearchTxt = findViewById(R.id.fish_search_text);

        fishSearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               // Every keystroke passes the whole current text to the adapter's filter, not just
               // the changed characters.
               fishAdapter.getFishFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        addFishCategories();
    }
    private void addFishCategories() {
        //set the progress bar visibility
        fishPb.setVisibility(View.VISIBLE);
        //clear the arraylist to avoid duplicates
        fishList.clear();

        //save response to shared preferences if there is internet
        //if theres no internet and a response exists,load the response
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();


        AndroidNetworking.post("http://files.example/NAROAppFiles/app_files/getAllCategories.php")
                .addBodyParameter("access_point_id",String.valueOf(3))
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        //store response and pass it to reader
                        editor.putString("fish_response",response);
                        // apply writes in the background, so caching does not hold up parsing on
                        // the next line.
                        editor.apply();
                        readFishResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String savedResponse= preferences.getString("fish_response","");
                        // With no network reply and nothing cached, the bar is hidden and the grid
                        // stays empty; no message is shown.
                        if (savedResponse.isEmpty()){
                            fishPb.setVisibility(View.GONE);
                        }else{
                            readFishResponse(savedResponse);
                        }
                    }
                });
    }

    private void readFishResponse(String response) {
        try {
            // Each array element must hold the string fields category_id, category_name and
            // category_image; a missing one throws JSONException, keeps the items already added
            // and skips attaching the adapter.
            JSONArray categoryArray = new JSONArray(response);
            for (int i = 0; i < categoryArray.length(); i++) {
                JSONObject categoryObject = categoryArray.getJSONObject(i);
                // The image value from the server is only a file name; for example "a.png" becomes
                // the fixed folder path followed by "a.png", the full address FishAdapter
                // receives.
                fishList.add(new Category(
                        categoryObject.getString("category_id"),
                        categoryObject.getString("category_name"),
                        "http://files.example/NAROAppFiles/app_files/CategoryImages/"+categoryObject.getString("category_image")
                ));
            }
            // Attached after the loop, so the adapter's first view of fishList is complete.
            fishCategoryRv.setAdapter(fishAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //hide the progress bar after operations
        fishPb.setVisibility(View.GONE);
    }
}
