/*
 * The start (see README): builds nothing itself; run as `mvn -q test -Dtest=Start`, it starts the
 * web API stand-in, signs a stand-in user in by writing `id` and `username` into MyPref (the app
 * has no sign-in screen of its own), launches the manifest's launcher activity under
 * Robolectric, the app's host here, and prints the channel rows and the stream that plays.
 */
package com.altarex.yuvaraj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.altarex.yuvaraj.model.ChannelDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import webapi.WebApiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Writes a user of stubs/webapi/data.json into MyPref, as a sign-in would. */
    public static void signIn(String id, String username) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("id", id).putString("username", username).commit();
    }

    /** Starts the web API stand-in and the manifest's launcher activity, and waits for its channels and genres. */
    public static Activity launch() throws Exception {
        WebApiServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) activity.findViewById(R.id.olistview)).getAdapter() != null
                        && ((ListView) activity.findViewById(R.id.generelistview)).getAdapter() != null;
            }
        });
        return activity;
    }

    /** Runs the main looper until the condition holds, for the web answers to land (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The streams that the player stand-in was told to play, in order. */
    public static List<String> played() {
        List<String> played = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LibVLC")) {
            if (item.msg.startsWith("play ")) {
                played.add(item.msg.substring(5));
            }
        }
        return played;
    }

    @Test
    public void start() throws Exception {
        signIn("1", "demo");
        Activity activity = launch();
        ListAdapter rows = ((ListView) activity.findViewById(R.id.olistview)).getAdapter();
        System.out.println("Live TV for user demo: " + rows.getCount() + " channels");
        for (int i = 0; i < rows.getCount(); i++) {
            ChannelDataModel channel = (ChannelDataModel) rows.getItem(i);
            System.out.println("  " + channel.getChNo() + "  " + channel.getChName()
                    + ("0".equals(channel.getChstatus()) ? "  (not subscribed)" : ""));
        }
        List<String> played = played();
        System.out.println("Playing: " + played.get(played.size() - 1));
        WebApiServer.stop();
    }
}
