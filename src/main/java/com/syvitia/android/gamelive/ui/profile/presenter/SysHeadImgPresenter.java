/*
 * Pages through default avatars grouped by game. Each game becomes a header bean of type 1,
 * followed by one type-2 bean per image. The flat list goes to onAvatarsLoaded along with whether
 * more pages remain. nextSkip carries the paging offset from one call to the next, and a refresh
 * resets it to 0.
 */
package com.syvitia.android.gamelive.ui.profile.presenter;

import com.syvitia.android.aidlbean.model.GameHeadImgItem;
import com.syvitia.android.aidlbean.model.SysHeadImgItem;
import com.syvitia.android.aidlbean.response.GetSysHeadImgResponse;
import com.syvitia.android.gamelive.model.GameAvatarBean;
import com.syvitia.android.gamelive.ui.profile.contract.ProfileView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看默认头像
 */
public final class SysHeadImgPresenter extends BaseLifecycleHandler implements ProfileView {

    ProfileView.ProfileViewListener view;

    public SysHeadImgPresenter(ProfileView.ProfileViewListener view) {
        this.view = view;
    }

    /**
     * Offset for the next request; replaced by the server's iNewSkip on success and left unchanged
     * on error.
     */
    int nextSkip = 0;

    @Override
    public void setLoading(boolean isRefresh) {
        if (isRefresh) {
            nextSkip = 0;
        }
        ModuleManager.getInstance().getAccountUserManager().getHeadImg(nextSkip, new RequestCallback<GetSysHeadImgResponse>(getDelegateHelper()) {
            @Override
            public void deliver(int code, GetSysHeadImgResponse res) {
                if (code == 0) {
                    List<GameAvatarBean> beans = new ArrayList<GameAvatarBean>();
                    // Walks the first iGameCount entries of ptGameList. Two games with 3 and 0
                    // images give 5 beans: header, three images, header.
                    for (int i = 0; i < res.iGameCount; i++) {
                        GameHeadImgItem item = res.ptGameList[i];
                        GameAvatarBean liveBean = new GameAvatarBean();
                        liveBean.pcGameName = item.pcGameName;
                        liveBean.iGameBelongId = item.iGameId;
                        liveBean.type = 1;
                        beans.add(liveBean);
                        // A game with no image array still contributes its header bean.
                        if (item.ptHeadImgList != null) {
                            for (SysHeadImgItem img : item.ptHeadImgList) {
                                GameAvatarBean imgBean = new GameAvatarBean();
                                imgBean.pcGameName = item.pcGameName;
                                imgBean.iGameBelongId = item.iGameId;
                                imgBean.type = 2;
                                imgBean.ptHeadImg = img;
                                beans.add(imgBean);
                            }
                        }
                    }
                    // A positive new offset means another page can be requested.
                    nextSkip = res.iNewSkip;
                    view.onAvatarsLoaded(nextSkip > 0, beans);
                } else {
                    view.onError(code);
                }
            }
        });
    }
}
