package app.resources

/**
 * How pictures are loaded.
 */
object ImageSettings {
    /**
     * Declaration order sets each ordinal: Default is 0 and Auto is 4.
     */
    enum class ImageMode {
        Default, NetworkAuto, AlwaysThumb, AlwaysOrigin, Auto
    }
}
