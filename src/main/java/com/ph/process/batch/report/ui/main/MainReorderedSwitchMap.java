/*
 * Holds six tables from NetState.Status ordinal to a case number, each covering every ordinal and
 * filled once at class load. The base, $, $$$ and $$$$ tables use SUCCESS 1, FILTER 2 and ERROR 3,
 * with LOADING left at 0. The $$ and $$$$$ tables use LOADING 1 through ERROR 4. The same status
 * can therefore read different numbers depending on the table used.
 */
package com.ph.process.batch.report.ui.main;

import com.ph.arch.lib.base.repository.NetState;

/**
 * Maps NetState.Status ordinals to switch case indices.
 */
public final class MainReorderedSwitchMap {
  /**
   * Allocated by its declaration, which runs before the static block, so the block can write into
   * it straight away.
   */
  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];

  /**
   * Assigned exactly once in the static block, before any of its elements is written; moving a
   * write above that assignment does not compile.
   */
  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$;

  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$;

  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$;

  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$;

  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$;

  static {
    // The locals cache the enum constants so that each later table reuses them; LOADING is read
    // only where a four-way table first needs it.
    NetState.Status success = NetState.Status.SUCCESS;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[success.ordinal()] = 1;
    NetState.Status filter = NetState.Status.FILTER;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[filter.ordinal()] = 2;
    NetState.Status error = NetState.Status.ERROR;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[error.ordinal()] = 3;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$ = new int[NetState.Status.values().length];
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[success.ordinal()] = 1;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[filter.ordinal()] = 2;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[error.ordinal()] = 3;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$ = new int[NetState.Status.values().length];
    // Four-way layout: with LOADING at 1, FILTER reads 3 here but 2 in the three-way tables.
    NetState.Status loading = NetState.Status.LOADING;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[loading.ordinal()] = 1;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[success.ordinal()] = 2;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[filter.ordinal()] = 3;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$[error.ordinal()] = 4;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$ = new int[NetState.Status.values().length];
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$[success.ordinal()] = 1;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$[filter.ordinal()] = 2;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$[error.ordinal()] = 3;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$ = new int[NetState.Status.values().length];
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$[success.ordinal()] = 1;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$[filter.ordinal()] = 2;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$[error.ordinal()] = 3;
    // Last table, four-way like $$: LOADING 1 through ERROR 4.
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$ = new int[NetState.Status.values().length];
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$[loading.ordinal()] = 1;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$[success.ordinal()] = 2;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$[filter.ordinal()] = 3;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$[error.ordinal()] = 4;
  }
}
