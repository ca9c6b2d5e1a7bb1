/*
 * Shows one livestock breed's image, attributes and benefits. All of them come from default shared
 * preferences under breed_image, breed_attributes and breed_benefits, not from fragment arguments.
 * The screen that opens it must have written those keys first; a key that was never written reads
 * as an empty string.
 */
package com.zalbevan.NAROSeedAccessInformation.livestock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalbevan.NAROSeedAccessInformation.R;
import com.squareup.picasso.Picasso;

public class BreedDetailsFragment extends Fragment {

    View view;

    private RoundedImageView livestockDetailImg;

    private TextView livestockDetailAttributes,livestockDetailBenefits;

    private SharedPreferences preferences;

    private String breedID,breedImage,breedAttributes,breedBenefits;

    public BreedDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_breed_details, container, false);

        livestockDetailImg = view.findViewById(R.id.preview_livestock_image);
        livestockDetailAttributes = view.findViewById(R.id.preview_livestock_attributes);
        livestockDetailBenefits = view.findViewById(R.id.preview_livestock_benefits);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        breedID = preferences.getString("breed_id","");
        breedImage = preferences.getString("breed_image","");
        breedAttributes = preferences.getString("breed_attributes","");
        breedBenefits = preferences.getString("breed_benefits","");

        // The stored string is given to Picasso as the image location, so it must be a complete
        // address or path. The placeholder shows until the load finishes.
        Picasso.get().load(breedImage).placeholder(R.drawable.sample_naro_image).into(livestockDetailImg);
        livestockDetailAttributes.setText(breedAttributes);
        livestockDetailBenefits.setText(breedBenefits);

        return view;
    }

}
