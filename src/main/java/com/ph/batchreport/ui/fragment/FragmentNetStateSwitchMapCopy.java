/*
 * Once, at class load, a NetState.Status ordinal is mapped here to case numbers 1 to 4, in the
 * order LOADING, SUCCESS, FILTER, ERROR.
 */
package com.ph.batchreport.ui.fragment;

import com.ph.arch.lib.base.repository.NetState;

// Ordinal lookup table for switches over NetState.Status.
public final /* synthetic */ class FragmentNetStateSwitchMapCopy {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;

    static {
        // Sizing by values().length gives every constant a slot, so a lookup by any ordinal stays
        // in bounds.
        int[] mapping = new int[NetState.Status.values().length];
        $EnumSwitchMapping$0 = mapping;
        mapping[NetState.Status.LOADING.ordinal()] = 1;
        mapping[NetState.Status.SUCCESS.ordinal()] = 2;
        mapping[NetState.Status.FILTER.ordinal()] = 3;
        mapping[NetState.Status.ERROR.ordinal()] = 4;
    }
}
