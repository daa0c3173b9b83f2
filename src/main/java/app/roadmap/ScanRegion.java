package app.roadmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the road grid lies in one captured frame, in pixels: its edges, the rows the scan steps
 * use, and the starts of its columns and rows in ascending order. A fresh one is made per frame.
 */
public final class ScanRegion {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int scanTop;
    public int scanRow;
    public int innerTop;
    public int edgeRow;
    /**
     * The scan steps fill both lists in ascending pixel order. A new region starts them empty for
     * each frame.
     */
    public final List<Integer> columnStarts = new ArrayList<>();
    public final List<Integer> rowStarts = new ArrayList<>();
}
