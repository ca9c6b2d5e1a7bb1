/*
 * Shows one fish category's image, attributes and benefits. The id and image come from the
 * fish_category_ID and fish_category_IMG preference keys. The id is posted to the server, and the
 * reply is cached in preferences with that id as the key and then parsed into two text views. A
 * failed request falls back to the cached reply. The progress bar is shown when the request starts
 * and hidden once a reply is read or nothing is cached.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalbevan.NAROSeedAccessInformation.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FishDetailFragment extends Fragment {

    private RoundedImageView fishImage;
    private TextView fishAttributes;
    private TextView fishBenefits;
    private ProgressBar fishDetailPb;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String fishCategoryID;
    private String fishCategoryIMG;
    View view;
    public FishDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_fish_detail, container, false);
        AndroidNetworking.initialize(requireActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Both keys default to empty if nothing was stored.
        fishCategoryID = preferences.getString("fish_category_ID", "");
        fishCategoryIMG = preferences.getString("fish_category_IMG", "");

        //Initialize views
        fishDetailPb = view.findViewById(R.id.fish_details_pb);
        fishImage = view.findViewById(R.id.preview_fish_image);
        // The placeholder is shown until Picasso finishes loading the stored image address.
        Picasso.get().load(fishCategoryIMG).placeholder(R.drawable.sample_naro_image).into(fishImage);
        fishAttributes = view.findViewById(R.id.preview_fish_attributes);
        fishBenefits = view.findViewById(R.id.preview_fish_benefits);

        // This is called after every view is bound, because the callbacks write into
        // fishAttributes, fishBenefits and fishDetailPb.
        addFishDetails(fishCategoryID);

        return view;
    }

    private void addFishDetails(String fishCategoryID){
        // This needs the preferences field set in onCreateView, so addFishDetails must run after
        // it.
        editor = preferences.edit();
        // The progress bar stays visible until the reply is read or the request fails.
        fishDetailPb.setVisibility(View.VISIBLE);

        AndroidNetworking.post("http://seedinfo.example/NAROAppFiles/app_files/getAllFishDetails.php")
                .addBodyParameter("category_id", fishCategoryID)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The key is the bare category id, so id "7" caches its reply under the
                        // key "7".
                        editor.putString(fishCategoryID, response);
                        editor.apply();
                        readFishDetailResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String response = preferences.getString(fishCategoryID, "");
                        if(response.isEmpty()){
                            // only while the screen is still shown: once left, the fragment has no activity
                            if (isAdded())
                                Toast.makeText(requireActivity(), "Connection Failed", Toast.LENGTH_SHORT).show();
                            fishDetailPb.setVisibility(View.GONE);
                        }else {
                            readFishDetailResponse(response);
                        }
                    }
                });
    }

    /**
     * Only element 0 is read, and a missing fish_benefits leaves the benefits view unchanged after
     * the attributes are set.
     */
    private void readFishDetailResponse(String response){
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            fishAttributes.setText(jsonObject.getString("fish_attributes"));
            fishBenefits.setText(jsonObject.getString("fish_benefits"));
        } catch (JSONException exception){
            exception.printStackTrace();
        }
        // This sits outside the try block, so the bar is hidden whether or not parsing succeeded.
        fishDetailPb.setVisibility(View.GONE);
    }
}
