/*
 * Shows livestock seed companies in a vertical RecyclerView, loaded from a web endpoint. The last
 * successful response is cached in the default shared preferences under "livestock_seed_response"
 * for use when the request fails. onCreateView builds the list and adapter, locates the views,
 * then calls addAllSeedCompanies. That method shows the progress bar and posts the request. Both
 * of its callbacks pass a JSON string to readAllLivestockSeedCompanyResponse, which appends
 * Company objects, attaches the adapter and hides the progress bar.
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

public class LivestockSeedCompaniesFragment extends Fragment {
    //UI widgets from the fragment layout
    View view;
    RecyclerView seedCompaniesRv;
    ProgressBar seedCompaniesPb;

    //Global variables to help us in displaying data to the app user screen
    CompanyAdapter companyAdapter;
    /**
     * The adapter is constructed over this list, and the parser appends to it.
     */
    List<Company> companyList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_livestock_seed_companies, container, false);

        AndroidNetworking.initialize(getActivity());

        companyList = new ArrayList<>();
        companyAdapter = new CompanyAdapter(getActivity(), companyList);

        seedCompaniesRv = view.findViewById(R.id.all_livestock_seed_companies_rv);
        seedCompaniesRv.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));

        seedCompaniesPb = view.findViewById(R.id.all_livestock_seed_companies_pb);

        // Called only after the list, adapter and both widgets are assigned, since the method and
        // its callbacks use all of them.
        addAllSeedCompanies();

        return view;
    }

    private void addAllSeedCompanies() {
        //clean list before loading it with more data
        companyList.clear();

        //show the progress bar while waiting for the response from the server
        seedCompaniesPb.setVisibility(View.VISIBLE);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The editor is captured by the success callback and the preferences by the error
        // callback.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        AndroidNetworking.post("http://seedapp.example/NAROAppFiles/app_files/getAllLivestockSeedCompanies.php")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        editor.putString("livestock_seed_response", response);
                        // The stored body is the unparsed string, so a cached copy goes through
                        // the same parsing as a fresh one.
                        editor.apply();

                        readAllLivestockSeedCompanyResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String response = sharedPreferences.getString("livestock_seed_response", "");

                        // An empty string means nothing was cached by an earlier success. Then
                        // only the progress bar is hidden, leaving the cleared list empty.
                        if (!response.isEmpty()) {
                            readAllLivestockSeedCompanyResponse(response);
                        } else {
                            seedCompaniesPb.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void readAllLivestockSeedCompanyResponse(String response) {
        //read the response from the web server
        JSONArray jsonArray;

        try {
            // Throws JSONException unless the body is a JSON array. For example, a body of "{}"
            // adds nothing and skips setAdapter.
            jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // getString throws if a key is absent, so one incomplete element stops the loop
                // and leaves the companies before it in the list.
                Company company = new Company(jsonObject.getString("company_name"),
                        jsonObject.getString("company_phone"),
                        jsonObject.getString("company_email"),
                        jsonObject.getString("company_location"));

                companyList.add(company);
            }

            // Attached only once the whole array has been read.
            seedCompaniesRv.setAdapter(companyAdapter);

        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        //hide the progress bar
        seedCompaniesPb.setVisibility(View.GONE);
    }

}
