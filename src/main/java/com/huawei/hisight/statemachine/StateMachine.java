/*
 * Runs a hierarchical state machine on an Android Handler, where TraceScope objects are the
 * states. addState builds a parent tree, so a parent must be added before its children.
 * switchToState must then set up the initial stack of active states before any message is handled.
 * Each message goes to the top state's onMessage and bubbles up through its parents until one
 * returns true. A transition requested with transitionTo is applied only after that: states are
 * exited up to the nearest still-active ancestor, the new chain is entered parent first, and
 * deferred messages are re-queued at the front.
 */
package com.huawei.hisight.statemachine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.Helpers;

import java.util.ArrayList;
import java.util.HashMap;

public class StateMachine extends Handler {
    /**
     * Set by transitionTo, usually from inside onMessage; handleMessage applies it after dispatch
     * and then resets it to null.
     */
    public TraceScope destState;

    public String name; // Name of the state machine instance.

    /**
     * Copies of messages that states postponed; they are re-sent after the next transition
     * completes.
     */
    public final ArrayList<Message> deferredMessages = new ArrayList<>(1);

    /**
     * Maps each registered state to its node, which holds the parent link and the active flag.
     */
    public HashMap<TraceScope, StateInfo> stateInfoMap = new HashMap<>(1);

    // The stack of active states.
    public final ArrayList<StateInfo> stateStack = new ArrayList<>(1);

    /**
     * Scratch list holding a chain of states child first; switchToState or findActiveAncestor
     * fills it and moveTempStackToStateStack empties it.
     */
    public ArrayList<StateInfo> tempStack = new ArrayList<>(1);

    private void logDebug(String log) {
        HwLogger.debug(Helpers.appendAllToString(new StringBuilder(), name, "-", "SM"), log, null);
    }

    private void logError(String log) {
        HwLogger.error(Helpers.appendAllToString(new StringBuilder(), name, "-", "SM"), log, null);
    }

    /**
     * Walking backwards while inserting at the front keeps the original order ahead of everything
     * already queued: with deferred [A, B], B goes to the front, then A, giving A, B, ...
     */
    private void sendDeferredMessages() {
        for (int i = deferredMessages.size() - 1; i >= 0; --i) {
            sendMessageAtFrontOfQueue(deferredMessages.get(i));
        }
        deferredMessages.clear();
    }

    /**
     * Enters states from startIndex up to the top, parent before child, and marks each one active
     * only after its enter returns.
     */
    private void enterStates(int startIndex) {
        synchronized (stateStack) {
            for (int i = startIndex; i < stateStack.size(); ++i) {
                stateStack.get(i).state.enter();
                stateStack.get(i).isActive = true;
            }
        }
    }

    /**
     * Exits and pops states from the top of the stack until the specified state is on top.
     * If the specified state is not in the stack, all states are exited.
     */
    private void exitStatesUntil(StateInfo state) {
        synchronized (stateStack) {
            while (stateStack.size() > 0) {
                // Exits run child first, from the top of the stack downwards; clearing isActive
                // means a later findActiveAncestor will not stop at these states.
                StateInfo currentState = stateStack.get(stateStack.size() - 1);
                if (currentState != state) {
                    currentState.state.exit();
                    currentState.isActive = false;
                    stateStack.remove(stateStack.size() - 1);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Collects the specified state and its inactive ancestors into tempStack
     * and returns the first active ancestor, or null if there is none.
     */
    private StateInfo findActiveAncestor(TraceScope state) {
        StateInfo info = stateInfoMap.get(state);
        tempStack.clear();
        // The destination itself is always collected, even if it is active. So with stack [Root,
        // A, B], transitionTo(A) returns Root: A and B are exited and A is entered again.
        do {
            if (info == null) break;
            tempStack.add(info);
            info = info.parent;
        } while (info == null || !info.isActive);
        return info;
    }

    /**
     * Move all the states in the tempStack to stateStack.
     * @return The size of stateStack before the move, i.e. the index of the first moved state.
     */
    private int moveTempStackToStateStack() {
        // tempStack is child first, so copying it backwards puts parents below children: tempStack
        // [C, B] pushes B, then C.
        int startIndex;
        int index;
        synchronized (stateStack) {
            startIndex = stateStack.size();
            index = tempStack.size() - 1;
            while (index >= 0) {
                stateStack.add(tempStack.get(index));
                --index;
            }
        }
        tempStack.clear();
        return startIndex;
    }

    /**
     * Public and not final, so a subclass can override it to give readable names in the
     * handleMessage log.
     */
    public String whatToString(int what) {
        return Helpers.concatStringInt("", what);
    }

    /**
     * Only records the target; when several calls happen while one message is handled, the last
     * one wins.
     */
    public void transitionTo(TraceScope destState) {
        logDebug(Helpers.concatStringObject("transfer to: ", destState));
        this.destState = destState;
    }

    /**
     * Quit the message deal loop, ends the state machine.
     */
    public void quit2() {
        // The -1 message is queued behind messages already pending, so those are handled first.
        sendWhatMessage(-1);
    }

    public void sendWhatMessage(int what) {
        sendMessage(obtainMessage(what));
    }

    public void sendArgMessage(int what, int arg) {
        sendMessage(obtainMessage(what, arg, 0));
    }

    public void sendObjectMessage(int what, Object obj) {
        sendMessage(obtainMessage(what, obj));
    }

    /**
     * Stores a copy because the Looper recycles the original message once handleMessage returns.
     */
    public boolean deferMessage(Message msg) {
        synchronized (deferredMessages) {
            Message newMsg = obtainMessage();
            newMsg.copyFrom(msg);
            return deferredMessages.add(newMsg);
        }
    }

    /**
     * Pushes the state and all its ancestors root first, then enterStates(0) calls enter on every
     * entry in the stack, including any states that were already there.
     */
    public void switchToState(TraceScope state) {
        StateInfo info = stateInfoMap.get(state);
        if (info == null) {
            logError(Helpers.concatStringObject("state not found ", state));
            return;
        }
        while (info != null) {
            tempStack.add(info);
            info = info.parent;
        }
        moveTempStackToStateStack();
        enterStates(0);
    }

    /**
     * Add a new state to the state machine.
     * @param state The new state.
     */
    public void addState(TraceScope state) {
        addState(state, null);
    }

    /**
     * Add a new state to the state machine,  then the added state is a child of the specified parent state.
     * @param state The added state
     * @param parentState The parent of the added state
     */
    public void addState(TraceScope state, TraceScope parentState) {
        // A state already registered is logged and ignored; an unregistered parent causes the new
        // state to be rejected.
        StateInfo info = stateInfoMap.get(state);
        if (info != null) {
            logError("the state already exists.");
            return;
        }

        StateInfo parentInfo = null;
        if (parentState != null) {
            parentInfo = stateInfoMap.get(parentState);
            if (parentInfo == null) {
                logError("parent not exist.");
                return;
            }
        }

        info = new StateInfo();
        info.state = state;
        info.parent = parentInfo;
        info.isActive = false;
        stateInfoMap.put(state, info);
    }

    /**
     * The looper decides which thread runs handleMessage and therefore every state's enter, exit
     * and onMessage.
     */
    public StateMachine(Looper looper, String name) {
        super(looper);
        this.name = name;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        logDebug(Helpers.newBuilderOf("handleMessage: what = ").append(whatToString(msg.what)).toString());
        // -1 terminates the state machine
        if (msg.what == -1) {
            logDebug("this state machine terminated.");
            // Looper.quit discards pending messages without handling them; the clears below leave
            // the machine with no states.
            getLooper().quit();
            synchronized (stateStack) {
                stateStack.clear();
            }
            tempStack.clear();
            stateInfoMap.clear();
            deferredMessages.clear();
            return;
        }

        // With no states registered, the message is dropped.
        if (stateInfoMap.isEmpty()) {
            logError("mStateInfoMap is empty.");
            return;
        }

        StateInfo currStateInfo;
        synchronized (stateStack) {
            // switchToState must have run first: an empty stack here throws
            // IndexOutOfBoundsException.
            currStateInfo = stateStack.get(stateStack.size() - 1);
        }

        // A false return passes the message to the parent; if even the root returns false, the
        // message is dropped silently.
        while (!currStateInfo.state.onMessage(msg)) {
            currStateInfo = currStateInfo.parent;
            if (currStateInfo == null) {
                break;
            }
        }

        // Example: with stack [Root, A, A1], transitionTo(B), where B is a child of Root, finds
        // Root, exits A1 and then A, pushes B at index 1 and enters only B.
        if (destState != null) {
            logDebug(Helpers.newBuilderOf("transfer to ").append(destState.toString()).toString());
            StateInfo lca = findActiveAncestor(destState);
            exitStatesUntil(lca);
            int active = moveTempStackToStateStack();
            enterStates(active);
            sendDeferredMessages();
            destState = null;
        }
    }

    /**
     * Returns the top of the stack, or null before switchToState and after quit.
     */
    public TraceScope getCurrentState() {
        synchronized (stateStack) {
            if (!stateStack.isEmpty()) {
                return stateStack.get(stateStack.size() - 1).state;
            }
            return null;
        }
    }

    public String getCurrentStateName() {
        TraceScope state = getCurrentState();
        return state != null ? state.toString() : null;
    }

    @Override
    public String toString() {
        final TraceScope cur = getCurrentState();
        return Helpers.newBuilderOf("name=").append(name).append(" state=").append(cur).toString();
    }

    /**
     * A node in the state tree: the state, its parent node, and whether it is currently on the
     * active stack.
     */
    private static class StateInfo {
        public TraceScope state;

        public StateInfo parent;

        public boolean isActive;

        @Override
        public String toString() {
            // Shows only the parent's state, not the full ancestor chain.
            return Helpers.newBuilderOf("state=").append(this.state.toString()).append(",isActive=").append(this.isActive).append(",parent=").append(this.parent == null ? "null" : this.parent.state.toString()).toString();
        }
    }
}
