// Stand-in for the hotfix SDK (PatchLoadStatusListener): told how a patch query and load ended.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
