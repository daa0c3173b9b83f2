/*
 * Feeds a RecyclerView in one of two modes fixed at construction by type: 0 shows Casino rows from
 * pharmacy_card_view, and any other value shows PointRecord rows from open_call. The same items
 * list holds whichever model the mode expects, and onBindViewHolder casts each entry to that
 * model, so callers must fill items with the matching type. onCreateViewHolder builds a binding
 * object, stores it in holderBinding and wraps it in the holder class for the mode. The casino
 * holder then reads items and listener back from this adapter when a row is pressed.
 */
package app.casino.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ResponseListener;
import app.binding.DialogBinding;
import app.dispatch.ApiRequest;
import app.model.Casino;
import app.model.PointRecord;
import app.net.AppUtils;

import com.galnerex.casino.R;
import com.google.android.gms.internal.play_billing.M_2;

import java.util.List;

public final class CasinoAdapter extends RecyclerView.Adapter {
    /**
     * Raw list shared by both modes. A null list counts as zero rows in getItemCount, so
     * onBindViewHolder, which reads it without a check, is reached only once it holds entries.
     */
    public List items;
    /**
     * Cast to BillingResponseHandler by the casino click and long-click handlers, so it must be
     * set before any row is pressed; CasinoFragment sets it in onResume.
     */
    public ResponseListener listener;
    public final int type;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers to the binding of the most
     * recently created row, not to any particular bound row.
     */
    public Object holderBinding = null;

    public CasinoAdapter(int type) {
        this.type = type;
    }

    @Override
    public final int getItemCount() {
        // Both branches give the list size, or 0 when items is null: a null list gives 0 and a
        // five-entry list gives 5.
        int size = 0;
        switch (this.type) {
            case 0:
                List casinos = this.items;
                size = casinos != null ? casinos.size() : size;
                break;
            default:
                List items = this.items;
                if (items != null) {
                    size = items.size();
                } else {
                    size = 0;
                }
        }

        return size;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.type) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Inflated with a null parent, so no parent layout params are applied to the root,
                // unlike the other mode, which passes parent with attachToRoot false.
                View container = inflater.inflate(R.layout.pharmacy_card_view, (ViewGroup) null, false);
                // id tracks the view being looked up, so when a lookup returns null the exception
                // below names that view; a missing phone view reports the resource name of
                // R.id.phone.
                int id = R.id.edit_button;
                ImageView editBtn = (ImageView) M_2.findInChildren(container, R.id.edit_button);
                if (editBtn != null) {
                    id = R.id.delete_button;
                    ImageView deleteBtn = (ImageView) M_2.findInChildren(container, R.id.delete_button);
                    if (deleteBtn != null) {
                        id = R.id.name;
                        TextView name = (TextView) M_2.findInChildren(container, R.id.name);
                        if (name != null) {
                            id = R.id.phone;
                            TextView phone = (TextView) M_2.findInChildren(container, R.id.phone);
                            if (phone != null) {
                                id = R.id.text_location;
                                TextView location = (TextView) M_2.findInChildren(container, R.id.text_location);
                                if (location != null) {
                                    // The trailing 3 is passed through to ApiRequest as given. The
                                    // root is cast to LinearLayout, so the layout's root must be
                                    // one.
                                    this.holderBinding = new ApiRequest((LinearLayout) container, editBtn, deleteBtn, name, phone, location, 3);
                                    CasinoViewHolder viewHolder = new CasinoViewHolder(this, (ApiRequest) this.holderBinding);
                                    return viewHolder;
                                }
                            }
                        }
                    }
                }

                // Reached only when a lookup failed; getResourceName turns the id into its
                // package:type/name form for the message.
                String resourceName = container.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default: {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                View container = layoutInflater.inflate(R.layout.open_call, parent, false);
                View view = container;
                int id = R.id.btnCall;
                TextView callButton = (TextView) M_2.findInChildren(container, R.id.btnCall);
                if (callButton != null) {
                    id = R.id.call_no;
                    TextView callNumber = (TextView) M_2.findInChildren(container, R.id.call_no);
                    if (callNumber != null) {
                        id = R.id.txtAddress;
                        TextView txtAddress = (TextView) M_2.findInChildren(container, R.id.txtAddress);
                        if (txtAddress != null) {
                            id = R.id.txtCancel;
                            TextView txtCancel = (TextView) M_2.findInChildren(container, R.id.txtCancel);
                            if (txtCancel != null) {
                                // The open_call root must be a LinearLayout for this cast to
                                // succeed.
                                this.holderBinding = new DialogBinding((LinearLayout) view, callButton, callNumber, txtAddress, txtCancel);
                                PointViewHolder viewHolder = new PointViewHolder(this, (DialogBinding) this.holderBinding);
                                return viewHolder;
                            }
                        }
                    }
                }

                String resourceName = container.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.type) {
            case 0:
                // The cast holds because in type 0 onCreateViewHolder creates only
                // CasinoViewHolder instances.
                CasinoViewHolder viewHolder = (CasinoViewHolder) holder;
                List items = this.items;
                // Entries must be Casino objects in this mode; any other type fails here with
                // ClassCastException.
                Casino casino = (Casino) items.get(position);
                // The name goes to titleText and the location name to subtitleText, with null
                // strings passed straight to setText.
                String name = casino.name;
                ((TextView) viewHolder.binding.titleText).setText(name);
                String locationName = casino.locationName;
                ((TextView) viewHolder.binding.subtitleText).setText(locationName);
                break;
            default:
                PointViewHolder pointViewHolder = (PointViewHolder) holder;
                List records = this.items;
                PointRecord pointRecord = (PointRecord) records.get(position);
                String text;
                TextView textView = (TextView) pointViewHolder.binding.transformer;
                String nickname = pointRecord.nickname;
                // Every field is set on each bind, even for null values, so a recycled row never
                // keeps the previous record's text. A null nickname shows empty text; a null point
                // or total point value shows "0.0".
                if (nickname == null) {
                    nickname = "";
                }

                textView.setText(nickname);
                textView = (TextView) pointViewHolder.binding.dependencies;
                Double points = pointRecord.pointValue;
                Double value;
                if (points != null) {
                    value = points;
                } else {
                    Double zero = new Double(0.0d);
                    value = zero;
                }

                // Double.toString renders 12.5 as "12.5" and 3 as "3.0".
                text = value.toString();
                textView.setText(text);
                textView = (TextView) pointViewHolder.binding.transportName;
                points = pointRecord.totalPointValue;
                if (points != null) {
                    value = points;
                } else {
                    Double zero = new Double(0.0d);
                    value = zero;
                }

                text = value.toString();
                textView.setText(text);
                textView = (TextView) pointViewHolder.binding.event;
                String inputDate = pointRecord.inputDate;
                if (inputDate != null) {
                    // A null inputDate shows empty text and never reaches formatDate.
                    text = AppUtils.formatDate(inputDate, "MM-dd");
                } else {
                    text = "";
                }

                textView.setText(text);
        }

    }

}
