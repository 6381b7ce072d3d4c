/*
 * Serves both as one media panel item (id, icon, title, progress, badge state) and as the holder
 * whose list is built from the MediaConfig tables. load fills the list in table order and applies
 * progress from the id-keyed map; updateSelected then removes items whose ids were selected.
 * MediaFragment reads the list and each item's fields directly.
 */
package com.syvitia.app.bundle.chat.ui.extend;

import com.syvitia.im.core.account.Bootstrap;

import java.util.ArrayList;
import java.util.Map;

public final class MediaTypeFilter implements MediaConfig {
    public int id;
    public int iconRes;

    public int progress;
    public boolean enabled = true;

    public int titleRes;

    public long time;
    public boolean pending;
    /**
     * Set only on the holder instance; item instances leave it null.
     */
    ArrayList<MediaTypeFilter> items;
    private ArrayList<Integer> selectedIds;

    /**
     * Maps each value to itself, so (3, 7) puts 3->3 and 7->7; a repeated value just overwrites
     * its own entry.
     */
    public static void putIdentity(Map<Integer, Integer> target, int... values){
        for (int i=0;i<values.length;i++){
            target.put(values[i],values[i]);
        }
    }


    public final void updateSelected(ArrayList<Integer> selectedIds) {
        this.selectedIds = selectedIds;
        // Each selected id removes at most one item, the last match in the list; ids not found
        // remove nothing.
        for (Integer selectedId: selectedIds) {
            int removeId = -1;
            for (int i=0; i<this.items.size(); i++) {
                MediaTypeFilter mediaItem = this.items.get(i);
                if (mediaItem.id == selectedId) {
                    removeId = i;
                } else {
                    mediaItem.pending = isPending(mediaItem.time);
                }
            }
            if (removeId != -1) {
                // Removal waits until the scan ends so indices stay valid during the loop.
                this.items.remove(removeId);
            }
        }
    }

    private static boolean isPending(long time){
        if(time == 0) return false;
        Bootstrap.getInstance().getRedDotModule();
        (new long[1])[0] = time;
        return false;
    }


    public final void load(android.support.v4.util.ArrayMap<Integer, Integer> arrayMap, boolean alt) {
        // An existing list is cleared first, so a second load does not duplicate items.
        if (this.items == null) {
            this.items = new ArrayList<MediaTypeFilter>();
        } else {
            this.items.clear();
        }
        int[] icons = getIcons(alt);
        long[] spans = getTimes(alt);
        // The icon array sets the item count, so the other tables must be at least as long.
        for (int i = 0; i < icons.length; i++) {
            MediaTypeFilter item = new MediaTypeFilter();
            item.id = getTypes(alt)[i];
            item.iconRes = icons[i];
            item.titleRes = getTitles(alt)[i];
            item.time = spans[i];
            item.pending = isPending(spans[i]);

            // With a null map, progress stays at 0.
            if(arrayMap != null){
                Integer percent = arrayMap.get(getTypes(alt)[i]);
                if (percent != null) item.progress = percent;
            }
            this.items.add(item);
        }
    }

    private static long[] getTimes(boolean alt) {
        return alt ? mediaTimes : altMediaTimes;
    }

    private static int[] getTitles(boolean alt) {
        return alt ? mediaTitles : altMediaTitles;
    }

    private static int[] getTypes(boolean alt) {
        return alt ? mediaTypes : altMediaTypes;
    }

    private static int[] getIcons(boolean alt) {
        return alt ? mediaIcons : altMediaIcons;
    }

}
