package com.renvafen.Utility;

import android.app.usage.UsageStats;

/**
 * One app's usage statistics.
 */
public class AppUsage {
    public UsageStats usageStats;
}
