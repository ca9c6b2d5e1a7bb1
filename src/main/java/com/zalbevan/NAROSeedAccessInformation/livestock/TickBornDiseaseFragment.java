/*
 * Shows the tick-borne diseases for the breed category id saved in default shared preferences.
 * onCreateView reads the id, wires an empty list into the adapter and sets a vertical layout
 * manager, then starts a POST request for that category. A successful response is stored in
 * preferences under the category id itself and then parsed. On a network error the stored copy is
 * parsed instead when one exists. Parsing appends Disease items to the shared list, attaches the
 * adapter and hides the progress bar.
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
import com.zalbevan.NAROSeedAccessInformation.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TickBornDiseaseFragment extends Fragment {

    View view;
    RecyclerView diseaseRv;
    TickBornDiseaseAdapter tickBornDiseaseAdapter;
    List<Disease> diseaseList;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    String breedCategoryID;

    ProgressBar diseasePb;

    public TickBornDiseaseFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_tickborn_disease, container, false);

        //Initialize Android Networking
        AndroidNetworking.initialize(getActivity());

        //Initialize Shared Preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // When no category was saved this is empty; the same value is both the request parameter
        // and the cache key used below.
        breedCategoryID = preferences.getString("breed_categoryID", "");

        diseaseList = new ArrayList<>();

        // The adapter keeps this list reference, so readDiseaseResponse can fill the list later
        // without building a new adapter.
        tickBornDiseaseAdapter = new TickBornDiseaseAdapter(getActivity(), diseaseList);

        diseaseRv = view.findViewById(R.id.tick_born_disease_rv);
        diseaseRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        diseasePb = view.findViewById(R.id.tick_born_disease_pb);

        // This is called last because the callbacks use preferences, the list, diseaseRv and
        // diseasePb, which must all be set before a response arrives.
        addTickBornDisease();

        return view;
    }

    private void addTickBornDisease(){

        // The editor is created before the request so that onResponse can write the cache through
        // it.
        editor = preferences.edit();

        AndroidNetworking.post("http://seed-portal.example/NAROAppFiles/app_files/getAllDiseases.php")
                .addBodyParameter("category_id", breedCategoryID)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        // Cache the response per category for offline use
                        editor.putString(breedCategoryID, response);
                        // apply writes to disk in the background, so parsing does not wait for the
                        // write to finish.
                        editor.apply();

                        readDiseaseResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {

                        // An empty result means nothing is cached for this category. Then nothing
                        // is parsed and the progress bar is hidden.
                        String savedResponse = preferences.getString(breedCategoryID, "");

                        if(!savedResponse.isEmpty()){
                            readDiseaseResponse(savedResponse);
                        } else
                            diseasePb.setVisibility(View.GONE);
                    }
                });
    }

    private void readDiseaseResponse(String response){

        try {
            // A response that is not a JSON array, or an element that lacks any of the six keys,
            // throws JSONException; items parsed before that point stay in the list, but the
            // adapter is not attached.
            JSONArray jsonArray = new JSONArray(response);

            for(int x = 0; x < jsonArray.length(); x++){

                JSONObject jsonObject = jsonArray.getJSONObject(x);

                // The disease_image field holds a file name, which is prefixed with the server's
                // image folder to form the full address that Picasso loads.
                diseaseList.add(new Disease(
                        jsonObject.getString("disease_name"),
                        "http://seed-portal.example/NAROAppFiles/app_files/DiseaseImages/" + jsonObject.getString("disease_image"),
                        jsonObject.getString("disease_description"),
                        jsonObject.getString("disease_signs_symptoms"),
                        jsonObject.getString("disease_prevention"),
                        jsonObject.getString("disease_treatment")
                ));
            }

            // The adapter is attached only after the loop, so the RecyclerView reads the filled
            // list without any notify call.
            diseaseRv.setAdapter(tickBornDiseaseAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs after both a successful parse and a JSONException, so the progress bar is
        // hidden once any response has been read.
        diseasePb.setVisibility(View.GONE);
    }

    /**
     * Adds three Disease items built with the no-argument constructor, then attaches the adapter
     * and hides the progress bar without making any network call.
     */
    private void addTickBorn(){

        for(int x = 0; x < 3; x++){
            diseaseList.add(new Disease());
        }

        diseaseRv.setAdapter(tickBornDiseaseAdapter);

        diseasePb.setVisibility(View.GONE);
    }

}
