/*
 * Maps NetState.Status ordinals to LOADING 1, SUCCESS 2, FILTER 3 and ERROR 4. Any other constant
 * maps to 0.
 */
package com.ph.lib.business.businesswidgets;

import com.ph.arch.lib.base.repository.NetState;

public final class NetStateSwitchMap {

    public final static int[] statusMap;

    static {
        statusMap = new int[NetState.Status.values().length];
        statusMap[NetState.Status.LOADING.ordinal()] = 1;
        statusMap[NetState.Status.SUCCESS.ordinal()] = 2;
        statusMap[NetState.Status.FILTER.ordinal()] = 3;
        statusMap[NetState.Status.ERROR.ordinal()] = 4;
    }
}
