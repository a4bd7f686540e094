/*
 * Builds two int tables from NetState.Status ordinals to branch numbers 1 to 4 during class
 * initialization, each with the same LOADING, SUCCESS, FILTER, ERROR order, so each table can back
 * its own switch.
 */
package com.ph.report.ui.main;

import com.ph.arch.lib.base.repository.NetState;

/**
 * NetState.Status 到 switch 分支序号的映射表
 */

public final class MainNetStateSwitchMap {
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];
    /**
     * Blank final: it is left unassigned here and gets its array in the static block, which Java
     * requires to happen exactly once.
     */
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$;

    static {
        NetState.Status loading = NetState.Status.LOADING;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[loading.ordinal()] = 1;
        NetState.Status success = NetState.Status.SUCCESS;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[success.ordinal()] = 2;
        NetState.Status filter = NetState.Status.FILTER;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[filter.ordinal()] = 3;
        NetState.Status error = NetState.Status.ERROR;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[error.ordinal()] = 4;
        // Created after the locals above exist, so they can be reused as indexes; SUCCESS here
        // also reads 2.
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[loading.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[success.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[filter.ordinal()] = 3;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[error.ordinal()] = 4;
    }
}
