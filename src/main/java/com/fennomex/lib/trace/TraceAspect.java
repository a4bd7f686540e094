/*
 * Intercepts methods annotated with TraceEvent and reports an event before letting the method run.
 * The annotation supplies the event values, but when its eventKey is empty, the first TraceSource
 * argument supplies them instead. A single aspect instance is created in a static block, and
 * getInstance exposes it.
 */
package com.fennomex.lib.trace;

import android.text.TextUtils;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class TraceAspect {

    public static TraceAspect instance = null;

    /**
     * Holds whatever createInstance threw, so getInstance can attach it as the cause.
     */
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable t) {
            initError = t;
        }

    }

    private static void createInstance() {
        instance = new TraceAspect();
    }

    public static TraceAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.fennomex.lib.trace.TraceAspect", initError);
        } else {
            return instance;
        }
    }

    /**
     * Tracking runs before proceed, so the event is recorded even if the wrapped method then
     * throws.
     */
    @Around("execution(@com.fennomex.lib.trace.TraceEvent * *(..)) && @annotation(traceEvent)")
    public void aroundTrace(ProceedingJoinPoint joinPoint, TraceEvent traceEvent) throws Throwable {
        TraceLog.log("aroundTraceAnnotation");

        String eventKey = traceEvent.eventKey();
        String extra = traceEvent.extra();
        String pageFrom = traceEvent.pageFrom();
        String pageTo = traceEvent.pageTo();

        if (TextUtils.isEmpty(eventKey)) {
            TraceLog.log("aroundTraceAnnotation args");
            Object[] args = joinPoint.getArgs();
            // Only the first TraceSource argument is used, and it replaces all four annotation
            // values, including pageFrom and pageTo.
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof TraceSource) {
                    eventKey = ((TraceSource) args[i]).getTraceEventKey();
                    extra = ((TraceSource) args[i]).getTraceEventErtra();
                    pageFrom = ((TraceSource) args[i]).getTracePageFrom();
                    pageTo = ((TraceSource) args[i]).getTracePageTo();
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(eventKey)) {
            TraceLog.logDebug("aroundTraceAnnotation eventKey is null");
        } else {
            // "click" is the default pageTo, so an annotation that sets no pageTo goes to track;
            // for example, pageTo="detail" goes to trackEvent with both pages.
            if (TraceAction.ACTION_CLICK.equals(pageTo)) {//按钮事件
                TraceDataManager.getInstance().track(pageTo, eventKey, extra);
            } else {
                TraceDataManager.getInstance().trackEvent(pageFrom, pageTo, eventKey, extra);
            }
        }
        // 调用原有点击事件
        joinPoint.proceed();
    }

}
