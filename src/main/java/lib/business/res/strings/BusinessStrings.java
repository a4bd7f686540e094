package lib.business.res.strings;

/**
 * Aliases for the business quantity-title R.string values, held as ints like the view ids.
 */
public final class BusinessStrings {

    /**
     * Titles for the finished and to-be-produced quantities; each equals its R.string value.
     */
    public static final int business_finished_qty = R.string.business_finished_qty;
    public static final int business_to_be_produced_qty = R.string.business_to_be_produced_qty;
}
