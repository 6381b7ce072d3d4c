package com.syvitia.app.common.util;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.syvitia.app.common.model.HtmlBean;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds the preview of a web page shared in chat: title, description and first image, read from
 * the page's head (og: meta tags first, then title, description meta and the first img tag).
 */
public final class HtmlParser {

    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG = Pattern.compile("<img\\s[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private HtmlParser() {
    }

    /**
     * Downloads the page and parses it. Returns a bean holding only url and host when the page
     * cannot be read. Must run off the main thread.
     */
    public static HtmlBean parseUrl(Context context, String url) {
        String html = null;
        try {
            Request request = new Request.Builder().url(url).build();
            Response response = HttpExecutor.getOkHttpClient().newCall(request).execute();
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                html = body.string();
            }
            response.close();
        } catch (IOException | IllegalArgumentException e) {
            html = null;
        }
        return parseHtml(context, html, url);
    }

    /**
     * Parses page source already loaded from url. A null html gives a bean with url and host only.
     */
    public static HtmlBean parseHtml(Context context, String html, String url) {
        HtmlBean bean = new HtmlBean();
        bean.url = url;
        bean.host = extractHost(url);
        if (TextUtils.isEmpty(html)) {
            return bean;
        }
        String description = null;
        Matcher meta = META.matcher(html);
        while (meta.find()) {
            String tag = meta.group();
            String key = attribute(tag, "property");
            if (key == null) {
                key = attribute(tag, "name");
            }
            String content = attribute(tag, "content");
            if (key == null || content == null) {
                continue;
            }
            key = key.toLowerCase();
            if ("og:title".equals(key) && bean.title == null) {
                bean.title = decode(content);
            } else if ("og:description".equals(key)) {
                description = decode(content);
            } else if ("description".equals(key) && description == null) {
                description = decode(content);
            } else if ("og:image".equals(key) && bean.firstImgURL == null) {
                bean.firstImgURL = resolve(url, content);
            }
        }
        if (bean.title == null) {
            Matcher title = TITLE.matcher(html);
            if (title.find()) {
                bean.title = decode(title.group(1).trim());
            }
        }
        if (bean.firstImgURL == null) {
            Matcher img = IMG.matcher(html);
            if (img.find()) {
                bean.firstImgURL = resolve(url, img.group(1));
            }
        }
        bean.desc = description;
        return bean;
    }

    /**
     * Returns the host of url, or "" when url has none.
     */
    public static String extractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    private static String attribute(String tag, String name) {
        Matcher matcher = Pattern.compile("\\s" + name + "\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(tag);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String decode(String text) {
        return Html.fromHtml(text).toString();
    }

    private static String resolve(String pageUrl, String link) {
        if (TextUtils.isEmpty(pageUrl) || link.startsWith("http://") || link.startsWith("https://")) {
            return link;
        }
        try {
            return new java.net.URL(new java.net.URL(pageUrl), link).toString();
        } catch (java.net.MalformedURLException e) {
            return link;
        }
    }
}
