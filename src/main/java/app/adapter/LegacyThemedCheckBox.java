package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps no members of its own; all behavior comes from RecyclerView.Adapter.
 */
@Deprecated
public abstract class LegacyThemedCheckBox extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

}
