package com.syvitia.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sizes follow the running app's screen: dp scale with its density, the base size is the short side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class DisplayUtilTest {

    @Test
    public void dpScaleWithDensityAndBaseSizeIsTheShortSide() {
        assertEquals(30, DisplayUtil.dp2px(10));
        assertEquals(2, DisplayUtil.dp2px(0.5f));
        assertEquals(1080, DisplayUtil.getScreenWidth());
        assertEquals(1080, DisplayUtil.getScreenBaseSize());
        assertEquals("1080*" + DisplayUtil.getScreenHeight(), DisplayUtil.getScreenSize());
    }
}
