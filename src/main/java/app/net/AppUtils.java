package app.net;

import android.content.Context;
import android.net.ConnectivityManager;

public abstract class AppUtils {
   public static String baseUrl = "https://www.service.example";
   public static String sessionId ="" ;
   public static String deviceId;
   public static boolean enabled = false;
   public static String configTimestamp="20210101000000";
   public static long lastUpdateTime=0;
   public static long lastActiveTime=0;


    public static int retryCount = 0;
   /**
    * Entry n is 2 to the power n, for n from 0 to 8.
    */
   public static final int[] powersOfTwo = new int[]{1, 2, 4, 8, 16, 32, 64, 128, 256};
   /**
    * Entry n is 2 to the power n+1 minus 1, the mask of the low n+1 bits, e.g. 7 for three bits.
    */
   public static final int[] bitMasks = new int[]{1, 3, 7, 15, 31, 63, 127, 255, 511};

    public static int instanceCount=0;

    public static int dpToPx(Context context, int dp) {
       float density = context.getResources().getDisplayMetrics().density;
       // Rounded to the nearest pixel, e.g. 10 dp at density 2.75 gives 28.
       return Math.round((float)dp * density);
   }

   public static void registerNetworkCallback(Context context) {
       try {
           ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
           cm.registerDefaultNetworkCallback(new NetworkStateCallback());
       } catch (Exception ignored) {
       }

   }
}
