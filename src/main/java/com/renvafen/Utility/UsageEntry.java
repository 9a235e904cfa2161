package com.renvafen.Utility;

/**
 * One day's foreground time of an app, as shown in the chart list.
 */
public class UsageEntry {
    private final String dayLabel;
    private final String usageTime;

    public UsageEntry(String dayLabel, String usageTime) {
        this.dayLabel = dayLabel;
        this.usageTime = usageTime;
    }

    public String getDayLabel() {
        return dayLabel;
    }

    public String getUsageTime() {
        return usageTime;
    }
}
