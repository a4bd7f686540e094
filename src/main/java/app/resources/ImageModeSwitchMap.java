/*
 * Builds, once at class initialization, a table that maps each ImageSettings.ImageMode ordinal to
 * a case number from 1 to 5.
 */
package app.resources;

/**
 * Ordinal lookup table used when switching on {@link ImageSettings.ImageMode}.
 */
public final class ImageModeSwitchMap {
    /**
     * Sized to the enum's constant count, so any ordinal indexes it; an ordinal that no assignment
     * sets keeps 0.
     */
    public static final int[] $SwitchMap$app$resources$ImageSettings$ImageMode = new int[ImageSettings.ImageMode.values().length];

    static {
        $SwitchMap$app$resources$ImageSettings$ImageMode[ImageSettings.ImageMode.Default.ordinal()] = 1;
        $SwitchMap$app$resources$ImageSettings$ImageMode[ImageSettings.ImageMode.NetworkAuto.ordinal()] = 2;
        $SwitchMap$app$resources$ImageSettings$ImageMode[ImageSettings.ImageMode.AlwaysThumb.ordinal()] = 3;
        $SwitchMap$app$resources$ImageSettings$ImageMode[ImageSettings.ImageMode.AlwaysOrigin.ordinal()] = 4;
        $SwitchMap$app$resources$ImageSettings$ImageMode[ImageSettings.ImageMode.Auto.ordinal()] = 5;
    }
}
