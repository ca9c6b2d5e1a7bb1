/*
 * Binds agents to RecyclerView rows, each showing contact details and a photo loaded by Picasso
 * with a gender-based placeholder, plus buttons that start a phone call or an email. A Filter
 * narrows the rows by a case-insensitive substring of the agent's address. It always searches the
 * full list kept in filteredList and swaps the result into agentList, which onBindViewHolder and
 * getItemCount read, then refreshes the whole list. The filter is handed out through
 * getAgentFilter.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.AgentHolder> {

    Context context;
    /**
     * agentList is what is displayed and is replaced by each filter result; filteredList keeps the
     * list passed in and is only assigned in the constructor, so every search starts from all
     * agents.
     */
    List<Agent> agentList, filteredList;


    public AgentAdapter(Context context, List<Agent> agentList) {
        this.context = context;
        this.agentList = agentList;
        // Both start as the same list reference, so before any filtering every agent is shown.
        this.filteredList = agentList;
    }

    @Override
    public AgentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AgentHolder(LayoutInflater.from(context).inflate(R.layout.single_extension_service_provider, parent,
                false));
    }

    @Override
    public void onBindViewHolder(AgentHolder holder, int position) {
        // Read from agentList, the current filter result, so position indexes only the visible
        // rows.
        final Agent agent = agentList.get(position);

        // handle the call button event
        holder.contactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // call agent, or open the dialer while the call permission is not granted
                Intent callIntent = new Intent(ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                // The stored contact text follows "tel:" unchanged, so its format is exactly what
                // the dialer receives.
                callIntent.setData(Uri.parse("tel:" + agent.getAgentContact()));
                context.startActivity(callIntent);
            }
        });

        // handle the email button event
        holder.emailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // send an Email
                Intent email = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL expects an array of addresses; here it holds the single agent
                // address.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{agent.getAgentEmail()});
                email.putExtra(Intent.EXTRA_SUBJECT, "type your subject here..");
                // The message/rfc822 type steers the chooser toward email apps.
                email.setType("message/rfc822");

                // createChooser shows an app picker titled "Email via" each time instead of using
                // a default app.
                context.startActivity(Intent.createChooser(email, "Email via"));
            }
        });

        // set the extracted data to the holders
        holder.agentEmail.setText(agent.getAgentEmail());
        holder.agentContact.setText(agent.getAgentContact());
        holder.agentAddress.setText(agent.getAgentAddress());
        holder.agentDescription.setText(agent.getAgentDescription());
        holder.agentName.setText(agent.getAgentName());

        // set the image
        // check to see if the agent is male or female and use the respective placeholder images.
        if (agent.getAgentGender().equals("F")) {
            // Only an exact, case-sensitive "F" picks the female placeholder; any other value uses
            // profile_pic. The placeholder shows until the image at agentImage has loaded.
            Picasso.get().load(agent.getAgentImage()).placeholder(R.drawable.profile_female).into(holder.agentImg);
        } else {
            Picasso.get().load(agent.getAgentImage()).placeholder(R.drawable.profile_pic).into(holder.agentImg);
        }

        // change card color based on item position
        // check the position of item
        // if odd, set light green color else white edge
        if (position % 2 == 1) {
            // Rows are recycled, so both branches must set a colour or a reused row would keep its
            // old one; e.g. position 3 gives 3 % 2 == 1 and this 8-digit ARGB colour, position 4
            // gives the near-white one.
            holder.serviceProviderCard.setBackgroundColor(Color.parseColor("#0D008577"));
        } else {
            holder.serviceProviderCard.setBackgroundColor(Color.parseColor("#fcfcfc"));
        }

    }

    @Override
    public int getItemCount() {
        // Counts agentList, so the count follows the latest filter result.
        return agentList.size();
    }

    // implement agent searching Filter interface
    private Filter agentFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query returns the full list, which undoes any earlier filter.
            if (constraint == null || constraint.length() <= 0) {
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
            } else {
                // Lowercasing both the query and each address makes the match case-insensitive;
                // "KAMPALA" matches an address containing "Kampala".
                String searchString = constraint.toString().toLowerCase();
                List<Agent> itemModels = new ArrayList<>();
                // Iterates filteredList, not agentList, so a new query after a narrower one still
                // searches all agents.
                for (Agent item : filteredList) {
                    if (item.getAgentAddress().toLowerCase().contains(searchString)) {
                        itemModels.add(item);
                    }
                }
                filterResults.count = itemModels.size();
                filterResults.values = itemModels;
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering on a worker thread and publishResults on the UI thread,
            // so the displayed list is swapped here in step with the RecyclerView.
            agentList = (List<Agent>) results.values;
            // The whole list is refreshed because a filter result can differ from the previous one
            // at any position.
            notifyDataSetChanged();
        }
    };

    /**
     * Returns the one shared Filter instance; its results replace agentList on this adapter.
     */
    public Filter getAgentFilter() {
        return agentFilter;
    }

    // our agent view holder
    public class AgentHolder extends RecyclerView.ViewHolder {

        TextView agentName, agentDescription, agentAddress, agentContact, agentEmail;
        ImageView agentImg;
        ImageButton emailBtn, contactBtn;
        LinearLayout serviceProviderCard;

        /**
         * Each row view is looked up once per holder so onBindViewHolder can reuse them without
         * searching the layout again.
         */
        public AgentHolder(View itemView) {
            super(itemView);

            // initialise our views
            agentImg = itemView.findViewById(R.id.agent_profile_img);
            agentName = itemView.findViewById(R.id.agent_profile_name);
            agentDescription = itemView.findViewById(R.id.agent_profile_description);
            agentAddress = itemView.findViewById(R.id.agent_profile_address);
            agentContact = itemView.findViewById(R.id.agent_profile_contact);
            agentEmail = itemView.findViewById(R.id.agent_profile_email);
            emailBtn = itemView.findViewById(R.id.agent_profile_emailBtn);
            contactBtn = itemView.findViewById(R.id.agent_profile_contactBtn);
            serviceProviderCard = itemView.findViewById(R.id.service_provider_card);
        }
    }

}
