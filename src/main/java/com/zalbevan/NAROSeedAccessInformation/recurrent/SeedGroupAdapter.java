/*
 * Lists seed groups as rows with a name, address and contact, each row with its own call button.
 * onBindViewHolder fills the texts and attaches a listener that captures that row's SeedGroup, so
 * a tap acts on the group bound at that moment. An empty contact shows a toast. Otherwise the
 * contact is placed in a tel: URI and started as a call or dial intent, chosen by whether the
 * CALL_PHONE permission is granted at the time of the tap.
 */
package com.zalbevan.NAROSeedAccessInformation.recurrent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevan.NAROSeedAccessInformation.R;

import java.util.List;

public class SeedGroupAdapter extends RecyclerView.Adapter<SeedGroupAdapter.SeedGroupHolder> {

    Context context;
    List<SeedGroup> seedGroupList;

    public SeedGroupAdapter(Context context, List<SeedGroup> seedGroupList) {
        this.context = context;
        this.seedGroupList = seedGroupList;
    }

    @NonNull
    @Override
    public SeedGroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SeedGroupHolder(LayoutInflater.from(context).
                inflate(R.layout.single_seed_multiplication_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SeedGroupHolder holder, int position) {

        // This is final so the anonymous listener can capture it; the next bind attaches a new
        // listener holding the new item.
        final SeedGroup seedGroup = seedGroupList.get(position);

        holder.seedGroupName.setText(seedGroup.getSeedGroupName());
        holder.seedGroupAddress.setText(seedGroup.getSeedGroupAddress());
        holder.seedGroupContact.setText(seedGroup.getSeedGroupContact());

        holder.seedGroupCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact is read without a null check, so a non-null value is a precondition;
                // an empty string leads to the toast.
                if(seedGroup.getSeedGroupContact().isEmpty()){
                    Toast.makeText(context, "No contact found", Toast.LENGTH_SHORT).show();
                }else{
                    // ACTION_CALL places the call directly and needs the CALL_PHONE permission;
                    // while it is not granted, ACTION_DIAL opens the dialer instead.
                    Intent intent = new Intent(ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                    // The contact is appended unchanged, so a contact of 0700000000 gives
                    // tel:0700000000.
                    intent.setData(Uri.parse("tel:" + seedGroup.getSeedGroupContact()));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return seedGroupList.size();
    }

    /**
     * Finds the three text views and the call button once per inflated row, so each bind only sets
     * text and a listener.
     */
    public class SeedGroupHolder extends RecyclerView.ViewHolder{

        TextView seedGroupName, seedGroupAddress, seedGroupContact;
        ImageButton seedGroupCallBtn;

        public SeedGroupHolder(@NonNull View itemView) {
            super(itemView);

            seedGroupName = itemView.findViewById(R.id.seed_group_name);
            seedGroupAddress = itemView.findViewById(R.id.seed_group_address);
            seedGroupContact = itemView.findViewById(R.id.seed_group_contact);
            seedGroupCallBtn = itemView.findViewById(R.id.seed_group_call_btn);
        }
    }
}
