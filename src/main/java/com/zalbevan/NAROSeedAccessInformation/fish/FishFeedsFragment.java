/*
 * Shows a vertical list of fish feeds fetched from a server, falling back to the last successful
 * reply when the request fails. onCreateView builds the list, adapter and layout manager, then
 * addFishFeeds posts the request. On success the callback caches the raw reply in default
 * SharedPreferences under "fish_feeds"; on failure it reads that cache back. Both paths pass the
 * text to readFishFeedResponse, which fills the shared list and only then attaches the adapter.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.zalbevan.NAROSeedAccessInformation.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FishFeedsFragment extends Fragment {

    private ProgressBar fishFeedPb;
    private RecyclerView fishFeedRv;
    private FishFeedAdapter fishFeedAdapter;
    /**
     * Owned by this fragment and passed to the adapter as the same instance, so items added here
     * are exactly what the adapter shows.
     */
    private List<FishFeed> fishFeedList;

View view;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       view=inflater.inflate(R.layout.fragment_fish_feeds,container,false);

        AndroidNetworking.initialize(requireActivity());
        fishFeedPb = view.findViewById(R.id.fish_feed_pb);
        fishFeedList = new ArrayList<>();
        // The adapter is built here but attached to the RecyclerView only after parsing, so an
        // unparsable reply leaves the list with no adapter.
        fishFeedAdapter = new FishFeedAdapter(getActivity(), fishFeedList);
        fishFeedRv = view.findViewById(R.id.fish_feeds_rv);
        fishFeedRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        addFishFeeds();


        return view;
    }

    private void addFishFeeds() {
        //change the progress bar visibility
        fishFeedPb.setVisibility(View.VISIBLE);
        //clear arraylist to avoid duplications
        fishFeedList.clear();

        //save response
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = preferences.edit();


        // A POST with no body parameters; the callbacks run asynchronously, after onCreateView has
        // already returned the view.
        AndroidNetworking.post("http://files.example/NAROAppFiles/app_files/getAllFishFeeds.php")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        //save response and pass it to reader method
                        editor.putString("fish_feeds", response);
                        editor.apply();
                        readFishFeedResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        //check if there is a saved  response
                        // and if there is no saved response then return a message
                        // else read the saved response
                        String savedResponse = preferences.getString("fish_feeds", "");
                        // An empty string is the default for a missing key, so it stands for
                        // nothing cached yet.
                        if (savedResponse.isEmpty()){
                            // only while the screen is still shown: once left, the fragment has no activity
                            if (isAdded())
                                Toast.makeText(getActivity(), "No Feed Found", Toast.LENGTH_SHORT).show();
                            fishFeedPb.setVisibility(View.GONE);
                        }else{
                            readFishFeedResponse(savedResponse);
                        }

                    }
                });

    }

    private void readFishFeedResponse(String result) {
        try {
            // Expects a top-level JSON array whose objects each carry the four string keys below;
            // a missing key throws JSONException and stops the loop, leaving earlier items in the
            // list.
            JSONArray resultArray = new JSONArray(result);
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject feedObject = resultArray.getJSONObject(i);
                fishFeedList.add(new FishFeed(
                        feedObject.getString("feed_name"),
                        feedObject.getString("feed_description"),
                        feedObject.getString("feed_benefits"),
                        feedObject.getString("feed_image")

                ));
            }
            // Attaching after the loop means the adapter first sees the complete list, so no
            // change notification is needed; for "[]" it is attached with zero rows.
            fishFeedRv.setAdapter(fishFeedAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether parsing succeeded or threw.
        fishFeedPb.setVisibility(View.GONE);
    }


}
