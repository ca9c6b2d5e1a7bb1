/*
 * Shows one tree variety's image, attributes and benefits, read from shared preferences under
 * "tree_image", "tree_attributes" and "tree_benefits". There is no network request. The values are
 * read once when the view is created, so later changes to those preferences appear only when the
 * fragment's view is rebuilt.
 */
package com.zalbevan.NAROSeedAccessInformation.tree;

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

public class TreeTechDetailsFragment extends Fragment {
    private View view;
    private RoundedImageView treeImg;
    private TextView treeAttributes;
    private TextView treeBenefits;
    private SharedPreferences preferences;

    private String imagePreview;
    private String attributesPreview;
    private String benefitsPreview;

    public TreeTechDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_tree_tech_details, container, false);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Each missing key yields an empty string.
        imagePreview = preferences.getString("tree_image","");
        attributesPreview = preferences.getString("tree_attributes","");
        benefitsPreview = preferences.getString("tree_benefits","");

        treeImg = view.findViewById(R.id.preview_tree_image);
        // The placeholder drawable stays visible until Picasso finishes loading the image.
        Picasso.get().load(imagePreview).placeholder(R.drawable.sample_naro_image).into(treeImg);

        treeAttributes = view.findViewById(R.id.preview_tree_attributes);
        treeAttributes.setText(attributesPreview);

        treeBenefits = view.findViewById(R.id.preview_tree_benefits);
        treeBenefits.setText(benefitsPreview);

        return view;
    }
}
