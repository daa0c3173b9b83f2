package app.dialog;

import android.content.DialogInterface;

import app.net.BaseUpdateActivity;

/**
 * Button listener of the show-up popup (kind 2): OK closes the popup.
 */
public final class DirectDispatchListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public DirectDispatchListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Every button closes the popup; kind and which are ignored. owner must be a
     * BaseUpdateActivity.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((BaseUpdateActivity) this.owner).popupDialog.dismiss();
    }
}
