/*
 * Shows the seed multiplication groups for access point "3" as a vertical RecyclerView list, and
 * keeps the last good server reply so the list can still be shown offline. onCreateView wires up
 * the progress bar, list view and empty-state text, then starts addFishSeedGroups. The network
 * callbacks hand either the fresh reply or the cached copy under "fish_seed_response" to
 * readFishSeedGroupResponse for parsing and display. Every field the callbacks use is set before
 * the request starts.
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

public class FishSeedGroupsFragment extends Fragment {

    View view;

    ProgressBar fishSeedGroupPb;
    RecyclerView fishSeedGroupRv;

    /**
     * Holds the parsed rows; it is recreated on each onCreateView and only
     * readFishSeedGroupResponse appends to it.
     */
    List<SeedGroup> seedGroupList;
    SeedGroupAdapter seedGroupAdapter;

    TextView emptyText;

    public FishSeedGroupsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_fish_seed_groups, container, false);

        // initialize AndroidNetworking library
        AndroidNetworking.initialize(getActivity());

        // Bound before addFishSeedGroups runs, because either callback may hide this bar or fill
        // the list.
        fishSeedGroupPb = view.findViewById(R.id.fish_seed_group_pb);
        fishSeedGroupRv = view.findViewById(R.id.fish_seed_group_rv);

        emptyText = view.findViewById(R.id.fish_group_empty);

        seedGroupList = new ArrayList<>();
        // Created over the empty list; entries appended later land in this same list, and the
        // adapter is set on the RecyclerView only after parsing.
        seedGroupAdapter = new SeedGroupAdapter(getActivity(), seedGroupList);

        fishSeedGroupRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        addFishSeedGroups();

        return view;
    }

    private void addFishSeedGroups(){

        SharedPreferences preferences = PreferenceManager.
                getDefaultSharedPreferences(getActivity());

        final SharedPreferences.Editor editor = preferences.edit();

        // Sends access_point_id "3" to the shared groups endpoint and takes the reply as text.
        AndroidNetworking.post("http://app-server.example/NAROAppFiles/app_files/getAllSeedMultiplicationGroups.php")
                .addBodyParameter("access_point_id", "3")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        // Insert response into local storage
                        editor.putString("fish_seed_response", response);
                        // Saving comes before parsing, so the reply is cached even if it later
                        // fails to parse as JSON.
                        editor.apply();

                        readFishSeedGroupResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // With no cached copy, the default "" reaches the empty branch, which just
                        // hides the spinner and leaves the empty text hidden.
                        String offlineData = preferences.getString("fish_seed_response", "");

                        if (offlineData.isEmpty()){

                            fishSeedGroupPb.setVisibility(View.GONE);
                        }
                        else {
                            // Replays the stored reply through the normal parser.
                            readFishSeedGroupResponse(offlineData);
                        }
                    }
                });

    }

    /**
     * Each array element becomes one SeedGroup built from group_name, group_location and
     * group_contact. For example, three objects give three rows, and an empty array "[]" gives
     * none and reveals the empty text.
     */
    private void readFishSeedGroupResponse(String response){
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SeedGroup seedGroup = new SeedGroup(jsonObject.getString("group_name"),
                        jsonObject.getString("group_location"),
                        jsonObject.getString("group_contact"));
                seedGroupList.add(seedGroup);
            }

            // Skipped if any element throws JSONException; elements parsed before that one remain
            // in seedGroupList.
            fishSeedGroupRv.setAdapter(seedGroupAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        fishSeedGroupPb.setVisibility(View.GONE);

        // Checked after parsing, so a failed parse that added nothing also shows the empty text.
        if (seedGroupList.isEmpty())
            emptyText.setVisibility(View.VISIBLE);
    }
}
