package com.renbelia.weipai.widget.refresh;

/**
 * Callbacks of SwipeToLoadLayout.
 */
public interface OnRefreshListener {
    /**
     * A pull past the header's height was released, or setRefreshing(true) was called.
     */
    void onRefresh();

    /**
     * A refresh ended (setRefreshing(false)) and the header went back out of sight.
     */
    void onReset();
}
