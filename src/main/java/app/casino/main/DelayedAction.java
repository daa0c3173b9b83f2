/*
 * Packs a kind, a long argument and a payload into one Runnable so that deferred work can be
 * queued as a single object; run dispatches on kind, and every kind except 0 does nothing.
 */
package app.casino.main;

/**
 * A small Runnable whose meaning depends on kind: 0 deletes a casino and refreshes the list.
 */
public final class DelayedAction implements Runnable
{
    public final int kind;
    public final long argument;
    public final Object payload;

    public DelayedAction(final int kind, final long argument, final Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final long argument = this.argument;
        final Object payload = this.payload;
        switch (kind) {
            case 0: {
                // For kind 0 the payload must be a BillingResponseHandler whose target is a
                // CasinoFragment, and argument is handed to deleteCasino. The delete comes before
                // refreshList so that the reloaded list no longer shows the removed entry.
                final BillingResponseHandler listener = (BillingResponseHandler)payload;
                ((CasinoFragment)listener.target).database.deleteCasino(argument);
                ((CasinoFragment)listener.target).refreshList();
                return;
            }
            default: {
                return;
            }
        }
    }
}
