/*
 * Applies a loaded item list to the purchase screen after being posted to its main-thread handler.
 * It ends the refresh animation and shows the footer for a non-empty list, or the no-data panel
 * for a null or empty one. It then passes the list to the adapter.
 */
package com.syvitia.app.live.ui.profile.balance;

import android.view.View;

import com.pocketsocial.streamcraft.R;

import java.util.List;

final class ItemsLoadedTask implements Runnable {

    private final PurchaseActivity owner;
    private final List items;

    public ItemsLoadedTask(PurchaseActivity owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        if ( !owner.finished ) {
            owner.ptrLayout.refreshComplete();

            if (items != null && items.size() != 0) {
                owner.noDataLayout.setVisibility(View.GONE);
                owner.footerView.setVisibility(View.VISIBLE);
            } else {
                owner.noDataLayout.setVisibility(View.VISIBLE);
                owner.noDataText.setText(R.string.report_post_txt_deleted);
                owner.noDataImage.setImageResource(R.drawable.ic_no_data_global);
                owner.footerView.setVisibility(View.GONE);
            }

            owner.purchaseAdapter.setItems(items);

            // Lets loadItems start again once the list is applied. This is skipped when the screen
            // has finished.
            owner.itemsLoading = false;
        }
    }
}
