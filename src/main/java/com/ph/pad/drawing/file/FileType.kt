/*
 * Enumerates four file outcomes: image, PDF, unsupported, or exception.
 */
package com.ph.pad.drawing.file

enum class FileType {
    IMAGE, PDF,UNSUPPORT, EXCEPTION
}
