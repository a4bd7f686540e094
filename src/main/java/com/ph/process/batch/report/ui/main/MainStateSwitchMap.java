/*
 * Holds two tables that give each NetState.Status ordinal the same case number: LOADING 1, SUCCESS
 * 2, FILTER 3, ERROR 4, filled once at class load. A lookup therefore gives the same result in
 * either table, for example FILTER giving 3; any status left unassigned keeps 0.
 */
package com.ph.process.batch.report.ui.main;

import com.ph.arch.lib.base.repository.NetState;

/**
 * Maps NetState.Status ordinals to switch case indices.
 */
public final class MainStateSwitchMap {
  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];

  /**
   * Blank static final, created in the static block only after the first table is filled and
   * assigned there exactly once.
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
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$ = new int[NetState.Status.values().length];
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[loading.ordinal()] = 1;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[success.ordinal()] = 2;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[filter.ordinal()] = 3;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[error.ordinal()] = 4;
  }
}
