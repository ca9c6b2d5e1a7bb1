/*
 * Lists the companies that supply tree seed. onCreateView builds an empty company list shared with
 * SeedVarietyCompanyAdapter, sets a vertical layout, and starts the load. The load posts with no
 * parameters, caches the raw reply under the single key "tree_seed_source", and parses it. On a
 * network error it parses the cached reply if there is one.
 */
package com.zalbevan.NAROSeedAccessInformation.tree;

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
import com.zalbevan.NAROSeedAccessInformation.Company;
import com.zalbevan.NAROSeedAccessInformation.R;
import com.zalbevan.NAROSeedAccessInformation.SeedVarietyCompanyAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreeSeedSourceFragment extends Fragment {

    private View view;
    private List<Company> companyList;
    private ProgressBar seedSrcPb;
    private RecyclerView treeSeedSourceRv;
    private SeedVarietyCompanyAdapter seedVarietyCompanyAdapter;

    public TreeSeedSourceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tree_seed_source, container, false);

        // requireActivity throws IllegalStateException if the fragment is not attached, unlike
        // getActivity, which returns null.
        AndroidNetworking.initialize(requireActivity());
        companyList = new ArrayList<>();
        // The adapter shares companyList, so the entries added in readTreeSeedSourceResponse reach
        // it without a second hand-off.
        seedVarietyCompanyAdapter = new SeedVarietyCompanyAdapter(getActivity(),companyList);

        treeSeedSourceRv = view.findViewById(R.id.tree_seed_sourceRv);
        treeSeedSourceRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false));
        seedSrcPb = view.findViewById(R.id.tree_seed_sourcePb);

        addSeedSourceCompanies();

        return view;
    }

    private void addSeedSourceCompanies() {
        // Handle the response locally using shared preference
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        AndroidNetworking.post("http://seed-info.example/NAROAppFiles/app_files/getTreeSeedCompanies.php")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        editor.putString("tree_seed_source",response);
                        editor.apply();

                        readTreeSeedSourceResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // One key serves every call, so each successful request overwrites the
                        // previous cached reply.
                        String oldResponse = sharedPreferences.getString("tree_seed_source","");

                        // With nothing cached, only the progress bar is hidden: the list stays
                        // empty and no message is shown.
                        if ( oldResponse.isEmpty() ) {
                            seedSrcPb.setVisibility(View.GONE);
                        } else {
                            readTreeSeedSourceResponse(oldResponse);
                        }
                    }
                });
    }

    private void readTreeSeedSourceResponse(String response) {
        try {
            JSONArray seedSrcArray = new JSONArray(response);

            for ( int i =0; i<seedSrcArray.length(); i++ ) {
                JSONObject seedSrcObject = seedSrcArray.getJSONObject(i);
                // The four strings are passed in the order name, phone, email, location, which
                // must match Company's constructor.
                Company aCompany = new Company(seedSrcObject.getString("company_name"),
                        seedSrcObject.getString("company_phone"),
                        seedSrcObject.getString("company_email"),
                        seedSrcObject.getString("company_location"));

                companyList.add(aCompany);
            }

            // The adapter is attached only after every element parses; a bad element leaves the
            // list unattached.
            treeSeedSourceRv.setAdapter(seedVarietyCompanyAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after both success and a caught parse error, so the spinner never stays on after a
        // reply is handled.
        seedSrcPb.setVisibility(View.GONE);
    }
}
