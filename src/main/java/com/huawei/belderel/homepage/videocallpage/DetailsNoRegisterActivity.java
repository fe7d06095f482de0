/*
 * Shows the detail page for a contact who has not registered, drawn edge to edge under a
 * transparent status bar, and offers an SMS invite. The name, number and colour come from intent
 * extras. With no nickname, the formatted number takes the name slot and a default green avatar is
 * shown. The back button closes the page, and the invite row hands the raw number to
 * ContactCallManager.
 */
package com.huawei.belderel.homepage.videocallpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.contact.detail.ContactCallManager;
import app.common.util.ScreenUtils;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.common.VideoCallBaseActivity;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;

/**
 * 未注册用户详情页面
 */
public class DetailsNoRegisterActivity extends VideoCallBaseActivity {
    public static final String TAG = "DetailsNoRegisterActivity";

    public String contactNickName;
    public String contactNumber;
    public int contactColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 6.0及以上系统可以设置字体颜色和导航栏背景色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The layout flags let content run under the system bars, and the light flags ask for
            // dark bar icons over the light page.
            getWindow().
                getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_videocall_details_no_register);

        RelativeLayout contactPageLayout = findViewById(R.id.contactPage);
        ViewGroup.LayoutParams contactLayout = contactPageLayout.getLayoutParams();
        if (contactLayout instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams statusContactLayout = (ConstraintLayout.LayoutParams) contactLayout;
            // Because the content runs under the status bar, the top margin is set to the status
            // bar height so the page starts below it. This is only applied when the parent uses
            // ConstraintLayout params.
            statusContactLayout.topMargin = ScreenUtils.getStatusBarHeight();
            contactPageLayout.setLayoutParams(statusContactLayout);
        }

        Intent intent = getIntent();
        // Without an intent the layout stays unfilled, and no click listeners are attached, so the
        // back and invite buttons do nothing.
        if (intent == null) {
            LogUtil.e(TAG, "onCreate() intent is null");
            return;
        }
        contactNickName = intent.getStringExtra("contactNickName");
        contactNumber = intent.getStringExtra("contactNumber");
        // The colour defaults to 0 when the extra is missing. The same value goes to
        // setContactBackground and, for named contacts, to bindContactAvatar.
        contactColor = intent.getIntExtra("contactColor", 0);

        View bg = findViewById(R.id.contactBg);
        TextView showContactPhotoImg = findViewById(R.id.contactDetailUserImg);
        TextView showContactNickName = findViewById(R.id.contactNickName);
        TextView showContactPhoneNumber = findViewById(R.id.contactPhoneNumber);
        // Example: with an empty nickname and a number, the formatted number shows as the name and
        // the number line is blanked, so the number is not shown twice.
        if (TextUtils.isEmpty(contactNickName)) {
            // set contact name
            showContactNickName.setText(PhoneFormatUtil.formatPhoneNumber(contactNumber));
            showContactPhoneNumber.setText("");
            showContactPhotoImg.setBackground(ContextCompat.getDrawable(this, R.drawable.contact_default_green));
        } else {
            // set contact name
            showContactNickName.setText(contactNickName);
            showContactPhoneNumber.setText(PhoneFormatUtil.formatPhoneNumber(contactNumber));
            ContactCallManager.bindContactAvatar(showContactPhotoImg, contactColor, contactNickName, true, false);
        }

        // 设置联系人背景色
        ContactCallManager.setContactBackground(bg, contactColor);

        ImageView backImg = findViewById(R.id.backImg);
        // Moves the back button to the top of its parent's drawing order, so overlapping views do
        // not cover it.
        backImg.bringToFront();
        backImg.setOnClickListener((view) -> {
            // Repeated rapid taps are ignored by AppUtil.isFastClick.
            if (AppUtil.isFastClick(view)) {
                return;
            }
            finish();
        });

        LinearLayout inviteContactLayout = findViewById(R.id.inviteContactLayout);
        // The invite uses the raw contactNumber extra, not the formatted text on screen, and is
        // also guarded against fast repeat taps.
        inviteContactLayout.setOnClickListener((view) -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            // Invite the unregistered contact
            ContactCallManager.getInstance().inviteBySms(contactNumber, this);
        });
    }
}
