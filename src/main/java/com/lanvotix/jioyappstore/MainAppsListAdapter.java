package com.lanvotix.jioyappstore;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.apptracker.android.track.AppTracker;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MainAppsListAdapter extends RecyclerView.Adapter<MainAppsListAdapter.ViewHolder> {

    /**
     * Each adapter's own links; its ViewHolder reads them to find the URL for a click.
     */
    public List<String> mPlayURL;
    private static String packageId;
    private List<String> mImageURL;
    private List<String> mName;
    private Context context;
    private Animation animation;



    public static boolean isAffiliate=false;
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView mImageView;
        public TextView mName;
        public ViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);

            mImageView = v.findViewById(R.id.imgCard);
            mName = v.findViewById(R.id.info_text);

        }


        /*Click*/
        @Override
        public void onClick(View view) {
            AppTracker.event(view.getContext(),"DownloadCardClicked");
            // parseURL must run before isAffiliate and packageId are read below, because it is
            // what sets them for this click.
            String appURL=parseURL(mPlayURL.get(getAdapterPosition()),view.getContext());
            if(!isAffiliate) {
                AppTracker.event(view.getContext(),"D:"+packageId);
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appURL));
                    // The view's context need not be an Activity, and starting an activity from a
                    // non-Activity context requires this flag.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageId));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(i);
                }
            }
            else{
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appURL));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(i);
                    AppTracker.event(view.getContext(),"D-Affiliate");
            }
        }


    }

    public MainAppsListAdapter(Context con,List<String> imageURL, List<String> PlayURL, ArrayList<String> listAdName, Animation animation) {
        // Provide a suitable constructor (depends on the kind of dataset)
        mImageURL = imageURL;
        this.mPlayURL=PlayURL;
        this.mName=listAdName;
        this.context=con;
        this.animation=animation;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MainAppsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // create a new view
        //XML file - appcards.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.appcards, null);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        //Glide call.
        callGlide(mImageURL.get(position),holder.mImageView,context);
        //set Text Holder.
        holder.mName.setText(mName.get(position));


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The row count comes from the image list only, so mName and mPlayURL must have at least
        // as many entries.
        return mImageURL.size();
    }

    private void callGlide(String url,ImageView mImageView, Context context) {
       try {
           // Each entry is appended to a fixed host, so it must be a path rather than a full URL.
           // The same icon shows while loading and on failure.
           Glide.with(context)
                   .load("http://images.example" + url)
                   .placeholder(R.mipmap.ic_download)
                   .error(R.mipmap.ic_download)
                   .crossFade()
                   .into(mImageView);
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
    }


    // Turns Play Store links into market:// links; anything else is treated as an affiliate link.
    private static String parseURL(String appURL,Context context) {
            // Matching is by substring, so any URL containing the store prefix counts as a store
            // link. This method sets the static isAffiliate and packageId as side effects, which
            // callers read right after it returns.
            String lastIndexString = "details?id=";
            if(appURL.contains("https://play.google.com/store/apps"))
            {
                isAffiliate=false;
                packageId=appURL.substring(appURL.lastIndexOf(lastIndexString)+lastIndexString.length());
                AppTracker.event(context,"parseaapp");
                appURL = "market://details?id=" + appURL.substring(appURL.lastIndexOf(lastIndexString) + lastIndexString.length());

                return appURL;
            }
            else
            {
             isAffiliate=true;
                AppTracker.event(context,"parseaffiliate");

               return appURL;
            }

    }
}
