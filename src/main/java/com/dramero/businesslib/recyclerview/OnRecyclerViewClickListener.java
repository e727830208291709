/*
 * Gives both click callbacks empty bodies so subclasses override only the one they need.
 */
package com.dramero.businesslib.recyclerview;

import android.view.View;

public abstract class OnRecyclerViewClickListener extends OnItemClickListenerCompat {

    @Override
    public void onItemClick(View itemView, int position) {

    }

    @Override
    public void onItemLongClick(View itemView, int position) {

    }

}
