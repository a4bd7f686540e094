package com.ph.process.batch.report.ui.record;

import com.ph.arch.lib.base.repository.NetState;

// Maps NetState.Status ordinals to the case indices used by switch statements.
public final class NetStateSwitchMap {
    /**
     * Indexed by Status ordinal; any status not listed below keeps the default 0, which matches no
     * case.
     */
    public static final int[] statusCases;

    static {
        statusCases = new int[NetState.Status.values().length];
        // Case numbers start at 1 so a 0 entry stays distinct from every handled status.
        statusCases[NetState.Status.LOADING.ordinal()] = 1;
        statusCases[NetState.Status.SUCCESS.ordinal()] = 2;
        statusCases[NetState.Status.FILTER.ordinal()] = 3;
        statusCases[NetState.Status.ERROR.ordinal()] = 4;
    }
}
