/*
 * Lists the companies that supply a livestock category, fetched over the network with a cached
 * fallback, and shows them through SeedVarietyCompanyAdapter. onCreateView sets up the list,
 * adapter and RecyclerView, then calls addLivestockSeedCompanies. A successful response is cached
 * and parsed by readLivestockSeedSourceResponse. A failed request parses the cached copy instead.
 * Parsing appends one Company per JSON object to the list the adapter shares, then attaches the
 * adapter.
 */
package com.zalbevan.NAROSeedAccessInformation.livestock;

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

public class FeedSourceFragment extends Fragment {

    View view;

    RecyclerView livestockSeedSourceRv;

    /**
     * Shared by reference with seedVarietyCompanyAdapter. The parser fills it before the adapter
     * is attached.
     */
    List<Company> companyList;

    SeedVarietyCompanyAdapter seedVarietyCompanyAdapter;

    String categoryID;

    SharedPreferences preferences;

    SharedPreferences.Editor editor;

    ProgressBar seedSourcePb;

    public FeedSourceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_feed_source, container, false);

        // Readies the networking library with the host activity before this fragment's request.
        AndroidNetworking.initialize(getActivity());

            // Looked up before addLivestockSeedCompanies, which shows it at once.
            seedSourcePb = view.findViewById(R.id.livestock_seed_source_pb);

        // Set here because both the editor in the success path and the cache read in the error
        // path use this field.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The category id is read from preferences, or is empty if it was never set. It serves as
        // the request parameter and, after a "feed_source_" prefix, as the cache key.
        categoryID = preferences.getString("breed_categoryID","");

        companyList = new ArrayList<>();
        seedVarietyCompanyAdapter = new SeedVarietyCompanyAdapter(getActivity(),companyList);
        livestockSeedSourceRv = view.findViewById(R.id.livestock_seed_source_rv);

        livestockSeedSourceRv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

        // Called last because it needs preferences, categoryID, companyList, the adapter and the
        // progress bar.
        addLivestockSeedCompanies();


        return view;
    }

    private void addLivestockSeedCompanies() {

        // Clearing first keeps a repeat call from doubling the list.
        companyList.clear();
        seedSourcePb.setVisibility(View.VISIBLE);
        // Stored in a field so the success callback can write the cache through it.
        editor = preferences.edit();



        // category_id is posted as a form body parameter, empty if none was stored. The body is
        // read as a String so it can be cached unchanged.
        AndroidNetworking.post("http://seedapp.example/NAROAppFiles/app_files/getLivestockSeedCompanies.php")
                .addBodyParameter("category_id",categoryID)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Cache the response under the category so it can be shown offline
                        editor.putString("feed_source_" + categoryID,response);
                        // The raw JSON is stored under "feed_source_" plus the category id in the
                        // default preferences.
                        editor.apply();
                        readLivestockSeedSourceResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A cached copy is parsed only when one exists; else the spinner is hidden.
                        String savedData = preferences.getString("feed_source_" + categoryID,"");
                        if (!savedData.isEmpty()){
                            readLivestockSeedSourceResponse(savedData);
                        } else
                            seedSourcePb.setVisibility(View.GONE);
                    }
                });

    }

    private void readLivestockSeedSourceResponse(String response) {

        try {
            // Expects a JSON array. For example, one object with company_name, company_phone,
            // company_email and company_location adds one Company.
            JSONArray sourceArray = new JSONArray(response);

            for (int i = 0; i < sourceArray.length(); i++){
                JSONObject sourceObject = sourceArray.getJSONObject(i);
                // Arguments go in the order name, phone, email, location. A missing key throws
                // JSONException, which ends the loop with earlier entries kept.
                companyList.add(new Company(sourceObject.getString("company_name"),sourceObject.getString("company_phone"),sourceObject.getString("company_email"),sourceObject.getString("company_location")));
            }

            // Reached only if every element parsed; otherwise the catch skips attaching the
            // adapter.
            livestockSeedSourceRv.setAdapter(seedVarietyCompanyAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Hides the spinner on both the success path and the parse-failure path.
        seedSourcePb.setVisibility(View.GONE);
    }

}
