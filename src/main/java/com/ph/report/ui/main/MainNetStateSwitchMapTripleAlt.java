/*
 * Sets up four parallel lookup tables from NetState.Status ordinal to a branch number during class
 * initialization: LOADING becomes 1, SUCCESS 2, FILTER 3 and ERROR 4 in every table. Only the
 * first array is created in its declaration; the rest are created and filled in sequence inside
 * the static block. Slots for any other Status constant keep Java's default 0.
 */
package com.ph.report.ui.main;

import com.ph.arch.lib.base.repository.NetState;

/**
 * NetState.Status 到 switch 分支序号的映射表
 */

public final class MainNetStateSwitchMapTripleAlt {
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];
    /**
     * Blank finals like this one and the two below get their only assignment in the static block;
     * the class won't compile otherwise.
     */
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$;
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$;
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$;

    static {
        // Locals hold each constant so the later tables reuse the same four ordinals.
        NetState.Status loading = NetState.Status.LOADING;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[loading.ordinal()] = 1;
        NetState.Status success = NetState.Status.SUCCESS;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[success.ordinal()] = 2;
        NetState.Status filter = NetState.Status.FILTER;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[filter.ordinal()] = 3;
        NetState.Status error = NetState.Status.ERROR;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[error.ordinal()] = 4;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[loading.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[success.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[filter.ordinal()] = 3;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[error.ordinal()] = 4;
        // Third table, allocated just before its writes; its FILTER slot, at filter.ordinal(),
        // ends up holding 3.
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[loading.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[success.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[filter.ordinal()] = 3;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[error.ordinal()] = 4;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$[loading.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$[success.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$[filter.ordinal()] = 3;
        // Once this runs, all four tables agree, so the same status yields the same number from
        // any of them.
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$[error.ordinal()] = 4;
    }
}
