/*
 * Lets the user pick a live-stream language from a pull-to-refresh list and hands it back to the
 * caller. start passes the current language id and name, which become the preselected
 * LiveLangBean. Each non-empty load clears every isCheck flag and checks the entries whose pcLang
 * matches that selection. A row tap, the title-bar back view and the back key all end in goBack,
 * which returns the selection with RESULT_OK.
 */
package com.syvitia.app.live.ui.golive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.core.model.LiveLangBean;
import com.syvitia.app.live.ui.golive.adapter.LanguageAdapter;
import com.syvitia.app.live.ui.golive.model.LanguageView;
import com.syvitia.app.live.ui.golive.presenter.GoLiveListPresenter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

/**
 * 选择使用的语言
 *
 */

public class GoLiveLanguageActivity extends BaseActivity implements View.OnClickListener,
                                                                   LanguageView.LanguageListener {


    private RecyclerView recyclerView;

    /**
     * Current selection: built from the start extras, replaced by LanguageItemClickListener on a
     * tap, and returned by goBack.
     */
    LiveLangBean selectedLang;

    private PtrClassicFrameLayout ptrFrame;//下拉刷新框架
    private TextView     emptyTipView;//显示空页面文本信息
    private SpanSizeAdapter headerAdapter;//实现添加头和清除头的HeaderAadapter
    /**
     * Package-private so LanguageItemClickListener can read and reset its items.
     */
    LanguageAdapter        langAdapter;//语言列表适配器
    private PullRefreshHelper pullRefreshHelper;


    public static void start(Activity activity,String langid,String langname) {
        Intent intent = new Intent(activity, GoLiveLanguageActivity.class);
        // StarSource is sent as 105 and 105 is also the request code; onActivityResult watches for
        // result code 105 as well.
        intent.putExtra("StarSource", 105);
        intent.putExtra("key_langid", langid);
        intent.putExtra("key_lang_name", langname);
        activity.startActivityForResult(intent, 105);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golive_language);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);

        TextView tvTitle = findViewById(R.id.title_bar_title);
        tvTitle.setText(R.string.gamelive_app_txt_livelang);

        emptyTipView = findViewById(R.id.tv_search_null_tip);
        findViewById(R.id.title_bar_back).setOnClickListener(new LanguageBackListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.lv_searchlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        langAdapter = new LanguageAdapter(this);
        recyclerView.setAdapter(langAdapter);
        headerAdapter = new SpanSizeAdapter(langAdapter);
        // This replaces the adapter set just above: the RecyclerView shows the SpanSizeAdapter
        // wrapper, while langAdapter keeps the items used by clicks and loads.
        recyclerView.setAdapter(headerAdapter);
        langAdapter.clickListener = new LanguageItemClickListener(this);

        //初始化刷新
        ptrFrame.disableWhenHorizontalMove = true;
        pullRefreshHelper = new PullRefreshHelper(ptrFrame);
        LanguageRefreshHandler ptrHandler = new LanguageRefreshHandler(this);
        // No load-more handler is supplied, so pull-to-refresh and autoRefresh are what ask for
        // languages.
        pullRefreshHelper.setRecyclerViewAdapter(ptrHandler, null, langAdapter);
        pullRefreshHelper.setLoadMoreEnabled(true);
        ptrFrame.autoRefresh();

        String langid = getIntent().getStringExtra("key_langid");
        String langName= getIntent().getStringExtra("key_lang_name"); // 语言所对应的Name
        // Both extras must be non-empty to preselect a language. Otherwise selectedLang stays
        // null, no row is checked after a load, and goBack returns an Intent without extras unless
        // a row is tapped.
        if(!TextUtils.isEmpty(langid) && !TextUtils.isEmpty(langName)){
            selectedLang = new LiveLangBean();
            selectedLang.pcLang = langid;
            selectedLang.pcLangDesc = langName;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child that returns result code 105 makes this screen pass 105 up and close; other
        // codes are ignored.
        if(resultCode == 105){
            setResult(105);
            finish();
        }
    }


    /**
     * 加载更多完成，结束刷新或加载
     */
    final void finishLoading(boolean hasMoreData) {
        // hasMoreData is not used: loading is always reported finished with no more data.
        pullRefreshHelper.loadMoreFinished(false);
    }


    public final void goBack() {
        Intent intent = new Intent();
        // With no selection, the caller still gets RESULT_OK, but the Intent carries no language
        // extras.
        if (selectedLang != null) {
            intent.putExtra("key_langid", selectedLang.pcLang);//返回选则的语言ID
            intent.putExtra("key_lang_name", selectedLang.pcLangDesc);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == TitleBarView.BACK_LAYOUT_ID) {
            goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits goBack to the first down event of a held back key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            goBack();
        }
        // False is returned for every key, including back after goBack has run.
        return false;
    }

    @Override
    public final void onLanguageSelected(int result) {
        finishLoading(false);
    }
    @Override
    public final LifecycleHandler createPresenter() {
        return new GoLiveListPresenter(this);
    }

    @Override
    public final void onLanguagesLoaded(final List<LiveLangBean> list) {
        // Loading ends before the list is inspected, so it also ends for a null or empty list.
        finishLoading(false);
        if (list != null && list.size() > 0) {
            emptyTipView.setVisibility(View.GONE);
            for (LiveLangBean lang : list) {
                if (lang.isCheck) {
                    lang.isCheck = false;
                }
            }
            // Every entry whose pcLang equals the selected id is checked, so duplicate ids would
            // all show as checked; a null or empty selected id leaves every entry unchecked.
            if (selectedLang != null && !TextUtils.isEmpty(selectedLang.pcLang)) {
                for (LiveLangBean lang : list) {
                    if (lang != null && selectedLang.pcLang.equals(lang.pcLang)) {
                        lang.isCheck = true;
                    }
                }
            }
            langAdapter.setItems(list);


        } else {
            // On a null or empty list, only the tip is shown; adapter items from an earlier load
            // are left in place.
            emptyTipView.setVisibility(View.VISIBLE);
        }
    }
}
