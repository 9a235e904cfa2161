package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.renvafen.R;

/**
 * A Dialog that displays the loading view layout
 */
public class LoadingDialog extends AlertDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        //Set the background to be transparent so only the dialog content view is visible
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show() because the first show creates the dialog and installs
        // AlertDialog's own layout, which would replace earlier content.
        setContentView(R.layout.dailog_loading_view);
    }
}
