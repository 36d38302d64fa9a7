/*
 * Update operation that, when executed, passes a view holder, position, count and type code to an
 * ItemUpdateHandler. On finish it drops its references to the handler and holder.
 */
package app.list.update;

import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.ItemUpdateHandler;

public class HolderUpdateOperation<VH extends RecyclerView.ViewHolder> extends UpdateOperation {
    ItemUpdateHandler<VH> adapter;
    VH holder;
    int position;
    int count;
    int type;

    public HolderUpdateOperation(ItemUpdateHandler<VH> adapter, VH holder, int position, int count, int type) {
        super(type);
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.count = count;
        this.type = type;
    }

    /**
     * After this runs, adapter is null, so dispatch would throw NullPointerException; execute must
     * come before finish.
     */
    @Override
    protected void release() {
        super.release();
        adapter = null;
        holder = null;
    }

    @Override
    protected void dispatch() {
        adapter.handleUpdate(holder, position, count, type);
    }
}
