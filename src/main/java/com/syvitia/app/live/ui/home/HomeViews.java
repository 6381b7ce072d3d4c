/*
 * Builds an empty spacer view whose minimum height is the main tab height dimension, in pixels.
 */
package com.syvitia.app.live.ui.home;

import android.content.Context;
import android.view.View;

import com.pocketsocial.streamcraft.R;

public final class HomeViews {

    static View createHeaderView(final Context ctx) {
        View view = new View(ctx);
        view.setMinimumHeight(ctx.getResources().getDimensionPixelSize(R.dimen.main_tab_height));
        return view;
    }

}
