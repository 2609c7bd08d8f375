/*
 * Holds the helpers AppTest uses to start the app and reach its tab lists. It also holds run,
 * which serves a posts file from a local JokesApi server, starts MainActivity on it and prints
 * each tab's title and rows as time and text.
 */
package com.britelor.banglajokes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.britelor.banglajokes.activity.MainActivity;
import com.britelor.banglajokes.common.Common;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import jokesapi.JokesApi;

/**
 * The start: serves a posts file (-Dposts=FILE, stubs/posts.json by default) from the API stand-in,
 * starts MainActivity on it and prints each tab's rows. Run: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        // The posts system property names the file; without it, stubs/posts.json is read relative
        // to the working directory.
        HttpServer api = JokesApi.start(0, Paths.get(System.getProperty("posts", "stubs/posts.json")));
        Common.POST_URL = "http://127.0.0.1:" + api.getAddress().getPort() + "/post";
        MainActivity activity = startApp();
        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        for (int tab = 0; tab < tabs.getCount(); tab++) {
            System.out.println("== " + tabs.getPageTitle(tab) + " ==");
            ListView list = list(activity, tab);
            ListAdapter rows = list.getAdapter();
            for (int row = 0; row < rows.getCount(); row++) {
                View view = rows.getView(row, null, list);
                System.out.println(text(view, R.id.postTime) + "  " + text(view, R.id.postText));
            }
        }
        // A delay of 0 stops the server without waiting for exchanges in progress, which frees its
        // port.
        api.stop(0);
    }

    /** Starts MainActivity and idles the main looper until both tabs have their rows. */
    static MainActivity startApp() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls up to 1000 rounds 10 ms apart, about ten seconds, and runs queued main-looper work
        // each round until both tab lists have adapters; on a timeout the activity is returned as
        // it is.
        for (int i = 0; i < 1000 && (list(activity, 0).getAdapter() == null || list(activity, 1).getAdapter() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static Fragment tab(MainActivity activity, int tab) {
        // FragmentPagerAdapter tags each fragment it adds as android:switcher:<pager
        // id>:<position>, so tab 0 finds Home and tab 1 finds Funny; a tab not yet added gives
        // null.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
    }

    static ListView list(MainActivity activity, int tab) {
        return (ListView) tab(activity, tab).getView().findViewById(R.id.postImageList);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
