/*
 * Base type for a gift page adapter, so callers can set the list, level, studio id and grid mode
 * and clear selection without knowing the concrete class.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.support.v4.view.PagerAdapter;

import com.syvitia.app.live.core.model.Gifts;

import java.util.List;

public abstract class GiftPagerAdapter extends PagerAdapter {

    protected boolean grid;

    public final void setGrid(boolean grid) {
        this.grid = grid;
    }

    public abstract void setList(List<Gifts> list);

    public abstract void setLv(int level);

    public abstract void setStudioId(long studioId);

    public abstract void clearSelection();
}
