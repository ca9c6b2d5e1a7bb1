/*
 * Shows the labour-saving machinery text for the current breed's category as one tab of
 * LivestockVarietyPreviewActivity. The category id comes from the "breed_categoryID" preference,
 * which the preview activity writes before it builds its tabs, not from fragment arguments.
 * onCreateView inflates the layout, starts the request and returns the view at once; the reply
 * arrives later and fills the description through readMachineryResponse. Each reply is cached per
 * category id and reused when the request fails.
 */
package com.zalbevan.NAROSeedAccessInformation.livestock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.zalbevan.NAROSeedAccessInformation.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivestockMachineryFragment extends Fragment {
    /**
     * Fetched in onCreateView and shared with both request callbacks for writing and reading the
     * cache.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    View view;
    ProgressBar machineryPb;
    TextView machineryDescription;
    ImageView machineryImage;
    String categoryID;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Inflate layout for this fragment
        view = inflater.inflate(R.layout.fragment_livestock_machinery, container, false);

        AndroidNetworking.initialize(getActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();

        // Gives an empty string if the preference was never written; that value is then posted as
        // is and also forms the bare cache key "livestock_machinery_".
        categoryID = preferences.getString("breed_categoryID", "");

        machineryPb = view.findViewById(R.id.livestock_machinery_pb);
        machineryDescription = view.findViewById(R.id.livestock_machinery_description);
        machineryImage = view.findViewById(R.id.labour_machinery_image);

        //Make a request to get the described machinery
        AndroidNetworking.post("http://app-files.example/NAROAppFiles/app_files/getLabourSavingMachinery.php")
                .addBodyParameter("category_id",categoryID)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The response is cached under "livestock_machinery_" plus the category id,
                        // so each category keeps its own copy for offline replay.
                        editor.putString("livestock_machinery_" + categoryID, response);
                        editor.apply();
                        //Display information on the machinery
                        readMachineryResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // If nothing is cached for this id, nothing is shown and the progress bar
                        // is hidden.
                        String machineryResponse = preferences.getString("livestock_machinery_" + categoryID, "");
                        if(!machineryResponse.isEmpty()){
                            readMachineryResponse(machineryResponse);
                        } else
                            machineryPb.setVisibility(View.GONE);
                    }
                });

        // Returned before the network reply arrives, so the layout's progress bar stays visible
        // until one of the callbacks hides it.
        return view;
    }

    private void readMachineryResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            // Only the first object of the array is read; an empty array throws JSONException and
            // leaves the description text as the layout set it.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            machineryDescription.setText(jsonObject.getString("machinery_description"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Hide progress bar
        machineryPb.setVisibility(View.GONE);
    }
}
