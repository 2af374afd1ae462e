package com.lanvotix.jioyappstore;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apptracker.android.track.AppTracker;

import java.io.FileInputStream;
import java.io.IOException;

public class AdActivity extends Activity {


    ImageView close;
    ImageView imageAd;
    RelativeLayout imgAD;
    /**
     * Written only by parseURL. True sends clicks straight to the URL; false uses the market URI
     * with a web fallback.
     */
    private boolean isAffiliate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad);
        AppTracker.event(getApplicationContext(), "StartADOpen");

        close = findViewById(R.id.imgClose);
        close.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                AppTracker.event(getApplicationContext(), "StartADclosed");
                finish();
            }
        });

        // Stays null if the file is missing or unreadable, or if decoding yields nothing. In that
        // case no click listener is attached.
        Bitmap bitmap = null;
        try {
            FileInputStream adImage = getApplicationContext().openFileInput(getApplicationContext().getPackageName() + "myAdImage");
            bitmap = BitmapFactory.decodeStream(adImage);
            adImage.close();
        } catch (IOException e) {
            e.printStackTrace();

        }


        // Holds a full URL rather than a package id. parseURL calls contains on it, so it must be
        // non-null whenever an image is shown.
        final String adURL = getIntent().getStringExtra("package");
        imageAd = findViewById(R.id.imageAd);
        if (bitmap != null) {
            imageAd.setImageBitmap(bitmap);


            // Computed before the listener is attached, so the listener captures both the
            // rewritten URL and a settled isAffiliate.
            final String appURL = parseURL(adURL);


            imageAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!isAffiliate) {
                        AppTracker.event(getApplicationContext(), "Strt" + appURL);
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appURL));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);                        }

                        catch (ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                            // No market app: open the store page in a browser using the bare package id
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appURL.substring("market://details?id=".length())));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            }
                    }
                    else {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appURL));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        AppTracker.event(getApplicationContext(), "Strt-Affiliate");
                    }
                    // Both branches close the ad once the target has been launched.
                    finish();
                }
            });
        }


    }


    private String parseURL(String appURL) {

        String lastIndexString = "details?id=";
            if (appURL.contains("https://play.google.com/store/apps")) {

            isAffiliate = false;

            appURL = "market://details?id=" + appURL.substring(appURL.lastIndexOf(lastIndexString) + lastIndexString.length());
        } else {
            // Any URL without the Play Store prefix is returned unchanged.
            isAffiliate = true;
            AppTracker.event(getApplicationContext(), "affiliate");
        }
        return appURL;

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

}
