package com.zalbevan.NAROSeedAccessInformation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgroMachineryFragment extends Fragment {

    View view;
    String varietyID, categoryID, categoryName;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    TextView labourMachinery;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_agro_machinery, container, false);

        // initialise android networking
        AndroidNetworking.initialize(getActivity());

        // load the categoryID from the shared preference
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        varietyID = preferences.getString("varietyID", "");
        categoryID = preferences.getString("crop_category_ID", "");
        categoryName = preferences.getString("crop_category_NAME", "");


        labourMachinery = view.findViewById(R.id.labour_machinery);
        editor = preferences.edit();

        // retrieve labour saving machinery from api
        AndroidNetworking.post(Constants.LABOUR_SAVING_MACHINERY)
                .addBodyParameter("category_id", categoryID)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // we got a response from the api!
                        // save in preference
                        editor.putString("agro_machinery_" + categoryName, response);
                        editor.apply();

                        // read the response object
                        readAgroMachineryResponse(response);

                    }

                    @Override
                    public void onError(ANError anError) {
                        // check whether there was a saved response
                        String previousResponse = preferences.getString("agro_machinery_" + categoryName, "");
                        if (!previousResponse.isEmpty()) {
                            readAgroMachineryResponse(previousResponse);
                        }
                    }
                });

        return view;
    }

    // helper method to read response object
    private void readAgroMachineryResponse(String responseObject) {
        try {

            // convert our json to json array
            JSONArray jsonArray = new JSONArray(responseObject);
            // Extracting data from our array
            // we only have one response in the array
            JSONObject object = jsonArray.getJSONObject(0);
            // set data to the fields
            labourMachinery.setText(object.getString("machinery_description"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
