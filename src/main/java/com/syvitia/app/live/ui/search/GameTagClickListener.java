/*
 * Handles a click on one game tag of a LiveSearchTagView by reading and writing that view's
 * package-visible tag lists and selection index. It finds the clicked tag's position in
 * gameTagViews and gives the tag stored as previously selected the clear-tag background. It then
 * reports the clicked tag's text and id to the view's listener and records the new position as
 * selected.
 */
package com.syvitia.app.live.ui.search;

import android.view.View;
import android.widget.TextView;

import com.syvitia.libstatistics.StatisticsAgent;

import java.util.ArrayList;

final class GameTagClickListener implements View.OnClickListener {

    final LiveSearchTagView searchView;
    final TextView           tagView;

    GameTagClickListener(LiveSearchTagView searchView, TextView tagView) {
        this.searchView = searchView;
        this.tagView = tagView;
    }

    @Override
    public final void onClick(View v) {
        // This listener only serves game tags
        final int segType = 2;
        ArrayList<TextView> viewList = null;
        ArrayList<String> contentList = null;
        int selectIndex = -1;
        if (segType == 0) {
            StatisticsAgent.getInstance().onEvent("05010100");
            viewList = searchView.hotTagViews;
            contentList = searchView.hotTagTexts;
            selectIndex = searchView.hotSelectedIndex;
        } else if (segType == 2) {
            viewList = searchView.gameTagViews;
            contentList = searchView.gameTagTexts;
            selectIndex = searchView.gameSelectedIndex;
        } else {
            viewList = searchView.recentTagViews;
            contentList = searchView.recentTagTexts;
            selectIndex = searchView.recentSelectedIndex;
        }
        // indexOf compares by reference. A result of -1 means the tag is no longer in the list,
        // for example after setGameTags rebuilt it, and then nothing happens.
        int index = viewList.indexOf(tagView);
        if (index != -1) {
            boolean clear = false;
            if (selectIndex >= 0 && selectIndex < viewList.size()) {
                LiveSearchTagView.setTagBackground(viewList.get(selectIndex), !clear);
            }

            if (null != searchView.viewClickListener) {
                if (!clear) {
                    if (segType == 2) {
                        // Both bounds are checked because gameTagIds is filled separately from
                        // gameTagTexts in setGameTags. If either list is short, no callback fires,
                        // but the index is still stored below.
                        if (index < contentList.size() && index < searchView.gameTagIds.size()) {
                            searchView.viewClickListener.onGameTagClick(contentList.get(index), searchView.gameTagIds.get(index));
                        }
                    }else {
                        if (index < contentList.size()) {
                            searchView.viewClickListener.onTextTagClick(contentList.get(index));
                        }
                    }
                } else {
                    searchView.viewClickListener.onClearAll();
                }
            }
            if (segType == 0) {
                searchView.hotSelectedIndex = index;
            } else if (segType == 2) {
                searchView.gameSelectedIndex = index;
            } else {
                searchView.recentSelectedIndex = index;
            }
        }
    }
}
