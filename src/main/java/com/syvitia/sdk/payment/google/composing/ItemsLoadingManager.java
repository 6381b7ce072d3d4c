/*
 * Runs one payment-items load at a time: it fetches cards from the server, caches them, can add
 * Google Play prices through the composer, and hands the listener one merged list. The loading and
 * cancelled flags gate new loads and cancellation. pendingResult lets a retry after a pricing
 * failure skip the network fetch and go straight back to composing. Failures on either step share
 * one timer-driven retry counter. reset clears per-load state after every delivery, while
 * lastResult survives so the purchase limit stays readable.
 */
package com.syvitia.sdk.payment.google.composing;

import android.content.Context;
import android.util.Log;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.IGGPaymentPurchaseLimitation;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.google.IGGPayment;
import com.syvitia.sdk.payment.google.cache.CacheLoadingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 协调cards和items加载
 */
public class ItemsLoadingManager {
    private static final String TAG = "ItemsLoadingManager";
    private String accessToken;
    private boolean getGooglePlayPrice;
    private IGGPayment.IGGPaymentItemsListener listener;
    private IGGPaymentCardsLoader.Result pendingResult; //从网络请求到的结果,包含Cards
    private IGGPaymentItemsComposer composer;
    private IGGPaymentCardsLoader cardsLoader;
    /**
     * This counts failed attempts in the current load, from both the card fetch and pricing. It
     * returns to 0 in reset.
     */
    private int count = 0;
    private AtomicBoolean loading = new AtomicBoolean(false);
    private AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * reset does not clear lastResult, so the limit from the last successful fetch stays available
     * after a load ends.
     */
    private IGGPaymentCardsLoader.Result lastResult;

    public ItemsLoadingManager(Context context, IGGSDKConstant.PaymentType type, String _accessToken, boolean _getGooglePlayPrice) {
        this.accessToken = _accessToken;
        this.getGooglePlayPrice = _getGooglePlayPrice;
        this.composer = new IGGPaymentItemsComposer(context, type);
    }

    /**
     * Returns false while a load is running or once cancellation has been flagged. Otherwise it
     * stores the listener and starts the load with a loader built from the given ID and the
     * current token.
     */
    public boolean loadItems(String IGGID, IGGPayment.IGGPaymentItemsListener listener) {
        if (!loading.get() && !cancelled.get()) {
            loading.set(true);
            cancelled.set(false);
            this.listener = listener;
            // A new loader is built per load, so a token set through setAccessToken applies from
            // the next load on.
            this.cardsLoader = new IGGPaymentCardsLoader(IGGID, this.accessToken);
            startLoad();
            return true;
        } else {
            return false;
        }
    }

    /**
     * When idle, state is cleared and the composer destroyed at once, returning true. Otherwise
     * only the flag is set and false is returned; the running load then destroys the composer in
     * notifyResult or in the retry timer.
     */
    public boolean cancelLoading() {
        cancelled.set(true);
        if (!loading.get()) {
            reset();
            this.composer.destroy();
            return true;
        }
        return false;
    }

    public int getPurchaseLimit() {
        if (lastResult != null) {
            return lastResult.getPurchaseLimit();
        } else {
            return IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationNone.getValue();
        }

    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setGetGooglePlayPrice(boolean getPrice) {
        this.getGooglePlayPrice = getPrice;
    }


    private void startLoad() {
        loadOrCompose();
    }

    private void loadOrCompose() {
        // After cards have been fetched but pricing failed, pendingResult is still set, so the
        // retry calls Google Play again without re-fetching cards.
        if (pendingResult != null) {
            composeItems();
        } else {
            requestCards();
        }
    }

    /**
     * 取卡，内购项，订阅项数据
     */
    private void requestCards() {
        cardsLoader.loadItems(new IGGPaymentCardsLoader.IGGPaymentCardsLoadedListener() {
            @Override
            public void onPaymentCardsLoaded(IGGException error, IGGPaymentCardsLoader.Result result) {
                if (error.isFailure()) {
                    Log.e(TAG, "error.isOccurred:" + count);
                    // Cached items are handed over only while count is still 0, meaning on the
                    // first failure of a load before any retry has been counted.
                    if (count == 0) {
                        if (listener != null) {
                            CacheLoadingManager cacheManager = CacheLoadingManager.getInstance();
                            listener.onLoadCachePaymentItemsFinished(cacheManager.getAllItems());
                        }
                    }
                    // retry returns false on the tenth failure. The error is then delivered with
                    // null lists, which mergeItems turns into an empty list.
                    if (!retry()) {
                        notifyResult(error, null, null);
                    }
                } else {
                    // pendingResult must be set before composeItems, which reads it. The server
                    // lists are cached now and cached again once prices are applied.
                    pendingResult = result;
                    lastResult = result;
                    saveItems(pendingResult.getIGGGameSubItems(), pendingResult.getIGGGameItems());
                    composeItems();
                }
            }
        });
    }

    /**
     * 从Google Play请求价格列表
     */
    private void composeItems() {
        List<IGGGameItem> saveItems = pendingResult.getIGGGameItems();
        List<IGGGameItem> saveSubItems = pendingResult.getIGGGameSubItems();
        // Pricing runs only when requested and at least one list is non-empty; otherwise the
        // server items are delivered as they are, with success.
        if (this.getGooglePlayPrice && (
                (saveItems != null && saveItems.size() > 0) ||
                        (saveSubItems != null && saveSubItems.size() > 0))) {
            // 利用从服务器请求的商品，向Google Play请求商品信息，并设置到请求到的商品上
            composer.compose(pendingResult.getIGGGameSubItems(), pendingResult.getIGGGameItems(), new IGGPaymentItemsComposer.ComposeCallback() {
                @Override
                public void onComposeFinished(IGGException error, List<IGGGameItem> subItems, List<IGGGameItem> items) {
                    // A pricing failure schedules a retry. Once retries run out, the items are
                    // still delivered with a success value but are not saved to the cache again.
                    if (error.isFailure()) {
                        if (!retry()) {
                            notifyResult(IGGException.success(), subItems, items);
                        }
                    } else {
                        saveItems(subItems, items);
                        notifyResult(error, subItems, items);
                    }
                    Log.i(TAG, "compose end");
                }
            });
            return;
        }
        notifyResult(IGGException.success(), pendingResult.getIGGGameSubItems(), pendingResult.getIGGGameItems());
    }

    /**
     * 保存列表至缓存中
     */
    private void saveItems(List<IGGGameItem> subItems, List<IGGGameItem> items) {
        CacheLoadingManager.getInstance().setGameInAppItems(items);
        CacheLoadingManager.getInstance().setGameSubsItems(subItems);
    }

    /**
     * 重试
     */
    private boolean retry() {
        // Example: failures 1 to 9 each schedule a retry, and the tenth returns false without
        // scheduling, so there are at most nine retries.
        this.count++;
        if (this.count == 10) {
            return false;
        }
        // Each retry gets its own Timer, which is cancelled after its task runs so it does not
        // keep its thread alive.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Cancellation is checked when the timer fires. If the load was cancelled, it ends
                // silently: state is cleared and the composer destroyed without calling the
                // listener.
                if (!cancelled.get()) {
                    startLoad();
                } else {
                    reset();
                    composer.destroy();
                }
                this.cancel();
                timer.cancel();
            }
        };
        // Counts 1 and 2 wait 3000 ms; counts 3 through 9 wait 20000 ms.
        if (this.count < 3) {
            timer.schedule(timerTask, 3000);
        } else {
            timer.schedule(timerTask, 20000);
        }
        return true;
    }

    private void notifyResult(IGGException error, List<IGGGameItem> subItems, List<IGGGameItem> items) {
        Log.i(TAG, "onLoadFinished");
        // A cancelled load still runs reset below, so loading becomes false even though the
        // listener is never called.
        if (listener != null && !cancelled.get()) {
            Log.i(TAG, "onLoadFinished--(listener != null)");
            listener.onPaymentItemsLoadFinished(error, mergeItems(subItems, items));
        }
        reset();
        if (cancelled.get()) {
            composer.destroy();
        }
    }
    /**
     * 合并数据
     */
    private List<IGGGameItem> mergeItems(List<IGGGameItem> subItems, List<IGGGameItem> items) {
        // Sub items come first, then in-app items; for example, 2 sub items and 3 in-app items
        // give 5 entries with the sub items at indices 0 and 1. Null or empty lists add nothing.
        List<IGGGameItem> result = new ArrayList<>();
        if (subItems != null && subItems.size() > 0) {
            result.addAll(subItems);
        }
        if (items != null && items.size() > 0) {
            result.addAll(items);
        }
        return result;
    }

    /**
     * reset leaves cancelled and lastResult untouched and does not destroy the composer; callers
     * do that separately when cancelled.
     */
    private void reset() {
        clearCardsLoader();
        clearListener();
        count = 0;
        pendingResult = null;
        loading.set(false);
    }

    private void clearCardsLoader() {
        if (cardsLoader != null) {
            cardsLoader = null;
        }
    }

    private void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }
}
