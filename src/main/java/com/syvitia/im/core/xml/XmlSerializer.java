package com.syvitia.im.core.xml;

import android.util.Xml;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes the XML of outgoing chat messages (tags with attributes, no text nodes) to a writer.
 * Attribute values are escaped, so any text survives a round trip through the pull parser.
 */
public class XmlSerializer {

    private final org.xmlpull.v1.XmlSerializer serializer = Xml.newSerializer();

    public void setOutput(Writer writer) throws IOException {
        serializer.setOutput(writer);
    }

    public void startDocument(String encoding, Boolean standalone) throws IOException {
        serializer.startDocument(encoding, standalone);
    }

    public void startTag(String namespace, String name) throws IOException {
        serializer.startTag(namespace, name);
    }

    public void attribute(String namespace, String name, String value) throws IOException {
        serializer.attribute(namespace, name, value);
    }

    public void endTag(String namespace, String name) throws IOException {
        serializer.endTag(namespace, name);
    }

    /**
     * Closes any open tag and flushes everything to the writer.
     */
    public void endDocument() throws IOException {
        serializer.endDocument();
    }
}
