package app.usage.model;

/**
 * One online period of a tracked number, as shown: online and offline time and the duration.
 */
public class OnlineRecord {
    public String onlineTime, offlineTime, duration;
}
