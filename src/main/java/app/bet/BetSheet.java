/*
 * Holds one sheet of ZenlarelNumber results in items, together with its table, settings JSON and
 * start date, and derives summaries from that list. updateTotals writes running counts onto each
 * item in order, and buildPattern turns the list into a letter string. groupItems splits the list
 * into runs of equal value, with "T" items kept inside the run they fall in, and computeMatches
 * compares each of those runs with the run depth places earlier. Settings are read from
 * settingsJson on each call, with fixed defaults when that string is null or cannot be read.
 */
package app.bet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.ZenlarelNumber;
import app.model.ZenlarelTable;
import app.base.BaseBetItem;
import app.net.AppUtils;

import org.json.JSONObject;

public final class BetSheet extends BaseBetItem {
    public ZenlarelTable table;
    public Long tableId;
    public String predictValue;
    public String settingsJson;
    /**
     * Raw list whose elements every method here casts to ZenlarelNumber, so any other element type
     * fails with ClassCastException when read.
     */
    public List items = new ArrayList();
    public String model;
    public Long id;
    public String startDate;
    public int selectedCount = 0;

    /**
     * Walks items once in order and stores on each item the counts of "P", "B" and "T" values and
     * of "Y" pair flags seen up to and including that item. Returns the last item, whose fields
     * then hold the totals for the whole sheet, or null when items is empty. Example: P, T, P with
     * ppair "Y" only on the middle item leaves the last item with playerCount 2, ties 1 and
     * playerPairCount 1.
     */
    public final ZenlarelNumber updateTotals() {
        int pCount = 0;
        int bCount = 0;
        int playerPairCount = 0;
        int bankerPairCount = 0;
        int tCount = 0;
        int i = 0;
        ZenlarelNumber item = null;
        while (i < this.items.size()) {
            item = (ZenlarelNumber) this.items.get(i);
            String type = item.value;
            // A null value throws NullPointerException here, while values other than T, P and B
            // add to no type count but still get the current totals copied onto them.
            if (type.equals("T")) {
                tCount++;
            } else if (type.equals("P")) {
                pCount++;
            } else if (type.equals("B")) {
                bCount++;
            }
            String playerPair = item.ppair;
            if (playerPair != null && playerPair.equals("Y")) {
                playerPairCount++;
            }
            String bankerPair = item.bpair;
            if (bankerPair != null && bankerPair.equals("Y")) {
                bankerPairCount++;
            }
            item.playerCount = pCount;
            item.bankerCount = bCount;
            item.playerPairCount = playerPairCount;
            item.bankerPairCount = bankerPairCount;
            item.ties = tCount;
            i++;
        }
        return item;
    }

    /**
     * Encodes each item as one letter by type and flags. P maps to A, B, C, D; B maps to E, F, G,
     * H; T maps to I, J, K, L. The first letter of each set means both flags are "Y", the second
     * only playerPair, the third only bankerPair, and the fourth neither. Items of any other type add
     * nothing.
     */
    public final String buildPattern() {
        List sheets = this.items;
        StringBuffer buff = new StringBuffer();
        Iterator it = sheets.iterator();
        while (it.hasNext()) {
            ZenlarelNumber item = (ZenlarelNumber) it.next();
            String type = item.value;
            String playerPair = item.ppair;
            String bankerPair = item.bpair;
            String letter;
            if (type.equals("P")) {
                // A flag counts only when it equals "Y" exactly, and null or any other string
                // counts as unset, so this first test falls through to A only when both flags are
                // "Y".
                if (playerPair == null || !playerPair.equals("Y") || bankerPair == null || !bankerPair.equals("Y")) {
                    if (playerPair == null || !playerPair.equals("Y")) {
                        if (bankerPair == null || !bankerPair.equals("Y")) {
                            letter = "D";
                        } else {
                            letter = "C";
                        }
                    } else {
                        letter = "B";
                    }
                } else {
                    letter = "A";
                }
                buff.append(letter);
            } else {
                if (type.equals("B")) {
                    if (playerPair == null || !playerPair.equals("Y") || bankerPair == null || !bankerPair.equals("Y")) {
                        if (playerPair == null || !playerPair.equals("Y")) {
                            if (bankerPair == null || !bankerPair.equals("Y")) {
                                letter = "H";
                            } else {
                                letter = "G";
                            }
                        } else {
                            letter = "F";
                        }
                    } else {
                        letter = "E";
                    }
                } else if (type.equals("T")) {
                    if (playerPair == null || !playerPair.equals("Y") || bankerPair == null || !bankerPair.equals("Y")) {
                        if (playerPair == null || !playerPair.equals("Y")) {
                            if (bankerPair == null || !bankerPair.equals("Y")) {
                                letter = "L";
                            } else {
                                letter = "K";
                            }
                        } else {
                            letter = "J";
                        }
                    } else {
                        letter = "I";
                    }
                } else {
                    continue;
                }
                buff.append(letter);
            }
        }
        return buff.toString();
    }

    /**
     * Compares the lengths of groupItems' runs, with "T" items ignored, against the runs depth
     * places earlier, and returns the results split into lists of consecutive equal booleans.
     * Example: depth 1 on P, P, B, P, P gives runs of sizes 2, 1, 2. Run 1 adds nothing, and run 2
     * adds false (1 against 2) and false (j 1 equals size 1), so the result is [[false, false]].
     * When depth is not less than the number of runs, the result is empty.
     */
    public final ArrayList computeMatches(int depth) {
        int i;
        // The runs are new lists, so removing "T" items from them below leaves items itself
        // unchanged.
        ArrayList chunks = groupItems();
        ArrayList results = new ArrayList();
        List currentSection = new ArrayList();
        Boolean currentMatchState = null;
        for (i = depth; i < chunks.size(); i++) {
            List currentChunk = (List) chunks.get(i);
            Iterator iterator = currentChunk.iterator();
            while (iterator.hasNext()) {
                ZenlarelNumber item = (ZenlarelNumber) iterator.next();
                if (item.value.equals("T")) {
                    // Dropping T items makes both the sizes and the index j below count only non-T
                    // entries.
                    iterator.remove();
                }
            }
            List compareChunk = (List) chunks.get(i - depth);
            iterator = compareChunk.iterator();
            while (iterator.hasNext()) {
                ZenlarelNumber item = (ZenlarelNumber) iterator.next();
                if (item.value.equals("T")) {
                    iterator.remove();
                }
            }
            for (int j = 0; j < currentChunk.size(); j++) {
                // The first entry of the first compared chunk has nothing to compare against
                if (i != depth || j != 0) {
                    boolean matches = true;
                    if (j == 0) {
                        // Index i-(depth+1) is never negative here, because the one case that
                        // could reach it, i == depth with j 0, is skipped above.
                        List previousChunk = (List) chunks.get(i - 1);
                        iterator = previousChunk.iterator();
                        while (iterator.hasNext()) {
                            ZenlarelNumber item = (ZenlarelNumber) iterator.next();
                            if (item.value.equals("T")) {
                                iterator.remove();
                            }
                        }
                        List previousCompareChunk = (List) chunks.get(i - (depth + 1));
                        iterator = previousCompareChunk.iterator();
                        while (iterator.hasNext()) {
                            ZenlarelNumber item = (ZenlarelNumber) iterator.next();
                            if (item.value.equals("T")) {
                                iterator.remove();
                            }
                        }
                        if (previousChunk.size() != previousCompareChunk.size()) {
                            matches = false;
                        }
                    } else if (j + 1 > compareChunk.size() && j - compareChunk.size() == 0) {
                        matches = false;
                    }
                    // A change in the boolean closes the current section, so each inner list
                    // repeats a single value.
                    if (currentMatchState != null && currentMatchState.booleanValue() != matches) {
                        results.add(currentSection);
                        currentSection = new ArrayList();
                    }
                    currentSection.add(matches);
                    currentMatchState = matches;
                }
            }
        }
        // The last section is added only if something was recorded, so no empty inner list is
        // returned.
        if (currentSection.size() > 0) {
            results.add(currentSection);
        }
        return results;
    }

    /**
     * Starts a new run only when a non-T value differs from the last non-T value seen, so T items
     * join whichever run is open, and leading T items share the first run with the first non-T
     * value. Example: T, P, P, T, B, P gives [T, P, P, T], [B], [P]. Returns an empty list for
     * null or empty items.
     */
    public final ArrayList groupItems() {
        ArrayList<List<ZenlarelNumber>> groups = new ArrayList<>();
        if (items == null || items.size() == 0) {
            return groups;
        }
        List<ZenlarelNumber> currentGroup = new ArrayList<>();
        // Empty means no non-T value has been seen yet, which stops a split from happening before
        // the first real value.
        String lastNonTieType = "";
        for (int i = 0; i < items.size(); i++) {
            ZenlarelNumber item = (ZenlarelNumber) items.get(i);
            String type = item.value;
            if (lastNonTieType.length() > 0 && !lastNonTieType.equals(type) && !type.equals("T")) {
                groups.add(currentGroup);
                currentGroup = new ArrayList<>();
            }
            currentGroup.add(item);
            if (!type.equals("T")) {
                lastNonTieType = type;
            }
        }
        groups.add(currentGroup);
        return groups;
    }

    public final ZenlarelTable getTable() {
        return this.table;
    }

    public final String getModel() {
        return this.model;
    }

    /**
     * Parses settingsJson on every call; a null string or any exception while parsing or reading
     * betting_unit gives 1.
     */
    public final int getBettingUnit() {
        if (this.settingsJson != null) {
            try {
                return new JSONObject(this.settingsJson).getInt("betting_unit");
            } catch (Exception ex) {
            }
        }
        return 1;
    }

    /**
     * Same parsing path as getBettingUnit, with 9 returned when start_position cannot be read.
     */
    public final int getStartPosition() {
        if (this.settingsJson != null) {
            try {
                return new JSONObject(this.settingsJson).getInt("start_position");
            } catch (Exception ex) {
            }
        }
        return 9;
    }

    /**
     * Produces positions 0 through items.size() joined by commas, one more entry than there are
     * items; three items give "0,1,2,3" and an empty list gives "0".
     */
    public final String buildPositionList() {
        StringBuffer buff = new StringBuffer("0");
        for (int i = 1; i < this.items.size() + 1; i++) {
            buff.append("," + i);
        }
        return buff.toString();
    }

    /**
     * Formats startDate through AppUtils.formatDate with a fixed pattern that runs from year down
     * to seconds, with a unit label after each field.
     */
    public final String formatDate() {
        return AppUtils.formatDate(startDate, "yyyy년 MM월 dd일 HH시 mm분 ss초");
    }

    @Override
    public final String toString() {
        // String conversion of a sheet therefore shows its formatted start date.
        return formatDate();
    }
}
