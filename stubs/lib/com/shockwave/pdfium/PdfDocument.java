// Stand-in for PdfDocument of pdfium-android (its native library can't load on the JVM): an opened
// document as PdfiumCore's stand-in reads it (its page sizes); links, bookmarks and meta data are empty.
package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfDocument {

    final List<Size> pageSizes = new ArrayList<>();
    final Map<Integer, Long> mNativePagesPtr = new HashMap<>();
    ParcelFileDescriptor parcelFileDescriptor;

    PdfDocument() {
    }

    public static class Meta {
    }

    public static class Bookmark {
    }

    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
