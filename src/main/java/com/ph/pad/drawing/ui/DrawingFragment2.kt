/*
 * Shows one drawing file described by a DrawingListBean passed in the arguments: an image through
 * Glide, a PDF downloaded over HTTP into the pdf view, or a placeholder for unsupported or failed
 * files. onViewCreated runs detectFileType first, because both of its branches read fileType. When
 * the bean has an ossFileName, the provider fetched through ARouter is asked for the file while a
 * loading gif shows, and the same fileType switch then runs in its callback. PDF bytes come from
 * an RxJava Observable that connects on the io scheduler and renders on the main thread. The
 * Disposable, provider and animator are kept in fields so onDestroy can release them.
 */
package com.ph.pad.drawing.ui

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.ph.pad.drawing.R
import com.ph.pad.drawing.bean.DrawingListBean
import com.ph.pad.drawing.file.FileType
import com.ph.pad.drawing.provider.DrawingQueryProvider

import app.toast.ToastHelper

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.android.synthetic.main.fragment_blue_print_item.*

class DrawingFragment2 : Fragment(),
        OnPageErrorListener,
        OnLoadCompleteListener,
        OnPageChangeListener {
    // The pending PDF download started by loadPdfFromUrl; onDestroy disposes it if it is still
    // running.
    private var subscription: Disposable? = null
    // Stays UNSUPPORT when the file name has no dot, because detectFileType only assigns inside
    // that check.
    private var fileType: FileType = FileType.UNSUPPORT
    private var provider: DrawingQueryProvider? = null
    // Held so onDestroy can cancel a rotation that is still running.
    private var rotationAnimator: ObjectAnimator? = null

    companion object{
        fun newInstance(drawingListBean: DrawingListBean):DrawingFragment2{
            val bundle = Bundle()
            // The key must match the one read in onViewCreated, or the bean comes back null there.
            bundle.putParcelable("drawingListBean",drawingListBean)
            val fragment = DrawingFragment2()
            fragment.arguments = bundle
            return fragment
        }
    }

    //加载到文件
    private fun dismissLoading() {
        // Safe calls let this run even if the synthetic view lookup returns null.
        iv_loading?.background = null
        ll_loading?.visibility = View.GONE
    }

    // Left empty: the fragment implements the three listener interfaces only so renderPdf can pass
    // itself in.
    override fun onPageError(page: Int, t: Throwable?) {

    }

    override fun onPageChanged(page: Int, pageCount: Int) {

    }

    override fun loadComplete(nbPages: Int) {
    }

    @SuppressLint("CheckResult")
    private fun loadPdfFromUrl(url: String) {
        // Sets a process-wide RxJava handler, so errors that RxJava cannot deliver are printed
        // instead of going to the default handler.
        RxJavaPlugins.setErrorHandler(ErrorLogger)
        // The connection is opened on an io thread and the stream is handed to the main thread;
        // any error only shows a toast when a context is present.
        subscription = Observable.create(UrlInputStreamSource(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({pdfStream ->
                    renderPdf(pdfStream)
                },{error->
                    context?.let { ToastHelper.showMessage(it,"获取pdf失败") }
                })
    }

    private fun renderPdf(pdfStream: InputStream) {
        // Opens at the first page (index 0), fits each page to both width and height, and spaces
        // pages by 10.
        val build = pdfview.fromStream(pdfStream)
                .defaultPage(0)
                .enableSwipe(true)
        build.onPageError(this)
                .onLoad(this)
                .onPageChange(this)
                .scrollHandle(DefaultScrollHandle(context))
                .spacing(10)
                .pageFitPolicy(FitPolicy.BOTH)
                .load()
    }

    private fun showLoading() {
        // Uses non-null view access, so it must run only after the layout has been inflated, as it
        // is from onViewCreated.
        ll_loading.visibility = View.VISIBLE
        Glide.with(this).load(R.drawable.ic_gif).into(iv_loading)
    }

    /**
     * 更新视图
     */
    private fun updateViews(fileType: FileType) {
        // Exactly one of these three placeholders can be visible; PDF hides all three.
        iv_image.visibility = if (fileType == FileType.IMAGE) View.VISIBLE else View.GONE
        iv_un_support.visibility = if (fileType == FileType.UNSUPPORT) View.VISIBLE else View.GONE//暂不支持
        iv_error.visibility = if (fileType == FileType.EXCEPTION) View.VISIBLE else View.GONE//异常
    }

    private fun detectFileType(fileName: String) {
        if (fileName.contains(".")) {
            // Takes the text after the last dot: "plan.v2.PDF" splits into ["plan","v2","PDF"] and
            // gives PDF.
            val split = fileName.split(".")
            val last = split[split.size - 1]
            when (last) {
                "JPG", "PNG", "jpg", "png", "JPEG", "jpeg" -> {
                    fileType = FileType.IMAGE
                }
                "PDF", "pdf" -> {
                    fileType = FileType.PDF
                }
                else -> {
                    // 展示不支持的布局
                    iv_un_support.visibility = View.VISIBLE
                    fileType = FileType.UNSUPPORT
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_blue_print_item, container, false)
    }

    override fun onDestroy() {
        // Releases the provider, the download and the animator, each only if it was created.
        provider?.dispose()
        subscription?.apply {
            if(!isDisposed){
                dispose()
            }
        }
        rotationAnimator?.cancel()
        super.onDestroy()
    }

    /**
     * 动画 旋转
     */
    fun startRotation() {
        try {
            // The cast needs ll_parent to sit in a ConstraintLayout; a failed cast is caught below
            // and only printed.
            val layoutParams = ll_parent.layoutParams
            val params = layoutParams as ConstraintLayout.LayoutParams
            // Rotates by 90 degrees from the current circleAngle over 400 ms.
            rotationAnimator = ObjectAnimator.ofFloat(ll_parent, "rotation", params.circleAngle, params.circleAngle + 90)
            rotationAnimator!!.apply {
                addUpdateListener {
                    try {
                        // Each frame also writes the angle back to circleAngle, so a second call
                        // starts where the first ended: 0 to 90, then 90 to 180.
                        params.circleAngle = it.animatedValue as Float
                        ll_parent.layoutParams = params
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                duration = 400
                if (!isRunning) {
                    start()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! on the next line throws if the bean or its fileName is missing.
        val bean = arguments?.getParcelable<DrawingListBean>("drawingListBean")
        detectFileType(bean?.fileName!!)
        // Looked up by route path; the cast throws if that route gives anything else.
        provider = ARouter.getInstance().build("/drawing/query/provider").navigation() as DrawingQueryProvider
        // An empty ossFileName means fileAddr is used directly; otherwise the provider fetches the
        // file first.
        if (TextUtils.isEmpty(bean?.ossFileName)){
            // A null here means the layout views could not be found, and nothing is shown.
            if (iv_loading != null){
                //根据fileType显示不同的界面
                when(fileType){
                    FileType.IMAGE->{
                        iv_image.visibility = View.VISIBLE
                        Glide.with(this).load(bean?.fileAddr).error(R.drawable.ic_error_load).into(view.findViewById<ImageView>(R.id.iv_image))
                    }
                    FileType.PDF-> {
                        // success is compared as the text "false", so a null success still counts
                        // as loadable.
                        if (bean.success!=false.toString()&&!TextUtils.isEmpty(bean?.fileAddr)){
                            pdfview.visibility = View.VISIBLE
                            loadPdfFromUrl(bean?.fileAddr?:"")
                        } else{
                            //显示异常界面
                            iv_file_exp_or_delete.visibility = View.VISIBLE
                        }
                    }
                    else->{
                        updateViews(fileType)
                    }
                }
            }
        }else{
            // The loading gif stays visible until the fetch callback calls dismissLoading.
            showLoading()
            provider?.apply {
                fetchDrawingFile(bean?.ossFileName!!){
                    //加载到文件
                    dismissLoading()
                    // The error view shows only when success is "false" and a message is present;
                    // otherwise the fetched fileAddr is used.
                    if(it.success==false.toString()&&!TextUtils.isEmpty(it.message)){
                        //显示异常界面
                        iv_file_exp_or_delete.visibility = View.VISIBLE
                        tv_error.text = it.message
                    }else{
                        if (iv_loading != null){
                            //根据fileType显示不同的界面
                            when(fileType){
                                FileType.IMAGE->{
                                    iv_image.visibility = View.VISIBLE
                                    Glide.with(this@DrawingFragment2).load(it.fileAddr).error(R.drawable.ic_error_load).into(view.findViewById<ImageView>(R.id.iv_image))
                                }
                                FileType.PDF-> {
                                    // Success is read from the argument bean while the address
                                    // comes from the fetched result.
                                    if (bean.success!=false.toString()&&!TextUtils.isEmpty(it.fileAddr)){
                                        pdfview.visibility = View.VISIBLE
                                        loadPdfFromUrl(it.fileAddr?:"")
                                    } else{
                                        //显示异常页面
                                        iv_file_exp_or_delete.visibility = View.VISIBLE
                                        // The message shown here comes from the argument bean, not
                                        // from the fetched result.
                                        tv_error.text = bean.message
                                    }
                                }
                                else->{
                                    updateViews(fileType)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Applied on every path, even when no PDF is loaded.
        pdfview.maxZoom = 1000f
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Only prints the stack trace; the error is otherwise dropped.
            t.printStackTrace()
        }

    }

    // Performs one GET with 5-second connect and read timeouts and emits the open response stream.
    private class UrlInputStreamSource(private val mUrl:String):ObservableOnSubscribe<InputStream>{
        override fun subscribe(emitter: ObservableEmitter<InputStream>) {
            val url = URL(mUrl)
            val openConnection = url.openConnection() as HttpURLConnection
            openConnection.apply {
                readTimeout = 5000
                connectTimeout = 5000
                requestMethod = "GET"
            }
            // Reading the code sends the request; exceptions thrown in subscribe reach the
            // subscriber's error callback through Observable.create.
            val responseCode = openConnection.responseCode
            if (responseCode==HttpURLConnection.HTTP_OK){
                val inputStream = openConnection.inputStream
                // The stream is passed on still open; renderPdf reads it.
                emitter.onNext(inputStream)
            }else{
                // Any status other than 200, such as 404, becomes an error and ends in the
                // "获取pdf失败" toast.
                emitter.onError(Throwable("httpurlconnect get inputstream failed"))
            }
        }
    }

}
