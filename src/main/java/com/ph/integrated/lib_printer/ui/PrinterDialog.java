/*
 * Shows a printing animation made of a GIF loaded with Glide and a loading text, in the
 * CustomDialog style. Each time the dialog starts, a delayed task on a shared static Handler
 * closes it after 2000 ms. It closes only if the dialog is still showing and its host Activity,
 * found by unwrapping the context, is neither destroyed nor finishing.
 */
package com.ph.integrated.lib_printer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ph.integrated.lib_printer.LoadingTextView;
import com.ph.integrated.lib_printer.R;

public class PrinterDialog extends Dialog{

    private ImageView mIvImage;
    /**
     * Shared by all instances; new Handler() binds to the looper of the thread that first loads
     * this class.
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
        // Every onStart posts a fresh task, so a dialog shown again gets its own 2000 ms timer;
        // earlier tasks are not removed and still run.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the context does not wrap an Activity, the access below throws, and the
                    // catch block still cancels the dialog.
                    Activity context = findActivity(getContext());
                    // A dialog already closed by other code is left alone.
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

    private static Activity findActivity(Context context) {
        // Walks down the wrapper chain. A ContextThemeWrapper around an Activity returns that
        // Activity after one step, while an application context ends on a non-wrapper base and
        // yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
