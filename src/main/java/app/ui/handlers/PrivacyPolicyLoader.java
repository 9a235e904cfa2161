/*
 * Runnable that makes the splash screen's privacy layout visible and reads the privacypolicy.txt
 * asset, decoded as UTF-8, line by line into the activity's policyBuilder. It renders the
 * collected text as HTML in policyText, then wires the accept button to PrivacyAcceptListener.
 */
package app.ui.handlers;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.renvafen.ui.WTrackSplashActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class PrivacyPolicyLoader implements Runnable {
    public final WTrackSplashActivity activity;
    @Override public final void run() {
        activity.binding.privacyLayout.setVisibility(View.VISIBLE);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("privacypolicy.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // policyBuilder belongs to the activity and is never cleared here, so each run
                // appends to whatever it already holds.
                activity.policyBuilder.append(line);
                // readLine strips line ends, so '\n' is added back. Html.fromHtml treats it as
                // plain whitespace, so visible breaks come only from HTML tags in the file.
                activity.policyBuilder.append('\n');
            }
        } catch (IOException e) {
            // After the toast, control still reaches the finally block and the listener setup
            // below, so the accept button works even when the asset could not be read.
            Toast.makeText(activity.getApplicationContext(), "Error reading file!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            // The text is shown even when reading failed part way.
            String policy = new String(activity.policyBuilder);
            activity.binding.policyText.setText(Html.fromHtml(policy));
        }
        activity.binding.acceptButton.setOnClickListener(new PrivacyAcceptListener(activity));
    }

    public PrivacyPolicyLoader(WTrackSplashActivity wTrackSplashActivity) {
        activity = wTrackSplashActivity;
    }
}
