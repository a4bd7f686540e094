/*
 * Holds the provider that ToastHelper uses: setProvider replaces it, and getProvider creates a
 * ToastPresenter whenever none is set, including after setProvider(null).
 */
package app.toast;

public final class ToastRegistry {
    private static ToastShower provider;

    public static ToastShower getProvider() {
        if (provider == null) {
            provider =  new ToastPresenter(); //Default fallback
        }
        return provider;
    }

    public static void setProvider(ToastShower customProvider) {
        provider = customProvider;
    }

}
