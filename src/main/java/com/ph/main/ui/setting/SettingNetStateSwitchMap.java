/*
 * Fills two tables indexed by the ordinal of NetState.Status with the same numbers, 1 for LOADING,
 * 2 for SUCCESS, 3 for FILTER and 4 for ERROR, giving a switch a branch number for each of these
 * statuses.
 */
package com.ph.main.ui.setting;

import com.ph.arch.lib.base.repository.NetState;

/**
 * 网络状态枚举到 switch 分支序号的映射表.
 */
public final class SettingNetStateSwitchMap {
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];
    /**
     * Declared without a value and created in the static block only after the first table is
     * complete; it is sized the same way and gets the same four entries.
     */
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$;

    static {
        // The locals hold the four constants so both tables are filled from the same ordinals; a
        // status outside these four reads as 0 from either table.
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
    }
}
