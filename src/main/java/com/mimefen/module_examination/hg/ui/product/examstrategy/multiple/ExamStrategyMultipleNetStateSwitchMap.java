/*
 * Gives each NetState.Status constant an int label, read by ordinal, for switches over a status.
 * The static block fills the three tables once, during class initialization. The first and third
 * label LOADING, SUCCESS, FILTER and ERROR 1 to 4, while the second labels only SUCCESS 1 and
 * ERROR 2.
 */
package com.mimefen.module_examination.hg.ui.product.examstrategy.multiple;

import com.ph.arch.lib.base.repository.NetState;

/**
 * Maps NetState status ordinals to the case indices used by switch statements.
 */
public final class ExamStrategyMultipleNetStateSwitchMap {
    /**
     * One slot per Status constant, so every ordinal is a valid index; slots not written below
     * keep Java's default of 0.
     */
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$b = new int[NetState.Status.values().length];
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$;
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$$;

    static {
        NetState.Status loading = NetState.Status.LOADING;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b[loading.ordinal()] = 1;
        NetState.Status success = NetState.Status.SUCCESS;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b[success.ordinal()] = 2;
        NetState.Status filter = NetState.Status.FILTER;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b[filter.ordinal()] = 3;
        NetState.Status error = NetState.Status.ERROR;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b[error.ordinal()] = 4;
        // This blank final is assigned here, exactly once; LOADING and FILTER stay 0 in it and so
        // match no case label.
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$[success.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$[error.ordinal()] = 2;
        // This table repeats the first one's labels in an array of its own, so ERROR reads 4 here
        // but 2 in the table above.
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$$[loading.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$$[success.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$$[filter.ordinal()] = 3;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$$[error.ordinal()] = 4;
    }
}
