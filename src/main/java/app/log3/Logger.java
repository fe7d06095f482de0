/*
 * Sends log messages to an externally installed sink, each prefixed with the thread name and the
 * caller's class, method and line. info, warn and error build that prefix from the stack and pass
 * a level to log. log drops the message when no sink is set. Otherwise it casts the sink to
 * ProjectionCallback and calls the method for that level with a fixed tag. discardLog builds the
 * message but sends it nowhere.
 */
package app.log3;

import app.family.callback.ProjectionCallback;

/**
 * 日志类,用于输出调用者信息
 */
public class Logger {

    /**
     * Must implement ProjectionCallback as well, or log throws ClassCastException.
     */
    public static LogSink sink = null;

    private static final byte LOG_INFO = 4;

    private static final byte LOG_WARN = 5;

    private static final byte LOG_ERROR = 6;

    /**
     * 静态函数，用于打印日志的函数，并调用了外界注册好的日志输出函数
     *
     * @param logLevel  日志等级
     * @param log       日志对象
     * @param throwable 异常，基本上没有使用
     */
    public static void log(int logLevel, String log, Throwable throwable) {
        // Read once so the null check and the calls use the same sink even if another thread
        // changes it in between.
        LogSink logSink = sink;
        if (logSink == null) {
            return;
        }

        /**
         * 根据日志等级调用外界实现的函数
         */
        if (logLevel == LOG_WARN) {
            ((ProjectionCallback) logSink).logWarn(true, "BelneVex_TShare", log);
        } else if (logLevel == LOG_ERROR) {
            ((ProjectionCallback) logSink).logError(true, "BelneVex_TShare", log);
        } else {
            ((ProjectionCallback) logSink).logInfo(true, "BelneVex_TShare", log);
        }
    }

    /**
     * 获取日志前的方法等信息，显示包结构，线程名，行数，信息
     *
     * @param msg 日志内容
     * @return StringBuilder 返回一个字符串构建对象，其中记录了日志前的信息，以及日志本身
     */
    public static StringBuilder buildCallerMessage(String msg) {
        /**
         * 获取堆栈的元素
         */
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        // Stacks of 2 or 3 frames match neither branch below, and a null frame 3 returns early, so
        // in both cases an empty builder comes back and msg is lost.
        StringBuilder logBuilder = new StringBuilder(60);
        /**
         * 先判断堆栈大小
         */
        if (traceElements.length <= 1) {
            logBuilder.append(msg);
        }
        /**
         * 如果大于3，判断下标为3的堆栈元素是否存在
         */
        else if (traceElements.length > 3) {
            // Fixed depth from the top of the stack, so an extra wrapper between the caller and
            // this method changes which frame is reported.
            StackTraceElement traceElement = traceElements[3];
            if (traceElement == null) {
                return logBuilder;
            }
            /**
             * 之间向构造者对象中，添加信息
             */
            logBuilder.append("[");
            logBuilder.append(Thread.currentThread().getName());
            logBuilder.append("]");
            logBuilder.append(traceElement.getClassName());
            logBuilder.append(".");
            logBuilder.append(traceElement.getMethodName());
            logBuilder.append("(");
            logBuilder.append(traceElement.getLineNumber());
            logBuilder.append(")");
            logBuilder.append(">>>");
            logBuilder.append(msg);
        }

        return logBuilder;
    }

    public static void error(String msg) {
        StringBuilder callerMessage = buildCallerMessage(msg);
        log(LOG_ERROR, callerMessage.toString(), null);
    }

    public static void info(String msg) {
        StringBuilder logBuilder = buildCallerMessage(msg);
        log(LOG_INFO, logBuilder.toString(), null);
    }


    public static void warn(String msg) {
        StringBuilder callerMessage = buildCallerMessage(msg);
        log(LOG_WARN, callerMessage.toString(), null);
    }


    public static void discardLog(String msg){
        StringBuilder callerMessage = buildCallerMessage(msg);
        // The result is thrown away; only the stack walk runs.
        callerMessage.toString();
    }
}
