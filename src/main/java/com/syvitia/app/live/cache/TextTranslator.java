/*
 * Splits a chat message into sentences, translates them through the IGG translation SDK, and
 * rebuilds the text with its original separators before reporting on the UI thread. translate
 * fills in the device language and checks the network. It then hands over to translateAsync, whose
 * background step splits and trims the text and whose onPostExecute sends the non-empty pieces to
 * IGGTranslator. The asynchronous result is put back together by getIggTranslation, which walks
 * the stored pieces and separators in order. The task's success and failure callbacks remove the
 * message key from translationCache before calling the caller.
 */
package com.syvitia.app.live.cache;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.app.framework.util.PatternUtil;
import com.syvitia.app.framework.wl.executor.SharedExecutor;
import com.syvitia.app.live.model.TranslateLiveBean;
import com.syvitia.im.core.thread.ThreadTask;
import com.syvitia.im.core.util.LanguageUtil;
import com.syvitia.im.core.util.LruCache;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.translate.IGGTranslation;
import com.syvitia.sdk.translate.IGGTranslationSet;
import com.syvitia.sdk.translate.IGGTranslationSource;
import com.syvitia.sdk.translate.IGGTranslator;
import com.syvitia.sdk.translate.IGGTranslatorListener;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字翻译类
 */
public class TextTranslator {

    /**
     * Shared by all callers and bounded to 100 entries by the LruCache. The task's success and
     * failure paths clear the entry for key before reporting.
     */
    public static LruCache<String, Boolean> translationCache      = new LruCache<String, Boolean>(100); //直播聊天内容 及其 对应的"翻译状态"
    private static volatile TextTranslator           instance; //唯一实例

    public static TextTranslator getInstance() {
        if (instance == null) {
            synchronized (TextTranslator.class) {
                if (instance == null) {
                    instance = new TextTranslator();
                }
            }
        }

        return instance;
    }

    public interface TranslateCallback {
        void onTranslated(final String key, final IGGTranslation iggTranslation, final String targetLanguage);
        void onTranslateFailed(final String key, final String targetLanguage);
    }

    /**
     * A null targetLanguage means the current locale's language tag. Both early failures report an
     * empty language string, but only the empty-language case also clears the cache entry for key.
     */
    public final void translate(final Context context, final String key,
                                final String text,
                                String targetLanguage,
                                final Object arg,
                                final TranslateCallback callback) {
        if (targetLanguage == null) {
            targetLanguage = LanguageUtil.getLanguageTag(LanguageUtil.getCurrentLocale());
        }

        if (TextUtils.isEmpty(targetLanguage)) {
            translationCache.remove(key);
            callback.onTranslateFailed(key, "");
            return;
        }

        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onTranslateFailed(key, "");
            return;
        }

        Logger.debug("Translate get : single msg by bing");

        translateAsync(context, key, text, targetLanguage, null, callback);
    }

    private void translateAsync(final Context context,
                                final String key,
                                final String text,
                                final String lang,
                                final Object arg,
                                final TranslateCallback callback) {
        // The task holds per-request state (contents, list, separators) that the background step
        // fills and onPostExecute reads, so each call builds a new one.
        ThreadTask<Object, Object> transBolts = new ThreadTask<Object, Object>() {

            @Override
            public final void onCancelled(Object input) {
            }

            String[] contents; //切割后的句子数组
            List<String> list; //去掉空白字符后剩余的句子
            ArrayList<String> separators = new ArrayList<String>(); //每个句子之间的分隔符

            @Override
            public final Object doInBackground(Object input) {
                return translateInBackground((TranslateLiveBean) input);
            }

            // Returns null when there is no language or no network, or when something throws.
            // Returns the original text when nothing is left to translate, and an empty string
            // when list holds pieces to send. onPostExecute tells these cases apart together with
            // list.
            private String translateInBackground(TranslateLiveBean bean) {
                try {
                    if (TextUtils.isEmpty(lang)) {
                        translationCache.remove(key);
                        return null;
                    }

                    if (NetworkUtil.isNetworkConnected(context)) {
                        setProgress(0);

                        //匹配分隔符
                        Pattern pattern = PatternUtil.getDefaultSplitPattern();
                        // The matcher runs over the same text that split uses, so
                        // separators.get(i) is the separator that ended contents[i]. For example,
                        // if the pattern matched ".", then "Hi. there" gives contents ["Hi", "
                        // there"] and separators ["."].
                        Matcher matcher = pattern.matcher(text);
                        //按分隔符将句子分割成块，划分到数组中，分隔符本身不在数组中
                        contents = pattern.split(text);
                        if (contents == null || contents.length == 0) {
                            contents = null;
                        } else {
                            while (matcher.find()) {
                                //将所有的分隔符取出来
                                separators.add(matcher.group());
                            }

                            //将上面每个句子的前后多余空格去除
                            int length = 0;
                            for (int i = 0; i < contents.length; i++) {
                                // Pieces are trimmed in place, so the rebuilt text loses the
                                // whitespace around each piece. getIggTranslation puts spaces back
                                // only around separators that are all whitespace.
                                contents[i] = contents[i].trim();
                                length += contents[i].length();
                            }
                            // Text made only of separators and whitespace is returned as it is.
                            // list then stays null, so onPostExecute reports a failure.
                            if (length == 0) {
                                contents = null;
                            }
                        }
                        if (contents == null) {
                            return text;
                        }

                        //将拆分并去掉空白部分的句子 放入list
                        list = new ArrayList<String>();
                        // Empty pieces, from a leading separator or from adjacent ones, stay in
                        // contents but are left out of list. Because of this, list positions and
                        // contents positions differ. Since the total trimmed length was positive,
                        // list holds at least one piece.
                        for (String piece : contents) {
                            if (!TextUtils.isEmpty(piece)) {
                                list.add(piece);
                            }
                        }

                        //开始翻译
                        return "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public final void onPostExecute(Object result) {
                // A null result ends here without calling the callback. Text returned unchanged
                // (list null) is reported as a failure.
                if ((String) result != null && list != null) { //如果返回结果不为null 且 待翻译的句子集合不为null
                    // The SDK result is read back by position, so translated item n belongs to
                    // list entry n.
                    final List<IGGTranslationSource> sources = new IGGTranslationSource().createSources(list); //对可翻译句子的集合再处理
                    IGGTranslator translator = new IGGTranslator(IGGSDKConstant.IGGIDC.TW, IGGSDK.getInstance().gameId, "", lang); //设置"idc 区域码""游戏id""目标语言"
                    translator.translateTexts(sources, new IGGTranslatorListener() { //异步翻译
                        @Override
                        public void onTranslated(IGGTranslationSet translationSet) {
                            // Result types other than NORMAL are reported as a failure.
                            if (translationSet.getType() == IGGSDKConstant.IGGTranslationType.NORMAL) {
                                final IGGTranslation translation = getIggTranslation(sources, translationSet);

                                //主线程：回调"翻译完成"
                                Task.call(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        if (callback == null) {
                                            return null;
                                        }

                                        translationCache.remove(key);
                                        callback.onTranslated(key, translation, lang);
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                            } else {
                                // Goes through the failure path with no exception, so nothing is
                                // logged but the caller still receives onTranslateFailed.
                                onFailed(null, sources);
                            }
                        }
                        @Override
                        public void onFailed(IGGException exception, List<IGGTranslationSource> sources) {
                            if (exception != null) {
                                Logger.error("TranslateMng " + exception.getMessage());
                            }

                            //主线程：回调"翻译失败"
                            Task.call(new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    if (callback == null) {
                                        return null;
                                    }

                                    translationCache.remove(key);
                                    callback.onTranslateFailed(key, "");
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                        }

                        // Walks every entry of contents. Each non-empty entry takes the next
                        // translated item by index, and each entry is followed by its separator
                        // when there is one. Trace: contents ["Hi","there"], separators ["."],
                        // items "Salut" and "là" give "Salut.là".
                        private IGGTranslation getIggTranslation(List<IGGTranslationSource> sourcesList, IGGTranslationSet translationSet) {
                            int count = sourcesList.size(); //可翻译句子 总数量

                            if (translationSet == null) {
                                return null;
                            }

                            //合并翻译内容，形成完整句子
                            StringBuilder sb = new StringBuilder();
                            int fail_count   = 0; //源语言与目标语言不同的句子数量
                            int index        = 0;
                            int i            = 0;
                            for (; i < contents.length; i++) {
                                if (!TextUtils.isEmpty(contents[i])) { //句子不为空
                                    // index keeps counting past the number of sources, but
                                    // getByIndex is only called while index is below that count.
                                    if (index < count) { //索引未超出可翻译句子数量
                                        IGGTranslation item = translationSet.getByIndex(index);
                                        // Counts pieces whose detected source language is not the
                                        // target language. The result carries lang only when this
                                        // count stays 0; otherwise its language is null.
                                        if (!item.getSourceLanguage().equals(lang)) {
                                            fail_count++;
                                        }
                                        sb.append(item.getText());
                                    }
                                    index++;
                                }
                                if (i < separators.size()) { //存在分隔符时
                                    String separator = separators.get(i); //取出分隔符
                                    Matcher matcher = PatternUtil.getWhitespacePattern().matcher(separator);
                                    // A separator that is empty after its whitespace is removed
                                    // consisted only of whitespace, so it is added with one extra
                                    // space on each side. All other separators are added as they
                                    // are.
                                    if (matcher != null && TextUtils.isEmpty(matcher.replaceAll("").trim())) { //替换后为空
                                        sb.append(" " + separators.get(i) + " "); //前后加上空格
                                    } else { //否则直接加上分隔符
                                        sb.append(separators.get(i));
                                    }
                                }
                            }
                            // These are the trailing separators that split produced no content
                            // entry for. They are appended in order with no padding.
                            if (i < separators.size()) {
                                for (; i < separators.size(); i++) {
                                    sb.append(separators.get(i));
                                }
                            }

                            //封装 合并翻译内容/用户语言
                            return new IGGTranslation(sb.toString(), fail_count == 0 ? lang : null);
                        }
                    });
                } else if (result != null) {
                    // Reached when the background step returned the original text because there
                    // was nothing to translate. This is reported as a failure with an empty
                    // language.
                    translationCache.remove(key);
                    callback.onTranslateFailed(key, "");
                }
            }
        };
        //在线程池中异步执行翻译任务
        Task.call(transBolts, SharedExecutor.getExecutor());
    }

}
