/*
 * Gives a switch over NetState.Status a lookup table. The array is sized by values().length, so
 * every ordinal is a valid index, and the static block fills it once at class load. A Status
 * constant the block does not assign keeps Java's default 0.
 */
package com.ph.pad.drawing.ui;

import com.ph.arch.lib.base.repository.NetState;

/**
 * Maps NetState.Status ordinals to switch case indices.
 */
public final class DrawingUiStateSwitchMap {
  public static final int[] $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status = new int[NetState.Status.values().length];

  static {
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.LOADING.ordinal()] = 1;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.FILTER.ordinal()] = 3;
    $SwitchMap$com$ph$arch$lib$base$repository$NetState$Status[NetState.Status.ERROR.ordinal()] = 4;
  }
}
