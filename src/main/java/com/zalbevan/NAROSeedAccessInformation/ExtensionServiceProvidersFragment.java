/*
 * Shows a searchable vertical list of extension agents loaded from a remote endpoint. onCreateView
 * sets up the list, its adapter and the search box, then calls addExtensionAgents to post the
 * request. A successful response is saved in default shared preferences under "agent_response"
 * before it is parsed. A failed request falls back to that saved copy instead. readAgentResponse
 * turns each JSON object into an Agent, appends it to the list the adapter was built with,
 * attaches the adapter and hides the progress bar.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtensionServiceProvidersFragment extends Fragment {

    View view;
    RecyclerView extensionProviderRv;
    EditText agentSearchText;
    /**
     * The same list instance is handed to agentAdapter, so readAgentResponse fills it in place
     * rather than replacing it.
     */
    List<Agent> agentList;
    AgentAdapter agentAdapter;
    ProgressBar agentPb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_extension_service_providers, container, false);
        // Initializes the networking library with the host activity before addExtensionAgents
        // posts its request.
        AndroidNetworking.initialize(getActivity());

        agentPb = view.findViewById(R.id.service_provider_progress_bar);

        agentList = new ArrayList<>();

        agentAdapter = new AgentAdapter(getActivity(), agentList);

        extensionProviderRv = view.findViewById(R.id.service_providerRv);
        extensionProviderRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        agentSearchText = view.findViewById(R.id.agent_search_text);
        agentSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //change the search parameter
                agentAdapter.getAgentFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs only after the adapter, layout manager and search listener exist, because the
        // request callbacks use them.
        addExtensionAgents();

        return view;
    }

    private void addExtensionAgents(){

        agentPb.setVisibility(View.VISIBLE);
        // Clearing first means a repeated call does not append the same agents a second time.
        agentList.clear();

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final SharedPreferences.Editor editor = preferences.edit();

        AndroidNetworking.post("http://seed-info.example/NAROAppFiles/app_files/getAllExtensionServiceProviders.php").build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        // Saves the raw JSON so that a later failed request can still show the
                        // last list that loaded.
                        editor.putString("agent_response", response);
                        editor.apply();

                        readAgentResponse(response);

                    }

                    @Override
                    public void onError(ANError anError) {
                        // An empty default means nothing was ever cached; in that case only the
                        // spinner is hidden and the list stays empty.
                        String responseFromSharedPref = preferences.getString("agent_response", "");

                        if (!responseFromSharedPref.isEmpty()) {

                            readAgentResponse(responseFromSharedPref);

                        } else
                            agentPb.setVisibility(View.GONE);
                    }
                });
    }

    private void readAgentResponse(String response){
        try {

            // If the text is not a JSON array, or any object lacks one of the seven keys,
            // getString throws, the adapter is never attached, and control jumps to the spinner
            // line at the end.
            JSONArray jsonArray = new JSONArray(response);

            for (int counter = 0; counter < jsonArray.length(); counter++) {

                // Get current json object
                JSONObject jsonObject = jsonArray.getJSONObject(counter);

                    Agent agent = new Agent(jsonObject.getString("agent_name"),
                            jsonObject.getString("agent_gender"),
                            "http://seed-info.example/NAROAppFiles/app_files/ServiceProviderImages/" + jsonObject.getString("agent_image"),
                            jsonObject.getString("agent_description"),
                            jsonObject.getString("agent_address"),
                            jsonObject.getString("agent_contact"),
                            jsonObject.getString("agent_email"));

                    agentList.add(agent);

            }

            // The adapter is attached only once the list is complete, so its first layout already
            // sees every parsed agent.
            extensionProviderRv.setAdapter(agentAdapter);



        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after success and after a JSONException alike, so the spinner is never left
        // showing.
        agentPb.setVisibility(View.GONE);
    }
}
