/*
 * Builds three identical lookup tables that turn a NetState.Status ordinal into a small switch
 * case number: LOADING to 1, SUCCESS to 2, FILTER to 3, ERROR to 4. All three are filled once at
 * class initialization.
 */
package com.ph.module.completion.ui.flowcard;

import com.ph.arch.lib.base.repository.NetState;

/**
 * Maps network status ordinals to switch case numbers.
 */
public final class FlowCardNetStateSwitchMap {
    /**
     * Sized from values(), so every Status ordinal indexes in range. Any status not assigned below
     * keeps the default 0, which matches none of the cases 1 to 4.
     */
    public static final int[] STATUS_SWITCH_MAP = new int[NetState.Status.values().length];
    public static final int[] SECOND_STATUS_SWITCH_MAP;
    public static final int[] THIRD_STATUS_SWITCH_MAP;

    static {
        // Ordinals are looked up at run time, so the case numbers stay fixed even if the enum's
        // declaration order changes; ERROR maps to 4 whatever its ordinal is.
        NetState.Status loading = NetState.Status.LOADING;
        STATUS_SWITCH_MAP[loading.ordinal()] = 1;
        NetState.Status success = NetState.Status.SUCCESS;
        STATUS_SWITCH_MAP[success.ordinal()] = 2;
        NetState.Status filter = NetState.Status.FILTER;
        STATUS_SWITCH_MAP[filter.ordinal()] = 3;
        NetState.Status error = NetState.Status.ERROR;
        STATUS_SWITCH_MAP[error.ordinal()] = 4;
        SECOND_STATUS_SWITCH_MAP = new int[NetState.Status.values().length];
        SECOND_STATUS_SWITCH_MAP[loading.ordinal()] = 1;
        SECOND_STATUS_SWITCH_MAP[success.ordinal()] = 2;
        SECOND_STATUS_SWITCH_MAP[filter.ordinal()] = 3;
        SECOND_STATUS_SWITCH_MAP[error.ordinal()] = 4;
        THIRD_STATUS_SWITCH_MAP = new int[NetState.Status.values().length];
        THIRD_STATUS_SWITCH_MAP[loading.ordinal()] = 1;
        THIRD_STATUS_SWITCH_MAP[success.ordinal()] = 2;
        THIRD_STATUS_SWITCH_MAP[filter.ordinal()] = 3;
        THIRD_STATUS_SWITCH_MAP[error.ordinal()] = 4;
    }
}
