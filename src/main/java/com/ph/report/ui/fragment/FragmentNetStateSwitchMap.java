/*
 * Maps each handled NetState.Status to a fixed branch number in an int array indexed by ordinal(),
 * filled once when the class initializes.
 */
package com.ph.report.ui.fragment;

import com.ph.arch.lib.base.repository.NetState;

/**
 * NetState.Status 到 switch 分支序号的映射表
 */

public final class FragmentNetStateSwitchMap {
    /**
     * Sized by values().length, so constants not set below keep 0. Example: ERROR reads back 4.
     */
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];

    static {
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.LOADING.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.FILTER.ordinal()] = 3;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.ERROR.ordinal()] = 4;
    }
}
