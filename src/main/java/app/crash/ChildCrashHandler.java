/*
 * Records an uncaught exception by building a text report (time, thread, process name, stack
 * trace, app version and device details), writing it to a timestamped file and passing it to
 * LogUtil2. It then hands the crash to the default handler captured when the instance was built,
 * or ends the process if there was none.
 */
package app.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;
import android.util.Log;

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
import java.util.Locale;

public class ChildCrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context appContext;
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final String processName;

    public ChildCrashHandler(Context context, String processName) {
        this.appContext = context.getApplicationContext();
        this.processName = processName;
        // Read once at construction, so a default handler installed later is not chained; null
        // here makes uncaughtException kill the process itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * The stack trace is rendered into a StringWriter first so it can sit in the middle of the
     * report.
     */
    public final String buildReport(Thread thread, Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        StringBuilder sb = new StringBuilder();
        sb.append("Time: ");
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        sb.append("\n");
        sb.append("Thread: ").append(thread.getName()).append("\n");
        sb.append("Process: ").append(this.processName).append("\n");
        sb.append("Crash Info:\n").append(stringWriter.toString()).append("\n");
        try {
            // Any failure in the version lookup adds a placeholder line instead of aborting the
            // report.
            PackageInfo packageInfo = this.appContext.getPackageManager().getPackageInfo(this.appContext.getPackageName(), 0);
            sb.append("App Version: ").append(packageInfo.versionName).append("_").append(packageInfo.versionCode).append("\n");
        } catch (Exception e) {
            sb.append("App Version: Could not get version info\n");
        }
        sb.append("OS Version: ").append(Build.VERSION.RELEASE).append("_").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("Manufacturer: ").append(Build.MANUFACTURER).append("\n");
        sb.append("Model: ").append(Build.MODEL).append("\n");
        return sb.toString();
    }

    public final void reportCrash(Thread thread, Throwable throwable) {
        String report = buildReport(thread, throwable);
        writeLogFile(report);
        // Logging still happens when the file write fails, because writeLogFile swallows its own
        // exceptions.
        LogUtil2.log("handleException", report);
    }

    public final void writeLogFile(String report) {
        // The name has one-second resolution, so two crashes in the same second get the same name,
        // and FileOutputStream overwrites the earlier file.
        String fileName = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".log";
        File file = new File(MyApplication.getAppFilesDir("child_crash_logs"), fileName);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8)) {
            outputStreamWriter.write(report);
            outputStreamWriter.flush();
        } catch (Exception e) {
            // Write failures are only printed so reportCrash can go on to log the report.
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            reportCrash(thread, throwable);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ChildProcessCrashHandler", "Error while handling crash", e);
        } catch (Throwable error) {
            // An Error during reporting still goes to the handler or ends the process; it is
            // rethrown only if the default handler returns.
            Thread.UncaughtExceptionHandler handler = this.defaultHandler;
            if (handler != null) {
                handler.uncaughtException(thread, throwable);
            } else {
                Process.killProcess(Process.myPid());
                System.exit(10);
            }
            throw error;
        }
        // Hand off to the previous default handler, or end the process if there is none
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
            return;
        }
        Process.killProcess(Process.myPid());
        // Reached only if the process is still alive after killProcess.
        System.exit(10);
    }
}
