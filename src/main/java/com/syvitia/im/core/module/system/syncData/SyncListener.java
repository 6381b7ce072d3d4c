/*
 * Callback contract for following a cmd id's sync: an item accepted or rejected with its
 * SyncState, and the end of a round with whether collection has finished.
 */
package com.syvitia.im.core.module.system.syncData;

public interface SyncListener {

    /** CmdItem 被接受 */
    boolean onItemAccepted(int aCmdId, SyncState aState);

    /** CmdItem 被拒绝 */
    boolean onItemRejected(int aCmdId, SyncState aState);

    /**
     * 同步结束
     */
    void onSyncFinished(int aCmdId, boolean isCollectDataFinished);

}
