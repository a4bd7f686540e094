/*
 * Records user interaction on screen (clicks, back presses, text input, scrolls, dialog buttons,
 * date picks) as tracker events, and keeps the bookkeeping needed to tell user edits apart from
 * text set by code. Each advice method receives an AspectJ JoinPoint, does nothing while
 * ReplayLogSvc.EVENT_SWITCH is off, and catches its own exceptions, logging only the message
 * through LoganLogger. Before each event it calls refreshEventId and then
 * TrackerPointManager.INSTANCE.tracker. Shared static state links the methods: focus hooks set the
 * watched view and its baseline text, setText hooks raise flags, and the text-changed hook reads
 * both to decide whether an edit counts as input.
 */
package com.gartedor.lib.tracker.point;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ph.arch.lib.base.annotation.NoClick;
import com.ph.arch.lib.base.dialog.LoadingDialog;
import com.ph.arch.lib.common.business.AppConfig;
import com.ph.arch.lib.logan.LoganLogger;
import com.ph.arch.lib.logan.replay.ActionEnum;
import com.gartedor.lib.tracker.point.log.ReplayLogSvc;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Stack;
import java.util.UUID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Follows the AspectJ singleton-aspect convention: one instance is created in the static
 * initializer and handed out by aspectOf, so instance fields act as process-wide state.
 */
public class ViewAspect {
    /**
     * Correlation id shared by every event recorded for one user action; set to a fresh UUID just
     * before each tracker call, or set from outside during replay.
     */
    public static volatile String eventId = "";// 每个操作同一个值
    /**
     * Moment the current eventId was generated; updated together with eventId in refreshEventId
     * but not by replayRefreshEventId.
     */
    public static volatile Long eventIdCreateTime = System.currentTimeMillis();

    private static final String TAG = "ViewAspect";
    /**
     * Dialogs currently showing, in the order they were shown, so a button click can be tied to
     * the topmost one.
     */
    private Stack<Dialog> dialogStack = new Stack<>();
    private String startDate = "";
    private String endDate = "";
    private long lastTime = 0;
    /**
     * Text of the watched view as last seen. The text-changed hook compares the new text with it
     * so an unchanged text records nothing; null means no baseline has been taken yet.
     */
    private String editPreText = null;
    /**
     * View whose text edits are watched; set by the focus and setText hooks and cleared when that
     * same view is detached.
     */
    private static View view;
    /**
     * Marker checked by the text-changed hook before recording input on the calling view; the
     * methods here only ever reset it to null.
     */
    private static View noInputView;
    /**
     * True while a setText call is in progress, so the resulting text change only refreshes
     * editPreText instead of being recorded as typing.
     */
    private static volatile boolean setTextAction;
    /**
     * Set when text is set on a scanner edit text, so that change is recorded as input tagged
     * "padScan" even though it comes through setText.
     */
    private static volatile boolean markPadScanTextAction;
    /**
     * Set when text is set on the choose-search field, so that change is recorded as input even
     * when the view lacks focus.
     */
    private static volatile boolean markChooseSearchAction;
    /**
     * Bounded history of recent event ids, capped at ten by preEventIdAdd.
     */
    private static ArrayList<String> preEventIds = new ArrayList<>();

    /**
     * Latest RecyclerView scroll state; afterRecycleViewOnScrolledMethodCall only adds up offsets
     * while this is dragging or settling.
     */
    int scrollerState = 0;
    int scrollerX = 0;
    int scrollerY = 0;

    /**
     * Returns the single instance, or throws NoAspectBoundException carrying the cause if the
     * static initializer failed to build it.
     */
    public static ViewAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.gartedor.lib.tracker.point.ViewAspect",
                    initFailureCause);
        } else {
            return perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    private static ViewAspect perSingletonInstance = null;

    private static Throwable initFailureCause;

    static {
        // A failure while building the instance is kept in initFailureCause rather than thrown, so
        // class loading still succeeds and aspectOf reports it later.
        try {
            createInstance();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void createInstance() {
        perSingletonInstance = new ViewAspect();
    }


    /**
     * While replaying, the id is left alone so the value set by replayRefreshEventId stays in
     * force for the replayed events.
     */
    private static void refreshEventId() {
        if (AppConfig.INSTANCE.isReplaying()) {
            return;
        }
        eventId = UUID.randomUUID().toString();
        eventIdCreateTime = System.currentTimeMillis();
    }

    /**
     * A null id is ignored and the current eventId is kept.
     */
    public static void replayRefreshEventId(String pEventId) {
        if (pEventId != null) {
            eventId = pEventId;
        }
    }

    /**
     * Records a button click on the topmost shown dialog. The second join-point argument is the
     * button constant, e.g. which = -1 (BUTTON_POSITIVE) gives the tag suffix "_001" and -2
     * (BUTTON_NEGATIVE) gives "_002". The tag is set before tracking so the button carries a
     * stable identifier.
     */
    public void onAlertDialogClick(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            // peek on an empty stack throws EmptyStackException, which the catch below turns into
            // a log line and no event is recorded.
            Dialog dialog = this.dialogStack.peek();
            String dialogMessage = "onAlertDialogClick:--->" + dialog;
            if (dialog != null && dialog instanceof androidx.appcompat.app.AlertDialog) {
                int which = (Integer) joinPoint.getArgs()[1];
                Button btn = ((AlertDialog) dialog).getButton(which);
                // The tag combines the dialog class name with the negated button constant; for
                // example, BUTTON_NEUTRAL (-3) ends in "_003".
                btn.setTag(dialog.getClass().getName() + "_00" + (0 - which));
                String buttonMessage = "onAlertDialogClick:" + which + "--->" + btn.getText();
                ViewAspect.refreshEventId();
                TrackerPointManager.INSTANCE.tracker(((AlertDialog) dialog).getButton(which),
                        ActionEnum.click.toString(), -1, 0, -1);
            } else if (dialog != null && dialog instanceof android.app.DatePickerDialog) {
                int which = (Integer) joinPoint.getArgs()[1];
                Button btn = ((android.app.DatePickerDialog) dialog).getButton(which);
                btn.setTag(dialog.getClass().getName() + "_00" + (0 - which));
                String buttonMessage = "onAlertDialogClick:" + which + "--->" + btn.getText();
                ViewAspect.refreshEventId();
                TrackerPointManager.INSTANCE.tracker(((android.app.DatePickerDialog) dialog).getButton(which),
                        ActionEnum.click.toString(), -1, 0, -1);
            }
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "onAlertDialogClick:" + ex.getMessage());
        }
    }

    /**
     * Tracks each shown dialog except LoadingDialog. It pushes the dialog onto dialogStack and
     * installs a key listener and a dismiss listener that keep the stack and the back-key events
     * in step with the dialog.
     */
    public void onDialogShow(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Dialog dialog = (Dialog) joinPoint.getTarget();
            // Loading dialogs are kept off the stack, so a click on a real dialog beneath one
            // still resolves to that dialog.
            if (dialog instanceof LoadingDialog) {
                String loadingMessage = "LoadingDialog: " + dialog;
            } else {
                // Each pushed dialog is removed again by the dismiss listener set below, so
                // later clicks resolve against the topmost dialog still showing.
                dialogStack.push(dialog);
                String showMessage = "onDialogShow: " + dialog;


                if (dialog != null) {
                    // Only the release of the back key (ACTION_UP) is recorded, so one press gives
                    // one sysIme event with the key code in the last tracker argument.
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    ViewAspect.refreshEventId();
                                    TrackerPointManager.INSTANCE.tracker(null,
                                            ActionEnum.sysIme.toString(), -1,
                                            0, keyCode);
                                }
                            }
                            // Returning false leaves the key unconsumed, so the dialog still
                            // handles back as usual.
                            return false;
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface paramAnonymousDialogInterface) {
                            String beforeMessage = "onDialogShow:---> onDismissBefore:" + dialogStack;
                            // Removes this dialog wherever it sits in the stack, not only from the
                            // top, so dialogs dismissed out of order are still dropped.
                            dialogStack.remove(paramAnonymousDialogInterface);
                            String afterMessage = "onDialogShow:---> onDismiss:" + dialogStack;
                        }
                    });
                }
            }
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "onDialogShow:" + ex.getMessage());
        }
    }

    public void afterPdaDatePickerOnSelect(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            View dateTxt = (View) object[0];
            // Reads the selected picker index through reflection; the result only feeds the local
            // message.
            int index = getDateIndex(dateTxt);
            String selectMessage = "afterPdaDatePickerOnSelect:--->" + dateTxt + "--->" + object[1] + "--->" + index;
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterPdaDatePickerOnSelect:" + ex.getMessage());
        }
    }

    /**
     * Records a click on the first argument when it is a View; other argument types record
     * nothing.
     */
    public void beforePdaDatePickerClick(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            String viewMessage = "beforePdaCalendarClick -> view:" + object[0];
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            String signatureMessage = "beforePdaCalendarClick MethodSignature->" + methodSignature;
            if (object[0] instanceof View) {
                ViewAspect.refreshEventId();
                TrackerPointManager.INSTANCE.tracker((View) object[0],
                        ActionEnum.click.toString(), -1, 0, -1);
            }
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "beforePdaCalendarClick:" + ex.getMessage());
        }
    }

    /**
     * Formats the selected start time (epoch milliseconds, first argument) as yyyy-MM-dd and keeps
     * it until afterPdaDatePickerEditText uses it.
     */
    public void afterPdaDatePickerStartMethodCall(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            long selectTime = (Long) object[0];
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            this.startDate = simpleDateFormat.format(selectTime);
            String dateMessage = "startDate:" + startDate;
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterPdaDatePickerStartMethodCall:" + ex.getMessage());
        }
    }

    public void afterPdaDatePickerEndMethodCall(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            long selectTime = (Long) object[0];
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            this.endDate = simpleDateFormat.format(selectTime);
            String dateMessage = "end:" + endDate;
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterPdaDatePickerEndMethodCall:" + ex.getMessage());
        }
    }

    /**
     * Records the date range written into the edit text as one input event, but only after both a
     * start and an end date have been captured.
     */
    public void afterPdaDatePickerEditText(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            EditText editText = (EditText) object[0];
            // If either end of the range is missing, nothing is recorded and the captured date is
            // kept for a later call.
            if (TextUtils.isEmpty(this.startDate) || TextUtils.isEmpty(this.endDate)) {
                return;
            }
            String textMessage = "afterPdaDatePickerEditText:" + editText.getText().toString();
            ViewAspect.refreshEventId();
            TrackerPointManager.INSTANCE.tracker(editText,
                    ActionEnum.input.toString(), -1, 0, -1);
            // Clearing both dates means the next range needs a fresh start and end before another
            // input event is recorded.
            startDate = "";
            endDate = "";
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterPdaDatePickerEditText:" + ex.getMessage());
        }
    }

    /**
     * Reads the private mSelectedIndex field of the picker class through reflection; any failure
     * (class missing, field renamed, wrong view type) gives 0 and a log line.
     */
    private int getDateIndex(View ctx) {
        int value;
        try {
            Class clazz = Class.forName("com.ph.commonlib.widgets.datepicker.PickerView");
            Field field = clazz.getDeclaredField("mSelectedIndex");
            field.setAccessible(true);
            value = (int) field.get(ctx);
        } catch (Exception ex) {
            value = 0;
            LoganLogger.writeLog(TAG, "getDateIndex:" + ex.getMessage());
        }
        return value;
    }

    private void setPdaDatePickerIndex(View ctx, int index) {
        try {
            Class clazz = Class.forName("com.ph.commonlib.widgets.datepicker.PickerView");
            Method method = clazz.getDeclaredMethod("setSelected", int.class);
            method.setAccessible(true);
            method.invoke(ctx, index);
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "setPdaDatePickerIndex:" + ex.getMessage());
        }
    }

    /**
     * Records a refresh (fresh action) on the first argument when it is a View.
     * chooseActivityRefresh and pdaRefresh below follow the same steps.
     */
    public void refresh(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            String targetMessage = "refresh getTarget->" + joinPoint.getTarget().toString();
            if (object[0] instanceof View) {
                ViewAspect.refreshEventId();
                TrackerPointManager.INSTANCE.tracker((View) object[0],
                        ActionEnum.fresh.toString(), -1, 0, -1);
            }
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "refresh:" + ex.getMessage());
        }
    }

    public void chooseActivityRefresh(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            String targetMessage = "refresh getTarget->" + joinPoint.getTarget().toString();
            if (object[0] instanceof View) {
                ViewAspect.refreshEventId();
                TrackerPointManager.INSTANCE.tracker((View) object[0],
                        ActionEnum.fresh.toString(), -1, 0, -1);
            }
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "refresh:" + ex.getMessage());
        }
    }

    public void pdaRefresh(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            String targetMessage = "refresh getTarget->" + joinPoint.getTarget().toString();
            String thisMessage = "refresh getThis->" + joinPoint.getThis();
            if (object[0] instanceof View) {
                ViewAspect.refreshEventId();
                String viewMessage = "refresh view->" + object[0];
                TrackerPointManager.INSTANCE.tracker((View) object[0],
                        ActionEnum.fresh.toString(), -1, 0, -1);
            }

        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "pdaRefresh:" + ex.getMessage());
        }
    }

    public void afterBackAndHomeCall(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            String viewMessage = "afterBackAndHomeCall -> view:" + object[0];
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            String signatureMessage = "afterBackAndHomeCall MethodSignature->" + methodSignature;
            Method method = methodSignature.getMethod();
            // The annotation is looked up on the intercepted method itself, so marking a handler
            // with @NoClick suppresses tracking for it.
            NoClick noClick = method.getAnnotation(NoClick.class);
            if (noClick != null) {
                return;
            }
            // The first argument must be a boxed int key code; any other key than KEYCODE_BACK
            // records nothing.
            int key = (int) object[0];
            if (key == KeyEvent.KEYCODE_BACK) {
                ViewAspect.refreshEventId();
                TrackerPointManager.INSTANCE.tracker(null,
                        ActionEnum.sysIme.toString(), -1, 0, key);
            }
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterBackAndHomeCall:" + ex.getMessage());
        }
    }

    public void beforeOnClickMethodCall(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            String viewMessage = "beforeOnClickMethodCall -> view:" + object[0];
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            String signatureMessage = "beforeOnClickMethodCall MethodSignature->" + methodSignature;
            Method method = methodSignature.getMethod();
            NoClick noClick = method.getAnnotation(NoClick.class);
            if (noClick != null) {
                return;
            }
            if (object[0] instanceof android.view.View) {
                ViewAspect.refreshEventId();
                TrackerPointManager.INSTANCE.tracker((View) object[0],
                        ActionEnum.click.toString(), -1, 0, -1);
            }
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "beforeOnClickMethodCall:" + ex.getMessage());
        }
    }

    /**
     * Records a touch only when it is the finger lift on a PointEditText that has text and lands
     * on its right-hand drawable, taken here as the clear button.
     */
    public void beforeOnTouchMethodCall(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            if (object == null) {
                return;
            }
            // Fewer than two arguments means there is no view and event pair to inspect.
            if (object.length < 2) {
                return;
            }
            // The view is picked out by its toString containing "PointEditText"; other views are
            // ignored.
            if (object[0] instanceof View
                    && ("" + object[0]).contains("PointEditText") && ((MotionEvent) object[1]).getAction() == MotionEvent.ACTION_UP) {
                String touchMessage = "beforeOnTouchMethodCall -> view:" + object[0] + " event:" + object[1];
                //判断是否是清除按钮
                EditText editText = (EditText) object[0];
                // Index 2 of getCompoundDrawables is the right drawable. With width 300 and
                // drawable width 40, a lift at x 260 or more counts; with no right drawable the
                // access throws and is only logged.
                if (!TextUtils.isEmpty(editText.getText())
                        && (((MotionEvent) object[1]).getX() >= (editText.getWidth() - editText.getCompoundDrawables()[2].getBounds().width()))) {
                    ViewAspect.refreshEventId();
                    TrackerPointManager.INSTANCE.tracker((View) object[0],
                            ActionEnum.touch.toString(), -1, 0, -1);
                }
            }
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "beforeOnTouchMethodCall:" + ex.getMessage());
        }
    }

    /**
     * Records an input event on the TextView with the action or key code from the second argument
     * passed as the last tracker argument.
     */
    public void afterKeyBoardExecution(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            android.widget.TextView textView = (android.widget.TextView) object[0];
            String keyMessage = "afterKeyBoardExecution -> 键盘输入键:" + object[1];
            int key = (Integer) object[1];
            if (textView != null) {
                ViewAspect.refreshEventId();
                TrackerPointManager.INSTANCE.tracker(textView,
                        ActionEnum.input.toString(), -1, 0, key);
            }
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterKeyBoardExecution:" + ex.getMessage());
        }
    }

    /**
     * Makes the focused view the watched view and saves its current text as the baseline, so later
     * text-changed calls only record real changes.
     */
    public void afterPdaGetFocusMethodCall(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            view = (View) object[0];
            String text = null;
            // A view that is not a TextView throws here and is swallowed, leaving the baseline
            // null.
            try {
                text = ((android.widget.TextView) view).getText().toString();
            } catch (Exception ex) {

            }
            editPreText = text;
            // Clearing the marker lets the next change on this view be checked for input.
            noInputView = null;
            String focusMessage = "setOperationEditText -> view:" + object[0] + "--->" + text + "--->" + view.isFocused()
                    + "--->" + view.isFocusableInTouchMode() + "--->" + view.isFocusable();
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterPdaGetFocusMethodCall:" + ex.getMessage());
        }
    }

    /**
     * Same baseline capture as the focus hook, for views handed to the operation-text setter.
     */
    public void afterSetOperationEditText(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            view = (View) object[0];
            String text = null;
            try {
                text = ((android.widget.TextView) view).getText().toString();
            } catch (Exception ex) {

            }
            editPreText = text;
            noInputView = null;
            String focusMessage = "setOperationEditText -> view:" + object[0] + "--->" + text + "--->" + view.isFocused()
                    + "--->" + view.isFocusableInTouchMode() + "--->" + view.isFocusable();
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterSetOperationEditText:" + ex.getMessage());
        }
    }

    /**
     * Same baseline capture, for a scanner edit text gaining focus.
     */
    public void afterScannerEditTextGetFocusMethodCall(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            view = (View) object[0];
            String text = null;
            try {
                text = ((android.widget.TextView) view).getText().toString();
            } catch (Exception ex) {

            }
            editPreText = text;
            noInputView = null;
            String focusMessage = "setOperationEditText -> view:" + object[0] + "--->" + text + "--->" + view.isFocused()
                    + "--->" + view.isFocusableInTouchMode() + "--->" + view.isFocusable();

        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterScannerEditTextGetFocusMethodCall:" + ex.getMessage());
        }
    }

    /**
     * Stops watching a view once it leaves the window, but only if it is the watched one; the
     * input marker is always reset.
     */
    public void afterScannerEditTextDetachedFromWindow(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            // Compares references, so a different detached view leaves the watched view in place.
            if ((View) object[0] == view) {
                view = null;
            }
            noInputView = null;
            String detachMessage = "afterDetachedFromWindow -> view:" + object[0];
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterScannerEditTextDetachedFromWindow:" + ex.getMessage());
        }
    }

    public void afterPdaDetachedFromWindow(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            if ((View) object[0] == view) {
                view = null;
            }
            noInputView = null;
            String detachMessage = "afterDetachedFromWindow -> view:" + object[0];
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterPdaDetachedFromWindow:" + ex.getMessage());
        }
    }

    /**
     * Records a menu item click by looking up a view with the item's id in the host activity; when
     * the host is not an Activity nothing is recorded.
     */
    public void afterMenuItemClickMethodCall(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            android.view.MenuItem item = (android.view.MenuItem) object[0];
            String itemMessage = "afterMenuItemClickMethodCall item->" + item.getItemId() + "title--->" + item.getTitle();
            if (joinPoint.getThis() instanceof android.app.Activity) {
                ViewAspect.refreshEventId();
                // findViewById may return null when no view has that id; the tracker then receives
                // null.
                android.view.View view = ((android.app.Activity) joinPoint.getThis()).findViewById(item.getItemId());
                TrackerPointManager.INSTANCE.tracker(view,
                        ActionEnum.click.toString(), -1, 0, -1);
            }
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterMenuItemClickMethodCall:" + ex.getMessage());
        }
    }

    /**
     * Decides whether a text change is user input. Changes on the watched view are checked first;
     * otherwise the calling view is checked. A recorded change also updates editPreText, so the
     * same text is not recorded twice.
     */
    public void afterOnTextChangedMethodExecution(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            joinPoint.getArgs();
            String textMessage = "afterOnTextChangedMethodCall -> editPreText:"
                    + editPreText + "  setTextAction:" + setTextAction;
            // Inside a setText call only the baseline is refreshed (else branch below), so text
            // set by code is not reported as typing.
            if (!setTextAction) {
                if (view != null) {
                    // The watched view qualifies if it has focus, or if a scan or choose-search
                    // setText is under way, since those may change text on an unfocused view.
                    boolean textPda = view.isFocused() || markPadScanTextAction || markChooseSearchAction;
                    if (textPda) {
                        if (ViewAspect.view instanceof android.widget.TextView) {
                            String text = ((android.widget.TextView) ViewAspect.view).getText().toString();
                            // Same text as the baseline, with no scan or search flag, is no
                            // change. For example, baseline "12" and text "12" record nothing,
                            // while "123" is recorded.
                            if (editPreText != null
                                    && ((editPreText == null || text.equals(editPreText)) && !markPadScanTextAction && !markChooseSearchAction)) {
                            } else {
                                // Going from no text to empty text (e.g. baseline null, text "")
                                // only syncs the baseline and records nothing.
                                if (TextUtils.isEmpty(editPreText) && TextUtils.isEmpty(text)) {
                                    editPreText = text;
                                } else {
                                    editPreText = text;
                                    // Scanner input set through setText is tagged "padScan" via
                                    // the extra tracker argument; all other changes are plain
                                    // input events.
                                    if (("" + ViewAspect.view).contains("ScannerEditText") && markPadScanTextAction) {
                                        ViewAspect.refreshEventId();
                                        TrackerPointManager.INSTANCE.tracker(ViewAspect.view,
                                                ActionEnum.input.toString(), -1, 0, -1, null, null, null, null, "padScan");
                                    } else {
                                        ViewAspect.refreshEventId();
                                        TrackerPointManager.INSTANCE.tracker(ViewAspect.view,
                                                ActionEnum.input.toString(), -1, 0, -1);
                                    }
                                }
                            }
                            if (noInputView != null) {
                                noInputView = null;
                            }
                            // Returning here means the calling-view check below runs only when the
                            // watched view is missing, unfocused or not a TextView.
                            return;
                        }
                    }
                }
                // Fallback for a view that is not being watched: the focused calling view is
                // compared with the same baseline.
                if (joinPoint.getThis() instanceof View) {
                    if (((View) joinPoint.getThis()).isFocused()) {
                        if (noInputView == null) {
                            Object eventTarget = joinPoint.getThis();
                            String text = ((android.widget.TextView) eventTarget).getText().toString();
                            // Records when no baseline exists or the text differs; with a null
                            // baseline and empty text only the baseline is set.
                            if (editPreText == null || (editPreText != null && !text.equals(editPreText))) {
                                if (TextUtils.isEmpty(editPreText) && TextUtils.isEmpty(text)) {
                                    editPreText = text;
                                } else {
                                    editPreText = text;
                                    ViewAspect.refreshEventId();
                                    TrackerPointManager.INSTANCE.tracker((View) eventTarget,
                                            ActionEnum.input.toString(), -1, 0, -1);
                                }
                            }
                        } else {
                            noInputView = null;
                        }
                    }
                }
            } else {
                // During setText the focused watched view's new text becomes the baseline, so the
                // next user edit is compared with the text code just set.
                if (view != null) {
                    if (view.isFocused()) {
                        if (ViewAspect.view instanceof android.widget.TextView) {
                            editPreText = ((android.widget.TextView) ViewAspect.view).getText().toString();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterOnTextChangedMethodExecution:" + ex.getMessage());
        }
    }

    /**
     * Runs before a setText call and raises setTextAction so the text change is skipped. Scanner
     * and choose-search targets instead become the watched view with their own flag, so their
     * change is recorded. setAfterExecutionText must run after the call to clear the flags.
     */
    public void setBeforeExecutionText(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            // Raised first so any target not matched below is treated as text set by code.
            setTextAction = true;
            String targetMessage = "setBeforeExecutionText -> view:" + view + " \ntarget:" + joinPoint.getTarget();

            // Targets are told apart by their toString content, so these checks depend on the
            // class name or id text appearing in it.
            if (("" + joinPoint.getTarget()).contains("ScannerEditText")) {
                setTextAction = false;
                markPadScanTextAction = true;
                view = (View) joinPoint.getTarget();
            } else if (("" + joinPoint.getTarget()).contains("choose_search_edt")) {
                setTextAction = false;
                markChooseSearchAction = true;
                view = (View) joinPoint.getTarget();
            } else if (("" + joinPoint.getTarget()).contains("PointEditText")) {
                Object[] objects = joinPoint.getArgs();
                if (objects != null && objects.length > 0) {
                    // A PointEditText value ending in a carriage return is treated as user input;
                    // objects[0] null throws and is only logged, leaving setTextAction raised.
                    if (objects[0].toString().endsWith("\r")) {
                        String argMessage = "setBeforeExecutionText -> arg[0]:" + objects[0];
                        setTextAction = false;
                    }
                }
            }
            String actionMessage = "setTextAction:" + setTextAction;
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "setBeforeExecutionText:" + ex.getMessage());
        }
    }

    /**
     * Resets all three flags after the setText call so later changes are judged as ordinary typing
     * again; unlike the other hooks, this has no try block.
     */
    public void setAfterExecutionText(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        setTextAction = false;
        markPadScanTextAction = false;
        markChooseSearchAction = false;
    }

    /**
     * Same detach handling as the scanner and PDA variants: the watched view is dropped only if it
     * is the detached one.
     */
    public void afterDetachedFromWindow(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            if ((View) object[0] == view) {
                view = null;
            }
            noInputView = null;
            String detachMessage = "afterDetachedFromWindow -> view:" + object[0];
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterDetachedFromWindow:" + ex.getMessage());
        }
    }

    /**
     * Records a scroll on a HorizontalScrollView with the horizontal position from the second
     * argument passed as the fourth tracker argument.
     */
    public void afterHorizontalScrollViewScrolledMethodCall(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] object = joinPoint.getArgs();
            if (object[0] instanceof android.widget.HorizontalScrollView) {
                String scrollMessage = "NestingHorizontalScrollView:" + object[1];
                int x = (int) object[1];
                ViewAspect.refreshEventId();
                TrackerPointManager.INSTANCE.tracker((View) object[0],
                        ActionEnum.scroll.toString(), -1, x, -1);
            }
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterHorizontalScrollViewScrolledMethodCall:" + ex.getMessage());
        }
    }

    /**
     * Records a proxy event for the view in the first argument, carrying the second argument as
     * one String parameter, e.g. types ["java.lang.String"] and values [args[1]], under the name
     * "padCalendarReplay".
     */
    public void padCalendarRecordProxy(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] args = joinPoint.getArgs();
            String proxyMessage = "padCalendarRecordProxy:---> msg:" + args[1] + " view:" + args[0];
            // Type names and values are parallel lists, so index i of one describes index i of the
            // other.
            ArrayList<String> operateProxyParamTypes = new ArrayList<String>() {{
                add("java.lang.String");
            }};
            ArrayList operateProxyParamValues = new ArrayList() {{
                add(args[1]);
            }};
            refreshEventId();
            TrackerPointManager.INSTANCE.tracker((View) args[0],
                    ActionEnum.proxy.toString(), -1, 0, -1, operateProxyParamTypes, operateProxyParamValues, "padCalendarReplay", null, null);
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "padCalendarRecordProxy:" + ex.getMessage());
        }
    }

    /**
     * Records a proxy event with the second to fourth arguments as three String parameters, in
     * order, under the name "padPackingReplay".
     */
    public void padPackingRecordProxy(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] args = joinPoint.getArgs();
            String proxyMessage = "padPackingRecordProxy:---> param1:" + args[1] + " param2:" + args[2] + " param3:" + args[3] + " view:" + args[0];
            ArrayList<String> operateProxyParamTypes = new ArrayList<String>() {{
                add("java.lang.String");
                add("java.lang.String");
                add("java.lang.String");
            }};
            ArrayList operateProxyParamValues = new ArrayList() {{
                add(args[1]);
                add(args[2]);
                add(args[3]);
            }};
            refreshEventId();
            TrackerPointManager.INSTANCE.tracker((View) args[0],
                    ActionEnum.proxy.toString(), -1, 0, -1, operateProxyParamTypes, operateProxyParamValues, "padPackingReplay", null, null);
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "padPackingRecordProxy:" + ex.getMessage());
        }
    }

    /**
     * Records one scroll event when a RecyclerView comes to rest, with the last visible item
     * position in the third tracker argument; dragging and settling states are only stored.
     */
    public void afterRecycleViewOnScrollStateChangedMethodCall(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] args = joinPoint.getArgs();
            // The state is stored before the idle check so afterRecycleViewOnScrolledMethodCall
            // knows whether movement is under way.
            scrollerState = (Integer) args[1];
            if (scrollerState == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerView recycleView = null;
                if (args[0] instanceof RecyclerView) {
                    recycleView = (RecyclerView) args[0];
                }
                String thisMessage = "afterRecycleViewOnScrollStateChangedMethodCall getThis->" + joinPoint.getThis();
                int lastVisibleItem = -1;
                // Only LinearLayoutManager and GridLayoutManager supply a position; any other
                // layout manager leaves it at -1.
                if (recycleView.getLayoutManager() instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) recycleView.getLayoutManager()).findLastVisibleItemPosition();
                } else if (recycleView.getLayoutManager() instanceof GridLayoutManager) {
                    lastVisibleItem = ((GridLayoutManager) recycleView.getLayoutManager()).findLastVisibleItemPosition();
                }
                ViewAspect.refreshEventId();
                TrackerPointManager.INSTANCE.tracker(recycleView,
                        ActionEnum.scroll.toString(), lastVisibleItem, 0, -1);
            }
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterRecycleViewOnScrollStateChangedMethodCall:" + ex.getMessage());
        }
    }

    /**
     * Adds the scroll deltas (second and third arguments) to the running X and Y totals while the
     * list is dragging or settling, as last stored by the state-change hook.
     */
    public void afterRecycleViewOnScrolledMethodCall(JoinPoint joinPoint) {
        if (!ReplayLogSvc.EVENT_SWITCH) {
            return;
        }
        try {
            Object[] args = joinPoint.getArgs();
            String stateMessage = "scrollerX:" + this.scrollerX + "---scrollerY:" + this.scrollerY + "--->" + this.scrollerState;
            // Deltas reported while the stored state is idle are not added to the totals.
            if (this.scrollerState == RecyclerView.SCROLL_STATE_DRAGGING ||
                    this.scrollerState == RecyclerView.SCROLL_STATE_SETTLING) {
                this.scrollerX = (this.scrollerX + (int) args[1]);
                this.scrollerY = (this.scrollerY + (int) args[2]);
                String offsetMessage = "scrollerX:" + this.scrollerX + "---scrollerY:" + this.scrollerY;
            }
        } catch (Exception ex) {
            LoganLogger.writeLog(TAG, "afterRecycleViewOnScrolledMethodCall:" + ex.getMessage());
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later additions and removals.
     */
    public static ArrayList<String> getPreEventIds() {
        return preEventIds;
    }

    /**
     * Appends an id, first dropping the oldest when ten are held; for example, adding an eleventh
     * id removes index 0, so the list still holds ten.
     */
    public static void preEventIdAdd(String id) {
        if (preEventIds != null) {
            if (preEventIds.size() >= 10) {
                preEventIds.remove(0);
            }
            preEventIds.add(id);
        }
    }
}
