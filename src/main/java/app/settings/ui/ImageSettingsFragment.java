/*
 * Shows the image settings menu and keeps it in step with the device. Each resume, and every 3000
 * ms poll tick while dataLoaded is false, sends command 16/10004 through sendToTv with an
 * ImageCallback. handleImageData copies the known keys of the reply into settingsInfo and posts
 * message 1 to an ImageRefreshHandler. The list adapter is seeded from the stored eye-protect and
 * brightness values, and its rows open BrightnessFragment or AdvancedImageSettingsFragment in the
 * settings_frame container.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.settings.adapter.DisplaySettingsListAdapter;
import app.blur.MessageSender;
import app.blur.SettingsHelper;
import app.blur.ToastHelper;
import app.common.util.ValueUtil;

import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import app.json.JsonHelper;
import app.log2.Logger;

import java.util.List;
import java.util.Map;

public class ImageSettingsFragment extends BaseSettingsFragment {

    public static final String TAG = "ja";
    /**
     * Default per-row values handed to initMenuType; it differs from DEFAULT_PRODUCT_ITEM_VALUES
     * only in the second entry.
     */
    public static final Integer[] ITEM_VALUES = {0, 0, 2, 0};
    // Used instead of ITEM_VALUES when the product type is 0
    public static final Integer[] DEFAULT_PRODUCT_ITEM_VALUES = {0, 1, 2, 0};
    public DisplaySettingsListAdapter adapter;
    public List<Integer> itemValues;
    public List<String> itemList;
    public ListView listView;
    public SharedPreferences preferences;
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment; handleImageData posts message 1 here.
     */
    public Handler mHandler = new ImageRefreshHandler(this);

    public static SharedPreferences getPreferences(ImageSettingsFragment imageSettingsFragment) {
        return imageSettingsFragment.preferences;
    }

    public static DisplaySettingsListAdapter getAdapter(ImageSettingsFragment imageSettingsFragment) {
        return imageSettingsFragment.adapter;
    }

    @Override
    public void reaskSettingsData() {
        super.reaskSettingsData();
        requestImageData();
    }

    public void requestImageData() {
        Logger.info(true, TAG, "Getting image data");
        // Cleared before each request so the poll timer keeps asking again until dataLoaded is set
        // to true.
        this.dataLoaded = false;
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), MessageSender.buildCommandJson("16", "10004", (Map<String, Object>) null), new ImageCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.fragment_settings_base, viewGroup, false);
        this.listView = (ListView) inflate.findViewById(R.id.settings_fragment_base_list);
        this.itemList = SettingsHelper.initMenuTitle(this.activity, SettingsHelper.getString(R.string.image_item), R.array.settings_image);
        // Version type 0 selects DEFAULT_PRODUCT_ITEM_VALUES; every other value selects
        // ITEM_VALUES.
        if (SettingsHelper.getHdVersionType() == 0) {
            this.itemValues = SettingsHelper.initMenuType(this.activity, SettingsHelper.getString(R.string.image_item), DEFAULT_PRODUCT_ITEM_VALUES);
        } else {
            this.itemValues = SettingsHelper.initMenuType(this.activity, SettingsHelper.getString(R.string.image_item), ITEM_VALUES);
        }
        this.adapter = new DisplaySettingsListAdapter(this.activity, this.itemList, this.itemValues);
        if (this.activity.getSharedPreferences("settingsInfo", 0) != null) {
            this.preferences = this.activity.getSharedPreferences("settingsInfo", 0);
            // Defaults when the keys were never stored: eye protection on, brightness 50.
            this.adapter.isEyeProtected = this.preferences.getBoolean("initialProtectEye", true);
            this.adapter.brightness = ValueUtil.toIntObject(this.preferences.getString("initialBrightness", "50"));
        }
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(null);
        this.listView.setOnItemClickListener((adapterView, view, i, j) -> {
            // An unsupported row only shows a toast; the checks below still run.
            if (!SettingsHelper.isValidFunction(this.itemList, i)) {
                ToastHelper.showToastResWithDuration(R.string.funtion_developing, 0);
            }
            // The brightness row opens its screen only when the version type is not 0.
            if (SettingsHelper.isTitleIndexMatch(i, this.itemList, R.string.bg_light_item) && SettingsHelper.getHdVersionType() != 0) {
                // Adding on top of this fragment with addToBackStack lets a back press pop the new
                // screen and reveal this list again.
                androidx.fragment.app.FragmentTransaction transaction = ImageSettingsFragment.this.getFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(R.id.settings_frame, new BrightnessFragment(), (String) null);
                transaction.commit();
                MessageSender.sendCommand("16", "50");
            }
            if (SettingsHelper.isTitleIndexMatch(i, this.itemList, R.string.image_advanced_item)) {
                androidx.fragment.app.FragmentTransaction transaction2 = ImageSettingsFragment.this.getFragmentManager().beginTransaction();
                transaction2.addToBackStack(null);
                transaction2.add(R.id.settings_frame, new AdvancedImageSettingsFragment(), (String) null);
                transaction2.commit();
                MessageSender.sendCommand("16", "53");
            }

        });
        return inflate;
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, which then restarts the poll timer, so the first request
        // does not wait for the timer's 100 ms start.
        requestImageData();
        super.onResume();
    }

    public static SharedPreferences setPreferences(ImageSettingsFragment imageSettingsFragment, SharedPreferences sharedPreferences) {
        imageSettingsFragment.preferences = sharedPreferences;
        return sharedPreferences;
    }

    // Stores the received image settings, then asks the handler to refresh the view
    public final void handleImageData(String data) {
        Logger.debug(false, TAG, "received callback msg:" + data);
        // Empty data skips all storing but still posts the refresh message; a null activity
        // instead returns before posting.
        if (!TextUtils.isEmpty(data)) {
            JSONObject parseJsonObject = JsonHelper.parseJsonObject(data);
            Activity activity = this.activity;
            if (activity == null) {
                return;
            }
            SharedPreferences.Editor edit = activity.getSharedPreferences("settingsInfo", 0).edit();
            // Each key is copied only when present, so a partial reply keeps the earlier values of
            // the missing keys. For example, a reply holding only initialParam 3 overwrites that
            // int and nothing else.
            if (parseJsonObject.getString("initialBrightness") != null) {
                edit.putString("initialBrightness", parseJsonObject.getString("initialBrightness"));
            }
            if (parseJsonObject.getBoolean("initialProtectEye") != null) {
                edit.putBoolean("initialProtectEye", parseJsonObject.getBoolean("initialProtectEye").booleanValue());
            }
            if (parseJsonObject.getBoolean("initialDynamicContrast") != null) {
                edit.putBoolean("initialDynamicContrast", parseJsonObject.getBoolean("initialDynamicContrast").booleanValue());
            }
            if (parseJsonObject.getInteger("initialParam") != null) {
                edit.putInt("initialParam", parseJsonObject.getInteger("initialParam").intValue());
            }
            if (parseJsonObject.getInteger("initialNoiseDecrease") != null) {
                edit.putInt("initialNoiseDecrease", parseJsonObject.getInteger("initialNoiseDecrease").intValue());
            }
            if (parseJsonObject.getInteger("initialGammaCorr") != null) {
                edit.putInt("initialGammaCorr", parseJsonObject.getInteger("initialGammaCorr").intValue());
            }
            if (parseJsonObject.getInteger("initialDynamicImageFix") != null) {
                edit.putInt("initialDynamicImageFix", parseJsonObject.getInteger("initialDynamicImageFix").intValue());
            }
            // apply() commits the whole batch in one asynchronous write.
            edit.apply();
        }
        Message obtain = Message.obtain();
        obtain.what = 1;
        this.mHandler.sendMessage(obtain);
    }

    /**
     * Static bridge that forwards a reply string to handleImageData on the given fragment.
     */
    public static void onImageDataReceived(ImageSettingsFragment imageSettingsFragment, String data) {
        imageSettingsFragment.handleImageData(data);
    }
}
