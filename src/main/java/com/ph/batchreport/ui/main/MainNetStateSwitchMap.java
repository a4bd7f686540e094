/*
 * Four tables are filled once when the class loads, and each turns a NetState.Status ordinal into
 * a small case number for its own switch. The first two tables number LOADING, SUCCESS, FILTER and
 * ERROR as 1 to 4. The last two leave LOADING out.
 */
package com.ph.batchreport.ui.main;

import com.ph.arch.lib.base.repository.NetState;

// Ordinal lookup tables for switches over NetState.Status.
public final /* synthetic */ class MainNetStateSwitchMap {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;
    public static final /* synthetic */ int[] $EnumSwitchMapping$1;
    public static final /* synthetic */ int[] $EnumSwitchMapping$2;
    public static final /* synthetic */ int[] $EnumSwitchMapping$3;

    static {
        // Taking the length from values() keeps every ordinal in range, even for constants not
        // listed below, which read 0.
        int[] firstMapping = new int[NetState.Status.values().length];
        $EnumSwitchMapping$0 = firstMapping;
        firstMapping[NetState.Status.LOADING.ordinal()] = 1;
        firstMapping[NetState.Status.SUCCESS.ordinal()] = 2;
        firstMapping[NetState.Status.FILTER.ordinal()] = 3;
        firstMapping[NetState.Status.ERROR.ordinal()] = 4;
        int[] secondMapping = new int[NetState.Status.values().length];
        $EnumSwitchMapping$1 = secondMapping;
        secondMapping[NetState.Status.LOADING.ordinal()] = 1;
        secondMapping[NetState.Status.SUCCESS.ordinal()] = 2;
        secondMapping[NetState.Status.FILTER.ordinal()] = 3;
        secondMapping[NetState.Status.ERROR.ordinal()] = 4;
        // LOADING keeps the default 0 here, so SUCCESS is 1, FILTER 2 and ERROR 3, and a LOADING
        // status matches none of these cases.
        int[] thirdMapping = new int[NetState.Status.values().length];
        $EnumSwitchMapping$2 = thirdMapping;
        thirdMapping[NetState.Status.SUCCESS.ordinal()] = 1;
        thirdMapping[NetState.Status.FILTER.ordinal()] = 2;
        thirdMapping[NetState.Status.ERROR.ordinal()] = 3;
        int[] fourthMapping = new int[NetState.Status.values().length];
        $EnumSwitchMapping$3 = fourthMapping;
        fourthMapping[NetState.Status.SUCCESS.ordinal()] = 1;
        fourthMapping[NetState.Status.FILTER.ordinal()] = 2;
        fourthMapping[NetState.Status.ERROR.ordinal()] = 3;
    }
}
