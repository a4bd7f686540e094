/*
 * Holds two identical lookup tables from NetState.Status ordinal to case numbers 1 to 4 for
 * LOADING, SUCCESS, FILTER and ERROR, filled once when the class initializes.
 */
package com.ph.module.completion.ui.process;

import com.ph.arch.lib.base.repository.NetState;

/**
 * Maps network status ordinals to switch case numbers.
 */
public final class ProcessNetStateSwitchMap {
    /**
     * Indexed by ordinal, so its length matches values(). Unmapped statuses stay 0 and hit no
     * numbered case.
     */
    public static final int[] STATUS_SWITCH_MAP = new int[NetState.Status.values().length];
    public static final int[] SECOND_STATUS_SWITCH_MAP;

    static {
        NetState.Status loading = NetState.Status.LOADING;
        STATUS_SWITCH_MAP[loading.ordinal()] = 1;
        NetState.Status success = NetState.Status.SUCCESS;
        STATUS_SWITCH_MAP[success.ordinal()] = 2;
        NetState.Status filter = NetState.Status.FILTER;
        STATUS_SWITCH_MAP[filter.ordinal()] = 3;
        NetState.Status error = NetState.Status.ERROR;
        STATUS_SWITCH_MAP[error.ordinal()] = 4;
        // Created only after the first table is filled, reusing the same four Status locals.
        SECOND_STATUS_SWITCH_MAP = new int[NetState.Status.values().length];
        SECOND_STATUS_SWITCH_MAP[loading.ordinal()] = 1;
        SECOND_STATUS_SWITCH_MAP[success.ordinal()] = 2;
        SECOND_STATUS_SWITCH_MAP[filter.ordinal()] = 3;
        SECOND_STATUS_SWITCH_MAP[error.ordinal()] = 4;
    }
}
