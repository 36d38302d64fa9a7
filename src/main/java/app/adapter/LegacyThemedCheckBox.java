package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps no members of its own; all behavior comes from RecyclerBase.
 */
@Deprecated
public class LegacyThemedCheckBox extends RecyclerBase<RecyclerView.ViewHolder> {

}
