/*
 * Binds each Disease in a shared list to an expandable card row in a RecyclerView.
 * onCreateViewHolder inflates the card layout, and the holder looks up its views once.
 * onBindViewHolder fills the texts, loads the image with Picasso and wires a tap on the header to
 * toggle the detail section. The expanded state lives only in the row's view visibility and not in
 * the Disease items, so it is dropped whenever a row is bound again.
 */
package com.zalbevan.NAROSeedAccessInformation.livestock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevan.NAROSeedAccessInformation.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TickBornDiseaseAdapter extends RecyclerView.Adapter<TickBornDiseaseAdapter.TickBornDiseaseHolder> {

    Context context;
    /**
     * Stored by reference, not copied, so items the owner adds to this same list are seen by
     * getItemCount and onBindViewHolder.
     */
    List<Disease> diseaseList;


    public TickBornDiseaseAdapter(Context context, List<Disease> diseaseList) {
        this.context = context;
        this.diseaseList = diseaseList;
    }

    @NonNull
    @Override
    public TickBornDiseaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to the RecyclerView.
        return new TickBornDiseaseHolder(LayoutInflater.from(context).
                inflate(R.layout.single_tick_born_disease_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final TickBornDiseaseHolder holder, int position) {

        Disease disease = diseaseList.get(position);
        // a recycled row starts collapsed again
        holder.diseaseContent.setVisibility(View.GONE);
        // The arrow is reset together with the content so the icon matches the collapsed state;
        // otherwise a recycled row that was expanded would show the up arrow over a hidden
        // section.
        holder.diseaseArrow.setImageResource(R.drawable.ic_arrow_drop_down_disease_24dp);

        // Each bind replaces the previous listener on this holder, and the listener reads the
        // holder's views, so it toggles whatever row the holder currently shows.
        holder.diseaseHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility serves as the expanded flag: a VISIBLE section is hidden with the
                // arrow pointing down, and any other state is shown with the arrow pointing up.
                if(holder.diseaseContent.getVisibility() == View.VISIBLE){
                    holder.diseaseContent.setVisibility(View.GONE);
                    holder.diseaseArrow.setImageResource(R.drawable.ic_arrow_drop_down_disease_24dp);
                }else{
                    holder.diseaseContent.setVisibility(View.VISIBLE);
                    holder.diseaseArrow.setImageResource(R.drawable.ic_arrow_drop_up_disease_24dp);
                }
            }
        });

        holder.diseaseTreatment.setText(disease.getDiseaseTreatment());
        holder.diseasePrevention.setText(disease.getDiseasePrevention());
        holder.diseaseSigns.setText(disease.getDiseaseSigns());
        holder.diseaseName.setText(disease.getDiseaseName());
        holder.diseaseDescription.setText(disease.getDiseaseDescription());

        // The placeholder shows until the download finishes; loading into an ImageView that is
        // already in use replaces the earlier request for that view.
        Picasso.get().load(disease.getDiseaseImage()).placeholder(R.drawable.sample_naro_image)
                .into(holder.diseaseImg);
    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so the count follows items that were added to the shared
        // list later.
        return diseaseList.size();
    }

    /**
     * Caches the row's view lookups once per inflated layout, so each bind works on fields without
     * calling findViewById.
     */
    public class TickBornDiseaseHolder extends RecyclerView.ViewHolder{

        LinearLayout diseaseHolder, diseaseContent;
        TextView diseaseName, diseaseDescription, diseaseSigns, diseasePrevention, diseaseTreatment;
        ImageView diseaseImg, diseaseArrow;

        public TickBornDiseaseHolder(@NonNull View itemView) {
            super(itemView);

            //Image Views
            diseaseArrow = itemView.findViewById(R.id.disease_arrow);
            diseaseImg = itemView.findViewById(R.id.disease_image);

            //Content holders
            diseaseHolder = itemView.findViewById(R.id.disease_holder);
            diseaseName = itemView.findViewById(R.id.disease_name);
            diseaseDescription = itemView.findViewById(R.id.disease_description);
            diseaseSigns = itemView.findViewById(R.id.disease_signs_and_symptoms);
            diseasePrevention = itemView.findViewById(R.id.disease_prevention);
            diseaseTreatment = itemView.findViewById(R.id.disease_treatment);

            //Content holder
            diseaseContent = itemView.findViewById(R.id.disease_content);

        }
    }
}
