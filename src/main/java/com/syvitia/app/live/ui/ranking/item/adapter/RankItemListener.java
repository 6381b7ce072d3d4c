/*
 * Callbacks a ranking list uses to report row selection, follow and item clicks.
 */
package com.syvitia.app.live.ui.ranking.item.adapter;

public interface RankItemListener<T> {
    void onItemSelected(T object, int status);

    void onFollowClick(T object, int status);

    void onItemClick(T object);
}
