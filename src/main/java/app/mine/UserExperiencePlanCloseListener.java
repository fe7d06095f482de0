/*
 * Click listener that finishes the user-experience-plan activity it holds, closing that page on
 * any click of the view it is attached to.
 */
package app.mine;

import android.view.View;

import com.huawei.belderel.mine.UserExperiencePlanActivity;

/**
 * 点击关闭页面
 */
public class UserExperiencePlanCloseListener implements View.OnClickListener {
    public final UserExperiencePlanActivity activity;

    public UserExperiencePlanCloseListener(UserExperiencePlanActivity userExperiencePlanActivity) {
        this.activity = userExperiencePlanActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
