/*
 * Fetches three app lists from one server and shows each in its own horizontal RecyclerView.
 * onCreate builds one RestAdapter on the endpoint string and starts each list's request with a
 * callback bound to that list. A successful callback turns the apps into parallel lists for
 * MainAppsListAdapter.
 */
package com.lanvotix.jioyappstore;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AnimationUtils;

import API.ListAds2Api;
import API.ListAds3Api;
import API.ListAds4Api;
import Model.ListAdsDataModel;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the three app lists from the server and shows each in its own RecyclerView.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.api_endpoint))
                .build();
        // The calls return at once and may answer in any order; each callback holds only its own
        // RecyclerView, so the lists never wait on each other.
        restAdapter.create(ListAds2Api.class).getData(listCallback(R.id.listAds2));
        restAdapter.create(ListAds3Api.class).getData(listCallback(R.id.listAds3));
        restAdapter.create(ListAds4Api.class).getData(listCallback(R.id.listAds4));
    }

    // Shows the apps on the given list; on failure that list stays empty.
    private Callback<List<ListAdsDataModel>> listCallback(int listId) {
        // Needs setContentView to have run first, or no view is found; the list is captured here
        // for the callback.
        final RecyclerView recyclerView = findViewById(listId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        return new Callback<List<ListAdsDataModel>>() {
            @Override
            public void success(List<ListAdsDataModel> apps, Response response) {
                // Index i in all three lists is the same app, so the adapter pairs image, link and
                // name by position; an empty response gives an adapter with no cards.
                List<String> imageURL = new ArrayList<>();
                List<String> playURL = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (ListAdsDataModel app : apps) {
                    imageURL.add(app.getImage());
                    playURL.add(app.getUrl());
                    names.add(app.getName());
                }
                recyclerView.setAdapter(new MainAppsListAdapter(MainActivity.this, imageURL, playURL, names,
                        AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_in)));
            }

            @Override
            public void failure(RetrofitError error) {
                // Only logs: the list keeps no adapter, which Launch.loaded counts as a list not
                // yet loaded.
                error.printStackTrace();
            }
        };
    }
}
