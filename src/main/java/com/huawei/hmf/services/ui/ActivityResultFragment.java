/*
 * Fragment that receives activity results. It drops each request code from its pending set and
 * forwards the result, with the host Activity, to ActivityResultManager.instance.
 */
package com.huawei.hmf.services.ui;

import android.app.Fragment;
import android.content.Intent;

import app.result.ActivityResultManager;

import java.util.HashSet;
import java.util.Set;

public class ActivityResultFragment extends Fragment {
    /**
     * Codes are removed as their results arrive. Any codes left when a finishing Activity destroys
     * the fragment have their callbacks removed from the manager.
     */
    public Set<Integer> pendingRequestCodes = new HashSet<>();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pendingRequestCodes.remove(requestCode);
        ActivityResultManager
                .instance
                .onActivityResult(
                        getActivity(),
                        requestCode,
                        resultCode,
                        data
                );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks are cleared only when the Activity exists and is finishing. With no Activity,
        // or one that is not finishing, pending callbacks stay registered.
        if (!(getActivity() == null || !getActivity().isFinishing())) {
            for (int requestCode : pendingRequestCodes) {
                ActivityResultManager
                        .instance
                        .callbacks
                        .remove(requestCode);
            }
            pendingRequestCodes.clear();
        }
    }
}
