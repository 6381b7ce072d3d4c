/*
 * Shows a web page from AppUrls.getChallengeUrl() and at the same time asks the presenter for the
 * challenge configuration, then lets the user start creating a challenge. The create button
 * appears once the page reaches 100 percent progress. A click disables the button; if the config
 * request hasn't finished yet, the disabled state marks the click as pending, and onConfigLoaded
 * resumes it. startCreateChallenge checks level, wealth experience and the number of running
 * challenges before opening CreateChallengeActivity. A RESULT_OK coming back closes this screen
 * with RESULT_OK too.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.syvitia.android.aidlbean.model.ChallengeConf;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeConfigView;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeConfigPresenter;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.web.AppWebViewClient;
import com.syvitia.app.framework.wl.ui.widget.web.BrowserWebView;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

/**
 * Challenge Activity
 */
public class ChallengeCreateExplainActivity extends BaseActivity implements ChallengeConfigView.ChallengeConfigListener {
    private BrowserWebView webView;
    ProgressBar progressBar;
    View createButton;

    /**
     * Set true by both config callbacks, so it means the config request has finished, whether or
     * not it succeeded; the web page never changes it.
     */
    boolean explainLoaded;
    /**
     * Null until onConfigLoaded runs; it stays null after a first-load error, which makes the next
     * click request the config again.
     */
    ChallengeConf challengeConf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_create_explain);

        webView = (BrowserWebView) findViewById(R.id.browser_webview);
        webView.setBackgroundColor(getResources().getColor(R.color.background));
        progressBar = (ProgressBar) findViewById(R.id.browser_loadingBar);

        setTitle(R.string.challenge_title_launchexplain);
        titleBar.setBackClickFinish(this);

        webView.initSettings();
        webView.setWebViewClient(new AppWebViewClient(getApplicationContext()));
        webView.setWebViewOnLoadListener(new BrowserWebView.WebViewLoadListener() {
            @Override
            public void setTitle(String currentTile) {
            }

            @Override
            public void onProgress(int newProgress) {
                // The bar shows only from 11 to 99 percent; at 10 or below and at 100 it is
                // hidden.
                if (newProgress < 100 && newProgress > 10) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                // The create button becomes visible only once the page reaches 100.
                if (newProgress >= 100) {
                    createButton.setVisibility(View.VISIBLE);
                }
            }
        });

        createButton = findViewById(R.id.tv_create_challenge);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabling the button also records a pending click: onConfigLoaded checks
                // isEnabled() to decide whether to go on by itself.
                createButton.setEnabled(false);

                if (explainLoaded) {
                    if (challengeConf != null) {
                        startCreateChallenge();
                    } else {
                        // The request finished without a config, so ask again and wait for a
                        // callback.
                        showWaitingDialog(true);
                        ((ChallengeConfigView) getPresenter()).loadConfig();
                    }
                } else {
                    // The request is still running, so just wait: onConfigLoaded sees the disabled
                    // button and proceeds, while onConfigError only re-enables it.
                    showWaitingDialog(true);
                }
            }
        });

        webView.loadUrl(AppUrls.getChallengeUrl());

        // Reset before the first request, so clicks made before a callback wait for it.
        explainLoaded = false;
        ((ChallengeConfigView) getPresenter()).loadConfig();
    }

    final void startCreateChallenge() {
        // Re-enabled first, so every early return below leaves the button clickable.
        createButton.setEnabled(true);

        // The checks run in order, level, then wealth experience, then running challenges, and the
        // first failure shows its toast and stops. Example: iChallengingNum 3 with
        // iMaxChallengingNum 3 shows the too-many toast.
        if (challengeConf.iLevel < challengeConf.iMinLevel) {
            ToastUtil.showToast(getString(R.string.challenge_txt_needlevel2, String.valueOf(challengeConf.iMinLevel)));
            return;
        }

        if (((ChallengeConfigView) getPresenter()).getUserExp() < challengeConf.iWealthExperience) {
            ToastUtil.showToast(getString(R.string.challenge_txt_challengeconfirm2, String.valueOf(challengeConf.iWealthExperience)));
            return;
        }

        if (challengeConf.iChallengingNum >= challengeConf.iMaxChallengingNum) {
            ToastUtil.showToastRes(R.string.challenge_txt_toomanychallenge);
            return;
        }

        StatisticsAgent.getInstance().onEvent("06050105");
        CreateChallengeActivity.start(this, challengeConf);
    }

    /**
     * 挑战配置加载成功
     */
    @Override
    public final void onConfigLoaded(ChallengeConf conf) {
        explainLoaded = true;
        challengeConf = conf;
        showWaitingDialog(false);
        // A disabled button means the user clicked while loading, so creation starts now without a
        // second click.
        if (!createButton.isEnabled()) {
            startCreateChallenge();
        }
        createButton.setEnabled(true);
    }

    /**
     * 挑战配置加载失败
     */
    @Override
    public final void onConfigError(int err) {
        // Marked finished even on failure; challengeConf keeps its previous value, so after a
        // first-load error the next click retries.
        explainLoaded = true;
        showWaitingDialog(false);
        ErrorMessages.showError(err);
        createButton.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that comes back with RESULT_OK closes this screen and passes RESULT_OK on to
        // its own caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new ChallengeConfigPresenter(this);
    }
}
