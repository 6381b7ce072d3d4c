/*
 * Serves a challenge edit screen by loading the challenge configuration and one challenge's
 * detail, sending content and tag changes, and creating a new challenge, optionally after
 * uploading the images held by ImagePicker. Each server reply comes back through a RequestCallback
 * built from the lifecycle handler's delegate helper and is passed on to the listener given at
 * construction. Image uploads are started from a background task, and their callbacks share
 * uploadedImages, uploadFailed and uploadedCount. The synchronized finishUpload counts each
 * finished upload and calls addChallenge once every picked image has reported with none failing.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter2;

import bolts.Task;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.ChallengeImg;
import com.syvitia.android.aidlbean.model.ChallengeTag;
import com.syvitia.android.aidlbean.request.AddChallengeReq;
import com.syvitia.android.aidlbean.request.ModChallengeContentReq;
import com.syvitia.android.aidlbean.response.GetChallengeConfigureResponse;
import com.syvitia.android.aidlbean.response.GetChallengeDetailResponse;
import com.syvitia.android.gamelive.ui.challenge.bean.ChallengeDraftBean;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeEditView;
import com.syvitia.app.bundle.chat.core.model.ImgUploadBean;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.common.util.FileUtil;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.challenge.ChallengeManager;
import com.syvitia.im.core.module.challenge.ChallengeTagCallback;
import com.syvitia.im.core.module.upload2.UploadListenerAdapter;
import com.syvitia.im.core.module.upload2.UploadManager;
import com.syvitia.im.core.module.upload2.UploadTask;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.im.core.util.Md5Util;
import com.syvitia.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChallengeEditPresenter extends BaseLifecycleHandler implements ChallengeEditView {
    /**
     * Returns null when the text cannot be parsed as an ImgUploadBean, so the upload callbacks
     * treat a malformed reply as unsuccessful or unfinished.
     */
    static ImgUploadBean parseUploadBean(String json) {
        try {
            return new Gson().fromJson(json, ImgUploadBean.class);
        } catch (JsonSyntaxException ignored) {
            return null;
        }
    }

    /**
     * Set once in the constructor; it receives every result this presenter produces.
     */
    final ChallengeEditListener view;

    public ChallengeEditPresenter(ChallengeEditListener listener) {
        view = listener;
    }

    @Override
    public final void refreshTags() {
        ChallengeManager challengeManager = ModuleManager.getInstance().getChallengeManager();
        ChallengeManager.getChallengeConfigure(new RequestCallback(this.getDelegateHelper()){
            @Override
            public final void deliver(int iError, Object data) {
                GetChallengeConfigureResponse response = (GetChallengeConfigureResponse)data;
                // Success needs both error code 0 and a non-null response, so a reply with code 0
                // but no data goes to onConfigError with 0.
                if (iError == 0 && response != null) {
                    view.onConfigLoaded(response.tChallengeConf);
                } else {
                    view.onConfigError(iError);
                }
            }
        });
    }

    @Override
    public final void loadChallengeDetail(String llChallengeId) {
        ChallengeManager challengeManager = ModuleManager.getInstance().getChallengeManager();
        ChallengeManager.getChallengeDetail(llChallengeId, new RequestCallback(this.getDelegateHelper()){
            @Override
            public final void deliver(int iError, Object data) {
                GetChallengeDetailResponse response = (GetChallengeDetailResponse)data;
                // Success here is judged on the error code alone; any other code is passed to
                // onTagsError.
                if (iError == 0) {
                    view.onChallengeLoaded(response.tChallengeInfo);
                } else {
                    view.onTagsError(iError);
                }
            }
        });
    }

    @Override
    public final void submitChallenge(String llId, String pcContent, List<ChallengeTag> tagList) {
        ChallengeManager challengeManager = ModuleManager.getInstance().getChallengeManager();
        RequestCallback callback = new RequestCallback(this.getDelegateHelper()){
            @Override
            public final void deliver(int iError, Object data) {
                if (iError == 0) {
                    view.onDraftSaved();
                } else {
                    view.onDetailError(iError);
                }
            }
        };
        ModChallengeContentReq req = new ModChallengeContentReq();
        req.llId = llId;
        req.pcContent = pcContent;
        req.iModFlag = 3;
        // Tags are copied into an array only when present; with a null or empty list, iTagCount
        // and ptTagList are left unset.
        if (tagList != null && !tagList.isEmpty()) {
            req.iTagCount = tagList.size();
            req.ptTagList = new ChallengeTag[tagList.size()];
            for (int i = 0; i < tagList.size(); ++i) {
                req.ptTagList[i] = tagList.get(i);
            }
        }
        // The callback is wrapped in a ChallengeTagCallback together with the challenge manager
        // and sent with command MM_ModChallengeContent.
        ApiManager.getInstance().callApi(NetCmd.MM_ModChallengeContent, req, new ChallengeTagCallback(challengeManager, callback));
    }

    /**
     * Maps each picked image path to its upload result, which stays null until that image's upload
     * succeeds.
     */
    final HashMap<String, ImgUploadBean> uploadedImages = new HashMap<>();
    /**
     * Becomes true as soon as any image in the current round fails, and stays true until the next
     * round resets it.
     */
    boolean uploadFailed;
    /**
     * Counts uploads that have reported in the current round, whether they succeeded or failed.
     */
    int uploadedCount;

    @Override
    public final void showChallengeDraft(ChallengeDraftBean selectedChallenge, List<ChallengeTag> mTagLists) {
        // With no picked images, the challenge is created immediately and no image list is sent.
        if (ImagePicker.getInstance().getCount() == 0) {
            this.addChallenge(selectedChallenge, mTagLists, false);
        } else {
            // Upload every picked image first; the challenge is added once all uploads have succeeded.
            Task.callInBackground(new Callable(){
                public final Object call() throws Exception {
                    // The shared state is reset at the start of each round so results from an
                    // earlier submit cannot leak into this one.
                    uploadedImages.clear();
                    uploadFailed = false;
                    uploadedCount = 0;
                    for (int j = 0; j < ImagePicker.getInstance().getCount(); ++j) {
                        String imagePath = ImagePicker.getInstance().getItem(j).path;
                        // Every path gets an entry up front; addChallenge runs only when no image
                        // failed, so by then each value has been replaced with a bean.
                        uploadedImages.put(imagePath, null);
                        String pcOriPhotoMD5;
                        UploadTask.UploadTaskBuilder task;
                        String target;
                        // The current time plus the loop index keeps the names within one round
                        // distinct: at 1000 ms, images 0, 1 and 2 become 1000, 1001 and 1002. This
                        // value is also used as the upload task id.
                        long imageIndex = System.currentTimeMillis() + (long)j;
                        target = AppPaths.getImageDir() + "/" + "Challenge" + "/" + imageIndex;
                        FileUtil.compressImage(imagePath, target, true);
                        // The MD5 is taken from the compressed copy, because that copy is the file
                        // that gets uploaded.
                        pcOriPhotoMD5 = Md5Util.getFileMd5(new File(target));
                        task = UploadManager.buildParams(String.valueOf(imageIndex), target, pcOriPhotoMD5, 0, "imchat");
                        // A null task is logged and counted as a failed upload for this round.
                        if (task == null) {
                            Logger.e("Challenge", "Challenge uploadImage null");
                            finishUpload(true, selectedChallenge, mTagLists);
                        } else {
                            task.listener = new UploadListenerAdapter() {
                                @Override
                                public final void onComplete(UploadTask request, String json) {
                                    super.onComplete(request, json);
                                    ImgUploadBean bean = parseUploadBean(json);
                                    if (bean != null && bean.success) {
                                        uploadedImages.put(imagePath, bean);
                                        // Every finished upload is counted. The round ends once
                                        // this count equals the number of picked images.
                                        finishUpload(false, selectedChallenge, mTagLists);
                                    } else {
                                        // A response that lacks success marks the round as failed
                                        // and is counted as finished.
                                        finishUpload(true, selectedChallenge, mTagLists);
                                    }
                                }

                                @Override
                                public final void onError(UploadTask request, int errCode, String message) {
                                    super.onError(request, errCode, message);
                                    finishUpload(true, selectedChallenge, mTagLists);
                                }

                                @Override
                                public final boolean isFinished(String json) {
                                    ImgUploadBean bean = parseUploadBean(json);
                                    // A reply counts as final only when it parses and has
                                    // iscomplete set.
                                    return bean != null && bean.iscomplete;
                                }
                            };
                            // Results arrive later through the listener, so the loop finishes
                            // before the uploads do.
                            UploadManager.getInstance().submitTask(task.build());
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Synchronized so that concurrent callbacks update the flag and count atomically. For example,
     * with three images where one fails, the count goes 1, 2, 3; at 3 uploadFailed is true, so
     * addChallenge is skipped and onSubmitSuccess runs instead.
     */
    private synchronized void finishUpload(boolean failed, ChallengeDraftBean selectedChallenge, List<ChallengeTag> mTagLists) {
        uploadFailed |= failed;
        ++uploadedCount;
        if (uploadedCount == ImagePicker.getInstance().getCount()) {
            if (!uploadFailed) {
                addChallenge(selectedChallenge, mTagLists, true);
            } else {
                view.onSubmitSuccess();
            }
        }
    }

    /**
     * Copies the draft's fields into an AddChallengeReq, converting coverUrl to a long with
     * ConvertUtil for iGameId.
     */
    final void addChallenge(ChallengeDraftBean selectedChallenge, List<ChallengeTag> mTagLists, boolean uploadImage) {
        AddChallengeReq req = new AddChallengeReq();
        req.pcTitle = selectedChallenge.challengeName;
        req.pcContent = selectedChallenge.challengeId;
        req.iOrderedNum = selectedChallenge.status;
        req.iCollectPeriod = selectedChallenge.createTime;
        req.iGameId = ConvertUtil.toLong(selectedChallenge.coverUrl);
        if (mTagLists != null && !mTagLists.isEmpty()) {
            req.iTagCount = mTagLists.size();
            req.ptTagList = new ChallengeTag[mTagLists.size()];
            for (int i = 0; i < mTagLists.size(); ++i) {
                req.ptTagList[i] = mTagLists.get(i);
            }
        }
        // Images are attached only when this call comes from finishUpload after a round with no
        // failures.
        if (uploadImage) {
            req.iImgCount = uploadedImages.size();
            if (req.iImgCount > 0) {
                int imgCount = 0;
                // The images are ordered by HashMap iteration, not by the order in which they were
                // picked.
                Iterator<ImgUploadBean> iterator = uploadedImages.values().iterator();
                req.ptImgList = new ChallengeImg[req.iImgCount];
                while (iterator.hasNext()) {
                    ImgUploadBean file = iterator.next();
                    req.ptImgList[imgCount] = new ChallengeImg();
                    // The bean's thumbnail becomes the small image URL and thumb becomes the big
                    // one.
                    req.ptImgList[imgCount].pcSmallImgUrl = file.thumbnail;
                    req.ptImgList[imgCount].pcBigImgUrl = file.thumb;
                    ++imgCount;
                }
            }
        }
        ModuleManager.getInstance().getChallengeManager().addChallenge(req, new RequestCallback(this.getDelegateHelper()) {
            @Override
            public final void deliver(int iError, Object data) {
                // Error code 0 is reported through onSubmitStart and any other code through
                // onSubmitError.
                if (iError == 0) {
                    view.onSubmitStart();
                } else {
                    view.onSubmitError(iError);
                }
            }
        });
    }
}
