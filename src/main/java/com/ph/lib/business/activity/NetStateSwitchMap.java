/*
 * Builds fixed lookup tables that turn a NetState.Status constant's ordinal into a small integer:
 * LOADING 1, SUCCESS 2, FILTER 3, ERROR 4. The arrays are filled once, when the class is first
 * loaded, and hold the same values.
 */
package com.ph.lib.business.activity;

import com.ph.arch.lib.base.repository.NetState;

public final class NetStateSwitchMap {

    public final static int[] statusMap;
    public final static int[] statusMap2;
    public final static int[] statusMap3;

    static {
        // Sizing by values().length means any Status constant not assigned below keeps the int
        // default 0. For example, a fifth constant would map to 0, not throw.
        statusMap = new int[NetState.Status.values().length];
        statusMap[NetState.Status.LOADING.ordinal()] = 1;
        statusMap[NetState.Status.SUCCESS.ordinal()] = 2;
        statusMap[NetState.Status.FILTER.ordinal()] = 3;
        statusMap[NetState.Status.ERROR.ordinal()] = 4;
        // This array and the next repeat the first table entry for entry, so a lookup gives the
        // same result whichever array is read.
        statusMap2 = new int[NetState.Status.values().length];
        statusMap2[NetState.Status.LOADING.ordinal()] = 1;
        statusMap2[NetState.Status.SUCCESS.ordinal()] = 2;
        statusMap2[NetState.Status.FILTER.ordinal()] = 3;
        statusMap2[NetState.Status.ERROR.ordinal()] = 4;
        statusMap3 = new int[NetState.Status.values().length];
        statusMap3[NetState.Status.LOADING.ordinal()] = 1;
        statusMap3[NetState.Status.SUCCESS.ordinal()] = 2;
        statusMap3[NetState.Status.FILTER.ordinal()] = 3;
        statusMap3[NetState.Status.ERROR.ordinal()] = 4;
    }
}
