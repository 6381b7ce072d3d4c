/*
 * Runs a local chat-message search through ChatCoreService's ChatSearcher and turns each hit into
 * a SearchBean with a catalog label and a text split near the keyword. search picks one of three
 * modes by LocalSearchType: every table listed in sqlite_master, one conversation, or a paged
 * expand search of up to 100 messages per call. fillSearchBeans builds the beans, and in expand
 * mode it stores the last hit's id in lastMsgId so the next paged call resumes from there. The
 * finished list is passed, on the calling thread, to the SearchResultListener given at
 * construction.
 */
package com.syvitia.app.bundle.chat.ui.setting.search.result.local;

import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.SqliteMasterDao;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.send.ChatSearcher;
import com.syvitia.app.bundle.chat.ui.model.SearchBean;
import com.syvitia.app.bundle.chat.ui.setting.search.LocalSearchType;
import com.syvitia.app.bundle.chat.ui.setting.search.result.LocalSearchPresenter;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Desc 本地查找聊天记录
 */
public final class LocalSearchPresenterImpl extends BaseLifecycleHandler implements LocalSearchPresenter {
    /**
     * Pixel width (90 dp) held back from the screen width when deciding whether the cut point of
     * an abbreviation should move past the keyword.
     */
    private static final int ABBREVIATION_RESERVE_WIDTH;
    /**
     * Screen width shared by all instances; -1 means it has not been read yet, and fillSearchBeans
     * reads it from the default display the first time it is needed.
     */
    private static int screenWidth = -1;

    /**
     * Receives every result list; when null, search still queries and builds beans but delivers
     * nothing.
     */
    private SearchResultListener listener;
    /**
     * Id of the last message of the latest expand page, and the next expand search continues from
     * it. Holds Long.MAX_VALUE until an expand page has been loaded, and again when a new
     * non-paged expand search starts.
     */
    private long lastMsgId = Long.MAX_VALUE;

    static {
        ABBREVIATION_RESERVE_WIDTH = DisplayUtil.dp2px(90.0F);
    }

    public LocalSearchPresenterImpl(SearchResultListener listener) {
        this.listener = listener;
    }
    
    /**
     * 查找聊天记录
     * @param searchType 查找对象
     * @param searchKey 查询关键字
     * @param targetId 会话ID
     * @param total  搜寻 的消息总数量
     * @param isDown 更多
     */
    @Override
    public final void search(final LocalSearchType searchType, String searchKey, final String targetId, long total, final boolean isDown) {
        // Each branch below tests a different search type, so at most one fills this list; any
        // other type yields an empty list.
        ArrayList<SearchBean> searchBeanList;
        searchBeanList = new ArrayList<>();
        // 搜索全部聊天记录
        if (searchType == LocalSearchType.SEARCH_CHAT_LOG) {
            // Lists every sqlite_master row of type "table" and searches the key across all of
            // them with a limit of 9999999; the beans start with no UserInfo.
            final ChatSearcher chatUnreadModule = ChatCoreService.getInstance().getChatSearcher();
            Log.d("SearchModule", "getChatMsgs searchKey = " + searchKey);
            // 在所有类型为table的表中查找
            fillSearchBeans(searchType, null, searchBeanList,
                    chatUnreadModule.searchMessagesInTables(searchKey,
                            QueryBuilder.internalCreate(chatUnreadModule.getChatCoreService().getChatDbModule().chatDbManager.getDaoSession().sqliteMasterDao)
                                    .where(SqliteMasterDao.Properties.Type.eq("table")).build().list(), 9999999),
                    searchKey, 0, false);
        }
        // 搜索当前聊天记录
        if (searchType == LocalSearchType.SEARCH_CHAT_LOG_FORSET && !TextUtils.isEmpty(targetId)) {
            // Searches only the conversation of targetId with the same limit; the target's
            // UserInfo is set first, then fillSearchBeans replaces it with each message's chat
            // friend.
            List<ChatMsg> msgList = ChatCoreService.getInstance().getChatSearcher().searchMessages(searchKey, targetId, Long.valueOf(-1L), 9999999);
            fillSearchBeans(searchType, ChatCoreService.getContactManager().getUserInfo(targetId), searchBeanList, msgList, searchKey, 0, false);
        }
        // 搜索更多
        if (searchType == LocalSearchType.SEARCH_CHAT_LOG_EXPAND) {
            // A non-paged expand search resets the cursor to Long.MAX_VALUE; a paged call (isDown
            // true) keeps the id stored by the previous page.
            if (!isDown) {
                lastMsgId = Long.MAX_VALUE;
            }
            // Asks for 100 messages from lastMsgId; fillSearchBeans then moves lastMsgId to the
            // last hit of this page.
            List<ChatMsg> msgList = ChatCoreService.getInstance().getChatSearcher().searchMessages(searchKey, targetId, Long.valueOf(lastMsgId), 100);
            fillSearchBeans(LocalSearchType.SEARCH_CHAT_LOG_EXPAND, null, searchBeanList, msgList, searchKey, total, isDown);
        }
        // isDown is passed back unchanged together with the list built by this call.
        if (this.listener != null) {
            this.listener.onResult(isDown, searchBeanList);
        }
    }

    /**
     * Builds one SearchBean per message, in list order, and appends it to searchBeans; a null
     * msgList adds nothing.
     */
    private void fillSearchBeans(final LocalSearchType searchType, final UserInfo userInfo, final ArrayList<SearchBean> searchBeans, final List<ChatMsg> msgList, final String searchKey, final long total, final boolean isDown) {
        Logger.d("toSearchBean 1");
        long index = 0L;
        int position;
        long msgCount;
        if (msgList != null) {
            msgCount = msgList.size();
            while (index < msgCount) {
                position = (int)index;
                final ChatMsg chatMsg = msgList.get(position);
                final SearchBean searchBean = new SearchBean(chatMsg);
                searchBean.setUserInfo(userInfo);
                // Only position 0 of a non-paged call is flagged as the first index, so later
                // pages never flag a bean.
                searchBean.setIsFirstIndex(!isDown && position == 0);
                // Expand beans are labelled with the caller's total instead of this page's size;
                // for other types setCatalogString does not use the count.
                if (searchType == LocalSearchType.SEARCH_CHAT_LOG_EXPAND) {
                    this.setCatalogString(searchType, searchBean, total);
                }else {
                    this.setCatalogString(searchType, searchBean, msgCount);
                }

                final String chatFriend = chatMsg.getChatFriend();
                final String text = chatMsg.getContent();
                final int keyLength = searchKey.length();
                // Index just past the first case-insensitive match; e.g. text "Hello World" and
                // key "world" give 6 + 5 = 11.
                final int matchEnd = text.toLowerCase().indexOf(searchKey.toLowerCase()) + keyLength;
                final int restLength = text.length() - matchEnd;
                final int textWidth = this.measureTextWidth(text);
                final int matchedWidth = this.measureTextWidth(text.substring(0, matchEnd));
                // Read once and cached in the static field, so later beans and instances reuse the
                // first value.
                if (screenWidth <= 0) {
                    screenWidth = ((WindowManager)getAppContext().getSystemService("window")).getDefaultDisplay().getWidth();
                }
                final int maxWidth = screenWidth - LocalSearchPresenterImpl.ABBREVIATION_RESERVE_WIDTH;
                boolean shiftCut;
                // Shifts only when the whole text is wider than maxWidth and the match ends past
                // half of it; e.g. a 1080 px screen at density 3 loses 270 px, giving maxWidth
                // 810, so a match ending past 405 px in an overflowing text moves the cut.
                if (textWidth > maxWidth && matchedWidth > maxWidth / 2) {
                        shiftCut = true;
                } else {
                    shiftCut = false;
                }
                // 文本过长且关键字靠后时，断开位置后移，最多10个字符
                int cutIndex = matchEnd;
                // The shift is min(restLength, 10), so cutIndex never passes the end of text.
                if (shiftCut) {
                    if (restLength <= 10) {
                        cutIndex += restLength;
                    } else {
                        cutIndex += 10;
                    }
                }

                // The first part ends at the cut and the second holds the rest; e.g. a match
                // ending at 11 with 25 characters left moves the cut to 21 when shifted.
                searchBean.msgAbbreviations = text.substring(0, cutIndex);
                searchBean.msgAbbreviations2 = text.substring(cutIndex, text.length());
                // Replaces the UserInfo set at the start of the loop with the contact of this
                // message's chat friend.
                searchBean.setUserInfo(ChatCoreService.getContactManager().getUserInfo(chatFriend));
                // Only the final bean of an expand page records its id, which the next isDown
                // search starts from.
                if (searchType == LocalSearchType.SEARCH_CHAT_LOG_EXPAND && position == msgCount - 1) {
                    this.lastMsgId = chatMsg.getId();
                }
                searchBeans.add(searchBean);
                ++index;
            }
        }
        Logger.d("toSearchBean 2");
    }

    /**
     * Pixel width of text at content_text_size; a new TextPaint is built on every call.
     */
    private int measureTextWidth(final String text) {
        final float dimension = getAppContext().getResources().getDimension(R.dimen.content_text_size);
        final TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(dimension);
        return (int)textPaint.measureText(text);
    }

    /**
     * Expand beans get msg_txt_searchresult formatted with count; every other type gets a fixed
     * chat-log label.
     */
    private void setCatalogString(final LocalSearchType searchType, final SearchBean searchBean,final long count) {
        if (searchType == LocalSearchType.SEARCH_CHAT_LOG_EXPAND) {
            searchBean.catalogString = getAppContext().getResources().getString(R.string.msg_txt_searchresult, String.valueOf(count));
        }else {
            searchBean.catalogString = getAppContext().getString(R.string.my_collection_txt_chatlog1);
        }
    }
}
