package com.huawei.caas.share.model;

/**
 * Denotes the remote action code.
 */
public enum RemoteAction {
    /**
     * Indicates No remote action available.
     */
    SUPPORT_NOTHING(0),

    /**
     * Indicates the draw-line remote action.
     */
    DRAW_LINE(1),

    /**
     * Indicates Supports custom remote action.
     */
    CUSTOM(2);

    /**
     * Wire value matched by getRemoteActionEnum. Each constant needs a unique value or the lookup
     * returns the first match.
     */
    public final int value;

    RemoteAction(int value) {
        this.value = value;
    }

    /**
     * Returns the corresponding action enumerate.
     *
     * @param value ordinal number of the remote actionCode.
     * @return the corresponding action enumerate, or SUPPORT_NOTHING if none matches.
     */
    public static RemoteAction getRemoteActionEnum(int value) {
        // Linear scan over values(). The first constant whose value equals the input wins.
        for (RemoteAction action : RemoteAction.values()) {
            if (action.getValue() == value) {
                return action;
            }
        }
        // Unknown values, including combinations such as 3, fall back to SUPPORT_NOTHING instead
        // of failing.
        return SUPPORT_NOTHING;
    }

    public int getValue() {
        return value;
    }
}
