package com.syvitia.util.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pull reader over an XML document the server sent (message content, notices, config). The walk
 * is the usual pull loop: setInput, then getEventType and next until END_DOCUMENT, reading the
 * name and attributes of each start tag.
 */
public class ResponseData {

    private final XmlPullParser parser = Xml.newPullParser();

    public void setInput(InputStream inputStream, String encoding) throws XmlPullParserException {
        parser.setInput(inputStream, encoding);
    }

    public int getEventType() throws XmlPullParserException {
        return parser.getEventType();
    }

    public int next() throws XmlPullParserException, IOException {
        return parser.next();
    }

    public String getName() {
        return parser.getName();
    }

    /**
     * Returns null when the current tag has no such attribute.
     */
    public String getAttributeValue(String namespace, String name) {
        return parser.getAttributeValue(namespace, name);
    }
}
