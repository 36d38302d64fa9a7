package belnotix;

import app.grouplist.BaseListListener;

/**
 * Marker type for the listener of the belnotix inquiry list.
 */
public interface BelnotixInquiryListener extends BaseListListener {
}
