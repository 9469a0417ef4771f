/*
 * Stateless shared dialog button handler: any button, whatever its index, just dismisses the
 * dialog that reported the click.
 */
package app.chat.rating;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
