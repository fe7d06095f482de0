package com.huawei.smarthome.homeservice.manager.device;

/**
 * 最多保存一条命令的控制队列
 *
 */
public class ControlQueue<T> {
    public T mCommand;

    /**
     * mCommand add
     *
     * @param command command
     * @return 是否添加成功
     */
    public boolean add(T command) {
        // Holds at most one command: add fails while one is stored, until clear is called. Adding
        // null succeeds but leaves the slot empty.
        if (mCommand != null) {
            return false;
        }
        mCommand = command;
        return true;
    }

    /**
     * clean mCommand
     */
    public void clear() {
        mCommand = null;
    }

    /**
     * get mCommand
     *
     * @return mCommand
     */
    public T get() {
        return mCommand;
    }
}
