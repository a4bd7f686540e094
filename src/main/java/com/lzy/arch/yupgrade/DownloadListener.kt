package com.lzy.arch.yupgrade

import java.io.File

/**
 * 下载监听接口
 */
interface DownloadListener {

    /**
     * 开始
     */
    fun onStart()

    /**
     * 下载完成
     *
     * @param path 下载文件的路径
     */
    fun onFinish(tag: String, path: File)

    /**
     * 更新下载进度
     *
     * @param progress      下载进度百分比
     * @param currentLength 当前下载的文件长度
     * @param totalLength   文件总长度
     */
    fun onProgress(tag: String, progress: Int, currentLength: Long, totalLength: Long)

    /**
     * 下载出现错误
     */
    fun onError(throwable: Throwable)
}
