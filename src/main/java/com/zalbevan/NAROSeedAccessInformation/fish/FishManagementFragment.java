/*
 * onCreateView reads the chosen fish id from default SharedPreferences and builds the list and
 * adapter. addManagementSystems then posts that id and either caches the reply or, when the
 * request fails, falls back to the cached copy. readFishManagementResponse parses either text into
 * FishManagement items, attaches the adapter and hides the progress bar.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Lists production systems for the fish whose id is stored under "fish_category_ID". The last
 * successful response is cached under "fish_management_" plus that id.
 */
public class FishManagementFragment extends Fragment {

    SharedPreferences preferences;

    private RecyclerView managementRv;
    /**
     * Read once per onCreateView; a missing id leaves it as "", which is then sent as fish_id and
     * yields the cache key "fish_management_".
     */
    String fishID;
    private FishManagementAdapter fishManagementAdapter;
    private List<FishManagement> fishManagementList;


    private ProgressBar managementPb;

    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       view=inflater.inflate(R.layout.fragment_fish_management,container,false);

        AndroidNetworking.initialize(requireActivity());
        managementPb = view.findViewById(R.id.fish_management_pb);

        //get fish id of the clicked fish
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        // Read before addManagementSystems runs, because both the request body and the cache key
        // depend on it.
        fishID = preferences.getString("fish_category_ID", "");


        fishManagementList = new ArrayList<>();
        fishManagementAdapter = new FishManagementAdapter(getActivity(), fishManagementList);
        managementRv = view.findViewById(R.id.fish_management_rv);
        managementRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        addManagementSystems();




        return view;
    }

    private void addManagementSystems() {
        managementPb.setVisibility(View.VISIBLE);
        // Emptied before each request so a new reply replaces the shown rows rather than adding to
        // them.
        fishManagementList.clear();

        // This local shadows the preferences field; both come from the default SharedPreferences
        // of the activity.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = preferences.edit();

        AndroidNetworking.post("http://files.example/NAROAppFiles/app_files/getFishProductionSystems.php")
                .addBodyParameter("fish_id", fishID)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Example: for fishID "7" the reply is stored under "fish_management_7",
                        // so each fish keeps its own offline copy.
                        editor.putString("fish_management_" + fishID, response);
                        editor.apply();
                        readFishManagementResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String savedResponse = preferences.getString("fish_management_" + fishID, "");
                        // Empty means no reply for this fish id has been cached yet.
                        if (savedResponse.isEmpty()){
                            // only while the screen is still shown: once left, the fragment has no activity
                            if (isAdded())
                                Toast.makeText(getActivity(), "Empty", Toast.LENGTH_SHORT).show();
                            managementPb.setVisibility(View.GONE);
                        } else {
                            readFishManagementResponse(savedResponse);
                        }
                    }
                });

    }

    private void readFishManagementResponse(String response) {
        try {
            // Each element needs the string fields management_name and management_image; a missing
            // one throws JSONException, leaving earlier items listed but no adapter attached.
            JSONArray managementArray = new JSONArray(response);
            for (int i = 0; i < managementArray.length(); i++) {
                JSONObject managementObject = managementArray.getJSONObject(i);
                fishManagementList.add(new FishManagement(
                        managementObject.getString("management_name"),
                        managementObject.getString("management_image")
                ));
            }
            managementRv.setAdapter(fishManagementAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Hidden after both a successful parse and a JSONException.
        managementPb.setVisibility(View.GONE);
    }

}
