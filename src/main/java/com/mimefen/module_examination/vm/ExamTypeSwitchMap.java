/*
 * Builds five lookup tables, indexed by ExamType ordinal, that each turn FIRST_INSPECATION into 1
 * and PROCESS_INSPECATION into 2 for integer branching. All five are filled once in the static
 * initializer when the class loads and hold identical contents, and every other ExamType reads 0,
 * which matches no case.
 */
package com.mimefen.module_examination.vm;

import com.ph.lib.business.bean.ExamType;

public final class ExamTypeSwitchMap {
    public static final int[] $SwitchMap$com$ph$lib$business$bean$ExamType = new int[ExamType.values().length];
    public static final int[] $SwitchMap$com$ph$lib$business$bean$ExamType$;
    public static final int[] $SwitchMap$com$ph$lib$business$bean$ExamType$$;
    public static final int[] $SwitchMap$com$ph$lib$business$bean$ExamType$$$;
    public static final int[] $SwitchMap$com$ph$lib$business$bean$ExamType$$$$;

    static {
        ExamType type = ExamType.FIRST_INSPECATION;
        // Indexing by ordinal() and sizing by values().length keeps each slot tied to its
        // constant; for example, if FIRST_INSPECATION had ordinal 0, slot 0 would hold 1.
        $SwitchMap$com$ph$lib$business$bean$ExamType[type.ordinal()] = 1;
        ExamType type1 = ExamType.PROCESS_INSPECATION;
        $SwitchMap$com$ph$lib$business$bean$ExamType[type1.ordinal()] = 2;
        $SwitchMap$com$ph$lib$business$bean$ExamType$ = new int[ExamType.values().length];
        $SwitchMap$com$ph$lib$business$bean$ExamType$[type.ordinal()] = 1;
        $SwitchMap$com$ph$lib$business$bean$ExamType$[type1.ordinal()] = 2;
        $SwitchMap$com$ph$lib$business$bean$ExamType$$ = new int[ExamType.values().length];
        $SwitchMap$com$ph$lib$business$bean$ExamType$$[type.ordinal()] = 1;
        $SwitchMap$com$ph$lib$business$bean$ExamType$$[type1.ordinal()] = 2;
        $SwitchMap$com$ph$lib$business$bean$ExamType$$$ = new int[ExamType.values().length];
        $SwitchMap$com$ph$lib$business$bean$ExamType$$$[type.ordinal()] = 1;
        $SwitchMap$com$ph$lib$business$bean$ExamType$$$[type1.ordinal()] = 2;
        $SwitchMap$com$ph$lib$business$bean$ExamType$$$$ = new int[ExamType.values().length];
        $SwitchMap$com$ph$lib$business$bean$ExamType$$$$[type.ordinal()] = 1;
        // Any ExamType value added later gets no number in these tables and falls through as 0
        // until it is listed here.
        $SwitchMap$com$ph$lib$business$bean$ExamType$$$$[type1.ordinal()] = 2;
    }
}
