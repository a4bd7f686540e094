/*
 * Reports this text field's editing events to ViewAspect by building join points by hand. Gaining
 * focus runs setOperationEditText, which attaches the class's own watcher when the field has no
 * text watchers yet and then notifies the aspect. Each later text change reaches the aspect
 * through afterTextChanged, and detaching from the window sends a detach notice. Static parts for
 * the two public methods are built once when the class loads; the watcher's part is built lazily.
 */
package com.ph.lib.business.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.gartedor.lib.tracker.point.ViewAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PointEditText extends EditText {

    /**
     * Shared by all instances; each call combines a part with a target and an argument in
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart setOperationEditTextPart = null;
    private static JoinPoint.StaticPart detachedFromWindowPart = null;
    private static JoinPoint.StaticPart afterTextChangedPart = null;

    static {
        initStaticParts();
    }

    public PointEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PointEditText.java", PointEditText.class);
        setOperationEditTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setOperationEditText", "com.ph.lib.business.widgets.PointEditText",
                "com.ph.lib.business.widgets.PointEditText", "view", "", "void"), 68);
        detachedFromWindowPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "detachedFromWindow", "com.ph.lib.business.widgets.PointEditText",
                "com.ph.lib.business.widgets.PointEditText", "view", "", "void"), 83);
    }

    public void detachedFromWindow(PointEditText varView) {
        // The view is passed as both the executing object and the target, with the argument as the
        // only join-point argument.
        JoinPoint joinPoint = Factory.makeJP(detachedFromWindowPart, this, this, varView);
        ViewAspect.aspectOf().afterDetachedFromWindow(joinPoint);
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    /**
     * Reads TextView's private listener field by reflection and returns that same list object; any
     * lookup failure, or a value that isn't an ArrayList, gives null.
     */
    public ArrayList<TextWatcher> getTextWatcherListenerList() {
        try {
            Class<?> clazz = Class.forName("android.widget.TextView");
            Field field = clazz.getDeclaredField("mListeners");
            field.setAccessible(true);

            Object object = field.get(PointEditText.this);
            if (object instanceof ArrayList) {
                //noinspection unchecked
                return (ArrayList<TextWatcher>) object;
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachedFromWindow(this);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Only gaining focus triggers the hookup; losing focus does nothing here.
        if (focused) {
            setOperationEditText(this);
        }
    }


    public void setOperationEditText(PointEditText varView) {
        JoinPoint joinPoint = Factory.makeJP(setOperationEditTextPart, this, this, varView);
        try {
            ArrayList<TextWatcher> listener = getTextWatcherListenerList();
            // Any registered watcher, including this one from an earlier focus, makes the list
            // non-empty, so repeated focus never adds it twice, and a field that already has
            // another watcher never gets it.
            if (listener == null || listener.size() <= 0) {
                varView.addTextChangedListener(textWatcher);
            }
        } finally {
            // Sits in finally, so the aspect is told of the call even if reflection or adding the
            // listener throws.
            ViewAspect.aspectOf().afterSetOperationEditText(joinPoint);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // The watcher's class is only reachable from an instance, so its static part is built on first use
            if (afterTextChangedPart == null) {
                Factory factory = new Factory("PointEditText.java", getClass());
                afterTextChangedPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "afterTextChanged", "com.ph.lib.business.widgets.PointEditText$1",
                        "android.text.Editable", "s", "", "void"), 56);
            }
            // Here this is the watcher, not the view, so the aspect gets the watcher as target and
            // the Editable as argument.
            JoinPoint joinPoint = Factory.makeJP(afterTextChangedPart, this, this, editable);
            ViewAspect.aspectOf().afterOnTextChangedMethodExecution(joinPoint);
        }

        // Only afterTextChanged reports to the aspect; the other two callbacks do nothing.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };
}
