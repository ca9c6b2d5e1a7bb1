/*
 * Lists livestock categories fetched from a web service, with a search box that filters them as
 * the user types. onCreate builds an empty list and hands it to LivestockAdapter, then calls
 * addLivestock to post the request. The raw JSON reply is cached in default shared preferences
 * under "livestock_response" and parsed into Category objects appended to that same list. On a
 * network error the cached reply is parsed instead, so the last successful list still shows
 * offline. The adapter is attached to the RecyclerView only after the loop completes without a
 * parse error, and that is what makes the rows visible.
 */
package com.zalbevan.NAROSeedAccessInformation.livestock;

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

public class LivestockInfoActivity extends AppCompatActivity {
    RecyclerView livestockCategoryRv;
    LivestockAdapter livestockAdapter;
    List<Category> livestockList;
    EditText livestockSearchTxt;
    ProgressBar livestockPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livestock_info);

        //Parent activity will hide keyboard until editText is touched.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The networking library is initialised with this context before addLivestock issues its
        // request.
        AndroidNetworking.initialize(this);
        livestockList = new ArrayList<>();
        // The adapter shares livestockList by reference, so categories added later in
        // readLivestockResponse reach it without passing a new list.
        livestockAdapter = new LivestockAdapter(this, livestockList);
        livestockCategoryRv = findViewById(R.id.livestock_category_rv);
        livestockPb = findViewById(R.id.livestock_progress_bar);
        livestockSearchTxt = findViewById(R.id.livestock_search_text);

        //Implement searching
        livestockSearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change runs the adapter's filter on the whole text typed so far, not just
                // the changed characters.
                livestockAdapter.getLivestockFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        //Add livestock categories to the list
        addLivestock();
    }

    private void addLivestock() {
        livestockPb.setVisibility(View.VISIBLE);
        // Parsing appends to the list, so clearing first keeps a repeated call from showing each
        // category twice.
        livestockList.clear();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = preferences.edit();

        // The body parameter "access_point_id" is sent as the string "2"; the reply is parsed as a
        // JSON array of category objects.
        AndroidNetworking.post("http://app-files.example/NAROAppFiles/app_files/getAllCategories.php")
                .addBodyParameter("access_point_id", String.valueOf(2))
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // Cached before parsing, so whatever the server returned replaces the previous
                // copy whether or not it parses.
                editor.putString("livestock_response", response);
                editor.apply();
                readLivestockResponse(response);
            }

            @Override
            public void onError(ANError anError) {
                // With nothing cached, nothing is parsed: the list stays empty, the progress bar is
                // hidden and a toast says so.
                String categoryResponse = preferences.getString("livestock_response", "");
                if(!categoryResponse.isEmpty()){
                    readLivestockResponse(categoryResponse);
                } else {
                    livestockPb.setVisibility(View.GONE);
                    Toast.makeText(LivestockInfoActivity.this, "No Data Stored, Connect to the Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void readLivestockResponse(String response) {
        try {
            // A malformed reply or any element lacking one of the three keys throws JSONException,
            // which ends the loop and skips setAdapter; categories added before that point stay in
            // the list.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String livestockName = jsonObject.getString("category_name");
                String livestockId = jsonObject.getString("category_id");
                String livestockImageURL = jsonObject.getString("category_image");

                //Add the livestock category to the list
                livestockList.add(new Category(livestockId, livestockName, "http://app-files.example/NAROAppFiles/app_files/CategoryImages/" + livestockImageURL));
            }

            //Display livestock on the recycler view
            livestockCategoryRv.setAdapter(livestockAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Hide progress bar
        livestockPb.setVisibility(View.GONE);
    }
}
