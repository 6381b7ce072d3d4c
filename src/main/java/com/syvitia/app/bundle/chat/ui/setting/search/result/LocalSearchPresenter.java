package com.syvitia.app.bundle.chat.ui.setting.search.result;

import com.syvitia.app.bundle.chat.ui.model.SearchBean;
import com.syvitia.app.bundle.chat.ui.setting.search.LocalSearchType;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

/**
 * Desc 本地查找聊天记录
 */
public interface LocalSearchPresenter extends LifecycleHandler {
    /**
     * 查找聊天记录
     *
     * @param searchType LocalSearchType
     * @param searchKey 查询关键字
     * @param targetId 会话ID
     * @param total  搜寻 的消息总数量
     * @param isDown 更多
     */
    void search(LocalSearchType searchType, String searchKey, String targetId, long total, boolean isDown);

    /**
     * Receives the beans built by one search call; isDown is handed back unchanged so the view can
     * tell a paged load from a fresh one.
     */
    interface SearchResultListener {
        void onResult(boolean isDown, List<SearchBean> searchBeanList);
    }
}
