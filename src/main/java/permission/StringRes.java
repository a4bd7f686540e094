package permission;

/**
 * Aliases for the R.string values of the permission prompts.
 */
public final class StringRes {

    /**
     * Prompt text shown when permissions are denied.
     */
    public static final int permissions_denied_tips = R.string.permissions_denied_tips;
}
