/*
 * Turns game results into horizontal LinearLayout grids built entirely in code. buildBeadRoad and
 * buildBigRoad share one placement rule: each group starts in the column matching its index and
 * runs down. When row six or a filled cell stops a group, the rest spills rightward, one column
 * per item, near the row where it stopped, and later groups may then start in the new columns.
 * buildPlayerBankerRow instead cuts a flat list into columns of six, in order. Bead icons come
 * from the public drawable-id fields, which start at 0 and draw no image until set, while
 * buildBigRoad picks fixed drawables by type; each build method returns a new view with no parent.
 */
package app.roadmap;

import com.galnerex.zenlarel.predictor2.R;
import app.casino.main.BasePurchaseFragment;
import app.model.ZenlarelNumber;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment that turns zenlarel result lists into bead-road and big-road grids of fixed-size views;
 * every column holds six cells.
 */
public class RoadmapFragment extends BasePurchaseFragment {

    // 비드 아이콘 drawable 리소스 ID
    public int firstSpareIcon = 0;
    public int secondSpareIcon = 0;
    public int playerPairBothIcon = 0;
    public int playerIcon = 0;
    public int playerPairPlayerIcon = 0;
    public int playerPairBankerIcon = 0;
    public int bankerIcon = 0;
    public int bankerPairBothIcon = 0;
    public int bankerPairPlayerIcon = 0;
    public int bankerPairBankerIcon = 0;
    /**
     * The four bankerSide ids are picked only for banker beads whose banker6 is exactly "Y".
     */
    public int bankerSideIcon = 0;
    public int bankerSideBothIcon = 0;
    public int bankerSidePlayerIcon = 0;
    public int bankerSideBankerIcon = 0;
    /**
     * The tie ids are read only by buildPlayerBankerRow; buildBeadRoad turns T beads into counts
     * that it draws with fixed tie drawables instead.
     */
    public int tieIcon = 0;
    public int tieBothIcon = 0;
    public int tiePlayerIcon = 0;
    public int tieBankerIcon = 0;
    // colour resource ids of the player and banker labels
    public int playerColor = 0;
    public int bankerColor = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Works in three passes: fold ties into counts, place the remaining beads on a grid of
     * six-cell columns, then draw each column as a vertical strip. A null list throws before the
     * try; otherwise any exception is swallowed, and the row is returned with whatever columns
     * were already drawn, which is none if placement failed.
     */
    public final LinearLayout buildBeadRoad(ArrayList<List<ZenlarelNumber>> bigBeadRoad) {
        LinearLayout resultView = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        resultView.setLayoutParams(layoutParams);
        resultView.setOrientation(LinearLayout.HORIZONTAL);

        if (bigBeadRoad.size() == 0 || (bigBeadRoad.size() == 1 && bigBeadRoad.get(0).size() == 0)) {
            return resultView;
        }

        try {
            // T 누적
            ArrayList<List<ZenlarelNumber>> filteredGroups = new ArrayList<>();
            // A T adds one to the tieCount of the last non-T bead kept in its group, and a T with
            // nothing before it in its group is dropped. Example: [T, P, T, T, B] becomes [P with
            // tieCount 2, B with 0].
            for (List<ZenlarelNumber> group : bigBeadRoad) {
                ArrayList<ZenlarelNumber> newGroup = new ArrayList<>();

                // This step writes into the caller's ZenlarelNumber objects: tieCount is reset
                // here and then counted up, so a second call on the same data gives the same
                // counts.
                for (int j = 0; j < group.size(); j++) {
                    ZenlarelNumber number  = group.get(j);
                    number.tieCount = 0;

                    if (number.value.equals("T")) {
                        if (newGroup.size() > 0) {
                            newGroup.get(newGroup.size() - 1).tieCount += 1;
                        }
                    } else {
                        newGroup.add(number);
                    }
                }

                // A group made only of ties vanishes, so every later group moves one index left
                // and starts one column earlier.
                if (newGroup.size() > 0) {
                    filteredGroups.add(newGroup);
                }
            }

            ArrayList<List<ZenlarelNumber>> resultGroups = new ArrayList<>();

            for (int groupIndex = 0; groupIndex < filteredGroups.size(); groupIndex++) {
                List<ZenlarelNumber> group = filteredGroups.get(groupIndex);

                // A column is added only when the grid has exactly groupIndex columns. If an
                // earlier tail already made this column, it is reused, and its lower rows may
                // already hold tail beads.
                if (resultGroups.size() == groupIndex) {
                    resultGroups.add(Arrays.asList(null, null, null, null, null, null));
                }

                int column = groupIndex;
                // lastRow is the row of the last bead placed downward, and it is the row a tail
                // runs along; the column offset of a sideways bead is beadIndex - lastRow.
                int lastRow = 0;
                boolean goingDown = true;

                // Beads fill downward in the current column while the cell is free. When a bead
                // hits row 6 or an occupied cell, it turns right along the row of the last placed
                // bead (lastRow). After that first turn, goingDown keeps all later beads of
                // the group moving right. A first bead moved to another column goes on down that
                // column.
                for (int beadIndex = 0; beadIndex < group.size(); beadIndex++) {
                    if (beadIndex < 6 && resultGroups.get(column).get(beadIndex) == null && goingDown) {
                        resultGroups.get(column).set(beadIndex, group.get(beadIndex));
                        lastRow = beadIndex;
                        continue;
                    } else {
                        // 아래 칸에 놓을 수 없으면 옆 열로 넘어감
                        if (beadIndex == 0) {
                            // 첫 칸이 비어 있는 열을 찾아 그 열로 옮긴다.
                            for (int candidate = column; candidate < resultGroups.size(); candidate++) {
                                // Only existing columns, from the current one rightward, are
                                // searched. If none has a free top cell, column stays the same,
                                // its row 0 is already taken, and the bead is not placed;
                                // goingDown stays true, so the next bead tries row 1.
                                if (resultGroups.get(candidate).get(0) == null) {
                                    column = candidate;
                                    break;
                                }
                            }
                        }

                        // This extends the grid by one column when the rightward tail reaches past
                        // the end.
                        if (resultGroups.size() == column + (beadIndex - lastRow)) {
                            resultGroups.add(Arrays.asList(null, null, null, null, null, null));
                        }

                        // A bead whose target cell is taken is dropped, not shifted. Example on an
                        // empty grid: a group of 8 fills column 0 rows 0 to 5, so lastRow is 5.
                        // Bead 6 has offset 1 and lands in new column 1 at row 5, and bead 7 lands
                        // in new column 2 at row 5. The next group then starts at row 0 of the
                        // existing column 1.
                        if (resultGroups.get(column + (beadIndex - lastRow)).get(lastRow) == null) {
                            resultGroups.get(column + (beadIndex - lastRow)).set(lastRow, group.get(beadIndex));
                        }
                        // Only the first bead, whose sideways offset is 0, leaves goingDown true;
                        // any later sideways bead switches it off for the rest of the group.
                        goingDown = beadIndex == 0;
                    }
                }
            }

            // Every column holds six cells, so each strip is six cells tall; empty cells become
            // blank 20dp frames so the rows line up across strips.
            for (List<ZenlarelNumber> resultGroup : resultGroups) {
                if (resultGroup == null) continue;

                LinearLayout groupBead = new LinearLayout(getContext());
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                groupBead.setLayoutParams(param);
                groupBead.setOrientation(LinearLayout.VERTICAL);


                for (ZenlarelNumber bead : resultGroup) {

                    if (bead == null || bead.value == null) {
                        // 빈칸을 보여줘야 함
                        FrameLayout beadView = new FrameLayout(getContext());
                        // applyDimension scales 20dp by the screen density, and the cast drops the
                        // fraction: at density 2.625, 20dp is 52.5 and becomes 52 px.
                        int cellWidth = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                20,
                                getContext().getResources().getDisplayMetrics()
                        );
                        int cellHeight = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                20,
                                getContext().getResources().getDisplayMetrics()
                        );

                        beadView.setLayoutParams(new FrameLayout.LayoutParams(cellWidth, cellHeight));
                        groupBead.addView(beadView);
                        continue;
                    }

                    String kind = bead.value;
                    String playerPair = bead.ppair;
                    String bankerPair = bead.bpair;

                    // A FrameLayout per bead lets the tie-count icon sit over the bead icon at the
                    // same size.
                    FrameLayout beadView = new FrameLayout(getContext());
                    beadView.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    ));

                    ImageView beadIconView = new ImageView(getContext());
                    int cellWidth = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            20,
                            getContext().getResources().getDisplayMetrics()
                    );
                    int cellHeight = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            20,
                            getContext().getResources().getDisplayMetrics()
                    );
                    ViewGroup.LayoutParams iconParam =
                            new ViewGroup.LayoutParams(cellWidth, cellHeight);
                    beadIconView.setLayoutParams(iconParam);

                    // A pair flag counts only when it is exactly "Y"; null or any other text means
                    // no pair, and both flags set picks the Both icon.
                    if (kind.equals("P")) {
                        if (playerPair != null && playerPair.equals("Y") && bankerPair != null && bankerPair.equals("Y")) {
                            beadIconView.setImageResource(playerPairBothIcon);
                        } else if (playerPair != null && playerPair.equals("Y")) {
                            beadIconView.setImageResource(playerPairPlayerIcon);
                        } else if (bankerPair != null && bankerPair.equals("Y")) {
                            beadIconView.setImageResource(playerPairBankerIcon);
                        } else {
                            beadIconView.setImageResource(playerIcon);
                        }

                        beadView.addView(beadIconView);
                        groupBead.addView(beadView);
                    } else if (kind.equals("B")) {
                        // A banker bead with banker6 "Y" uses the separate side icon set.
                        String side = bead.banker6;
                        if (side != null && side.equals("Y")) {
                            if (playerPair != null && playerPair.equals("Y") && bankerPair != null && bankerPair.equals("Y")) {
                                beadIconView.setImageResource(bankerSideBothIcon);
                            } else if (playerPair != null && playerPair.equals("Y")) {
                                beadIconView.setImageResource(bankerSidePlayerIcon);
                            } else if (bankerPair != null && bankerPair.equals("Y")) {
                                beadIconView.setImageResource(bankerSideBankerIcon);
                            } else {
                                beadIconView.setImageResource(bankerSideIcon);
                            }
                        } else {
                            if (playerPair != null && playerPair.equals("Y") && bankerPair != null && bankerPair.equals("Y")) {
                                beadIconView.setImageResource(bankerPairBothIcon);
                            } else if (playerPair != null && playerPair.equals("Y")) {
                                beadIconView.setImageResource(bankerPairPlayerIcon);
                            } else if (bankerPair != null && bankerPair.equals("Y")) {
                                beadIconView.setImageResource(bankerPairBankerIcon);
                            } else {
                                beadIconView.setImageResource(bankerIcon);
                            }
                        }

                        beadView.addView(beadIconView);
                        groupBead.addView(beadView);
                    }

                    // Counts 1 to 4 each have their own overlay drawable; any count above 4 uses
                    // tie_five.
                    if (bead.tieCount > 0) {
                        ImageView tieCountIcon = new ImageView(getContext());
                        tieCountIcon.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellHeight));

                        if (bead.tieCount == 1) {
                            tieCountIcon.setImageResource(R.drawable.tie_one);
                        } else if (bead.tieCount == 2) {
                            tieCountIcon.setImageResource(R.drawable.tie_two);
                        } else if (bead.tieCount == 3) {
                            tieCountIcon.setImageResource(R.drawable.tie_three);
                        } else if (bead.tieCount == 4) {
                            tieCountIcon.setImageResource(R.drawable.tie_four);
                        } else if (bead.tieCount > 4) {
                            tieCountIcon.setImageResource(R.drawable.tie_five);
                        }

                        beadView.addView(tieCountIcon);
                    }
                }

                resultView.addView(groupBead);
            }
        } catch (Exception e) {
            // 로드맵 시스템 오류 - 로드맵을 표시하지 않음

        }

        return resultView;
    }

    /**
     * Draws the beads in their given order, six to a column from top to bottom, with no tie
     * folding and no spill. Example: 14 beads give columns of 6, 6 and 2. Nothing here catches
     * exceptions, so a null bead or a null value throws to the caller, and an icon field left at 0
     * draws no image.
     */
    public final LinearLayout buildPlayerBankerRow(List<ZenlarelNumber> beads) {
        LinearLayout playerBankerRow = new LinearLayout(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        playerBankerRow.setLayoutParams(layoutParams);
        playerBankerRow.setOrientation(LinearLayout.HORIZONTAL);

        // bead를 6개 단위로 쪼개기
        if (beads == null || beads.size() == 0) {
            return playerBankerRow;
        }

        LinearLayout groupBead = null;

        for (int index = 0; index < beads.size(); index++) {
            ZenlarelNumber bead = beads.get(index);

            // Each multiple of 6 closes the previous column and opens a new one; at index 0
            // nothing is added, because groupBead is still null.
            if (index % 6 == 0) {
                if (index > 0) {
                    playerBankerRow.addView(groupBead);
                }
                groupBead = new LinearLayout(getContext());
                LinearLayout.LayoutParams beadParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                groupBead.setLayoutParams(beadParam);
                groupBead.setOrientation(LinearLayout.VERTICAL);
            }

            String kind = bead.value;
            String playerPair = bead.ppair;
            String bankerPair = bead.bpair;

            ImageView beadView = new ImageView(getContext());
            int cellWidth = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20,
                    getContext().getResources().getDisplayMetrics()
            );
            int cellHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20,
                    getContext().getResources().getDisplayMetrics()
            );
            ViewGroup.LayoutParams param =
                    new ViewGroup.LayoutParams(cellWidth, cellHeight);
            beadView.setLayoutParams(param);

            int resourceId = 0;
            if (kind.equals("P")) {
                if (playerPair != null && playerPair.equals("Y") && bankerPair != null && bankerPair.equals("Y")) {
                    resourceId = playerPairBothIcon;
                } else if (playerPair != null && playerPair.equals("Y")) {
                    resourceId = playerPairPlayerIcon;
                } else if (bankerPair != null && bankerPair.equals("Y")) {
                    resourceId = playerPairBankerIcon;
                } else {
                    resourceId = playerIcon;
                }
            } else if (kind.equals("B")) {
                String side = bead.banker6;
                if (side != null && side.equals("Y")) {
                    if (playerPair != null && playerPair.equals("Y") && bankerPair != null && bankerPair.equals("Y")) {
                        resourceId = bankerSideBothIcon;
                    } else if (playerPair != null && playerPair.equals("Y")) {
                        resourceId = bankerSidePlayerIcon;
                    } else if (bankerPair != null && bankerPair.equals("Y")) {
                        resourceId = bankerSideBankerIcon;
                    } else {
                        resourceId = bankerSideIcon;
                    }
                } else {
                    if (playerPair != null && playerPair.equals("Y") && bankerPair != null && bankerPair.equals("Y")) {
                        resourceId = bankerPairBothIcon;
                    } else if (playerPair != null && playerPair.equals("Y")) {
                        resourceId = bankerPairPlayerIcon;
                    } else if (bankerPair != null && bankerPair.equals("Y")) {
                        resourceId = bankerPairBankerIcon;
                    } else {
                        resourceId = bankerIcon;
                    }
                }
            } else {
                // Any value other than P or B, T included, gets a tie icon here.
                if (playerPair != null && playerPair.equals("Y") && bankerPair != null && bankerPair.equals("Y")) {
                    resourceId = tieBothIcon;
                } else if (playerPair != null && playerPair.equals("Y")) {
                    resourceId = tiePlayerIcon;
                } else if (bankerPair != null && bankerPair.equals("Y")) {
                    resourceId = tieBankerIcon;
                } else {
                    resourceId = tieIcon;
                }
            }

            beadView.setImageResource(resourceId);
            groupBead.addView(beadView);
        }

        // Adds the last column, which may hold fewer than six beads; the early return for an empty
        // list makes sure one exists.
        if (groupBead!= null) {
            playerBankerRow.addView(groupBead);
        }

        return playerBankerRow;
    }

    /**
     * Places Boolean streaks on a grid of six-cell columns and draws them as 16dp cells: true uses
     * the first icon of the pair chosen by bigRoadType, and false uses the second. No streaks, or
     * a single empty streak, gives an empty row; a null list or a null streak throws, since
     * nothing here catches exceptions.
     */
    public final LinearLayout buildBigRoad(int bigRoadType, List<List<Boolean>> bigRoad) {
        if (bigRoad.size() == 1 && bigRoad.get(0).size() == 0) {
            LinearLayout resultView = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            resultView.setLayoutParams(layoutParams);
            resultView.setOrientation(LinearLayout.HORIZONTAL);
            return resultView;
        }

        int playerIcon;
        int bankerIcon;

        // Any other type leaves both ids at 0, which sets no image, so filled cells draw blank
        // just like empty ones.
        if (bigRoadType == 1) {
            playerIcon = R.drawable.road1_b;
            bankerIcon = R.drawable.road1_p;
        } else if (bigRoadType == 2) {
            playerIcon = R.drawable.road2_b;
            bankerIcon = R.drawable.road2_p;
        } else if (bigRoadType == 3) {
            playerIcon = R.drawable.road3_b;
            bankerIcon = R.drawable.road3_p;
        } else {
            playerIcon = 0;
            bankerIcon = 0;
        }

        ArrayList<List<Boolean>> resultBigRoad = new ArrayList<>();
        for (int streakIndex = 0; streakIndex < bigRoad.size(); streakIndex++) {
            List<Boolean> streak = bigRoad.get(streakIndex);

            // As in the bead road, a column is added only when the grid has exactly streakIndex
            // columns, so a streak may start in a column that an earlier tail created.
            if (resultBigRoad.size() == streakIndex) {
                resultBigRoad.add(Arrays.asList(null, null, null, null, null, null));
            }

            int column = streakIndex;
            int lastRow = 0;

            // Same placement as the bead road: once a streak has turned right (itemIndex - lastRow > 1), its
            // later items stay on the turning row.
            for (int itemIndex = 0; itemIndex < streak.size(); itemIndex++) {
                // Example: take a streak of 7 whose column already has row 5 filled by an earlier
                // tail. Items 0 to 4 go in rows 0 to 4. Item 5 finds row 5 taken, so with lastRow
                // 4 it goes one column right at row 4, and item 6 goes two columns right at row 4.
                if (itemIndex < 6 && itemIndex - lastRow <= 1 && resultBigRoad.get(column).get(itemIndex) == null) {
                    resultBigRoad.get(column).set(itemIndex, streak.get(itemIndex));
                    lastRow = itemIndex;
                    continue;
                } else {
                    // 다음행으로 넘어감
                    if (itemIndex == 0) {
                        // 첫 칸이 비어 있는 열을 찾아 그 열로 옮긴다.
                        for (int candidate = column; candidate < resultBigRoad.size(); candidate++) {
                            // A moved first item is written below with offset 0 into row 0.
                            // lastRow stays 0, so item 1 still passes the test above and continues
                            // down the new column. If no column has a free top cell, the row loop
                            // finds row 0 taken and the item is dropped.
                            if (resultBigRoad.get(candidate).get(0) == null) {
                                column = candidate;
                                break;
                            }
                        }
                    }

                    if (resultBigRoad.size() == column + (itemIndex - lastRow)) {
                        resultBigRoad.add(Arrays.asList(null, null, null, null, null, null));
                    }

                    // The overflowing item goes into the target column on the row of the last
                    // placed item, or the nearest free cell above it.
                    for (int row = lastRow; row >= 0; row--) {
                        // When every cell from lastRow up to row 0 is taken, the item is dropped.
                        // An item placed above lastRow leaves lastRow unchanged, so the next item
                        // still moves one column further right.
                        if (resultBigRoad.get(column + (itemIndex - lastRow)).get(row) == null) {
                            resultBigRoad.get(column + (itemIndex - lastRow)).set(row, streak.get(itemIndex));
                            break;
                        }
                    }
                }
            }
        }

        LinearLayout resultView = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        resultView.setLayoutParams(layoutParams);
        resultView.setOrientation(LinearLayout.HORIZONTAL);

        // 그리드 그리기
        for (List<Boolean> column : resultBigRoad) {
            if (column == null) continue;
            LinearLayout groupRoad = new LinearLayout(getContext());
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            groupRoad.setLayoutParams(linearLayoutParams);
            groupRoad.setOrientation(LinearLayout.VERTICAL);

            // A null cell, whether never filled or a null element of the streak, is drawn as a
            // blank 16dp View so rows stay aligned across columns.
            for (Boolean cell : column) {
                if (cell == null) {
                    // 빈칸을 보여줘야 함
                    View beadView = new View(getContext());
                    int cellWidth = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16,
                            getContext().getResources().getDisplayMetrics()
                    );
                    int cellHeight = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16,
                            getContext().getResources().getDisplayMetrics()
                    );
                    ViewGroup.LayoutParams iconParam = new ViewGroup.LayoutParams(cellWidth, cellHeight);
                    beadView.setLayoutParams(iconParam);
                    groupRoad.addView(beadView);
                } else {
                    ImageView bigRoadIconView = new ImageView(getContext());
                    // Big-road cells are 16dp, smaller than the 20dp bead cells.
                    int cellWidth = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16,
                            getContext().getResources().getDisplayMetrics()
                    );
                    int cellHeight = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16,
                            getContext().getResources().getDisplayMetrics()
                    );
                    ViewGroup.LayoutParams iconParam =
                            new ViewGroup.LayoutParams(cellWidth, cellHeight);

                    bigRoadIconView.setLayoutParams(iconParam);

                    if (cell) {
                        bigRoadIconView.setImageResource(playerIcon);
                    } else {
                        bigRoadIconView.setImageResource(bankerIcon);
                    }

                    groupRoad.addView(bigRoadIconView);
                }
            }

            resultView.addView(groupRoad);
        }

        return resultView;
    }
}
