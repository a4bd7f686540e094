/*
 * Fills a table sized to every NetState.Status ordinal once at class load, numbering LOADING,
 * SUCCESS, FILTER and ERROR 1 to 4. A lookup by ordinal, such as FILTER giving 3, picks the case;
 * an unassigned status reads 0.
 */
package com.ph.process.batch.report.ui.fragment;

import com.ph.arch.lib.base.repository.NetState;

/**
 * Maps NetState.Status ordinals to switch case indices.
 */
public final class FragmentStateSwitchMap {
  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];

  static {
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.LOADING.ordinal()] = 1;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.FILTER.ordinal()] = 3;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.ERROR.ordinal()] = 4;
  }
}
