/*
 * Serves binder calls for MQTT-backed device requests inside this app's process. onTransact
 * unpacks each call's arguments in the order the caller wrote them and checks that the caller runs
 * under this app's uid. It then registers the supplied callback with the hosting service under a
 * request key, prepares the request under that same key, and hands the work to DeviceService or
 * CommControl. Calls from any other uid are only logged, and every handled code still replies with
 * no exception.
 */
package ixbenia;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import app.cloud.account.CommControl;
import app.cloud.account.DeviceService;
import app.log2.Logger;
import app.common.util.AppUtils;

import com.huawei.smarthome.homeservice.MqttService;

import java.util.HashMap;

public interface MqttServiceApi extends IInterface {
    /**
     * Must be subclassed by MqttService.ServiceBinder. Each handled call casts this to that type,
     * so any other subclass fails with a ClassCastException on codes 1 to 4.
     */
    abstract class Stub extends Binder implements MqttServiceApi {
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface lookups in the
            // same process get it directly instead of a proxy.
            attachInterface(this, "com.huawei.smarthome.ixbenia.IMqttService");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 4 are setDeviceControl, getRouteTokenByCloud, hilinkGet and hilinkPost.
            // The caller must use the same numbers and write the arguments in exactly the order
            // read below.
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.huawei.smarthome.ixbenia.IMqttService");
                    return true;

                // setDeviceControl
                case 1: {
                    // Throws SecurityException if the parcel was not written with this descriptor,
                    // before any argument is read.
                    data.enforceInterface("com.huawei.smarthome.ixbenia.IMqttService");
                    String token = data.readString();
                    String deviceId = data.readString();
                    String serviceId = data.readString();
                    // The class loader lets the map hold values of this app's own classes. The map
                    // is passed on unchecked and is null if the caller wrote null.
                    HashMap maps = data.readHashMap(getClass().getClassLoader());
                    IMqttCallback callback = IMqttCallback.Stub.asInterface(data.readStrongBinder());
                    MqttService.ServiceBinder binder = (MqttService.ServiceBinder) this;
                    // only calls from this app's own uid are served
                    if (Process.myUid() != Binder.getCallingUid()) {
                        Logger.info(true, MqttService.TAG, "setDeviceControl Binder.getCallingUid()=",
                                Binder.getCallingUid(), ", android.os.Process.myUid()=", Process.myUid());
                    } else {
                        Logger.info(true, MqttService.TAG, "setDeviceControl uuid:", AppUtils.maskSensitive(token),
                                " deviceId:", AppUtils.maskSensitive(deviceId), " serviceId:", serviceId);
                        // The callback and the prepared request share the token as their key. Both
                        // are set up before the command is sent with that same token.
                        MqttService.registerCallback(binder.getService(), token, callback);
                        MqttService.prepareRequest(binder.getService(), token);
                        DeviceService.sendCommand(1, token, deviceId, serviceId, maps);
                    }
                    // The reply is the same whether the call was served or refused, so the caller
                    // cannot tell the two apart from it.
                    reply.writeNoException();
                    return true;
                }

                // getRouteTokenByCloud
                case 2: {
                    data.enforceInterface("com.huawei.smarthome.ixbenia.IMqttService");
                    String workKey = data.readString();
                    String url = data.readString();
                    IMqttCallback callback = IMqttCallback.Stub.asInterface(data.readStrongBinder());
                    MqttService.ServiceBinder binder = (MqttService.ServiceBinder) this;
                    // An empty work key or URL skips the call without logging, and the callback is
                    // then never registered.
                    if (!TextUtils.isEmpty(workKey) && !TextUtils.isEmpty(url)) {
                        if (Process.myUid() != Binder.getCallingUid()) {
                            Logger.info(true, MqttService.TAG, "getRouteTokenByCloud Binder.getCallingUid()=",
                                    Binder.getCallingUid(), ", android.os.Process.myUid()=", Process.myUid());
                        } else {
                            MqttService.registerCallback(binder.getService(), workKey, callback);
                            MqttService.prepareRequest(binder.getService(), workKey);
                            CommControl.getInstance().getRouteTokenByCloud(1, workKey, url);
                        }
                    }
                    reply.writeNoException();
                    return true;
                }

                // hilinkGet
                case 3: {
                    data.enforceInterface("com.huawei.smarthome.ixbenia.IMqttService");
                    String uuid = data.readString();
                    String deviceId = data.readString();
                    String url = data.readString();
                    IMqttCallback callback = IMqttCallback.Stub.asInterface(data.readStrongBinder());
                    MqttService.ServiceBinder binder = (MqttService.ServiceBinder) this;
                    // All three strings must be non-empty. For example, an empty deviceId drops
                    // the request silently.
                    if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(url)) {
                        if (Process.myUid() != Binder.getCallingUid()) {
                            Logger.info(true, MqttService.TAG, "hilinkGet Binder.getCallingUid()=",
                                    Binder.getCallingUid(), ", android.os.Process.myUid()=", Process.myUid());
                        } else {
                            MqttService.registerCallback(binder.getService(), uuid, callback);
                            MqttService.prepareRequest(binder.getService(), uuid);
                            CommControl.getInstance().hilinkGet(1, uuid, deviceId, url);
                        }
                    }
                    reply.writeNoException();
                    return true;
                }

                // hilinkPost
                case 4: {
                    data.enforceInterface("com.huawei.smarthome.ixbenia.IMqttService");
                    String uuid = data.readString();
                    String deviceId = data.readString();
                    String url = data.readString();
                    // Unlike the other three strings, the body is not checked for emptiness and is
                    // passed on as read.
                    String body = data.readString();
                    IMqttCallback callback = IMqttCallback.Stub.asInterface(data.readStrongBinder());
                    MqttService.ServiceBinder binder = (MqttService.ServiceBinder) this;
                    if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(url)) {
                        if (Process.myUid() != Binder.getCallingUid()) {
                            Logger.info(true, MqttService.TAG, "hilinkPost Binder.getCallingUid()=",
                                    Binder.getCallingUid(), ", android.os.Process.myUid()=", Process.myUid());
                        } else {
                            Logger.info(true, MqttService.TAG, "hilinkPost uuid:", AppUtils.maskSensitive(uuid),
                                    "deviceId:", AppUtils.maskSensitive(deviceId), " url:", AppUtils.maskSensitive(url));
                            MqttService.registerCallback(binder.getService(), uuid, callback);
                            MqttService.prepareRequest(binder.getService(), uuid);
                            CommControl.getInstance().hilinkPost(1, uuid, deviceId, url, body);
                        }
                    }
                    reply.writeNoException();
                    return true;
                }
                default:
                    break;
            }
            // Unknown codes fall through to Binder's default handling, which answers the standard
            // system transactions and otherwise returns false.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
