/*
 * Holds a sticker list, the selected page and item, a type, and the refresh interval, anchor id
 * and refresh time values.
 */
package com.syvitia.app.live.model;

import com.syvitia.android.aidlbean.model.StickerItem;

import java.util.List;

public class StickerListBean {
    public List<StickerItem> mStickerItems;
    public int selectedPage;
    public StickerItem selectItem;
    public int type;

    public long iRefleshInterval;
    public long anchorId;
    public long refreshTime;
}
