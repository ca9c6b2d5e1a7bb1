/*
 * Shows a vertical list of fish production requirement names, fetched once when the view is
 * created. onCreateView sets up the list, adapter, preferences and editor, then posts the request
 * directly. Success caches the raw reply under the key held in production_response_key, and
 * failure reads that key back. Both callbacks pass the text to readProductionRequirementResponse
 * and then hide the progress bar themselves, since the reader does not touch it.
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
import com.zalbevan.NAROSeedAccessInformation.recurrent.ProductionRequirement;
import com.zalbevan.NAROSeedAccessInformation.recurrent.ProductionRequirementAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FishProductionRequirementsFragment extends Fragment {
    View view;
    RecyclerView prodnRv;
    ProgressBar fishPrdnPb;
    SharedPreferences preferences;
    /**
     * Kept as fields so the asynchronous callbacks use the same preferences and editor created in
     * onCreateView.
     */
    SharedPreferences.Editor editor;
    ProductionRequirementAdapter productionRequirementAdapter;
    List<ProductionRequirement> productionRequirements;
    /**
     * One fixed key for the cached reply, shared by the save in onResponse and the read in
     * onError.
     */
    String production_response_key="fish_production_requirement";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_fish_production_requirements,container,false);
        AndroidNetworking.initialize(getActivity());
        fishPrdnPb = view.findViewById(R.id.fish_pdn_req_progress_bar);
        productionRequirements=new ArrayList<>();
        productionRequirementAdapter = new ProductionRequirementAdapter(getActivity(), productionRequirements);
        prodnRv=view.findViewById(R.id.fish_production_requirements_rv);
        prodnRv.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));

        preferences=PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor=preferences.edit();
        // The request has no body parameters, and its reply arrives after onCreateView has
        // returned the view.
        AndroidNetworking.post("http://files.example/NAROAppFiles/app_files/getAllFishProductionRequirements.php")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        //save response
                        //read the response

                        editor.putString(production_response_key, response);
                        editor.apply();

                        // Parsed before the bar is hidden below, because
                        // readProductionRequirementResponse never hides it.
                        readProductionRequirementResponse(response);
                        //hide progress bar
                        fishPrdnPb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        //check if there is a saved response
                        //read the response
                        //if theres no saved  response and no internet the display a toast somthing wrong and hide the progressbar
                        String savedresponse= preferences.getString(production_response_key,"");
                        // Empty is the default for a missing key, meaning no reply has been cached
                        // yet; the user is then asked to connect.
                        if (savedresponse.isEmpty()){
                            // only while the screen is still shown: once left, the fragment has no activity
                            if (isAdded())
                                Toast.makeText(getActivity(), "Connect to Internet and try again", Toast.LENGTH_SHORT).show();
                            fishPrdnPb.setVisibility(View.GONE);
                        }else {
                            readProductionRequirementResponse(savedresponse);
                            fishPrdnPb.setVisibility(View.GONE);
                        }


                    }
                });
        return view;
    }

    /**
     * Appends one ProductionRequirement per array element, using only the requirement_name string
     * and ignoring other fields. The list is not cleared here, and a JSONException keeps earlier
     * items but skips attaching the adapter.
     */
    private void readProductionRequirementResponse(String response) {
        try {
            JSONArray requirementArray = new JSONArray(response);
            for (int i = 0; i < requirementArray.length(); i++) {
                JSONObject requirementObject = requirementArray.getJSONObject(i);
                productionRequirements.add(new ProductionRequirement(
                        requirementObject.getString("requirement_name")
                ));
            }
            // The adapter sees the list only once it is fully built, so no change notification is
            // needed.
            prodnRv.setAdapter(productionRequirementAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
