package com.ph.integrated.lib_printer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ph.integrated.lib_printer.LoadingTextView;
import com.ph.integrated.lib_printer.R;

public class PrinterDialog extends Dialog{

    private ImageView mIvImage;
    /**
     * A static Handler created during class loading; it binds to the Looper of the thread that
     * first loads this class.
     */
    private static Handler mHandler = new Handler();
    private LoadingTextView mTvStartPrint;

    public PrinterDialog(@NonNull Context context) {
        super(context,R.style.CustomDialog);
        setContentView(R.layout.dialog_printer_print);
        mIvImage = findViewById(R.id.iv_image);
        mTvStartPrint = findViewById(R.id.tv_start_print);
        mTvStartPrint.addLoading();
        Glide.with(context).asGif().load(R.drawable.printer_gif).into(mIvImage);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The dialog closes itself 2000 ms after showing. It does not close if it has already been
        // dismissed or if its Activity is finishing or destroyed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the context is not an Activity, the cast throws, and the catch block
                    // still cancels the dialog.
                    Activity context = (Activity)getContext();
                    if(isShowing()){
                        if(!context.isDestroyed() && !context.isFinishing()) {
                            cancel();
                        }
                    }
                }catch (Exception e){
                    cancel();
                    e.printStackTrace();
                }
            }
        },2000);

    }
}
