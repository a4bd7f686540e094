/*
 * Once, when the class loads, the table maps each NetState.Status ordinal to a case number:
 * LOADING is 1, SUCCESS 2, FILTER 3 and ERROR 4. Any other constant reads the array default of 0.
 */
package com.ph.batchreport.ui.fragment;

import com.ph.arch.lib.base.repository.NetState;

// Ordinal lookup table for switches over NetState.Status.
public final /* synthetic */ class FragmentNetStateSwitchMap {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[NetState.Status.values().length];
        $EnumSwitchMapping$0 = mapping;
        mapping[NetState.Status.LOADING.ordinal()] = 1;
        mapping[NetState.Status.SUCCESS.ordinal()] = 2;
        mapping[NetState.Status.FILTER.ordinal()] = 3;
        mapping[NetState.Status.ERROR.ordinal()] = 4;
    }
}
