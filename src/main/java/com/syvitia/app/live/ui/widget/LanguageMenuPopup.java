/*
 * Builds a full-width drop-down list of languages in a PopupWindow and records the one the user
 * picks. The constructor routes the adapter's clicks to LanguageMenuSelectListener and the
 * window's dismissal to LanguageMenuDismissListener. Both of these forward to the public listener
 * field, which callers set after construction. markSelectedLang marks, in a list it is given, the
 * entry that matches the stored source language.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitia.app.live.ui.search.adapter.SearchLangAdapter2;
import com.syvitia.im.core.dao.model.SearchLangInfo;
import com.syvitia.im.core.util.LanguageUtil2;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public final class LanguageMenuPopup {
    public PopupWindow popupWindow;

    public RecyclerView recyclerView;
    public SearchLangAdapter2 adapter;
    
    /**
     * May be null; both helper listeners check for null before calling it.
     */
    public LanguageMenuListener listener;

    public interface LanguageMenuListener {
        void onLangSelected(SearchLangInfo info);
        void onDismiss();
    }

    
    public LanguageMenuPopup(Context context) {
        this.popupWindow = new PopupWindow(context);
        this.popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside the popup close it, and closing
        // it triggers the dismiss forwarding.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.background)));

        // 改变想要的显示形式（宽、高，内容等）
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_live_search_menu_list, null);

        adapter = new SearchLangAdapter2(context);
        popupWindow.setOnDismissListener(new LanguageMenuDismissListener(this));
        adapter.listener = new LanguageMenuSelectListener(this);

        recyclerView = popupView.findViewById(R.id.rv_lan_list);
        LinearLayoutManager mgr = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mgr);
        // Adds a 1 px gap under each row; MarginItemDecoration uses the value as given, with no dp
        // conversion.
        recyclerView.addItemDecoration(new MarginItemDecoration().setBottomMargin(1));
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // 覆盖默认的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = DisplayUtil.dp2px(40f);
        recyclerView.setLayoutParams(params);

        popupWindow.setContentView(popupView);
    }

    /**
     * Sets isSel to true only on entries whose getPcLang equals the stored language, and to false
     * on all others. With no stored language or an empty list, the existing flags are left as they
     * are. The list must not be null.
     */
    public static void markSelectedLang(List<SearchLangInfo> list) {
        String pcLangSel = LanguageUtil2.getSourceLanguage();
        if (TextUtils.isEmpty(pcLangSel) || list.isEmpty()) {
            return;
        }
        for (SearchLangInfo info : list) {
            info.isSel = pcLangSel.equals(info.getPcLang());
        }
    }
    
}
