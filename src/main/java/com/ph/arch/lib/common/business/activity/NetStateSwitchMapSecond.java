/*
 * Gives each NetState.Status a case number (LOADING 1, SUCCESS 2, FILTER 3, ERROR 4), looked up by
 * the status ordinal. The static block fills both arrays identically when the class initializes.
 */
package com.ph.arch.lib.common.business.activity;

import com.ph.arch.lib.base.repository.NetState;

/**
 * Maps each {@link NetState.Status} ordinal to a fixed case number used by status switches.
 */
public final class NetStateSwitchMapSecond {

    /**
     * Sized to the enum's constant count; any status left unassigned below reads as 0, matching no
     * case 1 to 4.
     */
    public static final int[] FIRST_STATUS_SWITCH = new int[NetState.Status.values().length];
    public static final int[] SECOND_STATUS_SWITCH;

    static {
        NetState.Status loading = NetState.Status.LOADING;
        FIRST_STATUS_SWITCH[loading.ordinal()] = 1;
        NetState.Status success = NetState.Status.SUCCESS;
        FIRST_STATUS_SWITCH[success.ordinal()] = 2;
        NetState.Status filter = NetState.Status.FILTER;
        FIRST_STATUS_SWITCH[filter.ordinal()] = 3;
        NetState.Status error = NetState.Status.ERROR;
        FIRST_STATUS_SWITCH[error.ordinal()] = 4;
        SECOND_STATUS_SWITCH = new int[NetState.Status.values().length];
        SECOND_STATUS_SWITCH[loading.ordinal()] = 1;
        SECOND_STATUS_SWITCH[success.ordinal()] = 2;
        SECOND_STATUS_SWITCH[filter.ordinal()] = 3;
        SECOND_STATUS_SWITCH[error.ordinal()] = 4;
    }

}
