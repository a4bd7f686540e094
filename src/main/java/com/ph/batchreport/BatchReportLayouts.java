package com.ph.batchreport;

/**
 * Layout id of the person picker item.
 */
public final class BatchReportLayouts {

    /**
     * This copies R.layout.batch_report_select_person_item and must be renamed together with it.
     */
    public static final int batch_report_select_person_item = R.layout.batch_report_select_person_item;
}
