/*
 * Mutable holder for a download's percentage, bytes read and total length.
 */
package com.lzy.arch.yupgrade

class DownloadProgress {

    var progress: Int = 0
        set(value) {
            field = value
        }

    var currentLength: Long = 0
        set(value) {

        }
    var totalLength: Long = 0
        set(value) {

        }

}
