package customized.transferlimit;

import expandablelist.BaseListListener;

/**
 * Marker type for the transfer-limit list callbacks; adds nothing to BaseListListener.
 */
public interface LimitDetailsListener extends BaseListListener {
}
