/*
 * Handles clicks on the casino settings screen, with the action code fixed at construction
 * choosing the behaviour. Action 0 forwards the view to the fragment's onClickAddBettingPattern.
 * Action 1 switches between the all-patterns and colour-patterns radio buttons and stores the
 * choice as a color value in the casino's JSON settings. Every other action drives the pattern
 * editor dialog, where each button either appends one outcome to one of four roads, updating both
 * the dialog's icon row and the fragment's matching letter list, or removes the last entry from
 * both.
 */
package app.zenlarel.pattern;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.galnerex.zenlarel.predictor.R;
import com.galnerex.zenlarel.predictor.ui.setting.ZenlarelCasinoSettingsFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class PatternClickListener implements View.OnClickListener {

    /**
     * Any value other than 0 or 1 selects the dialog editor branch.
     */
    public final int action;
    public final ZenlarelCasinoSettingsFragment fragment;

    public PatternClickListener(ZenlarelCasinoSettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.fragment.onClickAddBettingPattern(v);
                return;
            case 1:
                // Clicking either radio button unchecks the other so only one stays selected;
                // includeColorPatterns stores 2, and any other view stores 1.
                int color = 1;
                if (v.getId() == R.id.includeColorPatterns) {
                    ((RadioButton) this.fragment.binding.allPatternsRadio).setChecked(false);
                    color = 2;
                } else {
                    ((RadioButton) this.fragment.binding.colorPatternsRadio).setChecked(false);
                }
                try {
                    JSONObject casinoSettings;
                    // Check casinoSettings existing or not
                    if (this.fragment.casino.setting != null
                            && this.fragment.casino.setting.trim().length() != 0) {
                        casinoSettings = new JSONObject(
                                this.fragment.casino.setting);
                        // put replaces only the color key, so other settings survive, e.g.
                        // {"color":1,"betting_pattern":[...]} becomes
                        // {"color":2,"betting_pattern":[...]}.
                        casinoSettings.put("color", color);
                    } else {
                        casinoSettings = new JSONObject();
                        casinoSettings.put("color", color);
                    }
                    // Written back only when building the JSON succeeded, so a parse failure
                    // leaves setting as it was.
                    this.fragment.casino.setting = casinoSettings.toString();
                }
                catch (JSONException e) {
                    // Unparsable settings are kept unchanged.
                }
                // Runs even after a JSONException, so the unchanged setting is saved again.
                this.fragment.gameDatabase.updateCasinoSetting(this.fragment.casino);
                return;
            default:
                ZenlarelCasinoSettingsFragment fragment = this.fragment;
                ImageView imageView = new ImageView(fragment.getContext());
                // Editor icons are 30dp square, larger than the 20dp icons in the saved pattern
                // list; an ImageView is created on every click, even for the removal buttons that
                // never add it.
                int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, this.fragment.getContext().getResources().getDisplayMetrics());
                int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, this.fragment.getContext().getResources().getDisplayMetrics());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
                imageView.setLayoutParams(layoutParams);
                // Only the aone road has a tie button; the china roads take P and B only.
                if (v.getId() == R.id.b11r) {
                    int playerIcon = R.drawable.player2;
                    // A color of 1 picks the player/banker pair and anything else picks
                    // player2/banker2, so the icon follows casino.getColor() at the moment of the
                    // click; icons already added are not redrawn if it changes.
                    if (fragment.casino.getColor() == 1) {
                        playerIcon = R.drawable.player;
                    }
                    imageView.setImageResource(playerIcon);
                    ((LinearLayout) this.fragment.dialogBinding.aoneLayout).addView(imageView );
                    // The letter list and the icon row grow together, so the n-th child view shows
                    // the n-th letter.
                    this.fragment.aonePattern.add("P");
                } else if (v.getId() == R.id.b01c) {
                    int bankerIcon = R.drawable.banker2;
                    if (fragment.casino.getColor() == 1) {
                        bankerIcon = R.drawable.banker;
                    }
                    imageView.setImageResource(bankerIcon);
                    ((LinearLayout) this.fragment.dialogBinding.aoneLayout).addView(imageView);
                    this.fragment.aonePattern.add("B");
                } else if (v.getId() == R.id.b01r) {
                    imageView.setImageResource(R.drawable.tie);
                    ((LinearLayout) this.fragment.dialogBinding.aoneLayout).addView(imageView);
                    this.fragment.aonePattern.add("T");
                } else if (v.getId() == R.id.b02c) {
                    // Removal checks the view count and the list size separately, so pressing it
                    // on an empty road does nothing instead of throwing, and each side drops only
                    // its own last element.
                    if (((LinearLayout) this.fragment.dialogBinding.aoneLayout).getChildCount() > 0) {
                        ((LinearLayout) this.fragment.dialogBinding.aoneLayout).removeViewAt(((LinearLayout) this.fragment.dialogBinding.aoneLayout).getChildCount() - 1);
                    }
                    if (this.fragment.aonePattern.size() > 0) {
                        this.fragment.aonePattern.remove(this.fragment.aonePattern.size() - 1);
                    }

                } else if (v.getId() == R.id.b02r) {
                    // The china1 road uses the fixed road1 drawables, the same ones PatternAdapter
                    // draws for that key.
                    imageView.setImageResource(R.drawable.road1_p);
                    ((LinearLayout) this.fragment.dialogBinding.china1Layout).addView(imageView);
                    this.fragment.china1Pattern.add("P");
                } else if (v.getId() == R.id.b10c) {
                    imageView.setImageResource(R.drawable.road1_b);
                    ((LinearLayout) this.fragment.dialogBinding.china1Layout).addView(imageView);
                    this.fragment.china1Pattern.add("B");
                } else if (v.getId() == R.id.b10r) {
                    if (((LinearLayout) this.fragment.dialogBinding.china1Layout).getChildCount() > 0) {
                        ((LinearLayout) this.fragment.dialogBinding.china1Layout).removeViewAt(((LinearLayout) this.fragment.dialogBinding.china1Layout).getChildCount() - 1);
                    }
                    if (this.fragment.china1Pattern.size() > 0) {
                        this.fragment.china1Pattern.remove(this.fragment.china1Pattern.size() - 1);
                    }

                } else if (v.getId() == R.id.b11c) {
                    // Same scheme for china2, with the road2 drawables.
                    imageView.setImageResource(R.drawable.road2_p);
                    ((LinearLayout) this.fragment.dialogBinding.china2Layout).addView(imageView);
                    this.fragment.china2Pattern.add("P");
                } else if (v.getId() == R.id.b00c) {
                    imageView.setImageResource(R.drawable.road2_b);
                    ((LinearLayout) this.fragment.dialogBinding.china2Layout).addView(imageView);
                    this.fragment.china2Pattern.add("B");
                } else if (v.getId() == R.id.b12c) {
                    if (((LinearLayout) this.fragment.dialogBinding.china2Layout).getChildCount() > 0) {
                        ((LinearLayout) this.fragment.dialogBinding.china2Layout).removeViewAt(((LinearLayout) this.fragment.dialogBinding.china2Layout).getChildCount() - 1);
                    }
                    if (this.fragment.china2Pattern.size() > 0) {
                        this.fragment.china2Pattern.remove(this.fragment.china2Pattern.size() - 1);
                    }
                } else if (v.getId() == R.id.b12r) {
                    // Same scheme for china3, with the road3 drawables.
                    imageView.setImageResource(R.drawable.road3_p);
                    ((LinearLayout) this.fragment.dialogBinding.china3Layout).addView(imageView);
                    this.fragment.china3Pattern.add("P");
                } else if (v.getId() == R.id.b20r_1) {
                    imageView.setImageResource(R.drawable.road3_b);
                    ((LinearLayout) this.fragment.dialogBinding.china3Layout).addView(imageView);
                    this.fragment.china3Pattern.add("B");
                } else if (v.getId() == R.id.i00c) {
                    if (((LinearLayout) this.fragment.dialogBinding.china3Layout).getChildCount() > 0) {
                        ((LinearLayout) this.fragment.dialogBinding.china3Layout).removeViewAt(((LinearLayout) this.fragment.dialogBinding.china3Layout).getChildCount() - 1);
                    }
                    if (this.fragment.china3Pattern.size() > 0) {
                        this.fragment.china3Pattern.remove(this.fragment.china3Pattern.size() - 1);
                    }
                }
                // Unmatched ids fall through here, and the unused ImageView is discarded.
                return;
        }
    }
}
