// Stand-in for the HUAWEI ID SDK's XML helpers (com.huawei.hwid.core.util.XmlUtils, a vendor SDK with
// no served package): UTF-8 pull parser and serializer from android.util.Xml.
package com.huawei.hwid.core.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class XmlUtils {
    public static XmlPullParser newPullParser(byte[] content) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(content), "UTF-8");
        return parser;
    }

    public static XmlSerializer newSerializer(OutputStream out) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        return serializer;
    }

    /**
     * Writes {@code <name>value</name>}; a null value gives an empty element.
     */
    public static void writeTag(XmlSerializer serializer, String name, String value) throws IOException {
        serializer.startTag(null, name);
        if (value != null) {
            serializer.text(value);
        }
        serializer.endTag(null, name);
    }
}
