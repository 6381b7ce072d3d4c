/*
 * Shows the app's language choices in a list, marks the current one, and lets the user pick
 * another. onCreate reads three parallel resource arrays into the presenter, builds one
 * LanguageOption per code, then orders the options by language_order with the current language
 * moved to the front. The presenter holds all selection state: the list, the saved index, the
 * current index and the chosen code. onCreate and onItemClick both push the list back through the
 * presenter's listener, and this activity handles that callback by handing the list to the
 * adapter. Leaving by the title bar or the back key goes through goBack.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvitia.android.gamelive.ui.setting.adapter.LanguageAdapter;
import com.syvitia.android.gamelive.ui.setting.adapter.LanguageOption;
import com.syvitia.android.gamelive.ui.setting.presenter.LanguagePresenter;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.im.core.module.system.SystemConfig;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LanguageSettingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LanguagePresenter.LanguageListener {

    /**
     * Created in onCreate before the presenter's listener is called at the end of that method, so
     * onLanguagesLoaded has an adapter to fill; the null check there covers any earlier call.
     */
    private LanguageAdapter languageAdapter;

    protected static void startLanguageSetting(Activity context, int requestCode) {
        Intent intent = new Intent(context, LanguageSettingActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);

        setTitle(R.string.setting_txt_language);
        titleBar.setBackClickListener(this);

        ListView mListView_Language = findViewById(R.id.lv_locale);
        languageAdapter = new LanguageAdapter(this);
        mListView_Language.setAdapter(languageAdapter);
        mListView_Language.setOnItemClickListener(this);

        LanguagePresenter presenter = (LanguagePresenter) getPresenter();
        Resources resources = presenter.getAppContext().getResources();
        presenter.languageCodes = resources.getStringArray(R.array.language_key);
        presenter.languageNames = resources.getStringArray(R.array.language_value);
        presenter.languageTypes = resources.getIntArray(R.array.language_type);
        presenter.selectedLanguageCode = SystemConfig.getLanguage();
        presenter.languageList = new ArrayList<>();
        Map<String, LanguageOption> options = new ArrayMap<>();
        try {
            // The loop is bounded by languageNames while languageCodes is read with the same
            // index, so language_key must be at least as long as language_value; a shorter array
            // throws and ends the loop early.
            for (int i = 0; i < presenter.languageNames.length; i++) {
                options.put(presenter.languageCodes[i],
                        new LanguageOption(presenter.languageNames[i], presenter.languageCodes[i], new Locale(presenter.languageCodes[i])));
            }
        } catch (Exception e) {
            // the map keeps the entries built before the failure
        }
        presenter.savedLanguageIndex = 0;
        String[] order = resources.getStringArray(R.array.language_order);
        boolean found = false;
        // Each entry of language_order is looked up in the map and dereferenced, so every one must
        // be a code among the built options. Example: order {en, zh, ja} with current language zh
        // gives the list [zh, en, ja].
        for (int i = 0; i < order.length; i++) {
            LanguageOption option = options.get(order[i]);
            if (option.language.equalsIgnoreCase(presenter.selectedLanguageCode)) {
                // the current language is listed first
                option.isSelect = true;
                presenter.languageList.add(0, option);
                found = true;
            } else {
                option.isSelect = false;
                presenter.languageList.add(option);
            }
        }
        // A matching option was inserted at index 0, so in the example above the scan stops at
        // once and savedLanguageIndex is 0.
        if (found) {
            int size = presenter.languageList.size();
            for (int i = 0; i < size; i++) {
                if (presenter.languageList.get(i).isSelect) {
                    presenter.savedLanguageIndex = i;
                    break;
                }
            }
        } else {
            // With no match, the "en" option is flagged and its position is kept, so language_key
            // must contain "en".
            options.get("en").isSelect = true;
            // Example: order {zh, en} with a current code not in it gives the list [zh, en]; en is
            // flagged but not moved, so the saved index is 1.
            presenter.savedLanguageIndex = presenter.languageList.indexOf(options.get("en"));
        }
        // currentLanguageIndex tracks the on-screen choice and starts equal to the saved index;
        // onItemClick changes only the current index.
        presenter.currentLanguageIndex = presenter.savedLanguageIndex;
        if (presenter.listener != null) {
            presenter.listener.onLanguagesLoaded(presenter.languageList);
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new LanguagePresenter(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        LanguagePresenter presenter = (LanguagePresenter) getPresenter();
        // A click on the row that is already current, or at a position outside the list, does
        // nothing. Otherwise only the clicked option stays flagged, the chosen option and its code
        // are stored in the presenter, and the list is sent again so the adapter redraws the
        // marks.
        if (presenter.currentLanguageIndex != position && presenter.languageList != null && position < presenter.languageList.size()) {
            presenter.languageList.get(position).isSelect = true;
            int size = presenter.languageList.size();
            for (int i = 0; i < size; i++) {
                if (i != position) {
                    presenter.languageList.get(i).isSelect = false;
                }
            }
            presenter.selectedLanguage = presenter.languageList.get(position);
            presenter.selectedLanguageCode = presenter.selectedLanguage.language;
            presenter.currentLanguageIndex = position;
            if (presenter.listener != null) {
                presenter.listener.onLanguagesLoaded(presenter.languageList);
            }
        }
    }


    @Override
    public final void onLanguagesLoaded(List<LanguageOption> results) {
        if (languageAdapter != null) {
            languageAdapter.setItems(results);
        }
    }

    @Override
    public final void onError(int error) {
        showWaitingDialog(false);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == TitleBarView.BACK_LAYOUT_ID) {
            goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
        }
        return false;
    }


    /**
     * When the presenter reports isLanguageChanged as true, the screen just closes; otherwise the
     * activity stays open and changeLanguage is called with it.
     */
    private void goBack() {
        if (((LanguagePresenter) getPresenter()).isLanguageChanged()) {
            finish();
        } else {
            ((LanguagePresenter) getPresenter()).changeLanguage(this);
        }
    }
}
