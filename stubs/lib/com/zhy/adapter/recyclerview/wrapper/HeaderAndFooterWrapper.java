/*
 * Stand-in for the HeaderAndFooterWrapper of a RecyclerView adapter library that no registry here
 * serves: written from this app's calls (the constructor, addFootView, getFootersCount). It shows
 * the wrapped adapter's items, then the footer views.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's wrapper, this stub does not override onAttachedToRecyclerView, so under a
 * GridLayoutManager a footer takes one span rather than the full row.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View types at and above this one are footers; the wrapped adapter keeps the ones below. */
    private static final int FOOTER_TYPE = 200000;

    private final RecyclerView.Adapter inner;
    private final List<View> footers = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        inner = adapter;
    }

    public void addFootView(View view) {
        footers.add(view);
    }

    public int getFootersCount() {
        return footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int items = inner.getItemCount();
        return position < items ? inner.getItemViewType(position) : FOOTER_TYPE + position - items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= FOOTER_TYPE) {
            return new RecyclerView.ViewHolder(footers.get(viewType - FOOTER_TYPE)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < inner.getItemCount()) {
            inner.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + footers.size();
    }
}
