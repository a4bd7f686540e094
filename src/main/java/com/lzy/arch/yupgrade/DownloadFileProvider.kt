package com.lzy.arch.yupgrade

import androidx.core.content.FileProvider

/**
 * A fileprovider
 *
 */
class DownloadFileProvider : FileProvider()
