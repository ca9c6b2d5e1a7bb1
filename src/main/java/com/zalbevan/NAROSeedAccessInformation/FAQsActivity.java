/*
 * Loads the FAQ list from the server once when the screen is created and shows it through
 * FAQAdapter. onCreate sets up the list, adapter and layout manager, then calls addFAQsToAdapter.
 * On success, each JSON object becomes a FAQ appended to the list shared with the adapter, then
 * the adapter is attached and the spinner hidden. Nothing is cached, so a failed request leaves
 * the list empty.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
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

public class FAQsActivity extends AppCompatActivity {

    /**
     * The same instance is given to faqAdapter, so adding to it here fills the adapter's data.
     */
    List<FAQ> faqs;
    FAQAdapter faqAdapter;
    RecyclerView faqsRv;
    ProgressBar faqsPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs);
        AndroidNetworking.initialize(this);

        faqsPb = findViewById(R.id.faqs_pb);

        faqs = new ArrayList<>();

        faqAdapter = new FAQAdapter(this,faqs);

        faqsRv = findViewById(R.id.faqs_rv);
        faqsRv.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));

        addFAQsToAdapter();
    }


    private void addFAQsToAdapter(){
        AndroidNetworking.post("http://seed-info.example/NAROAppFiles/app_files/getAllFAQs.php")
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                try {

                    // If the text is not a JSON array, or an object lacks "question" or "answer",
                    // the catch below runs; the adapter is not attached and, because hiding sits
                    // inside the try, the spinner stays visible.
                    JSONArray jsonArray = new JSONArray(response);

                    for (int counter = 0; counter < jsonArray.length(); counter++) {

                        // Get current json object
                        JSONObject jsonObject = jsonArray.getJSONObject(counter);

                        FAQ faq = new FAQ(jsonObject.getString("question"),jsonObject.getString("answer"));
                        faqs.add(faq);

                    }
                    // The adapter is attached only after every FAQ has been added.
                    faqsRv.setAdapter(faqAdapter);
                    faqsPb.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                // On a failed request only the spinner is hidden, and the empty list gets no
                // adapter.
                faqsPb.setVisibility(View.GONE);
            }
        });
    }
}
