/*
 * Shows the production, soil, propagation, planting and harvesting text for one tree category. The
 * category id and name come from shared preferences under "tree_categoryID" and
 * "tree_categoryName". The id is posted to the server, and the reply is cached under the category
 * name. On a network error the cached reply is parsed instead, or a toast is shown if there is
 * none. Only the first object of the returned array is used.
 */
package com.zalbevan.NAROSeedAccessInformation.tree;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.zalbevan.NAROSeedAccessInformation.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreeProductionRequirementsFragment extends Fragment {
    View view;
    TextView productionRequirements;
    TextView soilRequirements;
    TextView propagationRequirements;
    TextView plantingRequirements;
    TextView harvestingRequirements;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String treeCategoryID;
    String treeCategoryName;

    public TreeProductionRequirementsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_tree_production_requirements, container, false);

        AndroidNetworking.initialize(getActivity());

        productionRequirements = view.findViewById(R.id.tree_production_requirements);
        soilRequirements = view.findViewById(R.id.tree_soil_requirements);
        propagationRequirements = view.findViewById(R.id.tree_propagation_requirements);
        plantingRequirements = view.findViewById(R.id.tree_planting_requirements);
        harvestingRequirements = view.findViewById(R.id.tree_harvesting_requirements);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Both keys default to an empty string if never written, and the empty id is then still
        // posted.
        treeCategoryID = preferences.getString("tree_categoryID","");
        treeCategoryName = preferences.getString("tree_categoryName","");

        AndroidNetworking.post("http://seed-info.example/NAROAppFiles/app_files/RetrieveProductionRequirement.php")
                .addBodyParameter("category_id",treeCategoryID)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The cache key is the category name itself, so each category keeps its
                        // own entry; two categories with the same name would overwrite each other.
                        editor = preferences.edit();
                        editor.putString(treeCategoryName,response);
                        editor.apply();

                        readProductionRequirementResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String oldResponse = preferences.getString(treeCategoryName,"");
                        if (oldResponse.isEmpty()) {
                            // only while the screen is still shown: once left, the fragment has no activity
                            if (isAdded())
                                Toast.makeText(getActivity(), "Connect to Internet", Toast.LENGTH_SHORT).show();
                        } else {
                            readProductionRequirementResponse(oldResponse);
                        }
                    }
                });

        return view;
    }

    private void readProductionRequirementResponse(String response) {
        try {
            JSONArray productionReqArray = new JSONArray(response);
            // Only index 0 is read. An empty array throws JSONException here, which is caught, and
            // all five texts keep their layout defaults.
            JSONObject productionReqObject = productionReqArray.getJSONObject(0);


            // Fields are set in order, so a missing key stops at that line; fields before it show
            // their new text and later ones are left unchanged.
            productionRequirements.setText(productionReqObject.getString("production_description"));
            soilRequirements.setText(productionReqObject.getString("soil_requirements"));
            propagationRequirements.setText(productionReqObject.getString("propagation"));
            plantingRequirements.setText(productionReqObject.getString("planting"));
            harvestingRequirements.setText(productionReqObject.getString("harvesting"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
