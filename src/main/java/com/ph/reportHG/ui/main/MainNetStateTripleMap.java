/*
 * Creates four separate arrays at class initialization that share one content: LOADING, SUCCESS,
 * FILTER and ERROR map by ordinal to 1, 2, 3 and 4. Because one static block builds them all,
 * reading any field causes all four to be filled.
 */
package com.ph.reportHG.ui.main;

import com.ph.arch.lib.base.repository.NetState;

public final class MainNetStateTripleMap {
    // Maps each NetState.Status ordinal to its switch case index, one table per switch.
    public static final int[] STATUS_SWITCH_MAP = new int[NetState.Status.values().length];
    /**
     * These three are blank finals, so the static block must give each a value exactly once or the
     * class would not compile.
     */
    public static final int[] STATUS_SWITCH_MAP_2;
    public static final int[] STATUS_SWITCH_MAP_3;
    public static final int[] STATUS_SWITCH_MAP_4;

    static {
        NetState.Status loading = NetState.Status.LOADING;
        STATUS_SWITCH_MAP[loading.ordinal()] = 1;
        NetState.Status success = NetState.Status.SUCCESS;
        STATUS_SWITCH_MAP[success.ordinal()] = 2;
        NetState.Status filter = NetState.Status.FILTER;
        STATUS_SWITCH_MAP[filter.ordinal()] = 3;
        NetState.Status error = NetState.Status.ERROR;
        STATUS_SWITCH_MAP[error.ordinal()] = 4;
        // Each later table is allocated fresh rather than pointing at the first, so writing into
        // one leaves the others unchanged.
        STATUS_SWITCH_MAP_2 = new int[NetState.Status.values().length];
        STATUS_SWITCH_MAP_2[loading.ordinal()] = 1;
        STATUS_SWITCH_MAP_2[success.ordinal()] = 2;
        STATUS_SWITCH_MAP_2[filter.ordinal()] = 3;
        STATUS_SWITCH_MAP_2[error.ordinal()] = 4;
        STATUS_SWITCH_MAP_3 = new int[NetState.Status.values().length];
        STATUS_SWITCH_MAP_3[loading.ordinal()] = 1;
        STATUS_SWITCH_MAP_3[success.ordinal()] = 2;
        STATUS_SWITCH_MAP_3[filter.ordinal()] = 3;
        STATUS_SWITCH_MAP_3[error.ordinal()] = 4;
        STATUS_SWITCH_MAP_4 = new int[NetState.Status.values().length];
        STATUS_SWITCH_MAP_4[loading.ordinal()] = 1;
        STATUS_SWITCH_MAP_4[success.ordinal()] = 2;
        STATUS_SWITCH_MAP_4[filter.ordinal()] = 3;
        STATUS_SWITCH_MAP_4[error.ordinal()] = 4;
    }
}
