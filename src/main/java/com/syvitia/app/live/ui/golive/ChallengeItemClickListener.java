/*
 * Turns a tap on a challenge row into this screen's result: it reads the item at that position
 * from the activity's adapter, returns its pcTitle and llId with RESULT_OK, and closes the screen.
 */
package com.syvitia.app.live.ui.golive;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;

class ChallengeItemClickListener implements BaseListAdapter.OnItemClickListener {
    final ChallengeTaskReadyActivity activity;
    ChallengeItemClickListener(ChallengeTaskReadyActivity activity){
        super();
        this.activity=activity;
    }

    @Override
    public final boolean onItemLongClick(int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    @Override
    public final void onItemClick(final View view, final int position) {
        ChallengeInfo item = activity.adapter.items.get(position);
        // A null entry at that position is ignored, and the screen stays open.
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra("key_task_name", item.pcTitle);
            intent.putExtra("key_task_id", item.llId);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
