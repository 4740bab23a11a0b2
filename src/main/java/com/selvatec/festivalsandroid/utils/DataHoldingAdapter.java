/*
 * A base RecyclerView adapter that keeps its items in one list. Subclasses bind rows from data,
 * replaceData swaps the whole content, and getItemCount reports its size.
 */
package com.selvatec.festivalsandroid.utils;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public abstract class DataHoldingAdapter<T1, T2 extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<T2> {

    protected final ArrayList<T1> data = new ArrayList<>();

    protected DataHoldingAdapter() {
        super();
    }

    /**
     * Copies the items into the held list and redraws every row. The list object itself never
     * changes, so a reference from getData stays valid.
     */
    public void replaceData(Collection<T1> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public ArrayList<T1> getData() {
        return data;
    }

}
