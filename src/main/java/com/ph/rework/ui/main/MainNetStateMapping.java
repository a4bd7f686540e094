/*
 * Creates, once when the class loads, an int table over NetState.Status ordinals holding 1 to 4
 * for four statuses.
 */
package com.ph.rework.ui.main;

import com.ph.arch.lib.base.repository.NetState;

public final class MainNetStateMapping {
    // Maps each NetState.Status ordinal to its switch case index.
    public static final int[] STATUS_SWITCH_MAP = new int[NetState.Status.values().length];

    static {
        // Numbering starts at 1, and any status added to the enum but not set here stays at 0.
        STATUS_SWITCH_MAP[NetState.Status.LOADING.ordinal()] = 1;
        STATUS_SWITCH_MAP[NetState.Status.SUCCESS.ordinal()] = 2;
        STATUS_SWITCH_MAP[NetState.Status.FILTER.ordinal()] = 3;
        STATUS_SWITCH_MAP[NetState.Status.ERROR.ordinal()] = 4;
    }
}
