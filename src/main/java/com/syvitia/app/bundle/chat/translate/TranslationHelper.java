/*
 * Translates chat text piece by piece. requestTranslation does its work in a ThreadTask on the
 * shared executor: it checks the language and the network, then splits the text with a pattern
 * into parts and the separators between them. The post-execute step sends the non-empty parts to
 * the SDK translator. buildTranslation puts the translated parts and the separators back together.
 * Results and failures reach the TranslationCallback on the UI thread and remove the key from
 * translationCache. Subclasses can change the split pattern and supply custom translations through
 * the two protected hooks.
 */
package com.syvitia.app.bundle.chat.translate;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.framework.util.PatternUtil;
import com.syvitia.app.tracking.LanguageCodes;
import com.syvitia.app.framework.wl.executor.SharedExecutor;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.syvitia.im.core.thread.ThreadTask;
import com.syvitia.im.core.util.LruCache;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.translate.IGGTranslation;
import com.syvitia.sdk.translate.IGGTranslationSet;
import com.syvitia.sdk.translate.IGGTranslationSource;
import com.syvitia.sdk.translate.IGGTranslator;
import com.syvitia.sdk.translate.IGGTranslatorListener;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslationHelper {

    /**
     * Static LRU cache with room for 100 keys, shared by every instance. This code only removes
     * keys: when the language is empty and when a result or failure is delivered;
     * TranslateInfoCallback also removes the key on success.
     */
    public static LruCache<String, Boolean> translationCache = new LruCache<>(100);

    /**
     * Returns the subclass's custom translation when it is non-empty, or null otherwise; the base
     * hook always returns null.
     */
    final String findTranslation(final String language, String content, boolean isReceiveEnable, final Object object) {
        String findTransTxt = getCustomTranslation(content, object);
        if (!TextUtils.isEmpty(findTransTxt)) {
            return findTransTxt;
        }
        return null;
    }

    final void requestTranslation(final Context context, final String key, final String text, final String language, final boolean save, final Object object, final TranslationCallback callback) {
        Task.call(new ThreadTask<TranslateItem, String>() {
            // These fields carry state from doInBackground to onPostExecute. A null result stops
            // silently (empty language, no network). The original text is returned when splitting
            // yields nothing or an exception occurs, and "" once sources is ready.
            String[] parts;
            List<String> sources;
            ArrayList<String> segments = new ArrayList<>();

            @Override
            public String doInBackground(TranslateItem param) throws Exception {
                try {
                    if (TextUtils.isEmpty(language)) {
                        translationCache.remove(key);
                        return null;
                    }

                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        return null;
                    }
                    setProgress(0);

                    parts = splitText(language, text, segments, object);
                    // When splitText returns null, sources stays null, so onPostExecute also stops
                    // at its null check.
                    if (parts == null) return text;
                    sources = new ArrayList<>();
                    for (int i = 0; i < parts.length; i++) {
                        String tmpText = parts[i];
                        if (!TextUtils.isEmpty(tmpText)) {
                            sources.add(tmpText);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return text;
                }

                return "";
            }

            @Override
            public void onCancelled(String message) {
                if (callback != null) {
                    callback.onTranslationSkipped(key);
                }
            }

            @Override
            public void onPostExecute(String result) {
                // Translation continues only when the background step returned non-null and built
                // the source list.
                if (result == null) return;
                if (sources == null) return;
                translateSegments(segments, parts, sources, context, language, save, text, callback, key);
            }
        }, SharedExecutor.getExecutor());
    }

    /**
     * Pattern.split gives the text between matches and matcher.find collects the matches, so
     * parts[i] is followed by segments[i]. Example: "a, b" split on "," gives parts "a" and " b",
     * trimmed to "a" and "b", and segments ",". A text made only of separators, such as ",,,",
     * splits to an empty array because trailing empty strings are dropped, so the method returns
     * null. Parts that trim to a total length of 0 also return null.
     */
    private String[] splitText(String destLanguage, String text, ArrayList<String> segments, Object object) {
        Pattern splitPattern = getSplitPattern(object);
        if (splitPattern == null) {
            splitPattern = PatternUtil.getDefaultSplitPattern();
        }

        Matcher matcher = splitPattern.matcher(text);
        String[] parts = splitPattern.split(text);
        if (parts == null || parts.length == 0) return null;
        while (matcher.find()) {
            segments.add(matcher.group());
        }

        int count = 0;
        for (int i = 0; i < parts.length; i++) {
            String tmpText = parts[i];
            parts[i] = tmpText.trim();
            count += parts[i].length();
        }
        if (count == 0) {
            return null;
        }
        return parts;
    }

    private void translateSegments(final ArrayList<String> segments, final String[] parts, final List<String> sources,
                                   final Context context, final String language, final boolean save, final String text, final TranslationCallback callback, final String key) {
        IGGTranslator translator = new IGGTranslator(IGGSDKConstant.IGGIDC.TW, LanguageCodes.getIggLanguageId(context), "", language);
        // Only non-empty parts are sent, so translation indices count non-empty parts rather than
        // positions in parts; buildTranslation relies on this.
        final List<IGGTranslationSource> list = new IGGTranslationSource().createSources(sources);
        translator.translateTexts(list, new IGGTranslatorListener() {
            @Override
            public void onTranslated(IGGTranslationSet iggTranslations) {
                // Only NORMAL results are delivered. Any other type is reported as a failure and
                // no translation is saved.
                if (iggTranslations.getType() == IGGSDKConstant.IGGTranslationType.NORMAL) {
                    final IGGTranslation translation = buildTranslation(iggTranslations, list.size(), segments, parts, language);
                    final String translatedText = translation.getText();
                    // Saving also needs a non-empty text free of the two service error strings, so
                    // error text is never stored as a translation.
                    if (save && !TextUtils.isEmpty(translatedText) && !translatedText.contains("TranslateApiException") && !translatedText.contains("ArgumentOutOfRangeException:")) {
                        //保存翻译数据到本地
                        ChatCoreService.getInstance().getMessageReceiver().saveTranslation(text, translatedText, language);
                    }
                    // Delivered on the Bolts UI thread executor. With a null callback, the key is
                    // not removed from translationCache either.
                    Task.call(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            if (callback == null) return null;
                            translationCache.remove(key);
                            callback.onTranslationReady(key, translation, language);
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                } else {
                    // Passes a null exception, so nothing is logged, but the callback still
                    // receives onTranslationFailed with an empty message.
                    onFailed(null, list);
                }
            }

            @Override
            public void onFailed(IGGException igge, List<IGGTranslationSource> list) {
                if (igge != null) {
                    Logger.e("TranslateMng " + igge.getMessage());
                }
                Task.call(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        if (callback == null) return null;
                        translationCache.remove(key);
                        callback.onTranslationFailed(key, "");
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * Walks the parts. index advances only on non-empty parts so that it matches the translation
     * indices, and translations past splitSize are skipped. After part i it appends segment i. A
     * segment that is all whitespace is padded with a space on each side: a single-space separator
     * becomes three spaces. Segments left over after the last part are appended as they are.
     * Example: parts ["hi", "yo"] with segments [","] gives t0 + "," + t1. The language is kept
     * only if every translated part already had the target language as its source; otherwise it
     * becomes null.
     */
    private static IGGTranslation buildTranslation(IGGTranslationSet translations, int splitSize, ArrayList<String> segments, String[] parts, String dstLanguage) {
        if (translations == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean isSameSourceLanguage = true;
        int index = 0;
        int i = 0;
        for (; i < parts.length; i++) {
            if (!TextUtils.isEmpty(parts[i])) {
                if (index < splitSize) {
                    IGGTranslation translation = translations.getByIndex(index);
                    if (!translation.getSourceLanguage().equals(dstLanguage)) {
                        isSameSourceLanguage = false;
                    }
                    sb.append(translation.getText());
                }
                index++;
            }
            if (i < segments.size()) {
                Matcher matcher = PatternUtil.getWhitespacePattern().matcher(segments.get(i));
                if (matcher != null && TextUtils.isEmpty(matcher.replaceAll("").trim())) {
                    sb.append(" " + segments.get(i) + " ");
                } else {
                    sb.append(segments.get(i));
                }
            }
        }
        if (i < segments.size()) {
            for (; i < segments.size(); i++) {
                sb.append(segments.get(i));
            }
        }
        if (!isSameSourceLanguage) {
            dstLanguage = null;
        }
        return new IGGTranslation(sb.toString(), dstLanguage);
    }

    /**
     * Base hooks return null, which means the default split pattern from PatternUtil and no custom
     * translation.
     */
    protected Pattern getSplitPattern(Object object) {
        return null;
    }

    protected String getCustomTranslation(String text, Object object) {
        return null;
    }

    /**
     * Translation of a group chat message. The client's command table has no server query for a
     * stored group translation, so the request goes to the translator at once, without saving,
     * as the failed-query path of TranslateInfoCallback does.
     */
    final class RequestGroupTranslateRollback {
        RequestGroupTranslateRollback(CallbackRegistry serialCallback, Context context, String key, String text, String language, boolean save, Object object, TranslationCallback callback) {
            requestTranslation(context, key, text, language, false, object, callback);
        }
    }

    /**
     * In this class, ready and failed results come through the UI thread executor, and skipped is
     * sent only from the task's onCancelled.
     */
    public interface TranslationCallback {
        void onTranslationReady(String key, IGGTranslation translation, String language);

        void onTranslationFailed(String key, String message);

        void onTranslationSkipped(String key);
    }
}
