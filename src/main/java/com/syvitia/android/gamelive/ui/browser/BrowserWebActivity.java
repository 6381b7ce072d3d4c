/*
 * Hosts an in-app web page in a WebView, reached from static starters or a deep link, with a title
 * bar, a progress bar and a grid menu for sharing, opening externally, reloading, copying and
 * deleting a collection entry. onCreate reads its settings from the launching intent or from the
 * state bundle written by onSaveInstanceState, loads the page by GET or POST, and wires the page
 * callbacks. When a page finishes, injected script hands the body HTML back through JsInterface,
 * which parses it into htmlBean for the share action; the page can also change the title, hide the
 * menu or finish the screen through that bridge. hideMoreMenu, changeTitle, title, url and
 * loadedUrl are shared between the UI callbacks and the script bridge.
 */
package com.syvitia.android.gamelive.ui.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import bolts.Task;

import com.google.gson.Gson;
import com.syvitia.android.gamelive.model.WebJsBean;
import com.syvitia.app.bundle.chat.ui.ShareMsgActivity;
import com.syvitia.app.common.model.HtmlBean;
import com.syvitia.app.common.util.HtmlParser;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.web.AppWebViewClient;
import com.syvitia.app.framework.wl.ui.widget.web.BrowserWebView;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class BrowserWebActivity extends BaseActivity {
	protected BrowserWebView webView;
	ProgressBar progressBar;
	/**
	 * Intent that launched the first creation; stays null when the activity is restored from saved
	 * state.
	 */
	private Intent intent;
	private GridView menuGrid;
	View buttonsView;
	private ViewGroup containerView;
	/**
	 * Share payload built from the loaded page; the script bridge replaces or fills it and the
	 * share menu item completes it.
	 */
	private HtmlBean htmlBean;

	/**
	 * url is the requested start page; onKeyDown overwrites it with the current page on each back
	 * step.
	 */
	private String url, userName, msgId, imgUrl;
	/**
	 * loadedUrl holds the last page that finished loading and is what the copy menu item puts on
	 * the clipboard.
	 */
	String title, loadedUrl;
	private HashMap<String, String> postParams;
	/**
	 * When false, titles reported by the page no longer replace the screen title.
	 */
	boolean changeTitle = true;
	/**
	 * Once true it is never reset to false during the activity's life, so the title-bar more
	 * button stays hidden for good.
	 */
	boolean hideMoreMenu;
	/**
	 * Pending file-pick callbacks; onFinish answers whichever is set with null.
	 */
	public ValueCallback<Uri> uploadCallback;
	public ValueCallback<Uri[]> fileCallback;
	protected boolean enableScore = false;
	private boolean fromCollect = false;

	private final int progressStart = 2;
	private final int progressDone = 100;
	private boolean showReport = false;
	/**
	 * Only the scheme of this URI is compared against incoming deep links.
	 */
	private static final Uri deepLinkUri = Uri
			.parse("com.syvitia.android.gametalk://message_private_url");

	/**
	 * Opens a page with the more menu enabled and page titles replacing the given title.
	 */
	public static void startDefault(Context context, String title, String url) {
		start(context, title, url, false, true);
	}

	public static void start(Context context, String title, String url,
			boolean hideMoreMenu, boolean changeTitle) {
		Intent intent = new Intent(context, BrowserWebActivity.class);
		intent.putExtra("extrs_title", title);
		intent.putExtra("extrs_url", url);
		intent.putExtra("extrs_ishide_more", hideMoreMenu);
		intent.putExtra("extrs_is_changetitle", changeTitle);

		// Starting an activity from a non-Activity context such as an application or service
		// requires a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Opens a page that is loaded with an HTTP POST of the given parameters; the menu shows
	 * without the report entry.
	 */
	public static void startWithPost(Context context, String title, String url,
			HashMap<String, String> params) {
		Intent intent = new Intent(context, BrowserWebActivity.class);
		intent.putExtra("extrs_title", title);
		intent.putExtra("extrs_url", url);
		intent.putExtra("extrs_parameters", params);
		intent.putExtra("extrs_isshow_report", false);
		intent.putExtra("extrs_username", "");
		intent.putExtra("extrs_msgid", "");
		intent.putExtra("extrs_msg_img", "");
		intent.putExtra("extrs_ishide_more", false);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);

		// A null bundle means a fresh launch, so settings come from the intent extras; otherwise
		// the same keys are read back from what onSaveInstanceState stored.
		if (savedInstanceState == null) {
			// 外部跳转browser页面
			intent = getIntent();
			url = intent.getStringExtra("extrs_url");
			title = intent.getStringExtra("extrs_title");
			postParams = (HashMap<String, String>) intent
					.getSerializableExtra("extrs_parameters");
			hideMoreMenu = intent.getBooleanExtra(
					"extrs_ishide_more", false);
			changeTitle = intent.getBooleanExtra(
					"extrs_is_changetitle", true);
			enableScore = intent.getBooleanExtra(
					"extrs_is_enable_score", false);
			showReport = intent.getBooleanExtra(
					"extrs_isshow_report", false);
			userName = intent
					.getStringExtra("extrs_username");
			msgId = intent.getStringExtra("extrs_msgid");
			imgUrl = intent.getStringExtra("extrs_msg_img");
			fromCollect = intent.getBooleanExtra(
					"extrs_is_from_collect", false);
		} else {
			// 从后台恢复
			url = savedInstanceState.getString("extrs_url");
			title = savedInstanceState
					.getString("extrs_title");
			postParams = (HashMap<String, String>) savedInstanceState
					.getSerializable("extrs_parameters");
			hideMoreMenu = savedInstanceState
					.getBoolean("extrs_ishide_more");
			changeTitle = savedInstanceState
					.getBoolean("extrs_is_changetitle");
			enableScore = savedInstanceState.getBoolean(
					"extrs_is_enable_score", false);
			showReport = savedInstanceState.getBoolean(
					"extrs_isshow_report", false);
			userName = savedInstanceState
					.getString("extrs_username");
			msgId = savedInstanceState.getString("extrs_msgid");
			imgUrl = savedInstanceState.getString("extrs_msg_img");
			fromCollect = savedInstanceState.getBoolean(
					"extrs_is_from_collect", false);
		}

		if (DebugFlags.DEBUG) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}
		Logger.e("BrowserWebActivity", "website:" + url);

		// 处理deep link
		Intent intent = getIntent();
		Uri uri = intent.getData();
		// A data URI with the same scheme as deepLinkUri and at least 55 characters overrides the
		// requested URL with everything after its first 55 characters.
		if (uri != null && deepLinkUri.getScheme().equals(uri.getScheme())
				&& uri.toString().length() >= 55) {
			url = uri.toString().substring(55);
		}

		if (!TextUtils.isEmpty(url)) {
			String lowerUrl = url.toLowerCase();
			if (!(lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://"))) {
				url = "http://" + url;
			}
		}
		webView = findViewById(R.id.browser_webview);
		progressBar = findViewById(R.id.browser_loadingBar);
		containerView = findViewById(R.id.fl_container);
		buttonsView = findViewById(R.id.btns_view);

		TitleBarView titleBar = this.titleBar;
		titleBar.setTitleRightImage(R.drawable.skin_ic_titlebar_more);
		// The more button stays invisible until a page finishes or progress reaches 100, so the
		// menu cannot be opened before there is a page to act on.
		titleBar.setTitleRightImageVisibility(View.INVISIBLE);
		titleBar.setBackClickFinish(this);

		buttonsView.setVisibility(View.GONE);
		// The more button only reveals the menu overlay; tapping the overlay itself or the cancel
		// button hides it again.
		titleBar.setTitleRightImageBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonsView.setVisibility(View.VISIBLE);
			}
		});

		View.OnClickListener cancelListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideMenu();
			}
		};
		buttonsView.setOnClickListener(cancelListener);

		findViewById(R.id.b_cancel).setOnClickListener(cancelListener);
		menuGrid = findViewById(R.id.grid_browser_menu);
		MENUID[] menuId;
		int[] menuIcon;
		int[] menuText;
		// Three parallel arrays describe the menu and must keep the same length and order, since
		// the adapter indexes all three by the same position.
		if (fromCollect) {
			menuId = new MENUID[] { MENUID.SHARECHAT, MENUID.ADDTAG,
					MENUID.DELETECOLLECTION, MENUID.OPENBROWSER,
					MENUID.REFRESH, MENUID.COPY };
			menuIcon = new int[] { R.drawable.ic_share_chat,
					R.drawable.ic_collection_add_tag,
					R.drawable.ic_collection_delete_tag,
					R.drawable.ic_share_browser, R.drawable.ic_share_refresh,
					R.drawable.ic_share_copy };
			menuText = new int[] { R.string.shareinapp_txt_sendtochat,
					R.string.my_collection_title_addlabel, R.string.btn_delete,
					R.string.chat_link_post_browser_txt,
					R.string.chat_link_post_refresh_txt,
					R.string.chat_link_post_copy_txt };
		} else if (showReport) {
			menuId = new MENUID[] { MENUID.SHARECHAT, MENUID.OPENBROWSER,
					MENUID.REFRESH, MENUID.COPY, MENUID.REPORT };
			menuIcon = new int[] { R.drawable.ic_share_chat,
					R.drawable.ic_share_browser, R.drawable.ic_share_refresh,
					R.drawable.ic_share_copy, R.drawable.ic_report_msg };
			menuText = new int[] { R.string.shareinapp_txt_sendtochat,
					R.string.chat_link_post_browser_txt,
					R.string.chat_link_post_refresh_txt,
					R.string.chat_link_post_copy_txt,
					R.string.messagedetails_more_txt_report

			};
		} else {
			menuId = new MENUID[] { MENUID.SHARECHAT, MENUID.OPENBROWSER,
					MENUID.REFRESH, MENUID.COPY };
			menuIcon = new int[] { R.drawable.ic_share_chat,
					R.drawable.ic_share_browser, R.drawable.ic_share_refresh,
					R.drawable.ic_share_copy };
			menuText = new int[] { R.string.shareinapp_txt_sendtochat,
					R.string.chat_link_post_browser_txt,
					R.string.chat_link_post_refresh_txt,
					R.string.chat_link_post_copy_txt };
		}
		MenuAdapter adapter = new MenuAdapter(menuIcon, menuText, menuId);
		menuGrid.setAdapter(adapter);
		menuGrid.setOnItemClickListener(new MenuItemClickListener());

		webView.initSettings();
		webView.setWebViewClient(new AppWebViewClient(getApplicationContext()) {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Pages whose URL contains the no-data article path set hideMoreMenu, which also
				// stops later progress callbacks from showing the button again.
				if (url != null
						&& (url.contains("/Article/noData/") || url
								.contains("/article/noData/"))) {
					hideMoreMenu = true;
					titleBar.setTitleRightImageVisibility(View.GONE);
				}
				loadedUrl = url;
				if (!hideMoreMenu) {
					titleBar.setTitleRightImageVisibility(View.VISIBLE);
				}
				if (webView != null) {
					// Sends the finished page's body HTML back to JsInterface.showSource; this
					// reaches Java only when the bridge was added under the name "android".
					webView.loadUrl("javascript:window.android.showSource(document.body.innerHTML);");
				}
			}
		});

		webView.setWebViewOnLoadListener(new BrowserWebView.WebViewLoadListener() {

			@Override
			public void setTitle(String pageTitle) {
				// Empty page titles are ignored, so a page without a title keeps the starting
				// title.
				if (changeTitle && !TextUtils.isEmpty(pageTitle)) {
					title = pageTitle;
					BrowserWebActivity.this.setTitle(pageTitle);
				}
			}

			@Override
			public void onProgress(int progress) {
				// The more button is hidden for as long as the page is loading and shown again at
				// 100 unless the menu has been hidden.
				if (progress < progressDone) {
					progressBar.setProgress(progress);
					progressBar.setVisibility(View.VISIBLE);
					titleBar.setTitleRightImageVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.GONE);
					if (!hideMoreMenu) {
						titleBar.setTitleRightImageVisibility(View.VISIBLE);
					}
				}
			}
		});
		// The script bridge is registered only when the network is available at creation time, so
		// without it no page callbacks reach JsInterface.
		if (NetworkUtil.isAvailable()) {
			webView.addJavascriptInterface(new JsInterface(), "android");
		}

		// In report mode the title passed at launch is not shown, leaving the title to the page.
		if (!TextUtils.isEmpty(title) && !showReport) {
			setTitle(title);
		}
		if (!TextUtils.isEmpty(url)) {
			// Tabs and line breaks anywhere in the URL are removed before loading, so a URL split
			// across lines still loads as one.
			url = url.replaceAll("[\t\n\r]", "").trim();
			// A GET load happens when there are no POST parameters; otherwise the parameters go as
			// a form body.
			if (postParams == null || webView == null) {
				if (null != webView) {
					webView.loadUrl(url);
				}
			} else {
				loadUrlWithPost(url, postParams);
			}
		}
		// Set here so the copy action has a URL even before the first page finishes.
		loadedUrl = url;
	}

	/**
	 * Builds a form body where each value is URL-encoded in UTF-8 and every pair ends with "&", so
	 * {a="x y"} gives "a=x+y&"; any exception, such as a null value, is logged and nothing is
	 * posted.
	 */
	private void loadUrlWithPost(String url, Map<String, String> postData) {
		try {
			StringBuilder builder = new StringBuilder();
			for (Map.Entry<String, String> entry : postData.entrySet()) {
				builder.append(entry.getKey()).append("=")
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"))
						.append("&");
			}
			if (webView != null) {
				webView.postUrl(url,
						builder.toString().getBytes("UTF-8"));
			}
		} catch (Throwable e) {
			Logger.e("Browser loadUrlAndPostData:" + e.getMessage());
		}
	}

	@Override
	public void onDestroy() {
		// Loading is stopped and the WebView is detached from its container before it is
		// destroyed; clearing the field lets later null checks in the menu and callbacks skip the
		// WebView.
		try {
			if (null != webView) {
				webView.stopLoading();
				webView.removeAllViews();

				if (null != containerView) {
					containerView.removeView(webView);
					webView.destroy();
				}

				webView = null;
			}
		} catch (Throwable e) {
			Logger.e("link", e.getMessage());
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	/**
	 * Stores every setting onCreate restores under the same keys so a recreated screen rebuilds
	 * the same menu and reloads the same URL.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("extrs_title", title);
		outState.putString("extrs_url", url);
		outState.putSerializable("extrs_parameters",
				postParams);
		outState.putBoolean("extrs_ishide_more", hideMoreMenu);
		outState.putBoolean("extrs_is_changetitle", changeTitle);
		outState.putBoolean("extrs_isshow_report", showReport);
		outState.putString("extrs_username", userName);
		outState.putString("extrs_msgid", msgId);
		outState.putString("extrs_msg_img", imgUrl);
		outState.putBoolean("extrs_is_from_collect", fromCollect);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open menu overlay and does nothing else.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& buttonsView.getVisibility() == View.VISIBLE) {
			hideMenu();
			return false;
		}

		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (webView == null || webView.getUrl() == null) {
				this.finish();
				return false;
			}
			// Back steps through WebView history while the current page differs from url; e.g.
			// started at A and moved to B, the first back records B in url and returns to A, where
			// no history is left and the next back finishes.
			if (webView.canGoBack()) {
				if (!webView.getUrl().equals(url)) {
					url = webView.getUrl();
					webView.goBack();
				} else {
					this.finish();
				}
				return false;
			} else {
				this.finish();
				return false;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Any pending file pick is answered with null on finish so the page is not left waiting for a
	 * result.
	 */
	@Override
	public final void onFinish() {
		super.onFinish();
		if (uploadCallback != null) {
			uploadCallback.onReceiveValue(null);
			uploadCallback = null;
		} else if (fileCallback != null) {
			fileCallback.onReceiveValue(null);
			fileCallback = null;
		}
	}

	final class MenuItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			hideMenu();
			// Items are matched by the MENUID ordinal that MenuAdapter returns as the item id, so
			// the order of entries in the grid does not matter.
			if (id == MENUID.SHARECHAT.ordinal()) {
				if (htmlBean == null) {
					htmlBean = new HtmlBean();
				}
				// Title falls back from the parsed page title to the title field and then to the
				// activity title; a launch image URL always replaces the parsed first image.
				if (TextUtils.isEmpty(htmlBean.title)) {
					htmlBean.title = title;
				}
				if (!TextUtils.isEmpty(imgUrl)) {
					htmlBean.firstImgURL = imgUrl;
				}

				if (TextUtils.isEmpty(htmlBean.title)) {
					htmlBean.title = getTitle().toString();
				}
				htmlBean.url = webView.getUrl();
				htmlBean.host = HtmlParser.extractHost(webView.getUrl());
				ShareMsgActivity.startWithHtml(BrowserWebActivity.this,
						htmlBean, false);
			} else if (id == MENUID.OPENBROWSER.ordinal()) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
				} catch (Exception e) {
					Logger.e("BrowserWebActivity", "no browser for " + webView.getUrl());
				}
			} else if (id == MENUID.REFRESH.ordinal()) {
				webView.reload();
				hideMenu();
			} else if (id == MENUID.COPY.ordinal()) {
				// Copies the last finished page URL rather than the URL currently in the WebView.
				ClipboardUtil.copyText(BrowserWebActivity.this, loadedUrl);
				ToastUtil.showToastRes(R.string.chat_link_post_succeed_txt);

			} else if (id == MENUID.DELETECOLLECTION.ordinal()) {
				// Returns the message id with a delete flag to the caller and closes the screen.
				Intent intent = new Intent();
				intent.putExtra("extrs_msgid", msgId);
				intent.putExtra("delete", true);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

	final void hideMenu() {
		buttonsView.setVisibility(View.GONE);
	}

	/**
	 * Binds the parallel icon, text and id arrays to the menu grid; the count comes from the icon
	 * array.
	 */
	final class MenuAdapter extends BaseAdapter {

		int[] iconIds;
		int[] textIds;
		MENUID[] menuIds;

		public MenuAdapter(int[] iconIds, int[] txtIds, MENUID[] menuIds) {
			this.iconIds = iconIds;
			textIds = txtIds;
			this.menuIds = menuIds;
		}

		@Override
		public int getCount() {
			return iconIds.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The id is the item's MENUID ordinal, which MenuItemClickListener compares against.
			return menuIds[position].ordinal();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh item view is inflated on every call; convertView is not reused.
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.browser_more_function_item, parent, false);
			ImageView imgFunc = view.findViewById(R.id.iv_browser_function);
			TextView txtFunc = view.findViewById(R.id.tv_browser_function);
			imgFunc.setImageResource(iconIds[position]);
			txtFunc.setText(textIds[position]);
			return view;
		}
	}

	/**
	 * Methods called by page script through the "android" bridge; WebView invokes them off the UI
	 * thread, so UI work is posted to the main thread through Task.UI_THREAD_EXECUTOR.
	 */
	final class JsInterface {
		@JavascriptInterface
		public void onWebContent(String json) {
			Logger.d("onWebContent " + json);
			if (TextUtils.isEmpty(json)) {
				return;
			}
			WebJsBean webJsBean = new Gson().fromJson(json, WebJsBean.class);
			if (webJsBean == null) {
				return;
			}
			if (htmlBean == null) {
				htmlBean = new HtmlBean();
			}
			htmlBean.title = webJsBean.title;
			htmlBean.firstImgURL = webJsBean.imgUrl;

		}

		@JavascriptInterface
		public void showSource(String html) {
			// If the body text is exactly one of the app's network-error messages, the title is
			// cleared and the HTML is not parsed.
			if (getString(R.string.announcement_network_txt).equals(html)
					|| getString(R.string.net_net_work_not_available).equals(
							html)) {
				updateTitleBar("", false);
				title = "";
				return;
			}
			// Parsing runs on the bridge thread, and only the assignment of the result is posted
			// to the UI thread.
			final HtmlBean parsed = HtmlParser.parseHtml(null, html, loadedUrl);
			Task.call(new Callable<Object>() {

				@Override
				public Object call() throws Exception {
					htmlBean = parsed;
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
		}

		@JavascriptInterface
		public void webError(final String error) {
			changeTitle = false;
			hideMoreMenu = true;
			updateTitleBar(TextUtils.isEmpty(error) ? "" : error, false);
		}

		@JavascriptInterface
		public void hideMoreMenu() {
			hideMoreMenu = true;
			updateTitleBar(null, false);
		}

		@JavascriptInterface
		public void setActivityTitle(final String title) {
			if (TextUtils.isEmpty(title)) {
				return;
			}
			updateTitleBar(title, null);
		}

		/**
		 * A null argument leaves that part unchanged: a null title keeps the current title and a
		 * null showRight keeps the button's visibility.
		 */
		private void updateTitleBar(final String newTitle,
				final Boolean showRight) {

			Task.call(new Callable<Object>() {

				@Override
				public Object call() throws Exception {
					if (newTitle != null) {
						setTitle(newTitle);
					}
					if (showRight != null) {
						titleBar
								.setTitleRightImageVisibility(
										showRight ? View.VISIBLE : View.GONE);
					}
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
		}

		@JavascriptInterface
		public void setAgentEvent(String agentEvent) {
			if (!TextUtils.isEmpty(agentEvent)) {
				StatisticsAgent.getInstance().onEvent(agentEvent);
			}
		}

		@JavascriptInterface
		public void finishWebActivity() {
			Task.call(new Callable<Object>() {

				@Override
				public Object call() throws Exception {
					finish();
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
		}
	}

	/**
	 * The ordinals double as the menu item ids, so reordering these constants changes which id
	 * each item reports.
	 */
	enum MENUID {
		SHARECHAT, ADDTAG, DELETECOLLECTION, OPENBROWSER, REFRESH, COPY, REPORT
	}

	class MyWebChromeClient extends WebChromeClient {
		BrowserWebActivity activity;

		@Keep
		public void openFileChooser(ValueCallback uploadMsg,
				String acceptType) {
			activity.uploadCallback = uploadMsg;
		}

		@Override
		@Keep
		public boolean onShowFileChooser(WebView webView,
				ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			// A pending multi-file callback is answered with null before the new one is stored, so
			// only one pick request is outstanding at a time.
			if (activity.fileCallback != null) {
				activity.fileCallback.onReceiveValue(null);
				activity.fileCallback = null;
			}
			activity.fileCallback = filePathCallback;
			return true;
		}

		@Keep
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			activity.uploadCallback = uploadMsg;
		}

		@Keep
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			activity.uploadCallback = uploadMsg;
		}

		/**
		 * The capture form delegates to the FileChooserParams form with no parameters.
		 */
		@Keep
		public void showFileChooser(ValueCallback<String[]> filePathCallback,
				String acceptType, boolean capture) {
			showFileChooser(filePathCallback, null);
		}

		@Keep
		public void showFileChooser(
				final ValueCallback<String[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			if (activity.fileCallback != null) {
				activity.fileCallback.onReceiveValue(null);
				activity.fileCallback = null;
			}

			// Wraps the string-path callback in a URI callback that maps each URI to its path,
			// e.g. two picked URIs give a two-element path array; a null result is passed on as
			// null.
			if (filePathCallback != null) {
				// Converts the picked URIs into file paths for the caller
				activity.fileCallback = new ValueCallback<Uri[]>() {
					@Override
					public void onReceiveValue(Uri[] uris) {
						String[] paths = null;
						if (uris != null) {
							paths = new String[uris.length];
							for (int i = 0; i < uris.length; i++) {
								paths[i] = uris[i].getPath();
							}
						}
						filePathCallback.onReceiveValue(paths);
					}
				};
			} else {
				activity.fileCallback = null;
			}
		}
	}
}
