/*
 * Serves genre models to a ListView through BaseAdapter. The count and the items come straight
 * from the held list, a row's id is its position, and each row shows one genre name.
 */
package com.altarex.yuvaraj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altarex.yuvaraj.R;
import com.altarex.yuvaraj.model.GenreDataModel;

import java.util.List;

/**
 * Backs a ListView of genres, one name per row, like chadapter does for channels.
 */
public class GenereAdapter extends BaseAdapter {
    private final Context context;
    private final List<GenreDataModel> genreData;

    public GenereAdapter(Context context, List<GenreDataModel> genreData) {
        this.context = context;
        this.genreData = genreData;
    }

    @Override
    public int getCount() {
        return genreData.size();
    }

    @Override
    public Object getItem(int position) {
        return genreData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a row the ListView does not hand back for reuse needs inflating; a recycled row
        // already has the genre_list layout and only needs its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.genre_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtGenre)).setText(genreData.get(position).getGenre());
        return convertView;
    }
}
