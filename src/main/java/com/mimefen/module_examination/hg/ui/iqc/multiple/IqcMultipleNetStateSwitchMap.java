/*
 * Holds three tables that turn a NetState.Status constant into a small case number, each indexed
 * by ordinal() so a switch can branch on an int. The static block fills all three when the class
 * loads, and any ordinal it does not write stays 0.
 */
package com.mimefen.module_examination.hg.ui.iqc.multiple;

import com.ph.arch.lib.base.repository.NetState;

/**
 * Switch tables mapping NetState.Status ordinals to case indices.
 */
public final class IqcMultipleNetStateSwitchMap {
    /**
     * Sized from values().length, so the table has a slot for every Status; this table and the
     * third give LOADING 1, SUCCESS 2, FILTER 3 and ERROR 4.
     */
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$;
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$;

    static {
        NetState.Status loading = NetState.Status.LOADING;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[loading.ordinal()] = 1;
        NetState.Status success = NetState.Status.SUCCESS;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[success.ordinal()] = 2;
        NetState.Status filter = NetState.Status.FILTER;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[filter.ordinal()] = 3;
        NetState.Status error = NetState.Status.ERROR;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[error.ordinal()] = 4;
        // The second table numbers only SUCCESS as 1 and ERROR as 2, leaving LOADING and FILTER at
        // 0.
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[success.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[error.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[loading.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[success.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[filter.ordinal()] = 3;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[error.ordinal()] = 4;
    }
}
