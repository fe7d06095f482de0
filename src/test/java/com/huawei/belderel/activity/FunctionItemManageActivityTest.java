/*
 * Builds the manage-functions screen from a list of entities passed as an intent extra. Each
 * entity's favoured flag decides whether it appears in the favourites list or the add list. The
 * drag test reads private fields by reflection to reach the ItemTouchHelper callback and replays a
 * move and a drop on it, while the other tests call the screen's add and delete handlers directly.
 * Each result is checked in the preferences, whose keys are the entity name joined to a suffix.
 */
package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.common.util.PrefsUtil;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.adapter.HomePageFunctionListAdapter.FunctionType;
import com.huawei.belderel.homepage.adapter.uientity.FunctionItemUiEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Customise home functions: the favourites are reordered by dragging and the new order is saved to
 * the prefs; a function is added to the favourites; a delete that would leave fewer than two is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionItemManageActivityTest {
    /**
     * The second constructor argument is left empty; only the name, the type and the favoured flag
     * matter to these tests.
     */
    private static FunctionItemUiEntity item(String name, boolean favoured, FunctionType type) {
        FunctionItemUiEntity entity = new FunctionItemUiEntity(name, "", type);
        entity.setFavoured(favoured);
        return entity;
    }

    /**
     * The list goes under the extra key the screen reads, and setup() runs create, start and
     * resume, so both lists are filled when this returns.
     */
    private static FunctionItemManageActivity start(ArrayList<FunctionItemUiEntity> items) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunctionItemManageActivity.class);
        intent.putExtra("function_item_ui_entity_list", items);
        ActivityController<FunctionItemManageActivity> controller =
            Robolectric.buildActivity(FunctionItemManageActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * getDeclaredField finds only fields declared on the given class and not on its superclasses,
     * so the declaring class has to be passed; a renamed field throws NoSuchFieldException.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    // Dragging reorders the favourites and the order is saved
    @Test
    public void dragSavesTheNewOrderOfTheFavourites() throws Exception {
        ArrayList<FunctionItemUiEntity> items = new ArrayList<>();
        items.add(item("remote", true, FunctionType.REMOTE_CONTROL));
        items.add(item("signal", true, FunctionType.SWITCH_SIGNAL));
        items.add(item("sound", true, FunctionType.SOUND_QUALITY));
        items.add(item("more", true, FunctionType.MORE_FUNCTION));
        FunctionItemManageActivity activity = start(items);

        RecyclerView list = activity.findViewById(R.id.function_item_remove_list);
        // The "more" entry is never listed.
        assertEquals(3, list.getAdapter().getItemCount());
        // An exact 1000×2000 measure and layout make the RecyclerView bind its rows; without them
        // the view-holder lookups return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(2);
        assertNotNull(first);
        assertNotNull(last);
        ItemTouchHelper helper = (ItemTouchHelper) field(activity, FunctionItemManageActivity.class, "itemTouchHelper");
        // mCallback is ItemTouchHelper's private callback; calling onMove and then clearView
        // replays a drag followed by a drop.
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field(helper, ItemTouchHelper.class, "mCallback");

        // "remote" is dragged below "sound" and dropped.
        callback.onMove(list, first, last);
        // After moving position 0 to 2, the order is signal, sound, remote; the drop saves
        // one-based positions 1, 2 and 3 under name + "device_order".
        callback.clearView(list, first);

        // The default of -1 makes a missing key fail the check instead of passing as 0.
        assertEquals(1, PrefsUtil.getInt(activity, "signaldevice_order", -1));
        assertEquals(2, PrefsUtil.getInt(activity, "sounddevice_order", -1));
        assertEquals(3, PrefsUtil.getInt(activity, "remotedevice_order", -1));
    }

    @Test
    public void addingMakesAFavourite() {
        FunctionItemUiEntity volume = item("volume", false, FunctionType.SOUND_QUALITY);
        ArrayList<FunctionItemUiEntity> items = new ArrayList<>();
        items.add(item("remote", true, FunctionType.REMOTE_CONTROL));
        items.add(item("signal", true, FunctionType.SWITCH_SIGNAL));
        items.add(volume);
        FunctionItemManageActivity activity = start(items);
        RecyclerView favourites = activity.findViewById(R.id.function_item_remove_list);
        RecyclerView others = activity.findViewById(R.id.function_item_add_list);
        FunctionItemUiEntity listed = volume;
        // Only volume is unfavoured, so the add list holds exactly one row.
        assertEquals(1, others.getAdapter().getItemCount());

        activity.onAddClick(listed);

        assertTrue(PrefsUtil.getBoolean(activity, "volumeis_favoured", false));
        // remote, signal and volume.
        assertEquals(3, favourites.getAdapter().getItemCount());
        assertEquals(0, others.getAdapter().getItemCount());
    }

    @Test
    public void twoFavouritesAreTheLeast() {
        FunctionItemUiEntity remote = item("remote", true, FunctionType.REMOTE_CONTROL);
        ArrayList<FunctionItemUiEntity> items = new ArrayList<>();
        items.add(remote);
        items.add(item("signal", true, FunctionType.SWITCH_SIGNAL));
        FunctionItemManageActivity activity = start(items);
        RecyclerView favourites = activity.findViewById(R.id.function_item_remove_list);

        // Only two favourites exist, so this delete would leave one and is refused.
        activity.onDeleteClick(remote);

        assertEquals(2, favourites.getAdapter().getItemCount());
        // With a default of true this reads true, and the next line, with a default of false,
        // reads false; together they show that no value at all was saved for remote.
        assertTrue(PrefsUtil.getBoolean(activity, "remoteis_favoured", true));
        assertFalse(PrefsUtil.getBoolean(activity, "remoteis_favoured", false));
    }
}
