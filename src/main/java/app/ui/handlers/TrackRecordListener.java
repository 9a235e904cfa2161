/*
 * Keeps the RecordCallback passed to its constructor in the target field; the class declares no
 * methods of its own for b.f.a.d.j.d_2.
 */
package app.ui.handlers;

import com.renvafen.ui.RecordCallback;

public final class TrackRecordListener implements b.f.a.d.j.d_2 {
    public final RecordCallback target;

    public TrackRecordListener(RecordCallback contactsCallback) {
        target = contactsCallback;
    }
}
