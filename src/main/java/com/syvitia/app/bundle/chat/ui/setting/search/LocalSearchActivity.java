/*
 * Shows a search over locally stored chat messages and lists the matches. start packs the mode,
 * keyword, conversation id, nickname and match count into the intent, and onCreate reads them back
 * into fields. Each edit of the search box sends the trimmed query to the presenter, which answers
 * through onResult and fills SearchResultAdapter. Tapping a result either opens the chat at that
 * message or relaunches this screen in expand mode for one conversation. In expand mode, scrolling
 * near the end asks the presenter for more pages until totalCount items are loaded.
 */
package com.syvitia.app.bundle.chat.ui.setting.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;
import com.syvitia.app.bundle.chat.ui.model.ParamBean;
import com.syvitia.app.bundle.chat.ui.model.SearchBean;
import com.syvitia.app.bundle.chat.ui.setting.search.adapter.SearchResultAdapter;
import com.syvitia.app.bundle.chat.ui.setting.search.result.LocalSearchPresenter;
import com.syvitia.app.bundle.chat.ui.setting.search.result.local.LocalSearchPresenterImpl;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.WrapRecyclerView;
import com.syvitia.im.core.util.ChatIdUtil;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class LocalSearchActivity extends BaseActivity implements View.OnClickListener, LocalSearchPresenter.SearchResultListener {
    /**
     * Current trimmed query; replaced on every text change and handed to both the presenter and
     * the adapter.
     */
    String keyWord;
    /**
     * Conversation id that scopes the search; in expand mode it is the id chosen on the parent
     * screen.
     */
    String searchUserName;
    private String nickName;
    private WrapRecyclerView recyclerView;
    EditText searchEditText;
    SearchResultAdapter adapter;
    CommonNoDataView noDataView;

    /**
     * Stays null if the intent lacks the extra, and null takes the search-bar branch below.
     */
    LocalSearchType searchType;
    /**
     * Match count for the conversation in expand mode; paging stops once the adapter holds this
     * many rows.
     */
    long totalCount = 0;

    /**
     * These extra keys must match the ones read in onCreate; the enum travels as a Serializable.
     */
    public static void start(Context context, LocalSearchType type, String keyWord, String username, String nickName, long totalCount) {
        Intent intent = new Intent(context, LocalSearchActivity.class);
        intent.putExtra("search_type", type);
        intent.putExtra("search_key_word", keyWord);
        intent.putExtra("search_user_name", username);
        intent.putExtra("search_nick_name", nickName);
        intent.putExtra("search_total_count", totalCount);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_search);
        Intent intent = getIntent();
        if (intent != null) {
            searchType = (LocalSearchType) intent.getSerializableExtra("search_type");
            keyWord = intent.getStringExtra("search_key_word");
            searchUserName = intent.getStringExtra("search_user_name");
            nickName = intent.getStringExtra("search_nick_name");
            totalCount = intent.getLongExtra("search_total_count", 0);
        }

        View titleBarLayout = (View) titleBar;
        View searchBarLayout = findViewById(R.id.search_bar_layout);
        noDataView = (CommonNoDataView)findViewById(R.id.view_nodata);
        // Configured once with a zero-count message and hidden; onResult shows it when a search
        // finds nothing.
        noDataView.showNoData(R.drawable.ic_no_data_global, getString(R.string.msg_txt_searchresult, "0"));
        noDataView.setVisibility(View.GONE);
        searchEditText = (EditText) searchBarLayout.findViewById(R.id.cet_search_txt);
        View searchBarBack = searchBarLayout.findViewById(R.id.search_bar_back);
        // Expand mode shows a title bar with the conversation's nickname and a back action; every
        // other mode, including a null type, shows the editable search bar.
        if(searchType != LocalSearchType.SEARCH_CHAT_LOG_EXPAND) {
            searchBarLayout.setVisibility(View.VISIBLE);
            titleBarLayout.setVisibility(View.GONE);
        } else {
            searchBarLayout.setVisibility(View.GONE);
            titleBarLayout.setVisibility(View.VISIBLE);
            setTitle(nickName);
            titleBar.setBackClickFinish(this);
        }


        recyclerView = (WrapRecyclerView) findViewById(R.id.lv_showlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchResultAdapter(this);
        recyclerView.setAdapter(adapter);

        if(searchType == LocalSearchType.SEARCH_CHAT_LOG) {
            searchEditText.setHint(R.string.msg_txt_searchlog);
        }else if(searchType == LocalSearchType.SEARCH_CHAT_LOG_FORSET) {
            searchEditText.setHint(R.string.msg_txt_searchlog);
        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a query of only spaces count as empty, so it clears the list
                // instead of searching.
                final String key = s.toString().trim();
                keyWord = key;
                if (!TextUtils.isEmpty(keyWord)) {
                    ((LocalSearchPresenter) getPresenter()).search(searchType, keyWord, searchUserName ,totalCount ,false);

                } else {
                    // Hiding the no-data view here stops an earlier empty-result message from
                    // staying on screen after the box is cleared.
                    noDataView.setVisibility(View.GONE);
                    adapter.clear();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {

            }
        });

        searchBarBack.setOnClickListener(this);
        adapter.itemClickListener = new SearchResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                List<SearchBean> items = adapter.items;
                // The position comes from an earlier bind, so it is checked against the current
                // list before use.
                if (pos < items.size()) {
                    SearchBean searchBean = items.get(pos);
                    if (searchBean != null) {
                        String userName = searchBean.getUserName();
                        ChatMsg chatMsg = searchBean.getChatMsg();
                        if(chatMsg != null) {
                            String chatFriendId = chatMsg.getChatFriend();
                            // group chats keep their id; admin channels get the suffixed id, others the user name
                            if (!ChatIdUtil.isGroupId(chatFriendId)) {
                                // For example, an admin channel id becomes its parsed number
                                // followed by @adminchannel.
                                chatFriendId = ChatIdUtil.isAdminChannelId(chatFriendId)
                                        ? String.format("%d%s", ChatIdUtil.parseNumericId(chatFriendId), "@adminchannel") : userName;
                            }
                            //如果只搜到一条
                            if (chatMsg.mMessageBean.msgSearchCnt <= 1) {
                                // A single match opens the chat positioned at that message id, and
                                // only when a conversation id was resolved.
                                long msgId = chatMsg.getId();
                                if (!TextUtils.isEmpty(chatFriendId)) {
                                    ParamBean paramBean = new ParamBean();
                                    paramBean.chatFriendName = chatFriendId;
                                    paramBean.id = msgId;
                                    ChatLauncher.startChatActivity(LocalSearchActivity.this, paramBean);
                                }
                            } else if (chatMsg.mMessageBean.msgSearchCnt > 1) {
                                // Several matches reopen this screen in expand mode for that
                                // conversation, with the match count as totalCount; for example, 5
                                // matches give totalCount 5, so paging stops at 5 rows.
                                LocalSearchActivity.start(LocalSearchActivity.this,LocalSearchType.SEARCH_CHAT_LOG_EXPAND,keyWord,chatFriendId,searchBean.getNickName(),chatMsg.mMessageBean.msgSearchCnt);
                            }
                        }
                    }
                }
            }
        };


        // Any touch on the list hides the keyboard; returning false leaves the touch to the list
        // for scrolling and clicks.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(searchEditText);
                return false;
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                if(mLayoutManager instanceof  StaggeredGridLayoutManager || mLayoutManager instanceof LinearLayoutManager) {
                    // A LinearLayoutManager yields one position; a staggered grid returns one per
                    // span, and only the first is used.
                    int[] lastVisibleItems = mLayoutManager instanceof LinearLayoutManager
                            ? new int[]{((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition()}
                            : ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
                    int itemCount = adapter.getItemCount();
                    // Loads the next page only in expand mode, while fewer than totalCount rows
                    // are loaded and the last visible row is within 10 of the end; for example,
                    // with 30 of 100 rows loaded, a last visible position of 21 triggers a load.
                    if(searchType == LocalSearchType.SEARCH_CHAT_LOG_EXPAND && itemCount < totalCount && lastVisibleItems[0] > itemCount - 10) {
                        ((LocalSearchPresenter) getPresenter()).search(searchType, keyWord, searchUserName, totalCount,true);
                    }
                }
            }
        });

        // Setting the text fires afterTextChanged, so a keyword from the intent starts the first
        // search; in expand mode this is how the list is filled, because the search bar is hidden.
        if(!TextUtils.isEmpty(keyWord)){
            searchEditText.setText(keyWord);
            searchEditText.setSelection(keyWord.length());
        }
        searchEditText.requestFocus();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_bar_back) {
            finish();

        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new LocalSearchPresenterImpl(this);
    }

    @Override
    public final void onResult(boolean isMore , List<SearchBean> searchBeans) {
        // An empty batch clears the list and shows the no-data view whether or not it was a paging
        // request.
        if (searchBeans.size() == 0) {
            adapter.clear();
            noDataView.setVisibility(View.VISIBLE);
        } else {
                noDataView.setVisibility(View.GONE);
                // The query is copied before the rows are set so they bind with the keyword that
                // produced them.
                adapter.keyWord = keyWord;
                adapter.lowerKeyWord = keyWord != null ? keyWord.toLowerCase() : null;
                // A fresh search replaces the rows; a paging result is appended after them.
                if (!isMore) {
                    adapter.setItems(searchBeans);
                } else {
                    adapter.appendItems(searchBeans);
                }
        }
    }

}
