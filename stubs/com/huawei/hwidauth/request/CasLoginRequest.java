// Stand-in for the HUAWEI ID lite SDK's CAS resource request (com.huawei.hwidauth.request.CasLoginRequest,
// a vendor SDK with no served package): the XML body asking the account server for a named resource, and
// the resource content taken from the XML answer (text of its resourceContent element).
package com.huawei.hwidauth.request;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;

public class CasLoginRequest {
    private final Context context;

    private final String resourceId;

    private String response;

    public CasLoginRequest(Context context, String resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    public String build() throws IOException {
        StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "GetResourceReq");
        serializer.startTag(null, "resourceID").text(resourceId).endTag(null, "resourceID");
        serializer.startTag(null, "languageCode").text(Locale.getDefault().toLanguageTag())
            .endTag(null, "languageCode");
        serializer.startTag(null, "packageName").text(context.getPackageName()).endTag(null, "packageName");
        serializer.endTag(null, "GetResourceReq");
        serializer.endDocument();
        return writer.toString();
    }

    public void setResponse(String content) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(content));
        response = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "resourceContent".equals(parser.getName())) {
                response = parser.nextText();
            }
        }
    }

    public String getResponse() {
        return response;
    }
}
