/*
 * Drives the dashboard under Robolectric against the local web API server. Each test signs a user
 * in, opens the screen, waits until both lists have adapters, then clicks rows and checks the
 * total text and the static id lists. One total is shared by packages and a-la-carte channels, and
 * items the user owns start ticked and disabled. The other tests cover the toasts for an unknown
 * user, no network, a stopped server and a screen destroyed before its calls return, and the
 * menu's profile item.
 */
package com.altarex.yuvaraj.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altarex.yuvaraj.R;
import com.altarex.yuvaraj.Start;
import com.altarex.yuvaraj.retrofit.Api;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import webapi.WebApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainDashboardActivityTest {

    /**
     * WebApiServer is started through static calls by open and Start.launch, so it is stopped
     * once, after every test in the class has run.
     */
    @AfterClass
    public static void stopServer() {
        WebApiServer.stop();
    }

    @Test
    public void tickingPackagesAddsAndRemovesTheirAmountAndId() throws Exception {
        // User 1 is the user whose packages, prices and ids the assertions below expect.
        Start.signIn("1", "demo");
        MainDashboardActivity dashboard = open();
        RecyclerView packages = dashboard.findViewById(R.id.packagesRecyclerView);
        assertEquals(3, packages.getAdapter().getItemCount());
        assertEquals("Movie Pack", text(row(packages, 1), R.id.txtPackageTitle));
        assertEquals("Channel List : Movie Max, Filmi", text(row(packages, 1), R.id.txtChannelList));
        assertEquals("₹ 80", text(row(packages, 1), R.id.txtPackagePrice));

        // A click toggles the row's tick. The first click gives 0 + 80 = 80 and adds the id P2;
        // the second takes the 80 off again and removes the id.
        row(packages, 1).performClick();
        assertTotal(dashboard, "80");
        assertTrue(box(row(packages, 1), R.id.selectPackageCheckBox).isChecked());
        assertEquals(Collections.singletonList("P2"), MainDashboardActivity.selectedPackagesId);
        row(packages, 1).performClick();
        assertTotal(dashboard, "0");
        assertFalse(box(row(packages, 1), R.id.selectPackageCheckBox).isChecked());
        assertEquals(Collections.emptyList(), MainDashboardActivity.selectedPackagesId);

        // the user owns News Pack: ticked, locked, and a click changes nothing
        CheckBox owned = box(row(packages, 0), R.id.selectPackageCheckBox);
        assertTrue(owned.isChecked());
        assertFalse(owned.isEnabled());
        row(packages, 0).performClick();
        assertTotal(dashboard, "0");
        assertEquals(Collections.emptyList(), MainDashboardActivity.selectedPackagesId);
    }

    @Test
    public void tickingChannelsAddsToTheSameTotalAsPackages() throws Exception {
        Start.signIn("1", "demo");
        MainDashboardActivity dashboard = open();
        RecyclerView channels = dashboard.findViewById(R.id.aLaCarteRecyclerView);
        assertEquals("Filmi", text(row(channels, 3), R.id.txtChannelName));
        assertEquals("₹ 20", text(row(channels, 3), R.id.txtChannelPrice));

        // Filmi at 20 plus the channel in row 4 makes 50, so that channel costs 30. The ids are
        // listed in the order they were ticked.
        row(channels, 3).performClick();
        row(channels, 4).performClick();
        assertTotal(dashboard, "50");
        assertEquals(Arrays.asList("202", "301"), MainDashboardActivity.selectedChannelId);
        // The third package adds 60 to the same total (50 + 60 = 110). Unticking the row-4 channel
        // then leaves 110 − 30 = 80.
        row((RecyclerView) dashboard.findViewById(R.id.packagesRecyclerView), 2).performClick();
        assertTotal(dashboard, "110");
        row(channels, 4).performClick();
        assertTotal(dashboard, "80");
        assertEquals(Collections.singletonList("202"), MainDashboardActivity.selectedChannelId);

        // Movie Max is bought a-la-carte, News 24 comes with News Pack
        for (int owned : new int[]{1, 2}) {
            assertFalse(box(row(channels, owned), R.id.selectChannelCheckBox).isEnabled());
            row(channels, owned).performClick();
        }
        // Clicks on the owned, disabled rows leave the total unchanged.
        assertTotal(dashboard, "80");
    }

    @Test
    public void anUnknownUserNoServerAndNoNetworkEachShowTheirMessage() throws Exception {
        // User 9 has no data on the server, so the screen shows "No Data Found" and both lists end
        // up with no rows.
        Start.signIn("9", "nobody");
        MainDashboardActivity dashboard = open();
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) dashboard.findViewById(R.id.packagesRecyclerView)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) dashboard.findViewById(R.id.aLaCarteRecyclerView)).getAdapter().getItemCount());

        ShadowToast.reset();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With the active network cleared, the connectivity check fails, and one new screen is
        // expected to show two no-connection toasts.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainDashboardActivity.class).setup();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // The network is back but the server is stopped, so the calls fail; the wait holds until
        // both failure toasts have shown.
        shadowOf(cm).setActiveNetworkInfo(network);
        WebApiServer.stop();
        Robolectric.buildActivity(MainDashboardActivity.class).setup();
        Start.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() == 2;
            }
        });
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        // a port that answers nothing holds both calls until the screen is gone: their failures are dropped
        ShadowToast.reset();
        // Binding a socket that never replies to the port in the http.proxyPort property leaves
        // both calls waiting while the screen is paused, stopped and destroyed. Closing the socket
        // at the end of the try lets the calls end.
        try (ServerSocket silent = new ServerSocket(Integer.getInteger("http.proxyPort"), 50, InetAddress.getLoopbackAddress())) {
            Robolectric.buildActivity(MainDashboardActivity.class).setup().pause().stop().destroy();
        }
        Start.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Api's shared Retrofit client runs on OkHttp, so its dispatcher's running-call
                // count shows when the held calls have finished.
                return ((OkHttpClient) Api.getClient().callFactory()).dispatcher().runningCallsCount() == 0;
            }
        });
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theMenusProfileItemShowsTheSignedInUser() throws Exception {
        Start.signIn("1", "demo");
        // The launcher activity here is the TV player. Its menu's profile item starts
        // MyProfileActivity, which is then built from that same intent and reads MyPref.
        PlayChannelActivity tv = (PlayChannelActivity) Start.launch();
        tv.findViewById(R.id.profileLinear).performClick();
        Intent started = shadowOf(tv).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), started.getComponent().getClassName());
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, started).setup().get();
        assertEquals("Username: demo", text(profile.findViewById(android.R.id.content), R.id.txtUsername));
        assertEquals("User id: 1", text(profile.findViewById(android.R.id.content), R.id.txtUserId));
    }

    /**
     * Starts the server, opens a new dashboard and waits until both RecyclerViews have adapters,
     * which happens once the answers have landed. The total must then read 0.
     */
    private static MainDashboardActivity open() throws Exception {
        WebApiServer.start();
        final MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        Start.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) dashboard.findViewById(R.id.packagesRecyclerView)).getAdapter() != null
                        && ((RecyclerView) dashboard.findViewById(R.id.aLaCarteRecyclerView)).getAdapter() != null;
            }
        });
        assertTotal(dashboard, "0");
        return dashboard;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling the looper lay the row out first, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static CheckBox box(View row, int id) {
        return row.findViewById(id);
    }

    /**
     * The text is compared exactly, so the total must show as a bare number such as "110", with no
     * currency sign or decimals.
     */
    private static void assertTotal(MainDashboardActivity dashboard, String total) {
        assertEquals(total, ((TextView) dashboard.findViewById(R.id.txtTotalAmount)).getText().toString());
    }
}
