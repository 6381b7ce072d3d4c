package com.syvitia.app.live.ui.profile.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.live.ui.profile.mall.MallActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Privileges and the mall, opened from the Me tab: the privilege screen's entries open the barrage
 * colour screen, which lists the default colour, and my medals, empty for a new account; the mall
 * opens on its goods list, here empty, with the goods detail closed.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeAndMallTest {

    @Test
    public void privilegesAndTheMallOpenFromTheMeTab() {
        MainActivity main = AppFlow.register(AppFlow.start(), "privileged@example.com", "secret1");
        main.bottomLayout.getChildAt(3).performClick();
        AppFlow.idle();
        main.findViewById(R.id.siv_privilege).performClick();
        PrivilegeActivity privileges = AppFlow.next(PrivilegeActivity.class);
        assertEquals(privileges.getString(R.string.sc_barrage_txt_colour), ((TextView) privileges
                .findViewById(R.id.siv_barrage_color).findViewById(R.id.tv_left_text)).getText().toString());

        privileges.findViewById(R.id.siv_barrage_color).performClick();
        BarrageColorActivity colours = AppFlow.next(BarrageColorActivity.class);
        RecyclerView list = (RecyclerView) colours.findViewById(R.id.recyclerview);
        assertTrue(list.isShown());
        assertEquals(colours.getString(R.string.sc_privilege_txt_default),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        privileges.findViewById(R.id.siv_fans_medal_my).performClick();
        MyMedalActivity medals = AppFlow.next(MyMedalActivity.class);
        assertTrue(medals.findViewById(R.id.layout_no_data).isShown());

        main.findViewById(R.id.siv_mall).performClick();
        MallActivity mall = AppFlow.next(MallActivity.class);
        assertTrue(mall.findViewById(R.id.recyclerview).isShown());
        assertTrue(mall.findViewById(R.id.layout_no_data).isShown());
        assertFalse(mall.findViewById(R.id.product_detail_view).isShown());
    }
}
