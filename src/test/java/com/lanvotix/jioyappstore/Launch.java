package com.lanvotix.jioyappstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start as Android would do it, against the list server at R.string.api_endpoint:
 * `mvn -q test -Dtest=Launch` prints each list's card names. Surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    static final int[] LISTS = {R.id.listAds2, R.id.listAds3, R.id.listAds4};

    // Starts MainActivity as the launcher does and waits, at most 3 s, until the three lists have come.
    static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        for (int i = 0; i < 300 && loaded(activity) < LISTS.length; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static int loaded(Activity activity) {
        int count = 0;
        for (int list : LISTS) {
            if (((RecyclerView) activity.findViewById(list)).getAdapter() != null) count++;
        }
        return count;
    }

    // The names on the list's bound cards, as the screen shows them.
    static List<String> cardNames(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.info_text)).getText().toString());
        }
        return names;
    }

    @Test
    public void launch() throws InterruptedException {
        MainActivity activity = start();
        for (int list : LISTS) {
            System.out.println(activity.getResources().getResourceEntryName(list) + ": " + cardNames(activity, list));
        }
    }
}
