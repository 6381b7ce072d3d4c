package com.syvitia.im.core.module.system.syncData;

// Represents the state of the NewSyncManager and NewInitManager

public final class SyncState {

}
