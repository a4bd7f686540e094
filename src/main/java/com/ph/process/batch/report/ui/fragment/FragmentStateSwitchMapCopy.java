/*
 * Holds the same numbering as FragmentStateSwitchMap, with LOADING 1 through ERROR 4, in an array
 * that covers every NetState.Status ordinal. Any status the static block skips keeps 0, which
 * matches no case numbered here.
 */
package com.ph.process.batch.report.ui.fragment;

import com.ph.arch.lib.base.repository.NetState;

/**
 * Maps NetState.Status ordinals to switch case indices.
 */
public final class FragmentStateSwitchMapCopy {
  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];

  static {
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.LOADING.ordinal()] = 1;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.FILTER.ordinal()] = 3;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.ERROR.ordinal()] = 4;
  }
}
