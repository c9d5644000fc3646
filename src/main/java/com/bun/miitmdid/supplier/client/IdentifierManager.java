/*
 * Declares a class whose behaviour lies entirely in native methods, backed by static fields for a
 * context, an initialization flag, one shared instance, a ServiceHolder, three SupplierService
 * connections, a lock object, a handler thread with its Handler, and four cached strings. No Java
 * code here reads or writes those fields.
 */
package com.bun.miitmdid.supplier.client;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

// All behaviour is implemented in the native library; the fields are state used from there.
public class IdentifierManager {
    private static Context appContext;
    /**
     * Starts false, and nothing in this class's Java code sets it.
     */
    private static boolean initialized = false;
    private static IdentifierManager instance = null;
    private static ServiceHolder serviceHolder = null;
    private static SupplierService oaidConnection = null;
    private static SupplierService vaidConnection = null;
    private static SupplierService aaidConnection = null;
    /**
     * The only field initialized to a non-null object here.
     */
    private static Object lock = new Object();
    private static HandlerThread handlerThread = null;
    private static Handler handler = null;
    private static String cachedOaid = null;
    private static String cachedVaid = null;
    private static String cachedAaid = null;
    private static String cachedUdid = null;

    /**
     * Private, so code outside this class cannot create instances with new; the static a(Context)
     * is declared to return one.
     */
    private IdentifierManager() {
    }
    
    public static native void c();
    
    public static native IdentifierManager a(Context context);
    
    public native boolean a();
    
    public native String b();
    
    public native void a(int code, String value);
    
    public native String a(String key);
    
    private native void b(int code, String value);
    
    public native String b(String key);
    
    private static native void a(Context context, int code, String value);
    
    public static native String a(String key, String defaultValue);
    
    private static native void f();

    static native String access$7100(String value);

    static native ServiceHolder access$7200();

    static native Object access$7300();
}
