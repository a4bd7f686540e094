/*
 * Holds four ordinal-indexed tables that each map LOADING, SUCCESS, FILTER and ERROR to 1, 2, 3
 * and 4, all filled in one static block when the class is first initialized. The first table is
 * allocated at its declaration; the other three are blank finals allocated inside the block. Every
 * table has values().length slots, so any status constant not listed stays 0.
 */
package com.ph.report.ui.main;

import com.ph.arch.lib.base.repository.NetState;

/**
 * NetState.Status 到 switch 分支序号的映射表
 */

public final class MainNetStateSwitchMapTriple {
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$;
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$;
    /**
     * Each suffixed field is a separate array, so writing to one leaves the others unchanged.
     */
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$;

    static {
        // The four Status constants are held in locals once and reused to index all four tables
        // below.
        NetState.Status loading = NetState.Status.LOADING;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[loading.ordinal()] = 1;
        NetState.Status success = NetState.Status.SUCCESS;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[success.ordinal()] = 2;
        NetState.Status filter = NetState.Status.FILTER;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[filter.ordinal()] = 3;
        NetState.Status error = NetState.Status.ERROR;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[error.ordinal()] = 4;
        // Allocation must come before these writes; reading the blank final before it is assigned
        // is a compile error.
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[loading.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[success.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[filter.ordinal()] = 3;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[error.ordinal()] = 4;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[loading.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[success.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[filter.ordinal()] = 3;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[error.ordinal()] = 4;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$[loading.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$[success.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$[filter.ordinal()] = 3;
        // Last write of the block: after it, every table gives 4 for ERROR, for example the fourth
        // table at error.ordinal().
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$[error.ordinal()] = 4;
    }
}
