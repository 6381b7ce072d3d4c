/*
 * Presenter for the sticker download screen. On initialization it listens for history results from
 * the sticker manager and relays each one to the DownloadView. A success with task type 1 first
 * opens the store page and flags selectedSticker. downloadSticker needs a login first, then asks
 * the sticker manager for a sticker's task progress and forwards matching replies as progress
 * updates. selectedSticker is shared state that has to be set before a type 1 result arrives for
 * the flag to apply.
 */
package com.syvitia.android.gamelive.ui.stickershop.contract.presenter;

import android.net.Uri;
import android.content.Intent;
import android.content.Context;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.response.CheckDecalsTaskProgressResp;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.chat.HistoryCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.sticker.model.StickerBean;

public final class StickerDownloadPresenter extends BaseLifecycleHandler {

    /**
     * Public and set by the caller; it is read only when a type 1 history result succeeds, and
     * skipped when null.
     */
    public StickerBean selectedSticker;
    DownloadView view;

    public StickerDownloadPresenter(DownloadView view) {
        this.view = view;
    }

    @Override
    public final void onInitialized() {
        super.registerWithType(Bootstrap.getInstance().getStickerManager(), new HistoryCallback() {
            @Override
            public final void onHistory(int errCode, String errorMsg, long taskType, SKBuiltinString_t[] data) {
                if (view != null) {
                    if (errCode == 0) {
                        // Task type 1 is the "rate the app" mission: it opens the store page and
                        // marks the selected sticker. Other success codes go straight to onSuccess.
                        if (taskType == 1) {
                            openStorePage(ModuleManager.getInstance().mContext);
                            if (selectedSticker != null) {
                                // Sets status bit 2 on the in-memory bean; the next lines hand its
                                // id, state and full status to the sticker manager's
                                // updateStickerState.
                                selectedSticker.addStatus(2L, true);
                                StickerBean sticker = selectedSticker;
                                Bootstrap.getInstance().getStickerManager()
                                        .updateStickerState(sticker.getStickId(), sticker.getState(), sticker.getStatus());
                            }
                        }
                        // Also reached after the type 1 branch, so the view is told of every
                        // successful result, type 1 included.
                        view.onSuccess(taskType, data);
                    } else {
                        // Any non-zero errCode goes to onFailure; nothing is delivered at all when
                        // view is null.
                        view.onFailure(errCode, errorMsg);
                    }
                }
            }
        }, 0);
    }

    /**
     * The progress itself arrives later through the callback, so a true result only means the
     * login check passed and the request was issued.
     */
    public final boolean downloadSticker(BaseActivity activity, StickerBean sticker, final int taskId, String status) {
        // When the login check fails, no request is made and false is returned.
        boolean result = checkLogin(true);
        if (result) {
            Bootstrap.getInstance().getStickerManager()
                    .checkDecalsTaskProgress(sticker.getStickId(), new RequestCallback(getDelegateHelper()) {
                        @Override
                        public final void deliver(int errCode, Object result) {
                            // The cast comes before errCode is checked, so result has to be a
                            // CheckDecalsTaskProgressResp or null even on error.
                            CheckDecalsTaskProgressResp response = (CheckDecalsTaskProgressResp) result;
                            if (errCode == 0 && response != null) {
                                // Progress is forwarded only when the reply is for this sticker's
                                // id, a status label was given and a view is attached; otherwise
                                // the reply is dropped without notice.
                                if (response.iEmojiID == sticker.getStickId() && status != null && view != null) {
                                    view.onProgress(taskId, status, response.pcProgressDec, sticker.getStickId());
                                }
                            } else {
                                // Reached for a non-zero code or a null response; with code 0 and
                                // a null response the toast is shown for code 0.
                                ErrorMessages.showErrorToast(errCode);
                            }
                        }
                    });
        }
        return result;
    }

    /**
     * Implemented by the screen; onSuccess receives the history taskType as iCallBack.
     */
    public interface DownloadView {
        void onProgress(int task, String msg, String progress, long id);
        void onSuccess(long iCallBack, SKBuiltinString_t[] data);
        void onFailure(int e, String errorMsg);
    }


    /** Opens this app's page in the store app, if one is installed. */
    static void openStorePage(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            // Android needs NEW_TASK to start an activity from a context that is not an Activity,
            // such as the module context used above.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
