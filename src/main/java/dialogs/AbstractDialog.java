package dialogs;

import androidx.appcompat.app.AlertDialog;

import dialogapi.DialogInterface;

/** A dialog over androidx's AlertDialog; its button listeners get the dialog itself. */
public abstract class AbstractDialog implements DialogInterface {
    public interface OnClickListener {
        void onClick(DialogInterface dialog, int which);
    }

    AlertDialog dialog;

    public void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
