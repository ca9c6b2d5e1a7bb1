/*
 * Builds its whole screen in onCreateView. It finds the four requirement TextViews, reads the
 * category id and name from the default SharedPreferences, starts a POST with that id and returns
 * the view before any reply arrives. The reply, or the stored copy after a network error, goes to
 * readProductionRequirementResponse. That method fills the four TextViews from the first element
 * of the returned array; until then they show whatever the layout gives them.
 */
package com.zalbevan.NAROSeedAccessInformation.crop;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

/**
 * Shows soil, propagation, planting and harvesting requirements for one crop category. Each
 * response is cached under "production_requirements_" plus the category name for offline use.
 */
public class CropProductionRequirementsFragment extends Fragment {

    private View view;
    private TextView soilRequirements, propagationRequirements, plantingRequirements, harvestingRequirements;
    private ScrollView contentLayout;
    private LinearLayout noContentLayout;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * These are read with empty-string defaults. With no stored category, the POST sends an empty
     * category_id and the cache key is just "production_requirements_".
     */
    private String varietyID, CategoryID, CategoryName;

    public CropProductionRequirementsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_crop_production_requirements, container, false);

        // Initialized with the host activity before the POST below is built.
        AndroidNetworking.initialize(requireActivity());
        soilRequirements = view.findViewById(R.id.crop_soil_requirements);
        propagationRequirements = view.findViewById(R.id.crop_propagation_requirements);
        plantingRequirements = view.findViewById(R.id.crop_planting_requirements);
        harvestingRequirements = view.findViewById(R.id.crop_harvesting_requirements);

        contentLayout = view.findViewById(R.id.content_scrollview);
        noContentLayout = view.findViewById(R.id.content_not_available);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        varietyID = preferences.getString("varietyID", "");
        CategoryID = preferences.getString("crop_category_ID", "");
        CategoryName = preferences.getString("crop_category_NAME", "");
        editor = preferences.edit();

        // The request is asynchronous, so the callbacks below run after this method has returned
        // the view.
        AndroidNetworking.post("http://app-host.example/NAROAppFiles/app_files/RetrieveProductionRequirement.php")
                .addBodyParameter("category_id", CategoryID)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The cache is keyed by category name rather than id, so categories that
                        // share a name share one stored reply.
                        editor.putString("production_requirements_" + CategoryName, response);
                        editor.apply();
                        readProductionRequirementResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String storedResponse = preferences.getString("production_requirements_" + CategoryName, "");
                        // An empty string means nothing was ever stored under this name.
                        if (storedResponse.isEmpty()) {
                            // only while the screen is still shown: once left, the fragment has no activity
                            if (isAdded())
                                Toast.makeText(getActivity(), "Connect to Internet", Toast.LENGTH_SHORT).show();
                        } else
                            readProductionRequirementResponse(storedResponse);
                    }
                });
        return view;
    }

    private void readProductionRequirementResponse(String response) {
        try {
            JSONArray parentArray = new JSONArray(response);
            // Only the first object is read. An empty array makes getJSONObject throw, which
            // leaves the TextViews untouched.
            JSONObject responseJSON = parentArray.getJSONObject(0);

            // getString throws if a key is absent. All four values are read before any setText, so
            // one missing key leaves all four TextViews as they were.
            String soilRequirements1 = responseJSON.getString("soil_requirements");
            String propagationRequirements1 = responseJSON.getString("propagation");
            String plantingRequirements1 = responseJSON.getString("planting");
            String harvestingRequirements1 = responseJSON.getString("harvesting");

            soilRequirements.setText(soilRequirements1);
            propagationRequirements.setText(propagationRequirements1);
            plantingRequirements.setText(plantingRequirements1);
            harvestingRequirements.setText(harvestingRequirements1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
