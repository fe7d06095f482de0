/*
 * Holds the single app-wide handle to the BI reporter and turns reporting on only when the user
 * agreement is signed. getInstance creates it lazily from the application context; a null context
 * returns the current instance, which is null before the first call with a non-null context.
 */
package app.report;

import android.content.Context;

import app.agreement.AgreementStore;
import bi.analytics.BiReporter;

/**
 * 行为事件上报管理类
 *
 */
public class ReportManager
{
    public BiReporter sdk = null;

    /**
     * true，允许上报；false，不允许上报
     */
    public boolean enabled = false;

    public ReportManager(Context context) {
        // 初始化上报开关
        if (!enabled) {
            // enabled starts false, so this line always runs, and the agreement state is read once
            // per construction.
            enabled = AgreementStore.isAgreementSigned();
        }
        boolean enableReport = enabled;

        sdk = BiReporter.getInstance(context);
        sdk.enable(enableReport);
     }

    public static ReportManager instance = null;

    public static ReportManager getInstance(Context context)
    {
        if (context == null)
        {
            return instance;
        }

        if (instance == null)
        {
            instance = new ReportManager(context.getApplicationContext());
        }
        return instance;
    }
}
