/*
 * Sets up a table sized to NetState.Status at class load, giving LOADING, SUCCESS, FILTER and
 * ERROR the numbers 1 to 4.
 */
package com.ph.rework.ui.main;

import com.ph.arch.lib.base.repository.NetState;

public final class MainNetStateSwitchMap {
    // Maps each NetState.Status ordinal to its switch case index.
    public static final int[] STATUS_SWITCH_MAP = new int[NetState.Status.values().length];

    static {
        // Slots follow ordinal order, and a status missing from these four assignments keeps the
        // default 0.
        STATUS_SWITCH_MAP[NetState.Status.LOADING.ordinal()] = 1;
        STATUS_SWITCH_MAP[NetState.Status.SUCCESS.ordinal()] = 2;
        STATUS_SWITCH_MAP[NetState.Status.FILTER.ordinal()] = 3;
        STATUS_SWITCH_MAP[NetState.Status.ERROR.ordinal()] = 4;
    }
}
