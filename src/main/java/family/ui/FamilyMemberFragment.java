/*
 * Shows a ListView of homes built from the member records of the stored user id in the current
 * home, skipping the current home itself. Each row carries its supported-device count and a
 * display name, loaded from the local database by loadHomeInfos. The seven KeyedEventBus keys
 * registered in onCreate reach onDeviceEvent through MemberFragmentEventListener. onDeviceEvent
 * debounces them by reposting MemberFragmentRefreshTask on the shared Handler for 500 ms later. A
 * row click opens a detail activity, and its 10001/90002 result also reloads the list. onDestroy
 * unregisters and clears the Handler, so no refresh is scheduled after that.
 */
package family.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bus.KeyedEventBus;
import app.common.util.AppUtils;
import app.family.adapter.MemberListAdapter;
import app.deeplink.member.MemberManager;
import app.device.util.HomeInfoUtils;
import app.device.util.MemberInfoUtils;
import app.log2.Logger;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.belderel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment displaying family member list with home info items.
 */
public class FamilyMemberFragment extends Fragment
{
    public static final String TAG;

    /**
     * Set from getActivity() in onCreateView and null until then. The adapter and the row click
     * intents use it.
     */
    public Context context;

    public ListView listView;

    /**
     * Created in onCreate and nulled in onDestroy. onDeviceEvent checks for null, so events
     * arriving after destruction schedule nothing.
     */
    public Handler handler;

    /**
     * Created once in onCreateView and kept if the view is re-created. refreshMembers does nothing
     * while it is null.
     */
    public MemberListAdapter<HomeInfoEntity> adapter;

    public KeyedEventBus.Subscriber eventListener;

    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending refresh before it is
     * reposted.
     */
    public Runnable refreshTask;

    /**
     * Built here so that onCreate registers the same subscriber instance that onDestroy later
     * unregisters.
     */
    public FamilyMemberFragment()
    {
        eventListener = new MemberFragmentEventListener(this);
        refreshTask = new MemberFragmentRefreshTask(this);
    }

    /**
     * Dispatches device/home event to refresh member list.
     */
    public static void dispatchEvent(FamilyMemberFragment owner, KeyedEventBus.Event event)
    {
        owner.onDeviceEvent(event);
    }

    public static Context getContext(FamilyMemberFragment owner)
    {
        return owner.context;
    }

    public static MemberListAdapter getAdapter(FamilyMemberFragment owner)
    {
        return owner.adapter;
    }

    /**
     * Builds a new list on each call. For each member record outside the current home, it loads
     * that home, sets its device count and name, and collects it; the result is sorted before
     * returning. Synchronized on the fragment, so callers load one at a time.
     */
    public final synchronized List<HomeInfoEntity> loadHomeInfos()
    {
        List<HomeInfoEntity> homeInfoList = new ArrayList<HomeInfoEntity>(10);

        // The stored user id under key last_id keys every database lookup below.
        String currentUserId = DataBaseApiBase.getInternalStorage("last_id");
        String currentHomeId = DataBaseApiBase.getCurrentHomeId();

        List<MemberInfoEntity> memberInfoList = MemberInfoUtils.toMemberInfoEntities(
                DataBaseApi.getMemberInfo(currentUserId, currentHomeId, 1));

        // A null or empty member list yields an empty list, and the ListView then shows its empty
        // view.
        if(memberInfoList != null && !memberInfoList.isEmpty())
        {
            for(MemberInfoEntity member : memberInfoList)
            {
                String memberHomeId = member.getHomeId();
                // Only homes other than the current one are listed
                if(TextUtils.equals(currentHomeId, memberHomeId))
                {
                    continue;
                }

                // A home missing from the database is logged and skipped, so the result can be
                // shorter than the member list.
                HomeInfoEntity tempHomeInfo = HomeInfoUtils.toHomeInfoEntity(
                        DataBaseApi.getHomeInfo(currentUserId, memberHomeId));
                if(tempHomeInfo != null)
                {
                    ArrayList<DeviceInfoTable> hilinkDevices = DataBaseApi.getDeviceInfo(currentUserId, memberHomeId);
                    Logger.log(false, TAG, new Object[]{
                            " getCurrentMemberDatas device userId = ", AppUtils.maskSensitive(currentUserId)
                    });

                    // Only devices that MemberManager counts as supported are counted: 5 stored
                    // devices with 3 supported gives a device number of 3.
                    int mHiLinkDevicesNum = MemberManager.getInstance().countSupportedDevices(hilinkDevices);
                    tempHomeInfo.setDevicenum(mHiLinkDevicesNum);

                    String accoutName = member.getAccountName();
                    // Falls back to the member's name when the account name is empty.
                    if(TextUtils.isEmpty(accoutName))
                    {
                        accoutName = member.getName();
                    }
                    Logger.log(false, TAG, new Object[]{"accountName:", accoutName});
                    tempHomeInfo.setHwAccountName(accoutName);

                    homeInfoList.add(tempHomeInfo);
                }
                else
                {
                    Logger.log(false, TAG, new Object[]{" getCurrentMemberDatas homeId tempHomeInfoEntity == null"});
                }
            }
        }

        int size = homeInfoList.size();
        Logger.log(true, TAG, new Object[]{" getCurrentMemberDatas() homeInfoList.size() = ", Integer.valueOf(size)});

        // Callers receive the list returned by the sort, not the one built above.
        homeInfoList = HomeInfoUtils.sortHomeInfos(homeInfoList);
        return homeInfoList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent skips the reload, even when the request and result codes match.
        if(data == null)
        {
            Logger.log(false, TAG, new Object[]{"onActivityResult intent data == null"});
        }
        else if(requestCode == 10001 && resultCode == 90002)
        {
            // Only request 10001 with result 90002 reloads. The adapter's items are replaced and
            // the view is redrawn.
            List<HomeInfoEntity> memberEntities = loadHomeInfos();
            adapter.items = memberEntities;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // These keys must match the cases in onDeviceEvent; a key registered here but missing
        // there would be received and then ignored.
        KeyedEventBus.register(eventListener, 2, new String[]{"delete_home_member_to_family", "members_changed", "add_home_member_to_family", "device_shared", "device_shared_cancel", "DataBaseApi_Device_Change", "devices_changed"});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Assigned before the inflater check, so context is set even when no view is returned.
        context = getActivity();

        if(inflater == null)
        {
            return null;
        }

        View view = inflater.inflate(R.layout.activity_family_membermanager, container, false);
        listView = (ListView) view.findViewById(R.id.family_membermanager_lv);

        View emptyView = view.findViewById(R.id.family_manager_view);
        TextView noMembersText = (TextView) emptyView.findViewById(R.id.tv_no_members);
        noMembersText.setText(R.string.smarthome_family_no_shares);
        // The ListView shows this view whenever the adapter has no items.
        listView.setEmptyView(emptyView);

        List<HomeInfoEntity> memberInfoEntities = loadHomeInfos();

        // An existing adapter is reused; only its items are replaced with the fresh load.
        if(adapter == null)
        {
            adapter = new MemberListAdapter<HomeInfoEntity>(context, null);
        }
        adapter.items = memberInfoEntities;
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new MemberItemClickListener(this));

        return view;
    }

    @Override
    public void onDestroy()
    {
        // Unregisters first, so no event can schedule new work while the handler is being cleared.
        KeyedEventBus.unregister(eventListener);
        if(handler != null)
        {
            handler.removeCallbacks(refreshTask);
            // Drops every other callback and message on this handler too. Nulling the handler
            // turns later onDeviceEvent calls into no-ops.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    public final void onDeviceEvent(KeyedEventBus.Event event)
    {
        if(event == null)
        {
            return;
        }

        // Events with a null or empty key are ignored.
        String eventKey = event.key;
        if(TextUtils.isEmpty(eventKey))
        {
            return;
        }

        switch(eventKey)
        {
            case "delete_home_member_to_family":
            case "members_changed":
            case "add_home_member_to_family":
            case "device_shared":
            case "device_shared_cancel":
            case "DataBaseApi_Device_Change":
            case "devices_changed":
                // Coalesce bursts of change events into one delayed refresh
                if(handler != null)
                {
                    // Removing before posting keeps at most one refresh pending: three events 100
                    // ms apart give a single refresh 500 ms after the last one.
                    handler.removeCallbacks(refreshTask);
                    handler.postDelayed(refreshTask, 500L);
                }
                break;
        }
    }

    /**
     * Refreshes the member list with current home data.
     */
    public static void refreshMembers(FamilyMemberFragment owner)
    {
        // Runs from the handler after the delay. A null adapter means the view was never built, so
        // nothing is loaded.
        if(owner.adapter != null)
        {
            List<HomeInfoEntity> refreshedHomes = owner.loadHomeInfos();
            owner.adapter.items = refreshedHomes;
            owner.adapter.notifyDataSetChanged();
        }
    }

    static
    {
        TAG = "m";
    }
}
