/*
 * Maps each NetState.Status constant to an int case label through its ordinal, so a switch on a
 * status can branch on a plain int. Three tables are filled once, during class initialization. The
 * first and last map LOADING, SUCCESS, FILTER and ERROR to 1 through 4, and the middle one only
 * SUCCESS to 1 and ERROR to 2.
 */
package com.mimefen.module_examination.ui.iqc.multiple;

import com.ph.arch.lib.base.repository.NetState;

/**
 * Maps NetState status ordinals to the case indices used by switch statements.
 */
public final class IqcMultipleNetStateSwitchMap {
    /**
     * Indexed by ordinal(); its length equals the count of Status constants, and unassigned slots
     * hold 0.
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
        // In this table LOADING and FILTER read 0, so a switch over it reaches no labelled case
        // for them.
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$[success.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$[error.ordinal()] = 2;
        // The four-entry labels are written again into a separate array, so changing one table
        // leaves the first untouched.
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$$[loading.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$$[success.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$$[filter.ordinal()] = 3;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$$[error.ordinal()] = 4;
    }
}
