package com.renvafen.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.handlers.DismissKeyListener;

import com.renvafen.R;

/**
 * Shown while the server is under maintenance: a dialog that only back closes, which also
 * finishes this screen.
 */
public class MaintenanceActivity extends AppCompatActivity {

    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_maintenance);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DismissKeyListener(this));
        dialog.show();
    }
}
