/*
 * Applies server replies for the points screen to the fragment, choosing the branch by action. The
 * summary branch fills the referrer field, the total and the history list. The other branches
 * report the result of using points or of adding or removing a referrer, and only a positive
 * resultCode counts as success. The referrer branches keep fragment.pendingMessage, the button
 * label and the input's enabled state in step; PointClickHandler reads these to choose between add
 * and remove. Any action other than 0, 1 and 3 takes the removal branch.
 */
package app.casino.main;

import com.galnerex.casino.R;
import android.view.View;

import app.net.AppUtils;
import com.galnerex.casino.ui.PointFragment;
import app.api.ResponseListener;
import app.model.PointRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server response handler for the points screen. The action ids are:
 * 0 = point summary and history, 1 = point use,
 * 3 = referrer added, any other = referrer removed.
 */
public final class PointResponseHandler implements ResponseListener {

    /** see class javadoc for the action ids */
    public final int action;
    public final PointFragment fragment;

    public PointResponseHandler(PointFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        switch(this.action) {
            case 0 -> {
                PointFragment fragment = this.fragment;
                try {
                    // getInt throws when resultCode is missing or not numeric, and the catch turns
                    // that into a silent return.
                    if(response.getInt("resultCode") <= 0) {
                        return;
                    }

                    // getString throws if referrer is absent, so a summary without that key
                    // updates nothing.
                    String referrer = response.getString("referrer");
                    if(!AppUtils.isBlank(referrer)) {
                        // Recording the referrer switches PointClickHandler to remove mode and
                        // locks the input.
                        fragment.pendingMessage = referrer;
                        fragment.binding.referrerInput.setText(referrer);
                        fragment.binding.referrerInput.setEnabled(false);
                        fragment.binding.referrerButton.setText(R.string.referrer_remove);
                    }

                    // optDouble with no fallback gives NaN when the key is missing, so the text
                    // then reads "NaN".
                    Double totalPoints = response.optDouble("totalPointValue");
                    fragment.binding.totalPointText.setText(totalPoints.toString());
                    JSONArray items = response.optJSONArray("list");
                    ArrayList records = new ArrayList();
                    // With no history, the empty view and the list keep their current visibility
                    // and the adapter keeps its old items.
                    if(items == null || items.length() <= 0) {
                        return;
                    }

                    fragment.binding.emptyView.setVisibility(View.GONE);
                    fragment.binding.pointList.setVisibility(View.VISIBLE);

                    for(int i = 0; i < items.length(); ++i) {
                        JSONObject item = items.getJSONObject(i);
                        PointRecord record = new PointRecord();
                        // Each field falls back to a default, so a partial entry still produces a
                        // row; a missing inputDate takes the current time from AppUtils.now.
                        record.memberEmail = item.optString("depthMemberEmail", "");
                        record.nickname = item.optString("depthNickname", "");
                        record.pointValue = item.optDouble("pointValue", 0D);
                        record.totalPointValue = item.optDouble("totalPointValue", 0D);
                        record.inputDate = item.optString("inputDate", AppUtils.now());
                        records.add(record);
                    }

                    CasinoAdapter adapter = fragment.adapter;
                    // The adapter's list is replaced as a whole, not merged.
                    adapter.items = records;
                    adapter.notifyDataSetChanged();
                } catch (Exception ignored) { return; }
                return;
            }

            case 1 -> {
                PointFragment fragment = this.fragment;
                // The button is enabled again before parsing, so even a malformed reply restores
                // it.
                fragment.binding.useButton.setEnabled(true);
                try {
                    int resultCode = response.getInt("resultCode");
                    if(resultCode > 0) {
                        // The message uses the spinner's selection at the time of the reply, and
                        // loadPoints is called next.
                        fragment.showMessage(fragment.getString(R.string.points_used, fragment.binding.amountSpinner.getSelectedItem().toString()));
                        fragment.loadPoints();
                    } else if(resultCode == -2) {
                        fragment.showMessage(fragment.getString(R.string.points_not_enough));
                    }
                } catch (Exception ignored) { return; }
                return;
            }

            case 3 -> {
                PointFragment fragment = this.fragment;
                fragment.binding.referrerButton.setEnabled(true);

                try {
                    int resultCode = response.getInt("resultCode");
                    if(resultCode > 0) {

                        // The referrer is taken from the input's current text; the reply is not
                        // read for a name.
                        fragment.pendingMessage = fragment.binding.referrerInput.getText().toString();
                        fragment.binding.referrerInput.setEnabled(false);
                        fragment.binding.referrerButton.setText(R.string.referrer_remove);
                        fragment.showAlert(fragment.getString(R.string.points_title), fragment.getString(R.string.referrer_added));
                    } else {
                        // Only a resultCode of 0 shows a message; negative codes are silent.
                        if(resultCode == 0) { fragment.showAlert(fragment.getString(R.string.points_title), fragment.getString(R.string.members_empty_email)); }
                    }
                } catch (Exception ignored) { return; }
                return;
            }
            
            default -> {
                PointFragment fragment = this.fragment;
                fragment.binding.referrerButton.setEnabled(true);

                try {
                    if(response.getInt("resultCode") > 0) {
                        // Clearing pendingMessage puts PointClickHandler back in add mode.
                        fragment.pendingMessage = null;
                        fragment.binding.referrerInput.setEnabled(true);
                        fragment.binding.referrerInput.setText("");
                        fragment.binding.referrerButton.setText(R.string.referrer_add);
                        fragment.showAlert(fragment.getString(R.string.points_title), fragment.getString(R.string.referrer_removed));
                    }
                } catch (Exception ignored) { return; }
                return;
            }
        }
    }

    @Override
    public final void onError() {
        switch (this.action) {
            // The summary request has no button to restore.
            case 0 -> { }
            case 1 -> this.fragment.binding.useButton.setEnabled(true);
            default -> this.fragment.binding.referrerButton.setEnabled(true);
        }
    }

}
