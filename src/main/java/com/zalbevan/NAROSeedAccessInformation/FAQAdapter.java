/*
 * Binds FAQ question-and-answer pairs to rows that expand and collapse when tapped. Every bind
 * shows the row collapsed. A tap toggles the answer's visibility, the background tint and the
 * arrow icon together. The answer view's current visibility is the only record of whether a row is
 * open.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.FAQHolder>{

    Context context;
    List<FAQ> faqs;

    public FAQAdapter(Context context,List<FAQ> faqs){
        this.context = context;
        this.faqs = faqs;
    }

    @Override
    public FAQHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FAQHolder(LayoutInflater.from(context)
                .inflate(R.layout.single_faq_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(final FAQHolder faqHolder, int position) {
        // RecyclerView only passes positions from 0 to getItemCount() - 1, so the get stays in
        // range.
        FAQ faq = faqs.get(position);

        faqHolder.faqAnswer.setText(faq.getAnswer());
        faqHolder.faqQuestion.setText(faq.getQuestion());
        // a recycled row starts collapsed again
        faqHolder.faqAnswer.setVisibility(View.GONE);
        // The background and arrow are reset together with the answer, so a recycled row that was
        // open does not keep the open look.
        faqHolder.faqLayout.setBackgroundColor(Color.parseColor("#fcfcfc"));
        faqHolder.faqDropImage.setImageResource(R.drawable.ic_faq_arrow_down_black_24dp);

        // A new listener is set on each bind and replaces the one left from the row's previous
        // item. It reads the holder's views, not the position.
        faqHolder.faqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open or closed state is not stored per FAQ, so a row scrolled out of view and
                // bound again comes back closed.
                if (faqHolder.faqAnswer.getVisibility() == View.VISIBLE){
                    //hide answer and set image to down
                    faqHolder.faqAnswer.setVisibility(View.GONE);
                    faqHolder.faqLayout.setBackgroundColor(Color.parseColor("#fcfcfc"));
                    faqHolder.faqDropImage.setImageResource(R.drawable.ic_faq_arrow_down_black_24dp);

                }else {
                    //show hidden answer and set image to up
                    faqHolder.faqAnswer.setVisibility(View.VISIBLE);
                    faqHolder.faqLayout.setBackgroundColor(Color.parseColor("#1A3E653A"));
                    faqHolder.faqDropImage.setImageResource(R.drawable.ic_faq_arrow_up_black_24dp);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the list the caller passed in and still owns; FAQsActivity fills that
        // list after the adapter is built.
        return faqs.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    public class FAQHolder extends RecyclerView.ViewHolder{
        LinearLayout faqLayout;
        TextView faqQuestion,faqAnswer;
        ImageView faqDropImage;

        public FAQHolder(View itemView){
            super(itemView);

            //Initializations
            faqLayout = itemView.findViewById(R.id.faq_layout);
            faqQuestion = itemView.findViewById(R.id.faq_question);
            faqAnswer = itemView.findViewById(R.id.faq_answer);
            faqDropImage = itemView.findViewById(R.id.faq_drop_image);

        }

    }
}
