/*
 * Converts IPv4 addresses and prefix lengths into ints with the first octet in the lowest byte,
 * the layout WifiConnector compares against DhcpInfo fields. getNetmask finds the first
 * non-loopback IPv4 address on any interface, looks up that address's interface entry and turns
 * its prefix length into a mask in that layout. ipToInt validates a dotted-quad string and packs
 * its octets the same way. Both return 0 for any input or lookup they cannot handle, so callers
 * see one value for every failure.
 */
package app.remote.control;

import android.text.TextUtils;

import app.log2.Logger;
import app.common.util.ValueUtil;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.Normalizer;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IpAddressUtils {
    public static final String TAG = "f";

    /**
     * 子网掩码
     *
     * @return int
     */
    public static int getNetmask() {
        // Stays null unless an address qualifies; the scan stops at the first match across all
        // interfaces.
        InetAddress inetAddress = null;
        try {
            Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            if (interfaceEnumeration != null) {
                while (interfaceEnumeration.hasMoreElements()) {
                    NetworkInterface element = interfaceEnumeration.nextElement();
                    Enumeration<InetAddress> addressEnumeration = element.getInetAddresses();
                    while (addressEnumeration.hasMoreElements()) {
                        InetAddress address = addressEnumeration.nextElement();
                        // A colon marks IPv6 text, so only IPv4 addresses are kept.
                        if (!address.isLoopbackAddress() && address.getHostAddress() != null
                                && !address.getHostAddress().contains(":")) {
                            inetAddress = address;
                            break;
                        }
                    }
                    // The inner break only leaves the address loop; this one ends the interface
                    // scan as well.
                    if (inetAddress != null) {
                        break;
                    }
                }
            } else {
                Logger.error(true, TAG, "InetAddress interfaceEnumeration is null");
            }
        } catch (SocketException ex) {
            Logger.error(true, TAG, "getLocalInetAddress Mobile device local ip");
        }
        // Reached both when the scan threw and when nothing matched.
        if (inetAddress == null) {
            Logger.error(true, TAG, "inetAddress is null");
            return 0;
        }
        NetworkInterface networkInterface;
        try {
            // The interface is looked up again from the chosen address because its
            // InterfaceAddress list carries the prefix lengths.
            networkInterface = NetworkInterface.getByInetAddress(inetAddress);
            if (networkInterface == null || networkInterface.getInterfaceAddresses() == null) {
                Logger.error(true, TAG, "networkInterface is null");
                return 0;
            }
            int size = networkInterface.getInterfaceAddresses().size();
            Logger.error(true, TAG, "size = ", size);
            if (size == 0) {
                Logger.error(true, TAG, "size is 0");
                return 0;
            }
            // Uses the interface address entry that belongs to the address chosen above.
            InterfaceAddress interfaceAddress = null;
            for (InterfaceAddress item : networkInterface.getInterfaceAddresses()) {
                if (item != null && inetAddress.equals(item.getAddress())) {
                    interfaceAddress = item;
                    break;
                }
            }
            // Without an entry for the chosen address there is no prefix length, so 0 is returned.
            if (interfaceAddress == null) {
                Logger.error(true, TAG, "interfaceAddress is null");
                return 0;
            }
            // 32为ip地址所占位数，prefixLength为子网掩码所占位数
            int netmask = 0xFFFFFFFF << (32 - interfaceAddress.getNetworkPrefixLength());
            // netmask holds the first octet in its high byte, e.g. 0xFFFFFF00 for prefix 24; this
            // loop stores its bytes low to high at indexes 3 down to 0, giving 0xFF, 0xFF, 0xFF,
            // 0x00 at indexes 0 to 3.
            int[] netmaskArray = new int[4];
            for (int i = 0; i < netmaskArray.length; i++) {
                netmaskArray[netmaskArray.length - 1 - i] = (netmask >> (i * 8)) & 0xff;
            }
            return (netmaskArray[3] << 24) + (netmaskArray[2] << 16) + (netmaskArray[1] << 8) + netmaskArray[0];
        } catch (SocketException ex) {
            Logger.error(true, TAG, "SocketException");
            return 0;
        }
    }

    /**
     * ip to int
     *
     * @param strIp strIp
     * @return 0 or int
     */
    public static int ipToInt(String strIp) {
        // Null or empty input gives 0, the same value as any other rejected string.
        if (TextUtils.isEmpty(strIp)) {
            return 0;
        }

        boolean isIpResult = false;
        if (!TextUtils.isEmpty(strIp) && strIp.length() >= 7 && strIp.length() <= 15) {
            // NFKC folds compatibility characters such as full-width digits into ASCII before
            // matching.
            String normalizeIps = Normalizer.normalize(strIp, Normalizer.Form.NFKC);
            // The pattern describes a dotted quad whose first octet is 1 to 255 and the rest 0 to
            // 255; find only needs it somewhere in the string, so the split below is what demands
            // exactly four numeric parts.
            String regex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])" + "(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(normalizeIps);
            isIpResult = matcher.find();
            if (isIpResult) {
                String[] array = strIp.split("\\.");
                if (array.length == 4) {
                    try {
                        for (String ipSegment : array) {
                            if (Integer.parseInt(ipSegment) < 0 || Integer.parseInt(ipSegment) > 255) {
                                isIpResult = false;
                                break;
                            }
                        }
                    } catch (NumberFormatException ex) {
                        isIpResult = false;
                        Logger.error(true, TAG, "isIp parseInt NumberFormatException");
                    }
                } else {
                    isIpResult = false;
                }
            }
        }
        if (!isIpResult) {
            return 0;
        }

        //第一个.的位置
        int pre = strIp.indexOf(".");
        //第二个.的位置
        int nex = strIp.indexOf(".", pre + 1);
        //第三个.的位置
        int las = strIp.indexOf(".", nex + 1);

        //异常检查
        if (pre == -1) {
            return 0;
        }
        if (nex == -1) {
            return 0;
        }
        if (las == -1) {
            return 0;
        }

        final int[] intArray = new int[4];
        intArray[0] = ValueUtil.toIntObject(strIp.substring(0, pre));
        intArray[1] = ValueUtil.toIntObject(strIp.substring(pre + 1, nex));
        intArray[2] = ValueUtil.toIntObject(strIp.substring(nex + 1, las));
        intArray[3] = ValueUtil.toIntObject(strIp.substring(las + 1));

        return (intArray[3] << 24) + (intArray[2] << 16) + (intArray[1] << 8) + intArray[0];
    }
}
