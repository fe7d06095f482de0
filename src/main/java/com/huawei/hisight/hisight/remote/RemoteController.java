/*
 * Connects a TCP socket to a projection peer, tracks which remote-control input types both sides
 * support, and streams accepted input events to the peer while a second thread reads packets back.
 * start stores the addresses, the session key and the video size in the shared RemoteCtrlPack,
 * launches a connector thread, and then turns the config's capability names into type flags. Once
 * connected, the connector starts an event-writer thread and a packet-reader thread, which share
 * the socket and its streams. addInputEvent maps each event to a numeric type, drops types not
 * flagged as supported, and queues the rest for the writer, which encodes them through
 * RemoteCtrlPack. fillRemoteControllerCapability fills a config's capability lists from a table of
 * event names keyed by device type, and stop, once the readers run, clears the tables, closes the
 * socket and joins the threads.
 */
package com.huawei.hisight.hisight.remote;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.huawei.castpluskit.IRemoteCtrlEventProcessor;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.castpluskit.RemoteCtrlEvent;
import com.huawei.castpluskit.RemoteCtrlInputMethodEvent;
import com.huawei.castpluskit.RemoteCtrlKeyEvent;
import com.huawei.castpluskit.RemoteCtrlMotionEvent;
import com.huawei.castpluskit.RemoteCtrlVirtualKeyEvent;
import com.huawei.castpluskit.RemoteCtrlWheelEvent;
import com.huawei.hisight.hisight.media.MediaFormats;
import com.huawei.hisight.hisight.rtsp.RemoteControlConfig;
import com.huawei.hisight.statemachine.HwLogger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class RemoteController {
    private static final String TAG = "HiSight-RemoteController";

    /**
     * Highest valid index in each type table, inclusive: generic types run 0 to 13, vendor types 0
     * to 7 and category types 0 to 4; initDefaults seeds every index in these ranges with false,
     * and the add methods log values outside them.
     */
    private static final int OPERATION_GENERIC_RANGE = 13;
    private static final int OPERATION_VENDOR_RANGE = 7;
    private static final int INPUT_TYPE_RANGE = 4;

    // 0: LEFT_POINT_DOWN, 1: LEFT_POINT_UP, 2: LEFT_MOVE
    // 3: LEFT_KEY_DOWN, 4: LEFT_KEY_UP, 5: ZOOM
    // 6: VERTICAL_SCROLL, 7: HORIZONTAL_SCROLL, 8: ROTATE
    private static final int LEFT_POINT_DOWN_TYPE = 0;
    private static final int LEFT_POINT_UP_TYPE = 1;
    private static final int LEFT_MOVE_TYPE = 2;
    private static final int LEFT_KEY_DOWN_TYPE = 3;
    private static final int LEFT_KEY_UP_TYPE = 4;
    private static final int MULTI_POINT_TYPE = 5;
    private static final int VERTICAL_SCROLL_TYPE = 6;
    private static final int HORIZONTAL_SCROLL_TYPE = 7;
    private static final int ROTATE_TYPE = 8;

    // 9:MOUSE DOWN, 10: MOUSE UP, 11: MOUSE MOVE
    // 12: VERTICAL WHEEL 13: HORIZONTAL WHEEL
    private static final int MOUSE_DOWN_TYPE = 9;
    private static final int MOUSE_UP_TYPE = 10;
    private static final int MOUSE_MOVE_TYPE = 11;
    /**
     * Both wheel names map to these two values: vertical_wheel to 12 and horizontal_wheel to 13.
     * wheelType maps wheel types 1 and 2 to the same values, so an incoming wheel event is checked
     * against the advertised name.
     */
    private static final int MOUSE_SCROLL_UP_TYPE = 12;
    private static final int MOUSE_SCROLL_DOWN_TYPE = 13;

    // 0: Vendor Content, 1: Vendor Focus
    // 2: Vendor virtualkey Back, 3: Vendor virtualkey Home
    // 4: Vendor virtualkey Recent App, 5: Vendor virtualkey Quick Setting
    // 6: Vendor message extend, 7: Vendor message reserved

    private static final String OP_INPUT_CONTENT = "input_content";
    private static final String OP_INPUT_FOCUS = "input_focus";
    private static final String OP_VIRTUALKEY_BACK = "virtualkey_back";
    private static final String OP_VIRTUALKEY_HOME = "virtualkey_home";
    private static final String OP_VIRTUALKEY_RECENT_APP = "virtualkey_recent_app";
    private static final String OP_VIRTUALKEY_QUICK_SETTING = "virtualkey_quick_setting";
    private static final String OP_MESSAGE_EXTEND = "message_extend";
    private static final String OP_MESSAGE_RESERVED = "message_reserved";

    private static final String OP_LEFT_POINT_DOWN = "left_point_down";
    private static final String OP_LEFT_POINT_UP = "left_point_up";
    private static final String OP_LEFT_MOVE = "left_move";
    private static final String OP_LEFT_KEY_DOWN = "left_key_down";
    private static final String OP_LEFT_KEY_UP = "left_key_up";
    private static final String OP_ZOOM = "zoom";
    private static final String OP_VERTICAL_SCROLL = "vertical_scroll";
    private static final String OP_HORIZONTAL_SCROLL = "horizontal_scroll";
    private static final String OP_ROTATE = "rotate";
    private static final String OP_MOUSE_DOWN = "mouse_down";
    private static final String OP_MOUSE_UP = "mouse_up";
    private static final String OP_MOUSE_MOVE = "mouse_move";
    private static final String OP_VERTICAL_WHEEL = "vertical_wheel";
    private static final String OP_HORIZONTAL_WHEEL = "horizontal_wheel";

    /**
     * Set by start and by the connector thread, and joined by stop when non-null and the readers
     * were running.
     */
    private Thread socketThread = null;
    private Thread eventThread = null;
    private Thread packetThread = null;
    private RemoteListener remoteListener;
    private EventReader eventReader;
    private PacketReader packetReader;
    private SocketConnector socketConnector;
    /**
     * Session id from the config given to start; addGenericInput and addCategoryInput check it,
     * and each key event is encoded with it.
     */
    private int deviceType = 0;
    private String remoteIp;
    private int remotePort;
    private String localIp;
    /**
     * The socket and its two streams are shared across threads: the connector creates and connects
     * the socket, the event writer opens outputStream, the packet reader opens inputStream, and
     * stop closes the socket.
     */
    private Socket socket = null;
    private DataOutputStream outputStream = null;
    private DataInputStream inputStream = null;
    /**
     * running turns true only after both reader threads are started, and stop sets stopped; stop
     * and the connector's final block change these flags while holding this object's monitor.
     */
    private boolean running = false;
    private boolean stopped = false;
    /**
     * Type flags keyed by numeric type: an entry counts as supported only when it maps to true, so
     * both the false entries from initDefaults and the keys missing after clearAll reject events.
     */
    private Map<Integer, Boolean> genericInputTypes = new ConcurrentHashMap<Integer, Boolean>(16);
    private Map<Integer, Boolean> vendorInputTypes = new ConcurrentHashMap<Integer, Boolean>(16);
    private Map<Integer, Boolean> categoryInputTypes = new ConcurrentHashMap<Integer, Boolean>(16);

    /**
     * Advertised event names per device, keyed by (device type, 0); arrays are stored as given, so
     * the entries for types 5 and 7 share one array.
     */
    private Map<DeviceKey, String[]> eventsByDevice = new ConcurrentHashMap<DeviceKey, String[]>(16);

    /**
     * Value key for eventsByDevice: equals compares both numbers, and hashCode mixes them as
     * (17*31 + major)*31 + minor. For example, (5, 0) gives (527 + 5) * 31 = 16492, so equal keys
     * always hash alike, as a map lookup requires.
     */
    private class DeviceKey {
        int major;
        int minor;

        DeviceKey(int majorDev, int minorDev) {
            this.major = majorDev;
            this.minor = minorDev;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DeviceKey)) {
                return false;
            }
            DeviceKey another = (DeviceKey) obj;
            return another.major != major || another.minor != minor ? false : true;
        }

        @Override
        public int hashCode() {
            int ret;
            int majorDev;
            int minorDev;
            int primeSmall = 31;
            int primeMax = 17;
            majorDev = major;
            minorDev = minor;
            ret = primeMax;
            ret = ret * primeSmall + majorDev;
            return ret * primeSmall + minorDev;
        }
    }

    /**
     * Order matches the generic type numbers, so index i holds the name that genericStringType
     * maps to i; isGenericEvent uses the array only for membership.
     */
    private String[] genericEventNames = {
            OP_LEFT_POINT_DOWN,
            OP_LEFT_POINT_UP,
            OP_LEFT_MOVE,
            OP_LEFT_KEY_DOWN,
            OP_LEFT_KEY_UP,
            OP_ZOOM,
            OP_VERTICAL_SCROLL,
            OP_HORIZONTAL_SCROLL,
            OP_ROTATE,
            OP_MOUSE_DOWN,
            OP_MOUSE_UP,
            OP_MOUSE_MOVE,
            OP_VERTICAL_WHEEL,
            OP_HORIZONTAL_WHEEL
    };

    /**
     * Index i is the vendor type that vendorStringType returns for that name, from input_content
     * at 0 to message_reserved at 7.
     */
    private String[] vendorEventNames = {
            OP_INPUT_CONTENT,
            OP_INPUT_FOCUS,
            OP_VIRTUALKEY_BACK,
            OP_VIRTUALKEY_HOME,
            OP_VIRTUALKEY_RECENT_APP,
            OP_VIRTUALKEY_QUICK_SETTING,
            OP_MESSAGE_EXTEND,
            OP_MESSAGE_RESERVED
    };
    /**
     * Does the wire encoding and decoding; start loads the session key, key index and video size
     * into it, and stop clears the key.
     */
    private RemoteCtrlPack remoteCtrlPack = RemoteCtrlPack.getInstance();

    /**
     * convert KeyEvent type
     *
     * @param ev inputKeyEvent
     * @return event type
     */
    private int keyEventType(KeyEvent ev) {
        HwLogger.debug(TAG, "convertEventToType KeyEvent:" + ev.getAction(), null);
        int ret = -1;
        // Down maps to LEFT_KEY_DOWN_TYPE (3) and up to LEFT_KEY_UP_TYPE (4). Any other action
        // gives -1, which no table holds after initDefaults, so addInputEvent rejects it.
        switch (ev.getAction()) {
            case KeyEvent.ACTION_DOWN:
                ret = 3;
                break;
            case KeyEvent.ACTION_UP:
                ret = 4;
                break;
            default:
                HwLogger.error(TAG, "convertEventToType, unknown keyevent.", null);
                break;

        }
        return ret;
    }

    /**
     * converting inputEvents to a series of narrative types
     *
     * @param ev inputKeyEvent
     * @return event type
     */
    private int eventType(RemoteCtrlEvent ev) {
        int ret = -1;
        // Motion, key and wheel events map into the generic numbering, while virtual-key and
        // input-method events map into the vendor numbering. addInputEvent relies on
        // isGenricInputEvent to choose the matching table. Any other class gives -1.
        if (ev instanceof RemoteCtrlMotionEvent) {
            RemoteCtrlMotionEvent motionEvent = (RemoteCtrlMotionEvent) ev;
            ret = motionEventType(motionEvent.getMotionEvent());
        } else if (ev instanceof RemoteCtrlKeyEvent) {
            RemoteCtrlKeyEvent keyEvent = (RemoteCtrlKeyEvent) ev;
            ret = keyEventType(keyEvent.getKeyEvent());
        } else if (ev instanceof RemoteCtrlVirtualKeyEvent) {
            RemoteCtrlVirtualKeyEvent virkeyEvent = (RemoteCtrlVirtualKeyEvent) ev;
            ret = virtualKeyType(virkeyEvent);
        } else if (ev instanceof RemoteCtrlInputMethodEvent) {
            RemoteCtrlInputMethodEvent imeEvent = (RemoteCtrlInputMethodEvent) ev;
            ret = inputMethodType(imeEvent);
        } else if (ev instanceof RemoteCtrlWheelEvent) {
            RemoteCtrlWheelEvent wheelEvent = (RemoteCtrlWheelEvent) ev;
            ret = wheelType(wheelEvent);
        } else {
            HwLogger.error(TAG, "convertEventToType, unhandled inputEvent.", null);
        }
        return ret;
    }

    /**
     * Looks up generic names first, then vendor names; the two sets share no string, so the order
     * only decides which lookups run. An unknown name is logged and returns -1, and a null name
     * makes the string switch throw NullPointerException.
     */
    private int stringToType(String str) {
        int ret = genericStringType(str);
        if (ret != -1) {
            return ret;
        }
        ret = vendorStringType(str);
        if (ret != -1) {
            return ret;
        }
        HwLogger.error(TAG, "convertStringToType, unknown string.", null);
        return ret;
    }


    /**
     * Generic support marks category 0, and vendor support marks categories 2, 3 and 4. When
     * getUibcSupported is false, nothing is marked and the seeded false values stay.
     */
    private void fillCategoryTypes(RemoteControlConfig config) {
        if (!config.getUibcSupported()) {
            HwLogger.error(TAG, "fillSupportCategoryType, no intersection exist", null);
            return;
        }
        if (config.getGeneric()) {
            addCategoryInput(0);
        }
        if (config.getVendor()) {
            addCategoryInput(2);
            addCategoryInput(3);
            addCategoryInput(4);
        }
    }

    /**
     * Only DOWN, UP and MOVE map, to 0, 1 and 2. Cancel and pointer actions give -1, since
     * getAction on a pointer action also carries the pointer index, and addInputEvent later
     * rejects them.
     */
    private int motionEventType(MotionEvent ev) {
        HwLogger.debug(TAG, "convertEventToType MotionEvent:" + ev.getAction(), null);
        int ret = -1;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ret = 0;
                break;
            case MotionEvent.ACTION_UP:
                ret = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                ret = 2;
                break;
            default:
                HwLogger.error(TAG, "convertEventToType, unknown motionevent.", null);
                break;
        }
        return ret;
    }

    /**
     * Turns the config's advertised name lists into type flags. start calls it after setting
     * deviceType, so the device checks in the add methods see the current session.
     */
    private void fillEventTypes(RemoteControlConfig config) {
        if (!config.getUibcSupported()) {
            HwLogger.error(TAG, "fillSupportEventType, no intersection exist", null);
            return;
        }
        if (config.getGeneric()) {
            addGenericEventTypes(config);
        }
        if (config.getVendor()) {
            addVendorEventTypes(config);
        }
    }

    private int inputMethodType(RemoteCtrlInputMethodEvent ev) {
        HwLogger.debug(TAG, "convertEventToType RemoteCtrlInputMethodEvent:" + ev.getInputType(), null);
        int ret = -1;
        // Input type 0 maps to vendor type 0 (input_content) and 1 to vendor type 1 (input_focus);
        // anything else gives -1.
        switch (ev.getInputType()) {
            case 0:
                ret = 0;
                break;
            case 1:
                ret = 1;
                break;
            default:
                HwLogger.error(TAG, "convertEventToType, unknown RemoteCtrlInputMethodEvent.", null);
                break;

        }
        return ret;
    }

    /**
     * Builds a fresh DeviceKey for the lookup, which works because DeviceKey compares by value.
     * Returns null for a pair that was never seeded, or after stop has cleared the table.
     */
    private String[] getEventsByDevice(int majorDev, int minorDev) {
        HwLogger.debug(TAG, "getEventsbyDevice, majorDev:" + majorDev + " minorDev:" + minorDev, null);
        return eventsByDevice.get(new DeviceKey(majorDev, minorDev));
    }

    private int virtualKeyType(RemoteCtrlVirtualKeyEvent ev) {
        HwLogger.debug(TAG, "convertEventToType RemoteCtrlVirtualKeyEvent:" + ev.getAction(), null);
        int ret = -1;
        // Actions 0 to 3 shift up by two to vendor types 2 to 5, the back, home, recent app and
        // quick setting slots; for example, action 1 gives 3, which matches virtualkey_home.
        switch (ev.getAction()) {
            case 0:
                ret = 2;
                break;
            case 1:
                ret = 3;
                break;
            case 2:
                ret = 4;
                break;
            case 3:
                ret = 5;
                break;
            default:
                HwLogger.error(TAG, "convertEventToType, unknown RemoteCtrlVirtualKeyEvent.", null);
                break;

        }
        return ret;
    }

    private int wheelType(RemoteCtrlWheelEvent ev) {
        HwLogger.debug(TAG, "convertEventToType RemoteCtrlWheelEvent:" + ev.getWheelType(), null);
        int ret = -1;
        // Wheel type 1 gives 12 and 2 gives 13, the values genericStringType assigns to
        // vertical_wheel and horizontal_wheel, so a wheel event passes only if the matching name
        // was advertised.
        switch (ev.getWheelType()) {
            case 1:
                ret = MOUSE_SCROLL_UP_TYPE;
                break;
            case 2:
                ret = MOUSE_SCROLL_DOWN_TYPE;
                break;
            default:
                HwLogger.error(TAG, "convertEventToType, unknown RemoteCtrlWheelEvent.", null);
                break;

        }
        return ret;
    }

    /**
     * Replaces any array already stored for the same pair.
     */
    private void setEventsByDevice(int majorDev, int minorDev, String[] events) {
        HwLogger.debug(TAG, "setEventsbyDevice, majorDev:" + majorDev + " minorDev:" + minorDev, null);
        eventsByDevice.put(new DeviceKey(majorDev, minorDev), events);
    }

    /**
     * The range and device-type checks only log; the put below runs in every case.
     */
    public void addGenericInput(int type) {
        HwLogger.error(TAG, "addGenericInputType, type:" + type, null);
        if (type > OPERATION_GENERIC_RANGE || type < 0) {
            HwLogger.error(TAG, "addGenericInputType bad parameter:" + type, null);
        }
        // For device type 4, only types up to LEFT_KEY_UP_TYPE (4) are expected, matching the five
        // touch names that initDefaults seeds for that type.
        if (type > LEFT_KEY_UP_TYPE && deviceType == 4) {
            HwLogger.error(TAG, "addGenericInputType bad parameter for hiCar:" + type, null);
        }
        // Stored as a boxed true; isGenericTypeSupported compares it with Boolean.TRUE through
        // equals, so a distinct Boolean instance still counts.
        genericInputTypes.put(type, new Boolean(true));
    }

    /**
     * As in addGenericInput, the range check only logs and the type is recorded either way.
     */
    public void addVendorInput(int type) {
        HwLogger.error(TAG, "addVendorInputType, type:" + type, null);
        if (type > OPERATION_VENDOR_RANGE || type < 0) {
            HwLogger.error(TAG, "addVendorInputType bad parameter:" + type, null);
        }
        vendorInputTypes.put(type, new Boolean(true));
    }

    /**
     * For device type 4, only category 0 is expected; as in the other add methods, the checks log
     * and the flag is set anyway.
     */
    public void addCategoryInput(int type) {
        HwLogger.error(TAG, "addCategoryInputType, type:" + type, null);
        if (type > INPUT_TYPE_RANGE || type < 0) {
            HwLogger.error(TAG, "addCategoryInputType bad parameter:" + type, null);
        }
        if (type > 0 && deviceType == 4) {
            HwLogger.error(TAG, "addCategoryInputType bad parameter for hiCar:" + type, null);
        }
        categoryInputTypes.put(type, new Boolean(true));
    }


    /**
     * Fills the generic and vendor capability lists of the config with the
     * events known for its device type and sets the matching support flags.
     *
     * @param config remote control config information
     */

    public void fillRemoteControllerCapability(RemoteControlConfig config) {
        // The session id serves as the device key, always with minor 0, so only ids seeded by
        // initDefaults (4, 5, 7 and 9) find a list, and none do once stop has cleared the table.
        HwLogger.debug(TAG, "getRemoteControllerCapability, devtype:" + config.getSessionId(), null);
        String[] event = getEventsByDevice(config.getSessionId(), 0);
        // The Hidc flag is set false on every call, whatever the table holds.
        config.setHidc(false);
        if (event != null && event.length > 0) {
            // Names are appended to the config's existing lists without clearing them. For
            // example, id 9 puts the five left_* names in the generic list and virtualkey_back and
            // virtualkey_home in the vendor list, so both flags turn true.
            for (int i = 0; i < event.length; i++) {
                if (isGenericEvent(event[i])) {
                    config.getGenericCapList().add(event[i]);
                } else if (isVendorEvent(event[i])) {
                    config.getVendorCapList().add(event[i]);
                } else {
                    HwLogger.debug(TAG, "getRemoteControllerCapability, events not support.", null);
                }
            }
            // On this branch flags are only set true, never cleared, so values already in the
            // config survive.
            if (config.getGenericCapList() != null && !config.getGenericCapList().isEmpty()) {
                config.setGeneric(true);
                config.setUibcSupported(true);
            }
            if (config.getVendorCapList() != null && !config.getVendorCapList().isEmpty()) {
                config.setVendor(true);
                config.setUibcSupported(true);
            }
        } else {
            // With no table entry, all three support flags are cleared.
            config.setUibcSupported(false);
            config.setGeneric(false);
            config.setVendor(false);
            HwLogger.debug(TAG, "getRemoteControllerCapability, no events supported.", null);
        }
    }

    /**
     * To stop remote controller related threads and resources
     *
     * @return always true
     */
    public synchronized boolean stop() {
        // Set even when nothing is running yet, so a stop that lands while the connector is still
        // connecting is seen by its synchronized check.
        stopped = true;
        // When the readers never started, stop returns here without clearing tables, closing the
        // socket or joining; the connector thread finishes on its own.
        if (!running) {
            return true;
        }
        running = false;

        // Clearing both flags ends the writer loop within one poll timeout of about 500 ms, since
        // nextEvent returns null at once when running is false.
        if (eventReader != null) {
            eventReader.running = false;
            eventReader.reading = false;
        }

        if (packetReader != null) {
            packetReader.running = false;
        }

        // Drops the session key and all type tables. Until start runs again, addInputEvent rejects
        // every event, and eventsByDevice stays empty because only the constructor seeds it.
        remoteCtrlPack.clearKey();
        clearAll();

        if (socket != null) {
            try {
                // Shutting down input and closing the socket ends reads blocked on it, which lets
                // the packet reader reach its flag check before the join below. onDisconnected
                // fires only when the close succeeds.
                socket.shutdownInput();
                socket.close();
                if (remoteListener != null) {
                    remoteListener.onDisconnected();
                }
            } catch (IOException e) {
                HwLogger.error(TAG, "Error shutdown", null);
            }
        }
        // Wait for the threads to finish
        if (socketThread != null) {
            try {
                // stop holds this object's monitor while joining, and the connector's synchronized
                // block needs the same monitor. running is true only after that block has exited,
                // so the connector never waits on stop here.
                socketThread.join();
            } catch (InterruptedException e) {
                HwLogger.error(TAG, "Error join RemoteSocketThread", null);
            }
        }

        if (eventThread != null) {
            try {
                eventThread.join();
            } catch (InterruptedException e) {
                HwLogger.error(TAG, "Error join EventHandleThread", null);
            }
        }

        if (packetThread != null) {
            try {
                packetThread.join();
            } catch (InterruptedException e) {
                HwLogger.error(TAG, "Error join ControllerPacketReadThread", null);
            }
        }
        return true;
    }

    private void clearAll() {
        eventsByDevice.clear();
        categoryInputTypes.clear();
        genericInputTypes.clear();
        vendorInputTypes.clear();
    }

    /**
     * Each advertised generic name becomes a flag through stringToType; for example,
     * vertical_wheel sets generic type 12.
     */
    private void addGenericEventTypes(RemoteControlConfig config) {
        int capListSize = config.getGenericCapList().size();
        for (int i = 0; i < capListSize; i++) {
            addGenericInput(stringToType(config.getGenericCapList().get(i)));
        }
    }

    /**
     * Each advertised vendor name becomes a flag through stringToType; for example,
     * virtualkey_back sets vendor type 2.
     */
    private void addVendorEventTypes(RemoteControlConfig config) {
        int capListSize = config.getVendorCapList().size();
        for (int i = 0; i < capListSize; i++) {
            addVendorInput(stringToType(config.getVendorCapList().get(i)));
        }
    }

    private boolean isGenericTypeSupported(int type) {
        Boolean value = genericInputTypes.get(type);
        if (value != null && Boolean.TRUE.equals(value)) {
            return true;
        }
        return false;
    }

    private boolean isVendorTypeSupported(int type) {
        Boolean value = vendorInputTypes.get(type);
        if (value != null && Boolean.TRUE.equals(value)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true once the event is queued, not once it is sent. Returns false when its type is
     * not flagged, or when no connected socket and writer exist yet.
     */
    public boolean addInputEvent(RemoteCtrlEvent ev) {
        int type = eventType(ev);
        HwLogger.error(TAG, "addInputEventInQueue, type is " + type, null);
        // isGenricInputEvent chooses the table: generic events check genericInputTypes and all
        // others vendorInputTypes, using the number eventType derived. For example, a KeyEvent
        // ACTION_DOWN gives 3 and needs left_key_down to have been advertised.
        if (ev.isGenricInputEvent()) {
            if (!isGenericTypeSupported(type)) {
                HwLogger.error(TAG, "addInputEventInQueue, no generic intersection exist:" + type,
                        null);
                return false;
            }
        } else if (!isVendorTypeSupported(type)) {
            HwLogger.error(TAG, "addInputEventInQueue, no vendor intersection exist:" + type, null);
            return false;
        }
        // Queued events are written by the writer thread in arrival order.
        if (eventReader != null && socket != null && socket.isConnected()) {
            eventReader.addEvent(ev);
            return true;
        } else {
            HwLogger.error(TAG, "addInputEventInQueue error", null);
            return false;
        }
    }

    /**
     * Exact, case-sensitive match against the fourteen generic names; a null name matches nothing.
     */
    private boolean isGenericEvent(String event) {
        for (int i = 0; i < genericEventNames.length; i++) {
            if (genericEventNames[i].equals(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Seeds the per-device name table and sets every index of the three type tables to false, so
     * nothing is supported until start flags it.
     */
    private void initDefaults() {
        // init candev lists
        setEventsByDevice(4, 0, new String[] {
                OP_LEFT_POINT_DOWN,
                OP_LEFT_POINT_UP,
                OP_LEFT_MOVE,
                OP_LEFT_KEY_DOWN,
                OP_LEFT_KEY_UP});

        // Types 5 and 7 get the ten generic names, without zoom, the scrolls or rotate, plus all
        // eight vendor names. Type 4 above has only the five left_* touch names, and type 9 below
        // adds back and home to those.
        String[] events = new String[] {
                OP_LEFT_POINT_DOWN,
                OP_LEFT_POINT_UP,
                OP_LEFT_MOVE,
                OP_LEFT_KEY_DOWN,
                OP_LEFT_KEY_UP,
                OP_MOUSE_DOWN,
                OP_MOUSE_UP,
                OP_MOUSE_MOVE,
                OP_VERTICAL_WHEEL,
                OP_HORIZONTAL_WHEEL,
                OP_INPUT_CONTENT,
                OP_INPUT_FOCUS,
                OP_VIRTUALKEY_BACK,
                OP_VIRTUALKEY_HOME,
                OP_VIRTUALKEY_RECENT_APP,
                OP_VIRTUALKEY_QUICK_SETTING,
                OP_MESSAGE_EXTEND,
                OP_MESSAGE_RESERVED
        };
        setEventsByDevice(5, 0, events);
        setEventsByDevice(7, 0, events);

        setEventsByDevice(9, 0, new String[] {
                OP_LEFT_POINT_DOWN,
                OP_LEFT_POINT_UP,
                OP_LEFT_MOVE,
                OP_LEFT_KEY_DOWN,
                OP_LEFT_KEY_UP,
                OP_VIRTUALKEY_BACK,
                OP_VIRTUALKEY_HOME
        });

        // Indexes run up to the range constants inclusive, giving 5 category, 14 generic and 8
        // vendor slots.
        for (int i = 0; i <= INPUT_TYPE_RANGE; i++) {
            categoryInputTypes.put(i, new Boolean(false));
        }

        for (int i = 0; i <= OPERATION_GENERIC_RANGE; i++) {
            genericInputTypes.put(i, new Boolean(false));
        }

        for (int i = 0; i <= OPERATION_VENDOR_RANGE; i++) {
            vendorInputTypes.put(i, new Boolean(false));
        }
    }

    private boolean isVendorEvent(String event) {
        for (int i = 0; i < vendorEventNames.length; i++) {
            if (vendorEventNames[i].equals(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 for a name outside the generic set, which lets stringToType fall through to the
     * vendor lookup; zoom maps to MULTI_POINT_TYPE (5).
     */
    private int genericStringType(String op) {
        int ret = -1;
        switch (op) {
            case OP_LEFT_POINT_DOWN:
                ret = LEFT_POINT_DOWN_TYPE;
                break;
            case OP_LEFT_POINT_UP:
                ret = LEFT_POINT_UP_TYPE;
                break;
            case OP_LEFT_MOVE:
                ret = LEFT_MOVE_TYPE;
                break;
            case OP_LEFT_KEY_DOWN:
                ret = LEFT_KEY_DOWN_TYPE;
                break;
            case OP_LEFT_KEY_UP:
                ret = LEFT_KEY_UP_TYPE;
                break;
            case OP_ZOOM:
                ret = MULTI_POINT_TYPE;
                break;
            case OP_VERTICAL_SCROLL:
                ret = VERTICAL_SCROLL_TYPE;
                break;
            case OP_HORIZONTAL_SCROLL:
                ret = HORIZONTAL_SCROLL_TYPE;
                break;
            case OP_ROTATE:
                ret = ROTATE_TYPE;
                break;
            case OP_MOUSE_DOWN:
                ret = MOUSE_DOWN_TYPE;
                break;
            case OP_MOUSE_UP:
                ret = MOUSE_UP_TYPE;
                break;
            case OP_MOUSE_MOVE:
                ret = MOUSE_MOVE_TYPE;
                break;
            case OP_VERTICAL_WHEEL:
                ret = MOUSE_SCROLL_UP_TYPE;
                break;
            case OP_HORIZONTAL_WHEEL:
                ret = MOUSE_SCROLL_DOWN_TYPE;
                break;
            default:
        }
        return ret;
    }

    /**
     * Returns -1 when no vendor name matches, which stringToType then logs as unknown.
     */
    private int vendorStringType(String op) {
        int ret = -1;
        switch (op) {
            case OP_INPUT_CONTENT:
                ret = 0;
                break;
            case OP_INPUT_FOCUS:
                ret = 1;
                break;
            case OP_VIRTUALKEY_BACK:
                ret = 2;
                break;
            case OP_VIRTUALKEY_HOME:
                ret = 3;
                break;
            case OP_VIRTUALKEY_RECENT_APP:
                ret = 4;
                break;
            case OP_VIRTUALKEY_QUICK_SETTING:
                ret = 5;
                break;
            case OP_MESSAGE_EXTEND:
                ret = 6;
                break;
            case OP_MESSAGE_RESERVED:
                ret = 7;
                break;
            default:
        }
        return ret;
    }

    /**
     * Thread to monitor SocketConnection with remote device
     */
    class SocketConnector implements Runnable {
        @Override
        public void run() {
            // Create socket on given ip and port
            if (!connectSocket()) {
                // connectSocket has already called onConnectedFail, and running stays false, so a
                // later stop returns at once.
                return;
            }

            // Locking this object makes the stopped check and the reader start-up one step
            // relative to stop.
            synchronized (RemoteController.this) {
                if (stopped) {
                    // The stop was asked for, so no disconnect is reported for this socket.
                    try {
                        socket.close();
                    } catch (IOException e) {
                        HwLogger.error(TAG, "Error close", null);
                    }
                    return;
                }

                // Create and start event reader
                createInputEventReader();

                // Create and start packet reader
                createPacketReader();

                // running turns true only after both reader threads are started; a stop() before
                // that marks stopped and returns at once, and the socket is then closed here
                // instead of starting the readers.
                running = true;
            }
        }

        private boolean connectSocket() {
            // Each start makes a new Socket. Binding to localIp picks the local interface; a
            // failed bind is only logged, and the connect goes ahead.
            socket = new Socket();
            if (!TextUtils.isEmpty(localIp)) {
                try {
                    socket.bind(new InetSocketAddress(localIp, 0));
                } catch (IOException e) {
                    HwLogger.error(TAG, "IOException.", null);
                }
            }
            // Allows two connect attempts: retryTimes is 1 at the first check and 0 at the second,
            // both of which pass, and -1 at the third, which breaks. Each attempt waits up to 4000
            // ms, and a failure sleeps 200 ms before the next check.
            int retryTimes = 1;
            while (!socket.isConnected()) {
                if (retryTimes-- < 0) {
                    break;
                }
                try {
                    socket.connect(new InetSocketAddress(remoteIp, remotePort), 4000);
                } catch (IOException e) {
                    HwLogger.debug(TAG, "socket connect error.", null);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e1) {
                        HwLogger.error(TAG, "sleep error.", null);
                    }
                }
            }

            // A non-null listener hears exactly one of onConnectedFail or onConnectedSuccess per
            // connect.
            if (!socket.isConnected()) {
                HwLogger.debug(TAG, "socket onConnectedFail.", null);
                if (remoteListener == null) {
                    HwLogger.debug(TAG, "mRemoteListener is null.", null);
                } else {
                    remoteListener.onConnectedFail();
                }
                return false;
            }

            if (remoteListener != null) {
                remoteListener.onConnectedSuccess();
            }
            return true;
        }

        /**
         * create inputEventReader Thread and run
         */
        private void createInputEventReader() {
            HwLogger.debug(TAG, "createInputEventReader", null);
            eventReader = new EventReader();
            // running and reading are both set before the thread starts, so nextEvent and the
            // writer loop are active from the first pass.
            eventReader.running = true;
            eventThread = new Thread(eventReader, "EventReader");
            eventReader.reading = true;
            eventThread.start();
        }

        /**
         * create packetReader Thread and run
         */
        private void createPacketReader() {
            HwLogger.debug(TAG, "crateControllerPacketReader", null);
            // PacketReader's running starts true from its field initialiser, and the thread opens
            // inputStream itself as its first step.
            packetReader = new PacketReader();
            packetThread = new Thread(packetReader, "PacketReader");
            packetThread.start();
        }
    }

    /**
     * Thread to read data from the stream received over a socket
     */
    class PacketReader implements Runnable {
        /**
         * Cleared by stop and checked once per loop pass.
         */
        private boolean running = true;
        private void getInputStream() {
            HwLogger.debug(TAG, "getInputStream", null);
            try {
                // On failure the listener gets onDataError, inputStream keeps its previous value,
                // and the read loop still starts.
                inputStream = new DataInputStream(socket.getInputStream());
            } catch (IOException e) {
                if (remoteListener != null) {
                    remoteListener.onDataError();
                }
                HwLogger.debug(TAG, "socket getInputStream error.", null);
            }
        }

        @Override
        public void run() {
            getInputStream();
            // Each pass reads one packet through RemoteCtrlPack, then sleeps 3 ms. A read error
            // goes to onDataError but does not end the loop; only the cleared flag does.
            while (running) {
                try {
                    RemoteCtrlPack.getInstance().readPacket(inputStream);
                } catch (IOException e) {
                    HwLogger.error(TAG, "read packet error", null);
                    if (remoteListener != null) {
                        remoteListener.onDataError();
                    }
                }
                try {
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                    HwLogger.error(TAG, "sleep error", null);
                }
            }
        }
    }

    /**
     * Thread to read input events and write to socket output stream
     */
    class EventReader extends EventQueue implements Runnable {
        /**
         * Loop flag, separate from the inherited running flag that gates nextEvent; stop clears
         * both.
         */
        boolean reading = true;

        @Override
        public void run() {
            HwLogger.debug(TAG, "InputEventReader run", null);
            configureSocket();
            // Each pass waits up to 500 ms for an event, so a cleared reading flag is seen within
            // about that long; sendEvent skips the null from a timeout.
            while (reading) {
                sendEvent(nextEvent(), outputStream);
            }
        }

        /**
         * Handle input events dequeued from the event queue
         */
        private void sendEvent(RemoteCtrlEvent event, DataOutputStream outStream) {
            // Null comes from a poll timeout, an interrupt or a cleared running flag.
            if (event == null) {
                return;
            }
            try {
                // Key events are the only kind encoded with deviceType.
                if (event instanceof RemoteCtrlKeyEvent) {
                    HwLogger.debug(TAG, "handleEvents KeyEvent", null);
                    RemoteCtrlPack.getInstance().convertKeyEvent(deviceType,
                            ((RemoteCtrlKeyEvent) event).getKeyEvent(), outStream);
                } else if (event instanceof RemoteCtrlMotionEvent) {
                    HwLogger.debug(TAG, "handleEvents MotionEvent", null);
                    RemoteCtrlPack.getInstance().writeMotionEvent(
                            ((RemoteCtrlMotionEvent) event).getMotionEvent(), outStream);
                } else if (event instanceof RemoteCtrlVirtualKeyEvent) {
                    HwLogger.debug(TAG, "handleEvents RemoteCtrlVirtualKeyEvent", null);
                    RemoteCtrlPack.getInstance().writeVirtualKeyEvent(
                            (RemoteCtrlVirtualKeyEvent) event, outStream);
                } else if (event instanceof RemoteCtrlInputMethodEvent) {
                    HwLogger.debug(TAG, "handleEvents RemoteCtrlInputMethodEvent", null);
                    RemoteCtrlPack.getInstance().writeInputMethodEvent(
                            (RemoteCtrlInputMethodEvent) event, outStream);
                } else if (event instanceof RemoteCtrlWheelEvent) {
                    HwLogger.debug(TAG, "handleEvents RemoteCtrlWheelEvent", null);
                    RemoteCtrlPack.getInstance().writeWheelEvent(
                            (RemoteCtrlWheelEvent) event, outStream);
                } else {
                    HwLogger.error(TAG, "Unknown Input event", null);
                }
            } catch (IOException e) {
                HwLogger.error(TAG, "convertEvent2UibcFormat write error", null);
                if (remoteListener != null) {
                    remoteListener.onDataError();
                }
            }
        }

        /**
         * Runs on the writer thread before its loop. TCP_NODELAY sends each small event packet
         * without waiting to coalesce, and keep-alive probes an idle link. If any option fails,
         * the method returns before outputStream is created.
         */
        private void configureSocket() {
            try {
                socket.setTrafficClass(0x10);
                socket.setTcpNoDelay(true);
                socket.setKeepAlive(true);
            } catch (SocketException e) {
                if (remoteListener != null) {
                    remoteListener.onDataError();
                }
                HwLogger.debug(TAG, "socket setKeepAlive error.", null);
                return;
            }
            try {
                outputStream = new DataOutputStream(socket.getOutputStream());
            } catch (IOException e) {
                if (remoteListener != null) {
                    remoteListener.onDataError();
                }
                HwLogger.debug(TAG, "socket getOutputStream error.", null);
            }
        }
    }

    /**
     * Event Queue
     */
    private class EventQueue {
        /**
         * Timeout in milliseconds for both poll and offer.
         */
        private static final int timeOut = 500;

        boolean running = true;
        /**
         * A LinkedBlockingQueue built without a capacity is bounded only by Integer.MAX_VALUE, so
         * offer does not wait in practice; only poll uses the timeout.
         */
        BlockingQueue<RemoteCtrlEvent> queue = new LinkedBlockingQueue<>();

        RemoteCtrlEvent nextEvent() {
            // When running is false the queue is not read at all and null comes back at once, so
            // events still queued stay unsent.
            if (running) {
                try {
                    // read with timeout
                    RemoteCtrlEvent event = queue.poll(timeOut, TimeUnit.MILLISECONDS);
                    if (event != null) {
                        HwLogger.debugPerf(TAG, "getNextEvent, timeStamp: " + event.getEventTime());
                        return event;
                    }
                } catch (InterruptedException e) {
                    HwLogger.error(TAG, "Interrupted when waiting to read from queue", null);
                }
            }
            return null;
        }

        void addEvent(RemoteCtrlEvent event) {
            // A null event is ignored; otherwise it joins the tail of the queue.
            if (event != null) {
                try {
                    queue.offer(event, timeOut, TimeUnit.MILLISECONDS);
                    HwLogger.debugPerf(TAG, "addEvent, timeStamp: " + event.getEventTime());
                    return;
                } catch (InterruptedException e) {
                    HwLogger.error(TAG, "Interrupted while insert to queuedInputEvents", null);
                } catch (IllegalArgumentException e1) {
                    HwLogger.error(TAG, "Illegal Argument Exception ", null);
                }
            }
        }
    }

    /**
     * Forwards to RemoteCtrlPack and needs no connection; start also passes the media formats'
     * video size to the same setter.
     */
    public void setVideoDimensions(int width, int height) {
        RemoteCtrlPack.getInstance().setVideoDimensions(width, height);
    }

    public void setSurfaceDimensions(int surfaceX, int surfaceY, int surfaceWidth, int surfaceHeight) {
        RemoteCtrlPack.getInstance().setSurfaceWinDimensions(surfaceX, surfaceY, surfaceWidth, surfaceHeight);
    }

    public void setEventProcessor(IRemoteCtrlEventProcessor processor) {
        RemoteCtrlPack.getInstance().setRemoteCtrlEventProcessor(processor);
    }
    /**
     * Starts connecting to the remote device and fills the supported input types
     *
     * @param device projection device holding the addresses and session key
     * @param mediaFormats media formats providing the video dimensions
     * @param port port of device
     * @param config remote control config information
     * @return always true
     */
    public boolean start(ProjectionDevice device,  MediaFormats mediaFormats, int port, RemoteControlConfig config) {
        // The connect runs on its own thread, so start returns before its outcome is known; the
        // result arrives through onConnectedSuccess or onConnectedFail.
        remoteIp = device.getRemoteIpAddress();
        // The connector thread reads these address fields, so they are assigned before
        // socketThread.start, which makes the writes visible to that thread.
        remotePort = port;
        localIp = device.getLocalIpAddress();

        // The session key and the profile-based key index go into RemoteCtrlPack before any event
        // can be accepted.
        remoteCtrlPack.setKey(device.getSessionKey());
        remoteCtrlPack.setKeyIndex(config.getProfile());

        remoteCtrlPack.setVideoDimensions(mediaFormats.getVideoWidth(),
                mediaFormats.getVideoHeight());
        socketConnector = new SocketConnector();
        socketThread = new Thread(socketConnector, "RemoteController");
        // Reset before the thread starts, so the connector does not see a stop left over from an
        // earlier session.
        stopped = false;
        socketThread.start();

        // Set before the fill methods, because their add calls check it. This runs while the
        // connect may already be in progress, and addInputEvent returns false until both the flags
        // and a connected socket exist.
        deviceType = config.getSessionId();
        fillCategoryTypes(config);
        fillEventTypes(config);

        return true;
    }

    /**
     * Public constructor
     */
    public RemoteController(RemoteListener listener) {
        // The listener may be null, and every callback site checks it. initDefaults seeds the
        // device table only here, once per instance.
        remoteListener = listener;
        initDefaults();
    }
}
