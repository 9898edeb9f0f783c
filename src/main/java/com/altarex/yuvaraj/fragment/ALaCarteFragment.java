/*
 * Shows the user's à la carte channels in a list and lets them pick channels while a running price
 * total updates. When the view is created, the user id stored in the MyPref preferences is read,
 * and getChannel fetches the channel details through the Retrofit ApiInterface behind a
 * non-cancelable progress dialog. The response list goes to the inner ALaCarteListAdapter. A click
 * on a row adds or subtracts that channel's price on a total TextView owned by the hosting
 * activity, and adds or removes the channel id in MainDashboardActivity.selectedChannelId. Rows
 * whose selected value is Yes appear checked and cannot be toggled.
 */
package com.altarex.yuvaraj.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altarex.yuvaraj.R;
import com.altarex.yuvaraj.activity.MainDashboardActivity;
import com.altarex.yuvaraj.commoncode.CommonCode;
import com.altarex.yuvaraj.model.ChannelDetailsDataModel;
import com.altarex.yuvaraj.model.ResponseDataModel;
import com.altarex.yuvaraj.retrofit.Api;
import com.altarex.yuvaraj.retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ALaCarteFragment extends Fragment {

    RecyclerView aLaCarteRecyclerView;
    ALaCarteListAdapter aAdapter;
    /**
     * Starts as an empty list, so the adapter built after a failed or "no data" response still has
     * a list to size and shows no rows.
     */
    List<ChannelDetailsDataModel> channelDetailsData = new ArrayList<>();
    TextView txtTotalAmount;
    CommonCode commonCode;
    ProgressDialog pd;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String userId;

    public ALaCarteFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_alacarte, container, false);
        aLaCarteRecyclerView = view.findViewById(R.id.aLaCarteRecyclerView);
        // The total is looked up in the hosting activity's views rather than in this fragment's
        // layout, so the running amount outlives this fragment's view and is shared with any other
        // code that writes to it.
        txtTotalAmount = getActivity().findViewById(R.id.txtTotalAmount);
        commonCode = new CommonCode(getActivity());

        pref = getActivity().getSharedPreferences("MyPref", getActivity().MODE_PRIVATE);
        editor = pref.edit();
        // If no id was ever stored, the empty string is used and the request is still sent with
        // it.
        userId = pref.getString("id","");

        // The fetch runs on every view creation, so returning to this fragment reloads the list
        // and builds a new adapter.
        getChannel();

        return view;
    }

    /**
     * Requests the channel list for userId when the connectivity check passes, and otherwise only
     * shows the no-connection message. The result arrives asynchronously in one of the two
     * callbacks.
     */
    public void getChannel() {
        if (commonCode.checkInternet()) {

            pd = new ProgressDialog(getActivity());
            pd.setMessage("\tLoading...");
            // The dialog cannot be dismissed by the user, so it stays until onResponse or
            // onFailure dismisses it.
            pd.setCancelable(false);
            pd.show();
            ApiInterface mApiInterface = Api.getClient().create(ApiInterface.class);
            Call<ResponseDataModel> getData = mApiInterface.getChannelDetails(userId);
            getData.enqueue(new Callback<ResponseDataModel>() {
                @Override
                public void onResponse(Call<ResponseDataModel> call, Response<ResponseDataModel> response) {
                    // Once the fragment is detached there is no activity for toasts, adapters or
                    // layout managers, so the callback stops here and leaves the dialog
                    // undismissed.
                    if (getActivity() == null) {
                        return;
                    }
                    pd.dismiss();
                    Log.e("Resposce", response.toString());
                    // Only a body whose response field is the exact string "true" replaces the
                    // list. A missing body or any other value keeps the previous list and shows a
                    // toast.
                    if (response.body() != null && response.body().response.equals("true")) {
                        channelDetailsData = response.body().channelDetailsData;
                    } else {
                        Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                    }

                    // The adapter is rebuilt in both branches, so after a "no data" reply the
                    // RecyclerView is still set up, holding the earlier or empty list.
                    aAdapter = new ALaCarteListAdapter(getActivity(), channelDetailsData);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    aLaCarteRecyclerView.setLayoutManager(mLayoutManager);
                    aLaCarteRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    aLaCarteRecyclerView.setAdapter(aAdapter);
                }

                @Override
                public void onFailure(Call<ResponseDataModel> call, Throwable t) {
                    Log.e("Faile Result", t.toString());
                    if (getActivity() == null) {
                        return;
                    }
                    pd.dismiss();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            commonCode.showNoInternetConnection();
        }
    }

    /**
     * Binds ChannelDetailsDataModel items to lsv_item_alacarte rows and owns the click logic that
     * keeps the selection, the activity's total and the shared id collection in step.
     */
    public class ALaCarteListAdapter extends RecyclerView.Adapter<ALaCarteListAdapter.MyViewHolder> {

        /**
         * Replaced by the constructor's list, so the adapter reads the same list object the
         * fragment passed in.
         */
        private List<ChannelDetailsDataModel> channelDetailsData = new ArrayList<>();
        Activity context;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView txtChannelName,txtChannelPrice;
            CheckBox selectChannelCheckBox;
            LinearLayout channelLinear;

            public MyViewHolder(View view) {
                super(view);

                channelLinear = view.findViewById(R.id.channelLinear);

                selectChannelCheckBox = view.findViewById(R.id.selectChannelCheckBox);
                txtChannelName = view.findViewById(R.id.txtChannelName);
                txtChannelPrice = view.findViewById(R.id.txtChannelPrice);
            }
        }


        public ALaCarteListAdapter(Activity context, List<ChannelDetailsDataModel> channelDetailsData) {
            this.context = context;
            this.channelDetailsData = channelDetailsData;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lsv_item_alacarte, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // The model is captured as final so the click listener below updates this exact item
            // even after the holder is rebound.
            final ChannelDetailsDataModel  channelDetailsDataModel = channelDetailsData.get(position);
            holder.txtChannelName.setText(channelDetailsDataModel.channelName);
            // The price string is shown as-is after the rupee sign. It is parsed to an int only
            // when a row is clicked.
            holder.txtChannelPrice.setText("₹ "+channelDetailsDataModel.price);


            // Any checked-change listener is removed first, so the setChecked calls below cannot
            // trigger one while the recycled row takes this item's state.
            holder.selectChannelCheckBox.setOnCheckedChangeListener(null);
            // The checkbox mirrors the model's isSelected flag. That flag is the only record of a
            // user's pick that survives scrolling, since holders are reused.
            holder.selectChannelCheckBox.setChecked(channelDetailsDataModel.isSelected);
            holder.selectChannelCheckBox.setTag(position);
            holder.selectChannelCheckBox.setChecked(channelDetailsDataModel.isSelected);


            // A click on the whole row layout toggles the selection. Only the row click updates
            // the total and the id collection.
            holder.channelLinear.setOnClickListener(new View.OnClickListener() {
                // Toggles the channel selection and updates the total amount
                @Override
                public void onClick(View v) {

                    // Only items whose selected string is empty can be toggled. Already subscribed
                    // rows (Yes) and any other non-empty value ignore the click.
                    if (channelDetailsDataModel.selected.equals("")) {
                        if (holder.selectChannelCheckBox.isChecked()) {
                            holder.selectChannelCheckBox.setChecked(false);
                            channelDetailsDataModel.isSelected = false;
                            // Removing example: with a total of "150" and a price of "20", the
                            // total becomes 130. A null or empty price counts as 0. A price or
                            // total that is not an integer makes Integer.parseInt throw
                            // NumberFormatException.
                            int channelAmount = 0,selectedAmount = 0;
                            if (channelDetailsDataModel.price != null && !channelDetailsDataModel.price.equals("")){
                                channelAmount = Integer.parseInt(channelDetailsDataModel.price);
                            }else {
                                channelAmount = 0;
                            }
                            if (!txtTotalAmount.getText().toString().equals("")) {
                                selectedAmount = (Integer.parseInt(txtTotalAmount.getText().toString()) - channelAmount);
                            }else {
                                // When the total text is empty, deselecting leaves the total at 0
                                // rather than going below it.
                                selectedAmount = 0;
                            }
                            txtTotalAmount.setText("" + (selectedAmount));
                            // Deselection removes this channel's id from the activity-wide static
                            // collection that accumulates the chosen channel ids.
                            MainDashboardActivity.selectedChannelId.remove(channelDetailsDataModel.id);
                        } else {
                            holder.selectChannelCheckBox.setChecked(true);
                            channelDetailsDataModel.isSelected = true;
                            int channelAmount = 0,selectedAmount = 0;
                            if (channelDetailsDataModel.price != null && !channelDetailsDataModel.price.equals("")){
                                channelAmount = Integer.parseInt(channelDetailsDataModel.price);
                            }else {
                                channelAmount = 0;
                            }
                            if (!txtTotalAmount.getText().toString().equals("")) {
                                // Adding example: with a total of "150" and a price of "20", the
                                // total becomes 170. With an empty total, it starts at the price
                                // itself.
                                selectedAmount = (Integer.parseInt(txtTotalAmount.getText().toString()) + channelAmount);
                            }else {
                                selectedAmount = channelAmount;
                            }
                            txtTotalAmount.setText("" + (selectedAmount));
                            // Selection adds the id to the same static collection, so the
                            // collection and the total change together on each click.
                            MainDashboardActivity.selectedChannelId.add(channelDetailsDataModel.id);
                        }
                    }

                }
            });

            // This runs after the isSelected binding, so a Yes row always shows checked and
            // disabled. Other rows re-enable the checkbox, because a recycled holder may have been
            // disabled for an earlier Yes item.
            if (channelDetailsDataModel.selected.equalsIgnoreCase("Yes")) {
                holder.selectChannelCheckBox.setChecked(true);
                holder.selectChannelCheckBox.setEnabled(false);
            } else {
                holder.selectChannelCheckBox.setEnabled(true);
            }

        }

        @Override
        public int getItemCount() {
            // The count comes from the list given at construction. It is 0 when the fetch kept the
            // initial empty list.
            return channelDetailsData.size();
        }
    }

}
