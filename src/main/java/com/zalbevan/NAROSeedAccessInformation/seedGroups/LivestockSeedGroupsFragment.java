/*
 * Shows the seed multiplication groups in a RecyclerView, fetched over the network with a fallback
 * to a cached copy of the reply. onCreateView inflates the layout and binds the progress bar, list
 * and empty-state text. It then creates the list and adapter before calling
 * addLivestockSeedGroups. That method sends the request; its success path saves the reply and then
 * parses it, while its error path parses the stored copy if one exists.
 * readLivestockSeedGroupResponse does the parsing, fills the shared list, attaches the adapter and
 * settles the progress and empty-state views. The request must start last, since its callbacks use
 * every field set up before it.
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

/**
 * Shows seed groups posted for access_point_id "2". The last successful response is kept in
 * default shared preferences under "livestock_seed_groups_response".
 */
public class LivestockSeedGroupsFragment extends Fragment {

    View view;

    RecyclerView livestockSeedGroupRv;
    ProgressBar livestockSeedGroupPb;

    /**
     * Appended to only by readLivestockSeedGroupResponse and replaced with a new empty list on
     * each onCreateView.
     */
    List<SeedGroup> seedGroupList;
    SeedGroupAdapter seedGroupAdapter;

    TextView emptyText;

    public LivestockSeedGroupsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_livestock_seed_groups, container, false);

        // initialize AndroidNetworking library
        AndroidNetworking.initialize(getActivity());

        // Must be bound before addLivestockSeedGroups, because its callbacks change these views.
        livestockSeedGroupPb = view.findViewById(R.id.livestock_seed_group_pb);
        livestockSeedGroupRv = view.findViewById(R.id.livestock_seed_group_rv);

        emptyText = view.findViewById(R.id.livestock_group_empty);

        seedGroupList = new ArrayList<>();
        // Built over the list while it is still empty; the same list object is filled before the
        // adapter is attached.
        seedGroupAdapter = new SeedGroupAdapter(getActivity(), seedGroupList);

        livestockSeedGroupRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        addLivestockSeedGroups();

        return view;
    }

    private void addLivestockSeedGroups(){

        SharedPreferences preferences = PreferenceManager.
                getDefaultSharedPreferences(getActivity());

        final SharedPreferences.Editor editor = preferences.edit();

        // The request posts access_point_id "2" and asks for the reply as a plain string.
        AndroidNetworking.post("http://app-server.example/NAROAppFiles/app_files/getAllSeedMultiplicationGroups.php")
                .addBodyParameter("access_point_id", "2")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        // Insert response into local storage
                        editor.putString("livestock_seed_groups_response", response);
                        // apply() saves without blocking, and the cache is updated before parsing,
                        // so even text that later fails to parse is stored.
                        editor.apply();

                        readLivestockSeedGroupResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // An empty result means no earlier reply was saved; in that case only the
                        // spinner is hidden, and the empty text is not shown.
                        String offlineData = preferences.getString("livestock_seed_groups_response", "");

                        if (offlineData.isEmpty()){

                            livestockSeedGroupPb.setVisibility(View.GONE);
                        }
                        else {
                            // Uses the same parser as the success path, so cached and live data
                            // produce the same rows.
                            readLivestockSeedGroupResponse(offlineData);
                        }
                    }
                });

    }

    /**
     * Parses a JSON array whose objects carry group_name, group_location and group_contact. For
     * example, an array of two objects adds two SeedGroups, leaving the empty text hidden; "[]"
     * adds none, so the empty text becomes visible.
     */
    private void readLivestockSeedGroupResponse(String response){
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SeedGroup seedGroup = new SeedGroup(jsonObject.getString("group_name"),
                        jsonObject.getString("group_location"),
                        jsonObject.getString("group_contact"));
                seedGroupList.add(seedGroup);
            }

            // Only reached when every element parses. Non-array text or a missing key throws
            // JSONException first, and any rows already added stay in the list.
            livestockSeedGroupRv.setAdapter(seedGroupAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Placed after the try/catch so the spinner is hidden on both parse success and failure.
        livestockSeedGroupPb.setVisibility(View.GONE);

        if (seedGroupList.isEmpty())
            emptyText.setVisibility(View.VISIBLE);
    }

}
