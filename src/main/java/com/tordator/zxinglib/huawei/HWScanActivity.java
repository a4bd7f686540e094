/*
 * Runs a camera barcode scanner built on the HMS Scan Kit RemoteView, and can also decode an image
 * picked from the gallery. onCreate reads the stored scan mode to pick a layout, requests the
 * camera permission, and builds remoteView: with no bounding box in mode 1, or through initScanBox
 * otherwise. It then wires the light, error and result callbacks and adds the view to the rim
 * container. A live scan is pushed into the static PublishSubject, which must be supplied through
 * setSubject beforehand. A gallery scan is returned through setResult instead. The lifecycle
 * overrides forward to remoteView, so it must exist before onStart runs.
 */
package com.tordator.zxinglib.huawei;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.gyf.barlibrary.ImmersionBar;
import com.huawei.hms.hmsscankit.OnErrorCallback;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.tordator.zxinglib.R;
import com.tordator.zxinglib.utils.SPUtils;

import permission.PermissionCallback;
import permission.PermissionRequester;

import io.reactivex.subjects.PublishSubject;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.protocol.Message;

import java.io.IOException;

public class HWScanActivity extends AppCompatActivity {

    private static final String TAG = "HWScanActivity";
    public static final String SCAN_RESULT = "scanResult";
    /**
     * Built in onCreate and used by every lifecycle override, the flash toggle and the callbacks.
     */
    private RemoteView remoteView;
    /**
     * Static, so it outlives recreate() and is shared by every instance; both the live result path
     * and the mode toggle call it without a null check.
     */
    private static PublishSubject<String> subject;

    // 扫描框大小
    final int SCAN_FRAME_SIZE = 240;
    /**
     * Animated scan line from the layout; it may be absent, in which case startScanLine does
     * nothing.
     */
    private View mScanLine;
    // 扫描区域大小
    final int SCAN_DECODE_FRAME_SIZE = 200 ;
    /**
     * 屏幕高度
     */
    int mScreenHeight ;
    /**
     * 屏幕宽度
     */
    int mScreenWidth ;
    /**
     * Stays hidden until the kit reports, through the light-visible callback, that the torch is
     * worth offering.
     */
    private ImageView flushBtn;
    private Snackbar snackbar;
    /**
     * Tracks the torch locally instead of querying remoteView, so it assumes the torch starts off.
     */
    private boolean flashOn=false;
    /**
     * Index 0 is shown while the torch is on, index 1 while it is off.
     */
    private int img[]={R.drawable.flashlight_on,R.drawable.flashlight_off};
    /**
     * Kept so onResume can close the denial dialog once the permission has been granted in
     * settings.
     */
    private AlertDialog alert;


    public static void setSubject(PublishSubject<String> _subject) {
        subject = _subject;
    }

    /**
     * Frame sizes are in dp and scaled by density. On a 1080x1920 screen at density 3, the 240 dp
     * frame becomes 720 px, giving 180..900 by 600..1320 for the drawn frame. The decode box is
     * 600 px wide (240..840), with its top pushed down 60 px to 720 and its bottom at 1320.
     * Returns before building remoteView when the layout has no vfView.
     */
    private void initScanBox() {

        ViewfinderView vfView = findViewById(R.id.vfView);
        if (vfView == null) return;
        float density = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        Rect rect = new Rect();
        rect.left = mScreenWidth/2 - (int)(SCAN_FRAME_SIZE*density)/2;
        rect.right = mScreenWidth/2 + (int)(SCAN_FRAME_SIZE*density)/2;
        rect.top = mScreenHeight/2 - (int)(SCAN_FRAME_SIZE*density)/2;
        rect.bottom = mScreenHeight/2 + (int)(SCAN_FRAME_SIZE*density)/2;
        vfView.setFrame(rect);
        rect = new Rect();
        rect.left = mScreenWidth/2 - (int)(SCAN_DECODE_FRAME_SIZE*density)/2;
        rect.right = mScreenWidth/2 + (int)(SCAN_DECODE_FRAME_SIZE*density)/2;
        rect.top = mScreenHeight/2 - (int)(SCAN_DECODE_FRAME_SIZE*density)/2 + (int)(20*density);
        rect.bottom = mScreenHeight/2 + (int)(SCAN_FRAME_SIZE*density)/2;
        // This rectangle is passed to the kit as the bounding box; mode 1 passes null instead.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(8191).build();

    }

    /**
     * Both the text and the image back controls close the activity without setting a result.
     */
    private void setBackOperation() {
        ImageView backImage = findViewById(R.id.back_img);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each tap calls switchLight once and flips the icon and flashOn together, so the icon stays
     * in step with the torch only while no other code switches the light.
     */
    private void setFlashOperation(){
        flushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!flashOn){
                    remoteView.switchLight();
                    flushBtn.setImageResource(img[0]);
                    flashOn=true;
                }else {
                    remoteView.switchLight();
                    flushBtn.setImageResource(img[1]);
                    flashOn=false;
                }
            }
        });
    }

    /**
     * The picked image comes back to onActivityResult under REQUEST_CODE_PHOTO.
     */
    private void setPictureScanOperation() {
        ImageView picIcon = findViewById(R.id.img_btn);
        picIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(photoPickerIntent, REQUEST_CODE_PHOTO);
            }
        });
    }

    /**
     * The matching ImmersionBar.destroy is called in onDestroy.
     */
    private void setStatusBar(){
        ImmersionBar mStatusbarUtil = ImmersionBar.with(this);
        mStatusbarUtil.statusBarDarkFont(false);
        mStatusbarUtil.init();
    }

    /**
     * Runs only while the camera permission is not yet granted. It shows an indefinite Snackbar
     * whose default text is hidden and replaced by a custom view (a landscape variant when
     * rotated), with a transparent background. Gravity is set to TOP so the hint sits above the
     * system permission prompt. It is dismissed in onGranted or in onResume.
     */
    private void showPermissionDialog(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            snackbar=Snackbar.make(findViewById(R.id.scan_root_view),"", Snackbar.LENGTH_INDEFINITE);
            Snackbar.SnackbarLayout snackbarLayout=(Snackbar.SnackbarLayout)snackbar.getView();
            TextView textView = snackbarLayout.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setVisibility(View.INVISIBLE);
            LayoutInflater inflater=LayoutInflater.from(HWScanActivity.this);
            View v=inflater.inflate(R.layout.permission_snackbar_top,null);
            if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
              v=inflater.inflate(R.layout.permission_snackbar_top_land,null);
            }
            TextView tvSnackMSg=(TextView) v.findViewById(R.id.tv_snack_message);
            tvSnackMSg.setText("在下方弹窗中选择允许后，你可以使用扫码按钮识别二维码、条码。你还可以在其他场景中访问摄像头进行拍照和视频");
            snackbarLayout.addView(v,0);
            snackbarLayout.setBackgroundColor(ContextCompat.getColor(HWScanActivity.this, android.R.color.transparent));
            View snackbarV= snackbar.getView();
            // The cast assumes the Snackbar view sits in a FrameLayout; the gravity change moves
            // it from the bottom to the top.
            FrameLayout.LayoutParams lp= (FrameLayout.LayoutParams) snackbarV.getLayoutParams();
            lp.gravity=Gravity.CENTER_HORIZONTAL|Gravity.TOP;
            snackbarV.setLayoutParams(lp);
            snackbar.show();
        }

    }

    /**
     * Handles only a successful gallery pick. The bitmap is decoded in photo mode, and the first
     * HmsScan with a non-empty original value is returned whole under SCAN_RESULT before
     * finishing. If nothing is found, the activity stays open, and an IOException is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode ==  Activity.RESULT_OK && requestCode == REQUEST_CODE_PHOTO) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getData());
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create();
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, bitmap, options);
                //判断是否识别到二维码
                if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                    Intent intent = new Intent();
                    intent.putExtra(SCAN_RESULT, hmsScans[0]);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The order matters: the layout must be set before any findViewById, and remoteView must be
     * built before its callbacks are set, before onCreate is forwarded, and before it is added to
     * rim.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Mode 1 uses the full-screen layout; any other stored value uses the scan-box layout.
        int scanMode = SPUtils.getScanMode(this);
        if(scanMode==1){
            setContentView(R.layout.activity_defined);
        }else {
            setContentView(R.layout.activity_scan_box);
        }
        setStatusBar();
        PermissionRequester permissionRequester = new PermissionRequester(this);
        permissionRequester.request(Manifest.permission.CAMERA, new PermissionCallback() {
            // Clears the explanatory Snackbar once access is granted.
            @Override
            public void onGranted() {
                if(snackbar!=null) snackbar.dismiss();
            }

            // Builds a non-cancelable dialog pointing the user to the permission settings. Two
            // known package names choose the app label inserted between the brackets; any other
            // package leaves it empty. Confirming finishes the activity.
            @Override
            public void onDenied(String permission, String desc) {

                AlertDialog.Builder builder=new AlertDialog.Builder(HWScanActivity.this);
                String msg="需要权限，请在【设置】-【系统设置】-【";
                if(getApplicationInfo().packageName.equals("com.hpzz.pda")){
                    msg+="示例仓储";
                }else if(getApplicationInfo().packageName.equals("com.ph.integrated")){
                    msg+="示例制造";
                }
                msg+="】-【权限管理】中打开";
                builder.setTitle("提示")
                        .setMessage(msg)
                        .setCancelable(true)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                // Overrides the earlier setCancelable(true), so back or an outside tap cannot
                // dismiss it.
                builder.setCancelable(false);
                alert = builder.create();
                alert.show();
            }
        });

        // Container that receives remoteView at full size.
        FrameLayout img = findViewById(R.id.rim);
        this.mScanLine = findViewById(R.id.scan_view);
        float density = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        Rect rect = new Rect();
        rect.left = mScreenWidth/2 - (int)(SCAN_FRAME_SIZE*density)/2;
        rect.right = mScreenWidth/2 + (int)(SCAN_FRAME_SIZE*density)/2;
        rect.top = mScreenHeight/2 - (int)(SCAN_FRAME_SIZE*density)/2;
        rect.bottom = mScreenHeight/2 + (int)(SCAN_FRAME_SIZE*density)/2;
        if(scanMode==1){
            //自定义
            remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(null).setFormat(8191).build();
        }else {
            //扫描框
           initScanBox();
        }

        flushBtn=findViewById(R.id.flush_btn);
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            // Only ever shows the button; a later false does not hide it again.
            @Override
            public void onVisibleChanged(boolean visible) {
                if(visible) flushBtn.setVisibility(View.VISIBLE);
            }
        });
        remoteView.setOnErrorCallback(new OnErrorCallback() {
            // Reports the code to Sentry as an INFO event; any failure while reporting is printed
            // and ignored, so scanning continues.
            @Override
            public void onError(int errorCode) {
                try {
                    SentryEvent event = new SentryEvent();
                    event.setLevel(SentryLevel.INFO);
                    Message message = new Message();
                    message.setMessage("scanOnError");
                    event.setMessage(message);
                    event.setExtra("error", "errorCode:" + errorCode);
                    Sentry.captureEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        remoteView.setOnResultCallback(new OnResultCallback() {
            // Every check must pass: a non-empty array, a non-null first entry and a non-empty
            // original value; otherwise the frame is ignored and scanning goes on.
            @Override
            public void onResult(HmsScan[] result) {
                //判断是否识别到二维码
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    // Completing the subject means any later onNext is ignored, so only the first
                    // value reaches subscribers.
                    subject.onNext(result[0].getOriginalValue());
                    subject.onComplete();
                    finish();
                }
            }
        });

        // Forwards the saved state to the kit view before it is attached and before onStart
        // forwards its own call.
        remoteView.onCreate(savedInstanceState);

        // 将扫码布局添加到界面中
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        img.addView(remoteView, params);
        setBackOperation();
        setPictureScanOperation();
        setFlashOperation();
        startScanLine();

        // Flips the stored mode, so 1 becomes 2 and any other value becomes 1. It then emits
        // "changeModeEvent" without completing the subject, and recreate() runs onCreate again
        // with the new layout and bounding box.
        findViewById(R.id.tvChangeMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SPUtils.getScanMode(HWScanActivity.this)==1){
                    SPUtils.saveScanMode(HWScanActivity.this,2);
                }else{
                    SPUtils.saveScanMode(HWScanActivity.this,1);
                }
                subject.onNext("changeModeEvent");
                recreate();
            }
        });
        // Called after the permission request, so the hint appears only when access is still
        // missing.
        showPermissionDialog();
    }

    /**
     * Releases the status-bar helper and then the scan view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar mStatusbarUtil = ImmersionBar.with(this);
        mStatusbarUtil.destroy();
        remoteView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    /**
     * Covers a permission granted from system settings while the activity was in the background:
     * the denial dialog and the hint are both closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (alert!=null){
              alert.dismiss();
            }
            if (snackbar != null){
                snackbar.dismiss();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    /**
     * 启动扫描线动画
     */
    private void startScanLine() {
        // Sets the line width to half the screen width, capped at 800 px: 1080 gives 540 and 2000
        // gives 800. It then slides the line from -250 to +250 px over 3000 ms, restarting
        // forever.
        if (null == mScanLine) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        mScanLine.getLayoutParams().width = Math.min(width / 2, 800);
        mScanLine.requestLayout();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mScanLine, "translationY", -250, 250);
        animator.setDuration(3000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.start();
    }

    /**
     * Matches the picker request in setPictureScanOperation to its handling in onActivityResult.
     */
    public static final int REQUEST_CODE_PHOTO = 0X1113;
}
