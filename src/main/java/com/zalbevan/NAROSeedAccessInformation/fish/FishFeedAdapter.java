/*
 * Binds FishFeed items to rows showing name, description, benefits and image. An empty description
 * hides the description view. An empty image value hides the image view; any other value is
 * appended to a fixed folder URL and loaded with Picasso. Row count is the size of the given list.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalbevan.NAROSeedAccessInformation.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FishFeedAdapter extends RecyclerView.Adapter<FishFeedAdapter.FishFeedHolder> {
    private Context context;
    private List<FishFeed> fishFeedList;

    public FishFeedAdapter(Context context, List<FishFeed> fishFeedList) {
        this.context = context;
        this.fishFeedList = fishFeedList;
    }

    @NonNull
    @Override
    public FishFeedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FishFeedHolder(LayoutInflater.from(context).inflate(R.layout.single_fish_feed_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FishFeedHolder holder, int position) {
        FishFeed fishFeed = fishFeedList.get(position);
        // a recycled row shows both again until its own feed hides one
        holder.fishImage.setVisibility(View.VISIBLE);
        holder.fishDesc.setVisibility(View.VISIBLE);
        holder.fishName.setText(fishFeed.getFeedName());
        holder.fishDesc.setText(fishFeed.getFeedDesc());
        holder.fishBenefits.setText(fishFeed.getFeedBenefits());
        // For example, "a.jpg" loads the FodderImages folder URL followed by "a.jpg". An empty
        // value skips Picasso and hides the view.
        if(fishFeed.getFeedImage().isEmpty())
            holder.fishImage.setVisibility(View.GONE);
        else
            Picasso.get().load("http://seedinfo.example/NAROAppFiles/app_files/FodderImages/"+fishFeed.getFeedImage()).into(holder.fishImage);

        // The description text is set above either way, and only its visibility depends on it
        // being empty.
        if(fishFeed.getFeedDesc().isEmpty())
            holder.fishDesc.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return fishFeedList.size();
    }

    public class FishFeedHolder extends RecyclerView.ViewHolder {

        TextView fishBenefits, fishDesc, fishName;
        RoundedImageView fishImage;
        public FishFeedHolder(@NonNull View itemView) {
            super(itemView);
            fishBenefits = itemView.findViewById(R.id.feed_benefits);
            fishDesc = itemView.findViewById(R.id.feed_description);
            fishName = itemView.findViewById(R.id.feed_name);
            fishImage = itemView.findViewById(R.id.feed_image);
        }
    }
}
