/*
 * Touch listener and float view source for a single DragSortListView. A press must pass checks on
 * mode, drag state, row position and handle bounds before startDrag is called. startDrag then
 * calls back onCreateFloatView for the row image, and onDestroyFloatView is called when the drag
 * ends.
 */
package com.syvitia.android.gamelive.ui.widget.draglistview;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Starts drags on a DragSortListView and draws the dragged row as a snapshot. With dragInitMode 0
 * a drag starts as soon as a row's drag handle (the view with dragHandleId) is pressed; with no
 * handle id the whole row is the handle.
 */
public class DragFloatController implements View.OnTouchListener, DragSortListView.FloatViewManager {

    public int dragHandleId;
    public int dragInitMode;

    private final DragSortListView listView;
    private final Rect handleRect = new Rect();

    public DragFloatController(DragSortListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a press can start a drag; any other event, or a press with another mode or with
        // dragging off, returns false and is left to the list.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || dragInitMode != 0 || !listView.isDragEnabled()) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        int position = listView.pointToPosition(x, y);
        // Header and footer rows never drag; with one header, one footer and a count of 10, only
        // positions 1 to 8 pass.
        if (position == DragSortListView.INVALID_POSITION
                || position < listView.getHeaderViewsCount()
                || position >= listView.getCount() - listView.getFooterViewsCount()) {
            return false;
        }
        // Children are indexed among visible rows, so position 12 with first visible position 10
        // is child 2.
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        View handle = dragHandleId != 0 ? row.findViewById(dragHandleId) : row;
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The handle's bounds in list coordinates.
        handle.getDrawingRect(handleRect);
        listView.offsetDescendantRectToMyCoords(handle, handleRect);
        // A press on the row but outside the handle starts nothing.
        if (!handleRect.contains(x, y)) {
            return false;
        }
        return listView.startDrag(position, y);
    }

    @Override
    public View onCreateFloatView(int position) {
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
            return null;
        }
        // The snapshot is taken before startDrag hides the row, so it shows the row as drawn; zero
        // sizes are refused above because a bitmap cannot be empty.
        Bitmap snapshot = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new android.graphics.Canvas(snapshot));
        ImageView image = new ImageView(listView.getContext());
        image.setImageBitmap(snapshot);
        return image;
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        if (floatView instanceof ImageView) {
            ((ImageView) floatView).setImageDrawable(null);
        }
    }
}
