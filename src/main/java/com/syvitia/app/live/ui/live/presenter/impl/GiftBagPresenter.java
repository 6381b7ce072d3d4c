/*
 * Loads the receive records of a gold gift bag and turns them into a member list and totals for a
 * GiftBagListener. showFollow sends the request, and its callback sums the gold taken and maps
 * each record through toGiftBagMember. Once every item of the bag has been received, it flags the
 * single member with the largest share as best. Results reach the listener in two calls, members
 * first and then counts and totals, and only when the request succeeds and a listener is set.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import com.syvitia.android.aidlbean.model.GoldBoxReceiveRecord;
import com.syvitia.android.aidlbean.response.GetGoldBoxReceiveListResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.model.GiftBagMember;
import com.syvitia.app.live.ui.live.presenter.GiftBagView;
import com.syvitia.app.live.ui.live.presenter.GiftBagView.GiftBagListener;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Presenter side of GiftBagView; holds the listener that receives results and the gold total of
 * the last loaded list.
 */
public final class GiftBagPresenter extends BaseLifecycleHandler
        implements GiftBagView {
    /**
     * Sum of iTakeGold over the records of the latest successful response; it is reset to 0 before
     * each sum, so it never carries over between loads.
     */
    int totalTakeGold;
    /**
     * Receiver of results; addChild may replace it, and while it is null a response is dropped
     * with no listener call.
     */
    GiftBagListener view;
    
    public GiftBagPresenter(GiftBagListener view) {
        super();
        this.view = view;
    }
    
    /**
     * Swaps the listener; a response that arrives later goes to whichever listener the field holds
     * at that moment, because the callback reads the field itself.
     */
    @Override
    public final void addChild(GiftBagListener view) {
        this.view = view;
    }
    
    @Override
    public final void onInitialized() {
        super.onInitialized();
    }
    
    /**
     * Requests the receive list for a room and gift event; the request is asynchronous, and all
     * work happens in deliver once the answer arrives.
     */
    @Override
    public final void showFollow(long roomId, String giftEventId) {
        Logger.d("GiftbagDetailPresenter", "GiftbagDetailPresenter openGiftBag");
        LiveModule.getInstance().getLiveRoomApi();
        LiveRoomApi.getGoldBoxReceiveList(roomId, giftEventId, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int ret, Object mode) {
                GetGoldBoxReceiveListResponse model = (GetGoldBoxReceiveListResponse)mode;
                // A non-zero ret, a missing response or no listener ends the callback without any
                // listener call.
                if (ret == 0 && model != null && view != null) {
                    List<GiftBagMember> memberlist;
                    GiftBagPresenter p = GiftBagPresenter.this;
                    GoldBoxReceiveRecord[] goldBoxReceiveRecords = model.ptReceiveRecordList;
                    // The bag counts as fully received when the received count equals the total
                    // item count, and only then is a best member chosen.
                    boolean isReceive = model.iReceiveCount == model.iTotalItemCount;
                    int i;
                    // A null or empty record array still reaches the listener, as an empty list
                    // and a total of 0.
                    if (goldBoxReceiveRecords == null || goldBoxReceiveRecords.length <= 0) {
                        memberlist = new ArrayList<>();
                        p.totalTakeGold = 0;
                    } else {
                        p.totalTakeGold = 0;
                        GiftBagMember bm;
                        Iterator iterator;
                        if (isReceive) {
                            int best = 0;
                            memberlist = new ArrayList<>();
                            // The maximum starts at 0, so when every record took 0 gold, each of
                            // them matches max2 in the flagging loop.
                            long max2 = 0;
                            GoldBoxReceiveRecord[] records = goldBoxReceiveRecords;
                            int count = records.length;

                            for(i = 0; i < count; ++i) {
                                GoldBoxReceiveRecord record = records[i];
                                bm = toGiftBagMember(record);
                                memberlist.add(bm);
                                p.totalTakeGold += record.iTakeGold;
                                // Example: takes of 5, 9 and 3 give a total of 17 and a max2 of 9.
                                if (record.iTakeGold > max2) {
                                    max2 = record.iTakeGold;
                                }
                            }

                            iterator = memberlist.iterator();

                            // Flags every member whose coins equal the maximum and counts them;
                            // with 5, 9 and 3 only the member with 9 is flagged, so best is 1.
                            while(iterator.hasNext()) {
                                bm = (GiftBagMember)iterator.next();
                                if (bm.coins == max2) {
                                    bm.isBest = true;
                                    ++best;
                                }
                            }

                            // a tie for the highest amount leaves no best member
                            if (best > 1) {
                                // With takes of 9, 9 and 3, best reaches 2, and both flags set
                                // above are cleared again here.
                                iterator = memberlist.iterator();

                                while(iterator.hasNext()) {
                                    bm = (GiftBagMember)iterator.next();
                                    bm.isBest = false;
                                }
                            }
                        } else {
                            // Before the bag is fully received no member is flagged, even one that
                            // has clearly taken the most.
                            memberlist = new ArrayList<>();
                            GoldBoxReceiveRecord[] records = goldBoxReceiveRecords;
                            int count = records.length;

                            for(i = 0; i < count; ++i) {
                                GoldBoxReceiveRecord record = records[i];
                                p.totalTakeGold += record.iTakeGold;
                                bm = toGiftBagMember(record);
                                memberlist.add(bm);
                                bm.isBest = false;
                            }
                        }
                    }

                    // The members are delivered first, so when onGiftBagUpdate runs,
                    // onMembersLoaded has already been called for this response.
                    view.onMembersLoaded(memberlist);
                    // Passes the field, which holds the sum from the latest record list.
                    view.onGiftBagUpdate(model.iReceiveCount, model.iTotalItemCount, totalTakeGold,
                            model.iTotalGold);
                }

            }
        });
    }

    /**
     * Copies the avatar URL, gold taken, nickname and receive time from a non-null record into a
     * new member; isBest is not set here and is decided by the caller.
     */
    public static GiftBagMember toGiftBagMember(GoldBoxReceiveRecord record) {
        GiftBagMember member = new GiftBagMember();
        member.avtar = record.pcSmallHeadImgUrl;
        member.coins = record.iTakeGold;
        member.nickname = record.pcNickName;
        member.stime = record.iReceiveTime;
        return member;
    }
    
}
