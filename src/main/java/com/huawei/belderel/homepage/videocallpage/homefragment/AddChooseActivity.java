/*
 * Screen offering two ways to add a contact: the phone row opens MobileContactActivity, the new
 * row opens AddContactActivity, and the back icon runs the normal back handling.
 */
package com.huawei.belderel.homepage.videocallpage.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.common.DefaultStatusBarActivity;
import com.huawei.belnevex.videocallshare.util.AppUtil;

/**
 * Lets the user choose how to add a contact.
 */
public class AddChooseActivity extends DefaultStatusBarActivity {
    public ImageView backButton;
    public LinearLayout addFromNewLayout;
    public LinearLayout addFromPhoneLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_choose);
        addFromPhoneLayout = findViewById(R.id.add_from_phone);
        addFromNewLayout = findViewById(R.id.add_from_new);
        backButton = findViewById(R.id.add_back);
        addFromPhoneLayout.setOnClickListener((view) -> {
            // A tap that isFastClick reports as too quick is dropped, so a rapid double tap does
            // not start the target activity twice.
            if (AppUtil.isFastClick(view)) {
                return;
            }
            startActivity(new Intent(this, MobileContactActivity.class));
        });
        addFromNewLayout.setOnClickListener((view)->{
            if (AppUtil.isFastClick(view)) {
                return;
            }
            startActivity(new Intent(this, AddContactActivity.class));
        });
        backButton.setOnClickListener((view) -> onBackPressed());
    }

}
