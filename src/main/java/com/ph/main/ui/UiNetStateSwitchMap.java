/*
 * Maps each NetState.Status to a switch branch number by its ordinal: LOADING to 1, SUCCESS to 2,
 * FILTER to 3 and ERROR to 4.
 */
package com.ph.main.ui;

import com.ph.arch.lib.base.repository.NetState;

/**
 * 网络状态枚举到 switch 分支序号的映射表.
 */
public final class UiNetStateSwitchMap {
    /**
     * Sized by values().length, so every ordinal is in bounds, and any status not set below keeps
     * the default 0.
     */
    public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];

    static {
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.LOADING.ordinal()] = 1;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.FILTER.ordinal()] = 3;
        $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.ERROR.ordinal()] = 4;
    }
}
