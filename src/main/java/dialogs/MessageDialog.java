package dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/** A title, a message and up to two buttons, each with its text and icon. */
public class MessageDialog extends AbstractDialog {
    public static class Builder {
        private final MessageDialog messageDialog = new MessageDialog();
        private final AlertDialog.Builder builder;

        public Builder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(String text, int icon, OnClickListener listener) {
            builder.setPositiveButton(text, messageDialog.forward(listener)).setPositiveButtonIcon(ContextCompat.getDrawable(builder.getContext(), icon));
            return this;
        }

        public Builder setNegativeButton(String text, int icon, OnClickListener listener) {
            builder.setNegativeButton(text, messageDialog.forward(listener)).setNegativeButtonIcon(ContextCompat.getDrawable(builder.getContext(), icon));
            return this;
        }

        public MessageDialog build() {
            messageDialog.dialog = builder.create();
            return messageDialog;
        }
    }

    private android.content.DialogInterface.OnClickListener forward(final OnClickListener listener) {
        return new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                listener.onClick(MessageDialog.this, which);
            }
        };
    }
}
