/*
 * Shows a static page about AATF from its layout, and opens the AATF website in whichever app
 * handles web links when the about_aatf_website text is tapped.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class AboutAATFFragment extends Fragment {

    TextView aatfWebsiteVisit;
    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself; passing true would add it twice.
        view = inflater.inflate(R.layout.fragment_about_aatf, container, false);
        aatfWebsiteVisit = view.findViewById(R.id.about_aatf_website);

        // launch aatf webpage
        aatfWebsiteVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a web Uri leaves the choice of browser to the system.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.AATF_WEB_LINK));
                startActivity(intent);
            }
        });

        return view;
    }
}
