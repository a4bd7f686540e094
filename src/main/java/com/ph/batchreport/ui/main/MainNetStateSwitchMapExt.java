/*
 * Five tables are filled once when the class loads, and each turns a NetState.Status ordinal into
 * a case number for a separate switch. Tables 0 to 2 number LOADING, SUCCESS, FILTER and ERROR as
 * 1 to 4, while tables 3 and 4 start at SUCCESS. Each table is its own array, so the numbering in
 * one does not depend on another.
 */
package com.ph.batchreport.ui.main;

import com.ph.arch.lib.base.repository.NetState;

// Ordinal lookup tables for switches over NetState.Status.
public final /* synthetic */ class MainNetStateSwitchMapExt {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;
    public static final /* synthetic */ int[] $EnumSwitchMapping$1;
    public static final /* synthetic */ int[] $EnumSwitchMapping$2;
    public static final /* synthetic */ int[] $EnumSwitchMapping$3;
    public static final /* synthetic */ int[] $EnumSwitchMapping$4;

    static {
        // Slots not assigned below stay at 0, the int array default, which is none of the case
        // numbers.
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
        int[] thirdMapping = new int[NetState.Status.values().length];
        $EnumSwitchMapping$2 = thirdMapping;
        thirdMapping[NetState.Status.LOADING.ordinal()] = 1;
        thirdMapping[NetState.Status.SUCCESS.ordinal()] = 2;
        thirdMapping[NetState.Status.FILTER.ordinal()] = 3;
        thirdMapping[NetState.Status.ERROR.ordinal()] = 4;
        // LOADING is left at 0 here, so this table gives it no case, and only SUCCESS 1, FILTER 2
        // and ERROR 3 are numbered.
        int[] fourthMapping = new int[NetState.Status.values().length];
        $EnumSwitchMapping$3 = fourthMapping;
        fourthMapping[NetState.Status.SUCCESS.ordinal()] = 1;
        fourthMapping[NetState.Status.FILTER.ordinal()] = 2;
        fourthMapping[NetState.Status.ERROR.ordinal()] = 3;
        // This uses the same numbering as the fourth table; for example, ERROR reads 3 and LOADING
        // reads 0.
        int[] fifthMapping = new int[NetState.Status.values().length];
        $EnumSwitchMapping$4 = fifthMapping;
        fifthMapping[NetState.Status.SUCCESS.ordinal()] = 1;
        fifthMapping[NetState.Status.FILTER.ordinal()] = 2;
        fifthMapping[NetState.Status.ERROR.ordinal()] = 3;
    }
}
