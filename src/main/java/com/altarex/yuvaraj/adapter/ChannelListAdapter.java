/*
 * Binds a list of channel models to RecyclerView rows inflated from ch_list. Each holder looks up
 * its two text views once, and each bind writes the number and name of the channel at that
 * position into them. The list is held by reference, so the row count is the size the list has
 * whenever RecyclerView asks.
 */
package com.altarex.yuvaraj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altarex.yuvaraj.R;
import com.altarex.yuvaraj.model.ChannelDataModel;

import java.util.List;

/**
 * Backs a RecyclerView of channels with the ch_list row: channel number and name.
 */
public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.MyViewHolder> {
    private final Context context;
    private final List<ChannelDataModel> channelData;

    public ChannelListAdapter(Context context, List<ChannelDataModel> channelData) {
        this.context = context;
        this.channelData = channelData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.ch_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txtChNo.setText(channelData.get(position).getChNo());
        holder.txtChName.setText(channelData.get(position).getChName());
    }

    @Override
    public int getItemCount() {
        return channelData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView txtChNo;
        final TextView txtChName;

        MyViewHolder(View view) {
            super(view);
            // textView3 takes the channel number and textView2 the name, which is how
            // onBindViewHolder fills them.
            txtChNo = view.findViewById(R.id.textView3);
            txtChName = view.findViewById(R.id.textView2);
        }
    }
}
