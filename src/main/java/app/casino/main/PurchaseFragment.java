/*
 * Runs the purchase screen. It hides the inherited spinners, locks the drawer, fills the plan
 * labels and builds a billing client whose connection, product-details and purchase-update
 * callbacks go to listener objects holding a reference back to this fragment. Product queries
 * deliver their results to BillingCallbacks, which posts to the main-thread UiHandler. onResume
 * asks the client for owned one-time purchases once it is connected. sendPurchaseRecord reports a
 * purchase to the server as encrypted XML. productId and productDetails are shared fields: the
 * query methods and BillingCallbacks read whatever value they hold at the moment they run.
 */
package app.casino.main;

import com.galnerex.casino.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.internal.measurement.Z1_2;
import com.google.android.gms.internal.play_billing.M_2;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import app.api.ApiClient;
import app.compat.ContextHelper;
import app.prefs.PrefsStore;
import app.crypto.CryptoUtil;
import app.dispatch.ApiRequest;
import app.net.AppUtils;
import ui.UiHandler;
import views.PurchaseBinding;

public class PurchaseFragment extends BasePurchaseFragment
{
    public static final int DEFAULT_FLAGS;
    public PurchaseBinding binding;
    public BillingClient billingClient;
    public final BillingCallbacks setupListener;
    public final BillingCallbacks productDetailsListener;
    public final PurchaseUpdateListener purchasesListener;
    public final AcknowledgeHandler restoreHandler;
    public final ConsumeHandler purchaseHandler;
    /**
     * The handler is built on the main looper, so messages posted from billing callbacks are
     * handled on the UI thread.
     */
    public final UiHandler handler;
    public String[] planNames;
    public int durationType;
    /**
     * productId starts as "one.day", but onViewCreated replaces it with "one.trial" before any
     * query is made.
     */
    public String productId;
    /**
     * productDetails stays null until a details response with a matching product id arrives.
     */
    public ProductDetails productDetails;

    static {
        DEFAULT_FLAGS = 0;
    }

    public PurchaseFragment() {
        this.durationType = 1;
        this.productId = "one.day";
        this.planNames = null;
        this.handler = new UiHandler(this, Looper.getMainLooper(), 4);
        // setupListener and productDetailsListener are separate BillingCallbacks objects over the
        // same fragment. The first is handed to startConnection and the second to
        // queryProductDetailsAsync.
        this.setupListener = new BillingCallbacks(this);
        this.productDetailsListener = new BillingCallbacks(this);
        this.purchasesListener = new PurchaseUpdateListener(this);
        // Unlike handler, these two bind to the looper of whichever thread constructs the
        // fragment.
        this.purchaseHandler = new ConsumeHandler(this, Looper.myLooper());
        this.restoreHandler = new AcknowledgeHandler(this, Looper.myLooper());
    }
    
    /**
     * Asks for the details of the single in-app product named by productId, and the answer arrives
     * later at productDetailsListener. billingClient must already be set, which onViewCreated
     * does.
     */
    public static void queryInAppProducts(final PurchaseFragment purchaseFragment) {
        try {
            final QueryProductDetailsParams.Product[] products = new QueryProductDetailsParams.Product[1];
            final QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
            productBuilder.setProductId(purchaseFragment.productId);
            productBuilder.setProductType("inapp");
            products[0] = productBuilder.build();
            final List<QueryProductDetailsParams.Product> productList = Arrays.asList(products);
            final QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
            paramsBuilder.setProductList(productList);
            final QueryProductDetailsParams queryProductDetailsParams = paramsBuilder.build();
            purchaseFragment.billingClient.queryProductDetailsAsync(queryProductDetailsParams, purchaseFragment.productDetailsListener);
        }
        catch (Exception ex) {
            purchaseFragment.binding.statusText.setText(R.string.product_query_failed);
            final TextView statusText = purchaseFragment.binding.statusText;
            final Context context = purchaseFragment.requireContext();
            final Object lock = ContextHelper.LOCK;
            statusText.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
            ex.printStackTrace();
        }
    }
    
    /**
     * Same as queryInAppProducts but with the "subs" product type. Both share one listener and the
     * same failure display, so the listener cannot tell which query answered.
     */
    public static void querySubscriptionProducts(final PurchaseFragment purchaseFragment) {
        try {
            final QueryProductDetailsParams.Product[] products = new QueryProductDetailsParams.Product[1];
            final QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
            productBuilder.setProductId(purchaseFragment.productId);
            productBuilder.setProductType("subs");
            products[0] = productBuilder.build();
            final List<QueryProductDetailsParams.Product> productList = Arrays.asList(products);
            final QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
            paramsBuilder.setProductList(productList);
            final QueryProductDetailsParams queryProductDetailsParams = paramsBuilder.build();
            purchaseFragment.billingClient.queryProductDetailsAsync(queryProductDetailsParams, purchaseFragment.productDetailsListener);
        }
        catch (Exception ex) {
            purchaseFragment.binding.statusText.setText(R.string.product_query_failed);
            final TextView statusText = purchaseFragment.binding.statusText;
            final Context context = purchaseFragment.requireContext();
            final Object lock = ContextHelper.LOCK;
            statusText.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
            ex.printStackTrace();
        }
    }

    /**
     * Builds the purchase record as XML, encrypts it and posts it with the email to the
     * "/purchase/inapp" path under AppUtils.baseUrl; the reply goes to the Z1_2 callback with the
     * sku.
     */
    public static void sendPurchaseRecord(final PurchaseFragment purchaseFragment, final String orderId, final int purchaseState, final long time, final String purchaseToken, final String sku, final int responseCode) {
        // When no email was stored an empty string is used. The email travels twice: inside the
        // encrypted XML and as a plain form field.
        final String email = PrefsStore.getString("email", "");
        // One formatted time fills both inappValidDate and purchaseOrderDate.
        final String date = AppUtils.fromMillis(time);
        final StringBuilder xml = new StringBuilder("<com.galnerex.casino.pojo.");
        // The root element depends on the game variant named in the server URL
        String openingTag;
        if (AppUtils.baseUrl.contains("sicbo")) {
            openingTag = "SicboPurchaseHistory>\n";
        }
        else if (AppUtils.baseUrl.contains("zenlarel")) {
            openingTag = "ZenlarelPurchaseHistory>\n";
        }
        else if (AppUtils.baseUrl.contains("predictor/dragon")) {
            openingTag = "DragonPurchaseHistory>\n";
        }
        else if (AppUtils.baseUrl.contains("dragon")) {
            openingTag = "DragonTigerPurchaseHistory>\n";
        }
        else if (AppUtils.baseUrl.contains("predictor")) {
            openingTag = "ZenlarelPurchaseHistory>\n";
        }
        else {
            openingTag = "";
            if (AppUtils.baseUrl.contains("roulette")) {
                openingTag = "RoulettePurchaseHistory>\n";
            }
        }
        xml.append(openingTag);
        // Free-text values go through escapeXml, while the numeric state, the response code and
        // the generated date are appended as they are.
        xml.append("\t<email>");
        xml.append(escapeXml(email));
        xml.append("</email>\n\t<inappValidDate>");
        xml.append(date);
        xml.append("</inappValidDate>\n\t\t<purchaseOrderId>");
        xml.append(escapeXml(orderId));
        xml.append("</purchaseOrderId>\n\t\t<purchaseState>");
        xml.append(purchaseState);
        xml.append("</purchaseState>\n\t\t<purchaseOrderDate>");
        xml.append(date);
        xml.append("</purchaseOrderDate>\n\t\t<purchaseToken>");
        xml.append(escapeXml(purchaseToken));
        xml.append("</purchaseToken>\n\t\t<billingResponseCode>");
        xml.append(responseCode);
        xml.append("</billingResponseCode>\n\t\t<purchaseSku>");
        xml.append(escapeXml(sku));
        xml.append("</purchaseSku>\n");
        String closingTag;
        // The closing tag repeats the opening tag's URL tests in the same order so that the pair
        // matches; any change to one chain has to be copied to the other.
        if (AppUtils.baseUrl.contains("sicbo")) {
            closingTag = "</com.galnerex.casino.pojo.SicboPurchaseHistory>";
        }
        else {
            closingTag = "";
            if (AppUtils.baseUrl.contains("zenlarel")) {
                closingTag = "</com.galnerex.casino.pojo.ZenlarelPurchaseHistory>";
            }
            else if (AppUtils.baseUrl.contains("predictor/dragon")) {
                closingTag = "</com.galnerex.casino.pojo.DragonPurchaseHistory>\n";
            }
            else if (AppUtils.baseUrl.contains("dragon")) {
                closingTag = "</com.galnerex.casino.pojo.DragonTigerPurchaseHistory>";
            }
            else if (AppUtils.baseUrl.contains("predictor")) {
                closingTag = "</com.galnerex.casino.pojo.ZenlarelPurchaseHistory>";
            }
            else if (AppUtils.baseUrl.contains("roulette")) {
                closingTag = "</com.galnerex.casino.pojo.RoulettePurchaseHistory>";
            }
        }
        xml.append(closingTag);
        // The whole document, tags included, is encrypted with CryptoUtil.secureKey before it goes
        // into the form.
        final String xmlMessage = CryptoUtil.encrypt(xml.toString(), CryptoUtil.secureKey);
        // A TreeMap keeps the form fields in key order, so email comes before xmlMessage.
        final TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("xmlMessage", xmlMessage);
        params.put("email", email);
        final ApiRequest request = ApiClient.instance.newRequest();
        // The response callback receives this fragment and the sku of the purchase being reported.
        request.callback = new Z1_2(purchaseFragment, sku, 14);
        // Example: a base URL ending in /roulette posts to the same address with /purchase/inapp
        // appended.
        request.post(AppUtils.baseUrl.concat("/purchase/inapp"), params);
    }

    /**
     * A null value passes through as null. Otherwise the three characters that would break element
     * text are replaced; for example "a<b&c" becomes "a&lt;b&amp;c".
     */
    private static String escapeXml(final String value) {
        if (value == null) {
            return null;
        }
        // & has to be replaced first, or the & in the later &lt; and &gt; would be escaped again.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The layout is inflated without attaching it to the parent. Each required child is then
        // looked up in turn, and n holds the id currently being checked so the error can name the
        // first missing view.
        final View view = layoutInflater.inflate(R.layout.fragment_billing, viewGroup, false);
        int n = R.id.btn_purchase;
        final Button purchaseButton = (Button)M_2.findInChildren(view, R.id.btn_purchase);
        if (purchaseButton != null) {
            n = R.id.btn_paypal;
            final Button paypalButton = (Button)M_2.findInChildren(view, R.id.btn_paypal);
            if (paypalButton != null) {
                n = R.id.check_agree;
                final CheckBox agreeCheck = (CheckBox)M_2.findInChildren(view, R.id.check_agree);
                if (agreeCheck != null) {
                    n = R.id.layout_purchase_header;
                    // Several views are only checked for presence and are not stored in the
                    // binding.
                    if (((LinearLayout)M_2.findInChildren(view, R.id.layout_purchase_header)) != null) {
                        n = R.id.layout_purchase_info;
                        final LinearLayout infoLayout = (LinearLayout)M_2.findInChildren(view, R.id.layout_purchase_info);
                        if (infoLayout != null) {
                            n = R.id.layout_purchase_plans;
                            final LinearLayout planLayout = (LinearLayout)M_2.findInChildren(view, R.id.layout_purchase_plans);
                            if (planLayout != null) {
                                n = R.id.radio_one_day;
                                final RadioButton oneDayRadio = (RadioButton)M_2.findInChildren(view, R.id.radio_one_day);
                                if (oneDayRadio != null) {
                                    n = R.id.radio_three_days;
                                    final RadioButton threeDaysRadio = (RadioButton)M_2.findInChildren(view, R.id.radio_three_days);
                                    if (threeDaysRadio != null) {
                                        n = R.id.radio_seven_days;
                                        final RadioButton sevenDaysRadio = (RadioButton)M_2.findInChildren(view, R.id.radio_seven_days);
                                        if (sevenDaysRadio != null) {
                                            n = R.id.radio_trial;
                                            final RadioButton trialRadio = (RadioButton)M_2.findInChildren(view, R.id.radio_trial);
                                            if (trialRadio != null) {
                                                n = R.id.tv_purchase_title;
                                                if (((TextView)M_2.findInChildren(view, R.id.tv_purchase_title)) != null) {
                                                    n = R.id.tv_purchase_intro;
                                                    if (((TextView)M_2.findInChildren(view, R.id.tv_purchase_intro)) != null) {
                                                        n = R.id.tv_free_time;
                                                        if (((TextView)M_2.findInChildren(view, R.id.tv_free_time)) != null) {
                                                            n = R.id.tv_plans_label;
                                                            if (((TextView)M_2.findInChildren(view, R.id.tv_plans_label)) != null) {
                                                                n = R.id.tv_play_label;
                                                                if (((TextView)M_2.findInChildren(view, R.id.tv_play_label)) != null) {
                                                                    n = R.id.tv_paypal_label;
                                                                    if (((TextView)M_2.findInChildren(view, R.id.tv_paypal_label)) != null) {
                                                                        n = R.id.tv_purchase_status;
                                                                        final TextView statusText = (TextView)M_2.findInChildren(view, R.id.tv_purchase_status);
                                                                        if (statusText != null) {
                                                                            n = R.id.tv_purchase_note1;
                                                                            if (((TextView)M_2.findInChildren(view, R.id.tv_purchase_note1)) != null) {
                                                                                n = R.id.tv_purchase_note2;
                                                                                if (((TextView)M_2.findInChildren(view, R.id.tv_purchase_note2)) != null) {
                                                                                    n = R.id.tv_purchase_note3;
                                                                                    if (((TextView)M_2.findInChildren(view, R.id.tv_purchase_note3)) != null) {
                                                                                        // Only the root, the two buttons, the checkbox, two
                                                                                        // layouts, the four radio buttons and the status
                                                                                        // text are kept. Their argument order decides which
                                                                                        // binding field each one fills.
                                                                                        this.binding = new PurchaseBinding((LinearLayout)view, purchaseButton, paypalButton, agreeCheck, infoLayout, planLayout, oneDayRadio, threeDaysRadio, sevenDaysRadio, trialRadio, statusText);
                                                                                        return (LinearLayout)view;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached when any lookup returns null. For example, a layout without
        // tv_purchase_note3 fails with that resource's name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The check is skipped while the client is null or not yet connected, so a resume that
        // comes before setup finishes makes no query. Later resumes check owned in-app purchases
        // again through PurchaseQueryListener.
        if (this.billingClient != null && this.billingClient.isReady()) {
            final BillingClient billingClient = this.billingClient;
            final QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
            builder.setProductType("inapp");
            final QueryPurchasesParams queryPurchasesParams = builder.build();
            final PurchaseQueryListener purchaseQueryListener = new PurchaseQueryListener(this);
            billingClient.queryPurchasesAsync(queryPurchasesParams, purchaseQueryListener);
        }
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.billingClient.isReady()) {
            this.billingClient.endConnection();
        }
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        // bindViews must run first because every following line uses the fields it fills.
        this.bindViews();
        this.titleText.setText(R.string.purchase_title);
        this.titleText.setVisibility(View.VISIBLE);
        this.locationSpinner.setVisibility(View.GONE);
        this.tableSpinner.setVisibility(View.GONE);
        this.startTimeSpinner.setVisibility(View.GONE);
        // The drawer is closed and kept from being opened while purchasing.
        this.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // This overrides the constructor's "one.day", so the first product query targets the trial
        // product unless something changes productId before it runs.
        this.productId = "one.trial";
        // When AppUtils.enabled is set, the info block is shown (0 is View.VISIBLE) and the plan
        // layout is disabled. Otherwise the info block is removed (8 is View.GONE) and the plan
        // layout is shown.
        if (AppUtils.enabled) {
            this.binding.infoLayout.setVisibility(0);
            this.binding.planLayout.setEnabled(false);
        }
        else {
            this.binding.infoLayout.setVisibility(8);
            this.binding.planLayout.setVisibility(0);
        }
        // The plan names are loaded once per instance. The array needs at least three entries, one
        // per paid plan label, or the indexing below throws.
        if (this.planNames == null) {
            this.planNames = getResources().getStringArray(R.array.plan_names);
        }
        this.binding.oneDayCheck.setText(this.planNames[0]);
        this.binding.threeDaysCheck.setText(this.planNames[1]);
        this.binding.sevenDaysCheck.setText(this.planNames[2]);
        final Context context = this.requireContext();
        // A new client is built each time the view is created, and it replaces the field; purchase
        // updates from it go to purchasesListener.
        final BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.setListener(this.purchasesListener);
        // Pending one-time purchases must be enabled on the builder before build, as the billing
        // library requires.
        final PendingPurchasesParams pendingParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        builder.enablePendingPurchases(pendingParams);
        final BillingClient client = builder.build();
        this.billingClient = client;
        // A newly built client is not connected yet, and the result of the connection attempt
        // arrives at setupListener.onBillingSetupFinished.
        if (!client.isReady()) {
            this.billingClient.startConnection(this.setupListener);
        }
        // Each SubscriptionClickListener gets a mode number: 0 and 1 for the two buttons, then 2
        // to 5 for the one-day, three-day, seven-day and trial radio buttons in that order.
        this.binding.primaryButton.setOnClickListener(new SubscriptionClickListener(this, 0));
        this.binding.secondaryButton.setOnClickListener(new SubscriptionClickListener(this, 1));
        // The primary button keeps its space in the layout but is hidden at first.
        this.binding.primaryButton.setVisibility(View.INVISIBLE);
        this.binding.oneDayCheck.setOnClickListener(new SubscriptionClickListener(this, 2));
        this.binding.threeDaysCheck.setOnClickListener(new SubscriptionClickListener(this, 3));
        this.binding.sevenDaysCheck.setOnClickListener(new SubscriptionClickListener(this, 4));
        this.binding.trialCheck.setOnClickListener(new SubscriptionClickListener(this, 5));
    }
}
