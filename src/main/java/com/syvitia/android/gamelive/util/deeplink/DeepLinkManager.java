/*
 * Process-wide holder for one DeepLinkParser. Incoming intents or URIs are parsed into it, and
 * routeTo later navigates from that parsed state. handleIntent and parseUri ignore null input.
 * initParser swaps in an empty parser and discards the earlier data, so a routeTo before the next
 * parse only logs.
 */
package com.syvitia.android.gamelive.util.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class DeepLinkManager {

	public static final class SingletonHolder {
		private static final DeepLinkManager instance = new DeepLinkManager();

		public static DeepLinkManager getInstance() {
			return instance;
		}
	}

	public DeepLinkParser parser;

	private DeepLinkManager() {
	    initParser();
    }

	public final void handleIntent(final Intent intent) {
		if (intent == null) {
			return;
		}
		Uri uri = intent.getData();
		parseUri(uri);
	}

	/**
	 * 解析Uri
	 */
	public final void parseUri(final Uri uri) {
		if (uri != null) {
			parser.parse(uri);
		}
	}

	/**
	 * 进行分发跳转
	 *
	 * @param context 上下文
	 */
	public final void routeTo(final Activity context) {
		parser.route(context);
	}

	public final void initParser() {
		parser = new DeepLinkParser();
	}
}
