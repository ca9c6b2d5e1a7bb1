/*
 * Builds the home screen from four parts: an image slider that advances on its own with dot
 * indicators, a two-column grid of four fixed info points, a horizontal preview of up to three
 * seed companies, and two links that swap in other fragments. Slides and companies come from the
 * server. Each successful response is cached in default shared preferences, under "slide_key" and
 * "seed_company_response", and reused when a later request fails. readSlideResponse sets
 * NUM_PAGES, the dots and the pager adapter. The Update runnable from initiateSlide reads
 * NUM_PAGES and currentPage, and onResume starts a Timer that posts it every four seconds until
 * onPause or onDestroy cancels it.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment{

    View view;

    RecyclerView infoPointRv,seedCompanyRv;
    List<InfoPoint> infoPointList;
    InfoPointAdapter infoPointAdapter;
    ProgressBar infoPointPb,seedCompanyPb,slideProgressBar;
    LinearLayout extensionLayout;

    ViewPager viewPager;

    LinearLayout dotsLayout;
    ImageView[] dots;

    SlidingImageAdapter  slidingImageAdapter;
    /**
     * readSlideResponse fills this list in place; slidingImageAdapter is built with this same
     * instance.
     */
    List<Slide> imageList = new ArrayList<>();
    Timer swipeTimer;
    Handler handler;
    Runnable Update;
    /**
     * The index of the next page the timer will show; it also decides which dot starts out active.
     */
    int currentPage = 0;
    /**
     * Stays 0 until slides are parsed; while it is 0, each tick resets currentPage to 0 and
     * selects page 0.
     */
    int NUM_PAGES = 0;
    /**
     * Equals the number of slides and bounds the dot loop in onPageSelected.
     */
    int dotsCount;

    List<Company> companyList;
    CompanyAdapter companyAdapter;

    TextView viewMoreCompanies;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_home, container, false);

        AndroidNetworking.initialize(getActivity());

        infoPointPb = view.findViewById(R.id.info_point_progressBar);
        slideProgressBar = view.findViewById(R.id.slide_progress_bar);

        viewPager=view.findViewById(R.id.image_slide_pager);
        // Built before any slides arrive; it is attached to the pager only in readSlideResponse.
        slidingImageAdapter=new SlidingImageAdapter(getActivity(), imageList);

        extensionLayout = view.findViewById(R.id.extension_layout);

        extensionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExtensionServiceProvidersFragment psf = new ExtensionServiceProvidersFragment();
                FragmentTransaction sft = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                // Replaces whatever is in frame_layout, and the back-stack entry lets the back
                // button return to this home fragment.
                sft.replace(R.id.frame_layout, psf);
                sft.addToBackStack(null);
                sft.commit();
            }
        });

        viewMoreCompanies = view.findViewById(R.id.view_more_companies);
        viewMoreCompanies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisteredSeedCompaniesFragment ft = new RegisteredSeedCompaniesFragment();
                FragmentTransaction sft = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                // Same back-stack pattern as the extension link, but it opens the full company
                // list.
                sft.replace(R.id.frame_layout, ft);
                sft.addToBackStack(null);
                sft.commit();
            }
        });

        // Must run before onResume, because it creates handler and Update, which the timer posts;
        // onCreateView always comes before onResume in the fragment lifecycle.
        initiateSlide();

        infoPointList = new ArrayList<>();

        infoPointAdapter = new InfoPointAdapter(getActivity(), infoPointList);

        infoPointRv = view.findViewById(R.id.info_point_rv);
        // Two columns, so the four info points form a two-by-two grid.
        infoPointRv.setLayoutManager(new GridLayoutManager(getActivity(),2));

        addInfoPointItems();

        companyList = new ArrayList<>();

        companyAdapter = new CompanyAdapter(getActivity(),companyList);

        seedCompanyRv = view.findViewById(R.id.home_seed_companyRv);
        seedCompanyRv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));

        seedCompanyPb = view.findViewById(R.id.home_seed_company_pb);

        addSeedCompanies();

        return view;
    }

    private void addSeedCompanies(){

        // Cleared before the request so a repeat call does not stack a second copy of the
        // companies.
        companyList.clear();
        seedCompanyPb.setVisibility(View.VISIBLE);

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final SharedPreferences.Editor editor = preferences.edit();

        AndroidNetworking.post("http://seed-info.example/NAROAppFiles/app_files/getAllSeedCompanies.php").build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        // Caches the raw JSON for the fallback in onError.
                        editor.putString("seed_company_response", response);
                        editor.apply();

                        readSeedCompanyResponse(response);

                    }

                    @Override
                    public void onError(ANError anError) {

                        // An empty default means no earlier success was cached; then only the
                        // spinner is hidden.
                        String responseFromSharedPref = preferences.getString("seed_company_response", "");

                        if (!responseFromSharedPref.isEmpty()) {

                            readSeedCompanyResponse(responseFromSharedPref);

                        } else
                            seedCompanyPb.setVisibility(View.GONE);

                    }
                });
    }

    private void readSeedCompanyResponse(String response){
        try {

            // For a 5-element array the loop below reads indexes 0 to 2; for a 2-element array it
            // reads 0 and 1.
            JSONArray jsonArray = new JSONArray(response);

            // Show at most the first three companies
            for (int counter = 0; counter < 3 && counter < jsonArray.length(); counter++) {

                // Get current json object
                JSONObject jsonObject = jsonArray.getJSONObject(counter);

                Company company = new Company(jsonObject.getString("company_name"),
                        jsonObject.getString("company_phone"),
                        jsonObject.getString("company_email"),
                        jsonObject.getString("company_location"));

                companyList.add(company);

            }

            // Skipped when parsing throws, so the carousel then gets no adapter.
            seedCompanyRv.setAdapter(companyAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        seedCompanyPb.setVisibility(View.GONE);
    }

    private void addInfoPointItems(){

        // Static entries with ids 1 to 4 and drawable resources, needing no network, so the
        // spinner can be hidden right after.
        infoPointList.add(new InfoPoint(1,R.drawable.crops,"Crops"));
        infoPointList.add(new InfoPoint(2,R.drawable.livestock,"Livestock"));
        infoPointList.add(new InfoPoint(3,R.drawable.fish,"Fish"));
        infoPointList.add(new InfoPoint(4,R.drawable.trees,"Trees"));

        infoPointRv.setAdapter(infoPointAdapter);
        infoPointPb.setVisibility(View.GONE);

    }

    private void initiateSlide(){

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final SharedPreferences.Editor editor = preferences.edit();

        AndroidNetworking.post("http://seed-info.example/NAROAppFiles/app_files/getAllSlides.php").build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {

                // Caches the slide JSON so the slider can still be built when a later request
                // fails.
                editor.putString("slide_key", response);
                editor.apply();

                readSlideResponse(response);

            }

            @Override
            public void onError(ANError anError) {

                String responseFromSharedPref = preferences.getString("slide_key", "");

                if (!responseFromSharedPref.isEmpty()){

                    readSlideResponse(responseFromSharedPref);

                } else
                    slideProgressBar.setVisibility(View.GONE);

            }
        });

        // Registered before any slides exist; dots is null until readSlideResponse builds it, and
        // positions come from the same list that sets dotsCount.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is first set inactive, then only the selected one is marked active.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageResource(R.drawable.nonactive_dot);
                }
                dots[position].setImageResource(R.drawable.active_dot);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Advance the slide every four seconds, while the screen shows (see onResume)
        handler = new Handler();
        Update = new Runnable() {
            public void run() {
                // Wraps around; with 3 slides the ticks show pages 0, 1 and 2, then currentPage
                // reaches 3 and is reset to 0.
                if (currentPage >= NUM_PAGES) {
                    currentPage = 0;
                }
                // Post-increment shows the current page and then advances the counter; true makes
                // the move a smooth scroll.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

    }

    private void readSlideResponse(String response){
        // Cleared so a second parse does not append the same slides again.
        imageList.clear();
        try {

            JSONArray jsonArray = new JSONArray(response);

            for (int counter = 0; counter < jsonArray.length(); counter++) {

                // Get current json object
                JSONObject jsonObject = jsonArray.getJSONObject(counter);

                // The server gives a file name, which is prefixed with the slideImages folder URL.
                Slide slide = new Slide("http://seed-info.example/NAROAppFiles/app_files/slideImages/" + jsonObject.getString("slide_url"), jsonObject.getString("slide_description"));
                imageList.add(slide);

            }

            // Attached after the list is complete, so the pager's first layout sees every slide.
            viewPager.setAdapter(slidingImageAdapter);
            slideProgressBar.setVisibility(View.GONE);

            // Both counts come from the slide list, keeping the timer's wrap point and the number
            // of dots equal.
            NUM_PAGES =imageList.size();
            dotsCount = imageList.size();

            dotsLayout = view.findViewById(R.id.dot_layout);
            dots = new ImageView[dotsCount];

            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(getActivity());

                // The dot matching currentPage starts active; that is the first dot unless the
                // timer has already ticked.
                if (i == currentPage){
                    dots[i].setImageResource(R.drawable.active_dot);

                }else {
                    dots[i].setImageResource(R.drawable.nonactive_dot);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                // setMargins takes pixels, so each dot gets 8 px on the left and right.
                params.setMargins(8, 0, 8, 0);

                dotsLayout.addView(dots[i], params);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // a new timer each time, since onPause cancels the last one
        swipeTimer = new Timer();
        // The task runs on the Timer's background thread, so it only posts Update to handler,
        // which runs it on the thread that created it in initiateSlide; the first tick comes after
        // 4000 ms and then one follows every 4000 ms.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 4000, 4000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticks while the fragment is not in the foreground; the next onResume creates a
        // fresh Timer.
        swipeTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calling cancel again on a Timer that is already cancelled has no effect, so running this
        // after onPause is harmless.
        swipeTimer.cancel();
    }
}
