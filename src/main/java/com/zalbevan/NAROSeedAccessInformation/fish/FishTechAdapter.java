/*
 * Shows a list of FishTech records as rows that the user can expand and collapse.
 * onCreateViewHolder inflates a row and FishTechHolder looks up its views once. onBindViewHolder
 * fills the five text fields from the record at the given position. It also wires a click on the
 * fish_tech_holder layout to show or hide the fish_tech_content layout and swap the arrow drawable
 * to match. The list is held by reference, so the row count is whatever size the caller's list has
 * when the RecyclerView asks.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbevan.NAROSeedAccessInformation.R;

import java.util.List;

public class FishTechAdapter extends RecyclerView.Adapter<FishTechAdapter.FishTechHolder> {

    Context context;
    /**
     * The caller's list itself. getItemCount reads its size on every call, so entries the caller
     * adds are counted on the next layout pass.
     */
    List<FishTech> fishTechList;

    public FishTechAdapter(Context context, List<FishTech> fishTechList) {
        this.context = context;
        this.fishTechList = fishTechList;

    }

    @Override
    public FishTechHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params come from it.
        View fishTechVu = LayoutInflater.from(context).inflate(R.layout.single_fish_technolgy,parent,false);

        return new FishTechHolder(fishTechVu);
    }

    @Override
    public void onBindViewHolder(final FishTechHolder fishTechHolder, int position) {

        FishTech fishTech = fishTechList.get(position);
        // a recycled row starts collapsed again
        fishTechHolder.fishTechContent.setVisibility(View.GONE);
        // The arrow is reset together with the content, so a reused row never shows the up arrow
        // over hidden content.
        fishTechHolder.fishTechArrow.setImageResource(R.drawable.ic_arrow_drop_down_disease_24dp);

        // The listener captures this holder rather than the position, so it toggles whichever
        // views the holder owns at click time. Expansion lives only in view visibility and is
        // undone by the next bind.
        fishTechHolder.fishTechHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, counts as collapsed and
                // expands on click.
                if (fishTechHolder.fishTechContent.getVisibility() == View.VISIBLE){
                    fishTechHolder.fishTechContent.setVisibility(View.GONE);
                    fishTechHolder.fishTechArrow.setImageResource(R.drawable.ic_arrow_drop_down_disease_24dp);
                }else { fishTechHolder.fishTechContent.setVisibility(View.VISIBLE);
                fishTechHolder.fishTechArrow.setImageResource(R.drawable.ic_arrow_drop_up_disease_24dp);}
            }
        });
        fishTechHolder.fishTechName.setText(fishTech.getTechName());
        fishTechHolder.fishTechYear.setText(fishTech.getTechYear());
        fishTechHolder.fishTechInstitute.setText(fishTech.getTechInstitute());
        fishTechHolder.fishTechImportance.setText(fishTech.getTechImportance());
        fishTechHolder.fishTechDescription.setText(fishTech.getTechDescription());
    }

    @Override
    public int getItemCount() {
        return fishTechList.size();
    }

    /**
     * Caches the row's views so binding does no lookups. fishTechHolder is the clickable layout
     * and fishTechContent is the part that is shown or hidden.
     */
    public class FishTechHolder extends RecyclerView.ViewHolder {

        LinearLayout fishTechHolder,fishTechContent;
        TextView fishTechName,fishTechYear,fishTechInstitute,fishTechImportance,fishTechDescription;
       ImageView fishTechArrow;

        public FishTechHolder(View fishTechVu) {
            super(fishTechVu);

            fishTechHolder = fishTechVu.findViewById(R.id.fish_tech_holder);
            fishTechContent = fishTechVu.findViewById(R.id.fish_tech_content);

            fishTechName = fishTechVu.findViewById(R.id.fish_tech_name);
            fishTechDescription = fishTechVu.findViewById(R.id.fish_tech_description);
            fishTechImportance = fishTechVu.findViewById(R.id.fish_tech_importance);
            fishTechInstitute = fishTechVu.findViewById(R.id.fish_tech_institute);
            fishTechYear = fishTechVu.findViewById(R.id.fish_tech_year);
            fishTechArrow = fishTechVu.findViewById(R.id.fish_tech_arrow);
        }
    }
}
