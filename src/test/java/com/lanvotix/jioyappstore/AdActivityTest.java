package com.lanvotix.jioyappstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.example.game";

    private final Application app = RuntimeEnvironment.getApplication();

    private void saveAdImage() throws Exception {
        // Mode 0 is private; the name is the package name with "myAdImage" appended and no
        // separator, the file whose absence makes withoutSavedImageTapOpensNothing start nothing.
        OutputStream out = app.openFileOutput(app.getPackageName() + "myAdImage", 0);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    // No market app: only the store's web page has an activity to open it.
    static void onlyWebPageResolves(String page) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(app).checkActivities(true);
    }

    private AdActivity start(String link) {
        Intent intent = new Intent(app, AdActivity.class).putExtra("package", link);
        // setup drives the activity through create, start and resume, so its views exist before
        // the click.
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    private Intent tapAd(AdActivity activity) {
        activity.findViewById(R.id.imageAd).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tapOnStoreAdOpensMarketAndCloses() throws Exception {
        saveAdImage();
        AdActivity activity = start(STORE_LINK);
        Intent opened = tapAd(activity);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.game", opened.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOnAffiliateAdOpensLinkAsItIs() throws Exception {
        saveAdImage();
        AdActivity activity = start("http://affiliate.example/offer?ref=7");
        assertEquals("http://affiliate.example/offer?ref=7", tapAd(activity).getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutMarketAppStorePageOpens() throws Exception {
        saveAdImage();
        onlyWebPageResolves(STORE_LINK);
        AdActivity activity = start(STORE_LINK);
        Intent opened = tapAd(activity);
        assertEquals(STORE_LINK, opened.getDataString());
        // Nothing follows the web page intent, so the fallback starts exactly one activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutSavedImageTapOpensNothing() {
        AdActivity activity = start(STORE_LINK);
        assertNull(tapAd(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closeButtonFinishes() {
        AdActivity activity = start(STORE_LINK);
        activity.findViewById(R.id.imgClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
