package app.ui.callbacks;

import com.galnerex.zenlarel.predictor2.R;
import android.content.DialogInterface;

import app.bet.BetSheet;
import app.model.ZenlarelNumber;
import app.net.AppUtils;

import com.galnerex.zenlarel.predictor.ui.home.TableFragment;

import java.util.List;

/**
 * Action 0 removes the last entered number and any other action starts a new round.
 */
public final class TableDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final TableFragment fragment;

    public TableDialogClickListener(TableFragment tableFragment, int action) {
        this.action = action;
        this.fragment = tableFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        TableFragment tableFragment = this.fragment;
        switch (action) {
            case 0:
                BetSheet betSheet = tableFragment.currentRound;
                // Undo works only on a saved round (id set) that has at least one item.
                if (betSheet != null && betSheet.id != null && betSheet.items.size() != 0) {
                    List list = tableFragment.currentRound.items;
                    ZenlarelNumber zenlarelNumber = (ZenlarelNumber) list.get(list.size() - 1);
                    long id = zenlarelNumber.id;
                    // The database row is deleted first, and the item leaves the in-memory list
                    // only if a row was actually removed, so the list and the table stay in step.
                    if (tableFragment.dataManager.helper.getWritableDatabase().delete("zenlarel_table_number", "_id = " + id, null) <= 0) {
                        tableFragment.showMessage(tableFragment.getString(R.string.delete_failed));
                        return;
                    }
                    tableFragment.currentRound.items.remove(zenlarelNumber);
                    tableFragment.clearSelections();
                    tableFragment.updateRoundViews();
                    return;
                }
                return;
            default:
                // The current round is finished before it is replaced. tableId holds the
                // selected table id here.
                tableFragment.finishRound();
                tableFragment.currentRound = new BetSheet();
                tableFragment.currentRound.startDate = AppUtils.now();
                tableFragment.currentRound.tableId = tableFragment.selectedTableId;
                long newId = tableFragment.dataManager.insertGame(tableFragment.currentRound);
                // An id that is not positive means the insert failed, and id then stays
                // unset, which blocks undo on this round.
                if (newId > 0) {
                    tableFragment.currentRound.id = newId;
                }
                tableFragment.loadRound();
                return;
        }
    }
}
