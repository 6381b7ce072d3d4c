// Stand-in setting for runs of the app: StickerPresenter's default sticker images name a fixed
// server address; in runs they name the same paths at this machine (the HTTP stand-in,
// HttpServices), so no run reaches that address.
// Registered in src/test/resources/robolectric.properties.
package com.syvitia.env;

import com.syvitia.android.gamelive.ui.setting.presenter.StickerPresenter;
import com.syvitia.app.common.HttpServices;
import com.syvitia.android.gamelive.ui.setting.contract.StickerView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(StickerPresenter.class)
public class ShadowStickerPresenter {
    @RealObject
    private StickerPresenter real;

    @Implementation
    protected void __constructor__(StickerView.StickerCallback view) {
        Shadow.invokeConstructor(StickerPresenter.class, real, ClassParameter.from(StickerView.StickerCallback.class, view));
        String[] urls = ReflectionHelpers.getField(real, "defaultStickerUrls");
        for (int i = 0; i < urls.length; i++) {
            urls[i] = urls[i].replaceFirst("^http://[^/]+", "http://" + HttpServices.address());
        }
    }
}
