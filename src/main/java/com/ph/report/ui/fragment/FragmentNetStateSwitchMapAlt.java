/*
 * Gives LOADING, SUCCESS, FILTER and ERROR the branch numbers 1, 2, 3 and 4 in an array indexed by
 * each constant's ordinal(), set up in the static block.
 */
package com.ph.report.ui.fragment;

import com.ph.arch.lib.base.repository.NetState;

/**
 * NetState.Status 到 switch 分支序号的映射表
 */

public final class FragmentNetStateSwitchMapAlt {
    /**
     * Length tracks values(), so every ordinal fits; unlisted constants read 0.
     */
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];

    static {
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.LOADING.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.FILTER.ordinal()] = 3;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.ERROR.ordinal()] = 4;
    }
}
