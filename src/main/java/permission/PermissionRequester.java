/*
 * Requests Android runtime permissions through PermissionHelper's observable and reports the
 * outcome through a PermissionCallback. request asks for a single permission. requestNext,
 * requestSet and requestEntries walk an iterator one permission at a time, skip those already
 * granted and continue from each grant callback, so onGranted fires only once the iterator runs
 * out, and the first refusal or error stops the chain with onDenied. Denial messages come from
 * AppInfoHelper, which must be initialised first, except in requestEntries, which passes on the
 * map value.
 */
package permission;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ph.arch.lib.permission.perm.PermissionHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 权限请求类
 */

public final class PermissionRequester {
    private PermissionHelper permissionHelper;
    /**
     * Items are only ever added, one for each subscription the request methods start.
     */
    private List<Disposable> disposables = new ArrayList<>();
    private boolean debugEnabled;

    public PermissionRequester(@NonNull FragmentActivity activity) {
        this.permissionHelper = new PermissionHelper(activity);
    }

    private void log(String msg) {
        if (debugEnabled) {
            // 暂不输出日志
        }
    }


    /**
     * 申请单个权限
     *
     * @param permission 请求的权限
     * @param callback   操作回调[允许/拒绝]
     */
    public void request(@NonNull final String permission, final PermissionCallback callback) {
        // No isGranted check comes before this call, unlike in the iterator variants; the result
        // depends only on the Boolean that the helper emits.
        Disposable disposable = permissionHelper.request(permission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {

                        log("36 accept:" + granted);
                        if (!granted) {
                            //返回false，表示用户拒绝了权限
                            if (callback != null) {
                                callback.onDenied(permission, AppInfoHelper.formatResString(
                                        StringRes.permissions_denied_tips
                                ));
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onGranted();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error is reported to the callback in the same way as a refusal.
                        throwable.printStackTrace();
                        log("52 throwable:" + throwable.getMessage());
                        if (callback != null) {
                            callback.onDenied(permission, AppInfoHelper.formatResString(
                                    StringRes.permissions_denied_tips));
                        }
                    }
                });

        if (!disposables.contains(disposable)) {
            disposables.add(disposable);
        }

    }

    /**
     * 申请多个权限
     *
     * @param permissions 请求的权限列表
     * @param callback    操作回调[允许/拒绝]
     */
    public void requestNext(@NonNull final Iterator<String> permissions, final PermissionCallback callback) {
        // An exhausted iterator means nothing is left to ask, and an empty input counts too, so
        // onGranted fires at once.
        if (!permissions.hasNext()) {
            if (callback != null) {
                //所有权限均被允许
                callback.onGranted();
            }
            return;
        }

        // The iterator is advanced across asynchronous callbacks, so the caller must not use it
        // while the chain is running.
        final String permission = permissions.next();
        //已被授权的直接跳过
        if (permissionHelper.isGranted(permission)) {
            // Each granted permission is skipped by direct recursion, which adds one stack frame
            // per skip.
            requestNext(permissions, callback);
            return;
        }

        Disposable disposable = permissionHelper.request(permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                log("156 accept:" + granted);
                if (!granted) {
                    //返回false，表示用户拒绝了权限
                    if (callback != null) {
                        callback.onDenied(permission, AppInfoHelper.formatResString(
                                StringRes.permissions_denied_tips));
                    }
                    return;
                }

                // Example: for CAMERA then LOCATION, with CAMERA already granted, only LOCATION is
                // requested. Granting it reaches the empty iterator and onGranted; refusing it
                // calls onDenied for LOCATION, and onGranted never runs.
                requestNext(permissions, callback);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                log("170 throwable:" + throwable.getMessage());
                if (callback != null) {
                    callback.onDenied(permission, AppInfoHelper.formatResString(
                            StringRes.permissions_denied_tips));
                }
            }
        });

        if (!disposables.contains(disposable)) {
            disposables.add(disposable);
        }

    }

    /**
     * 申请多个权限
     *
     * @param permissions 请求的权限列表(Map<权限,权限错误提示语>)
     * @param callback    操作回调[允许/拒绝]
     */
    public void requestMap(@NonNull final Map<String, String> permissions, final PermissionCallback callback) {
        // Permissions are requested in the map's entry iteration order, and each value is the
        // message handed to onDenied for its key.
        requestEntries(permissions.entrySet().iterator(), callback);
    }

    /**
     * 申请多个权限
     * 如果当前某个权限已经允许了,会跳过当前权限直接请求下一个权限
     *
     * @param permissions 请求的权限列表
     * @param callback    操作回调[允许/拒绝]
     */
    public void requestSet(@NonNull final Set<String> permissions, final PermissionCallback callback) {
        // Permissions are requested in the set's iteration order; a Set cannot hold the same
        // permission twice.
        requestNext(permissions.iterator(), callback);
    }

    /**
     * 申请多个权限
     * 如果当前某个权限已经允许了,会跳过当前权限直接请求下一个权限
     *
     * @param entries  权限及其错误提示语
     * @param callback 操作回调[允许/拒绝]
     */
    public void requestEntries(@NonNull final Iterator<Map.Entry<String, String>> entries, final PermissionCallback callback) {
        if (!entries.hasNext()) {
            if (callback != null) {
                //所有权限均被允许
                callback.onGranted();
            }
            return;
        }

        final Map.Entry<String, String> entry = entries.next();
        //已被授权的直接跳过
        if (permissionHelper.isGranted(entry.getKey())) {
            requestEntries(entries, callback);
            return;
        }

        Disposable disposable = permissionHelper.request(entry.getKey())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        log("116 accept:" + granted);
                        if (!granted) {
                            //返回false，表示用户拒绝了权限
                            if (callback != null) {
                                // The entry's value is passed on unchanged, so a null value
                                // reaches the callback as null.
                                callback.onDenied(entry.getKey(), entry.getValue());
                            }
                            return;
                        }
                        // Recursing only after a grant keeps the requests strictly one after
                        // another; the next permission is never asked while one is still pending.
                        requestEntries(entries, callback);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        log("126 throwable:" + throwable.getMessage());
                        if (callback != null) {
                            callback.onDenied(entry.getKey(), entry.getValue());
                        }
                    }
                });

        if (!disposables.contains(disposable)) {
            disposables.add(disposable);
        }

    }
}
