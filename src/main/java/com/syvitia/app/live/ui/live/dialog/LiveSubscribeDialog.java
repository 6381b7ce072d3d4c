package com.syvitia.app.live.ui.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.syvitia.android.aidlbean.model.LiveSubscribeInfo;
import com.syvitia.android.aidlbean.response.GetLiveConfigureResp;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.ui.live.adapter.BookTypeAdapter;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom list of the subscription options from the live configuration. Tapping an option hands
 * it to SubscribeItemClickListener, which asks for a recharge or a confirmation before the
 * callback fires.
 */
public final class LiveSubscribeDialog {
    public interface SubscribeCallback {
        void onConfirm(LiveSubscribeInfo item, boolean follow);
    }

    private LiveSubscribeDialog() {
    }

    /** Subscription options of the current live configuration; empty when none is loaded. */
    static List<LiveSubscribeInfo> getSubscribeOptions() {
        List<LiveSubscribeInfo> options = new ArrayList<>();
        GetLiveConfigureResp config = LiveModule.getInstance().getStateModule().liveConfig;
        if (config != null && config.tLiveSubscribeConf != null && config.tLiveSubscribeConf.ptSubscribeList != null) {
            for (LiveSubscribeInfo info : Arrays.asList(config.tLiveSubscribeConf.ptSubscribeList)) {
                if (info != null) {
                    options.add(info);
                }
            }
        }
        return options;
    }

    /**
     * Shows the options for subscribing to the anchor with user name anchorName. Rotation is held
     * off while the list is shown. Returns the dialog, or null without a context.
     */
    public static Dialog showSubscribeDialog(Context context, String anchorName, SubscribeCallback callback,
                                             final OrientationHelper orientationHelper) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        View view = View.inflate(context, R.layout.view_book_list, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        View emptyView = view.findViewById(R.id.view_empty);
        List<LiveSubscribeInfo> options = getSubscribeOptions();
        BookTypeAdapter adapter = new BookTypeAdapter(context);
        adapter.setItems(options);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        emptyView.setVisibility(options.isEmpty() ? View.VISIBLE : View.GONE);

        if (orientationHelper != null) {
            orientationHelper.disable();
        }
        Dialog dialog = DialogUtil.showBottomDialog(context, view, Gravity.BOTTOM);
        adapter.clickListener = new SubscribeItemClickListener(dialog, adapter, context, anchorName, callback, orientationHelper);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (orientationHelper != null) {
                    orientationHelper.enable();
                }
            }
        });
        dialog.show();
        return dialog;
    }
}
