/*
 * Provides int case labels for NetState.Status constants, read from a table at each constant's
 * ordinal. The static block runs once, at class initialization, and fills three tables. The first
 * two label LOADING, SUCCESS, FILTER and ERROR 1 to 4, and the third labels only SUCCESS 1 and
 * ERROR 2.
 */
package com.mimefen.module_examination.ui.iqc.single;

import com.ph.arch.lib.base.repository.NetState;

/**
 * Maps NetState status ordinals to the case indices used by switch statements.
 */
public final class IqcSingleUiNetStateSwitchMap {
    /**
     * Allocated before the static block writes into it; every Status ordinal is in range, and
     * unwritten slots are 0.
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
        // Each table gets its own array, so the two four-entry tables hold equal values without
        // sharing storage.
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$[loading.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$[success.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$[filter.ordinal()] = 3;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$[error.ordinal()] = 4;
        // ERROR, for example, maps to 2 here but to 4 in the two tables above, so the label
        // depends on which table a switch reads.
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$$ = new int[NetState.Status.values().length];
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$$[success.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$b$$[error.ordinal()] = 2;
    }
}
