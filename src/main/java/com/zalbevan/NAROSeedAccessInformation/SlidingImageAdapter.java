/*
 * Supplies a ViewPager with slide pages, each showing an image loaded by Picasso from a Slide's
 * URL together with its description text. The pager calls instantiateItem to build a page and
 * destroyItem to drop it. The page view itself serves as the key object that isViewFromObject
 * matches.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

public class SlidingImageAdapter extends PagerAdapter {
    Context context;
    List<Slide> imageList;
    LayoutInflater layoutInflater;

    public SlidingImageAdapter(Context context, List<Slide> imageList) {
        this.context = context;
        this.imageList = imageList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the page key, so identity with the child
        // view is the whole match.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.single_slide_image,container, false);
       ImageView imageSlide = view.findViewById(R.id.single_slide_image);
        TextView imageDescription = view.findViewById(R.id.image_description);
        Slide slide = imageList.get(position);
        Picasso.get().load(slide.getImageUrl()).into(imageSlide);
        imageDescription.setText(slide.getImageDescription());
        // The page view must be added to the container here; the pager does not attach it.
        container.addView(view,0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no adapter state, and restoreState ignores whatever it is given.
        return null;
    }
}
