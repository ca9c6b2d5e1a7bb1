/*
 * Shows tree seed companies in a vertical RecyclerView, loaded from a web endpoint. The raw
 * response is cached in the default shared preferences under "tree_seed_company" so the list can
 * be rebuilt when a later request fails. onCreateView builds the list and adapter, then calls
 * addTreeSeedCompanies. Its two callbacks both pass a JSON string to readTreeSeedCompanyResponse,
 * which fills companyList, attaches the adapter and hides the progress bar.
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

public class TreeSeedCompaniesFragment extends Fragment {
    View view;
    RecyclerView treeSeedCompanyRv;
    /**
     * The parser appends to this list, and the adapter is constructed over it.
     */
    List<Company> companyList;
    CompanyAdapter companyAdapter;
    ProgressBar companyPb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tree_seed_companies, container, false);

        AndroidNetworking.initialize(getActivity());

        companyList = new ArrayList<>();
        companyAdapter = new CompanyAdapter(getActivity(), companyList);

        treeSeedCompanyRv = view.findViewById(R.id.tree_seed_companyRv);
        treeSeedCompanyRv.setLayoutManager(new LinearLayoutManager
                (getActivity(), LinearLayoutManager.VERTICAL, false));

        companyPb = view.findViewById(R.id.tree_seed_companyPb);

        // Runs after every field is assigned because the callbacks use them. The progress bar
        // keeps its layout visibility until a response is handled.
        addTreeSeedCompanies();

        return view;
    }

    private void addTreeSeedCompanies() {
        //the shared preferences cache the last response for offline use
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Both callbacks capture these locals, which is why they are final.
        final SharedPreferences.Editor editor = preferences.edit();

        AndroidNetworking.post("http://seedapp.example/NAROAppFiles/app_files/getTreeSeedCompanies.php")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        editor.putString("tree_seed_company", response);
                        // apply writes asynchronously, so caching does not delay parsing.
                        editor.apply();

                        //if a connection exists get the response
                        readTreeSeedCompanyResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        //if the request fails use the cached response
                        String response = preferences.getString("tree_seed_company", "");

                        // With no cached body from an earlier success, the progress bar is hidden
                        // and the list stays empty.
                        if (response.isEmpty()) {
                            companyPb.setVisibility(View.GONE);
                        } else {
                            readTreeSeedCompanyResponse(response);
                        }

                    }
                });
    }

    private void readTreeSeedCompanyResponse(String response) {
        JSONArray jsonArray;

        try {
            // Throws JSONException unless the body is a JSON array, in which case the adapter is
            // never attached.
            jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                // Each element must be an object holding all four string keys. For example, a
                // missing "company_phone" throws and ends the loop early.
                Company company = new Company(object.getString("company_name"),
                        object.getString("company_phone"),
                        object.getString("company_email"),
                        object.getString("company_location"));

                companyList.add(company);
            }

            // Set after the loop so the recycler view binds the finished list.
            treeSeedCompanyRv.setAdapter(companyAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after a parse error too, so the progress bar never stays visible once a body is
        // handled.
        companyPb.setVisibility(View.GONE);
    }

}
