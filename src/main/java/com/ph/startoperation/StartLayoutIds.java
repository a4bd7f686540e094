package com.ph.startoperation;

/**
 * Aliases for the start-work R.layout values, held as ints like the view ids.
 */
public final class StartLayoutIds {

    /**
     * Layout of the dialog for choosing equipment when work starts.
     */
    public static final int start_dialog_select_equipment = R.layout.start_dialog_select_equipment;
}
