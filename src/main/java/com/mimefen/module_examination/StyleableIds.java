/*
 * Aliases the RecordNumberLeftContentView attribute array, along with the indexes of its rnContent
 * and rnTitle entries within that array, as read from a TypedArray.
 */
package com.mimefen.module_examination;

/** Attribute set of the record-number title/content view. */
public final class StyleableIds {
    public static final int[] RecordNumberLeftContentView = R.styleable.RecordNumberLeftContentView;
    public static final int RecordNumberLeftContentView_rnContent = R.styleable.RecordNumberLeftContentView_rnContent;
    public static final int RecordNumberLeftContentView_rnTitle = R.styleable.RecordNumberLeftContentView_rnTitle;
}
