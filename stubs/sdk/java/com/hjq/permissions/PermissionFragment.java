// Stand-in for the XXPermissions runtime-permission library (not served by any registry here): the headless request fragment.
package com.hjq.permissions;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Map;

/**
 * Added by {@link XXPermissions#request}: asks the system for the missing permissions once, then
 * removes itself and calls back. The callback is not kept across a re-creation of the activity
 * (rotation, process death): a re-created instance removes itself without calling back.
 */
public final class PermissionFragment extends Fragment {

    private String[] missing;
    private List<String> requested;
    private OnPermissionCallback callback;

    private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

    /** For the system only: the fragment manager re-creates fragments through this. */
    public PermissionFragment() {
    }

    static PermissionFragment newInstance(String[] missing, List<String> requested,
                                          OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.missing = missing;
        fragment.requested = requested;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            removeSelf();
            return;
        }
        if (savedInstanceState == null) {
            launcher.launch(missing);
        }
    }

    private void onResult(Map<String, Boolean> results) {
        OnPermissionCallback cb = callback;
        callback = null;
        FragmentActivity activity = getActivity();
        Context context = activity != null ? activity : getContext();
        removeSelf();
        if (cb == null || context == null) {
            return;
        }
        XXPermissions.deliver(context, activity, requested, results, cb);
    }

    private void removeSelf() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
