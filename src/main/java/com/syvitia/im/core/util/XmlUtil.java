package com.syvitia.im.core.util;

import android.text.TextUtils;

import com.syvitia.im.core.listener.ResultListener;
import com.syvitia.util.Logger;
import com.syvitia.util.xml.ResponseData;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;

/**
    功能：XML节点工具类
 */
public final class XmlUtil {

    /**
     * Calls listener once per start tag, with the parser positioned on that tag. Empty input calls
     * nothing. A parse error ends the walk and is only logged, so tags before it were already
     * delivered.
     */
    public static void parseXml(String xml, ResultListener listener) {
        if (TextUtils.isEmpty(xml)) return;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes());
        try {
            ResponseData resData = new ResponseData();
            resData.setInput(inputStream, "UTF-8");
            int eventType = resData.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        listener.onResult(resData);
                        break;
                }
                eventType = resData.next();
            }
            inputStream.close();
        } catch (Throwable t) {
            Logger.e("XmlUtil parserXml " + t.getMessage() + "   xml = " + xml);
        }
    }
}
