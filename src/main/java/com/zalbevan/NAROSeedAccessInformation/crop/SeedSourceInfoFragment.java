/*
 * Lists the seed companies for the variety whose id CropVarietyPreviewActivity stored under
 * "varietyID". onCreateView prepares an empty list and RecyclerView, then posts the id to the
 * server. A reply is cached and parsed, and a failed request falls back to the cached text.
 * Parsing fills companyList and only then attaches the adapter, so rows appear once a parse gets
 * through the whole array.
 */
package com.zalbevan.NAROSeedAccessInformation.crop;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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

public class SeedSourceInfoFragment extends Fragment {

    private RecyclerView varietySeedCompanyRv;
    private List<Company> companyList;
    private SeedVarietyCompanyAdapter seedVarietyCompanyAdapter;
    private View view;
    private SharedPreferences preferences;
    private String varietyID;

    public SeedSourceInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_seed_source_info, container, false);
        // Initialization must run before the post made in addVarietySeedCompanies.
        AndroidNetworking.initialize(requireActivity());

        companyList = new ArrayList<>();
        // The adapter is given companyList here but is attached to the RecyclerView only after
        // parsing.
        seedVarietyCompanyAdapter = new SeedVarietyCompanyAdapter(getActivity(), companyList);
        varietySeedCompanyRv = view.findViewById(R.id.variety_seed_company_rv);
        varietySeedCompanyRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The value defaults to empty if no id was stored, and that empty id is still posted and
        // used in the cache key.
        varietyID = preferences.getString("varietyID", "");

        addVarietySeedCompanies();

        return view;
    }

    private void addVarietySeedCompanies(){
        // The list is emptied first so that parsing does not add to rows from an earlier call.
        companyList.clear();
        // This local preferences object shadows the field, and its editor is used by onResponse.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = preferences.edit();
        // The variety id is sent as the form field variety_id. The reply must be a JSON array of
        // company objects.
        AndroidNetworking.post("http://seedinfo.example/NAROAppFiles/app_files/getAllCropVarietySeedCompanies.php")
                .addBodyParameter("variety_id", varietyID)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The raw JSON is cached under "seed_source_" plus the variety id, so a
                        // later failed request can reuse it.
                        editor.putString("seed_source_" + varietyID,response);
                        editor.apply();
                        // The reply is cached before it is parsed, so even text that fails to
                        // parse is stored and reused later by onError.
                        readCropSeedVarietyCompanyResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String response = preferences.getString("seed_source_" + varietyID, "");
                        if(response.isEmpty()){
                            // only while the screen is still shown: once left, the fragment has no activity
                            if (isAdded())
                                Toast.makeText(getActivity(),"No data Stored for this variety, Connect to internet", Toast.LENGTH_SHORT).show();
                        }else{
                            readCropSeedVarietyCompanyResponse(response);
                        }
                    }
                });
    }

    /**
     * Every element needs company_name, company_phone, company_email and company_location, or
     * getString throws and the loop stops. For example, with three elements where the second lacks
     * company_email, the first company is added, the exception skips setAdapter, and no rows
     * appear.
     */
    private void readCropSeedVarietyCompanyResponse(String response){
        try {
            JSONArray jsonArray = new JSONArray(response);
            for(int i=0; i < jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Company company = new Company(jsonObject.getString("company_name"),
                        jsonObject.getString("company_phone"),
                        jsonObject.getString("company_email"),
                        jsonObject.getString("company_location"));
                companyList.add(company);
            }
            // Attaching the adapter after all items are added draws every row without a separate
            // change notification.
            varietySeedCompanyRv.setAdapter(seedVarietyCompanyAdapter);

        } catch (JSONException exception){
            exception.printStackTrace();
        }
    }
}
