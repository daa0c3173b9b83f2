/*
 * Routes a click by action: with 0 the target is a PointViewHolder whose clicked row's member
 * email is read from its adapter; with any other value the target is a CasinoFragment that opens a
 * channel page in the YouTube app.
 */
package app.casino.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.PointRecord;

/**
 * Shared click handler. The action ids are:
 * 0 = point list item click, any other = open the YouTube channel.
 */
public final class ButtonClickHandler implements View.OnClickListener {

    /** see class javadoc for the action ids */
    public final int action;
    /**
     * Its runtime type must match the action, PointViewHolder for 0 and CasinoFragment otherwise,
     * or the cast below fails.
     */
    public final Object target;

    public ButtonClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0 -> {
                PointViewHolder viewHolder = (PointViewHolder) this.target;
                String memberEmail = ((PointRecord) viewHolder.adapter.items.get(viewHolder.getAdapterPosition())).memberEmail;
                ((PointResponseHandler) viewHolder.adapter.listener).getClass();
            }
                
            default -> {
                CasinoFragment fragment = (CasinoFragment) this.target;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Pinning the package makes startActivity throw when that app is not
                    // installed; the catch turns that into a silent no-op.
                    intent.setPackage("com.google.android.youtube");
                    fragment.startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        }
    }

}
