/*
 * Shows the one-touch mapping screen: a device list filled by OneTouchMappingDevListAdapter, whose
 * service binding runs from onCreate until onDestroy. Two static helpers take the activity as a
 * parameter. One switches the screen to its unsupported layout, and the other returns the second
 * notice view. A support row opens a web page whose URL is built from DomainManager.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.domain.grs.DomainManager;
import app.common.util.ClickThrottle;
import app.locale.CountryUtils;
import app.belnevex.ui.OneTouchMappingDevListener;

import com.huawei.belderel.homepage.adapter.OneTouchMappingDevListAdapter;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

public class OneTouchMappingActivity extends BaseActivity implements View.OnClickListener {
    private TextView noticeTips;

    private TextView noticeTips2;

    private TextView scanSupportView;

    private RecyclerView deviceList;

    private ImageView image;

    private RelativeLayout backLayout;

    private TextView infoText;

    private TextView deviceListText;

    private OneTouchMappingDevListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_touch_mapping);
        backLayout = findViewById(R.id.one_touch_back_layout);
        deviceList = findViewById(R.id.one_touch_device_list);
        infoText = findViewById(R.id.one_touch_info_txt);
        deviceListText = findViewById(R.id.one_touch_device_list_txt);
        noticeTips = findViewById(R.id.notice_tips);
        noticeTips2 = findViewById(R.id.notice_tips2);
        scanSupportView = findViewById(R.id.scan_support_device);
        image = findViewById(R.id.one_touch_img);
        adapter = new OneTouchMappingDevListAdapter(this);

        deviceList.setLayoutManager(
            new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        deviceList.setAdapter(adapter);

        // The info wording depends on region: the wifi string when CountryUtils.isNotChina is
        // true, the wlan string otherwise.
        int id = CountryUtils.isNotChina() ? R.string.belnevex_one_touch_info_wifi
            : R.string.belnevex_one_touch_info_wlan;

        infoText.setText(id);
        // The callback is set before bindService is called; onDestroy unbinds and dismisses the
        // adapter's dialog.
        adapter.setCallback(new OneTouchMappingDevListener(this));
        adapter.bindService();

        backLayout.setOnClickListener(this);
        scanSupportView.setOnClickListener(this);
    }

    /**
     * Switches to the unsupported state: it hides the list, its heading and the first notice,
     * swaps the image, and shows the support link that onClick opens.
     */
    public static void showUnsupportedView(OneTouchMappingActivity activity) {
        activity.deviceList.setVisibility(View.GONE);
        activity.infoText.setText(R.string.belnevex_one_touch_unsupport);
        activity.image.setImageResource(R.drawable.image_nfc);
        activity.scanSupportView.setVisibility(View.VISIBLE);
        activity.deviceListText.setVisibility(View.GONE);
        activity.noticeTips.setVisibility(View.GONE);
    }

    /**
     * Exposes the second notice view; the activity itself never changes it.
     */
    public static TextView getNoticeTips2(OneTouchMappingActivity activity) {
        return activity.noticeTips2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.unbindService();
            adapter.dismissDialog();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Both ids are checked with separate ifs; a view has one id, so at most one branch runs.
        if (view.getId() == R.id.one_touch_back_layout) {
            finish();
        }
        if (view.getId() == R.id.scan_support_device) {
            // A rapid repeat tap is refused with a toast before any URL is built.
            if (ClickThrottle.isRapidClick()) {
                ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                return;
            }
            // The default link is the support/magic_link_hd/ path on the url_honor domain. When
            // isCurrentBelneVexOscar is false, the cn/support/product-guide/ path on
            // url_consumer_http is used instead.
            String omaUrl = DomainManager.getInstance().getUrl("url_honor")
                + "support/magic_link_hd/";
            String supportUrl = omaUrl;
            if (!BelneVexUtils.isCurrentBelneVexOscar()) {
                String supportWebsiteUrl = DomainManager.getInstance()
                    .getUrl("url_consumer_http");
                supportUrl = supportWebsiteUrl + "cn/support/product-guide/";
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(supportUrl));
            startActivity(intent);
        }
    }
}
