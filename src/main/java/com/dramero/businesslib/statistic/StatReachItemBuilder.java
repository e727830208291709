/*
 * Callback interface for filling in a ReachItem, given its integer index.
 */
package com.dramero.businesslib.statistic;

import com.dramero.businesslib.statistic.model.ReachItem;

public interface StatReachItemBuilder {
    void onBuildReachItem(ReachItem item, int index);
}
