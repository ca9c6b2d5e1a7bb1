/*
 * Shows crop seed companies in a vertical RecyclerView. It fetches them from a web endpoint, and
 * when the request fails it falls back to the last successful response cached in the default
 * shared preferences. onCreateView builds the list and adapter, finds the views, then calls
 * addSeedCompanies. Both callbacks of that request pass a raw JSON string to
 * readSeedCompanyResponse, which fills companyList, attaches the adapter and hides the progress
 * bar.
 */
package com.zalbevan.NAROSeedAccessInformation.seedCompanies;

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
import com.zalbevan.NAROSeedAccessInformation.CompanyAdapter;
import com.zalbevan.NAROSeedAccessInformation.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CropSeedCompaniesFragment extends Fragment {
    View view;
    RecyclerView seedCompanyRv;
    /**
     * The parser appends to this list, and the adapter is constructed over it in onCreateView.
     */
    List<Company> companyList;
    CompanyAdapter companyAdapter;
    ProgressBar seedCompanyPb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_crop_seed_companies, container, false);

        AndroidNetworking.initialize(getActivity());

        companyList = new ArrayList<>();
        companyAdapter = new CompanyAdapter(getActivity(), companyList);

        seedCompanyRv = view.findViewById(R.id.crop_seed_companyRv);
        seedCompanyRv.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));

        seedCompanyPb = view.findViewById(R.id.crop_seed_companies_pb);

        // Runs last because the request callbacks use the list, adapter, recycler view and
        // progress bar assigned above.
        addSeedCompanies();

        return view;
    }

    private void addSeedCompanies() {
        //clears the list first in order to have a new fresh data set
        companyList.clear();

        //set the progress bar to show by default
        seedCompanyPb.setVisibility(View.VISIBLE);

        //instantiate android default shared preferences
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The success callback captures the editor to cache the body, and the error callback
        // captures the preferences to read it back.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        AndroidNetworking.post("http://seedapp.example/NAROAppFiles/app_files/getAllSeedCompanies.php")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        //store the response in the SharedPreference
                        editor.putString("crop_company_response", response);
                        // The key differs from the ones the other company fragments use in the
                        // same default preferences, so their cached lists don't overwrite each
                        // other.
                        editor.apply();

                        readSeedCompanyResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        //get the stored result from shared preferences if there is any
                        String response = sharedPreferences.getString("crop_company_response", "");

                        //check if the response is empty
                        if (!response.isEmpty()) {
                            // A cached body is parsed exactly like a fresh one, so the list still
                            // appears offline.
                            readSeedCompanyResponse(response);
                        } else {
                            seedCompanyPb.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void readSeedCompanyResponse(String response) {
        JSONArray jsonArray;
        try {
            // Throws JSONException unless the body is a JSON array. A body of "[]" gives an empty
            // list but still attaches the adapter.
            jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                // getString throws if any of the four keys is missing. That leaves the loop with
                // the earlier companies already added and skips setAdapter.
                Company company = new Company(object.getString("company_name"),
                        object.getString("company_phone"),
                        object.getString("company_email"),
                        object.getString("company_location"));

                companyList.add(company);
            }

            // Attached only after the loop, so the recycler view first binds a fully built list.
            seedCompanyRv.setAdapter(companyAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //set the progress bar to gone
        seedCompanyPb.setVisibility(View.GONE);
    }

}
