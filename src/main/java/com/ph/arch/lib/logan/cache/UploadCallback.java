/*
 * Receives the result of one upload run: either the exported txt paths or a failure message.
 */
package com.ph.arch.lib.logan.cache;

import java.util.List;

public interface UploadCallback {

    void onSuccess(List<String> filePaths);

    void onFail(String msg);

}
