/*
 * RecyclerView adapter that reports zero items, so the RecyclerView binds no rows; its holder type
 * only wraps the given item view.
 */
package com.brabeno.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class PremisecRecycleAdapter extends RecyclerView.Adapter<PremisecRecycleAdapter.PremisecRecycleHolder> {
    @Override
    public PremisecRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(PremisecRecycleHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Holds the item view only and looks up no child views.
     */
    public static class PremisecRecycleHolder extends RecyclerView.ViewHolder {
        public PremisecRecycleHolder(View itemView) {
            super(itemView);
        }
    }
}
