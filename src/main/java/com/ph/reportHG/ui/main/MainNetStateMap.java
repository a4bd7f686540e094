/*
 * Builds two lookup tables with equal contents, each turning a NetState.Status ordinal into case
 * number 1 to 4. Both are filled together when the class initializes.
 */
package com.ph.reportHG.ui.main;

import com.ph.arch.lib.base.repository.NetState;

public final class MainNetStateMap {
    // Maps each NetState.Status ordinal to its switch case index, one table per switch.
    public static final int[] STATUS_SWITCH_MAP = new int[NetState.Status.values().length];
    /**
     * Assigned inside the static block, because as a blank final it must be set there exactly
     * once.
     */
    public static final int[] STATUS_SWITCH_MAP_2;

    static {
        NetState.Status loading = NetState.Status.LOADING;
        STATUS_SWITCH_MAP[loading.ordinal()] = 1;
        NetState.Status success = NetState.Status.SUCCESS;
        STATUS_SWITCH_MAP[success.ordinal()] = 2;
        NetState.Status filter = NetState.Status.FILTER;
        STATUS_SWITCH_MAP[filter.ordinal()] = 3;
        NetState.Status error = NetState.Status.ERROR;
        STATUS_SWITCH_MAP[error.ordinal()] = 4;
        // Sized from values().length like the first table, so any Status ordinal is in range, and
        // unset entries stay 0.
        STATUS_SWITCH_MAP_2 = new int[NetState.Status.values().length];
        STATUS_SWITCH_MAP_2[loading.ordinal()] = 1;
        STATUS_SWITCH_MAP_2[success.ordinal()] = 2;
        STATUS_SWITCH_MAP_2[filter.ordinal()] = 3;
        STATUS_SWITCH_MAP_2[error.ordinal()] = 4;
    }
}
