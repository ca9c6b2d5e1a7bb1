/*
 * Fetches the seed multiplication groups for access point "1" from the server and lists them in a
 * RecyclerView, falling back to the last saved response when the request fails. onCreateView binds
 * the views and builds the list and adapter, then calls addCropSeedGroups to send the request.
 * Both the success and the error callback end in readCropSeedGroupResponse, which turns a JSON
 * array into SeedGroup rows. Later runs reuse the raw response text through default shared
 * preferences under "crop_seed_response". The views and the list must exist before the request
 * goes out, because the callbacks use them.
 */
package com.zalbevan.NAROSeedAccessInformation.seedGroups;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.zalbevan.NAROSeedAccessInformation.R;
import com.zalbevan.NAROSeedAccessInformation.recurrent.SeedGroup;
import com.zalbevan.NAROSeedAccessInformation.recurrent.SeedGroupAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CropSeedGroupsFragment extends Fragment {

    View view;

    RecyclerView cropSeedGroupRv;
    ProgressBar cropSeedGroupPb;

    /**
     * Filled only by readCropSeedGroupResponse; a fresh empty list is made on each onCreateView,
     * so a recreated view starts with no rows.
     */
    List<SeedGroup> seedGroupList;
    SeedGroupAdapter seedGroupAdapter;

    TextView emptyText;


    public CropSeedGroupsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_crop_seed_groups, container, false);

        // initialize AndroidNetworking library
        AndroidNetworking.initialize(getActivity());

        // These lookups must come before addCropSeedGroups, since its callbacks hide the progress
        // bar, attach the adapter and may show the empty text.
        cropSeedGroupRv = view.findViewById(R.id.crop_seed_group_rv);
        cropSeedGroupPb = view.findViewById(R.id.crop_seed_group_pb);

        emptyText = view.findViewById(R.id.crop_group_empty);

        seedGroupList = new ArrayList<>();
        // The adapter receives the list while it is still empty; rows are added to this same list
        // before the adapter is attached in readCropSeedGroupResponse.
        seedGroupAdapter = new SeedGroupAdapter(getActivity(), seedGroupList);

        cropSeedGroupRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        addCropSeedGroups();

        return view;
    }

    private void addCropSeedGroups(){

        SharedPreferences preferences = PreferenceManager.
                getDefaultSharedPreferences(getActivity());

        final SharedPreferences.Editor editor = preferences.edit();

        // Posts access_point_id "1" and reads the body as a plain string; the other group
        // fragments call the same endpoint with their own ids.
        AndroidNetworking.post("http://app-server.example/NAROAppFiles/app_files/getAllSeedMultiplicationGroups.php")
                .addBodyParameter("access_point_id", "1")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        // Insert response into local storage
                        editor.putString("crop_seed_response", response);
                        // apply() writes in the background, so parsing below does not wait for the
                        // disk; the new text replaces any earlier cached copy.
                        editor.apply();

                        readCropSeedGroupResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The empty default means nothing has been cached yet. On a first run
                        // without network, only the progress bar is hidden and the list stays
                        // blank.
                        String offlineData = preferences.getString("crop_seed_response", "");

                        if (offlineData.isEmpty()){

                            cropSeedGroupPb.setVisibility(View.GONE);
                        }
                        else {
                            // Cached text goes through the same parser as a live response, so
                            // offline rows look the same as online ones.
                            readCropSeedGroupResponse(offlineData);
                        }
                    }
                });

    }

    /**
     * Expects a JSON array of objects, each with group_name, group_location and group_contact. For
     * example, a two-object array adds two SeedGroups and keeps the empty text hidden, while "[]"
     * attaches the adapter with no rows and shows the empty text.
     */
    private void readCropSeedGroupResponse(String response){
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SeedGroup seedGroup = new SeedGroup(jsonObject.getString("group_name"),
                        jsonObject.getString("group_location"),
                        jsonObject.getString("group_contact"));
                seedGroupList.add(seedGroup);
            }

            // Reached only when every element parses. A JSONException from non-array text or a
            // missing key skips this line, but any rows added before the failure stay in the list.
            cropSeedGroupRv.setAdapter(seedGroupAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the try whether or not parsing succeeded, so the spinner is hidden whenever a
        // response or cached copy has been read.
        cropSeedGroupPb.setVisibility(View.GONE);

        if (seedGroupList.isEmpty())
            emptyText.setVisibility(View.VISIBLE);
    }

}
