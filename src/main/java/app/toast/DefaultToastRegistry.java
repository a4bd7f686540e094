/*
 * Lazily creates and keeps one ToastManager2 as its provider; unlike ToastRegistry it has no
 * setter, so that provider cannot be replaced.
 */
package app.toast;

public final class DefaultToastRegistry {
    private static ToastShower provider;

    public static ToastShower getProvider() {
        if (provider == null) {
            provider = new ToastManager2(); //Default fallback
        }
        return provider;
    }

}
