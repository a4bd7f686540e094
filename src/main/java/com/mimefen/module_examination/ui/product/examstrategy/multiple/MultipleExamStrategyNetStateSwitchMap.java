/*
 * Builds three fixed lookup tables, indexed by NetState.Status ordinal, that turn a status into a
 * small case number for integer branching. They are filled once in the static initializer when the
 * class first loads, and any status not given a number reads 0, which matches no case.
 */
package com.mimefen.module_examination.ui.product.examstrategy.multiple;

import com.ph.arch.lib.base.repository.NetState;

public final class MultipleExamStrategyNetStateSwitchMap {
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];
    /**
     * In this table only SUCCESS (1) and ERROR (2) get numbers, so LOADING, FILTER and any other
     * status read 0.
     */
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$;
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$;

    static {
        NetState.Status loading = NetState.Status.LOADING;
        // Sizing by values().length and indexing by ordinal() ties each slot to its constant
        // rather than to a fixed position, so reordering the enum keeps the mapping intact.
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[loading.ordinal()] = 1;
        NetState.Status success = NetState.Status.SUCCESS;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[success.ordinal()] = 2;
        NetState.Status filter = NetState.Status.FILTER;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[filter.ordinal()] = 3;
        NetState.Status error = NetState.Status.ERROR;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[error.ordinal()] = 4;
        // The same status can carry different numbers per table: SUCCESS is 2 in the first table
        // but 1 here.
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
