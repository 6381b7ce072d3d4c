/*
 * Gives the danmaku view an empty item collection, so it starts blank and gets every item at
 * runtime.
 */
package com.syvitia.app.live.ui.widget.danmaku;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;

/**
 * 弹幕集合工厂
 */
public final class DanmakuCollectionFactory extends master.flame.danmaku.danmaku.parser.BaseDanmakuParser {

    @Override
    public final IDanmakus parse() {
        return new Danmakus();
    }
}
