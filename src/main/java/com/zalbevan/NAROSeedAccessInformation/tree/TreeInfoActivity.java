/*
 * Shows the searchable list of tree categories. onCreate builds an empty list shared with
 * TreeAdapter, wires the search box to the adapter's filter, and then loads categories. The load
 * posts to the server, caches the raw reply under "tree_response" in the default shared
 * preferences, and parses it. On a network error it replays the cached reply instead, so the last
 * fetched list is still shown offline.
 */
package com.zalbevan.NAROSeedAccessInformation.tree;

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

public class TreeInfoActivity extends AppCompatActivity {

    EditText treeSearchTxt;
    ProgressBar treePb;
    RecyclerView treeCategoryRv;
    List<Category> treeList;
    TreeAdapter treeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_info);

        // Keeps the soft keyboard hidden on entry even though the search box is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        AndroidNetworking.initialize(this);

        treeList = new ArrayList<>();
        // The adapter receives the same list instance, so the categories readTreeResponse adds
        // later appear in it without being passed again.
        treeAdapter = new TreeAdapter(this,treeList);
        treeCategoryRv = findViewById(R.id.tree_category_rv);
        treePb = findViewById(R.id.tree_progress_bar);
        treeSearchTxt = findViewById(R.id.tree_search_text);
        treeSearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change to the text re-runs the filter against the adapter's full list.
                treeAdapter.getTreeFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        addTreeCategories();
    }

    private void addTreeCategories() {
        treePb.setVisibility(View.VISIBLE);
        // Clearing first prevents duplicate rows if this method is called again on the same list.
        treeList.clear();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TreeInfoActivity.this);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        AndroidNetworking.post("http://seed-info.example/NAROAppFiles/app_files/getAllCategories.php")
                .addBodyParameter("access_point_id", String.valueOf(4))
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The raw reply is saved before parsing, so a later failed request can
                        // replay it through onError.
                        editor.putString("tree_response",response);
                        editor.apply();

                        readTreeResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String oldResponse = sharedPreferences.getString("tree_response","");
                        // The preference defaults to an empty string, which here means no reply
                        // has ever been saved.
                        if (oldResponse.isEmpty()) {
                            treePb.setVisibility(View.GONE);
                            Toast.makeText(TreeInfoActivity.this, "No Data Stored, Connect to the Internet", Toast.LENGTH_SHORT).show();

                        } else {
                            readTreeResponse(oldResponse);
                        }
                    }
                });
    }

    private void readTreeResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for ( int i =0; i<jsonArray.length(); i++) {
                JSONObject treeObject = jsonArray.getJSONObject(i);
                // The server returns only an image file name, and the folder URL is prefixed to
                // make a full address for Picasso.
                Category tree = new Category(treeObject.getString("category_id"),treeObject.getString("category_name"),"http://seed-info.example/NAROAppFiles/app_files/CategoryImages/"+treeObject.getString("category_image"));
                treeList.add(tree);
            }

            // The adapter is attached only after parsing succeeds. If the JSON is invalid, it is
            // never attached and no rows show, though rows added before the failure stay in the
            // list.
            treeCategoryRv.setAdapter(treeAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress bar is hidden on both success and parse failure.
        treePb.setVisibility(View.GONE);
    }
}
