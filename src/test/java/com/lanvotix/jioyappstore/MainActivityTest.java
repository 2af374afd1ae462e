/*
 * Runs MainActivity against a local HTTP server that serves list files from stubs/server, then
 * checks the cards each list shows and the intents their taps start. The server is started before
 * each test and stopped after it. A test can make one list path answer 404 by setting missing
 * before Launch.start, which then finds that list without an adapter once it stops waiting.
 */
package com.lanvotix.jioyappstore;

import static com.lanvotix.jioyappstore.Launch.cardNames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    // A list path that the server answers with 404.
    private String missing = "";

    // The list server at the endpoint setting, serving stubs/server's lists.
    @Before
    public void serve() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals(missing)) {
                // Length -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                // The request path sits between the folder and the file name, so /72/ reads
                // stubs/server/72/index.html; the path is relative to the working directory.
                byte[] body = Files.readAllBytes(Paths.get("stubs/server" + path + "index.html"));
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            // Closing finishes the exchange and releases its streams.
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // Delay 0 stops at once and frees the port for the next test's serve.
        server.stop(0);
    }

    private Intent tapCard(Activity activity, int listId, int position) {
        ((RecyclerView) activity.findViewById(listId)).getChildAt(position).performClick();
        // position is a child index among the cards laid out on screen, not an adapter position.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachListShowsItsApps() throws Exception {
        MainActivity activity = Launch.start();
        assertEquals(Arrays.asList("Chess Club", "Coupon Box"), cardNames(activity, R.id.listAds2));
        assertEquals(Arrays.asList("Daily Weather", "Music Deals", "Word Quest"), cardNames(activity, R.id.listAds3));
        assertEquals(Arrays.asList("Photo Frames", "Travel Offers"), cardNames(activity, R.id.listAds4));
    }

    @Test
    public void storeCardOpensMarketOfItsOwnList() throws Exception {
        MainActivity activity = Launch.start();
        Intent opened = tapCard(activity, R.id.listAds2, 0);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The chess app's store link from listAds2 comes back in market form, and listAds4's first
        // card gives its own app, so each list's cards keep their own links.
        assertEquals("market://details?id=com.example.chess", opened.getDataString());
        assertEquals("market://details?id=com.example.frames", tapCard(activity, R.id.listAds4, 0).getDataString());
    }

    @Test
    public void affiliateCardOpensLinkAsItIs() throws Exception {
        MainActivity activity = Launch.start();
        assertEquals("http://offers.example/music?ref=72", tapCard(activity, R.id.listAds3, 1).getDataString());
    }

    @Test
    public void withoutMarketAppStorePageOpens() throws Exception {
        String page = "https://play.google.com/store/apps/details?id=com.example.chess";
        AdActivityTest.onlyWebPageResolves(page);
        MainActivity activity = Launch.start();
        assertEquals(page, tapCard(activity, R.id.listAds2, 0).getDataString());
    }

    @Test
    public void failedListStaysEmpty() throws Exception {
        // The test expects only listAds3 to go empty, so /72/ is the path that list requests; the
        // other two lists still load from their files.
        missing = "/72/";
        MainActivity activity = Launch.start();
        assertEquals(Collections.emptyList(), cardNames(activity, R.id.listAds3));
        assertEquals(Arrays.asList("Chess Club", "Coupon Box"), cardNames(activity, R.id.listAds2));
        assertEquals(Arrays.asList("Photo Frames", "Travel Offers"), cardNames(activity, R.id.listAds4));
    }
}
