/*
 * A RecyclerView view holder that keeps a shared ContextHolder alongside its item view.
 */
package com.helpshift.support.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ContextHolderViewHolder extends RecyclerView.ViewHolder {
    final ContextHolder contextHolder;

    public ContextHolderViewHolder(ContextHolder contextHolder, View itemView) {
        super(itemView);
        this.contextHolder = contextHolder;
    }
}
