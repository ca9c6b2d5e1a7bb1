/*
 * Lists companies as fish seed sources, each with name, phone, email and location. onCreateView
 * prepares an empty list, its SeedVarietyCompanyAdapter and a vertical layout, then
 * addFishSeedSources posts the request. A success caches the raw reply under "fish_seed_source",
 * and a failure reads that cache back. readFishSeedSourceResponse turns the JSON array into
 * Company items, attaches the adapter and hides the progress bar.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.zalbevan.NAROSeedAccessInformation.Company;
import com.zalbevan.NAROSeedAccessInformation.R;
import com.zalbevan.NAROSeedAccessInformation.SeedVarietyCompanyAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FishSeedSourceFragment extends Fragment {
    View view;
    /**
     * Created fresh in each onCreateView and never cleared, so one call of addFishSeedSources per
     * view fills it once.
     */
    private List<Company> companyList;
    private SeedVarietyCompanyAdapter seedVarietyCompanyAdapter;
    private RecyclerView fishSeedSourceRv;
    private ProgressBar seedSourcePb;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       view=inflater.inflate(R.layout.fragment_fish_seed_source,container,false);

        //Initialize Network Library
        AndroidNetworking.initialize(requireActivity());
        //create a companyList array to store company objects
        companyList = new ArrayList<>();
        seedVarietyCompanyAdapter = new SeedVarietyCompanyAdapter(getActivity(), companyList);
        fishSeedSourceRv = view.findViewById(R.id.fish_seed_source_rv);
        fishSeedSourceRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Looked up before addFishSeedSources, whose callbacks hide it.
        seedSourcePb = view.findViewById(R.id.fish_seed_source_pb);
        addFishSeedSources();

        return view;
    }

    private void addFishSeedSources() {

        //save response to shared preferences if there is internet
        //if theres no internet and a response exists,load the response
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = preferences.edit();

        // No body parameters are sent; the callbacks run after onCreateView has returned.
        AndroidNetworking.post("http://files.example/NAROAppFiles/app_files/getFishSeedCompany.php")
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                editor.putString("fish_seed_source", response);
                // apply saves in the background, so caching does not delay parsing on the next
                // line.
                editor.apply();

                readFishSeedSourceResponse(response);

            }

            @Override
            public void onError(ANError anError) {
               String savedResponse = preferences.getString("fish_seed_source", "");
                // With nothing cached, the bar is hidden and the list stays empty, with no message
                // to the user.
                if (savedResponse.isEmpty()) {
                    seedSourcePb.setVisibility(View.GONE);
                } else {
                    readFishSeedSourceResponse(savedResponse);

                }
            }
        });
    }


    private void readFishSeedSourceResponse(String response) {
        try {
            // Each element needs the four string fields below, passed in this order to Company's
            // constructor; a missing field throws JSONException, keeping earlier companies but
            // skipping the adapter.
            JSONArray companyArray = new JSONArray(response);
            for (int i = 0; i < companyArray.length(); i++) {
                JSONObject companyObject = companyArray.getJSONObject(i);
                companyList.add(new Company(
                        companyObject.getString("company_name"),
                        companyObject.getString("company_phone"),
                        companyObject.getString("company_email"),
                        companyObject.getString("company_location")));
            }
            // Set after the loop so the adapter first sees the whole list.
            fishSeedSourceRv.setAdapter(seedVarietyCompanyAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after both a successful parse and a caught JSONException.
        seedSourcePb.setVisibility(View.GONE);

    }

}
