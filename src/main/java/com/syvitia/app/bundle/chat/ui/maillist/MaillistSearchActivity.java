/*
 * Searches contacts in one of two modes set by SearchParam.isLocalSearch. Local mode asks the
 * presenter to filter on every edit and receives groups through showGroupResult. Remote mode sends
 * a query 800 ms after the last edit or on Enter/Search, pages further results with a load-more
 * footer, and receives them through showSearchResult and showMoreResult. Every local list and each
 * non-empty remote list starts with a header row, which updateSearchState leaves out of the count
 * it reports. A picked contact either opens a chat or is returned as
 * "search_username"/"search_nickname", sometimes after a confirmation or share dialog, and results
 * from a nested remote search are passed on to this activity's caller.
 */
package com.syvitia.app.bundle.chat.ui.maillist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;
import com.syvitia.app.bundle.chat.ui.maillist.adapter.MaillistAdapter;
import com.syvitia.app.bundle.chat.ui.maillist.contract.SearchView;
import com.syvitia.app.bundle.chat.ui.maillist.presenter.MaillistSearchPresenter;
import com.syvitia.app.bundle.chat.ui.model.MaillistBean;
import com.syvitia.app.bundle.chat.ui.model.SearchParam;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.ClearEditText;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PtrHeaderFactory;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.DividerItemDecoration;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 联系人搜索
 */
public class MaillistSearchActivity extends BaseActivity implements View.OnClickListener, SearchView.SearchCallback {
    /**
     * Holds the header and contact rows. It is wrapped in RecyclerAdapterWithHF for display, while
     * click positions index its items list directly.
     */
    MaillistAdapter searchAdapter;
    /**
     * Mode and pick behaviour, read from the intent or from saved state. It is changed on picks
     * and when jumping to a remote search, then saved again in onSaveInstanceState.
     */
    SearchParam searchParam;
    /**
     * Debounced remote query, created in the constructor but run only after onCreate has set
     * searchEditText. It reads the field when it runs, so it searches the latest text.
     */
    Runnable searchRunnable;
    /**
     * Created only in remote mode and null in local mode, which is why callers check it.
     */
    LoadMoreContainer loadMoreView;
    ClearEditText searchEditText;
    private RecyclerView recyclerView;
    private final boolean searchEnabled = true;

    public MaillistSearchActivity() {
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                String keyword = searchEditText.getText().toString();
                if (!searchParam.isLocalSearch && !TextUtils.isEmpty(keyword)) {
                    ((SearchView) getPresenter()).searchRemote(keyword);
                }
            }
        };
    }

    /**
     * The caller receives this screen's result in onActivityResult under the given request code.
     * searchParam travels as a Parcelable under the key that onSaveInstanceState also uses.
     */
    public static void start(Activity activity, SearchParam searchParam, int requestCode) {
        Intent intent = new Intent(activity, MaillistSearchActivity.class);
        intent.putExtra("extrs_dialog_shareparam", searchParam);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maillist_search);
        // On recreation the saved bundle replaces the intent extras. Both store the param under
        // "extrs_dialog_shareparam", so one lookup serves either case.
        Bundle savedData = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        searchParam = savedData.getParcelable("extrs_dialog_shareparam");
        recyclerView = (RecyclerView) findViewById(R.id.view_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new MaillistAdapter(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0, 1, 0), -1);
        recyclerView.setAdapter(new RecyclerAdapterWithHF(searchAdapter));

        searchEditText = (ClearEditText) findViewById(R.id.cet_search_txt);
        searchEditText.setHint(R.string.contacts_txt_searchusername);
        // Remote mode with a preset keyword (set when jumping here from a local search) fills the
        // field, and the query starts below behind a waiting dialog; local mode instead focuses
        // the field and shows the keyboard.
        if (!searchParam.isLocalSearch) {
            if (!TextUtils.isEmpty(searchParam.keyword)) {
                searchEditText.setText(searchParam.keyword);
                searchEditText.setSelection(searchParam.keyword.length());
            }
        } else {
            // Posting with an 80 ms delay runs the focus request and keyboard display after
            // onCreate has returned.
            searchEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchEditText.requestFocus();
                    KeyboardUtils.showSoftInput(searchEditText);
                }
            }, 80);
        }

        if (!searchParam.isLocalSearch) {
            // Paging exists only for remote search. When the presenter declines to load more by
            // returning false, updateSearchState(true) resets the footer at once.
            loadMoreView = PtrHeaderFactory.createLoadMore(recyclerView, R.string.cube_views_load_more_click_to_load_more);
            loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer view) {
                    if (!((SearchView) getPresenter()).loadMoreRemote(searchEditText.getText().toString())) {
                        updateSearchState(true);
                    }
                }
            });
        }
        // Hides any waiting dialog and, in remote mode, sets the first load-more state for the
        // still empty list.
        updateSearchState(true);
        // Started after updateSearchState, which hides the waiting dialog. A search that is not
        // sent hides it again.
        if (!searchParam.isLocalSearch && !TextUtils.isEmpty(searchParam.keyword)) {
            showWaitingDialog(true);
            if (!((SearchView) getPresenter()).searchRemote(searchParam.keyword)) {
                showWaitingDialog(false);
            }
        }

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                if (searchParam.isLocalSearch) {
                    if (TextUtils.isEmpty(keyword)) {
                        // Clearing the field in local mode hides the "search all" footer and
                        // empties the list without querying.
                        searchAdapter.showFooter = false;
                        searchAdapter.clear();
                    } else {
                        ((SearchView) getPresenter()).searchLocal(keyword);
                    }
                } else {
                    if (searchRunnable != null) {
                        // Removing the pending run before reposting keeps only the latest edit.
                        // Typing "a" and then "ab" 300 ms later sends one query, for "ab", 800 ms
                        // after the second edit.
                        searchEditText.removeCallbacks(searchRunnable);
                    }
                    if (TextUtils.isEmpty(keyword)) {
                        searchAdapter.clear();
                        if (loadMoreView != null) {
                            // An empty remote query clears the results, turns off auto loading and
                            // marks the footer finished with an empty list, so no paging starts.
                            loadMoreView.setAutoLoadMore(false);
                            loadMoreView.loadMoreFinish(true, false, null);
                        }
                    } else {
                        searchEditText.postDelayed(searchRunnable, 800);
                    }
                }
            }
        });

        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves the key event unconsumed.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                    // Sends the query at once on Enter or the search key, but only in remote mode
                    // and only with text.
                    String keyword = searchEditText.getText().toString();
                    if (!searchParam.isLocalSearch && !TextUtils.isEmpty(keyword)) {
                        ((SearchView) getPresenter()).searchRemote(keyword);
                    }
                }
                return false;
            }
        });

        searchAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // The keyboard is hidden before any dialog, navigation or result.
                KeyboardUtils.hideSoftInput(searchEditText);
                // Positions below the item count are list rows, header included; any position
                // beyond falls on the footer shown after the items.
                if (position < searchAdapter.items.size()) {
                    final UserInfo userInfo = searchAdapter.items.get(position).getUserInfo();
                    String nicknmae = ContactHelper.getDisplayNameOr(userInfo.getUserName(), userInfo.getNickName());
                    // Types 2 and 3 hand the param, with the picked display name in nickname, to
                    // the live or challenge share dialog, whose listener then handles the contact.
                    // Other types act at once when there is no dialog message, and ask for
                    // confirmation of the formatted message when there is one. Type 1 opens a
                    // chat; any other type returns search_username and search_nickname to the
                    // caller and finishes.
                    if (searchParam.searchType == 2) {
                        searchParam.nickname = nicknmae;
                        ChatBundleFacade.showLiveShareDialog(MaillistSearchActivity.this, searchParam, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UserInfo userInfo = searchAdapter.items.get(position).getUserInfo();
                                if (searchParam.searchType == 1) {
                                    ChatLauncher.openChatWithNickName(MaillistSearchActivity.this, userInfo.getUserName(), userInfo.getNickName());
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("search_username", userInfo.getUserName());
                                    intent.putExtra("search_nickname", userInfo.getNickName());
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            }
                        });
                    } else if (searchParam.searchType == 3) {
                        searchParam.nickname = nicknmae;
                        ChatBundleFacade.showChallengeShareDialog(MaillistSearchActivity.this, searchParam, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UserInfo userInfo = searchAdapter.items.get(position).getUserInfo();
                                if (searchParam.searchType == 1) {
                                    ChatLauncher.openChatWithNickName(MaillistSearchActivity.this, userInfo.getUserName(), userInfo.getNickName());
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("search_username", userInfo.getUserName());
                                    intent.putExtra("search_nickname", userInfo.getNickName());
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            }
                        });
                    } else if (TextUtils.isEmpty(searchParam.dialogMessage)) {
                        if (searchParam.searchType == 1) {
                            ChatLauncher.openChatWithNickName(MaillistSearchActivity.this, userInfo.getUserName(), userInfo.getNickName());
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("search_username", userInfo.getUserName());
                            intent.putExtra("search_nickname", userInfo.getNickName());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        // dialogMessage needs a slot for one string, such as the "%1$s" that
                        // ChatMaillistActivity keeps in its recommend text. A message "Recommend
                        // %1$s to Bob" with the pick Ann becomes "Recommend Ann to Bob".
                        String dialogMessage = String.format(searchParam.dialogMessage, nicknmae);
                        DialogUtil.showNoticeDialog(MaillistSearchActivity.this, dialogMessage
                                , R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UserInfo userInfo = searchAdapter.items.get(position).getUserInfo();
                                        if (searchParam.searchType == 1) {
                                            ChatLauncher.openChatWithNickName(MaillistSearchActivity.this, userInfo.getUserName(), userInfo.getNickName());
                                        } else {
                                            Intent intent = new Intent();
                                            intent.putExtra("search_username", userInfo.getUserName());
                                            intent.putExtra("search_nickname", userInfo.getNickName());
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    }
                                }, null).show();
                    }
                } else {
                    // A footer tap opens a new remote-mode instance with the current text as its
                    // preset keyword and request code 200. Its OK result reaches onActivityResult
                    // here, which passes the result on and finishes, so the pick travels back
                    // through each instance.
                    StatisticsAgent.getInstance().onEvent("03010019");
                    //跳转查找全部
                    searchParam.isLocalSearch = false;
                    searchParam.keyword = searchEditText.getText().toString();
                    start(MaillistSearchActivity.this, searchParam, 200);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };

        findViewById(R.id.search_bar_back).setOnClickListener(this);
    }


    /**
     * Tells the footer whether the list is empty, along with the result flag and an optional
     * message. In local mode nothing happens, since no footer exists.
     */
    private void updateLoadMoreState(boolean bResult, String err) {
        List<MaillistBean> dataList = searchAdapter.items;
        boolean isEmpty = dataList == null || dataList.isEmpty();
        if (loadMoreView != null) {
            loadMoreView.loadMoreFinish(isEmpty, bResult, err);
        }
    }

    protected final void updateSearchState(boolean bResult) {
        // Every path through here closes the waiting dialog, including the first call from
        // onCreate.
        showWaitingDialog(false);
        if (!searchParam.isLocalSearch) {
            int count = searchAdapter.items.size();
            // The count leaves out the header row. For example, 6 items (a header plus 5 contacts)
            // report 5, and an empty list reports 0. The message is built only when bResult is
            // false, which callers pass when the search has ended.
            updateLoadMoreState(bResult, bResult ? null : getString(R.string.msg_txt_searchresult, "" + (count > 0 ? (count - 1) : count)));
        }
    }

    @Override
    public void showGroupResult(final String keyword, final List<MaillistBean> dataList) {
        // Adapter changes run through runOnUiThread, so this callback works from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The footer appears only for a local search that also allows a network search.
                if (searchParam.isLocalSearch && searchParam.isShowNetSearch) {
                    //有“搜索全部联系人”的更多搜索
                    searchAdapter.showFooter = true;
                }
                searchAdapter.keyword = keyword;
                MaillistBean headerItem = new MaillistBean(getString(R.string.profile_btn_follow), dataList.isEmpty());
                // The header goes into the caller's own list. Its second argument is true when no
                // contacts matched.
                dataList.add(0, headerItem);
                searchAdapter.setItems(dataList);
                // Passing false here does no paging work in local mode; it only hides the waiting
                // dialog.
                updateSearchState(false);
            }
        });
    }

    @Override
    public void onStatusChanged(int status) {
        // A status from the presenter ends any pending search: the dialog closes and ErrorMessages
        // turns the status into a toast.
        showWaitingDialog(false);
        ToastUtil.showToast(ErrorMessages.errorMessage(status));
    }


    @Override
    public void showSearchResult(ArrayList<MaillistBean> dataList, boolean searchEnd,
                                 String[] keywords) {
        searchAdapter.keywords = keywords;
        // The header is added only when there are results, so an empty result leaves the list
        // empty. A searchEnd of false keeps paging enabled.
        if (!dataList.isEmpty()) {
            MaillistBean headerItem = new MaillistBean(getString(R.string.common_user), false);
            dataList.add(0, headerItem);
        }
        searchAdapter.setItems(dataList);
        updateSearchState(!searchEnd);
    }

    @Override
    public void showMoreResult(ArrayList<MaillistBean> dataList, boolean searchEnd,
                               String[] keywords) {
        searchAdapter.keywords = keywords;
        // A further page is appended without another header, and the highlight keywords are
        // replaced.
        searchAdapter.appendItems(dataList);
        updateSearchState(!searchEnd);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_bar_back) {
            finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the nested search started from the footer tap is launched from here. Its OK result
        // passes unchanged to this activity's caller, and this screen closes.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves any changes made to the param, such as the nickname set on a pick.
        outState.putParcelable("extrs_dialog_shareparam", searchParam);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // getPresenter() is cast to SearchView at each call. The presenter made here gets this
        // activity as its SearchCallback.
        return new MaillistSearchPresenter(this);
    }

}
