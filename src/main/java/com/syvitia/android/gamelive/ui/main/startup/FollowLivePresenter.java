/*
 * Checks whether any followed account is live by paging through queryFollows replies, adding each
 * page's ptFollowList to followList and querying again with the reply's iNextSkip until it is zero
 * or less. When paging ends, it scans the gathered list for iLiveRoomFlag 1 and sets the view's
 * checked state. nextSkip and followList carry state between replies and between runs, and
 * lastQueryTime records when the latest reply arrived.
 */
package com.syvitia.android.gamelive.ui.main.startup;

import com.syvitia.android.aidlbean.model.FollowLiveInfo;
import com.syvitia.android.aidlbean.response.QueryFollowsInfoResponse;
import com.syvitia.android.gamelive.ui.main.contract.SwitchView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FollowLivePresenter extends BaseLifecycleHandler
        implements SwitchView {

    public SwitchView.Listener view;
    public boolean liveCheckEnabled = true;
    /**
     * -1 until the first reply, and 0 after a failure or a final page with iNextSkip 0; in those
     * cases the next successful reply starts a fresh list.
     */
    long nextSkip = -1;
    List<FollowLiveInfo> followList = new ArrayList<>();
    public long lastQueryTime = 0;

    public FollowLivePresenter(SwitchView.Listener view) {
        this.view = view;
    }

    public void checkFollowsLiving(long skip) {
        Logger.d("checkFollowsLiveLiving: queryFollowsInfo");
        ModuleManager.getInstance().getFollowContactModule().queryFollows(skip,
                new RequestCallback<QueryFollowsInfoResponse>(getDelegateHelper()) {
                    @Override
                    public void deliver(int code, QueryFollowsInfoResponse result) {
                        // Stamped in epoch milliseconds on every reply, including errors and
                        // replies that arrive while view is null.
                        lastQueryTime = System.currentTimeMillis();
                        if (view != null) {
                            // An error or a null reply unchecks the view and stops paging; entries
                            // already gathered stay in followList until the next run begins.
                            if (code != 0 || result == null) {
                                nextSkip = 0;
                                view.setChecked(false);
                                return;
                            }
                            // Cleared only when the previous run ended with iNextSkip 0 or a failed
                            // reply, so a new run starts from an empty list.
                            if (nextSkip == 0) {
                                followList.clear();
                            }
                            Collections.addAll(followList, result.ptFollowList);
                            nextSkip = result.iNextSkip;
                            // A positive offset means there are more pages, so another query is
                            // made with it; the list keeps growing until a reply returns 0 or
                            // less.
                            if (nextSkip > 0) {
                                checkFollowsLiving(nextSkip);
                            } else {
                                boolean hasLiving = false;
                                for (FollowLiveInfo item : followList) {
                                    if (item.iLiveRoomFlag == 1) {
                                        hasLiving = true;
                                        break;
                                    }
                                }

                                // The view is checked only if it was unchecked, liveCheckEnabled
                                // holds and an entry is live. Example: with the view unchecked,
                                // the flag true and one entry with flag 1, this gives
                                // setChecked(true). The same list with the view already checked
                                // gives setChecked(false), so a repeat run with unchanged data
                                // unchecks it.
                                if (!view.isChecked() && liveCheckEnabled && hasLiving) {
                                    hasLiving = true;
                                } else {
                                    hasLiving = false;
                                }
                                view.setChecked(hasLiving);
                            }
                        }
                    }
                });
    }

}
