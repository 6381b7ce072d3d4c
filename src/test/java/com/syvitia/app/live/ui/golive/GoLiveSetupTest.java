package com.syvitia.app.live.ui.golive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The go-live setup screen of a signed anchor: its tag picker lists the server's tags after "none",
 * and the cover row shows (it shows only to a signed anchor).
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveSetupTest {

    @Test
    public void aSignedAnchorPicksFromTheServersTagsAndMaySetACover() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = AppFlow.register(AppFlow.start(), "dora@example.com", "secret1");
        ShadowLibJavaCallC.signAnchor("dora@example.com");
        GoLiveGuideActivity.start(main);
        AppFlow.next(GoLiveGuideActivity.class).findViewById(R.id.tv_start).performClick();
        GoLiveStartActivity setup = AppFlow.next(GoLiveStartActivity.class);

        setup.findViewById(R.id.ll_select_tag).performClick();
        GoLiveTagActivity tags = AppFlow.next(GoLiveTagActivity.class);
        RecyclerView list = tags.findViewById(R.id.lv_searchlist);
        AppFlow.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Ranked", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        tags.finish();
        AppFlow.idle();
        assertTrue(setup.findViewById(R.id.ll_select_image).isShown());
    }
}
