/*
 * Shows the fish technologies for one category, fetched over the network with a cached fallback.
 * onCreateView builds the list, adapter and RecyclerView and reads the category id, then calls
 * addFishTechnology. That method posts the id and, on success, caches the raw JSON before handing
 * it to readFishTechResponse. On a network error the cached string for the same category is parsed
 * instead, if one exists. readFishTechResponse appends one FishTech per array element to the list
 * the adapter shares, then attaches the adapter and hides the progress bar.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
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

public class FishTechnologyFragment extends Fragment {

    View view;

    private RecyclerView fishTechRv;

    private FishTechAdapter fishTechAdapter;

    /**
     * Shared by reference with fishTechAdapter: the parser appends to it and the adapter reads
     * from it.
     */
    private List<FishTech> fishTechList;

    private SharedPreferences preferences;
    private String fishType;
    private ProgressBar fishTechPb;

    public FishTechnologyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fish_technology, container, false);

        // Readies the networking library before this fragment's request. requireActivity throws if
        // the fragment is not attached.
        AndroidNetworking.initialize(requireActivity());

        fishTechList = new ArrayList<>();

        fishTechAdapter = new FishTechAdapter(getActivity(),fishTechList);

        fishTechRv = view.findViewById(R.id.fish_tech_rv);


        fishTechRv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));


        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The category id is written by FishVarietyPreviewActivity, or is empty if it was never
        // set. It serves as the request parameter and, after a "fish_technology_" prefix, as the
        // cache key.
        fishType = preferences.getString("fish_category_ID","");

        fishTechPb = view.findViewById(R.id.fish_tech_pb);

        // Called last because it needs the list, adapter, RecyclerView, fishType and progress bar,
        // all set above.
        addFishTechnology();

        return view;
    }

    private void addFishTechnology() {
        // Clearing first keeps a repeat call from duplicating rows. The spinner stays up until a
        // parse finishes or the error path finds no cache.
        fishTechList.clear();
        fishTechPb.setVisibility(View.VISIBLE);
        // A second handle on the same default preferences. The editor is taken here and used later
        // inside the success callback.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final SharedPreferences.Editor editor = prefs.edit();




        // category_id is sent even when empty. The body is read as a plain String so it can be
        // cached unchanged.
        AndroidNetworking.post("http://seedapp.example/NAROAppFiles/app_files/getAllFishTechnologies.php")
                .addBodyParameter("category_id",fishType)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Cache the response under the category so it can be shown offline
                        editor.putString("fish_technology_" + fishType,response);
                        // The raw JSON is stored under "fish_technology_" plus the category id in
                        // the default preferences.
                        editor.apply();
                        readFishTechResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // An empty result means nothing was cached, since the default is empty. In
                        // that case nothing is parsed and only the spinner is hidden.
                        String savedData = prefs.getString("fish_technology_" + fishType,"");
                        if (savedData.isEmpty()) {
                            fishTechPb.setVisibility(View.GONE);
                        }
                        else { readFishTechResponse(savedData); }
                    }
                });
    }

    private void readFishTechResponse(String response) {

        try {
            // Expects a JSON array of objects, each with all five keys. For example, a one-element
            // array yields one row.
            JSONArray fishTechArray = new JSONArray(response);

            for (int i = 0; i < fishTechArray.length(); i++){
                JSONObject techObject = fishTechArray.getJSONObject(i);

                // Values are passed in the order name, description, importance, institute, year. A
                // missing key throws JSONException, which ends the loop and keeps the rows already
                // added.
                fishTechList.add(new FishTech(techObject.getString("tech_name"),techObject.getString("tech_description"),techObject.getString("tech_importance"),techObject.getString("tech_institute"),techObject.getString("tech_year")));

            }

            // Reached only when every element parsed. After a JSONException this line is skipped.
            fishTechRv.setAdapter(fishTechAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after both a successful parse and a JSONException, so the spinner is hidden either
        // way.
        fishTechPb.setVisibility(View.GONE);
    }

}
