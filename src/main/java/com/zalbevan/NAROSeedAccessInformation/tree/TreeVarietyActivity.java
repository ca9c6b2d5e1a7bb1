/*
 * Lists the tree varieties in one category. The category is chosen by the "category_id" and
 * "category_name" extras that TreeAdapter puts on the launching intent. onCreate titles the action
 * bar with the name and then loads varieties. The load stores the id and name in shared
 * preferences, posts the id, caches the reply under the id, and parses each element into a Tree.
 * On a network error it replays the cached reply for that id, if any.
 */
package com.zalbevan.NAROSeedAccessInformation.tree;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;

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

public class TreeVarietyActivity extends AppCompatActivity {
    String categoryID;
    String categoryName;
    ProgressBar treeVarietyPb;

    List<Tree> varietyList;
    RecyclerView treeVarietyRv;
    TreeVarietyAdapter treeVarietyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_variety);

        AndroidNetworking.initialize(this);

        // Both values come from the extras set in TreeAdapter's click handler.
        categoryID = getIntent().getExtras().getString("category_id");
        categoryName = getIntent().getExtras().getString("category_name");
        treeVarietyPb = findViewById(R.id.tree_variety_pb);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(categoryName);

        varietyList = new ArrayList<>();
        // The adapter shares varietyList, so varieties parsed later reach it through the same
        // instance.
        treeVarietyAdapter = new TreeVarietyAdapter(this,varietyList);

        treeVarietyRv = findViewById(R.id.tree_variety_rv);
        treeVarietyRv.setLayoutManager(new LinearLayoutManager(TreeVarietyActivity.this, RecyclerView.VERTICAL,false));
        addTreeVarieties();

    }

    private void addTreeVarieties() {
        // Clearing first prevents duplicate rows if the load runs again.
        varietyList.clear();
        treeVarietyPb.setVisibility(View.VISIBLE);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The category id and name are written before the request, on the online and the offline
        // path alike.
        editor.putString("category_tree_id",categoryID);
        editor.putString("category_tree_name",categoryName);
        editor.apply();

        AndroidNetworking.post("http://seed-info.example/NAROAppFiles/app_files/getAllTreeVarieties.php")
                .addBodyParameter("category_id",categoryID)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The cache key is the raw category id, so each category keeps its own
                        // last reply.
                        editor.putString(categoryID,response);
                        editor.apply();

                        readTreeVarietyResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String oldResponse = sharedPreferences.getString(categoryID,"");
                        if (!oldResponse.isEmpty()) {
                            readTreeVarietyResponse(oldResponse);
                        } else {
                            // With no cached reply, the spinner is hidden and the list stays
                            // empty, with no toast, unlike TreeInfoActivity.
                            treeVarietyPb.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void readTreeVarietyResponse(String response) {
        try {
            JSONArray treeVarietyArray = new JSONArray(response);

            for ( int i = 0; i<treeVarietyArray.length(); i++) {
                JSONObject treeVarietyObject = treeVarietyArray.getJSONObject(i);
                // The image file name is prefixed with the variety image folder URL. Arguments
                // follow Tree's constructor order: id, name, image, attributes, benefits.
                Tree aVariety = new Tree(treeVarietyObject.getString("tree_id"),
                        treeVarietyObject.getString("tree_name"),
                        "http://seed-info.example/NAROAppFiles/app_files/TreeVarietyImages/"+treeVarietyObject.getString("tree_image"),
                        treeVarietyObject.getString("tree_attributes"),
                        treeVarietyObject.getString("tree_benefits")
                );
                varietyList.add(aVariety);
            }

            // The adapter is attached only after the whole array parses; on a JSONException it is
            // not attached.
            treeVarietyRv.setAdapter(treeVarietyAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress bar is hidden whether parsing succeeded or failed.
        treeVarietyPb.setVisibility(View.GONE);
    }
}
