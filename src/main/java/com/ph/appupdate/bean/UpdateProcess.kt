package com.ph.appupdate.bean

/**
 * Download progress holder; process is a percentage, e.g. 512 of 1024 bytes gives 50.
 */
class UpdateProcess {
    var process/*百分比*/ = 0
    var currentLength/*当前值*/ = 0L
    var totalLength/*总文件大小*/ = 0L
}
