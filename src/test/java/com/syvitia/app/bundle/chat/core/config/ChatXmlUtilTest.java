/*
 * Checks that the image XML built for an outgoing chat message parses back into a fresh ChatMsg
 * with the same fields. The original image's address is only expected back when the message's
 * quality is 1.
 */
package com.syvitia.app.bundle.chat.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The XML text of outgoing chat messages reads back into the same fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatXmlUtilTest {

    private static ChatMsg image(int quality) {
        ChatMsg msg = new ChatMsg();
        msg.setQuality(quality);
        // The ampersand here and the double quotes in the thumbnail address are characters XML
        // must escape, so reading them back unchanged shows they survive writing and parsing.
        msg.setOrgImg("http://cdn.example.com/org.jpg?a=1&b=2");
        msg.setFileUrl("http://cdn.example.com/big.jpg");
        msg.setFileThumbUrl("http://cdn.example.com/thumb \"t\".jpg");
        msg.setWidth(320);
        msg.setHeight(240);
        return msg;
    }

    @Test
    public void imageXmlReadsBackWhatWasWritten() {
        ChatMsg read = new ChatMsg();
        ChatXmlUtil.parseMediaInfo(ChatXmlUtil.buildImgXml(image(1)), read);

        assertEquals("http://cdn.example.com/big.jpg", read.getFileUrl());
        // Parsing fills both the url and the file url from the same written address.
        assertEquals("http://cdn.example.com/big.jpg", read.getUrl());
        assertEquals("http://cdn.example.com/thumb \"t\".jpg", read.getFileThumbUrl());
        assertEquals("http://cdn.example.com/org.jpg?a=1&b=2", read.getOrgImg());
        // Cast to int so the int overload of assertEquals is picked.
        assertEquals(320, (int) read.getWidth());
        assertEquals(240, (int) read.getHeight());
    }

    @Test
    public void theOriginalImageTravelsOnlyAtQualityOne() {
        ChatMsg read = new ChatMsg();
        ChatXmlUtil.parseMediaInfo(ChatXmlUtil.buildImgXml(image(0)), read);

        // At quality 0 no original image is written, so the parsed message keeps its null default.
        assertNull(read.getOrgImg());
        assertEquals("http://cdn.example.com/big.jpg", read.getFileUrl());
    }
}
