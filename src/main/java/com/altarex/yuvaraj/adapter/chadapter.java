/*
 * Backs a ListView-style list with ChannelDataModel items, showing each channel's number and name
 * in one ch_list row. getView inflates a row only when no recycled convertView is offered, and
 * caches its two TextViews in a chholder stored as the view's tag. Later calls reuse those cached
 * views and only reset their text. getItem returns the model at a position, and getItemId returns
 * the position itself.
 */
package com.altarex.yuvaraj.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altarex.yuvaraj.R;
import com.altarex.yuvaraj.model.ChannelDataModel;

import java.util.List;

public class chadapter extends BaseAdapter {
    private final Context context;
    private List<ChannelDataModel> channelData = null;

    public chadapter(Context mContext, List<ChannelDataModel> channels) {
        context = mContext;
        this.channelData = channels;
    }

    @Override
    public int getCount() {
        return channelData.size();
    }

    @Override
    public Object getItem(int position) {
        return channelData.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row already carries its holder in the tag, so findViewById runs only once per
        // inflated row.
        chholder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing false for attachToRoot lets the list attach the row itself while the parent
            // still supplies layout params.
            convertView = inflater.inflate(R.layout.ch_list, parent, false);
            holder = new chholder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (chholder) convertView.getTag();
        }
        // Both TextViews are rewritten on every call, because a recycled row still shows the texts
        // of whatever position it held before.
        holder.mychno.setText(channelData.get(position).getChNo());
        holder.mychname.setText(channelData.get(position).getChName());
        return convertView;
    }

    /**
     * Holds the number and name TextViews looked up once from a ch_list row.
     */
    class chholder {
        final TextView mychno;
        final TextView mychname;

        chholder(View v) {
            mychno = v.findViewById(R.id.textView3);
            mychname = v.findViewById(R.id.textView2);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
