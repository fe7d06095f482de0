/*
 * Click handler that opens the adapter's unbind dialog for the stored page name and page type, but
 * only when its item list is non-empty. An empty list just logs its size. The list is held by
 * reference and read at click time, so changes made to that same list after construction decide
 * the outcome.
 */
package home.inputsource;

import android.view.View;

import app.log.Helpers;

import app.log2.Logger;

import com.huawei.belderel.homepage.adapter.OneTouchMappingDevListAdapter;

import java.util.List;

/**
 * UI item click listener
 */
public class UiItemClickListener implements View.OnClickListener {
    public final OneTouchMappingDevListAdapter adapter;

    public final List items;

    public final String pageName;

    public final String pageType;

    public UiItemClickListener(OneTouchMappingDevListAdapter adapter, List items, String pageName, String pageType) {
        this.adapter = adapter;
        this.items = items;
        this.pageName = pageName;
        this.pageType = pageType;
    }

    @Override
    public void onClick(View view) {
        if (items.size() > 0) {
            OneTouchMappingDevListAdapter.showUnbindDialog(adapter, pageName, pageType);
        } else {
            Logger.info(true, OneTouchMappingDevListAdapter.TAG,
                Helpers.newBuilderOf("uiItems size is : ").append(items.size()).toString());
        }
    }
}
