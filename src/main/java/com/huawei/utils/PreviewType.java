package com.huawei.utils;

/**
 * Preview interaction modes, ranging from view-only to selection and deletion.
 */
public enum  PreviewType {
        NO_EDIT,// 不可编辑
        DRAG_NO_EDIT,// 不可编辑 可滑动
        SELECT_AND_CONFIRM,
        DELETE
}
