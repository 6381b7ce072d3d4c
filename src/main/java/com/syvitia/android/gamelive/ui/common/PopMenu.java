/*
 * Shows an adapter's items in a popup dialog, either as a full-width list placed at the bottom or
 * as a three-column grid with a close icon. showPopMenu always builds list options (menu type 2)
 * and shows a PopMenuDialog. That dialog inflates its layout in onCreate, lays out the menu for
 * the chosen type and starts the enter animations. A tap on the root, on the close icon or on an
 * item calls the overridden dismiss. dismiss plays the exit animations and closes the window only
 * after the longer one ends; item taps also forward the position to the caller's listener.
 */
package com.syvitia.android.gamelive.ui.common;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class PopMenu {
    /**
     * Builds list-mode options in which offsetY lifts the menu above the anchor's height. It
     * returns the shown dialog so the caller can dismiss it.
     */
    public static Dialog showPopMenu(View view, int type, BaseAdapter adapter, int gravity, int offsetY, int marginTop, AdapterView.OnItemClickListener listener) {
        PopMenuDialog dialog = null;
        PopMenuOptions options = new PopMenuOptions();
        options.menuType = 2;
        options.marginTop = marginTop;
        options.offsetY = offsetY;
        options.flags = 0;
       Context context = view.getContext();
        dialog = new PopMenuDialog(context, view, adapter, options, listener);
        dialog.show();
        return dialog;
    }

    /**
     * PopMenuDialog reads these settings: animated toggles the dim fade, and menuType 1 gives the
     * grid while 2 gives the list. In dismiss, any value other than 1 uses the bottom exit
     * animation.
     */
    public static final class PopMenuOptions {
        public boolean animated = true;
        public int flags;
        public int offsetY;
        public int marginTop;
        public int menuType;
    }

    static final class PopMenuDialog extends Dialog implements View.OnClickListener {
        final AdapterView.OnItemClickListener itemClickListener;
        private final BaseAdapter adapter;
        private final View anchorView;
        private PopMenuOptions options;

        private View dimView;
        private ListView listView;
        private LinearLayout menuLayout;

        public PopMenuDialog(Context context, View anchorView, BaseAdapter adapter, PopMenuOptions options,
                  AdapterView.OnItemClickListener itemClickListener) {
            super(context, R.style.PopMenuStyle);
            this.anchorView = anchorView;
            this.adapter = adapter;
            this.options = options;
            this.itemClickListener = itemClickListener;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_pop_menu);
            ViewUtils.applyWindowFlag(getWindow(), true);

            Context context = getContext();
            dimView = findViewById(R.id.pop_menu_bk);
            menuLayout = (LinearLayout) findViewById(R.id.pop_menu_layout);
            listView = (ListView) findViewById(R.id.lv_pop_menu_listview);
            View rootView = findViewById(R.id.root_view);
            // A click on the root view closes the dialog, so tapping the dimmed area dismisses the
            // menu.
            rootView.setOnClickListener(this);

            // Without animation the dim layer is hidden entirely, not just left without a fade.
            if (options.animated) {
                dimView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            } else {
                dimView.setVisibility(View.GONE);
            }

            ViewUtils.setStatusBarColorRes(context, getWindow(), R.color.base_status_bar);
            LinearLayout.LayoutParams lp;
            // Grid mode clears the layout's children and stretches it to full width. It then adds
            // a close icon on the right, as tall as the title bar, and fills rows from the adapter
            // with 24dp between them.
            if (options.menuType == 1) {
                Context dialogContext = getContext();
                Resources res = dialogContext.getResources();
                int titleBarHeight = res.getDimensionPixelSize(R.dimen.title_bar_height);
                menuLayout.removeAllViews();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) menuLayout.getLayoutParams();
                marginLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                //add close button
                ImageView ivClose = new ImageView(dialogContext);
                ivClose.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ivClose.setImageResource(R.drawable.ic_pop_menu_close);
                ivClose.setOnClickListener(this);
                int width = res.getDimensionPixelSize(R.dimen.click_background_width);
                lp = new LinearLayout.LayoutParams(width, titleBarHeight);
                lp.gravity = Gravity.RIGHT;
                menuLayout.addView(ivClose, lp);

                menuLayout.setBackgroundColor(getContext().getResources().getColor(R.color.base_status_bar));
                populateGrid(menuLayout, DisplayUtil.dp2px(24));

                Animation anim = AnimationUtils.loadAnimation(dialogContext, R.anim.pop_menu_icon_in);
                menuLayout.startAnimation(anim);
            } else if (options.menuType == 2) {
                listView.setAdapter(adapter);

                if (itemClickListener != null) {
                    // The wrapper dismisses first and then forwards the click, so the caller's
                    // handler runs while the exit animation plays.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            PopMenuDialog.this.dismiss();
                            itemClickListener.onItemClick(parent, view, position, id);
                        }
                    });
                }

                ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
                lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) menuLayout.getLayoutParams();
                lp3.width = ViewGroup.LayoutParams.MATCH_PARENT;

                lp3.gravity = Gravity.BOTTOM;
                // += keeps any bottom margin from the layout and adds the anchor's height plus
                // offsetY; a 48 pixel anchor with offsetY 10 lifts the menu by 58 more pixels. The
                // anchor must already be laid out, because getHeight returns 0 before that.
                lp3.bottomMargin += this.anchorView.getHeight() + options.offsetY;
                menuLayout.setBackgroundResource(R.drawable.dialog_backround_shape);
                menuLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_menu_icon_bottom_in));
            }
        }

        @Override
        public final void dismiss() {
            Context context = getContext();
            Animation animDim = null;
            if (options.animated) {
                animDim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                animDim.setFillAfter(true);
                dimView.startAnimation(animDim);
            }
            Animation anim = null;
            if (options.menuType == 1) {
                anim = AnimationUtils.loadAnimation(context, R.anim.pop_menu_icon_out);
            } else {
                anim = AnimationUtils.loadAnimation(context, R.anim.pop_menu_icon_bottom_out);
            }
            anim.setFillAfter(true);
            menuLayout.startAnimation(anim);

            // The delay is the longer of the two durations; for example, a 200ms fade and a 300ms
            // menu animation wait 300ms.
            long delay = 0;
            if (animDim != null) {
                delay = animDim.getDuration();
            }
            if (anim != null) {
                delay = Math.max(delay, anim.getDuration());
            }

            // The real dismiss is posted on dimView so it runs after the animations. Calling
            // super.dismiss bypasses this override, so it does not recurse.
            dimView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PopMenuDialog.super.dismiss();
                }
            }, delay);
        }

        private void populateGrid(LinearLayout container, int space) {
            int count = this.adapter.getCount();
            if (count == 0) {
                return;
            }

            int numColumns = 3;
            // Example: 7 items make ceil(7/3)=3 rows, and the last row holds one item plus two
            // empty filler views so the columns stay equal in width.
            int rows = (int) Math.ceil(count / 3f);

            int padding = DisplayUtil.dp2px(30);

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.weight = 1f;
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            lp2.weight = 1f;
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int i = 0;
            for (int row = 0; row < rows; row++) {
                LinearLayout rowContainer = new LinearLayout(getContext());
                rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                // Clickable rows take taps that land between items, so those taps don't reach the
                // root view and close the menu.
                rowContainer.setClickable(true);

                // The first row gets 30dp of top padding and later rows get space. The last row
                // also gets 30dp at the bottom, so a single row has both.
                if (row != 0) {
                    rowContainer.setPadding(0, space, 0, 0);
                } else {
                    rowContainer.setPadding(0, padding, 0, 0);
                }

                if (row == rows - 1) {
                    rowContainer.setPadding(0, rowContainer.getPaddingTop(), 0, padding);
                }

                container.addView(rowContainer, lp3);

                for (int col = 0; col < numColumns; col++) {
                    // position is a fresh local for each cell, so each click handler reports its
                    // own index, while i keeps counting across rows.
                    int position =i;
                    i ++;
                    View view;
                    LinearLayout.LayoutParams lp;
                    if (position < count) {
                        view = adapter.getView(position, null, rowContainer);
                        if (itemClickListener != null) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    PopMenuDialog.this.dismiss();
                                    // Grid clicks pass a null parent and the adapter's item id,
                                    // since no AdapterView holds these views.
                                    itemClickListener.onItemClick(null, view, position, adapter.getItemId(position));
                                }
                            });
                        }

                        lp = lp1;

                    } else {
                        // Filler cells use lp2, with weight 1 and full height, so they take up a
                        // column's width without any content.
                        view = new View(getContext());
                        lp = lp2;
                    }

                    rowContainer.addView(view, lp);
                }
            }
        }

        @Override
        public final void onClick(View v) {
           dismiss();
        }
    }
}
