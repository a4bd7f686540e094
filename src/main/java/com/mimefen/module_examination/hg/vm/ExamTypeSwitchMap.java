/*
 * Gives ExamType constants int labels for switches, looked up by ordinal. The static block builds
 * all five tables once, and each gives FIRST_INSPECATION 1 and PROCESS_INSPECATION 2. Any other
 * ExamType constant keeps 0 in every table.
 */
package com.mimefen.module_examination.hg.vm;

import com.ph.lib.business.bean.ExamType;

/**
 * Maps ExamType ordinals to the case indices used by switch statements.
 */
public final class ExamTypeSwitchMap {
    /**
     * Length follows ExamType.values(), so the table grows with the enum and no ordinal can index
     * past its end.
     */
    public static final int[] $SwitchMap$com$ph$lib$business$bean$ExamType = new int[ExamType.values().length];
    /**
     * This blank final and the three after it are created and filled in the static block after the
     * first table, reusing the same two constants.
     */
    public static final int[] $SwitchMap$com$ph$lib$business$bean$ExamType$;
    public static final int[] $SwitchMap$com$ph$lib$business$bean$ExamType$$;
    public static final int[] $SwitchMap$com$ph$lib$business$bean$ExamType$$$;
    public static final int[] $SwitchMap$com$ph$lib$business$bean$ExamType$$$$;

    static {
        ExamType firstInspection = ExamType.FIRST_INSPECATION;
        $SwitchMap$com$ph$lib$business$bean$ExamType[firstInspection.ordinal()] = 1;
        ExamType processInspection = ExamType.PROCESS_INSPECATION;
        $SwitchMap$com$ph$lib$business$bean$ExamType[processInspection.ordinal()] = 2;
        $SwitchMap$com$ph$lib$business$bean$ExamType$ = new int[ExamType.values().length];
        $SwitchMap$com$ph$lib$business$bean$ExamType$[firstInspection.ordinal()] = 1;
        $SwitchMap$com$ph$lib$business$bean$ExamType$[processInspection.ordinal()] = 2;
        $SwitchMap$com$ph$lib$business$bean$ExamType$$ = new int[ExamType.values().length];
        $SwitchMap$com$ph$lib$business$bean$ExamType$$[firstInspection.ordinal()] = 1;
        $SwitchMap$com$ph$lib$business$bean$ExamType$$[processInspection.ordinal()] = 2;
        $SwitchMap$com$ph$lib$business$bean$ExamType$$$ = new int[ExamType.values().length];
        $SwitchMap$com$ph$lib$business$bean$ExamType$$$[firstInspection.ordinal()] = 1;
        $SwitchMap$com$ph$lib$business$bean$ExamType$$$[processInspection.ordinal()] = 2;
        // This is the last table filled. All five hold the same contents, so a switch reading any
        // of them branches the same way; PROCESS_INSPECATION, for example, gives 2 in each.
        $SwitchMap$com$ph$lib$business$bean$ExamType$$$$ = new int[ExamType.values().length];
        $SwitchMap$com$ph$lib$business$bean$ExamType$$$$[firstInspection.ordinal()] = 1;
        $SwitchMap$com$ph$lib$business$bean$ExamType$$$$[processInspection.ordinal()] = 2;
    }
}
