/*
 * Keeps a saved list of devices trusted for projection and keeps it in step with the HiChain
 * trust-peer store. init fetches or creates an AndroidKeyStore AES key. loadDeviceList then reads
 * the encrypted list and its IV from two secure files, decrypts them with AES-GCM and parses a
 * JSON array into ProjectionDevice entries. addDevice merges an entry, sorts the list newest
 * first, prunes HiChain peers beyond the limit and rewrites both files. The key, the IV and the
 * list are shared instance state, so the IV file must be written right after encryptData and read
 * before decryptData. Read, decrypt and encrypt failures fall back to clearAll, which wipes the
 * list, both files and the HiChain peers.
 */
package com.huawei.hisight.hisight.connection;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.hisight.security.ConnectAuthCallBack;
import com.huawei.hisight.security.HiChainAuthControl;
import com.huawei.hisight.statemachine.HwLogger;

import app.log.Helpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListManager {
    private static final String TAG = "Hisight-DeviceListManager";

    /**
     * Alias of the AES key in AndroidKeyStore; getSecretKey reuses the entry stored under it, so a
     * different alias would create a new key and the stored list would then fail to decrypt and be
     * cleared.
     */
    private static final String MASTER_KEY_ALIAS = "com.huawei.hisight.hisight.connection.DeviceListManager";

    /**
     * Secure-file names for the ciphertext and the GCM IV; saveDeviceList writes both and clearAll
     * removes both.
     */
    private static final String SECURE_FILE_DEVICE_LIST = "device_list";

    private static final String SECURE_FILE_DEVICE_LIST_IV = "device_list_iv";

    /**
     * Largest HiChain trust-peer count mergeDevice allows; above 15 it deletes the oldest devices
     * of the current auth mode.
     */
    private static final int AUTH_MODE_LIMIT = 15;

    public static DeviceListManager instance;

    public ArrayList<ProjectionDevice> deviceList = new ArrayList<ProjectionDevice>();

    /**
     * Null until init obtains it; encryptData and decryptData test it through isKeyReady(false)
     * and pass data through unchanged while it is null.
     */
    public SecretKey masterKey;

    /**
     * encryptData replaces this with the cipher's fresh IV, loadDeviceList fills it from the IV
     * file, and decryptData reads it.
     */
    public byte[] iv;

    /**
     * The cipher chooses a new IV on each call and that IV is kept in iv; a cipher failure returns
     * null, which saveDeviceList handles as an error.
     */
    private byte[] encryptData(byte[] data) {

        if (!isKeyReady(false)) {
            return data;
        }
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, masterKey);
            iv = cipher.getIV();
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | BadPaddingException | IllegalBlockSizeException e) {
            HwLogger.error(TAG, Helpers.newBuilderOf("encryptData() failed :").append(e.getLocalizedMessage()).toString(), null);
        }
        return null;
    }

    /**
     * Decrypts with the IV currently in iv and a 128-bit GCM tag, so the IV file must be loaded
     * first; a wrong key, a wrong IV or altered data makes doFinal throw, and the method returns
     * null.
     */
    private byte[] decryptData(byte[] data) {
        if (!isKeyReady(false)) {
            return data;
        }
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec spec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.DECRYPT_MODE, masterKey, spec);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
            HwLogger.error(TAG, Helpers.newBuilderOf("decryptData() failed:").append(e.getLocalizedMessage()).toString(), null);
        }
        return null;
    }

    /**
     * Returns true when the caller forces it through isReady or when masterKey is set; init passes
     * true so it always tries to obtain the key, while the crypto methods pass false to test
     * masterKey alone.
     */
    private boolean isKeyReady(boolean isReady) {
        int apiVersion = Build.VERSION.SDK_INT;
        if (isReady || masterKey != null) {
            return true;
        } else {
            return false;
        }
    }

    public static synchronized DeviceListManager getInstance() {
        if (instance == null) {
            HwLogger.info(TAG, "init DeviceListManager.", null);
            instance = new DeviceListManager();
        }
        return instance;
    }

    /**
     * Returns true when the list is empty afterwards, which on a fresh instance also covers the
     * case where no key could be obtained and nothing was loaded.
     */
    public boolean init() {
        if (isKeyReady(true)) {
            masterKey = getSecretKey(MASTER_KEY_ALIAS);
            if (masterKey != null) {
                loadDeviceList();
                HwLogger.debug(TAG, Helpers.newBuilderOf("init trusted list size: ").append(deviceList.size()).toString(), null);
            } else {
                HwLogger.error(TAG, "generate key failed", null);
            }
        } else {
            loadDeviceList();
            HwLogger.debug(TAG, Helpers.newBuilderOf("init trusted list size: ").append(deviceList.size()).toString(), null);
        }
        return deviceList.isEmpty();
    }

    private void loadDeviceList() {
        // A missing or empty list file is handled like a corrupt one: clearAll also removes the
        // HiChain peers so the two stores agree.
        byte[] deviceRecords = ConnectAuthCallBack.readSecureFile(SECURE_FILE_DEVICE_LIST);
        if (deviceRecords == null || deviceRecords.length == 0) {
            HwLogger.warn(TAG, "deviceRecords is empty", null);
            clearAll();
            return;
        }
        iv = ConnectAuthCallBack.readSecureFile(SECURE_FILE_DEVICE_LIST_IV);
        // The IV is only required when a key exists; without a key the file bytes are parsed as
        // plain JSON.
        if ((iv == null || iv.length == 0) && isKeyReady(false)) {
            HwLogger.warn(TAG, "iv is empty", null);
            clearAll();
            return;
        }
        byte[] fileContent = decryptData(deviceRecords);
        if (fileContent == null) {
            HwLogger.error(TAG, "decrypt device list error", null);
            clearAll();
            return;
        }

        String deviceListStr = new String(fileContent, StandardCharsets.UTF_8);
        try {
            JSONArray deviceJsonArray = new JSONArray(deviceListStr);
            int length = deviceJsonArray.length();
            // Old entries are dropped only after the array itself parses; if an element fails
            // later, the entries read so far stay in the list.
            deviceList.clear();
            for (int i = 0; i < length; i++) {
                JSONObject tmp = deviceJsonArray.getJSONObject(i);
                ProjectionDevice device = parseDevice(tmp);
                // parseDevice returns null for an entry with a missing field, so only that entry
                // is skipped.
                if (device != null) {
                    deviceList.add(device);
                }
            }
        } catch (JSONException e) {
            HwLogger.error(TAG, "getDeviceList get json data exception", null);
        }
    }

    /**
     * Reads the same four keys that serializeDeviceList writes; an absent or mistyped key makes
     * the getter throw, and the whole entry is rejected.
     */
    private ProjectionDevice parseDevice(JSONObject tmp) {
        ProjectionDevice projectionDevice = new ProjectionDevice("", "", 7);
        try {
            projectionDevice.setRemoteDeviceId(tmp.getString("deviceId"));
            projectionDevice.setRemoteName(tmp.getString("deviceName"));
            projectionDevice.setAuthTime(tmp.getLong("authTime"));
            projectionDevice.setAuthMode(tmp.getInt("authMode"));
        } catch (JSONException e) {
            HwLogger.error(TAG, "convertProjectionDeviceByJson get json data exception.", null);
            return null;
        }
        return projectionDevice;
    }

    /**
     * Returns the result of writing the list file; a null device changes nothing and returns
     * false.
     */
    public boolean addDevice(ProjectionDevice device) {
        if (device == null) {
            HwLogger.warn(TAG, "device info is null.", null);
            return false;
        }
        mergeDevice(device);
        return saveDeviceList();
    }

    /**
     * HiChain peers of the mode are cleared before the matching entries leave the list; returns
     * true without writing when nothing matched, otherwise the save result.
     */
    public boolean removeDevicesByAuthMode(int authMode) {
        clearHichainByAuthMode(authMode);
        boolean isRemove = false;
        Iterator<ProjectionDevice> iterator = deviceList.iterator();
        while (iterator.hasNext()) {
            ProjectionDevice device = iterator.next();
            if (device.getAuthMode() == authMode) {
                iterator.remove();
                isRemove = true;
            }
        }
        HwLogger.debug(TAG, Helpers.newBuilderOf("removeDeviceList, trusted list size: ").append(deviceList.size()).toString(), null);
        return !isRemove || saveDeviceList();
    }

    /**
     * Switches the shared HiChain instance to the given mode, deletes every peer it lists, then
     * switches back to the connection's current mode so that later HiChain calls act on that mode.
     */
    private void clearHichainByAuthMode(int authMode) {
        HiChainAuthControl.getInstance().updateHiChainInstance(authMode);
        List<String> deviceList = HiChainAuthControl.getInstance().getTrustPeerLists();
        if (deviceList != null) {
            for (String id : deviceList) {
                HiChainAuthControl.getInstance().deleteTrustPeer(id);
            }
        }
        HiChainAuthControl.getInstance().updateHiChainInstance(ConnectionManager.getInstance().getAuthMode());
    }

    private boolean saveDeviceList() {
        // Serializes and encrypts the whole list each time; a failed encryption wipes all stored
        // state and returns false.
        byte[] records = serializeDeviceList();
        byte[] encryptRecords = encryptData(records);
        if (encryptRecords == null) {
            HwLogger.error(TAG, "encrypt device list error", null);
            clearAll();
            return false;
        }
        // encryptData has just replaced iv, so the IV must be stored with this write. Its result
        // is ignored and only the list write is reported.
        ConnectAuthCallBack.writeSecureFile(SECURE_FILE_DEVICE_LIST_IV, iv);
        return ConnectAuthCallBack.writeSecureFile(SECURE_FILE_DEVICE_LIST, encryptRecords);
    }

    /**
     * Entries match on device id and auth mode together, so one id under two modes gives two
     * entries; a match keeps the stored name and only the later authTime, e.g. stored 100 and new
     * 250 gives 250.
     */
    private void mergeDevice(ProjectionDevice device) {
        boolean exist = false;
        if (!deviceList.isEmpty()) {
            for (ProjectionDevice item : deviceList) {
                if (device.getDeviceId().equals(item.getDeviceId()) && device.getAuthMode() == item.getAuthMode()) {
                    item.setAuthTime(item.getAuthTime() > device.getAuthTime() ? item.getAuthTime() : device.getAuthTime());
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                deviceList.add(device);
            }
        } else {
            deviceList.add(device);
        }
        // Sorting newest first must come before pruning, because findOldestIndexByAuthMode takes
        // the last matching index to be the oldest.
        sortDeviceList();
        List<String> hichainLists = HiChainAuthControl.getInstance().getTrustPeerLists();
        if (hichainLists == null) {
            HwLogger.error(TAG, "hichain list is null", null);
            return;
        }
        HwLogger.debug(TAG, Helpers.newBuilderOf("trusted list size: ").append(deviceList.size())
                .append(", hichain list size: ").append(hichainLists.size()).toString(), null);
        // Drop the oldest trusted devices of the current auth mode while the HiChain trust list is over the limit
        while (hichainLists.size() > AUTH_MODE_LIMIT) {
            int oldestIndex = findOldestIndexByAuthMode(ConnectionManager.getInstance().getAuthMode());
            if (oldestIndex >= 0) {
                ProjectionDevice deleteDevice = deviceList.remove(oldestIndex);
                deleteHichainDevice(deleteDevice);
            } else {
                // No device of the current mode is listed but HiChain is still over the limit, so all peers are cleared.
                clearAll();
            }
            // The count is read again from HiChain after each deletion, so the loop follows the
            // real store; a null list ends it.
            hichainLists = HiChainAuthControl.getInstance().getTrustPeerLists();
            if (hichainLists == null) {
                break;
            }
        }
    }

    /**
     * Scans the newest-first list from its end, so the first match is the oldest device of that
     * mode; e.g. times [300, 200, 100], all in mode 1, give index 2, and -1 means no device has
     * the mode.
     */
    private int findOldestIndexByAuthMode(int authMode) {
        for (int i = deviceList.size() - 1; i >= 0; i--) {
            if (deviceList.get(i).getAuthMode() == authMode) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same switch, delete and restore steps as clearHichainByAuthMode, but only this device's peer
     * is removed, under the device's own mode.
     */
    private void deleteHichainDevice(ProjectionDevice device) {
        if (device == null) {
            HwLogger.warn(TAG, "deleteHichainDevice, device is null", null);
            return;
        }
        HiChainAuthControl.getInstance().updateHiChainInstance(device.getAuthMode());
        HiChainAuthControl.getInstance().deleteTrustPeer(device.getDeviceId());
        HiChainAuthControl.getInstance().updateHiChainInstance(ConnectionManager.getInstance().getAuthMode());
    }

    private void sortDeviceList() {
        if (deviceList.isEmpty()) {
            HwLogger.warn(TAG, "mDeviceList is empty", null);
            return;
        }
        // Newest authorization first
        Collections.sort(deviceList, new Comparator<ProjectionDevice>() {
            @Override
            public int compare(ProjectionDevice d1, ProjectionDevice d2) {
                return compareByAuthTime(d1, d2);
            }

            private int compareByAuthTime(ProjectionDevice d1, ProjectionDevice d2) {
                if (d1 == null || d2 == null) {
                    return -1;
                }

                Long time1 = d1.getAuthTime();
                Long time2 = Long.valueOf(d2.getAuthTime());
                // Comparing time2 with time1 reverses the order: d1 at 100 and d2 at 300 give a
                // positive result, so d2 sorts first.
                return time2.compareTo(time1);
            }
        });
    }

    /**
     * Writes the keys that parseDevice reads; a device whose put fails is left out of the array
     * and the rest are still saved.
     */
    private byte[] serializeDeviceList() {
        JSONArray jsonArray = new JSONArray();
        for (ProjectionDevice device : deviceList) {
            JSONObject tmp = new JSONObject();
            try {
                tmp.put("deviceId", device.getDeviceId());
                tmp.put("deviceName", device.getDeviceName());
                tmp.put("authTime", device.getAuthTime());
                tmp.put("authMode", device.getAuthMode());
                jsonArray.put(tmp);
            } catch (JSONException e) {
                HwLogger.error(TAG, "convertJsonFromProjectionDevice get json data exception.", null);
            }
        }
        return jsonArray.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Removes HiChain peers for modes 2 and 1, the in-memory list and both secure files, so every
     * stored trust is discarded together.
     */
    private void clearAll() {
        HwLogger.warn(TAG, "occur error, clear all the list", null);
        clearHichainByAuthMode(2);
        clearHichainByAuthMode(1);
        deviceList.clear();
        ConnectAuthCallBack.removeSecureFile(SECURE_FILE_DEVICE_LIST);
        ConnectAuthCallBack.removeSecureFile(SECURE_FILE_DEVICE_LIST_IV);
    }

    /**
     * Returns the existing key under the alias or generates a new AES key inside AndroidKeyStore;
     * returns null if a keystore step fails or the entry is not a secret key, and init stores the
     * result in the field.
     */
    private SecretKey getSecretKey(String keyAlias) {
        SecretKey masterKey = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            if (keyStore.containsAlias(keyAlias)) {
                HwLogger.debug(TAG, "get old secret key", null);
                KeyStore.Entry key = keyStore.getEntry(keyAlias, null);
                if (key instanceof KeyStore.SecretKeyEntry) {
                    masterKey = ((KeyStore.SecretKeyEntry) key).getSecretKey();
                }
            } else {
                HwLogger.debug(TAG, "create new secret key", null);
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                        "AndroidKeyStore");
                // The key is limited to GCM without padding, which must match the transformation
                // in encryptData and decryptData.
                keyGenerator.init(new KeyGenParameterSpec.Builder(keyAlias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM).setEncryptionPaddings(
                                KeyProperties.ENCRYPTION_PADDING_NONE).build());
                masterKey = keyGenerator.generateKey();
            }
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException
                | UnrecoverableEntryException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            HwLogger.error(TAG, Helpers.newBuilderOf("getSecretKey failed: ").append(e.getLocalizedMessage()).toString(), null);
        }
        return masterKey;
    }
}
