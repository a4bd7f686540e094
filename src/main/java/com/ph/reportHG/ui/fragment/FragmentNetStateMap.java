/*
 * Keeps one table mapping each NetState.Status ordinal to a case number from 1 to 4, filled once
 * when the class initializes.
 */
package com.ph.reportHG.ui.fragment;

import com.ph.arch.lib.base.repository.NetState;

public final class FragmentNetStateMap {
    // Maps each NetState.Status ordinal to its switch case index.
    public static final int[] STATUS_SWITCH_MAP = new int[NetState.Status.values().length];

    static {
        // The array length follows values().length, so every ordinal is a valid index, and entries
        // not assigned here read as 0.
        STATUS_SWITCH_MAP[NetState.Status.LOADING.ordinal()] = 1;
        STATUS_SWITCH_MAP[NetState.Status.SUCCESS.ordinal()] = 2;
        STATUS_SWITCH_MAP[NetState.Status.FILTER.ordinal()] = 3;
        STATUS_SWITCH_MAP[NetState.Status.ERROR.ordinal()] = 4;
    }
}
