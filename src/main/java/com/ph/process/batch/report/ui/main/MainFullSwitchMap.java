/*
 * Holds seven tables from NetState.Status ordinal to a case number, each sized by values().length
 * and filled once in the static block. There are two layouts. The base, $, $$$ and $$$$ tables map
 * SUCCESS, FILTER and ERROR to 1, 2 and 3 and leave LOADING at 0. The $$, $$$$$ and $$$$$$ tables
 * map LOADING through ERROR to 1 through 4. A caller must use a table whose layout matches its own
 * case numbers.
 */
package com.ph.process.batch.report.ui.main;

import com.ph.arch.lib.base.repository.NetState;

/**
 * Maps NetState.Status ordinals to switch case indices.
 */
public final class MainFullSwitchMap {
  /**
   * Only this table is created in its declaration; that initializer runs before the static block
   * below, so the first writes in the block land in an allocated array.
   */
  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];

  /**
   * Blank static final: the static block must assign it exactly once, and any element write placed
   * before that assignment does not compile.
   */
  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$;

  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$;

  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$;

  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$;

  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$;

  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$$;

  static {
    // Each constant is read once into a local and reused for the later tables; LOADING is fetched
    // only where the first four-way table needs it.
    NetState.Status success = NetState.Status.SUCCESS;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[success.ordinal()] = 1;
    NetState.Status filter = NetState.Status.FILTER;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[filter.ordinal()] = 2;
    NetState.Status error = NetState.Status.ERROR;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[error.ordinal()] = 3;
    // Three-way layout again: LOADING is never written, so table[LOADING.ordinal()] stays 0 and
    // matches none of the cases 1 to 3.
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$ = new int[NetState.Status.values().length];
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[success.ordinal()] = 1;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[filter.ordinal()] = 2;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$[error.ordinal()] = 3;
    // First four-way layout. Because LOADING takes 1, SUCCESS moves to 2, so a lookup of SUCCESS
    // gives 2 here but 1 in the tables above.
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$ = new int[NetState.Status.values().length];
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
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$ = new int[NetState.Status.values().length];
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$[loading.ordinal()] = 1;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$[success.ordinal()] = 2;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$[filter.ordinal()] = 3;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$[error.ordinal()] = 4;
    // The last table repeats the four-way numbering of the $$ and $$$$$ tables, so ERROR reads 4
    // in all three.
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$$ = new int[NetState.Status.values().length];
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$$[loading.ordinal()] = 1;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$$[success.ordinal()] = 2;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$$[filter.ordinal()] = 3;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status$$$$$$[error.ordinal()] = 4;
  }
}
