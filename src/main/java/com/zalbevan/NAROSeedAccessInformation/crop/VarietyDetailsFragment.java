/*
 * Shows a variety's attributes, benefits, image and institute from the preview_* keys that
 * CropVarietyPreviewActivity wrote to the default preferences. The institute value is also posted
 * to the server to fetch full institute details. That reply is cached in preferences with the
 * institute value itself as the key, and it is reused when a later request fails. All views are
 * bound before the request is made, because readInstitutionResponse writes into them when a reply
 * arrives.
 */
package com.zalbevan.NAROSeedAccessInformation.crop;

import android.content.SharedPreferences;
import android.net.Uri;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalbevan.NAROSeedAccessInformation.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VarietyDetailsFragment extends Fragment {

    private TextView previewAttributes;
    private TextView previewBenefits;
    private TextView previewInstituteName;
    private TextView previewInstituteContact;
    private TextView previewInstituteEmail;
    private TextView previewInstituteAddress;
    private RoundedImageView previewImg;
    private String image;
    private String attributes;
    private String benefits;
    private String institute;
    private String defaultImg;
    private View view;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public VarietyDetailsFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_variety_details, container, false);
        AndroidNetworking.initialize(requireActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();

        // Every key defaults to empty if the activity did not store it.
        image = preferences.getString("preview_image", "");
        attributes = preferences.getString("preview_attributes", "");
        benefits = preferences.getString("preview_benefits", "");
        institute = preferences.getString("preview_institute", "");
        defaultImg = preferences.getString("crop_category_image", "");
        //Display details
        previewBenefits = view.findViewById(R.id.preview_variety_benefits);
        previewBenefits.setText(benefits);
        previewInstituteName = view.findViewById(R.id.preview_variety_institute);
        previewInstituteName.setText(institute);
        previewImg = view.findViewById(R.id.preview_variety_image);
        previewAttributes = view.findViewById(R.id.preview_variety_attributes);
        previewInstituteName = view.findViewById(R.id.preview_variety_institute);
        previewInstituteContact = view.findViewById(R.id.preview_institute_contact);
        previewInstituteEmail = view.findViewById(R.id.preview_institute_email);
        previewInstituteAddress = view.findViewById(R.id.preview_institute_address);

        // Only a value exactly equal to the bare folder URL, with nothing after the last slash,
        // shows the bundled drawable. Any other value is turned into a Uri and loaded by Picasso.
        if(image.equals("http://app-host.example/NAROAppFiles/app_files/CropVarietyImages/")){
            //Set default image
            Picasso.get()
                    .load(R.drawable.sample_naro_image)
                    .into(previewImg);

        }else {
            //set Variety image
            Picasso.get()
                    .load(Uri.parse(image))
                    .into(previewImg);
        }

        previewAttributes.setText(attributes);

        // The institute value is sent as institute_abbreviation, and the reply must be a JSON
        // array whose first element describes the institute.
        AndroidNetworking.post("http://seedinfo.example/NAROAppFiles/app_files/getInstitution.php")
                .addBodyParameter("institute_abbreviation", institute)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        //Store data in a shared preference
                        editor.putString(institute,response);
                        editor.apply();
                        readInstitutionResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String response = preferences.getString(institute, "");
                        // With nothing cached, nothing is done: the name view keeps only the
                        // stored institute value, and the contact, address and email views stay as
                        // inflated.
                        if(!response.isEmpty())
                            readInstitutionResponse(response);
                    }
                });

        return view;
    }

    /**
     * Only element 0 is read. An empty array throws at getJSONObject and changes no view. A
     * missing key stops at that field, so with no institute_address the name and contact are
     * filled but the address and email are not.
     */
    private void readInstitutionResponse(String response){
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // The name is appended to the text set earlier, so "ABC" becomes "ABC - " followed by
            // institute_name. Each view gets exactly one call, either from onResponse or from
            // onError.
            previewInstituteName.append(" - "+ jsonObject.getString("institute_name"));
            previewInstituteContact.setText(jsonObject.getString("institute_contact"));
            previewInstituteAddress.setText(jsonObject.getString("institute_address"));
            previewInstituteEmail.setText(jsonObject.getString("institute_email"));

        } catch (JSONException exception){
            exception.printStackTrace();
        }
    }
}
