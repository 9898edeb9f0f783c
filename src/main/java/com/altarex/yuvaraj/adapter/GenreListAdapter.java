/*
 * Binds genre models to RecyclerView rows inflated from genre_list, the same row layout the
 * ListView genre adapter uses. Each holder finds its txtGenre view once, when it is created. Each
 * bind only sets the name for the row's position, so a holder can be reused for any row.
 */
package com.altarex.yuvaraj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altarex.yuvaraj.R;
import com.altarex.yuvaraj.model.GenreDataModel;

import java.util.List;

/**
 * Backs a RecyclerView of genres, one name per row.
 */
public class GenreListAdapter extends RecyclerView.Adapter<GenreListAdapter.MyViewHolder> {
    private final Context context;
    private final List<GenreDataModel> genreData;

    public GenreListAdapter(Context context, List<GenreDataModel> genreData) {
        this.context = context;
        this.genreData = genreData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.genre_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txtGenre.setText(genreData.get(position).getGenre());
    }

    @Override
    public int getItemCount() {
        return genreData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView txtGenre;

        MyViewHolder(View view) {
            super(view);
            // The view is looked up here once per holder, not on every bind.
            txtGenre = view.findViewById(R.id.txtGenre);
        }
    }
}
