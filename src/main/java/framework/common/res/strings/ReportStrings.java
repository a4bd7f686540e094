package framework.common.res.strings;

/**
 * Aliases for the quantity-title R.string values the start-work detail reads, held as ints like the view ids.
 */
public final class ReportStrings {

    /**
     * Titles for the finished and to-be-produced quantities; each equals its R.string value.
     */
    public static final int business_detail_finish_qty = R.string.business_detail_finish_qty;
    public static final int business_detail_to_be_produced_qty = R.string.business_detail_to_be_produced_qty;
}
