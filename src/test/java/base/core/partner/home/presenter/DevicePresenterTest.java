/*
 * The test builds a DevicePresenter whose DeviceMemberView records which callback fires:
 * showDevices saves the list, and showEmpty sets a flag. It calls loadDevices(false) and waits
 * until either callback has run, then requires the list callback with zero devices.
 */
package base.core.partner.home.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

import home.callback.DeviceMemberView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import videocall.VideoCallSignIn;

/**
 * The other view callbacks are empty because only showDevices and showEmpty are observed.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePresenterTest {
    // A home with no device (its last TV deleted) reaches the card as an empty list, so the card shows its
    // no-device state ("No TV") instead of keeping the deleted TV.
    @Test
    public void aHomeWithNoDeviceGivesTheCardAnEmptyList() {
        // Effectively final holders the anonymous view can write into; the atomics also make the
        // writes visible to the waiting test thread.
        AtomicReference<List<HilinkDeviceEntity>> shown = new AtomicReference<>();
        AtomicBoolean empty = new AtomicBoolean();
        DevicePresenter presenter = new DevicePresenter(null, new DeviceMemberView() {
            @Override
            public void showMessage(String message) {
            }

            @Override
            public void showDevices(List<HilinkDeviceEntity> devices) {
                shown.set(devices);
            }

            @Override
            public void showEmpty() {
                empty.set(true);
            }

            @Override
            public void showMembers(List<MemberInfoEntity> memberEntities) {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void refreshView() {
            }
        });

        presenter.loadDevices(false);

        // The wait accepts either callback, so the test fails on the assert below rather than
        // hanging if showEmpty is called.
        VideoCallSignIn.idleUntil(() -> shown.get() != null || empty.get());
        assertFalse(empty.get());
        // A non-null empty list, rather than showEmpty, is the expected result.
        assertEquals(0, shown.get().size());
    }
}
