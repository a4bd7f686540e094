/*
 * Builds the same table as DrawingUiStateSwitchMap, in the same way. For example,
 * table[ERROR.ordinal()] gives 4 and table[LOADING.ordinal()] gives 1, while any Status left
 * unassigned reads 0, which is none of the numbers 1 to 4.
 */
package com.ph.pad.drawing.ui;

import com.ph.arch.lib.base.repository.NetState;

/**
 * Maps NetState.Status ordinals to switch case indices.
 */
public final class DrawingUiStateSwitchMapCopy {
  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];

  static {
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.LOADING.ordinal()] = 1;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.FILTER.ordinal()] = 3;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.ERROR.ordinal()] = 4;
  }
}
