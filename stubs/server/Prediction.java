// Part of the server stand-in (stubs/server): the prediction that /generate3 and /generate4 send,
// computed from the hands the app posts (P and B, ties left out), with Martin stakes over them.
package server;

import java.util.Map;

final class Prediction {
    /** Martin steps go 0..8, the length of the app's stake tables (AppUtils.powersOfTwo). */
    static final int STEPS = 9;

    /**
     * The side that followed the longest recent run of hands (up to 4) most often before; with no
     * such history, or a tie, a shorter run decides, and at last the last hand repeats (B when empty).
     */
    static char next(String hands) {
        for (int k = Math.min(4, hands.length() - 1); k >= 1; k--) {
            String tail = hands.substring(hands.length() - k);
            int p = 0, b = 0;
            for (int i = hands.indexOf(tail); i >= 0 && i + k < hands.length(); i = hands.indexOf(tail, i + 1)) {
                if (hands.charAt(i + k) == 'P') {
                    p++;
                } else {
                    b++;
                }
            }
            if (p != b) {
                return p > b ? 'P' : 'B';
            }
        }
        return hands.isEmpty() ? 'B' : hands.charAt(hands.length() - 1);
    }

    /**
     * Replays the hands betting each one on next() of those before it: the Martin step after each
     * hand (back to 0 on a win, one up on a loss), the same for the opposite bet, and the money
     * totals of Martin (2^step units) and Super Martin (2^(step+1)-1 units); banker wins pay 0.95.
     */
    static Map<String, Object> of(String hands) {
        int step = 0, reverseStep = 0;
        double martin = 0, superMartin = 0;
        StringBuilder steps = new StringBuilder(), reverseSteps = new StringBuilder();
        for (int i = 1; i < hands.length(); i++) {
            char bet = next(hands.substring(0, i));
            char hand = hands.charAt(i);
            double pays = hand == 'B' ? 0.95 : 1;
            int stake = 1 << step;
            martin += bet == hand ? stake * pays : -stake;
            superMartin += bet == hand ? (2 * stake - 1) * pays : -(2 * stake - 1);
            step = bet == hand ? 0 : (step + 1) % STEPS;
            reverseStep = bet != hand ? 0 : (reverseStep + 1) % STEPS;
            steps.append(steps.length() > 0 ? "," : "").append(step);
            reverseSteps.append(reverseSteps.length() > 0 ? "," : "").append(reverseStep);
        }
        char first = next(hands), second = next(hands + first), third = next(hands + first + second);
        return ApiServer.map("nextPredictValue", first + "," + second + "," + third, "martinIndex", step,
                "totalMartin", Math.round(martin * 100) / 100.0, "totalSuperMartin", Math.round(superMartin * 100) / 100.0,
                "bufferMartinIndex", steps.toString(), "bufferMartinIndexReverse", reverseSteps.toString());
    }
}
