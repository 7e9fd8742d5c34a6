package com.selvoro.config;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Registers an uncaught exception handler. An exception handler will be called 
 * for any uncaught exception that gets thrown in any thread of this virtual machine.
 */
public class ExceptionHub implements Thread.UncaughtExceptionHandler {

    private static HashSet handlers;

    private static ExceptionHub instance;

    private ExceptionHub() {
        // Reassigns the static set, so a second instance would drop every registered handler; both
        // entry points guard on instance.
        handlers = new HashSet();
        System.setProperty("sun.awt.exception.handler", ExceptionHub.class.getCanonicalName());
    }

    public void uncaughtException(Thread t, Throwable e) {
        try {
            Iterator it = handlers.iterator();
            while (it.hasNext()) {
                // HashSet gives no call order, and a handler that throws ends the loop for that
                // error.
                ErrorHandler handler = (ErrorHandler) it.next();
                handler.onError(e);
            }
        } catch (Throwable t1) {
            // errors during error handling 
        }
    }

    public static void addHandler(ErrorHandler handler) {
        if (instance == null) {
            instance = new ExceptionHub();
        }
        handlers.add(handler);
    }

    /**
     * Assigns a default uncaught exception handler. 
     */
    public static void install() {
        if (instance == null) {
            instance = new ExceptionHub();
        }
        // addHandler alone does not install; this call routes uncaught thread exceptions here.
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

}
