package com.ph.main.models;

/**
 * One row of the A-Z process list: a letter header (view type 0) or a process (view type 1);
 * getKey() is the letter the row belongs to.
 */
public interface LetterBean {
    /**
     * 0 marks a letter header row, 1 a process row.
     */
    int getViewType();

    String getKey();
}
