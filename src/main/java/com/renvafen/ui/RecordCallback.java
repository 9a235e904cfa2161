package com.renvafen.ui;

/**
 * The type TrackRecordListener holds; it calls nothing on it.
 */
public interface RecordCallback {
}
