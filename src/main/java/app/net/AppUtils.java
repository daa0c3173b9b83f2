package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class AppUtils {
   // server base URL and index page, set by MainActivity's constructor
   public static String baseUrl = "https://www.service.example";
   public static String indexUrl;
   // subscription valid-until (yyyyMMddHHmmss), null when there is none
   public static String sessionId ="" ;
   // the server's "time_gap" flag
   public static boolean enabled = false;
   // in-app purchase valid-until (yyyyMMddHHmmss)
   public static String configTimestamp="20210101000000";
   // server clock minus local clock (ms), and the local time it was taken
   public static long lastUpdateTime=0;
   public static long lastActiveTime=0;


    // the app's version code, sent as resultCode
    public static int versionCode = 0;
   /**
    * Entry n is 2 to the power n, for n from 0 to 8.
    */
   public static final int[] powersOfTwo = new int[]{1, 2, 4, 8, 16, 32, 64, 128, 256};
   /**
    * Entry n is 2 to the power n+1 minus 1, the mask of the low n+1 bits, e.g. 7 for three bits.
    */
   public static final int[] bitMasks = new int[]{1, 3, 7, 15, 31, 63, 127, 255, 511};

    public static int overlayItemId=0;

    public static int dpToPx(Context context, int dp) {
       float density = context.getResources().getDisplayMetrics().density;
       // Rounded to the nearest pixel, e.g. 10 dp at density 2.75 gives 28.
       return Math.round((float)dp * density);
   }

   public static void registerNetworkCallback(Context context) {
       try {
           ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
           cm.registerDefaultNetworkCallback(new NetworkStateCallback());
       } catch (Exception ignored) {
       }

   }

    /** The current local time as yyyyMMddHHmmss. */
    public static String now() {
        return fromMillis(System.currentTimeMillis());
    }

    /** Local yyyyMMddHHmmss of an epoch time. */
    public static String fromMillis(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }

    /** Epoch time of a local yyyyMMddHHmmss; throws IllegalArgumentException on other input. */
    public static long toMillis(String date) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    /** A server time (yyyy-MM-dd'T'HH:mm:ss, UTC) as yyyyMMddHHmmss in the time zone tzId. */
    public static String parseDate(String serverTime, String tzId) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat out = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        out.setTimeZone(TimeZone.getTimeZone(tzId));
        try {
            return out.format(in.parse(serverTime));
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException(serverTime, e);
        }
    }

    /** A stored yyyyMMddHHmmss shown in pattern; "" when it is null or not such a date. */
    public static String formatDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(date)));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
