/*
 * Holds the cached lists of in-app and subscription game items behind one lazily created shared
 * instance. The setters store the given list reference but ignore null or empty lists, so a list
 * saved earlier is kept. The getters return the stored list as is, which stays null until a
 * non-empty list is saved, and only log when it is null or empty. getAllItems merges both into a
 * new list, subscription items first.
 */
package com.syvitia.sdk.payment.google.cache;

import android.util.Log;

import com.syvitia.sdk.payment.bean.IGGGameItem;

import java.util.ArrayList;
import java.util.List;

public class CacheLoadingManager {
    private static final String TAG = "CacheLoadingManager";
    private List<IGGGameItem> gameInAppItems;
    private List<IGGGameItem> gameSubsItems;

    private static CacheLoadingManager instance;

    private CacheLoadingManager() {
    }

    /**
     * Only creation of the instance is synchronized; the list fields are read and written without
     * locking.
     */
    public synchronized static CacheLoadingManager getInstance() {
        if (instance == null) {
            instance = new CacheLoadingManager();
        }

        return instance;
    }

    public List<IGGGameItem> getGameInAppItems() {
        if (gameInAppItems == null || gameInAppItems.size() == 0) {
            Log.i(TAG, "load " + "gameInAppItems" + " warning:list of item is null");
        }

        return gameInAppItems;
    }

    public List<IGGGameItem> getGameSubsItems() {
        if (gameSubsItems == null || gameSubsItems.size() == 0) {
            Log.i(TAG, "load " + "gameSubsItems" + " warning:list of item is null");
        }

        return gameSubsItems;
    }

    public List<IGGGameItem> getAllItems() {
        List<IGGGameItem> allItems = new ArrayList<>();
        if (gameSubsItems != null && gameSubsItems.size() > 0) {
            allItems.addAll(gameSubsItems);
        }
        if (gameInAppItems != null && gameInAppItems.size() > 0) {
            allItems.addAll(gameInAppItems);
        }
        return allItems;
    }

    public void setGameInAppItems(List<IGGGameItem> gameInAppItems) {
        if (gameInAppItems == null || gameInAppItems.size() == 0) {
            Log.i(TAG, "save " + "gameInAppItems" + " warning:list of item is null");
            return;
        }

        this.gameInAppItems = gameInAppItems;
    }

    public void setGameSubsItems(List<IGGGameItem> gameSubsItems) {
        if (gameSubsItems == null || gameSubsItems.size() == 0) {
            Log.i(TAG, "save " + "gameSubsItems" + " warning:list of item is null");
            return;
        }

        this.gameSubsItems = gameSubsItems;
    }
}
