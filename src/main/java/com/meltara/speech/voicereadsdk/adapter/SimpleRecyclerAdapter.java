/*
 * Inflates layoutId for every row and hands each item to the subclass's bind. Clicks are wired
 * once per holder in onCreateViewHolder, not on each bind. So clickIds must be filled before the
 * RecyclerView creates its first holders, and later additions only reach new holders.
 */
package com.meltara.speech.voicereadsdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One layout a row; clicks on the views named in clickIds reach onItemClickListener.
 */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleRecyclerAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(SimpleRecyclerAdapter<?> adapter, View itemView, int position);
    }

    public final int layoutId;
    /**
     * May be null, which shows no rows; after replacing or changing it the caller must send the
     * matching notify call.
     */
    public List<T> data;
    public final List<Integer> clickIds = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    public SimpleRecyclerAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void bind(ViewHolder holder, T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        // Every id must exist in the inflated layout, or findViewById returns null and this
        // throws.
        for (int id : clickIds) {
            holder.itemView.findViewById(id).setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it follows moves; it is NO_POSITION
                    // (-1) while the item is being removed.
                    onItemClickListener.onItemClick(this, holder.itemView, holder.getBindingAdapterPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bind(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setText(int id, CharSequence text) {
            ((TextView) itemView.findViewById(id)).setText(text);
        }

        public void setVisible(int id, boolean visible) {
            itemView.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
