/*
 * Stand-in for the Play Store's billing service, the store's side of Play Billing that the served
 * library (com.android.billingclient:billing 7.1.1) binds to: the service of package
 * com.android.vending for the action com.android.vending.billing.InAppBillingService.BIND, whose
 * binder speaks com.android.vending.billing.IInAppBillingService. The transaction codes, arguments
 * and Bundle keys are the ones the library's own proxy sends and reads. TestAppDelegate installs
 * it on the Robolectric device for the tests and the start command. It answers unpaid, always:
 * billing is supported, each product asked for has details and a price, nothing is owned, and
 * every purchase ends with the payment declined.
 */
package com.evnonia.plink.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The store's billing service. {@link #install} puts it on the device where the library looks for
 * it: the package manager resolves the library's intent to it, and binding hands out its binder.
 */
public class PlayBillingService extends Service {

    /** The action and package of the intent that the library binds with. */
    public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    // Response codes of the billing API (BillingClient.BillingResponseCode on the library's side).
    static final int OK = 0;
    static final int ERROR = 6;
    static final int ITEM_NOT_OWNED = 8;

    private static final Pattern PRICE = Pattern.compile("(\\d+)\\.(\\d\\d)");
    private static final Pattern COUNT = Pattern.compile("^(\\d+)_");
    private static final Pattern TRIAL_DAYS = Pattern.compile("_(\\d+)tr");
    private static final Pattern PERIOD_DAYS = Pattern.compile("_(\\d+)d(_|$)");

    /**
     * Installs the store on the Robolectric device of the running test: the package manager
     * resolves the library's intent to this service of the store's package, and binding it hands
     * out the service's binder. Only the service is registered, not a whole package: with
     * com.android.vending installed, AppsFlyer would go on to bind Play services' advertising id
     * service, which this host lacks.
     */
    public static void install(Application app) {
        ComponentName component = new ComponentName(PACKAGE, PlayBillingService.class.getName());
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = PACKAGE;
        resolved.serviceInfo.name = component.getClassName();
        resolved.serviceInfo.applicationInfo = new ApplicationInfo();
        resolved.serviceInfo.applicationInfo.packageName = PACKAGE;
        shadowOf(app.getPackageManager())
                .addResolveInfoForIntent(new Intent(ACTION).setPackage(PACKAGE), resolved);
        Intent bind = new Intent(ACTION).setPackage(PACKAGE).setComponent(component);
        IBinder binder = Robolectric.setupService(PlayBillingService.class).onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, binder);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new StoreBinder();
    }

    /** The service's binder: IInAppBillingService's calls, by transaction code. */
    static final class StoreBinder extends Binder {

        StoreBinder() {
            attachInterface(null, DESCRIPTOR);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case 1:   // isBillingSupported(apiVersion, packageName, type)
                case 10:  // isBillingSupportedExtraParams(apiVersion, packageName, type, extraParams)
                    reply.writeNoException();
                    reply.writeInt(OK);
                    return true;
                case 2:   // getSkuDetails(apiVersion, packageName, type, skusBundle)
                case 901: { // getSkuDetailsExtraParams(..., skusBundle, extraParams)
                    data.readInt();
                    data.readString();
                    String type = data.readString();
                    Bundle skus = readBundle(data);
                    return answer(reply, productDetails(skus.getStringArrayList("ITEM_ID_LIST"), type));
                }
                case 4:   // getPurchases(apiVersion, packageName, type, continuationToken)
                case 9:   // getPurchaseHistory(..., continuationToken, extraParams)
                case 11:  // getPurchasesExtraParams(..., continuationToken, extraParams)
                    return answer(reply, nothingOwned());
                case 3:   // getBuyIntent(apiVersion, packageName, sku, type, developerPayload)
                case 8:   // getBuyIntentExtraParams(..., developerPayload, extraParams)
                    return answer(reply, result(ERROR, "The payment was declined."));
                case 5:   // consumePurchase(apiVersion, packageName, purchaseToken)
                    reply.writeNoException();
                    reply.writeInt(ITEM_NOT_OWNED);
                    return true;
                case 12:  // consumePurchaseExtraParams(apiVersion, packageName, token, extraParams)
                case 902: // acknowledgePurchaseExtraParams(apiVersion, packageName, token, extraParams)
                    return answer(reply, result(ITEM_NOT_OWNED, "Nothing is owned."));
                default:
                    return false;
            }
        }
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
    }

    private static boolean answer(Parcel reply, Bundle bundle) {
        reply.writeNoException();
        reply.writeInt(1);
        bundle.writeToParcel(reply, 0);
        return true;
    }

    private static Bundle result(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }

    /** The owned items: none, in the three lists the library requires. */
    private static Bundle nothingOwned() {
        Bundle bundle = result(OK, "");
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return bundle;
    }

    private static Bundle productDetails(List<String> ids, String type) {
        ArrayList<String> details = new ArrayList<>();
        try {
            for (String id : ids == null ? new ArrayList<String>() : ids) {
                details.add(details(id, type).toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle bundle = result(OK, "");
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    /**
     * A product as the store lists it: the id and type asked, a title, and a price in the
     * device's currency. The price is the one the id names ("geo_9.99_3tr_7d"), else 0.99 for
     * each item the id counts ("3_boosts_package"), else 0.99. A subscription bills for the period
     * the id names ("_7d", weekly; monthly without one) after the free trial days it names
     * ("_3tr").
     */
    static JSONObject details(String id, String type) throws JSONException {
        JSONObject json = new JSONObject()
                .put("productId", id)
                .put("type", type)
                .put("title", id)
                .put("name", id)
                .put("description", "")
                .put("skuDetailsToken", "details-" + id);
        long micros = priceMicros(id);
        if (!"subs".equals(type)) {
            return json.put("oneTimePurchaseOfferDetails", price(new JSONObject(), micros)
                    .put("offerIdToken", "offer-" + id));
        }
        JSONArray phases = new JSONArray();
        int trialDays = days(TRIAL_DAYS, id);
        if (trialDays > 0) {
            phases.put(price(new JSONObject(), 0)
                    .put("billingPeriod", "P" + trialDays + "D")
                    .put("recurrenceMode", 2)
                    .put("billingCycleCount", 1));
        }
        phases.put(price(new JSONObject(), micros)
                .put("billingPeriod", period(days(PERIOD_DAYS, id)))
                .put("recurrenceMode", 1)
                .put("billingCycleCount", 0));
        JSONObject offer = new JSONObject()
                .put("basePlanId", "base")
                .put("offerIdToken", "offer-" + id)
                .put("pricingPhases", phases)
                .put("offerTags", new JSONArray());
        return json.put("subscriptionOfferDetails", new JSONArray().put(offer));
    }

    private static JSONObject price(JSONObject json, long micros) throws JSONException {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        Currency currency = format.getCurrency();
        return json.put("priceAmountMicros", micros)
                .put("priceCurrencyCode", currency.getCurrencyCode())
                .put("formattedPrice", micros == 0 ? "Free" : format.format(micros / 1_000_000.0));
    }

    private static long priceMicros(String id) {
        Matcher price = PRICE.matcher(id);
        if (price.find()) {
            return Long.parseLong(price.group(1)) * 1_000_000 + Long.parseLong(price.group(2)) * 10_000;
        }
        Matcher count = COUNT.matcher(id);
        return 990_000L * (count.find() ? Long.parseLong(count.group(1)) : 1);
    }

    private static int days(Pattern pattern, String id) {
        Matcher matcher = pattern.matcher(id);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }

    /** An ISO 8601 billing period for a number of days (0: a month). */
    private static String period(int days) {
        switch (days) {
            case 0:
            case 30:
                return "P1M";
            case 90:
                return "P3M";
            case 365:
                return "P1Y";
            default:
                return days % 7 == 0 ? "P" + days / 7 + "W" : "P" + days + "D";
        }
    }
}
