package views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View references of the casino pattern screen, chosen by constructor: the settings page
 * (fragment_casino_setting) or the add-pattern dialog (dialog_betting_pattern). Only the views
 * their callers read are kept.
 */
public final class LayoutBinding {
    /**
     * Only root is set by both constructors. Every other field stays null unless the constructor
     * that built this object assigns it.
     */
    public final View root;
    public View addPatternButton;
    public View allPatternsRadio;
    public View colorPatternsRadio;
    public View patternList;
    public View toggleView;
    public View firstImage;
    public View secondImage;
    public View thirdImage;
    public View fourthImage;
    public View fifthImage;
    public View sixthImage;
    public View seventhImage;
    public View eighthImage;
    public View firstDetailView;
    public View secondDetailView;
    public View thirdDetailView;
    public View fourthDetailView;
    public View aoneLayout;
    public View china1Layout;
    public View china2Layout;
    public View china3Layout;

    /** The settings page: add button, the two colour radios, the pattern list and the switch. */
    public LayoutBinding(LinearLayout root, Button addBettingPattern, ImageView img8, ImageView img9, ImageView img10, ImageView img11, ImageView img12, ImageView img13, ImageView img14, ImageView img15, RadioButton includeAllPatterns, RadioButton includeColorPatterns, RecyclerView patternRv, Switch wrongPredictedColor, TextView textView10, TextView textView2, TextView textView5, TextView textView6) {
        // The image and text views are accepted but not kept, so the image, detail and layout
        // fields are null for the settings page.
        this.root = root;
        this.addPatternButton = addBettingPattern;
        this.allPatternsRadio = includeAllPatterns;
        this.colorPatternsRadio = includeColorPatterns;
        this.patternList = patternRv;
        // Here toggleView is the Switch. The dialog constructor puts an ImageView in the same
        // field, so code reading toggleView depends on which constructor built it.
        this.toggleView = wrongPredictedColor;
    }

    /**
     * The add-pattern dialog: toggleView and fifthImage are the big road's player and banker
     * buttons, the other images the remaining P, B, T and clear buttons, and the four layouts the
     * rows the entered pattern is drawn in (big road, roads 1 to 3).
     */
    public LayoutBinding(LinearLayout root, ImageView b00c, ImageView b01c, ImageView b01r, ImageView b02c, ImageView b02r, ImageView b10c, ImageView b10r, ImageView b11c, ImageView b11r, ImageView b12c, ImageView b12r, ImageView b20r1, ImageView i00c, LinearLayout i00r, LinearLayout i01r, LinearLayout i02r, LinearLayout i03r) {
        // Here addPatternButton, the two radios and patternList stay null.
        this.root = root;
        this.firstImage = b00c;
        // fifthImage takes the second argument, ahead of secondImage to fourthImage, so field
        // number and argument order differ.
        this.fifthImage = b01c;
        this.secondImage = b01r;
        this.thirdImage = b02c;
        this.fourthImage = b02r;
        this.sixthImage = b10c;
        this.seventhImage = b10r;
        this.eighthImage = b11c;
        // This is the banker button paired with fifthImage, stored in the field the settings page
        // uses for its Switch.
        this.toggleView = b11r;
        this.firstDetailView = b12c;
        this.secondDetailView = b12r;
        this.thirdDetailView = b20r1;
        this.fourthDetailView = i00c;
        this.aoneLayout = i00r;
        this.china1Layout = i01r;
        this.china2Layout = i02r;
        this.china3Layout = i03r;
    }
}
