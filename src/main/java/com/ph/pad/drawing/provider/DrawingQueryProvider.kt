/*
 * Looks up a drawing file's address and a drawing list, then delivers each result on the main
 * thread. The file lookup passes its result to a caller's callback, and the list lookup opens the
 * drawing screen. Both build a JSON body, send it through DrawingApi on an IO thread and store the
 * subscription so that dispose can cancel it. Network errors become toasts in both. A file
 * response that is not successful also becomes a toast, and in these cases neither the callback
 * nor navigation runs.
 */
package com.ph.pad.drawing.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.common.business.bean.OSSFileInfo
import com.ph.arch.lib.common.business.utils.GsonUtils
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.pad.drawing.bean.DrawingBaseBean
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.bean.DrawingListBean
import app.toast.ToastHelper
import f.h.net.error.ApiErrorType
import f.h.net.retrofit.RetrofitConfig
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

/**
 * ARouter registers this class under this path, so callers get it by the path and not by
 * construction.
 */
@Route(path = "/drawing/query/provider")
class DrawingQueryProvider : DrawingProvider {

    /**
     * Only the latest file request is kept. A second call before the first ends replaces this, and
     * dispose then cancels only the newer one.
     */
    private var fileDisposable: Disposable? = null

    private var drawingDisposable: Disposable? = null

    /**
     * 根据 OSS 文件名查询文件地址
     */
    fun fetchDrawingFile(ossFileName: String, success: (DrawingListBean) -> Unit) {
        val json = JSONObject().apply {
            try {
                put("serviceCode", "ppTecDrawing_mes_web")
                val jsonArray = JSONArray()
                jsonArray.put(ossFileName)
                // fileKey is sent as an array holding the single given name.
                put("fileKey", jsonArray)
            } catch (ee: Exception) {
            }
        }

        RetrofitConfig.getDefaultRetrofit()
                .create(DrawingApi::class.java)
                .fetchExcelFiles(json.toRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResponse<ArrayList<OSSFileInfo>>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        fileDisposable = d
                    }

                    override fun onNext(response: BaseResponse<ArrayList<OSSFileInfo>>) {
                        if (response.success == true) {
                            // A successful response with an empty or null list still calls
                            // success, but with success set to "false" and an empty address.
                            if (response.data != null && response.data?.size != 0) {
                                response.let {
                                    // This return leaves onNext, not just the let block, so a null
                                    // list here skips the callback.
                                    val it = it.data ?: return
                                    val bean = DrawingListBean()
                                    // Only the first file is used, even if the server returns
                                    // several for the key.
                                    bean.fileAddr = it[0].url
                                    bean.success = it[0].success.toString()
                                    success.invoke(bean)
                                }
                            } else {
                                val bean = DrawingListBean()
                                bean.fileAddr = ""
                                bean.success = "false"
                                // Each server message is appended with a trailing newline, e.g.
                                // two messages give "a\nb\n" after the bean's starting value.
                                if (response.messages != null && response.messages.size > 0) {
                                    for (i in response.messages) {
                                        bean.message += i.message + "\n"
                                    }
                                }
                                success.invoke(bean)
                            }
                        } else {
                            // If the response is not successful, the caller's callback is never
                            // invoked, so a caller waiting on it gets no signal beyond this toast.
                            ToastHelper.showMessage(BaseApplication.context, response.errorMsg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        val error = ApiErrorType.fromThrowable(e)
                        ToastHelper.showMessage(BaseApplication.context, error.errorMessage)
                    }
                })
    }

    /**
     * Cancels whichever of the two requests is still held, and is harmless if either was never
     * started.
     */
    fun dispose() {
        fileDisposable?.dispose()
        drawingDisposable?.dispose()
    }

    //图纸列表查询
    fun openDrawing(bean: DrawingEditBean) {
        val param = JSONObject().apply {
            put("materialId", bean.materialId)
            put("processId", bean.processId)
            put("tecdrawingId", bean.tecdrawingId)
            put("techrouteDetailId", bean.techrouteDetailId)
            put("techrouteId", bean.techrouteId)
            put("flowCardId", bean.flowCardId)
            put("type", bean.type)
            // Only the first page of 20 is requested, so drawings past the first 20 are not
            // fetched here.
            put("pageNum", 1)
            put("pageSize", 20)
        }
        val api = RetrofitConfig.getDefaultRetrofit().create(DrawingApi::class.java)

        api.queryDrawings(param.toRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResponse<DrawingBaseBean>> {
                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {
                        drawingDisposable = d
                    }

                    override fun onNext(t: BaseResponse<DrawingBaseBean>) {
                        val data = t.data
                        // Both an absent list and an empty one give the same "no drawing found"
                        // toast.
                        if (data == null || data.list.isNullOrEmpty()) {
                            ToastHelper.showMessage(BaseApplication.context, "未查询到图纸")
                            return
                        }
                        val list = arrayListOf<DrawingListBean>()
                        // Flattens the inner lists of each group, skipping groups whose list is
                        // null.
                        data.list?.forEach { page ->
                            page.list?.let {
                                list.addAll(it)
                            }
                        }
                        // This second check catches groups that exist but hold no drawings. For
                        // example, two groups with null lists pass the first check yet leave this
                        // list empty.
                        if (list.isNullOrEmpty()) {
                            ToastHelper.showMessage(BaseApplication.context, "未查询到图纸")
                            return
                        }

                        // The whole response data, not the flattened list, is serialised and
                        // passed to the drawing screen as "extra".
                        ARouter.getInstance()
                                .build("/drawing/path")
                                .withString("extra", GsonUtils.toJson2(t.data))
                                .navigation()
                    }

                    override fun onError(e: Throwable) {
                        ToastHelper.showMessage(BaseApplication.context, ApiErrorType.fromThrowable(e).errorMessage)
                    }
                })
    }
}
