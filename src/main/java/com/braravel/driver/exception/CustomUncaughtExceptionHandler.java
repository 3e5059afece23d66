package com.braravel.driver.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.crash.ExceptionMatcher;
import com.braravel.driver.MyApplication;
import com.braravel.driver.util.LogUtil2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Customized global uncaught exception handler that captures crash information and
 * provides mechanisms to exempt specific exceptions from being treated as crashes.
 */
public class CustomUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Map<String, ExceptionMatcher> exceptionRules = new ConcurrentHashMap<>();
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final Context context;

    /**
     * Constructs a custom UncaughtExceptionHandler.
     *
     * @param context Application context
     */
    public CustomUncaughtExceptionHandler(Context context) {
        addDefaultExemptions();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.context = context.getApplicationContext();

        // Main loop crash interception
        new Handler(Looper.getMainLooper()).post(this::runLooper);

    }

    private void runLooper() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                if (isExempted(e)) {
                    // Handle exempted exception
                    reportCrash(Thread.currentThread(), e);
                    LogUtil2.error("CustomUncaughtExceptionHandler", "Exempted exception: " + e.getClass().getName());
                } else {
                    uncaughtException(Thread.currentThread(), e);
                    break;
                }
            }
        }
    }

    /**
     * Adds an exemption rule for specific exceptions.
     *
     * @param ruleName    Unique name for the rule
     * @param exClass     Target exception class name to exempt
     * @param messageKeyword Error message keyword
     * @param stackKeywords Stack trace keywords
     */
    public void addExemption(String ruleName, String exClass,
                             String messageKeyword, List<String> stackKeywords) {
        exceptionRules.put(ruleName, new ExceptionMatcher(
                exClass, messageKeyword, stackKeywords
        ));
        LogUtil2.info("CustomUncaughtExceptionHandler", "Added exemption rule: " + ruleName);
    }

    /**
     * Builds a detailed crash report string.
     *
     * @param thread    Crashed thread
     * @param throwable Exception causing crash
     * @return Formatted crash report
     */
    public final String buildCrashReport(Thread thread, Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();

        StringBuilder crashReport = new StringBuilder();
        crashReport.append("Time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date())).append("\n");
        crashReport.append("Thread: ").append(thread.getName()).append("\n");
        crashReport.append("Crash Info:\n").append(sw.toString()).append("\n");

        // Add app version and device information
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            crashReport.append("App Version: ").append(pi.versionName).append("_").append(pi.versionCode).append("\n");
        } catch (Exception e) {
            crashReport.append("App Version: Could not get version info\n");
        }

        crashReport.append("OS Version: ").append(Build.VERSION.RELEASE)
                .append("_").append(Build.VERSION.SDK_INT).append("\n");
        crashReport.append("Manufacturer: ").append(Build.MANUFACTURER).append("\n");
        crashReport.append("Model: ").append(Build.MODEL).append("\n");

        return crashReport.toString();
    }

    public final void reportCrash(Thread thread, Throwable throwable) {
        // Build crash report
        String crashReport = buildCrashReport(thread, throwable);

        // Save crash log to file
        saveCrashLog(crashReport);
        LogUtil2.info("handleException", crashReport);
    }

    /**
     * Adds default exemption rules for common framework exceptions.
     */
    public final void addDefaultExemptions() {
        addExemption(
                "ForegroundServiceTimeout1",
                "android.app.ForegroundServiceDidNotStartInTimeException",
                "Context.startForegroundService() did not then call Service.startForeground()",
                null
        );
        addExemption(
                "ForegroundServiceTimeout2",
                "android.app.RemoteServiceException$ForegroundServiceDidNotStartInTimeException",
                "Context.startForegroundService() did not then call Service.startForeground()",
                null
        );
        addExemption(
                "ForegroundServiceTimeout3",
                "android.app.RemoteServiceException",
                "Context.startForegroundService() did not then call Service.startForeground()",
                null
        );
    }

    /**
     * Checks if the exception matches any exemption rules.
     *
     * @param throwable The exception to check
     * @return true if exception should be exempted
     */
    public final boolean isExempted(Throwable throwable) {
        if (throwable == null || exceptionRules.isEmpty()) {
            return false;
        }

        for (ExceptionMatcher rule : exceptionRules.values()) {
            if (rule.matches(throwable)) {
                return true;
            }
        }
        return false;
    }

    public final void saveCrashLog(String crashReport) {
        String fileName = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date()) + ".log";

        File crashLogDir = MyApplication.getAppFilesDir("main_crash_logs");
        File crashFile = new File(crashLogDir, fileName);

        try (FileOutputStream fos = new FileOutputStream(crashFile);
             OutputStreamWriter writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8)) {

            writer.write(crashReport);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            reportCrash(thread, throwable);
        } catch (Exception e) {
            e.printStackTrace();
            // Log error handling crash
            LogUtil2.exception("CustomUncaughtExceptionHandler", "Error while handling crash", e);
        } finally {
            // Delegate to original handler
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
        }
    }
}
