/*
 * Checks Common's helpers under Robolectric: share intents, GMT to local time, the network check
 * and the data-enabled check. Wherever a test changes the default time zone, it restores it in
 * finally.
 */
package com.britelor.banglajokes.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void sharePostIsAPlainTextSendWithNoPackage() {
        Intent intent = Common.sharePost("a joke");
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("a joke", intent.getStringExtra(Intent.EXTRA_TEXT));
        // With no package set, any app that handles a plain-text send may take the intent.
        assertNull(intent.getPackage());
    }

    @Test
    public void getShareIntentBindsTheMatchingAppInAnyCase() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Before any app is registered for a plain-text send, no intent is returned.
        assertNull(Common.getShareIntent(context, "whatsapp", "a joke"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.whatsapp";
        app.activityInfo.name = "com.whatsapp.ContactPicker";
        // One app is registered for text/plain ACTION_SEND; the name must then match its package
        // regardless of case, while a name that no registered package carries gives null.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(send, app);
        Intent intent = Common.getShareIntent(context, "WhatsApp", "a joke");
        assertEquals("com.whatsapp", intent.getPackage());
        assertEquals("a joke", intent.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(Common.getShareIntent(context, "telegram", "a joke"));
    }

    @Test
    public void convertGMTToLocalTakesTheOffsetAtTheParsedTime() throws Exception {
        assertNull(Common.convertGMTToLocal(null, "yyyy-MM-dd HH:mm:ss"));
        // Null and empty input both give null rather than an exception.
        assertNull(Common.convertGMTToLocal("", "yyyy-MM-dd HH:mm:ss"));
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            // London is an hour ahead of GMT in summer, so a July 10:00 reads 11:00, but it is
            // level with GMT in December; the offset comes from the parsed time, not from today.
            assertEquals("2026-07-01 11:00:00", Common.convertGMTToLocal("2026-07-01 10:00:00", "yyyy-MM-dd HH:mm:ss"));
            assertEquals("2026-12-01 10:00:00", Common.convertGMTToLocal("2026-12-01 10:00:00", "yyyy-MM-dd HH:mm:ss"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void checkNetworkNeedsAConnectedActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Common.checkNetwork(context));
        shadowOf(manager).setActiveNetworkInfo(null);
        // With no active network, the check must return false, not fail.
        assertFalse(Common.checkNetwork(context));
    }

    @Test
    public void dataEnabledIsFalseWithoutTheHiddenMethod() {
        // Even with true passed, the result must be false where the hidden method can't be
        // reached.
        assertFalse(Common.dataEnabled(context, true));
    }
}
