package app.permission.runtime;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/**
 * 运行时权限申请（RxPermissions）。
 */
public final class PermissionRequester {

    private final RxPermissions rxPermissions;

    public PermissionRequester(FragmentActivity activity) {
        rxPermissions = new RxPermissions(activity);
    }

    /**
     * Emits true when every permission is granted; the ones not yet granted are asked for.
     */
    public Observable<Boolean> request(String... permissions) {
        return rxPermissions.request(permissions);
    }
}
