package com.huawei.homevision.videocall.main;

/**
 * 获取输入框变化的新内容
 *
 */
public interface EditTextItemChangeListener {
    /**
     * 输入框内容变化时
     *
     * @param newText     修改之后的内容
     * @param selectPosition 当前选中的位置
     */
    public void onTextChange(String newText, int selectPosition);
}
