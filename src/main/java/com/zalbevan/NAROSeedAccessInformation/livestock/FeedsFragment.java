/*
 * Shows the fodder guidance for a livestock category as one image and one block of text.
 * onCreateView reads the category id and calls retrieveFodderContent. That method posts the id,
 * caches a successful response under feeds_ plus the id, and passes it to readFodderResponse. When
 * the request fails, the cached copy is parsed instead. If there is no cached copy, the user is
 * told by a toast. readFodderResponse uses only the first object of the returned array.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.zalbevan.NAROSeedAccessInformation.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedsFragment extends Fragment {

    View view;
    ImageView fodderImage;
    TextView fodderContent;
    ProgressBar feedPb;
    SharedPreferences preferences;

    SharedPreferences.Editor editor;

    String livestockCategory;
    public FeedsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_feeds, container, false);

        // Readies the networking library before this fragment's request.
        AndroidNetworking.initialize(getActivity());


        fodderImage = view.findViewById(R.id.livestock_fodder_image);
        fodderContent = view.findViewById(R.id.livestock_fodder_content);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // This is the same preferences key that FeedSourceFragment reads. It serves as the
        // request parameter and, after a "feeds_" prefix, as the cache key.
        livestockCategory = preferences.getString("breed_categoryID","");

        feedPb = view.findViewById(R.id.feed_progress_bar);

        // Runs after preferences, livestockCategory and feedPb are set, since it uses all three.
        retrieveFodderContent();

        return view;
    }

    private void retrieveFodderContent() {
        // Every path below hides it again: the success callback, both branches of the error
        // callback, and readFodderResponse itself.
        feedPb.setVisibility(View.VISIBLE);
        // Kept in a field so the success callback can write the cache.
        editor = preferences.edit();

        // category_id is posted even when empty. The body is read as a String so it can be cached
        // unchanged.
        AndroidNetworking.post("http://seedapp.example/NAROAppFiles/app_files/getAllLivestockFodder.php")
                .addBodyParameter("category_id",livestockCategory)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Cache the response under the category so it can be shown offline
                        editor.putString("feeds_" + livestockCategory,response);
                        editor.apply();
                        readFodderResponse(response);
                        feedPb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // An empty result marks a missing cache entry, since the default is empty.
                        String savedData = preferences.getString("feeds_" + livestockCategory,"");
                        if (savedData.isEmpty()) {
                            // The toast appears only when both the network request and the cache
                            // fail.
                            // only while the screen is still shown: once left, the fragment has no activity
                            if (isAdded())
                                Toast.makeText(getActivity(), "Internet Connection require or No Data Saved", Toast.LENGTH_SHORT).show();
                            feedPb.setVisibility(View.GONE);
                        }
                            else { readFodderResponse(savedData);
                                feedPb.setVisibility(View.GONE);}
                    }
                });
    }

    private void readFodderResponse(String response) {

        try {
            JSONArray fodderArray = new JSONArray(response);
            // Only element 0 is read and any further elements are ignored. An empty array makes
            // getJSONObject throw JSONException, which leaves the image and text as they were.
            JSONObject fodderObject = fodderArray.getJSONObject(0);

            // fodder_image holds a file name that is appended to a fixed folder path on the
            // server. The placeholder shows until the image loads.
            Picasso.get().load("http://seedapp.example/NAROAppFiles/app_files/FodderImages/" + fodderObject.getString("fodder_image"))
                    .placeholder(R.drawable.sample_naro_image).into(fodderImage);
                fodderContent.setText(fodderObject.getString("fodder_content"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after both success and a JSONException.
        feedPb.setVisibility(View.GONE);
    }

}
