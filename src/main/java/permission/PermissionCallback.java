package permission;

/**
 * 权限回调类
 *
 */

public abstract class PermissionCallback {

    /**
     * 表示所有权限均被允许
     */
    public abstract void onGranted();

    /**
     * 表示当前权限被拒绝
     *
     * @param permission     当前被拒绝的权限
     * @param errorMsgResIds 拒绝此权限后提示信息
     */
    public void onDenied(String permission, String errorMsgResIds) {
    }
}
