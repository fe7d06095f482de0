/*
 * Describes a cast target device and carries it across Android Parcels. A device is identified by
 * a name and an id string. Connection details (local and remote IPv4 address, remote port, session
 * key bytes) are added afterwards through setters that refuse bad values and return false.
 * writeToParcel and CREATOR must use the same field order. CREATOR feeds the connection fields
 * back through those setters, so invalid values in a parcel leave the defaults in place.
 * isValidDevice then reports whether both addresses and the port have been set.
 */
package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class ProjectionDevice implements Parcelable
{
    public static final int BASE = 1;
    public static final int CAPABILITY_CHROMECAST = 16;
    public static final int CAPABILITY_DLNA_OVER_LAN = 4;
    public static final int CAPABILITY_DLNA_OVER_P2P = 8;
    public static final int CAPABILITY_HISIGHT = 32;
    public static final int CAPABILITY_HW_MIRROR = 2;
    public static final int CAPABILITY_MIRACAST = 1;
    public static final int CAPABILITY_UNSPEC = 0;
    /**
     * Reads the nine values in writeToParcel's order. The connect type goes through the
     * constructor's rule again. A null or shorter-than-16-byte key array is refused by
     * setSessionKey, so mSessionKeys stays null.
     */
    public static final Creator<ProjectionDevice> CREATOR = new Creator<ProjectionDevice>() {
        public ProjectionDevice createFromParcel(Parcel in) {
            ProjectionDevice d =  new ProjectionDevice(in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt());
            d.setLocalIpAddress(in.readString());
            d.setRemoteIpAddress(in.readString());
            d.setSocketPort(in.readInt());
            byte[] sessionKeys = in.createByteArray();
            d.setSessionKey(sessionKeys);
            return d;
        }

        public ProjectionDevice[] newArray(int size) {
            return new ProjectionDevice[size];
        }
    };
    public static final int DEVICE_HISIGHT_CAST_LIGHT = 8;
    public static final int DEVICE_HISIGHT_SMART_SCREEN_UNF = 9;
    public static final int INVALID_PORT = -1;
    public static final int MAX_PORT = 65535;
    public static final int MIN_PORT = 0;
    public static final int OFFSET_1 = 1;
    public static final int OFFSET_2 = 2;
    public static final int OFFSET_3 = 3;
    public static final int OFFSET_4 = 4;
    public static final int OFFSET_5 = 5;
    public static final int SESSION_KEY_MIN_LEN = 16;
    public static final String TAG = "ProjectionDevice";
    public static final int TYPE_1_TO_1 = 0;
    public static final int TYPE_1_TO_MANY = 1;
    public static final int TYPE_HISIGHT_CAST_PLUS = 7;
    public static final int TYPE_HISIGHT_HICAR = 4;
    public static final int TYPE_HISIGHT_MATEBOOK = 5;
    public static final int TYPE_HISIGHT_PAD = 6;
    public static final int TYPE_HW_TV = 2;
    public static final int TYPE_OTHERS = 0;
    public static final int TYPE_SCREEN_PLAYER = 1;
    public static final int TYPE_SOUND_BOX = 3;
    public static final int TYPE_SUB_PAD_HUAWEI = 0;
    /**
     * Auth mode and auth time are never written to the parcel, so a device rebuilt by CREATOR has
     * both at 0.
     */
    public int mAuthMode;
    public long mAuthTime;
    public int mConnectType;
    public int mDeviceSubtype;
    public int mDeviceType;
    public String mDeviceName;
    /**
     * Holds the device id that getDeviceId returns and that equals and hashCode use.
     */
    public String mIndication;
    public String mLocalIpAddress = null;
    public String mRemoteIpAddress = null;
    /**
     * Stays INVALID_PORT (-1) until setSocketPort accepts a value, and isValidDevice checks for
     * exactly this.
     */
    public int mRemotePort = INVALID_PORT;
    public byte[] mSessionKeys;

    public ProjectionDevice(String deviceName, String deviceId, int deviceType) {
        // Subtype and connect type both default to 0 here.
        this(deviceName, deviceId, deviceType, 0, 0);
    }

    public ProjectionDevice(String deviceName, String deviceId, int deviceType, int deviceSubtype, int connectType) {
        this.mDeviceName = deviceName;
        this.mIndication = deviceId;
        this.mDeviceType = deviceType;
        this.mDeviceSubtype = deviceSubtype;
        // the 1-to-many connect type is only kept for HiCar and MateBook devices
        if (connectType == 1 && (deviceType == 4 || deviceType == 5)) {
            this.mConnectType = connectType;
        } else {
            // Any other case ends here as 0 (TYPE_1_TO_1); for example connect type 1 with
            // deviceType 2 is stored as 0.
            this.mConnectType = 0;
        }
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (!(o instanceof ProjectionDevice)) {
            return false;
        }
        ProjectionDevice dev = (ProjectionDevice) o;
        // Only name and id are compared; the other device needs both non-null, and addresses, port
        // and key play no part.
        if (dev.getDeviceName() == null || !dev.getDeviceName().equals(this.mDeviceName) || dev.getDeviceId() == null || !dev.getDeviceId().equals(this.mIndication)) {
            return false;
        }
        return true;
    }

    public int getAuthMode() {
        return this.mAuthMode;
    }

    public long getAuthTime() {
        return this.mAuthTime;
    }

    public int getConnectType() {
        return this.mConnectType;
    }

    public String getDeviceId() {
        return this.mIndication;
    }

    public String getDeviceName() {
        return this.mDeviceName;
    }

    public int getDeviceSubtype() {
        return this.mDeviceSubtype;
    }

    public int getDeviceType() {
        return this.mDeviceType;
    }

    public String getLocalIpAddress() {
        return this.mLocalIpAddress;
    }

    public String getRemoteIpAddress() {
        return this.mRemoteIpAddress;
    }

    public byte[] getSessionKey() {
        return this.mSessionKeys;
    }

    public int getSocketPort() {
        return this.mRemotePort;
    }

    public int hashCode() {
        // Hashes the id alone, which agrees with equals because equal devices share an id.
        return this.mIndication.hashCode();
    }

    public boolean isValidDevice() {
        // A null or empty address fails isIpLegal, so both addresses must have been accepted by
        // their setters first.
        if (!isIpLegal(this.mLocalIpAddress) || !isIpLegal(this.mRemoteIpAddress) || this.mRemotePort == INVALID_PORT) {
            return false;
        }
        return true;
    }

    public void setAuthMode(int authMode) {
        this.mAuthMode = authMode;
    }

    public void setAuthTime(long authTime) {
        this.mAuthTime = authTime;
    }

    public boolean setLocalIpAddress(String localIp) {
        boolean setFlag = false;
        // An illegal address is not stored, and the previous value is kept.
        if (isIpLegal(localIp)) {
            this.mLocalIpAddress = localIp;
            setFlag = true;
        }
        return setFlag;
    }

    public boolean setRemoteDeviceId(String id) {
        boolean setFlag = false;
        // Only an empty string is refused; a null id throws NullPointerException from isEmpty.
        if (!id.isEmpty()) {
            this.mIndication = id;
            setFlag = true;
        }
        return setFlag;
    }

    public boolean setRemoteIpAddress(String remoteIp) {
        boolean setFlag = false;
        if (isIpLegal(remoteIp)) {
            this.mRemoteIpAddress = remoteIp;
            setFlag = true;
        }
        return setFlag;
    }

    public boolean setRemoteName(String deviceName) {
        boolean setFlag = false;
        if (!deviceName.isEmpty()) {
            this.mDeviceName = deviceName;
            setFlag = true;
        }
        return setFlag;
    }

    public boolean setSessionKey(byte[] sessionKeys) {
        // A null key or one shorter than 16 bytes is refused, and any earlier key stays in place.
        if (sessionKeys == null || sessionKeys.length < SESSION_KEY_MIN_LEN) {
            return false;
        }
        // Stores a copy, so later changes to the caller's array do not reach this device.
        this.mSessionKeys = new byte[sessionKeys.length];
        System.arraycopy(sessionKeys, 0, this.mSessionKeys, 0, this.mSessionKeys.length);
        return true;
    }

    public boolean setSocketPort(int port) {
        boolean setFlag = false;
        // Accepts 1 to 65535: 8080 is stored, while 0 or 65536 returns false and the port keeps
        // its old value.
        if (port > 0 && port <= MAX_PORT) {
            this.mRemotePort = port;
            setFlag = true;
        }
        return setFlag;
    }

    public String toString() {
        // Prints only name and type; id, addresses, port and key are left out.
        return "ProjectionDevice[ name: " + this.mDeviceName + ", deviceType:" + this.mDeviceType + "]";
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDeviceName);
        dest.writeString(this.mIndication);
        dest.writeInt(this.mDeviceType);
        dest.writeInt(this.mDeviceSubtype);
        dest.writeInt(this.mConnectType);
        dest.writeString(this.mLocalIpAddress);
        dest.writeString(this.mRemoteIpAddress);
        dest.writeInt(this.mRemotePort);
        // A null key is written as a null array, which createByteArray in CREATOR reads back as
        // null.
        dest.writeByteArray(this.mSessionKeys);
    }

    // checks for a dotted IPv4 address whose first part is not 0
    public static boolean isIpLegal(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return Pattern.compile("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$").matcher(str).find();
    }
}
