/*
 * Tests the TV player screen that the launcher opens. Before each test, user 1 is signed in and
 * the screen is launched through Start. The tests send keys, swipes and taps to the activity and
 * its surface view, and idle the main looper after each one. Playback is checked through the play,
 * stop and release lines logged under the LibVLC tag with the stream address, and panels through
 * view visibility.
 */
package com.altarex.yuvaraj.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altarex.yuvaraj.R;
import com.altarex.yuvaraj.Start;
import com.altarex.yuvaraj.model.ChannelDataModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import webapi.WebApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayChannelActivityTest {
    /**
     * Expected streams are this prefix plus the ending of the channel's address, for example
     * STREAM + "11:8888" for channel 101.
     */
    private static final String STREAM = "http://203.0.113.10:4022/udp/230.0.9.";

    private PlayChannelActivity activity;

    @Before
    public void launch() throws Exception {
        Start.signIn("1", "demo");
        // Start.launch returns only after both the channel and the genre ListViews have adapters,
        // so every test starts with the lists loaded.
        activity = (PlayChannelActivity) Start.launch();
    }

    @AfterClass
    public static void stopServer() {
        WebApiServer.stop();
    }

    @Test
    public void opensWithTheUsersChannelsInNumberOrderAndPlaysTheFirst() {
        assertEquals("[101 News 24, 102 Samachar, 201 Movie Max, 202 Filmi, 301 Cricket Live]", rows(R.id.olistview));
        assertEquals(STREAM + "11:8888", lastPlayed());
        assertEquals(View.GONE, visibility(R.id.unsubscribeLinear));
    }

    @Test
    public void aFirstChannelNotOwnedShowsTheNotSubscribedBox() throws Exception {
        // User 2 does not own the first channel, so its player is stopped and released and the
        // not-subscribed box shows instead.
        Start.signIn("2", "viewer");
        activity = (PlayChannelActivity) Start.launch();
        assertEquals(View.VISIBLE, visibility(R.id.unsubscribeLinear));
        assertEquals("[stop " + STREAM + "12:8888, release " + STREAM + "12:8888]", lastPlayerLogs(2));
    }

    @Test
    public void channelUpAndDownWrapAndStopOnAChannelNotOwned() {
        // DPAD_DOWN from the first channel wraps to the last one, 301. User 1 does not own 301, so
        // 101's player is stopped and released and the box shows.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.VISIBLE, visibility(R.id.unsubscribeLinear));
        assertEquals("[stop " + STREAM + "11:8888, release " + STREAM + "11:8888]", lastPlayerLogs(2));
        // An upward swipe steps forward, wrapping from 301 back to 101, which plays.
        swipe(0, -300);
        assertEquals(View.GONE, visibility(R.id.unsubscribeLinear));
        assertEquals(STREAM + "11:8888", lastPlayed());
        // DPAD_UP steps forward from 101 to 102, which plays 13:8888.
        key(KeyEvent.KEYCODE_DPAD_UP);
        // each switch releases the old player before the next one plays
        assertEquals("[stop " + STREAM + "11:8888, release " + STREAM + "11:8888, play " + STREAM + "13:8888]", lastPlayerLogs(3));
        // Two downward swipes step back from 102 through 101 to 301, which is not owned, so 101's
        // player is stopped and released.
        swipe(0, 300);
        swipe(0, 300);
        assertEquals(View.VISIBLE, visibility(R.id.unsubscribeLinear));
        assertEquals("[stop " + STREAM + "11:8888, release " + STREAM + "11:8888]", lastPlayerLogs(2));
    }

    @Test
    public void categoriesStepThroughAllAndTheGenrePanel() {
        // The categories and the genre panel form one ring: genre panel, All, News, Movies,
        // Sports, and back to the genre panel. RIGHT or a right swipe steps forward, and LEFT or a
        // left swipe steps back; the first step here starts from All.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertPanel("News", "[101 News 24, 102 Samachar]");
        swipe(-300, 0);
        assertPanel("All", "[101 News 24, 102 Samachar, 201 Movie Max, 202 Filmi, 301 Cricket Live]");
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, visibility(R.id.genreLinear));
        assertEquals(View.GONE, visibility(R.id.categoryLinear));
        // Stepping back from the genre panel wraps to the last category, Sports.
        swipe(-300, 0);
        assertPanel("Sports", "[301 Cricket Live]");
        swipe(300, 0);
        assertEquals(View.VISIBLE, visibility(R.id.genreLinear));
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertPanel("Movies", "[201 Movie Max, 202 Filmi]");

        // with no channel list (the request failed or hasn't come back) the keys and swipes show an empty panel
        WebApiServer.stop();
        activity = Robolectric.buildActivity(PlayChannelActivity.class).setup().get();
        // LEFT moves to the genre panel and the right swipe moves on to a category panel, which
        // has no name and no rows because no channel list arrived.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        swipe(300, 0);
        assertPanel("", "[]");
    }

    @Test
    public void aGenrePickFiltersTheCategories() {
        // User 1 has two genres. Picking position 1 hides the genre panel and shows All limited to
        // that genre's channels.
        ListView genres = activity.findViewById(R.id.generelistview);
        assertEquals(2, genres.getCount());
        genres.performItemClick(null, 1, 1);
        assertEquals(View.GONE, visibility(R.id.genreLinear));
        assertPanel("All", "[101 News 24, 201 Movie Max, 301 Cricket Live]");
        // The filter holds across category steps, so News keeps only 101.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertPanel("News", "[101 News 24]");
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertPanel("All", "[101 News 24, 201 Movie Max, 301 Cricket Live]");
    }

    @Test
    public void aChannelPickPlaysItAndHidesThePanel() {
        // The tap opens the channel panel so that a ListView row can be picked; position 2 is 201,
        // which plays 21:8888.
        tap();
        ((ListView) activity.findViewById(R.id.olistview)).performItemClick(null, 2, 2);
        assertEquals(STREAM + "21:8888", lastPlayed());
        assertEquals(View.GONE, visibility(R.id.categoryLinear));

        // CENTER opens the panel again. A down and an up at the middle of the RecyclerView's row 1
        // make a tap on 102.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        RecyclerView list = activity.findViewById(R.id.channelRecyclerView);
        View row = list.getLayoutManager().findViewByPosition(1);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertEquals(STREAM + "13:8888", lastPlayed());
        assertEquals(View.GONE, visibility(R.id.categoryLinear));
        // the channel keys now step from the picked channel
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(STREAM + "21:8888", lastPlayed());
    }

    @Test
    public void typedNumbersTuneAfterFiveSecondsOrOnCenter() {
        // Digits gather in the number box. After five seconds with no further key, the typed 201
        // tunes and the box hides.
        key(KeyEvent.KEYCODE_2);
        key(KeyEvent.KEYCODE_0);
        key(KeyEvent.KEYCODE_1);
        assertEquals(View.VISIBLE, visibility(R.id.channelNoEdt));
        assertEquals("201", ((TextView) activity.findViewById(R.id.channelNoEdt)).getText().toString());
        // idleFor moves the looper's clock forward, so the five-second delay runs with no real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, visibility(R.id.channelNoEdt));
        assertEquals(STREAM + "21:8888", lastPlayed());

        key(KeyEvent.KEYCODE_1);
        key(KeyEvent.KEYCODE_0);
        key(KeyEvent.KEYCODE_2);
        // CENTER tunes the typed 102 at once and hides the box.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, visibility(R.id.channelNoEdt));
        assertEquals(STREAM + "13:8888", lastPlayed());

        int plays = Start.played().size();
        // No channel has the number 9, so neither CENTER nor the delay plays anything new, and the
        // channel panel stays hidden.
        key(KeyEvent.KEYCODE_9);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(plays, Start.played().size());
        assertEquals(View.GONE, visibility(R.id.categoryLinear));
    }

    @Test
    public void centerAndTapToggleTheChannelPanelClosingTheGenrePanelFirst() {
        // the menu's Live TV item holds the focus at first: center clicks it
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Clicking Live TV hides the menu without opening the channel panel; the next CENTER opens
        // it.
        assertEquals(View.GONE, visibility(R.id.menuLinear));
        assertEquals(View.GONE, visibility(R.id.categoryLinear));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, visibility(R.id.categoryLinear));
        tap();
        assertEquals(View.GONE, visibility(R.id.categoryLinear));
        tap();
        assertEquals(View.VISIBLE, visibility(R.id.categoryLinear));
        // With the channel panel shown, the menu button is visible too.
        assertEquals(View.VISIBLE, visibility(R.id.menu));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, visibility(R.id.categoryLinear));

        swipe(-300, 0);
        swipe(300, 0);
        assertEquals(View.VISIBLE, visibility(R.id.genreLinear));
        // While the genre panel is up, a tap closes it and leaves the channel panel closed as
        // well.
        tap();
        assertEquals(View.GONE, visibility(R.id.genreLinear));
        assertEquals(View.GONE, visibility(R.id.categoryLinear));
    }

    @Test
    public void theMenuTogglesHidesItselfAndOpensPackages() {
        assertEquals(View.VISIBLE, visibility(R.id.menuLinear));
        // The menu hides itself after five seconds with no input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, visibility(R.id.menuLinear));
        // The tap brings the menu button back into view before it is clicked.
        tap();
        activity.findViewById(R.id.menu).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.menuLinear));
        activity.findViewById(R.id.liveTvLinear).performClick();
        assertEquals(View.GONE, visibility(R.id.menuLinear));
        activity.findViewById(R.id.menu).performClick();
        activity.findViewById(R.id.packageLinear).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainDashboardActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void losingTheNetworkShowsTheBoxAndGettingItBackPlaysAgain() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network marked inactive, the connectivity broadcast makes the activity
        // show its no-internet box, and OK hides it.
        shadowOf(cm).setDefaultNetworkActive(false);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.noInternetDialogLinear));
        activity.findViewById(R.id.btnOk).performClick();
        assertEquals(View.GONE, visibility(R.id.noInternetDialogLinear));

        // A second broadcast while still offline shows the box again. Once the network is back,
        // the next broadcast hides the box and plays 101 once more.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.noInternetDialogLinear));
        int plays = Start.played().size();
        shadowOf(cm).setDefaultNetworkActive(true);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.GONE, visibility(R.id.noInternetDialogLinear));
        assertEquals(plays + 1, Start.played().size());
        assertEquals(STREAM + "11:8888", lastPlayed());
    }

    /**
     * Checks that the channel panel is visible, names the category and lists the ListView rows in
     * order, and that its RecyclerView has the same row count.
     */
    private void assertPanel(String category, String rows) {
        assertEquals(View.VISIBLE, visibility(R.id.categoryLinear));
        assertEquals(category, ((TextView) activity.findViewById(R.id.txtCategoryName)).getText().toString());
        assertEquals(rows, rows(R.id.olistview));
        RecyclerView list = activity.findViewById(R.id.channelRecyclerView);
        assertEquals(((ListView) activity.findViewById(R.id.olistview)).getCount(), list.getAdapter().getItemCount());
    }

    /**
     * Builds the rows as "number name" strings in adapter order, joined by List.toString, for
     * example "[101 News 24, 102 Samachar]".
     */
    private String rows(int listId) {
        ListView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ChannelDataModel channel = (ChannelDataModel) list.getItemAtPosition(i);
            rows.add(channel.getChNo() + " " + channel.getChName());
        }
        return rows.toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Sends a full press, down then up, then idles the looper so that work posted by the key runs
     * before the assertions.
     */
    private void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    /**
     * Sends a down at (100, 200), a move to halfway and an up at the end point 40 ms later. A
     * 300-pixel move in 40 ms is far and fast enough to count as a fling.
     */
    private void swipe(float dx, float dy) {
        View surface = activity.findViewById(R.id.surface);
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100 + dx / 2, 200 + dy / 2, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100 + dx, 200 + dy, 0));
        idle();
    }

    /**
     * Sends a down and an up at the same point 50 ms apart; with no movement this reads as a
     * single tap, not a fling or a long press.
     */
    private void tap() {
        View surface = activity.findViewById(R.id.surface);
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the last count messages logged under the LibVLC tag, in log order. count must not
     * exceed the number of messages logged.
     */
    private static String lastPlayerLogs(int count) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LibVLC")) {
            messages.add(item.msg);
        }
        return messages.subList(messages.size() - count, messages.size()).toString();
    }

    /**
     * Reads the last entry, so it throws if nothing has played yet.
     */
    private static String lastPlayed() {
        List<String> played = Start.played();
        return played.get(played.size() - 1);
    }
}
