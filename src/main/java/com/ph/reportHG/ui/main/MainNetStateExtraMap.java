/*
 * Builds four lookup tables at class initialization, each mapping a NetState.Status ordinal to
 * case number 1 to 4. The tables hold equal values but are separate arrays. All four are filled in
 * the same static block, so they are complete before any field can be read.
 */
package com.ph.reportHG.ui.main;

import com.ph.arch.lib.base.repository.NetState;

public final class MainNetStateExtraMap {
    // Maps each NetState.Status ordinal to its switch case index, one table per switch.
    public static final int[] STATUS_SWITCH_MAP = new int[NetState.Status.values().length];
    /**
     * These are blank finals, so Java requires the static block below to assign each exactly once.
     */
    public static final int[] STATUS_SWITCH_MAP_2;
    public static final int[] STATUS_SWITCH_MAP_3;
    public static final int[] STATUS_SWITCH_MAP_4;

    static {
        // The four constants are read once into locals and reused to index every table, so ERROR's
        // ordinal gets 4 in each of them.
        NetState.Status loading = NetState.Status.LOADING;
        STATUS_SWITCH_MAP[loading.ordinal()] = 1;
        NetState.Status success = NetState.Status.SUCCESS;
        STATUS_SWITCH_MAP[success.ordinal()] = 2;
        NetState.Status filter = NetState.Status.FILTER;
        STATUS_SWITCH_MAP[filter.ordinal()] = 3;
        NetState.Status error = NetState.Status.ERROR;
        STATUS_SWITCH_MAP[error.ordinal()] = 4;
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
