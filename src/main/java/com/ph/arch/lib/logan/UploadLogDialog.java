/*
 * Dialog pinned to the bottom of the screen that lists each log file Logan reports, one row per
 * date key. Tapping a row resolves the key to a path through LoganLogger.findLogFile, passes both
 * to the callback, and closes the dialog. The setters must be called before show. onCreate,
 * onCreateView and onStart then apply the style, the content and the window placement, in that
 * lifecycle order. When preselection is enabled, onActivityCreated passes the selected file list
 * to WaterMarkHelper once the dialog exists.
 */
package com.ph.arch.lib.logan;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;

import com.dianping.logan.Logan;
import com.ph.arch.lib.logan.watermark.WaterMarkHelper;

import java.util.ArrayList;
import java.util.Map;

public class UploadLogDialog extends AppCompatDialogFragment {
    /**
     * Must be set before a row is tapped, because onLogItemClick calls it with no null check.
     */
    private LogUploadCallback callback;
    private boolean preselectEnabled = false;
    /**
     * Read only when preselectEnabled is true. setSelectedFiles replaces this reference with the
     * caller's list.
     */
    private ArrayList<String> selectedFiles = new ArrayList<>();

    private void populateLogItems(ViewGroup container) {
        // Rows follow the map's iteration order, and an empty map adds no rows.
        Map<String, Long> pathDateList = Logan.getAllFilesInfo();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Map.Entry<String, Long> entry : pathDateList.entrySet()) {
            // Inflated with no parent, so the item layout's own root layout parameters are dropped
            // in favour of the params built below.
            TextView item = (TextView) inflater.inflate(LoganLayouts.logan_dialog_upload_item, null);
            item.setText(entry.getKey());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A fixed height of 64 dp overrides the WRAP_CONTENT passed to the constructor.
            params.height = dpToPx(64);
            item.setOnClickListener(v -> onLogItemClick(entry, v));
            container.addView(item, params);
        }
    }

    private int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.2, 64 dp gives
        // 140.8 + 0.5 = 141.3, so 141, where plain truncation would give 140. The density comes
        // from the system resources, not from this dialog's context.
        return (int) (dp * density + 0.5f);
    }

    private void onLogItemClick(Map.Entry<String, Long> entry, View v) {
        // The path is null when findLogFile finds no file for the key. The key itself is passed on
        // as the file name.
        callback.onLogSelected(LoganLogger.findLogFile(entry.getKey()), entry.getKey());
        // dismissAllowingStateLoss avoids the exception that dismiss throws once the host activity
        // has saved its state.
        dismissAllowingStateLoss();
    }

    private void onCancelClick(View v) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs at this point because getDialog must already return the created dialog for the
        // watermark to attach to.
        if (preselectEnabled) {
            WaterMarkHelper.addWatermark(getDialog(), selectedFiles);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the fragment creates its dialog, which is why it happens
        // in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, LoganStyles.logan_upload_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LoganLayouts.logan_dialog_upload_log, container, false);
        LoganMaxHeightScrollView scrollView = view.findViewById(LoganViewIds.scrollview);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Caps the list at half the display height. A 1920 px tall display gives a 960 px maximum,
        // and rows beyond that scroll.
        scrollView.setMaxHeight(dm.heightPixels / 2);

        populateLogItems(view.findViewById(LoganViewIds.llayout_content_container));

        view.findViewById(LoganViewIds.txt_cancel).setOnClickListener((v) -> onCancelClick(v));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists by onStart, so its attributes can be changed here to stretch it
        // to full width and dock it at the bottom.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);

    }

    public void setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = selectedFiles;
    }

    public void setCallback(LogUploadCallback callback) {
        this.callback = callback;
    }

    public void setPreselectEnabled(boolean preselectEnabled) {
        this.preselectEnabled = preselectEnabled;
    }
}
