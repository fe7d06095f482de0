// Stand-in for the HMS push SDK's RemoteMessage (a vendor SDK with no served package): a data
// message as the push kit hands it to HmsMessageService.onMessageReceived; its data is the JSON text.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
