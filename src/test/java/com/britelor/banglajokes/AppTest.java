/*
 * Runs the app end to end under Robolectric against a local JokesApi server. startApi starts that
 * server once over a temp file and points Common.POST_URL at it. Each test then rewrites the file
 * and starts MainActivity through RunApp.startApp. The server reads the file on every request, so
 * each test sees only the posts it wrote.
 */
package com.britelor.banglajokes;

import static com.britelor.banglajokes.RunApp.list;
import static com.britelor.banglajokes.RunApp.startApp;
import static com.britelor.banglajokes.RunApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.britelor.banglajokes.activity.MainActivity;
import com.britelor.banglajokes.activity.ViewPostActivity;
import com.britelor.banglajokes.common.Common;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jokesapi.JokesApi;

/** The jobs, through MainActivity and the API stand-in, which serves the file that each test writes. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static Path posts;

    @BeforeClass
    public static void startApi() throws Exception {
        posts = Files.createTempFile("posts", ".json");
        // Port 0 takes any free port, which is read back from the server's address; the path must
        // end in /post, the only one answered with 200.
        Common.POST_URL = "http://127.0.0.1:" + JokesApi.start(0, posts).getAddress().getPort() + "/post";
    }

    /** Serves "Joke 1" to "Joke count", each dated 2026-12-01 08:30:00 GMT, and starts the app. */
    private static MainActivity startWithPosts(int count) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= count; i++)
            json.append(i > 1 ? "," : "").append("{\"post\":\"Joke ").append(i).append("\",\"date\":\"2026-12-01 08:30:00\"}");
        Files.write(posts, json.append("]").toString().getBytes("UTF-8"));
        return startApp();
    }

    /**
     * getDeclaredField looks only at the object's own class, so the field must be declared there,
     * not in a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void startsOnHomeAndFunnyTabs() throws Exception {
        PagerAdapter tabs = ((ViewPager) startWithPosts(12).findViewById(R.id.pager)).getAdapter();
        assertEquals(2, tabs.getCount());
        assertEquals("Home", tabs.getPageTitle(0));
        assertEquals("Funny", tabs.getPageTitle(1));
    }

    @Test
    public void homeListsTheFirstTenPostsWithLocalTime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Dhaka is six hours ahead of GMT, so 08:30:00 GMT must read 14:30:00; the old
        // default comes back in finally, since the whole JVM shares it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dhaka"));
        try {
            ListView home = list(startWithPosts(12), 0);
            assertEquals(10, home.getAdapter().getCount());
            // Position 9 is the tenth and last row that Home is expected to show.
            View row = home.getAdapter().getView(9, null, home);
            assertEquals("Joke 10", text(row, R.id.postText));
            assertEquals("2026-12-01 14:30:00", text(row, R.id.postTime));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void funnyListsThePostsAfterTheFirstTenOrAllOfFewerThanTen() throws Exception {
        ListView funny = list(startWithPosts(12), 1);
        // Of twelve posts, Funny is expected to get the two after the first ten, starting at Joke
        // 11; of five posts, it gets all five.
        assertEquals(2, funny.getAdapter().getCount());
        assertEquals("Joke 11", text(funny.getAdapter().getView(0, null, funny), R.id.postText));
        assertEquals(5, list(startWithPosts(5), 1).getAdapter().getCount());
    }

    @Test
    public void anAnswerThatIsNoJsonArrayHidesTheSpinnerAndShowsNoRows() throws Exception {
        Files.write(posts, "not json".getBytes("UTF-8"));
        MainActivity activity = startApp();
        assertEquals(0, list(activity, 0).getAdapter().getCount());
        // A body that is not JSON must still end loading: the tab's progress layout is gone and
        // the list is empty.
        assertEquals(View.GONE, RunApp.tab(activity, 0).getView().findViewById(R.id.progressViewLayout).getVisibility());
    }

    @Test
    public void tappingARowOpensThatPost() throws Exception {
        MainActivity activity = startWithPosts(12);
        ListView funny = list(activity, 1);
        // The click runs the list's item listener, which must start ViewPostActivity; that intent
        // then builds the activity so the test can check it shows the tapped post.
        funny.performItemClick(funny.getAdapter().getView(0, null, funny), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPostActivity.class.getName(), intent.getComponent().getClassName());
        Activity view = Robolectric.buildActivity(ViewPostActivity.class, intent).setup().get();
        assertEquals("Joke 11", text(view.getWindow().getDecorView(), R.id.postText));
    }

    @Test
    public void shareSendsThePostAndItsResultReachesTheFragmentsCallbackManager() throws Exception {
        MainActivity activity = startWithPosts(12);
        ListView home = list(activity, 0);
        // Row 1 holds Joke 2; its share button must start a plain ACTION_SEND carrying that text.
        home.getAdapter().getView(1, null, home).findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Joke 2", share.getStringExtra(Intent.EXTRA_TEXT));

        CallbackManager manager = (CallbackManager) field(RunApp.tab(activity, 0), "callbackManager");
        // The Home fragment must already have registered a share callback; the test then puts its
        // own under the same code to record the result.
        assertNotNull(((Map<?, ?>) field(manager, "callbacks")).get(ShareDialog.REQUEST_CODE));
        final List<String> results = new ArrayList<>();
        manager.register(ShareDialog.REQUEST_CODE, new FacebookCallback<Sharer.Result>() {
            public void onSuccess(Sharer.Result result) {
                results.add("success");
            }

            public void onCancel() {
            }

            public void onError(FacebookException error) {
            }
        });
        // RESULT_OK handed to the activity must travel through the fragment to its CallbackManager
        // and call onSuccess once.
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
        assertEquals("[success]", results.toString());
    }
}
