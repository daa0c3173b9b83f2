/*
 * Supplies TableFragment's options menu and routes each item to the fragment. It navigates up or
 * to the analysis screen, opens confirmation dialogs whose OK buttons run TableDialogClickListener
 * with action 1 (finish the round and insert a new one) or action 0 (delete the last number),
 * toggles three panels, and sends a throttled online request. The methods read and write fragment
 * state directly, mainly selectedTableId, casinoInfo and the lastOnlineRequestTime/TableId pair
 * used for throttling.
 */
package app.ui.callbacks;

import com.galnerex.zenlarel.predictor2.R;
import androidx.core.view.MenuCompat;
import androidx.core.view.MenuProvider;
import androidx.navigation.Navigation;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiClient;
import app.binding.DialogBinding;
import app.dispatch.ApiRequest;
import app.main.CasinoSyncWorker;
import app.model.Casino;
import app.net.AppUtils;
import app.prefs.PrefsStore;

import com.galnerex.zenlarel.predictor.ui.home.TableFragment;
import com.google.android.gms.internal.play_billing.M_2;

import java.util.TreeMap;

public final class TableMenuProvider implements MenuProvider {
    public final TableFragment fragment;

    public TableMenuProvider(TableFragment tableFragment) {
        this.fragment = tableFragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_table, menu);
        // Group dividers separate the item groups that the menu resource declares.
        MenuCompat.setGroupDividerEnabled(menu, true);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        // Access level 100 swaps the visible action: item R.id.menu_online is shown and R.id.menu_new_round is
        // hidden.
        if (this.fragment.casinoInfo.locationId.intValue() == 100) {
            // casinoInfo and its locationId must be non-null whenever the menu is prepared. Any
            // other value leaves the visibility defaults from the menu resource unchanged.
            menu.findItem(R.id.menu_online).setVisible(true);
            menu.findItem(R.id.menu_new_round).setVisible(false);
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        String str;
        String casinoName;
        String str3;
        int itemId = menuItem.getItemId();
        TableFragment tableFragment = this.fragment;
        // Every branch of this method returns true, unknown item ids included, so the menu always
        // reports the selection as handled.
        if (itemId == android.R.id.home) {
            Navigation.findNavController(tableFragment.requireView()).navigateUp();
        } else if (itemId == R.id.menu_new_round) {
            // The checks run in order: a table must be selected (id above 0), then
            // M_2.isConnected() must be true, then M_2.g(). The first check that fails picks the
            // message that is shown after the chain.
            if (tableFragment.selectedTableId <= 0) {
                str3 = tableFragment.getString(R.string.select_table_first);
            } else if (!M_2.isConnected()) {
                str3 = tableFragment.getString(R.string.no_network);
            } else if (M_2.g()) {
                // Member types B and F get no dialog and no message, yet the item still counts as
                // handled. Every other type starts a CasinoSyncWorker before the confirmation is
                // shown.
                String memberType = PrefsStore.getString("member_type", "");
                if (!memberType.equals("B") && !memberType.equals("F")) {
                    new CasinoSyncWorker().start();
                    AlertDialog.Builder builder = new AlertDialog.Builder(tableFragment.requireContext());
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setTitle(android.R.string.dialog_alert_title);
                    builder.setMessage(tableFragment.getString(R.string.new_round_confirm));
                    builder.setPositiveButton(android.R.string.ok, new TableDialogClickListener(tableFragment, 1));
                    // A null listener on the negative button just dismisses the dialog, so the
                    // round is replaced only when OK is pressed.
                    builder.setNegativeButton(android.R.string.no, null);
                    builder.create().show();
                }
                return true;
            } else {
                str3 = tableFragment.getString(R.string.subscription_invalid);
            }
            tableFragment.showMessage(str3);
        } else if (itemId == R.id.menu_undo) {
            // Undo also goes through a confirmation. OK runs action 0, which deletes the round's
            // last stored number and refreshes the views.
            AlertDialog.Builder undoBuilder = new AlertDialog.Builder(tableFragment.requireContext());
            undoBuilder.setIcon(R.mipmap.ic_launcher);
            undoBuilder.setTitle(android.R.string.dialog_alert_title);
            undoBuilder.setMessage(tableFragment.getString(R.string.undo_confirm));
            undoBuilder.setPositiveButton(android.R.string.ok, new TableDialogClickListener(tableFragment, 0));
            undoBuilder.setNegativeButton(android.R.string.no, null);
            undoBuilder.create().show();
            return true;
        } else if (itemId == R.id.menu_add_table) {
            // The dialog field is prefilled with the casino name, or left empty when casinoInfo is
            // null. OK is handled by DialogClickListener with action 0.
            AlertDialog.Builder addTableBuilder = new AlertDialog.Builder(tableFragment.requireContext());
            addTableBuilder.setTitle(R.string.add_table_title);
            DialogBinding binding = DialogBinding.inflate(LayoutInflater.from(tableFragment.requireContext()));
            Casino casino = tableFragment.casinoInfo;
            if (casino != null) {
                casinoName = casino.name;
            } else {
                casinoName = "";
            }
            ((TextView) binding.transformer).setText(casinoName);
            addTableBuilder.setView((LinearLayout) binding.context);
            addTableBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener(tableFragment, binding, 0));
            addTableBuilder.setNegativeButton(android.R.string.no, null);
            addTableBuilder.create().show();
            return true;
        } else if (itemId == R.id.menu_analysis) {
            // The analysis screen receives the selected table id and the casino colour. Unlike the
            // add-table branch, this one needs casinoInfo to be non-null.
            Bundle bundle = new Bundle();
            bundle.putLong("selectedTableId", tableFragment.selectedTableId);
            bundle.putInt("color", tableFragment.casinoInfo.getColor());
            Navigation.findNavController(tableFragment.tableViews.root).navigate(R.id.nav_analysis, bundle, null);
            return true;
        } else if (itemId == R.id.menu_bet_setting) {
            tableFragment.showBetDialog();
            return true;
        } else {
            if (itemId == R.id.menu_toggle_roads) {
                // Only GONE and VISIBLE flip into each other. An INVISIBLE panel is left
                // unchanged, and the same rule holds for the patterns and chart panels below.
                View roadsPanel = tableFragment.tableViews.roadsPanel;
                if (roadsPanel.getVisibility() == View.GONE) {
                    roadsPanel.setVisibility(View.VISIBLE);
                    return true;
                } else if (roadsPanel.getVisibility() != View.VISIBLE) {
                    return true;
                } else {
                    roadsPanel.setVisibility(View.GONE);
                    return true;
                }
            } else if (itemId == R.id.menu_toggle_patterns) {
                View patternsPanel = tableFragment.tableViews.patternsPanel;
                if (patternsPanel.getVisibility() == View.GONE) {
                    patternsPanel.setVisibility(View.VISIBLE);
                    return true;
                } else if (patternsPanel.getVisibility() != View.VISIBLE) {
                    return true;
                } else {
                    patternsPanel.setVisibility(View.GONE);
                    return true;
                }
            } else if (itemId == R.id.menu_toggle_chart) {
                View chartPanel = tableFragment.tableViews.chartPanel;
                if (chartPanel.getVisibility() == View.GONE) {
                    chartPanel.setVisibility(View.VISIBLE);
                    return true;
                } else if (chartPanel.getVisibility() != View.VISIBLE) {
                    return true;
                } else {
                    chartPanel.setVisibility(View.GONE);
                    return true;
                }
            } else if (itemId == R.id.menu_online) {
                // Online play passes connectivity and M_2.g() first, then needs a non-blank stored
                // email and a member type other than B, F or J. Only after that does the throttle
                // run.
                if (!M_2.isConnected()) {
                    str = tableFragment.getString(R.string.no_network);
                } else if (M_2.g()) {
                    try {
                        TreeMap params = new TreeMap();
                        String email = PrefsStore.getString("email", "");
                        if (email == null || email.trim().length() == 0) {
                            tableFragment.showMessage(tableFragment.getString(R.string.members_empty_email));
                            return true;
                        }
                        String memberType = PrefsStore.getString("member_type", "");
                        if (memberType.equals("B") || memberType.equals("F") || memberType.equals("J")) {
                            return true;
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        long lastTime = tableFragment.lastOnlineRequestTime;
                        // A lastOnlineRequestTime of 0 means no earlier request, so the first request is
                        // never throttled.
                        if (lastTime > 0) {
                            long lastTableId = tableFragment.lastOnlineRequestTableId;
                            long tableId = tableFragment.selectedTableId;
                            // Repeated requests are throttled: 30 s for the same table, 10 s for another one.
                            if (lastTableId == tableId && currentTimeMillis - lastTime <= 30000) {
                                // A refused attempt still moves the mark to now, so repeated taps
                                // push the wait forward. After a request at 0 s on the same table,
                                // a tap at 25 s is refused, and the next tap must come after 55 s,
                                // not after 30 s. Exactly 30000 ms is still refused because the
                                // test is <=.
                                tableFragment.lastOnlineRequestTime = currentTimeMillis;
                                tableFragment.lastOnlineRequestTableId = tableId;
                                tableFragment.showMessage(tableFragment.getString(R.string.too_many_requests));
                                return true;
                            }
                            if (lastTableId != tableId && currentTimeMillis - lastTime <= 10000) {
                                tableFragment.lastOnlineRequestTime = currentTimeMillis;
                                tableFragment.lastOnlineRequestTableId = tableId;
                                tableFragment.showMessage(tableFragment.getString(R.string.too_many_requests));
                                return true;
                            }
                        }
                        tableFragment.lastOnlineRequestTime = currentTimeMillis;
                        tableFragment.lastOnlineRequestTableId = tableFragment.selectedTableId;
                        // The name is read from the spinner's currently selected view. The TreeMap
                        // keeps the parameters sorted by key.
                        params.put("name", ((TextView) tableFragment.tableSpinner.getSelectedView()).getText().toString());
                        params.put("email", email);
                        params.put("code", tableFragment.casinoInfo.code);
                        // The response is delivered to the fragment's onlineGameCallback. The URL
                        // is AppUtils.baseUrl with the fixed path appended.
                        ApiRequest request = ApiClient.instance.newRequest();
                        request.callback = tableFragment.onlineGameCallback;
                        request.post(AppUtils.baseUrl.concat("/online/game/json/number2"), params);
                        return true;
                    } catch (Exception ignored) {
                        return true;
                    }
                } else {
                    str = tableFragment.getString(R.string.subscription_invalid);
                }
                // This message is reached only when the connectivity check or M_2.g() fails.
                tableFragment.showMessage(str);
            }
            return true;
        }
        return true;
    }
}
