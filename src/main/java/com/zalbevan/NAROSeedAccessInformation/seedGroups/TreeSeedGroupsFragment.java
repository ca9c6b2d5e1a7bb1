/*
 * Lists the seed multiplication groups for access point "4" in a RecyclerView, with the last
 * successful reply kept for offline use. onCreateView builds the list and adapter first, then
 * binds the views and calls addTreeSeedGroups. The request callbacks route either the live reply
 * or the copy cached under "tree_seed_response" into readTreeSeedGroupResponse. That method fills
 * the list, attaches the adapter and updates the progress and empty-state views.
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

public class TreeSeedGroupsFragment extends Fragment {

    View view;

    ProgressBar treeSeedGroupPb;
    RecyclerView treeSeedGroupRv;

    /**
     * Only readTreeSeedGroupResponse adds to this list, and each onCreateView starts it over
     * empty.
     */
    List<SeedGroup> seedGroupList;
    SeedGroupAdapter seedGroupAdapter;

    TextView emptyText;

    public TreeSeedGroupsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_tree_seed_groups, container, false);

        // initialize AndroidNetworking library
        AndroidNetworking.initialize(getActivity());

        seedGroupList = new ArrayList<>();
        // The adapter is made over the empty list before any view lookups; rows are added to this
        // same list before the adapter is attached.
        seedGroupAdapter = new SeedGroupAdapter(getActivity(), seedGroupList);

        treeSeedGroupRv = view.findViewById(R.id.tree_seed_group_rv);
        treeSeedGroupRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The progress bar and empty text must be bound before the request below, because the
        // callbacks touch them.
        treeSeedGroupPb = view.findViewById(R.id.tree_seed_group_pb);

        emptyText = view.findViewById(R.id.tree_group_empty);

        addTreeSeedGroups();

        return view;
    }

    private void addTreeSeedGroups(){

        SharedPreferences preferences = PreferenceManager.
                getDefaultSharedPreferences(getActivity());

        final SharedPreferences.Editor editor = preferences.edit();

        // Posts access_point_id "4" to the endpoint shared with the other group fragments.
        AndroidNetworking.post("http://app-server.example/NAROAppFiles/app_files/getAllSeedMultiplicationGroups.php")
                .addBodyParameter("access_point_id", "4")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        // Insert response into local storage
                        editor.putString("tree_seed_response", response);
                        // The reply is stored before it is parsed, so it is cached even if parsing
                        // then fails.
                        editor.apply();

                        readTreeSeedGroupResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The default "" stands for "never cached". With nothing stored, the error
                        // path hides the spinner and shows no rows and no empty text.
                        String offlineData = preferences.getString("tree_seed_response", "");

                        if (offlineData.isEmpty()){

                            treeSeedGroupPb.setVisibility(View.GONE);
                        }
                        else {
                            // Reuses the same parser as the live path.
                            readTreeSeedGroupResponse(offlineData);
                        }
                    }
                });

    }

    /**
     * Turns a JSON array of objects with group_name, group_location and group_contact into
     * SeedGroups. For example, two objects give two rows with the empty text hidden, and "[]"
     * gives no rows and shows it.
     */
    private void readTreeSeedGroupResponse(String response){
        try {

            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++){

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SeedGroup seedGroup = new SeedGroup(jsonObject.getString("group_name"),
                        jsonObject.getString("group_location"),
                        jsonObject.getString("group_contact"));
                seedGroupList.add(seedGroup);
            }

            // Skipped when a JSONException is thrown; rows parsed before the failing element
            // remain in the list.
            treeSeedGroupRv.setAdapter(seedGroupAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Hidden after the try/catch, so this runs for both good and bad input.
        treeSeedGroupPb.setVisibility(View.GONE);

        if (seedGroupList.isEmpty())
            emptyText.setVisibility(View.VISIBLE);
    }

}
