package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that applies a queued update (insert, remove, change) to one of its holders.
 */
public interface ItemUpdateHandler<VH extends RecyclerView.ViewHolder> {

    void handleUpdate(VH holder, int position, int count, int type);
}
