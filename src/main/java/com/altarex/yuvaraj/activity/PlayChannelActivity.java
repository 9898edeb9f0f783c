/*
 * Plays live channel streams with LibVLC in a full-screen activity and lets the user switch
 * channels by swiping, using D-pad keys, tapping a list entry or typing a channel number. onCreate
 * builds the two request URLs from the stored username and wires every touch and click handler,
 * then calls getChannelList and getGenrelList. Those two requests fill jsonArray, channelData,
 * sortedChannelData and genreData, which all the navigation handlers read. channelPosition indexes
 * channelData for up/down zapping, and categoryPosition selects the category shown in the side
 * list. createPlayer always releases the previous player first, and onPause, onDestroy and the
 * end-of-stream listener all tear playback down through releasePlayer.
 */
package com.altarex.yuvaraj.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.altarex.yuvaraj.R;
import com.altarex.yuvaraj.adapter.ChannelListAdapter;
import com.altarex.yuvaraj.adapter.GenereAdapter;
import com.altarex.yuvaraj.adapter.GenreListAdapter;
import com.altarex.yuvaraj.adapter.chadapter;
import com.altarex.yuvaraj.broadcastreciever.ConnectivityReceiver;
import com.altarex.yuvaraj.commoncode.CommonCode;
import com.altarex.yuvaraj.model.CategoryDataModel;
import com.altarex.yuvaraj.model.ChannelDataModel;
import com.altarex.yuvaraj.model.GenreDataModel;
import com.altarex.yuvaraj.onswipe.OnSwipeTouchListener;
import com.altarex.yuvaraj.recyclerviewclick.RecyclerTouchListener;
import com.altarex.yuvaraj.service.AppController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Also acts as the LibVLC video-output callback, so the player can report the decoded video size
 * through onNewLayout and the surface gets resized to match.
 */
public class PlayChannelActivity extends AppCompatActivity implements IVLCVout.Callback {
    public static final String TAG = "ott";
    public LibVLC libvlc;
    SurfaceView surfaceView;
    RecyclerView channelRecyclerView;
    LinearLayout categoryLinear;
    TextView txtCategoryName;
    EditText channelNoEdt;
    LinearLayout menuLinear;
    LinearLayout liveTvLinear, vodLinear, profileLinear, packageLinear;
    LinearLayout noInternetDialogLinear;
    LinearLayout unsubscribeLinear;
    Button btnOk;

    ImageView menu;

    CommonCode commonCode;

    //Variable for SharedPreferences
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    //Variables for SharedPreferences Values
    String userId, username;

    LinearLayout genreLinear;
    RecyclerView genreRecyclerView;
    ListView olistview, generelistview;
    ProgressDialog pd;
    /**
     * Every stream address is this prefix followed by a channel's churi value, or by the "Url"
     * intent extra.
     */
    String baseUrl = "http://203.0.113.10:4022/udp/";
    String url = "";
    String genreUrl = "";
    /**
     * Zapping list for up/down keys and vertical swipes. It is filled from every category on load
     * and is replaced with a copy of sortedChannelData whenever the user picks a channel from a
     * list, so channelPosition stays aligned with the list the user picked from.
     */
    List<ChannelDataModel> channelData = new ArrayList<>();
    /**
     * Channels currently shown in the side lists, sorted by channel number. Both list adapters are
     * built from it, so a click position from either list indexes this list.
     */
    List<ChannelDataModel> sortedChannelData = new ArrayList<>();
    List<CategoryDataModel> categoryData = new ArrayList<>();
    List<GenreDataModel> genreData = new ArrayList<>();
    ChannelDataModel channelDataModel;
    CategoryDataModel categoryDataModel;
    GenreDataModel genreDataModel;
    /**
     * Raw category array from the channel request, and each element holds "cat" and a "catlist" of
     * channels. It starts empty rather than null, so the length checks in the handlers are safe
     * before the response arrives.
     */
    JSONArray jsonArray = new JSONArray(), genreJsonArray;
    ChannelListAdapter cAdapter;
    GenreListAdapter gAdapter;
    chadapter cadapter;
    GenereAdapter genereAdapter;
    /**
     * Address that onResume and the connectivity receiver replay. Each handler that tunes a
     * channel also updates it, so those replays restart the last tuned stream.
     */
    String filePath = baseUrl + "230.0.9.12:8888";
    MediaPlayer mediaPlayer = null;
    private int mVideoHeight;
    private int mVideoWidth;
    private SurfaceHolder holder;
    /**
     * Index into channelData of the channel now tuned. Up wraps from the last entry to 0 and down
     * wraps from 0 to the last entry.
     */
    int channelPosition = 0;
    /**
     * Encodes which side panel is shown: 0 and higher is a category index into jsonArray, -1 means
     * no category has been chosen yet, -2 is the "All" list filtered by selectedGenre, and -3 is
     * the genre picker.
     */
    int categoryPosition = -1;
    /**
     * An empty string means no genre filter. Otherwise channels are kept only when their chgenre
     * matches ignoring case.
     */
    String selectedGenre = "";
    Dialog d;
    /**
     * Registered on each new MediaPlayer in createPlayer, so one listener instance serves every
     * player this activity creates.
     */
    private MediaPlayer.EventListener mPlayerListener = new MyPlayerListener(this);
    private NetworkChangeReceiver receiver;
    /**
     * Last network state seen by NetworkChangeReceiver, and it starts false. Playback is restarted
     * only when this flips from false to true.
     */
    boolean isConnected = false;

    /**
     * Sets up a full-screen, always-on window, binds views and handlers, and fires the two data
     * requests. Any initial playback comes from onResume using filePath, until the channel
     * response tunes the first channel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_channel);

        surfaceView = findViewById(R.id.surface);
        channelRecyclerView = findViewById(R.id.channelRecyclerView);
        categoryLinear = findViewById(R.id.categoryLinear);
        txtCategoryName = findViewById(R.id.txtCategoryName);
        channelNoEdt = findViewById(R.id.channelNoEdt);
        menuLinear = findViewById(R.id.menuLinear);
        liveTvLinear = findViewById(R.id.liveTvLinear);
        vodLinear = findViewById(R.id.vodLinear);
        profileLinear = findViewById(R.id.profileLinear);
        packageLinear = findViewById(R.id.packageLinear);
        noInternetDialogLinear = findViewById(R.id.noInternetDialogLinear);
        genreLinear = findViewById(R.id.genreLinear);
        menu = findViewById(R.id.menu);
        btnOk = findViewById(R.id.btnOk);
        genreRecyclerView = findViewById(R.id.genreRecyclerView);
        unsubscribeLinear = findViewById(R.id.unsubscribeLinear);
        olistview = findViewById(R.id.olistview);
        generelistview = findViewById(R.id.generelistview);
        // The channel-number box is filled only by onKeyDown. Turning off the input type, enabling
        // and focus keeps a soft keyboard from opening and stops the box from taking key events
        // itself.
        channelNoEdt.setInputType(InputType.TYPE_NULL);

        holder = surfaceView.getHolder();

        channelNoEdt.setEnabled(false);
        channelNoEdt.setFocusable(false);

        Intent intent = getIntent();
        // If extras exist but carry no "Url" key, the default "" makes filePath the bare baseUrl.
        if (intent.getExtras() != null) {
            filePath = intent.getExtras().getString("Url", "");
            filePath = baseUrl + filePath;
        }

        commonCode = new CommonCode(this);
        //Getting Shared Preferences Name
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        //getting Shared Preferences Values
        userId = pref.getString("id", "");
        username = pref.getString("username", "");

        // Both request URLs end with the stored username. If no username was saved, the parameter
        // is empty.
        url = "http://livetv.example/app_webapi/chlist.php?chkval=" + username;

        genreUrl = "http://livetv.example/app_webapi/genre.php?chkval=" + username;

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(receiver, intentFilter);

        // The swipe handlers mirror the D-pad cases in onKeyDown: vertical swipes zap through
        // channelData and horizontal swipes step categoryPosition. Unlike the key handler, they
        // run even while a side panel is open.
        surfaceView.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onSwipeTop() {
                // With zero or one channel there is nothing to move to, so the swipe does nothing.
                if (channelData.size() == 0) {

                } else if (channelData.size() == 1) {

                } else {

                    channelPosition++;
                    // Wraps past the end. For example, with 4 channels, a position of 3 becomes 4
                    // and then resets to 0.
                    if (channelPosition >= channelData.size()) {
                        channelPosition = 0;
                    }
                    Toast.makeText(getApplicationContext(), channelData.get(channelPosition).getChName(), Toast.LENGTH_SHORT).show();
                    // A chstatus of "0" marks an unsubscribed channel: playback stops and the
                    // overlay appears instead of a stream.
                    if (channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0")) {
                        unsubscribeLinear.setVisibility(View.VISIBLE);
                        releasePlayer();
                    } else {
                        unsubscribeLinear.setVisibility(View.GONE);
                        filePath = baseUrl + channelData.get(channelPosition).getChUri();
                        createPlayer(filePath);
                    }
                    insertChannelLogDetails(channelData.get(channelPosition).getChNo(), channelData.get(channelPosition).getChName());
                }
            }

            public void onSwipeRight() {
                // Steps forward through the panels. With 3 categories, repeated right swipes give
                // 0, 1, 2, -3 (genre picker), -2 (All), 0, and so on. From the starting value -1
                // the first swipe opens category 0.
                if (categoryPosition == -1) {
                    categoryPosition = 0;
                } else if (categoryPosition == -2) {
                    categoryPosition = 0;
                } else if (categoryPosition == -3) {
                    categoryPosition = -2;
                } else {
                    categoryPosition++;
                    if (categoryPosition >= jsonArray.length()) {
                        categoryPosition = -3;
                    }
                }
                showGenerChannelList();
            }

            public void onSwipeLeft() {
                // Steps backward through the same cycle. With 3 categories this gives 2, 1, 0, -2,
                // -3, 2. From -1 the first swipe opens the last category.
                if (categoryPosition == -1) {
                    categoryPosition = jsonArray.length() - 1;
                } else if (categoryPosition == -2) {
                    categoryPosition = -3;
                } else if (categoryPosition == -3) {
                    categoryPosition = jsonArray.length() - 1;
                } else if (categoryPosition == 0) {
                    categoryPosition = -2;
                } else {
                    categoryPosition--;
                }
                showGenerChannelList();
            }

            public void onSwipeBottom() {
                // Moves down with wrap-around. With 4 channels, position 0 becomes 3.
                if (channelData.size() == 0) {

                } else if (channelData.size() == 1) {

                } else {

                    if (channelPosition == 0) {
                        channelPosition = channelData.size() - 1;
                    } else {
                        channelPosition--;
                    }
                    Toast.makeText(getApplicationContext(), channelData.get(channelPosition).getChName(), Toast.LENGTH_SHORT).show();
                    if (channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0")) {
                        unsubscribeLinear.setVisibility(View.VISIBLE);
                        releasePlayer();
                    } else {
                        unsubscribeLinear.setVisibility(View.GONE);
                        filePath = baseUrl + channelData.get(channelPosition).getChUri();
                        createPlayer(filePath);
                    }
                    insertChannelLogDetails(channelData.get(channelPosition).getChNo(), channelData.get(channelPosition).getChName());
                }
            }

            // A tap first closes an open genre panel. Otherwise it toggles the channel panel and
            // the menu icon together.
            public void onClick() {
                super.onClick();

                if (categoryLinear.getVisibility() == View.GONE) {
                    if (genreLinear.getVisibility() == View.VISIBLE) {
                        genreLinear.setVisibility(View.GONE);
                    } else {
                        categoryLinear.setVisibility(View.VISIBLE);
                        olistview.requestFocus();
                        menu.setVisibility(View.VISIBLE);
                    }
                } else {
                    categoryLinear.setVisibility(View.GONE);
                    menu.setVisibility(View.GONE);
                }
            }

        });

        // The menu bar is shown at start and hides itself after five seconds unless the user has
        // already toggled it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menuLinear.setVisibility(View.GONE);
            }
        }, 5000);

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuLinear.getVisibility() == View.GONE) {
                    menuLinear.setVisibility(View.VISIBLE);
                } else {
                    menuLinear.setVisibility(View.GONE);
                }
            }
        });

        // Tuning from the channel RecyclerView. This body matches the olistview click handler
        // below, so keep the two in step when changing either.
        channelRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), channelRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                channelPosition = position;
                Log.e("Channel Position", "fgfgfgfg:" + channelPosition);
                // Rebuilds channelData as a field-by-field copy of the visible list, so later
                // up/down zapping walks the list the user picked from, starting at the clicked
                // position.
                channelData.clear();
                for (int i = 0; i < sortedChannelData.size(); i++) {
                    channelDataModel = new ChannelDataModel();
                    channelDataModel.setChNo(sortedChannelData.get(i).getChNo());
                    channelDataModel.setChName(sortedChannelData.get(i).getChName());
                    channelDataModel.setChUri(sortedChannelData.get(i).getChUri());
                    channelDataModel.setChGenre(sortedChannelData.get(i).getChGenre());
                    channelDataModel.setChstatus(sortedChannelData.get(i).getChstatus());
                    channelData.add(channelDataModel);
                }
                // Uses sortedChannelData directly, which was just copied into channelData, so both
                // indexes refer to the same channel.
                if (sortedChannelData.get(position).getChstatus().equalsIgnoreCase("0")) {
                    unsubscribeLinear.setVisibility(View.VISIBLE);
                    releasePlayer();
                } else {
                    filePath = baseUrl + sortedChannelData.get(position).getChUri();
                    createPlayer(filePath);
                    unsubscribeLinear.setVisibility(View.GONE);
                }
                Toast.makeText(getApplicationContext(), sortedChannelData.get(position).getChName(), Toast.LENGTH_SHORT).show();
                insertChannelLogDetails(sortedChannelData.get(position).getChNo(), sortedChannelData.get(position).getChName());
                categoryLinear.setVisibility(View.GONE);
                menu.setVisibility(View.GONE);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Same tuning logic as the RecyclerView click above, for the ListView version of the
        // channel list.
        olistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                channelPosition = position;
                Log.e("Channel Position", "fgfgfgfg:" + channelPosition);
                channelData.clear();
                for (int i = 0; i < sortedChannelData.size(); i++) {
                    channelDataModel = new ChannelDataModel();
                    channelDataModel.setChNo(sortedChannelData.get(i).getChNo());
                    channelDataModel.setChName(sortedChannelData.get(i).getChName());
                    channelDataModel.setChUri(sortedChannelData.get(i).getChUri());
                    channelDataModel.setChGenre(sortedChannelData.get(i).getChGenre());
                    channelDataModel.setChstatus(sortedChannelData.get(i).getChstatus());
                    channelData.add(channelDataModel);
                }
                if (sortedChannelData.get(position).getChstatus().equalsIgnoreCase("0")) {
                    unsubscribeLinear.setVisibility(View.VISIBLE);
                    releasePlayer();
                } else {
                    filePath = baseUrl + sortedChannelData.get(position).getChUri();
                    createPlayer(filePath);
                    unsubscribeLinear.setVisibility(View.GONE);
                }
                Toast.makeText(getApplicationContext(), sortedChannelData.get(position).getChName(), Toast.LENGTH_SHORT).show();
                insertChannelLogDetails(sortedChannelData.get(position).getChNo(), sortedChannelData.get(position).getChName());
                categoryLinear.setVisibility(View.GONE);
                menu.setVisibility(View.GONE);
            }
        });

        // Picking a genre applies it as a filter and jumps straight to the cross-category "All"
        // view.
        generelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                selectedGenre = genreData.get(position).getGenre();
                genreLinear.setVisibility(View.GONE);
                // Sets -2 so the next horizontal step continues from the All position in the
                // category cycle.
                categoryPosition = -2;
                Toast.makeText(getApplicationContext(), selectedGenre, Toast.LENGTH_SHORT).show();
                try {
                    // Clearing and rebuilding happens only when channel data exists. Before the
                    // channel response arrives, the previous list is left untouched.
                    if (jsonArray.length() != 0) {
                        sortedChannelData.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray catlist = jsonArray.getJSONObject(i).getJSONArray("catlist");
                            if (catlist.length() != 0) {
                                for (int j = 0; j < catlist.length(); j++) {
                                    // Skips a channel only when a genre is chosen and the
                                    // channel's chgenre differs. An empty selection lets every
                                    // channel through.
                                    if (!selectedGenre.equals("") && !selectedGenre.equalsIgnoreCase(catlist.getJSONObject(j).getString("chgenre"))) {
                                        continue;
                                    }
                                    channelDataModel = new ChannelDataModel();
                                    channelDataModel.setChNo(catlist.getJSONObject(j).getString("chno"));
                                    channelDataModel.setChName(catlist.getJSONObject(j).getString("chname"));
                                    channelDataModel.setChUri(catlist.getJSONObject(j).getString("churi"));
                                    channelDataModel.setChGenre(catlist.getJSONObject(j).getString("chgenre"));
                                    channelDataModel.setChstatus(catlist.getJSONObject(j).getString("chstatus"));
                                    sortedChannelData.add(channelDataModel);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Channels gathered from several categories are put into numeric channel order
                // before both adapters are rebuilt from the result.
                Collections.sort(sortedChannelData, new SortByChannelNo());
                txtCategoryName.setText("All");
                cAdapter = new ChannelListAdapter(PlayChannelActivity.this, sortedChannelData);
                RecyclerView.LayoutManager cmanager = new LinearLayoutManager(PlayChannelActivity.this);
                channelRecyclerView.setLayoutManager(cmanager);
                channelRecyclerView.setItemAnimator(new DefaultItemAnimator());
                channelRecyclerView.setAdapter(cAdapter);
                cadapter = new chadapter(PlayChannelActivity.this, sortedChannelData);
                olistview.setAdapter(cadapter);
                categoryLinear.setVisibility(View.VISIBLE);
                olistview.requestFocus();
            }
        });

        // Duplicate of the genre ListView handler for the RecyclerView genre list.
        genreRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), genreRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                selectedGenre = genreData.get(position).getGenre();
                genreLinear.setVisibility(View.GONE);
                categoryPosition = -2;
                Toast.makeText(getApplicationContext(), selectedGenre, Toast.LENGTH_SHORT).show();

                try {
                    if (jsonArray.length() != 0) {
                        sortedChannelData.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray catlist = jsonArray.getJSONObject(i).getJSONArray("catlist");
                            if (catlist.length() != 0) {
                                for (int j = 0; j < catlist.length(); j++) {
                                    if (!selectedGenre.equals("") && !selectedGenre.equalsIgnoreCase(catlist.getJSONObject(j).getString("chgenre"))) {
                                        continue;
                                    }
                                    channelDataModel = new ChannelDataModel();
                                    channelDataModel.setChNo(catlist.getJSONObject(j).getString("chno"));
                                    channelDataModel.setChName(catlist.getJSONObject(j).getString("chname"));
                                    channelDataModel.setChUri(catlist.getJSONObject(j).getString("churi"));
                                    channelDataModel.setChGenre(catlist.getJSONObject(j).getString("chgenre"));
                                    channelDataModel.setChstatus(catlist.getJSONObject(j).getString("chstatus"));
                                    sortedChannelData.add(channelDataModel);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Collections.sort(sortedChannelData, new SortByChannelNo());
                txtCategoryName.setText("All");
                cAdapter = new ChannelListAdapter(PlayChannelActivity.this, sortedChannelData);
                RecyclerView.LayoutManager cmanager = new LinearLayoutManager(PlayChannelActivity.this);
                channelRecyclerView.setLayoutManager(cmanager);
                channelRecyclerView.setItemAnimator(new DefaultItemAnimator());
                channelRecyclerView.setAdapter(cAdapter);
                cadapter = new chadapter(PlayChannelActivity.this, sortedChannelData);
                olistview.setAdapter(cadapter);
                categoryLinear.setVisibility(View.VISIBLE);
                olistview.requestFocus();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Live TV is the current screen, so this entry only closes the menu.
        liveTvLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuLinear.setVisibility(View.GONE);
            }
        });

        profileLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PlayChannelActivity.this, MyProfileActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        packageLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PlayChannelActivity.this, MainDashboardActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        // Dismisses the no-internet overlay. NetworkChangeReceiver shows it again on the next
        // disconnect broadcast.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noInternetDialogLinear.setVisibility(View.GONE);
            }
        });

        // getChannelList must run first: it creates the progress dialog pd that the genre
        // request's callbacks also dismiss.
        getChannelList();

        getGenrelList();
    }

    /**
     * Rebuilds the side panel for the current categoryPosition. -3 shows the genre picker. -2
     * gathers channels from all categories filtered by selectedGenre under the title "All". Any
     * index of 0 or more shows that category's channels, again filtered by genre, titled by its
     * "cat" value.
     */
    public void showGenerChannelList() {
        // The genre picker replaces the channel panel. The channel list and title are left
        // unchanged here.
        if (categoryPosition == -3) {
            genreLinear.setVisibility(View.VISIBLE);
            generelistview.requestFocus();
            categoryLinear.setVisibility(View.GONE);
        } else {
            String category = "";
            sortedChannelData.clear();
            // Clearing happens above, before the branch. Unlike the genre click handlers, this
            // path always starts from an empty list.
            if (categoryPosition == -2) {
                try {
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray catlist = jsonArray.getJSONObject(i).getJSONArray("catlist");
                            if (catlist.length() != 0) {
                                for (int j = 0; j < catlist.length(); j++) {
                                    if (!selectedGenre.equals("") && !selectedGenre.equalsIgnoreCase(catlist.getJSONObject(j).getString("chgenre"))) {
                                        continue;
                                    }
                                    channelDataModel = new ChannelDataModel();
                                    channelDataModel.setChNo(catlist.getJSONObject(j).getString("chno"));
                                    channelDataModel.setChName(catlist.getJSONObject(j).getString("chname"));
                                    channelDataModel.setChUri(catlist.getJSONObject(j).getString("churi"));
                                    channelDataModel.setChGenre(catlist.getJSONObject(j).getString("chgenre"));
                                    channelDataModel.setChstatus(catlist.getJSONObject(j).getString("chstatus"));
                                    sortedChannelData.add(channelDataModel);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                category = "All";
            } else {
                // An index outside jsonArray (for example 0 before any data has arrived) makes
                // getJSONObject throw. That is caught below, leaving an empty list with an empty
                // title.
                try {
                    category = jsonArray.getJSONObject(categoryPosition).getString("cat");
                    JSONArray channelListAry = jsonArray.getJSONObject(categoryPosition).getJSONArray("catlist");
                    if (channelListAry.length() != 0) {
                        for (int j = 0; j < channelListAry.length(); j++) {
                            // Without a genre filter every channel in the category is kept.
                            // Otherwise only those whose chgenre matches ignoring case are kept.
                            if (selectedGenre.equals("")) {
                                channelDataModel = new ChannelDataModel();
                                channelDataModel.setChNo(channelListAry.getJSONObject(j).getString("chno"));
                                channelDataModel.setChName(channelListAry.getJSONObject(j).getString("chname"));
                                channelDataModel.setChUri(channelListAry.getJSONObject(j).getString("churi"));
                                channelDataModel.setChGenre(channelListAry.getJSONObject(j).getString("chgenre"));
                                channelDataModel.setChstatus(channelListAry.getJSONObject(j).getString("chstatus"));
                                sortedChannelData.add(channelDataModel);
                            } else {
                                if (selectedGenre.equalsIgnoreCase(channelListAry.getJSONObject(j).getString("chgenre"))) {
                                    channelDataModel = new ChannelDataModel();
                                    channelDataModel.setChNo(channelListAry.getJSONObject(j).getString("chno"));
                                    channelDataModel.setChName(channelListAry.getJSONObject(j).getString("chname"));
                                    channelDataModel.setChUri(channelListAry.getJSONObject(j).getString("churi"));
                                    channelDataModel.setChGenre(channelListAry.getJSONObject(j).getString("chgenre"));
                                    channelDataModel.setChstatus(channelListAry.getJSONObject(j).getString("chstatus"));
                                    sortedChannelData.add(channelDataModel);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Both list views get fresh adapters on every rebuild, and focus goes to the ListView
            // so the D-pad can move through it.
            Collections.sort(sortedChannelData, new SortByChannelNo());
            txtCategoryName.setText(category);
            cAdapter = new ChannelListAdapter(PlayChannelActivity.this, sortedChannelData);
            RecyclerView.LayoutManager cmanager = new LinearLayoutManager(PlayChannelActivity.this);
            channelRecyclerView.setLayoutManager(cmanager);
            channelRecyclerView.setItemAnimator(new DefaultItemAnimator());
            channelRecyclerView.setAdapter(cAdapter);
            cadapter = new chadapter(PlayChannelActivity.this, sortedChannelData);
            olistview.setAdapter(cadapter);
            categoryLinear.setVisibility(View.VISIBLE);
            olistview.requestFocus();
            genreLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Handles remote-control keys. Digits build a channel number, up and down zap channels while
     * no panel is open, left and right step categoryPosition, and center either confirms a typed
     * number or toggles the channel panel. The event is always passed on to super afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // digit keys 0-9 build up a channel number to tune to
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // For digit keys, getUnicodeChar yields the matching character '0' to '9', which is
            // appended. For example, pressing 1 then 2 shows "12".
            channelNoEdt.setVisibility(View.VISIBLE);
            if (channelNoEdt.getText().toString().equals("")) {
                channelNoEdt.setText(Character.toString((char) event.getUnicodeChar()));
            } else {
                String str = channelNoEdt.getText().toString();
                channelNoEdt.setText(str + Character.toString((char) event.getUnicodeChar()));
            }
            Log.e("Enter Char", Character.toString((char) event.getUnicodeChar()));
            // Each digit posts its own five-second timer. The first timer to fire takes whatever
            // number has been typed and clears the box, so later timers find an empty string and
            // match nothing unless some chno is empty.
            channelNoEdt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    channelNoEdt.setVisibility(View.GONE);
                    String channelNo = channelNoEdt.getText().toString();
                    channelNoEdt.setText("");
                    try {
                        if (jsonArray.length() != 0) {
                            String value = "";
                            String channelName = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONArray channelListAry = jsonArray.getJSONObject(i).getJSONArray("catlist");
                                if (channelListAry.length() != 0) {
                                    for (int j = 0; j < channelListAry.length(); j++) {
                                        // Searches every category in order and stops at the first
                                        // channel whose chno equals the typed text. "07" therefore
                                        // does not match a chno of "7".
                                        if (channelNo.equalsIgnoreCase(channelListAry.getJSONObject(j).getString("chno"))) {
                                            value = channelListAry.getJSONObject(j).getString("churi");
                                            channelName = channelListAry.getJSONObject(j).getString("chname");
                                            break;
                                        }
                                    }
                                }
                                // Breaks out of the outer category loop once the inner loop has
                                // found a match.
                                if (!value.equals("")) {
                                    break;
                                }
                            }
                            Log.e("Path", value);
                            Log.e("Channel No", channelNo);
                            // A match tunes the stream directly. This path does not check chstatus
                            // and does not change channelPosition or channelData, so the next
                            // up/down step continues from the previous position.
                            if (!value.equals("")) {
                                filePath = baseUrl + value;
                                insertChannelLogDetails(channelNo, channelName);
                                createPlayer(filePath);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 5000);
            channelNoEdt.clearFocus();
        }


        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // While a side panel is visible, up and down are left to the focused list for
                // moving its selection and do not zap channels.
                if (categoryLinear.getVisibility() == View.VISIBLE || genreLinear.getVisibility() == View.VISIBLE) {

                } else {
                    // The key cases repeat the swipe logic: nothing happens for zero or one
                    // channel, and otherwise the position moves with wrap-around.
                    if (channelData.size() == 0) {

                    } else if (channelData.size() == 1) {

                    } else {
                        channelPosition++;
                        if (channelPosition >= channelData.size()) {
                            channelPosition = 0;
                        }
                        Toast.makeText(getApplicationContext(), channelData.get(channelPosition).getChName(), Toast.LENGTH_SHORT).show();
                        if (channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0")) {
                            unsubscribeLinear.setVisibility(View.VISIBLE);
                            releasePlayer();
                        } else {
                            unsubscribeLinear.setVisibility(View.GONE);
                            filePath = baseUrl + channelData.get(channelPosition).getChUri();
                            createPlayer(filePath);
                        }
                        insertChannelLogDetails(channelData.get(channelPosition).getChNo(), channelData.get(channelPosition).getChName());
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (categoryLinear.getVisibility() == View.VISIBLE || genreLinear.getVisibility() == View.VISIBLE) {

                } else {

                    if (channelData.size() == 0) {

                    } else if (channelData.size() == 1) {

                    } else {
                        // Wraps from the first entry to the last. With 4 channels, 0 becomes 3.
                        if (channelPosition == 0) {
                            channelPosition = channelData.size() - 1;
                        } else {
                            channelPosition--;
                        }
                        Toast.makeText(getApplicationContext(), channelData.get(channelPosition).getChName(), Toast.LENGTH_SHORT).show();
                        if (channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0")) {
                            unsubscribeLinear.setVisibility(View.VISIBLE);
                            releasePlayer();
                        } else {
                            unsubscribeLinear.setVisibility(View.GONE);
                            filePath = baseUrl + channelData.get(channelPosition).getChUri();
                            createPlayer(filePath);
                        }
                        insertChannelLogDetails(channelData.get(channelPosition).getChNo(), channelData.get(channelPosition).getChName());
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Same backward cycle as onSwipeLeft. With 3 categories: 2, 1, 0, -2, -3, 2.
                if (categoryPosition == -1) {
                    categoryPosition = jsonArray.length() - 1;
                } else if (categoryPosition == -2) {
                    categoryPosition = -3;
                } else if (categoryPosition == -3) {
                    categoryPosition = jsonArray.length() - 1;
                } else if (categoryPosition == 0) {
                    categoryPosition = -2;
                } else {
                    categoryPosition--;
                }
                showGenerChannelList();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:

                // Same forward cycle as onSwipeRight. With 3 categories: 0, 1, 2, -3, -2, 0.
                if (categoryPosition == -1) {
                    categoryPosition = 0;
                } else if (categoryPosition == -2) {
                    categoryPosition = 0;
                } else if (categoryPosition == -3) {
                    categoryPosition = -2;
                } else {
                    categoryPosition++;
                    if (categoryPosition >= jsonArray.length()) {
                        categoryPosition = -3;
                    }
                }
                showGenerChannelList();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                Log.e("Innnnnnnn", "Centerrr Clickkkkkkkkk");

                // A visible number box means the user is mid-entry. Center confirms the number at
                // once instead of waiting for the timer, using the same lookup.
                if (channelNoEdt.getVisibility() == View.VISIBLE) {
                    channelNoEdt.setVisibility(View.GONE);
                    String channelNo = channelNoEdt.getText().toString();
                    channelNoEdt.setText("");
                    Log.e("menu", "center in if condition");
                    try {
                        if (jsonArray.length() != 0) {
                            String value = "";
                            String channelName = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONArray channelListAry = jsonArray.getJSONObject(i).getJSONArray("catlist");
                                if (channelListAry.length() != 0) {
                                    for (int j = 0; j < channelListAry.length(); j++) {
                                        if (channelNo.equalsIgnoreCase(channelListAry.getJSONObject(j).getString("chno"))) {
                                            value = channelListAry.getJSONObject(j).getString("churi");
                                            channelName = channelListAry.getJSONObject(j).getString("chname");
                                            break;
                                        }
                                    }
                                }
                                if (!value.equals("")) {
                                    break;
                                }
                            }
                            Log.e("Path", value);
                            Log.e("Channel No", channelNo);
                            if (!value.equals("")) {
                                filePath = baseUrl + value;
                                insertChannelLogDetails(channelNo, channelName);
                                channelNoEdt.clearFocus();
                                createPlayer(filePath);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without pending digits, center closes an open genre panel or otherwise
                    // toggles the channel panel. Unlike a tap, it does not touch the menu icon.
                    if (categoryLinear.getVisibility() == View.GONE) {
                        if (genreLinear.getVisibility() == View.VISIBLE) {
                            genreLinear.setVisibility(View.GONE);
                        } else {
                            Log.e("Visible", "center");
                            categoryLinear.setVisibility(View.VISIBLE);
                            olistview.requestFocus();
                        }
                    } else {
                        categoryLinear.setVisibility(View.GONE);
                    }
                }
                break;
        }
        // Returning super's result lets the list views and the system also see these keys, for
        // example to move list selection.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the channel list, fills both channel lists with the same model objects, sorts them
     * by number, and tunes the first channel. A blocking progress dialog is shown until the
     * response or the error arrives.
     */
    public void getChannelList() {
        pd = new ProgressDialog(this);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        // Lists are emptied when the request is sent, not when the response arrives. Until then,
        // navigation sees no channels.
        channelData.clear();
        sortedChannelData.clear();

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("RESPONSE", response.toString());
                try {
                    // Replaces jsonArray, which every other handler reads. A parse failure leaves
                    // the previous array in place and jumps to the catch.
                    jsonArray = new JSONArray(response);
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray channelListAry = jsonArray.getJSONObject(i).getJSONArray("catlist");
                            if (channelListAry.length() != 0) {
                                for (int j = 0; j < channelListAry.length(); j++) {
                                    channelDataModel = new ChannelDataModel();
                                    channelDataModel.setChNo(channelListAry.getJSONObject(j).getString("chno"));
                                    channelDataModel.setChName(channelListAry.getJSONObject(j).getString("chname"));
                                    channelDataModel.setChUri(channelListAry.getJSONObject(j).getString("churi"));
                                    channelDataModel.setChGenre(channelListAry.getJSONObject(j).getString("chgenre"));
                                    channelDataModel.setChstatus(channelListAry.getJSONObject(j).getString("chstatus"));
                                    channelData.add(channelDataModel);
                                    // The same model object goes into both lists here. Later list
                                    // clicks replace channelData with copies.
                                    sortedChannelData.add(channelDataModel);
                                }
                            }

                            // One category model is added per category. categoryData is not
                            // cleared in this method, so a second call would add duplicates.
                            categoryDataModel = new CategoryDataModel();
                            categoryDataModel.setCategoryName(jsonArray.getJSONObject(i).getString("cat"));
                            categoryDataModel.setChannelData(sortedChannelData);
                            categoryData.add(categoryDataModel);
                        }
                    }
                    Log.e("CategoryDataSize", categoryData.size() + "");
                    // Sorting uses SortByChannelNo. A non-numeric chno throws
                    // NumberFormatException, which this method's catch-all absorbs, and the
                    // adapters below are then not rebuilt.
                    Collections.sort(channelData, new SortByChannelNo());
                    Collections.sort(sortedChannelData, new SortByChannelNo());
                    // Starts on the lowest-numbered channel. As in the zap handlers, status "0"
                    // shows the unsubscribed overlay instead of playing.
                    if (channelData.size() != 0) {
                        channelPosition = 0;
                        if (channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0")) {
                            releasePlayer();
                            unsubscribeLinear.setVisibility(View.VISIBLE);
                        } else {
                            unsubscribeLinear.setVisibility(View.GONE);
                            filePath = baseUrl + channelData.get(channelPosition).getChUri();
                            createPlayer(filePath);
                        }
                    }
                    cAdapter = new ChannelListAdapter(PlayChannelActivity.this, sortedChannelData);
                    RecyclerView.LayoutManager cmanager = new LinearLayoutManager(PlayChannelActivity.this);
                    channelRecyclerView.setLayoutManager(cmanager);
                    channelRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    channelRecyclerView.setAdapter(cAdapter);
                    cadapter = new chadapter(PlayChannelActivity.this, sortedChannelData);
                    olistview.setAdapter(cadapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the dialog closes even when parsing fails.
                pd.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("ERRRRRRRRROR", "Error: " + error.getMessage());
                pd.dismiss();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Fetches the genre names and binds them to both genre lists. It shares pd with
     * getChannelList, so that method must have run first.
     */
    public void getGenrelList() {
        genreData.clear();

        StringRequest strReq = new StringRequest(Request.Method.GET,
                genreUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("RESPONSE", response.toString());
                try {
                    // Each element is expected to carry a "genre" string. Any missing key throws,
                    // and both genre adapters are then left unset.
                    genreJsonArray = new JSONArray(response);
                    if (genreJsonArray.length() != 0) {
                        for (int i = 0; i < genreJsonArray.length(); i++) {
                            genreDataModel = new GenreDataModel();
                            genreDataModel.setGenre(genreJsonArray.getJSONObject(i).getString("genre"));
                            genreData.add(genreDataModel);
                        }
                    }
                    gAdapter = new GenreListAdapter(PlayChannelActivity.this, genreData);
                    RecyclerView.LayoutManager gmanager = new LinearLayoutManager(PlayChannelActivity.this);
                    genreRecyclerView.setLayoutManager(gmanager);
                    genreRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    genreRecyclerView.setAdapter(gAdapter);
                    genereAdapter = new GenereAdapter(PlayChannelActivity.this, genreData);
                    generelistview.setAdapter(genereAdapter);
                    Log.e("GenreDataSize", genreData.size() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismisses the dialog created by getChannelList, whichever response arrives
                // first.
                pd.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("ERRRRRRRRROR", "Error: " + error.getMessage());
                pd.dismiss();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Asks ConnectivityReceiver for the current state and restarts playback of filePath when
     * connected.
     */
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    /**
     * Only the connected case acts. A false value leaves the player as it is.
     */
    private void showSnack(boolean isConnected) {
        if (isConnected) {
            createPlayer(filePath);
        }
    }

    /**
     * Stops and frees the current player and its LibVLC instance. libvlc doubles as the "player
     * exists" flag, so calling this again after a release returns at once.
     */
    private void releasePlayer() {
        if (libvlc == null)
            return;
        // The view callback is removed and the views are detached before release, so the surface
        // no longer receives output from a player being freed.
        mediaPlayer.stop();
        final IVLCVout vout = mediaPlayer.getVLCVout();
        vout.removeCallback(this);
        vout.detachViews();
        mediaPlayer.release();
        // Clearing libvlc makes the next releasePlayer call a no-op and lets createPlayer build a
        // fresh instance.
        libvlc.release();
        libvlc = null;
    }

    /**
     * Reapplies the last known video size after rotation or other configuration changes. Before
     * the first layout the size is 0, and setSize returns at once.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSize(mVideoWidth, mVideoHeight);
    }

    /**
     * Restarts playback of filePath each time the activity becomes visible, pairing with the
     * release in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        createPlayer(filePath);
    }

    @Override
    protected void onPause() {
        super.onPause();
        releasePlayer();
    }

    /**
     * Releases the player in case it still exists, and unregisters the receiver registered in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        unregisterReceiver(receiver);
    }

    /**
     * Stores the video size, sets the surface buffer to the video's pixel size, and then stretches
     * the view itself to the full display. The picture therefore always fills the screen whatever
     * its aspect ratio.
     */
    private void setSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // Skips sizes with an area of 1 or less, such as the 0 by 0 value stored before any video
        // has been decoded.
        if (mVideoWidth * mVideoHeight <= 1)
            return;

        holder.setFixedSize(mVideoWidth, mVideoHeight);
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The view takes the display's pixel dimensions, not the video's. Scaling to fit is left
        // to the surface.
        lp.width = displayMetrics.widthPixels;
        lp.height = displayMetrics.heightPixels;
        surfaceView.setLayoutParams(lp);
        surfaceView.invalidate();
    }

    /**
     * Builds a fresh LibVLC instance and player for the given address, attaches it to surfaceView,
     * and starts playback. Any exception during setup only shows a toast.
     */
    private void createPlayer(String media) {
        // Only one player may exist at a time, so the previous one is torn down before a new
        // LibVLC instance is made.
        releasePlayer();
        try {
            // LibVLC command-line style options: reconnect on HTTP drops, apply the deinterlace
            // filter, and turn on verbose logging.
            ArrayList<String> options = new ArrayList<>();
            options.add("--http-reconnect");
            options.add("--video-filter=deinterlace");
            options.add("--deinterlace=-1");
            options.add("--deinterlace-mode=Bod");
            options.add("-vvv");

            libvlc = new LibVLC(options);
            mediaPlayer = new MediaPlayer(libvlc);
            mediaPlayer.setEventListener(mPlayerListener);
            // Set up video output
            final IVLCVout vout = mediaPlayer.getVLCVout();
            vout.setVideoView(surfaceView);
            vout.addCallback(this);
            vout.attachViews();

            Media m = new Media(libvlc, Uri.parse(media));
            // The network-caching media option is in milliseconds, so the player buffers about
            // half a second of stream before playing.
            m.addOption(":network-caching=" + 500);
            mediaPlayer.setMedia(m);
            mediaPlayer.play();
        } catch (Exception e) {
            Toast.makeText(this, "Error in creating player!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called by LibVLC when the decoded video size is known or changes, and forwards that size to
     * setSize.
     */
    @Override
    public void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // Ignores layouts where either dimension is zero, so a valid earlier size is not
        // overwritten.
        if (width * height == 0)
            return;

        mVideoWidth = width;
        mVideoHeight = height;
        setSize(mVideoWidth, mVideoHeight);
    }

    @Override
    public void onSurfacesCreated(IVLCVout vlcVout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vlcVout) {

    }

    /**
     * Stops playback and informs the user when LibVLC reports a hardware acceleration error.
     * Nothing retries automatically.
     */
    public void onHardwareAccelerationError(IVLCVout vlcVout) {
        Log.e(TAG, "Error with hardware acceleration");
        releasePlayer();
        Toast.makeText(this, "Error with hardware acceleration", Toast.LENGTH_LONG).show();
    }

    /**
     * Each channel change path calls this with the channel number and name. Its body is empty, so
     * these calls have no effect.
     */
    public void insertChannelLogDetails(String chNo, String chName) {

    }

    /**
     * Static nested class holding the activity through a WeakReference, so the player's listener
     * does not keep a strong reference to the activity.
     */
    private static class MyPlayerListener implements MediaPlayer.EventListener {
        private WeakReference<PlayChannelActivity> mOwner;

        private MyPlayerListener(PlayChannelActivity owner) {
            mOwner = new WeakReference<PlayChannelActivity>(owner);
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {
            // Resolves the activity from the weak reference on every event.
            PlayChannelActivity player = mOwner.get();

            switch (event.type) {
                case MediaPlayer.Event.EndReached:
                    Log.d("PlayChannelActivity", "MediaPlayerEndReached");
                    // When a stream ends, the player is released. The screen stays idle until the
                    // user tunes again or a reconnect replays filePath.
                    player.releasePlayer();
                    break;
                case MediaPlayer.Event.Playing:
                case MediaPlayer.Event.Paused:
                case MediaPlayer.Event.Stopped:
                default:
                    break;
            }
        }
    }

    /**
     * Orders channels by their chno strings read as integers. For example, "9" comes before "10",
     * unlike a text sort.
     */
    class SortByChannelNo implements Comparator<ChannelDataModel> {
        public int compare(ChannelDataModel a, ChannelDataModel b) {
            // Subtracting the parsed numbers gives the sign the comparator needs. A chno that is
            // not an integer throws NumberFormatException out of the sort.
            return Integer.parseInt(a.getChNo()) - Integer.parseInt(b.getChNo());
        }
    }

    /**
     * Inner receiver for connectivity broadcasts. It shows the no-internet overlay on disconnect
     * and restarts playback on reconnect.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.v("Play Channel", "Receieved notification about network status");
            isNetworkAvailable(context);
        }

        /**
         * Scans every network the system reports. The first one in CONNECTED state counts as
         * online, and the method returns true without looking further.
         */
        private boolean isNetworkAvailable(Context context) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            // Acts only on a transition from offline to online, so repeated
                            // connected broadcasts do not restart a stream that is already
                            // playing.
                            if (!isConnected) {
                                Log.v("Play Channel Activity", "Now you are connected to Internet!");
                                isConnected = true;
                                if (noInternetDialogLinear.getVisibility() == View.VISIBLE) {
                                    noInternetDialogLinear.setVisibility(View.GONE);
                                }
                                createPlayer(filePath);
                            }
                            // Returns true whether or not a transition happened. The caller
                            // ignores the result.
                            return true;
                        }

                    }
                }
            }
            // Reached when no network is connected, or when the connectivity service or its
            // network list is null. The flag is reset so the next connection restarts playback.
            Log.v("Play Channel Activity", "You are not connected to Internet!");
            isConnected = false;
            noInternetDialogLinear.setVisibility(View.VISIBLE);
            return false;
        }
    }
}
