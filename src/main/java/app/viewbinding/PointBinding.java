package app.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of fragment_point that the points screen uses: the referrer field and its add/remove
 * button, the amount spinner and its use button, the total, and the list with its empty view.
 * The title and the other views are only looked up to check that the layout holds them.
 */
public final class PointBinding {
    public final ConstraintLayout root;
    public final Button referrerButton;
    public final Button useButton;
    public final EditText referrerInput;
    public final RecyclerView pointList;
    public final Spinner amountSpinner;
    public final TextView totalPointText;
    public final View emptyView;

    /**
     * Takes every view of the layout but keeps only eight. emptyView arrives as the third TextView
     * and totalPointText as the last argument, so the argument order must match the caller's.
     */
    public PointBinding(ConstraintLayout root, Button referrerButton, Button useButton, ConstraintLayout manualEntry, EditText referrerInput,
                        ImageView searchButton, LinearLayout sortLayout, LinearLayout filterByName, LinearLayout filterByPlayer,
                        RecyclerView pointList, Spinner amountSpinner, TextView textView1, TextView textView2, TextView emptyView,
                        TextView textView4, TextView textView5, TextView textView6, TextView totalPointText) {
        this.root = root;
        this.referrerButton = referrerButton;
        this.useButton = useButton;
        this.referrerInput = referrerInput;
        this.pointList = pointList;
        this.amountSpinner = amountSpinner;
        this.totalPointText = totalPointText;
        this.emptyView = emptyView;
    }
}
