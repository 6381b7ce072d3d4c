/*
 * Turns an incoming share Intent into one of three share types (1 a link, 2 plain text, 3 up to
 * nine images) and shows it in a confirm dialog whose OK button passes the result to a listener.
 * The constructor parses the intent right away. createShareDialog must run before the bind methods
 * can fill views, because they look everything up in the dialog. For links, page metadata is
 * fetched on a background executor and the view is refreshed on the UI thread once it arrives.
 */
package com.syvitia.app.bundle.chat.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.core.db.ChatDBHelper;
import com.syvitia.app.bundle.chat.ui.adapter.ImagePagerAdapter;
import com.syvitia.app.common.model.HtmlBean;
import com.syvitia.app.common.util.FileUtil;
import com.syvitia.app.common.util.HtmlParser;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.executor.SharedExecutor;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.Validator;
import com.pocketsocial.streamcraft.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

public final class ShareController {
    EditText editText;
    String firstImgURL;
    public Activity mActivity;
    private Intent mIntent;
    ViewPager viewPager;
    CirclePageIndicator pageIndicator;
    public HtmlBean htmlBean;
    String htmlText;
    public Dialog dialog;
    /**
     * Receives the share type, the trimmed typed message and the shared image list when OK is
     * pressed.
     */
    public OnShareConfirmListener listener;
    String shareTitle;
    public String text;
    /**
     * Filled only by the parse helpers, which stop at nine entries. The same list is handed to the
     * listener.
     */
    List<String> imagePaths = new ArrayList();
    /**
     * Stays 0 until parsing picks a type. Both 0 and 3 fall through to the image layout and pager.
     */
    public int shareType = 0;
    /**
     * Set while parsing text. parseText reads it for the title before setting it again, so on a
     * re-parse it still holds the previous URL.
     */
    private String url;

    public interface OnShareConfirmListener {
        void onConfirm(DialogInterface dialog, int shareType, String content, List<String> imagePaths);
    }

    public ShareController(Activity activity, Intent intent) {
        mActivity = activity;
        mIntent = intent;
        parseIntent();
    }

    private void parseIntent() {
        String action = mIntent.getAction();
        String type = mIntent.getType();
        imagePaths.clear();
        if ("android.intent.action.SEND".equals(action)) {
            if (!"text/plain".equalsIgnoreCase(type) && !"text/*".equalsIgnoreCase(type)) {
                parseStream();
                return;
            } else {
                parseText();
                return;
            }
        }
        if ("android.intent.action.SEND_MULTIPLE".equals(action) && type != null && type.startsWith("image/")) {
            shareType = 3;
            ArrayList arrayList = mIntent.getParcelableArrayListExtra("android.intent.extra.STREAM");
            // The string-array extra of file paths takes precedence over the stream Uris.
            String[] imgPathArray = mIntent.getStringArrayExtra("extra_imgpatharray");
            if (imgPathArray != null) {
                addPathImages(imgPathArray);
            } else {
                addUriImages(arrayList);
            }
        }
    }

    /**
     * Resolves at most the first nine Uris to file paths. A null list changes nothing and binds
     * nothing.
     */
    private void addUriImages(List<Uri> items) {
        List<Uri> items2;
        if (items != null) {
            if (items.size() > 9) {
                items2 = items.subList(0, 9);
            } else {
                items2 = items;
            }
            for (Uri uri : items2) {
                String imgPath = FileUtil.getPathFromUri(mActivity, uri);
                imagePaths.add(imgPath);
            }
            bindPager();
        }
    }

    /**
     * Copies at most the first nine paths. For example, 12 paths give a size of 9.
     */
    private void addPathImages(String[] items) {
        if (items != null) {
            int size = items.length;
            if (items.length > 9) {
                size = 9;
            }
            for (int i = 0; i < size; i++) {
                String path = items[i];
                imagePaths.add(path);
            }
            bindPager();
        }
    }

    /**
     * A non-empty TEXT extra makes the share text even for a non-text type. Otherwise the
     * extra_imgpath path wins over the STREAM Uri, and only one image is added.
     */
    private void parseStream() {
        String text = mIntent.getStringExtra("android.intent.extra.TEXT");
        if (!TextUtils.isEmpty(text)) {
            parseText();
            return;
        }
        Uri uri = (Uri) mIntent.getParcelableExtra("android.intent.extra.STREAM");
        String imgPath = mIntent.getStringExtra("extra_imgpath");
        if (!TextUtils.isEmpty(imgPath)) {
            shareType = 3;
            // parseIntent has just cleared the list, so on that path this check passes and the
            // toast is not reached.
            if (imagePaths.size() < 9) {
                imagePaths.add(imgPath);
                bindPager();
                return;
            }
            ToastUtil.showToast(mActivity.getString(R.string.dynamic_photo_select_max, new Object[]{"9"}));
        } else if (uri != null) {
            shareType = 3;
            if (imagePaths.size() < 9) {
                String uriPath = FileUtil.getPathFromUri(mActivity, uri);
                imagePaths.add(uriPath);
                bindPager();
                return;
            }
            ToastUtil.showToast(mActivity.getString(R.string.dynamic_photo_select_max, new Object[]{"9"}));
        }
    }

    /**
     * The title is the SUBJECT extra, else the previous url, else an empty string. The URL is the
     * last extra value that Validator accepts as a URL, else one extracted from the TEXT extra.
     * Without a URL the share falls back to plain text.
     */
    private void parseText() {
        Bundle bundle = mIntent.getExtras();
        String sharedTitle = bundle.getString("android.intent.extra.SUBJECT");
        String sharedText = bundle.getString("android.intent.extra.TEXT");
        shareType = 1;
        if (sharedTitle == null) {
            shareTitle = url;
            if (shareTitle == null) {
                shareTitle = "";
            }
        } else {
            shareTitle = sharedTitle;
        }
        Logger.d("log", "sharedText:" + sharedText + ",sharedTitle:" + sharedTitle + "," + ("url:" + url) + ",bundle:" + bundle.toString());
        try {
            Iterator<String> it = bundle.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object value = bundle.get(it.next());
                if (value != null && Validator.isUrl(value.toString())) {
                    url = value.toString();
                }
            }
        } catch (Exception e) {
            url = Validator.extractUrl(sharedText);
        }
        if (TextUtils.isEmpty(url)) {
            url = Validator.extractUrl(sharedText);
        }
        if (TextUtils.isEmpty(url)) {
            setPlainText(sharedText);
            return;
        }
        // The URL alone becomes the content, so something is sendable even before or without the
        // page fetch.
        text = url;
        final Context context = ActivityContextUtil.getContext(mActivity);
        final String pageUrl = url;
        // Parses the page off the UI thread, then applies the result on Task.UI_THREAD_EXECUTOR,
        // where view updates belong.
        Task.call(new Callable<HtmlBean>() {
            @Override // java.util.concurrent.Callable
            public final HtmlBean call() throws Exception {
                return HtmlParser.parseUrl(context, pageUrl);
            }
        }, SharedExecutor.getExecutor()).continueWith(new Continuation<HtmlBean, Object>() {
            @Override // bolts.Continuation
            public final Object then(Task<HtmlBean> task) throws Exception {
                HtmlBean result = task.getResult();
                // With no page data the view is still refreshed so it shows the bare URL.
                if (result == null) {
                    ShareController.this.refreshView();
                    return null;
                }
                Logger.d("ForwardActivity", "htmlBean title:" + result.title + ",desc:" + result.desc + ",firstImgURL:" + result.firstImgURL);
                ShareController.this.htmlBean = result;
                ShareController.this.htmlText = ChatDBHelper.buildLinkText(result);
                // A page without a title keeps the title chosen during parsing.
                if (result.title != null) {
                    ShareController.this.shareTitle = result.title;
                }
                ShareController.this.firstImgURL = result.firstImgURL;
                ShareController.this.refreshView();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, null);
    }

    private void setPlainText(String plainText) {
        shareType = 2;
        text = plainText;
        refreshView();
    }

    /**
     * Returns true unless this is a link share whose title still equals the URL. In that case it
     * re-parses the intent and returns false.
     */
    public final boolean shouldRefresh() {
        if (shareType != 1 || shareTitle == null || !shareTitle.equals(url)) {
            return true;
        }
        parseIntent();
        return false;
    }

    /**
     * True only for SEND or SEND_MULTIPLE with a non-null MIME type.
     */
    public final boolean isShareIntent() {
        if (mIntent == null) {
            return false;
        }
        String action = mIntent.getAction();
        String type = mIntent.getType();
        if (action == null) {
            return false;
        }
        if ("android.intent.action.SEND".equals(action) || "android.intent.action.SEND_MULTIPLE".equals(action)) {
            return type != null;
        }
        return false;
    }

    /**
     * Dispatches on shareType: 1 binds the link view, 2 binds the text view, and any other value
     * binds the image pager.
     */
    public final void refreshView() {
        if (shareType == 1) {
            bindUrlView();
        } else if (shareType == 2) {
            bindTextView();
        } else {
            bindPager();
        }
    }

    /**
     * Posted to the UI thread. It reads dialog without a null check, so the dialog must exist by
     * the time it runs.
     */
    private void bindPager() {
        Task.call(new Callable<Object>() {
            @Override // java.util.concurrent.Callable
            public final Object call() throws Exception {
                TextView textView = (TextView) dialog.findViewById(R.id.tv_title);
                textView.setText(mActivity.getString(R.string.system_share_send_number4_txt, new Object[]{String.valueOf(imagePaths.size())}));
                // The image count label is shown only when there is more than one image. For
                // example, two images show the label.
                if (imagePaths.size() > 1) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
                editText = (EditText) dialog.findViewById(R.id.et_edit_area);
                viewPager = (ViewPager) dialog.findViewById(R.id.pager);
                pageIndicator = (CirclePageIndicator) dialog.findViewById(R.id.indicator);
                ImagePagerAdapter adapter = new ImagePagerAdapter(mActivity, imagePaths);
                viewPager.setAdapter(adapter);
                pageIndicator.setViewPager(viewPager);
                // A single page hides the indicator dots.
                if (adapter.getCount() == 1) {
                    pageIndicator.setVisibility(View.GONE);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Does nothing until the dialog exists. The title is hidden when it is empty or equal to the
     * URL, so the URL does not appear twice.
     */
    private void bindUrlView() {
        if (dialog != null) {
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) dialog.findViewById(R.id.tv_url);
            if (TextUtils.isEmpty(shareTitle) || shareTitle.equals(url)) {
                tvContent.setText(url);
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(shareTitle);
                tvContent.setText(url);
            }
            ((AvatarImageView) dialog.findViewById(R.id.tv_image)).showAvatarWithDefault(4, firstImgURL, null);
            editText = (EditText) dialog.findViewById(R.id.et_edit_area);
        }
    }

    /**
     * Shows the plain text once the dialog exists and binds the message field.
     */
    private void bindTextView() {
        if (dialog != null) {
            ((TextView) dialog.findViewById(R.id.tv_content)).setText(text);
            editText = (EditText) dialog.findViewById(R.id.et_edit_area);
        }
    }

    /**
     * Builds the confirm dialog for what is shared: a link (1), a text (2) or images (3). OK
     * passes the typed message to the listener together with the images.
     */
    public final void createShareDialog() {
        // Uses the same type mapping as refreshView, so type 0 gets the image layout.
        int layoutId;
        if (shareType == 1) {
            layoutId = R.layout.dialog_share_url;
        } else if (shareType == 2) {
            layoutId = R.layout.dialog_share_text;
        } else {
            layoutId = R.layout.dialog_share_image;
        }
        View view = View.inflate(mActivity, layoutId, null);
        dialog = DialogUtil.showCustomViewDialogRes(mActivity, 0, view, R.string.btn_ok, R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // editText is set only by the bind methods. If none has run, the message
                        // is an empty string.
                        String content = editText == null ? "" : editText.getText().toString().trim();
                        if (listener != null) {
                            listener.onConfirm(dialogInterface, shareType, content, imagePaths);
                        }
                    }
                }, null);
    }

    /**
     * Does nothing before createShareDialog or while the dialog is already visible.
     */
    public final void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
