// Stand-in for kongzue DialogV3 (com.kongzue.dialog.v3): a message dialog on an appcompat AlertDialog.
package com.kongzue.dialog.v3;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class MessageDialog {
    public final AlertDialog dialog;

    private MessageDialog(AlertDialog dialog) { this.dialog = dialog; }

    public static MessageDialog show(AppCompatActivity activity, CharSequence title, CharSequence message, CharSequence okButton) {
        AlertDialog d = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(okButton, null).show();
        return new MessageDialog(d);
    }
}
