/*
 * Binds a list of InfoPoint entries to RecyclerView rows, each showing a title and an image loaded
 * by Picasso. A tap on a row opens one of four detail screens, chosen by the entry's id. The
 * entry's title is passed to that screen as the "title" extra. The adapter reads the list it was
 * given on every bind and count call, so edits to that list show only after the RecyclerView is
 * notified of them.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalbevan.NAROSeedAccessInformation.crop.CropInfoActivity;
import com.zalbevan.NAROSeedAccessInformation.fish.FishInfoActivity;
import com.zalbevan.NAROSeedAccessInformation.livestock.LivestockInfoActivity;
import com.zalbevan.NAROSeedAccessInformation.tree.TreeInfoActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InfoPointAdapter extends RecyclerView.Adapter<InfoPointAdapter.InfoPointHolder> {
    Context context;
    List<InfoPoint> infoPointList;
    /**
     * The context is used both to inflate rows and to start the detail activities. Intents are
     * started from it with no new-task flag, so it should be an Activity.
     */
    public InfoPointAdapter(Context context, List<InfoPoint> infoPoints) {
        this.context = context;
        this.infoPointList = infoPoints;
    }
    @Override
    public InfoPointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.single_info_point,parent,false);
        return new InfoPointHolder(view);

    }

    @Override
    public void onBindViewHolder(InfoPointAdapter.InfoPointHolder holder, final int position) {
        // Declared final so the click listener can capture this entry; each bind of a recycled
        // holder sets a new listener, replacing the previous row's.
        final InfoPoint infoPoint = infoPointList.get(position);
        holder.infoPointName.setText(infoPoint.getInfoTitle());
        Picasso.get().load(infoPoint.getInfoImg()).into(holder.infoPointImage);
        holder.infoHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids 1, 2 and 3 open the crop, livestock and fish screens; any other id, e.g. 0
                // or 7, falls through to the tree screen.
                if (infoPoint.getInfoId()==1){
                    Intent intent = new Intent(context, CropInfoActivity.class);
                    intent.putExtra("title",infoPoint.getInfoTitle());
                    context.startActivity(intent);
                }else if (infoPoint.getInfoId()==2){
                    Intent intent = new Intent(context, LivestockInfoActivity.class);
                    intent.putExtra("title",infoPoint.getInfoTitle());
                    context.startActivity(intent);
                }else if (infoPoint.getInfoId()==3){
                    Intent intent = new Intent(context, FishInfoActivity.class);
                    intent.putExtra("title",infoPoint.getInfoTitle());
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, TreeInfoActivity.class);
                    intent.putExtra("title",infoPoint.getInfoTitle());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return infoPointList.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not repeat findViewById.
     */
    public class InfoPointHolder extends RecyclerView.ViewHolder {
        LinearLayout infoHolderLayout;
        RoundedImageView infoPointImage;
        TextView infoPointName;
        public InfoPointHolder(View itemView) {
            super(itemView);
            infoHolderLayout = itemView.findViewById(R.id.info_holder_layout);
            infoPointName = itemView.findViewById(R.id.info_point_name);
            infoPointImage = itemView.findViewById(R.id.info_point_image);
        }
    }
}
