/*
 * Volley-based client for every backend call the app makes. Each public method runs
 * checkNetworkAndShowDialog, builds a JSON POST body, queues one JsonObjectRequest on the shared
 * queue and reports back through an ApiCallback. The device check tests root, then VPN, then
 * connectivity. On the first failure it shows the matching dialog and fails the callback before
 * anything is queued. The singleton holds the application context and one RequestQueue built over
 * an SSL-configured HurlStack. URLs are BASE_URL plus a path, except the gateway calls, which drop
 * the /api2/ segment. Error listeners turn VolleyError into display strings, either from the
 * Volley message, by parsing the reply body, or through handleApiError.
 */
package com.evrovo.matka;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import app.support.StringCipher;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API Service class for handling all API requests using Volley
 * Centralized API calling system for the app
 */
public class ApiService {
    
    private static final String TAG = "ApiService";
    /**
     * Used only by getJackpot, and TAG_STARLINE only by getStarline, so traffic from those two
     * market calls can be filtered apart from everything else logged under TAG.
     */
    private static final String TAG_JACKPOT = "JackpotAPI";
    private static final String TAG_STARLINE = "StarlineAPI";
    /**
     * Read once, when the class loads, from a JVM system property, with the built-in default as
     * the fallback. Every endpoint is appended without a leading slash, so a value supplied
     * through the property must end with a slash, or the path runs into the last segment: a base
     * ending in api2 plus login gives api2login. getDomainFromBaseUrl, getHostRoot and the gateway
     * calls also depend on this shape.
     */
    private static final String BASE_URL = System.getProperty("matka.api.baseUrl", "https://api.example/api2/");
    private static final String ENCRYPTED_WHATSAPP_NUMBER = StringCipher.getEncryptedWhatsappNumber();

    /**
     * Created lazily by getInstance under the class lock and never replaced afterwards. The
     * context passed on the very first call therefore decides which application context the
     * service keeps for its whole life.
     */
    private static ApiService instance;
    /**
     * Built once in the constructor and shared by every call in this class. No request is tagged
     * or cancelled here, so a queued request still delivers to its callback after the screen that
     * sent it has gone away.
     */
    private RequestQueue requestQueue;
    /**
     * Holds the application context, never an activity, so the singleton cannot keep a finished
     * screen alive. That is also why the dialogs look up a live activity through
     * getCurrentActivity instead of using this field.
     */
    private Context context;
    
    /**
     * Extracts the host part of BASE_URL
     */
    public static String getDomainFromBaseUrl() {
        // Get domain from BASE_URL (e.g., "https://api.example/api2/" -> "api.example")
        try {
            String urlWithoutProtocol = BASE_URL.substring(8); // Remove "https://" (8 chars)
            if (urlWithoutProtocol.contains("/")) {
                return urlWithoutProtocol.substring(0, urlWithoutProtocol.indexOf("/"));
            }
            return urlWithoutProtocol;
        } catch (Exception e) {
            Log.e(TAG, "Error extracting domain from BASE_URL", e);
            return "api.example"; // Fallback to default
        }
    }
    
    /**
     * Private, so getInstance is the only way to obtain the service. Only the application context
     * of the argument is kept, so passing an Activity does not pin it in memory.
     * Volley.newRequestQueue creates and starts the queue here once, over the HurlStack from
     * VolleySSLHelper, and every request in this class goes through that one queue.
     */
    private ApiService(Context context) {
        this.context = context.getApplicationContext();
        // Always use the SSL-enabled HurlStack
        requestQueue = Volley.newRequestQueue(this.context, VolleySSLHelper.createSSLHurlStack());
        Log.d(TAG, "ApiService initialized with SSL support for API 24+");
    }
    
    /**
     * Checks for root/hacking apps, VPN and internet connectivity, shows the matching dialog if one fails
     * @param callback The callback to notify if the call is blocked
     * @return true if internet is available and no root or VPN is detected, false otherwise
     */
    private boolean checkNetworkAndShowDialog(ApiCallback callback) {
        // Check for root/hacking apps first (high priority - security threat)
        if (RootDetectionHelper.isDeviceRooted(context)) {
            // The order of the checks decides which problem the user hears about. Root is tested
            // before VPN and VPN before connectivity, so a rooted device gets the root dialog and
            // message even when it is offline. At most one dialog is shown per call. Each blocked
            // branch calls onError on the calling thread before returning false, so callers return
            // at once instead of also queuing a request.
            Log.e(TAG, "✗✗✗ SECURITY THREAT DETECTED (Root/Hacking Apps) - API call blocked ✗✗✗");
            // Dialogs need an activity window, which the stored application context cannot
            // provide. runOnUiThread runs the lambda at once when already on the main thread and
            // otherwise posts it there, so this works from any calling thread.
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.runOnUiThread(() -> showRootDialogOn(currentActivity));
            } else {
                // No activity yet - try again on the main thread
                new Handler(Looper.getMainLooper()).post(this::showRootDialogNow);
            }
            // Notify callback that operation is blocked
            if (callback != null) {
                // The null check lets a caller pass no callback here. The string given to onError
                // stands in for a network result, and nothing is queued once this branch has run.
                callback.onError("Security threat detected. App cannot proceed.");
            }
            return false; // Block app usage
        }
        
        // Second check VPN
        if (VpnDetectionHelper.isVpnActive(context)) {
            // Reached only when the root check found nothing. It follows the same pattern as the
            // root branch, so the VPN dialog appears even if the device is also offline, and the
            // connectivity check below never runs.
            Log.e(TAG, "✗✗✗ VPN DETECTED - API call blocked ✗✗✗");
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.runOnUiThread(() -> showVpnDialogOn(currentActivity));
            } else {
                // No activity yet - try again on the main thread
                new Handler(Looper.getMainLooper()).post(this::showVpnDialogNow);
            }
            // Notify callback that operation is blocked
            if (callback != null) {
                callback.onError("VPN is enabled. Please disable VPN to continue.");
            }
            return false;
        }
        
        // Check for internet connectivity
        if (NetworkConnectivityHelper.isConnected(context)) {
            // Internet is available
            return true;
        }
        
        // No internet - show dialog
        Log.e(TAG, "✗✗✗ NO INTERNET CONNECTION - API call blocked ✗✗✗");
        // Reached only when neither root nor VPN was found and the connectivity helper reports no
        // network. When no activity is current yet, the fallback posted to the main looper looks
        // up the activity again later, which covers calls made before any screen has resumed.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(() -> showNoInternetDialogOn(currentActivity));
        } else {
            // No activity yet - try again on the main thread
            new Handler(Looper.getMainLooper()).post(this::showNoInternetDialogNow);
        }
        
        // Notify callback that operation is blocked
        if (callback != null) {
            callback.onError("No internet connection. Please check your network settings.");
        }
        // Returning false blocks the caller exactly as the root and VPN branches do. Nothing
        // retries automatically: the retry listener attached by showNoInternetDialogOn only writes
        // a log line, so the screen has to issue the call again itself.
        return false;
    }
    
    /**
     * Get single instance of ApiService (Singleton pattern)
     * @param context Application context
     * @return ApiService instance
     */
    public static synchronized ApiService getInstance(Context context) {
        // synchronized on the class, so two threads racing on first use still end up with one
        // instance and one RequestQueue. Once the instance exists, later calls ignore their
        // context argument entirely.
        if (instance == null) {
            instance = new ApiService(context);
        }
        return instance;
    }
    
    /**
     * Get base URL for API endpoints
     * @return Base URL string
     */
    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * Host root for appending root-level endpoints (non-api2)
     * Examples: https://api.example/api2/ -> https://api.example
     */
    public static String getHostRoot() {
        // Drops the last character without checking it, on the assumption that BASE_URL ends with
        // a slash. It then removes a trailing /api2 in any letter case, so a base ending in /api2/
        // loses 6 characters in total. An empty BASE_URL makes substring throw, and the catch
        // returns the unchanged value.
        try {
            // Drop the trailing slash
            String root = BASE_URL.substring(0, BASE_URL.length() - 1);
            // Strip trailing /api2 if present
            if (root.toLowerCase().endsWith("/api2")) root = root.substring(0, root.length() - 5);
            return root;
        } catch (Exception e) {
            return BASE_URL; // fallback
        }
    }
    
    /**
     * Callback interface for API responses
     */
    public interface ApiCallback {
        /**
         * Receives the parsed JSON body of any 2xx reply, whatever success or error fields it
         * holds. Most methods pass it on untouched, so checking those fields is the caller's job.
         * createPaymentRequest is the exception: it turns an auth false reply into onError
         * instead.
         */
        void onSuccess(JSONObject response);
        /**
         * Always receives a ready-made string, never the VolleyError itself. The wording differs
         * per method: some prefix the raw Volley message, some parse the server body, some go
         * through handleApiError, and checkNetworkAndShowDialog uses it for blocked calls.
         */
        void onError(String error);
    }
    
    /**
     * Login API call
     * @param mobile User mobile number
     * @param password User password
     * @param pushToken Push notification token
     * @param deviceInfo Device information
     * @param callback Callback for response handling
     */
    public void login(String mobile, String password, String pushToken, String deviceInfo, ApiCallback callback) {
        // Check network connectivity first
        if (!checkNetworkAndShowDialog(callback)) {
            return; // Blocked - callback already notified
        }
        
        // Keys follow the server's naming: the push token goes out under deviceid, and register
        // uses the same key. Android's JSONObject.put removes the mapping when the value is null,
        // so a null argument leaves its key out of the body rather than sending a JSON null.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("mobile", mobile);
            requestBody.put("password", password);
            requestBody.put("deviceid", pushToken);
            requestBody.put("device_info", deviceInfo);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating login JSON body", e);
            // put with a literal key and a String value does not throw on Android, so this branch
            // is defensive. It still fails the callback and returns before anything is queued, so
            // a half-built body is never sent.
            callback.onError("Error creating login request");
            return;
        }
        
        // There is no getHeaders override, so login sends no session header, and the body alone
        // carries the credentials.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "login",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Login Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Login Error: " + error.toString());
                        // handleApiError first checks for a TLS failure, then takes whatever text
                        // SSLErrorHandler can pull from the reply, and only then falls back to
                        // Login failed. This way the user sees the server's own wording when there
                        // is any.
                        callback.onError(handleApiError(error, "Login failed"));
                    }
                }
        );
        
        // add returns immediately. The listeners above run later on the main thread, which is
        // Volley's default delivery, so the callback can fire after the calling screen has been
        // closed.
        requestQueue.add(request);
    }
    
    /**
     * Get Payment Requests API call
     * Fetches the list of payment requests for the authenticated user
     * 
     * @param sessionToken User session token for authentication
     * @param callback Callback for response handling
     */
    public void getPaymentRequests(String sessionToken, ApiCallback callback) {
        // After a blocked check this method returns silently, because checkNetworkAndShowDialog
        // has already called onError. The callback therefore gets one call in the blocked case
        // too.
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            // The body carries only the token, and the server receives it twice: here and as the
            // X-Session-Token header below. A String put cannot throw, so the empty catch is never
            // entered.
            requestBody.put("session", sessionToken);
        } catch (JSONException e) {
        }
        
        // The method reference hands the response straight to the callback without logging it. On
        // error only the Volley message is used, with Network error when that message is null. The
        // two-argument overload posts to the same endpoint with a user id and much fuller error
        // handling.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "payment-requests",
                requestBody,
                callback::onSuccess,
                error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Volley calls getHeaders on its network thread when it performs the request, not
                // at construction time. The map is rebuilt on every call, including when the
                // default retry policy sends the request again.
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Get Passbook API call
     * Fetches transaction history/ledger for the authenticated user
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param page Current page number for pagination
     * @param type Transaction type: "" (All), "deposit", "withdraw", "bid"
     * @param callback Callback for response handling
     */
    public void getPassbook(String sessionToken, int userId, int page, String type, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // The URL is logged before the body is built, so a failure while building the body can
        // still be matched to this endpoint in the log.
        Log.d(TAG, "Passbook API URL: " + BASE_URL + "passbook");
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            // userId is an int, so this put never throws and the key is always present. The page
            // number goes under current_page, the key that the passbook and history endpoints here
            // share.
            requestBody.put("user", userId);
            requestBody.put("current_page", page);
            // A null or empty type is left out rather than sent as an empty string. That is how
            // the unfiltered case is expressed: type "" gives a body with just session, user and
            // current_page.
            if (type != null && !type.isEmpty()) {
                requestBody.put("type", type);
            }
            Log.d(TAG, "Passbook Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating passbook JSON body", e);
            callback.onError("Error creating passbook request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "passbook",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Passbook Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Passbook Volley Error: " + error.toString());
                        // networkResponse is null for timeouts and connection failures, so the
                        // status code and body are logged only when the server actually answered.
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Passbook Network Response Code: " + error.networkResponse.statusCode);
                            // new String without a charset decodes with the platform default,
                            // which is UTF-8 on Android.
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Passbook Network Response Data: " + responseData);
                        }
                        // The caller receives only the Volley message after a fixed prefix. The
                        // server body logged above is not parsed, so any error text the server
                        // sent is not passed on.
                        callback.onError("Passbook data failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Get Passbook2 API call
     * Fetches detailed transaction history for the authenticated user
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param page Current page number for pagination
     * @param perPage Number of items per page
     * @param type Transaction type: "deposit", "withdraw", "bid"
     * @param callback Callback for response handling
     */
    public void getPassbook2(String sessionToken, int userId, int page, int perPage, String type, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // Same shape as getPassbook, but it posts to passbook2 and adds an explicit per_page, so
        // the caller chooses the page size instead of leaving it to the server.
        Log.d(TAG, "Passbook2 API URL: " + BASE_URL + "passbook2");
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            requestBody.put("current_page", page);
            // perPage and page go out exactly as passed, with no range check in this method, so
            // the server decides what zero or a negative value means.
            requestBody.put("per_page", perPage);
            if (type != null && !type.isEmpty()) {
                requestBody.put("type", type);
            }
            Log.d(TAG, "Passbook2 Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating passbook2 JSON body", e);
            callback.onError("Error creating passbook2 request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "passbook2",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Passbook2 Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As in getPassbook, the body and status are only logged, and the caller
                        // receives the Volley message after the Passbook2 prefix.
                        Log.e(TAG, "Passbook2 Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Passbook2 Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Passbook2 Network Response Data: " + responseData);
                        }
                        callback.onError("Passbook2 data failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Get Bell Notifications API call
     * Fetches notifications for the authenticated user
     * 
     * @param sessionToken User session token for authentication
     * @param callback Callback for response handling
     */
    public void getBellNotifications(String sessionToken, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
        } catch (JSONException e) {
        }
        
        // Built exactly like the one-argument getPaymentRequests, including the pass-through
        // success listener and the Network error fallback. Only the endpoint differs.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "bell-notifications",
                requestBody,
                callback::onSuccess,
                error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Get Bet History API call
     * Fetches bet history for the authenticated user
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param page Current page number for pagination
     * @param perPage Number of items per page
     * @param type Bet type: "", "main" (Main Market), "starline" (Starline), "jackpot" (Jackpot)
     * @param callback Callback for response handling
     */
    public void getBetHistory(String sessionToken, int userId, int page, int perPage, String type, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // Of the paged history calls here, this one, getPassbook2, getWinBetHistory and
        // getJackpotWinBetHistory take both page and per-page arguments, but only this one and
        // getPassbook2 also take a type filter.
        Log.d(TAG, "Bet History API URL: " + BASE_URL + "bet-history");
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            requestBody.put("current_page", page);
            requestBody.put("per_page", perPage);
            // Values such as main, starline or jackpot narrow the history. A null or empty type
            // omits the key, which is how the unfiltered request is sent.
            if (type != null && !type.isEmpty()) {
                requestBody.put("type", type);
            }
            Log.d(TAG, "Bet History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating bet-history JSON body", e);
            callback.onError("Error creating bet-history request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "bet-history",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Bet History Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error handling matches the other history calls: the status and body
                        // are logged when the server answered, and the caller gets the Volley
                        // message after a fixed prefix.
                        Log.e(TAG, "Bet History Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Bet History Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Bet History Network Response Data: " + responseData);
                        }
                        callback.onError("Bet History data failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Get Win Bet History API call
     * Fetches win bet history for the authenticated user
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param page Current page number for pagination
     * @param perPage Number of items per page
     * @param callback Callback for response handling
     */
    public void getWinBetHistory(String sessionToken, int userId, int page, int perPage, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        Log.d(TAG, "Win Bet History API URL: " + BASE_URL + "win-bet-history");
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        // There is no type key here: win history is requested only by session, user, current_page
        // and per_page, four keys in all.
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            requestBody.put("current_page", page);
            requestBody.put("per_page", perPage);
            Log.d(TAG, "Win Bet History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating win-bet-history JSON body", e);
            callback.onError("Error creating win-bet-history request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "win-bet-history",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Win Bet History Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Win Bet History Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Win Bet History Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Win Bet History Network Response Data: " + responseData);
                        }
                        // Only the prefixed Volley message reaches the caller. The server body
                        // logged above is never parsed.
                        callback.onError("Win Bet History data failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Get Jackpot Bid History API call
     * Fetches jackpot bid history for the authenticated user with filters and pagination
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param page Page number for pagination
     * @param selectedGames Comma-separated list of game IDs (optional)
     * @param win Filter for win bets
     * @param loss Filter for loss bets
     * @param pending Filter for pending bets
     * @param open Filter for open bets
     * @param close Filter for close bets
     * @param freshData If true, sends the FRESH_DATA flag
     * @param callback Callback for response handling
     */
    public void getJackpotBidHistory(String sessionToken, int userId, int page, String selectedGames,
                                     boolean win, boolean loss, boolean pending, boolean open, boolean close, boolean freshData, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // This endpoint is shared with getJackpotBetHistory. Which slice of history comes back
        // depends on the filters and paging each method sends.
        Log.d(TAG, "Jackpot Bid History API URL: " + BASE_URL + "jackpot-bet-history");
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            requestBody.put("current_page", page);
            // The page size is fixed at 20 whatever the caller wants, unlike getJackpotBetHistory,
            // which sends a caller-chosen per_page to the same endpoint.
            requestBody.put("per_page", 20);

            // Add selectedGames if not empty
            if (selectedGames != null && !selectedGames.trim().isEmpty()) {
                requestBody.put("selected_games", selectedGames.trim());
            }

            // Add filter parameters if true
            if (win) requestBody.put("win", "1");
            if (loss) requestBody.put("loss", "1");
            if (pending) requestBody.put("pending", "1");
            if (open) requestBody.put("open", "1");
            if (close) requestBody.put("close", "1");

            // Add FRESH_DATA parameter for fresh bids
            if (freshData) {
                // FRESH_DATA is sent as the integer 1, not as the string used by the filters, and
                // it is omitted entirely when freshData is false.
                requestBody.put("FRESH_DATA", 1);
            }
            
            Log.d(TAG, "Jackpot Bid History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating Jackpot bid history JSON body", e);
            callback.onError("Error creating jackpot bid history request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "jackpot-bet-history",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Jackpot Bid History Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Jackpot Bid History Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Jackpot Bid History Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Jackpot Bid History Response Data: " + responseData);
                        }
                        // The response code and body are logged when available, but the caller
                        // receives only the Volley message after the jackpot prefix.
                        callback.onError("Jackpot bid history failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Get Starline Bid History API call
     * Fetches Starline bid history for the authenticated user with filters and pagination
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param page Page number for pagination
     * @param selectedGames Comma-separated list of game IDs (optional)
     * @param win Filter for win bets
     * @param loss Filter for loss bets
     * @param pending Filter for pending bets
     * @param freshData If true, sends the FRESH_DATA flag
     * @param callback Callback for response handling
     */
    public void getStarlineBidHistory(String sessionToken, int userId, int page, String selectedGames,
                                      boolean win, boolean loss, boolean pending, boolean freshData, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // Starline bid history posts to the generic games endpoint, which getStarlineWinHistory
        // shares. The type key inside the body is what selects starline.
        Log.d(TAG, "Starline Bid History API URL: " + BASE_URL + "games");
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            requestBody.put("type", "starline"); // Starline games
            // The pagination key here is page, not the current_page used by the jackpot and main
            // histories. No per_page is sent, so the server chooses the page size.
            requestBody.put("page", page);

            // Add selectedGames if not empty
            if (selectedGames != null && !selectedGames.trim().isEmpty()) {
                requestBody.put("selected_games", selectedGames.trim());
            }

            // Add filter parameters if true
            if (win) requestBody.put("win", "1");
            if (loss) requestBody.put("loss", "1");
            if (pending) requestBody.put("pending", "1");

            // Add FRESH_DATA parameter for fresh bids
            if (freshData) {
                // Same rule as in the jackpot history: the integer 1 when requested, and otherwise
                // no key at all.
                requestBody.put("FRESH_DATA", 1);
            }
            
            Log.d(TAG, "Starline Bid History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating Starline bid history JSON body", e);
            callback.onError("Error creating starline bid history request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "games",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Starline Bid History Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Starline Bid History Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Starline Bid History Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Starline Bid History Response Data: " + responseData);
                        }
                        callback.onError("Starline bid history failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Get Starline Win History API call
     * Fetches Starline win history for the authenticated user
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param page Page number for pagination (sent as "page" parameter for Starline)
     * @param selectedGames Comma-separated list of game IDs (optional)
     * @param callback Callback for response handling
     */
    public void getStarlineWinHistory(String sessionToken, int userId, int page, String selectedGames, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        Log.d(TAG, "Starline Win History API URL: " + BASE_URL + "games");
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            requestBody.put("type", "starline");
            // win is always "1" here, so the body has exactly the key set that
            // getStarlineBidHistory sends when called with only win true and freshData false. The
            // two methods differ in the order keys are put and in their log text.
            requestBody.put("win", "1");
            requestBody.put("page", page);

            // Add selectedGames if not empty
            if (selectedGames != null && !selectedGames.trim().isEmpty()) {
                // selected_games follows the same trim-and-omit rule as the bid-history calls, so
                // the two starline requests filter games identically.
                requestBody.put("selected_games", selectedGames.trim());
            }
            
            Log.d(TAG, "Starline Win History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating Starline win history JSON body", e);
            callback.onError("Error creating starline win history request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "games",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Starline Win History Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Starline Win History Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Starline Win History Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Starline Win History Response Data: " + responseData);
                        }
                        callback.onError("Starline win history failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Get Jackpot Win Bet History API call
     * Fetches jackpot win bet history for the authenticated user
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param page Current page number for pagination
     * @param perPage Number of items per page
     * @param callback Callback for response handling
     */
    public void getJackpotWinBetHistory(String sessionToken, int userId, int page, int perPage, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // This endpoint is separate from jackpot-bet-history. Unlike the jackpot bid history, the
        // page size comes from the caller.
        Log.d(TAG, "Jackpot Win Bet History API URL: " + BASE_URL + "jackpot-win-bet-history");
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            // There are no filter or type keys; the endpoint alone makes this a win history, and
            // the body is the same four keys that getWinBetHistory sends.
            requestBody.put("current_page", page);
            requestBody.put("per_page", perPage);
            Log.d(TAG, "Jackpot Win Bet History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating jackpot-win-bet-history JSON body", e);
            callback.onError("Error creating jackpot-win-bet-history request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "jackpot-win-bet-history",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Jackpot Win Bet History Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Jackpot Win Bet History Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Jackpot Win Bet History Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Jackpot Win Bet History Network Response Data: " + responseData);
                        }
                        callback.onError("Jackpot Win Bet History data failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Get Deposit History API call
     * Fetches deposit history for the authenticated user
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param callback Callback for response handling
     */
    public void getDepositHistory(String sessionToken, int userId, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        Log.d(TAG, "Deposit History API URL: " + BASE_URL + "deposit-history");
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            // The body is just session and user, with no paging keys, so the server decides how
            // much history one reply holds.
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            Log.d(TAG, "Deposit History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating deposit history JSON body", e);
            callback.onError("Error creating deposit history request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "deposit-history",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Deposit History Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Deposit History Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Deposit History Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Deposit History Network Response Data: " + responseData);
                        }
                        // The server body is logged but not parsed; the caller gets Deposit
                        // history failed and the Volley message.
                        callback.onError("Deposit history failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }

    /**
     * Get Deposit History2 API call
     * Fetches alternative deposit history endpoint for the authenticated user
     *
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param callback Callback for response handling
     */
    public void getDepositHistory2(String sessionToken, int userId, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        // Same two-key body and error handling as getDepositHistory; only the path and log
        // prefixes differ, so a change to one is usually wanted in the other.
        Log.d(TAG, "Deposit History2 API URL: " + BASE_URL + "deposit-history2");

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            Log.d(TAG, "Deposit History2 Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating deposit history2 JSON body", e);
            callback.onError("Error creating deposit history2 request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "deposit-history2",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Deposit History2 Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Deposit History2 Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Deposit History2 Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Deposit History2 Network Response Data: " + responseData);
                        }
                        callback.onError("Deposit history2 failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Get Deposit History3 API call
     * Fetches deposit history filtered by type for the authenticated user
     *
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param type History type filter
     * @param callback Callback for response handling
     */
    public void getDepositHistory3(String sessionToken, int userId, String type, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        Log.d(TAG, "Deposit History3 API URL: " + BASE_URL + "deposit-history3");

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            // The filter is optional, as in getPassbook. A null or empty type sends exactly the
            // two keys that getDepositHistory sends, only to a different endpoint.
            if (type != null && !type.isEmpty()) {
                requestBody.put("type", type);
            }
            Log.d(TAG, "Deposit History3 Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating deposit history3 JSON body", e);
            callback.onError("Error creating deposit history3 request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "deposit-history3",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Deposit History3 Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Deposit History3 Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Deposit History3 Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Deposit History3 Network Response Data: " + responseData);
                        }
                        callback.onError("Deposit history3 failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Get Deposit Info API call
     *
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param callback Callback for response handling
     */
    public void getDepositInfo(String sessionToken, int userId, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        // Unlike the deposit-history calls, this request sets no session header. The token in the
        // body is the only credential.
        Log.d(TAG, "Deposit Info API URL: " + BASE_URL + "deposit-info");

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            Log.d(TAG, "Deposit Info Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating deposit info JSON body", e);
            callback.onError("Error creating deposit info request");
            return;
        }

        // There is no getHeaders override. Error text comes from handleApiError rather than from
        // the Volley message, the same pairing that login and getGameRules use.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "deposit-info",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Deposit Info Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = handleApiError(error, "Error loading deposit info");
                        Log.e(TAG, "Deposit Info API Error: " + errorMessage);
                        callback.onError(errorMessage);
                    }
                }
        );

        requestQueue.add(request);
    }
    
    /**
     * Get Home API call
     * Fetches home screen data including market status, backgrounds, and menu items
     * 
     * @param sessionToken User session token for authentication
     * @param callback Callback for response handling
     */
    public void getHomeData(String sessionToken, ApiCallback callback) {
        // A blocked check returns at once, after onError has already been called. The request
        // below carries no session header, only the body field.
        if (!checkNetworkAndShowDialog(callback)) return;

        // Body params
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating home JSON body", e);
            callback.onError("Error creating home request");
            return;
        }

        // Success goes through wrapWithSessionCheck rather than straight to the callback, so
        // SessionResponseListener sees the reply before the caller does. Errors use the plain
        // listener and bypass that wrapper.
        JsonObjectRequest request = new JsonObjectRequest(
            com.android.volley.Request.Method.POST,
            BASE_URL + "home",
            requestBody,
            wrapWithSessionCheck(callback),
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "Home Error: " + error.toString());
                    // The caller gets the Volley message behind a fixed prefix. No status or body
                    // is logged on this path.
                    callback.onError("Home data failed: " + error.getMessage());
                }
            }
        );

        requestQueue.add(request);
    }

    /**
     * Posts to the same home endpoint as getHomeData but adds new_notification, wallet, an
     * optional mpin and the session header. wallet is a double, so a NaN or infinite value makes
     * put throw, and the call fails with the build error instead of being sent.
     */
    public void getHome(String sessionToken, String mpin, int newNotification, double wallet, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        Log.d(TAG, "Home API URL: " + BASE_URL + "home");
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("new_notification", newNotification);
            requestBody.put("wallet", wallet);
            // Include provided mpin; fallback to saved mpin from AuthManager
            String mpinToSend = mpin;
            // An explicit mpin wins; only a null or empty argument falls back to the PIN stored by
            // AuthManager. With mpin "" and a stored 1234, 1234 is sent. With mpin null and
            // nothing stored, no mpin key is sent at all.
            if (mpinToSend == null || mpinToSend.isEmpty()) {
                // Any failure reading the stored PIN is swallowed, so the home request still goes
                // out, just without an mpin.
                try {
                    String savedMpin = AuthManager.getInstance(context).getMpin();
                    if (savedMpin != null && !savedMpin.isEmpty()) {
                        mpinToSend = savedMpin;
                    }
                } catch (Exception ignored) {}
            }
            if (mpinToSend != null && !mpinToSend.isEmpty()) {
                requestBody.put("mpin", mpinToSend);
            }
            // Only the mpin value is masked; session, new_notification and wallet stay readable in
            // the log line.
            Log.d(TAG, "Home Request Body: " + maskForLog(requestBody, "mpin"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating home JSON body", e);
            callback.onError("Error creating home request");
            return;
        }
        
        // Like getHomeData, success passes through the session-check wrapper, but this request
        // also sends the X-Session-Token header, so the server gets the token both ways.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "home",
                requestBody,
                wrapWithSessionCheck(callback),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike getHomeData, the status and raw body are logged here when the
                        // server answered, though the caller still gets only the prefixed Volley
                        // message.
                        Log.e(TAG, "Home Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Home Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Home Network Response Data: " + responseData);
                        }
                        callback.onError("Home data failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }

    /**
     * Get Jackpot Bet History API call
     * Fetches jackpot bet history for the authenticated user from /jackpot-bet-history endpoint
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param page Current page number for pagination
     * @param perPage Number of items per page
     * @param type Bet type/filter
     * @param callback Callback for response handling
     */
    public void getJackpotBetHistory(String sessionToken, int userId, int page, int perPage, String type, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // Posts to the same endpoint as getJackpotBidHistory, but with a caller-chosen per_page,
        // an optional type and none of the filter flags, so the two methods can return different
        // slices of the same history.
        Log.d(TAG, "Jackpot Bet History API URL: " + BASE_URL + "jackpot-bet-history");
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            requestBody.put("current_page", page);
            requestBody.put("per_page", perPage);
            // An empty type is omitted as in the other histories, which leaves exactly four keys:
            // session, user, current_page and per_page.
            if (type != null && !type.isEmpty()) {
                requestBody.put("type", type);
            }
            Log.d(TAG, "Jackpot Bet History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating jackpot-bet-history JSON body", e);
            callback.onError("Error creating jackpot-bet-history request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "jackpot-bet-history",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Jackpot Bet History Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Jackpot Bet History Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Jackpot Bet History Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Jackpot Bet History Network Response Data: " + responseData);
                        }
                        callback.onError("Jackpot Bet History data failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }

    /**
     * Get Jackpot API call
     * Fetches jackpot market data
     *
     * @param sessionToken User session token for authentication
     * @param callback Callback for response handling
     */
    public void getJackpot(String sessionToken, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        Log.d(TAG_JACKPOT, "API URL: " + BASE_URL + "jackpot");
        Log.d(TAG_JACKPOT, "Method: POST");
        // Only the first ten characters of the token are logged, followed by an ellipsis. A
        // 6-character token is logged whole, plus the ellipsis. A null token is printed as null
        // and, because put drops null values, leaves the body empty.
        Log.d(TAG_JACKPOT, "Session Token: " + (sessionToken != null ? sessionToken.substring(0, Math.min(10, sessionToken.length())) + "..." : "null"));

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            Log.d(TAG_JACKPOT, "Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG_JACKPOT, "Error creating request body", e);
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "jackpot",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG_JACKPOT, "Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG_JACKPOT, "Volley Error: " + error.getMessage());
                        Log.e(TAG_JACKPOT, "Error Details: " + error.toString());
                        // networkResponse is read once into a local so the logging and the message
                        // choice below test the same value.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e(TAG_JACKPOT, "Network Response Code: " + networkResponse.statusCode);
                            Log.e(TAG_JACKPOT, "Network Response Data: " + new String(networkResponse.data));
                        }
                        // The raw server body is preferred over the Volley message whenever the
                        // server sent one, so a JSON error reply reaches the caller as its full
                        // text. Network error is used only when both are missing.
                        String message = error.getMessage();
                        if (networkResponse != null && networkResponse.data != null) {
                            message = new String(networkResponse.data);
                        }
                        callback.onError(message == null ? "Network error" : message);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // There is no X-Session-Token header for this endpoint: the token travels only in
                // the body, and Accept asks for a JSON reply explicitly.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                Log.d(TAG_JACKPOT, "Headers: " + headers.toString());
                return headers;
            }
        };

        Log.d(TAG_JACKPOT, "Adding request to queue");
        requestQueue.add(request);
    }

    /**
     * Get Starline API call
     * Fetches starline market data
     *
     * @param sessionToken User session token for authentication
     * @param callback Callback for response handling
     */
    public void getStarline(String sessionToken, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        Log.d(TAG_STARLINE, "API URL: " + BASE_URL + "starline");
        Log.d(TAG_STARLINE, "Method: POST");
        Log.d(TAG_STARLINE, "Session Token: " + (sessionToken != null ? sessionToken.substring(0, Math.min(10, sessionToken.length())) + "..." : "null"));

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            Log.d(TAG_STARLINE, "Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG_STARLINE, "Error creating request body", e);
            callback.onError("Error creating request");
            return;
        }

        // Built like getJackpot, except that success goes through the session-check wrapper.
        // Starline replies therefore get the same session screening as home replies, while jackpot
        // replies do not.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "starline",
                requestBody,
                wrapWithSessionCheck(callback),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG_STARLINE, "Volley Error: " + error.getMessage());
                        Log.e(TAG_STARLINE, "Error Details: " + error.toString());
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e(TAG_STARLINE, "Network Response Code: " + networkResponse.statusCode);
                            Log.e(TAG_STARLINE, "Network Response Data: " + new String(networkResponse.data));
                        }
                        // The same rule as getJackpot applies: the body text beats the Volley
                        // message, which beats the fixed fallback.
                        String message = error.getMessage();
                        if (networkResponse != null && networkResponse.data != null) {
                            message = new String(networkResponse.data);
                        }
                        callback.onError(message == null ? "Network error" : message);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                Log.d(TAG_STARLINE, "Headers: " + headers.toString());
                return headers;
            }
        };

        Log.d(TAG_STARLINE, "Adding request to queue");
        requestQueue.add(request);
    }

    /**
     * Get Home2 API call
     * Fetches home screen data from the /home2 endpoint
     * 
     * @param sessionToken User session token for authentication
     * @param mpin M-PIN to send (falls back to the saved one)
     * @param hash Hash value (optional)
     * @param callback Callback for response handling
     */
    public void getHome2Data(String sessionToken, String mpin, String hash, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        Log.d(TAG, "Home2 API URL: " + BASE_URL + "home2");
        Log.d(TAG, "Session Token: " + (sessionToken != null ? sessionToken.substring(0, Math.min(10, sessionToken.length())) + "..." : "null"));

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            // new_notification is always 0 for home2, whereas getHome takes it from the caller.
            requestBody.put("new_notification", 0);
            // Include mpin (prefer provided, fallback to saved)
            String mpinToSend = mpin;
            // Same PIN fallback as getHome: a non-empty argument wins, then the AuthManager copy,
            // and otherwise there is no mpin key.
            if (mpinToSend == null || mpinToSend.isEmpty()) {
                try {
                    String savedMpin = AuthManager.getInstance(context).getMpin();
                    if (savedMpin != null && !savedMpin.isEmpty()) {
                        mpinToSend = savedMpin;
                    }
                } catch (Exception ignored) {}
            }
            if (mpinToSend != null && !mpinToSend.isEmpty()) {
                requestBody.put("mpin", mpinToSend);
            }
            // Include hash if provided
            if (hash != null && !hash.isEmpty()) {
                requestBody.put("hash", hash);
            }
            // Both secrets are masked in the log, while the session token stays visible in it.
            Log.d(TAG, "Home2 Request Body: " + maskForLog(requestBody, "mpin", "hash"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        // Unlike getHome, success is delivered straight to the callback with no session-check
        // wrapper, even though the request carries the same session data.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "home2",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Home2 Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Home2 Volley Error: " + error.getMessage());
                        Log.e(TAG, "Home2 Error Details: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Home2 Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Home2 Network Response Data: " + responseData);
                        }
                        callback.onError("Home2 data failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                Log.d(TAG, "Home2 Headers: " + headers.toString());
                return headers;
            }
        };

        Log.d(TAG, "Adding Home2 request to queue");
        requestQueue.add(request);
    }
    
    /**
     * Get Referral Code API call
     * Fetches referral code information for the authenticated user
     * 
     * @param sessionToken User session token for authentication
     * @param callback Callback for response handling
     */
    public void getReferral(String sessionToken, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        // The endpoint path is the camel-case getReferral, unlike the hyphenated paths used
        // elsewhere, so it has to be copied exactly.
        Log.d(TAG, "Referral API URL: " + BASE_URL + "getReferral");
        Log.d(TAG, "Session Token: " + (sessionToken != null ? sessionToken.substring(0, Math.min(10, sessionToken.length())) + "..." : "null"));

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            Log.d(TAG, "Referral Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "getReferral",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Referral Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Referral Volley Error: " + error.getMessage());
                        Log.e(TAG, "Referral Error Details: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Referral Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Referral Network Response Data: " + responseData);
                        }
                        // Only the prefixed Volley message is returned, so a server-side reason
                        // for the failure appears only in the log.
                        callback.onError("Referral code failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                Log.d(TAG, "Referral Headers: " + headers.toString());
                return headers;
            }
        };

        Log.d(TAG, "Adding Referral request to queue");
        requestQueue.add(request);
    }
    
    /**
     * Get Game Rules API call
     * Fetches game rules and rate chart information
     * 
     * @param sessionToken User session token for authentication
     * @param callback Callback for response handling
     */
    public void getGameRules(String sessionToken, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        Log.d(TAG, "Game Rules API URL: " + BASE_URL + "game-rules");

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            Log.d(TAG, "Game Rules Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating game rules JSON body", e);
            callback.onError("Error creating game rules request");
            return;
        }

        // There is no headers override, and failures go through handleApiError, the same pairing
        // as getDepositInfo.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "game-rules",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Game Rules Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = handleApiError(error, "Error loading game rules");
                        Log.e(TAG, "Game Rules API Error: " + errorMessage);
                        callback.onError(errorMessage);
                    }
                }
        );

        requestQueue.add(request);
    }
    
    /**
     * Get Rate API call
     * Fetches game rates and market information
     * 
     * @param sessionToken User session token for authentication
     * @param callback Callback for response handling
     */
    public void getRate(String sessionToken, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        Log.d(TAG, "Rate API URL: " + BASE_URL + "rate");
        Log.d(TAG, "Session Token: " + (sessionToken != null ? sessionToken.substring(0, Math.min(10, sessionToken.length())) + "..." : "null"));

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            Log.d(TAG, "Rate Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        // Mirrors getReferral: the token goes both in the body and in the header, and the Volley
        // message forms the error string.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "rate",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Rate Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Rate Volley Error: " + error.getMessage());
                        Log.e(TAG, "Rate Error Details: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Rate Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Rate Network Response Data: " + responseData);
                        }
                        callback.onError("Rate data failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                Log.d(TAG, "Rate Headers: " + headers.toString());
                return headers;
            }
        };

        Log.d(TAG, "Adding Rate request to queue");
        requestQueue.add(request);
    }

    /**
     * Get Result History API call
     * Fetches result history for a specified date
     * 
     * @param sessionToken User session token for authentication
     * @param date Date value
     * @param type Game type
     * @param callback Callback for response handling
     */
    public void getResultHistory(String sessionToken, String date, String type, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        Log.d(TAG, "Result History API URL: " + BASE_URL + "result-history");
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            // date and type go out exactly as passed, with no format check. A null for either
            // drops that key, because put removes null values.
            requestBody.put("date", date);
            requestBody.put("type", type);
            Log.d(TAG, "Result History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating result-history JSON body", e);
            callback.onError("Error creating result-history request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "result-history",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Result History Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Result History Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Result History Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Result History Network Response Data: " + responseData);
                        }
                        // The server body is logged for diagnosis only; the caller sees Result
                        // History failed and the Volley message.
                        callback.onError("Result History failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Get Config API call
     * Fetches app configuration and version information
     * 
     * @param versionCode Current app version code
     * @param hash Hash value for the request
     * @param callback Callback for response handling
     */
    public void getConfig(int versionCode, String hash, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        // Build JSON body (variables/hash)
        JSONObject requestBody = new JSONObject();
        try {
            // No session is involved. The version code and hash are the whole body, and there is
            // no session header either.
            requestBody.put("app_version", versionCode);
            requestBody.put("hash", hash);
            // Debug info (do not log raw hash)
            Log.d(TAG, "getConfig() - START");
            Log.d(TAG, "Method: POST");
            Log.d(TAG, "URL: " + BASE_URL + "get_config");
            Log.d(TAG, "VersionCode (param): " + versionCode);
            // The BuildConfig reads are wrapped in Throwable catches so a missing field cannot
            // break building the request; they only feed log lines.
            try { Log.d(TAG, "BuildConfig.VERSION_NAME: " + BuildConfig.VERSION_NAME); } catch (Throwable ignored) {}
            try { Log.d(TAG, "BuildConfig.VERSION_CODE: " + BuildConfig.VERSION_CODE); } catch (Throwable ignored) {}
            // Masking keeps the last four characters. A 10-character hash is logged as four
            // asterisks followed by its last 4 characters, and a hash of 4 or fewer characters as
            // just four asterisks, so a short value is never printed in full.
            Log.d(TAG, "Hash (masked): " + (hash == null ? "null" : (hash.length() <= 4 ? "****" : ("****" + hash.substring(hash.length() - 4)))));
            Log.d(TAG, "Request Body: " + maskForLog(requestBody, "hash"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "get_config",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "getConfig() - RESPONSE OK");
                        Log.d(TAG, "Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "getConfig() - ERROR: " + error);
                        if (error.networkResponse != null) {
                            Log.e(TAG, "HTTP Code: " + error.networkResponse.statusCode);
                            try {
                                Log.e(TAG, "Error Body: " + new String(error.networkResponse.data));
                            } catch (Throwable ignored) {}
                        }
                        // The order is the reverse of getJackpot: the Volley message is preferred,
                        // and the raw body is used only when that message is null. A failure with
                        // neither gives Network error: unknown.
                        String msg = error.getMessage();
                        if (msg == null && error.networkResponse != null && error.networkResponse.data != null) {
                            msg = new String(error.networkResponse.data);
                        }
                        callback.onError("Network error: " + (msg != null ? msg : "unknown"));
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                Log.d(TAG, "Headers: " + headers.toString());
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Verify OTP API call
     * 
     * @param mobile User mobile number
     * @param otp OTP code
     * @param type OTP type
     * @param callback Callback for response handling
     */
    public void verifyOtp(String mobile, String otp, String type, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // All three values are sent as given. A null otp or type drops its key, so the server sees
        // a missing field rather than an empty one.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("mobile", mobile);
            requestBody.put("otp", otp);
            requestBody.put("type", type);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating verifyOTP JSON body", e);
            callback.onError("Error creating verifyOTP request");
            return;
        }
        
        // There is no session header or session field; the mobile number and OTP identify the
        // request.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "verifyOTP",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "VerifyOTP Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "VerifyOTP Error: " + error.toString());
                        callback.onError("Verify OTP failed: " + error.getMessage());
                    }
                }
        );
        
        requestQueue.add(request);
    }

    // Verify forgot-password OTP
    public void verifyForgotOtp(String mobile, String otp, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) return;
        Log.d(TAG, "Verify Forgot OTP API URL: " + BASE_URL + "verifyForgotOTP");
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("mobile", mobile);
            // Unlike verifyOtp, the OTP is optional and no type is sent, so with an empty OTP the
            // body holds only mobile.
            if (otp != null && !otp.isEmpty()) requestBody.put("otp", otp);
            // The OTP is masked before logging, while the mobile number stays readable.
            Log.d(TAG, "Verify Forgot OTP Request Body: " + maskForLog(requestBody, "otp"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating verifyForgotOTP JSON body", e);
            callback.onError("Error creating verifyForgotOTP request");
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "verifyForgotOTP",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Verify Forgot OTP Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Verify Forgot OTP Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Verify Forgot OTP Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Verify Forgot OTP Network Response Data: " + responseData);
                        }
                        // The caller receives the prefixed Volley message; the body logged above
                        // is not parsed.
                        callback.onError("Verify forgot OTP failed: " + error.getMessage());
                    }
                }
        );
        requestQueue.add(request);
    }
    
    /**
     * SendOTP API call
     * Sends OTP for various purposes (e.g., register, forgot password)
     * 
     * @param mobile User mobile number
     * @param type OTP type
     * @param callback Callback for response handling
     */
    public void sendOtp(String mobile, String type, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // type tells the server what the OTP is for. sendWithdrawDetailsOtp is this same request
        // with type fixed to update_bank.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("mobile", mobile);
            requestBody.put("type", type);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating sendOTP JSON body", e);
            callback.onError("Error creating sendOTP request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "sendOTP",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "SendOTP Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "SendOTP Error: " + error.toString());
                        // The error text is the Volley message only; no server body is logged or
                        // parsed in this method.
                        callback.onError("Send OTP failed: " + error.getMessage());
                    }
                }
        );
        
        requestQueue.add(request);
    }
    
    /**
     * sendOTP with type=update_bank for the Update Bank Details flow.
     * POST sendOTP with JSON {@code mobile} + {@code type}.
     */
    public void sendWithdrawDetailsOtp(String mobile, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        Log.d(TAG, "sendWithdrawDetailsOTP URL: " + BASE_URL + "sendOTP");
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("mobile", mobile);
            // The purpose is hard-wired, so callers cannot send any other type through this
            // method. The request, endpoint and error wording otherwise match sendOtp.
            requestBody.put("type", "update_bank");
        } catch (JSONException e) {
            Log.e(TAG, "Error creating sendWithdrawDetailsOTP JSON body", e);
            callback.onError("Error creating sendOTP request");
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "sendOTP",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "sendWithdrawDetailsOTP Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "sendWithdrawDetailsOTP Error: " + error.toString());
                        callback.onError("Send OTP failed: " + error.getMessage());
                    }
                }
        );
        requestQueue.add(request);
    }

    /**
     * Register API call
     * Registers a new user account
     * 
     * @param name User full name
     * @param email User email address
     * @param mobile User mobile number
     * @param password User password
     * @param referralCode Referral code (can be empty)
     * @param pushToken Push notification token
     * @param deviceInfo Device information
     * @param callback Callback for response handling
     */
    public void register(String name, String email, String mobile, String password, String referralCode, 
                        String pushToken, String deviceInfo, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("name", name);
            requestBody.put("email", email);
            requestBody.put("mobile", mobile);
            requestBody.put("password", password);
            // referral_code is sent even when it is empty, as an empty string. Only a null
            // referral code drops the key.
            requestBody.put("referral_code", referralCode);
            // Same deviceid and device_info pair as login, so both calls report the push token and
            // device details under identical keys.
            requestBody.put("deviceid", pushToken);
            requestBody.put("device_info", deviceInfo);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating register JSON body", e);
            callback.onError("Error creating register request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "register",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Register Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Register Error: " + error.toString());
                        // Only the Volley message is passed on, so a validation reason in the
                        // server body does not reach the caller.
                        callback.onError("Registration failed: " + error.getMessage());
                    }
                }
        );
        
        requestQueue.add(request);
    }
    
    /**
     * Create Withdraw Request API call
     * Creates a new withdraw request for the user
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param amount Withdraw amount
     * @param callback Callback for response handling
     */
    public void createWithdrawRequest(String sessionToken, int userId, double amount, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        Log.d(TAG, "Create Withdraw Request API URL: " + BASE_URL + "withdraw");

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            // amount is a double: a NaN or infinite value makes put throw, so the callback gets
            // the build error and nothing is sent. No rounding happens here, so 100.5 goes out as
            // 100.5.
            requestBody.put("amount", amount);
            Log.d(TAG, "Create Withdraw Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating withdraw request JSON body", e);
            callback.onError("Error creating withdraw request");
            return;
        }

        // A new request is created at withdraw, while getWithdrawHistory reads them back from
        // withdraw-requests.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "withdraw",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Create Withdraw Request Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Create Withdraw Request Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Create Withdraw Request Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Create Withdraw Request Network Response Data: " + responseData);
                        }
                        callback.onError("Create withdraw request failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Get Withdraw History API call
     *
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param callback Callback for response handling
     */
    public void getWithdrawHistory(String sessionToken, int userId, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        // The body is the same session and user pair as the deposit-history calls, and the error
        // handling matches them too.
        Log.d(TAG, "Withdraw History API URL: " + BASE_URL + "withdraw-requests");

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            Log.d(TAG, "Withdraw History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating withdraw history JSON body", e);
            callback.onError("Error creating withdraw history request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "withdraw-requests",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Withdraw History Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Withdraw History Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Withdraw History Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Withdraw History Network Response Data: " + responseData);
                        }
                        callback.onError("Withdraw history failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Get Withdraw Details API call
     * Fetches the saved bank/UPI details for withdrawals
     *
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param callback Callback for response handling
     */
    public void getWithdrawDetails(String sessionToken, int userId, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        // Reads the details that updateWithdrawDetails writes; the two endpoints differ only by
        // their get and update suffixes.
        Log.d(TAG, "Withdraw Details API URL: " + BASE_URL + "withdraw-details-get");

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            Log.d(TAG, "Withdraw Details Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating withdraw details JSON body", e);
            callback.onError("Error creating withdraw details request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "withdraw-details-get",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Withdraw Details Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Withdraw Details Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Withdraw Details Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Withdraw Details Network Response Data: " + responseData);
                        }
                        callback.onError("Withdraw details failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Update Withdraw Details API call
     * Saves the bank/UPI details used for withdrawals
     *
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param otp OTP (optional)
     * @param callback Callback for response handling
     */
    public void updateWithdrawDetails(String sessionToken, int userId, String otp, String upi, String acno, String name,
                                      String branch, String ifsc, String bank, String phonepe, String paytm, String gpay,
                                      ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        Log.d(TAG, "Update Withdraw Details API URL: " + BASE_URL + "withdraw-details-update");
        // The input log prints the detail fields as given but only the OTP's length, so the OTP
        // value never reaches this part of the log.
        Log.d(TAG, "=== updateWithdrawDetails Input Parameters ===");
        Log.d(TAG, "userId: " + userId);
        Log.d(TAG, "otp: " + (otp != null && !otp.isEmpty() ? otp.length() + " chars" : "null/empty"));
        Log.d(TAG, "upi: " + (upi != null && !upi.isEmpty() ? upi : "null/empty"));
        Log.d(TAG, "acno: " + (acno != null && !acno.isEmpty() ? acno : "null/empty"));
        Log.d(TAG, "name: " + (name != null && !name.isEmpty() ? name : "null/empty"));
        Log.d(TAG, "branch: " + (branch != null && !branch.isEmpty() ? branch : "null/empty"));
        Log.d(TAG, "ifsc: " + (ifsc != null && !ifsc.isEmpty() ? ifsc : "null/empty"));
        Log.d(TAG, "bank: " + (bank != null && !bank.isEmpty() ? bank : "null/empty"));
        Log.d(TAG, "phonepe: " + (phonepe != null && !phonepe.isEmpty() ? phonepe : "null/empty"));
        Log.d(TAG, "paytm: " + (paytm != null && !paytm.isEmpty() ? paytm : "null/empty"));
        Log.d(TAG, "gpay: " + (gpay != null && !gpay.isEmpty() ? gpay : "null/empty"));

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            // otp is the only optional field here and is absent when null or empty. Every other
            // detail field is always present, so the server always receives the full set.
            if (otp != null && !otp.isEmpty()) {
                requestBody.put("otp", otp);
            }
            // The ternary maps null and "" to the same "", so none of the nine detail fields is
            // ever omitted. For example, upi null and acno "123" send upi as "" and acno as "123".
            requestBody.put("upi", upi != null && !upi.isEmpty() ? upi : "");
            requestBody.put("acno", acno != null && !acno.isEmpty() ? acno : "");
            requestBody.put("name", name != null && !name.isEmpty() ? name : "");
            requestBody.put("branch", branch != null && !branch.isEmpty() ? branch : "");
            requestBody.put("ifsc", ifsc != null && !ifsc.isEmpty() ? ifsc : "");
            requestBody.put("bank", bank != null && !bank.isEmpty() ? bank : "");
            requestBody.put("phonepe", phonepe != null && !phonepe.isEmpty() ? phonepe : "");
            requestBody.put("paytm", paytm != null && !paytm.isEmpty() ? paytm : "");
            requestBody.put("gpay", gpay != null && !gpay.isEmpty() ? gpay : "");
            Log.d(TAG, "=== Final Request Body ===");
            Log.d(TAG, "Update Withdraw Details Request Body: " + maskForLog(requestBody, "otp"));
            // Android's JSONObject keeps insertion order, so the logged field list reads session,
            // user, otp when present, then the nine detail fields in the order they were put.
            Iterator<String> keys = requestBody.keys();
            ArrayList<String> fields = new ArrayList<>();
            while (keys.hasNext()) {
                fields.add(keys.next());
            }
            Log.d(TAG, "Fields in request body: " + fields.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating withdraw details update body", e);
            callback.onError("Error creating withdraw details update body");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "withdraw-details-update",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "=== Update Withdraw Details Success ===");
                        Log.d(TAG, "Update Withdraw Details Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "=== Update Withdraw Details Error ===");
                        Log.e(TAG, "Volley Error Message: " + error.toString());
                        // The response is read once into a local because the message choice at the
                        // end also needs its status code.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e(TAG, "Network Response Code: " + networkResponse.statusCode);
                            String responseData = new String(networkResponse.data);
                            Log.e(TAG, "Network Response Data (Full): " + responseData);
                            // Recognises a database error text about a column without a default
                            // value. extractMissingFieldName pulls out the column name so it can
                            // be logged; none of this changes the message the caller receives.
                            if (responseData.contains("Field") && responseData.contains("doesn't have a default value")) {
                                String missingField = extractMissingFieldName(responseData);
                                if (missingField != null) {
                                    Log.e(TAG, "❌ SERVER ERROR: Field '" + missingField + "' doesn't have a default value");
                                    Log.e(TAG, "⚠️ This is a SERVER-SIDE database schema issue");
                                    Log.e(TAG, "⚠️ The field '" + missingField + "' is required by database but not sent in request");
                                    Log.e(TAG, "⚠️ Check server database schema - field should have default value or be nullable");
                                }
                            }
                            try {
                                // Parsing is attempted only when the body looks like a JSON
                                // object. A parse failure is taken to mean a non-JSON page and is
                                // logged at debug level, never reported to the caller.
                                if (responseData.trim().startsWith("{")) {
                                    Log.e(TAG, "Server Error JSON: " + new JSONObject(responseData).toString());
                                }
                            } catch (Exception e) {
                                Log.d(TAG, "Response is not JSON, likely HTML error page");
                            }
                        } else {
                            Log.e(TAG, "No network response - possible connection issue");
                        }
                        // The message is chosen in order: the Volley message, then the HTTP
                        // status, then Network error. A reply with status 422 and no Volley
                        // message gives Server error (Code: 422).
                        String errorMessage = error.getMessage() != null ? error.getMessage()
                                : networkResponse != null ? "Server error (Code: " + networkResponse.statusCode + ")" : "Network error";
                        callback.onError(errorMessage);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Get Withdraw Info API call
     *
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param callback Callback for response handling
     */
    public void getWithdrawInfo(String sessionToken, int userId, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        // Same two-key body and header pattern as getWithdrawDetails; the server body is logged
        // but not parsed on failure.
        Log.d(TAG, "Withdraw Info API URL: " + BASE_URL + "withdraw-info");

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            Log.d(TAG, "Withdraw Info Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating withdraw info JSON body", e);
            callback.onError("Error creating withdraw info request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "withdraw-info",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Withdraw Info Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Withdraw Info Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Withdraw Info Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Withdraw Info Network Response Data: " + responseData);
                        }
                        callback.onError("Withdraw info failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }
    
    /**
     * Register FCM Token API call
     * Registers or updates FCM token for push notifications
     * 
     * @param sessionToken User session token for authentication
     * @param fcmToken FCM token
     * @param callback Callback for response handling
     */
    public void registerFCMToken(String sessionToken, String fcmToken, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        Log.d(TAG, "Register FCM Token URL: " + BASE_URL + "register-fcm-token");
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("fcm_token", fcmToken);
            // device_type is always android, and the token under fcm_token is whatever the caller
            // passes; a null token drops the key.
            requestBody.put("device_type", "android");
            Log.d(TAG, "Register FCM Token Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating FCM token registration JSON body", e);
            callback.onError("Error creating request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "register-fcm-token",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Register FCM Token Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 404 means the endpoint doesn't exist - notifications use topics
                        if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
                            // A 404 is treated as an optional endpoint: the method returns without
                            // calling either callback method. Callers therefore cannot rely on
                            // this callback to learn that the request finished.
                            Log.d(TAG, "FCM token registration endpoint not found (404) - this is optional, continuing silently");
                            return;
                        }
                        
                        Log.w(TAG, "Register FCM Token Error: " + error.getMessage());
                        // This default is kept when there is no response body or the body is
                        // empty. A JSON body with a message field overrides it, so {"message":"bad
                        // token"} gives bad token. A JSON body without that field, or one that is
                        // not JSON, falls back to the Volley message.
                        String errorMessage = "Failed to register FCM token";
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            try {
                                String errorData = new String(error.networkResponse.data);
                                // An empty body skips parsing and keeps the default text.
                                if (!errorData.isEmpty()) {
                                    JSONObject jsonError = new JSONObject(errorData);
                                    errorMessage = jsonError.optString("message", error.getMessage());
                                }
                            } catch (Exception e) {
                                errorMessage = error.getMessage();
                            }
                        }
                        // Only notify callback for non-404 errors
                        if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
                            Log.d(TAG, "FCM token endpoint not available - notifications will work via topics");
                        } else {
                            callback.onError(errorMessage);
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Set MPIN API call
     * Sets a new MPIN for the user
     * 
     * @param sessionToken User session token for authentication
     * @param mpin New MPIN to set
     * @param callback Callback for response handling
     */
    public void setMpin(String sessionToken, String mpin, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        Log.d(TAG, "Set M-PIN API URL: " + BASE_URL + "set_mpin");

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("mpin", mpin);
            // Only mpin is masked; the logged body still shows the session token.
            Log.d(TAG, "Set M-PIN Request Body: " + maskForLog(requestBody, "mpin"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating set M-PIN JSON body", e);
            callback.onError("Error creating set M-PIN request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "set_mpin",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Set M-PIN Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Set M-PIN Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Set M-PIN Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Set M-PIN Network Response Data: " + responseData);
                        }
                        callback.onError("Set M-PIN failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Verify MPIN API call
     *
     * @param sessionToken User session token for authentication
     * @param mpin MPIN to verify
     * @param callback Callback for response handling
     */
    public void verifyMpin(String sessionToken, String mpin, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        Log.d(TAG, "Verify M-PIN API URL: " + BASE_URL + "verify_mpin");

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("mpin", mpin);
            // Same masking as setMpin. The error string carries only the Volley message, so a
            // server reason for a wrong PIN appears only in the log.
            Log.d(TAG, "Verify M-PIN Request Body: " + maskForLog(requestBody, "mpin"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating verify M-PIN JSON body", e);
            callback.onError("Error creating verify M-PIN request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "verify_mpin",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Verify M-PIN Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Verify M-PIN Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Verify M-PIN Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Verify M-PIN Network Response Data: " + responseData);
                        }
                        callback.onError("Verify M-PIN failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Update MPIN API call
     * Changes the MPIN using the current and the new MPIN
     *
     * @param sessionToken User session token for authentication
     * @param currentMpin Current MPIN
     * @param newMpin New MPIN
     * @param callback Callback for response handling
     */
    public void updateMpin(String sessionToken, String currentMpin, String newMpin, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        Log.d(TAG, "Update M-PIN API URL: " + BASE_URL + "update_mpin");

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("current_mpin", currentMpin);
            requestBody.put("new_mpin", newMpin);
            // Both PIN values are masked. maskForLog skips names that are absent, so a null PIN,
            // which put has already dropped, is simply missing from the log too.
            Log.d(TAG, "Update M-PIN Request Body: " + maskForLog(requestBody, "current_mpin", "new_mpin"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating update M-PIN JSON body", e);
            callback.onError("Error creating update M-PIN request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "update_mpin",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Update M-PIN Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Update M-PIN Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Update M-PIN Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Update M-PIN Network Response Data: " + responseData);
                        }
                        callback.onError("Update M-PIN failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Get M-PIN Status API call
     * Checks if M-PIN is set
     * 
     * @param sessionToken User session token for authentication
     * @param callback Callback for response handling
     */
    public void getMpinStatus(String sessionToken, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        Log.d(TAG, "M-PIN Status API URL: " + BASE_URL + "mpin_status");

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            Log.d(TAG, "M-PIN Status Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating M-PIN status JSON body", e);
            callback.onError("Error creating M-PIN status request");
            return;
        }

        // The body holds only the session. The reply, passed on untouched, is where the caller
        // finds whether an M-PIN is set.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "mpin_status",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "M-PIN Status Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "M-PIN Status Volley Error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "M-PIN Status Network Response Code: " + error.networkResponse.statusCode);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "M-PIN Status Network Response Data: " + responseData);
                        }
                        callback.onError("M-PIN status failed: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Update MPIN API call
     * Updates the user's MPIN using the home endpoint
     * 
     * @param sessionToken User session token for authentication
     * @param mpin New MPIN to set
     * @param newNotification Notification status (default "0")
     * @param callback Callback for response handling
     */
    public void updateMPIN(String sessionToken, String mpin, String newNotification, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // Despite the name, this posts to home, the endpoint getHome uses, with the PIN in the
        // mpin field. It is a different method from updateMpin, which uses update_mpin with the
        // current and new PINs.
        Log.d(TAG, "Update MPIN API URL: " + BASE_URL + "home");
        
        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("mpin", mpin);
            // Default new_notification to "0" if not provided
            String notificationValue = (newNotification != null && !newNotification.isEmpty()) ? newNotification : "0";
            // new_notification is sent as a string here, "0" when missing, while getHome sends an
            // integer, so the server receives "0" from this call and 0 from that one.
            requestBody.put("new_notification", notificationValue);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating updateMPIN JSON body", e);
            callback.onError("Error creating MPIN update request");
            return;
        }
        
        try {
            // Mask mpin in logs
            JSONObject logBody = new JSONObject(requestBody.toString());
            // The copy is masked inline rather than through maskForLog. Any failure only skips the
            // log line and never blocks the request.
            if (logBody.has("mpin")) logBody.put("mpin", "****");
            Log.d(TAG, "Update MPIN Request Body: " + logBody.toString());
        } catch (Exception ignored) {}
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "home",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Update MPIN Response: " + response.toString());
                        try {
                            // When the reply carries wallet, the balance is stored in AppConfig
                            // before the callback runs, so the caller already sees the new value.
                            // getDouble accepts numbers and numeric strings; anything else throws,
                            // the store is skipped, and the callback still runs.
                            if (response.has("wallet")) {
                                double wallet = response.getDouble("wallet");
                                AppConfig.getInstance(context).setWallet(wallet);
                            }
                        } catch (Exception ignored) {
                        }
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Update MPIN Volley Error: " + error);
                        // As in getJackpot, the server body replaces the Volley message whenever
                        // one is present.
                        String message = error.getMessage();
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            message = new String(error.networkResponse.data);
                        }
                        callback.onError(message != null ? message : "Network error");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }

    /**
     * Place Bet API call
     *
     * @param number Bet number
     * @param amount Bet amount
     * @param market Market name
     * @param sessionToken User session token for authentication
     * @param types Bet types (null for Starline bets)
     * @param timing Bet timing (null for Main/Jackpot bets)
     * @param callback Callback for response handling
     */
    public void placeBet(String number, String amount, String market, String sessionToken, String types, String timing, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        Log.d(TAG, "========================================");
        Log.d(TAG, "PLACE BET API CALL");
        Log.d(TAG, "URL: " + BASE_URL + "place-bet");
        // Only the first ten characters of the token are logged, the same truncation rule as the
        // market calls.
        Log.d(TAG, "Session Token: " + (sessionToken != null ? sessionToken.substring(0, Math.min(10, sessionToken.length())) + "..." : "null"));
        Log.d(TAG, "Number: " + number);
        Log.d(TAG, "Amount: " + amount);
        Log.d(TAG, "Market: " + market);
        Log.d(TAG, "Types: " + (types != null ? types : "null"));
        Log.d(TAG, "Timing: " + (timing != null ? timing : "null"));
        Log.d(TAG, "========================================");

        // Build request body
        JSONObject requestBody = new JSONObject();
        try {
            // number and amount are strings sent as given, so their formatting, such as decimal
            // places, is decided by the caller and parsed by the server.
            requestBody.put("number", number);
            requestBody.put("amount", amount);
            requestBody.put("market", market);
            requestBody.put("session", sessionToken);
            // types and timing are always present in the body: the value when non-empty, otherwise
            // an explicit JSON null through JSONObject.NULL. A plain Java null would instead
            // remove the key. Per the parameter notes, starline bets send null types and main or
            // jackpot bets send null timing.
            if (types != null && !types.isEmpty()) {
                requestBody.put("types", types);
                Log.d(TAG, "Added types parameter: " + types);
            } else {
                requestBody.put("types", JSONObject.NULL);
                Log.d(TAG, "Types set to null (Starline bet)");
            }
            if (timing != null && !timing.isEmpty()) {
                requestBody.put("timing", timing);
                Log.d(TAG, "Added timing parameter: " + timing);
            } else {
                requestBody.put("timing", JSONObject.NULL);
                Log.d(TAG, "Timing set to null (Main/Jackpot bet)");
            }
            Log.d(TAG, "Final Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating place bet JSON body", e);
            e.printStackTrace();
            // Appends the exception text, unlike most build-error paths here, which use a fixed
            // message.
            callback.onError("Error creating place bet request: " + e.getMessage());
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "place-bet",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "========================================");
                        Log.d(TAG, "PLACE BET API RESPONSE");
                        Log.d(TAG, "Response: " + response.toString());
                        // A 2xx reply with an error field is only logged. It still goes to
                        // onSuccess, so the caller has to look for error itself.
                        if (response.has("error")) {
                            Log.e(TAG, "API Error Message: " + response.optString("error", "Unknown error"));
                        } else if (response.has("success")) {
                            boolean success = response.optBoolean("success", false);
                            String message = response.optString("message", "");
                            // optDouble falls back to 0.0 for a missing or non-numeric wallet; the
                            // value is used only for this log line.
                            double wallet = response.optDouble("wallet", 0.0);
                            Log.d(TAG, "Success: " + success);
                            Log.d(TAG, "Message: " + message);
                            Log.d(TAG, "Wallet: " + wallet);
                        }
                        Log.d(TAG, "========================================");
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "========================================");
                        Log.e(TAG, "PLACE BET API NETWORK ERROR");
                        Log.e(TAG, "Error Message: " + error.getMessage());
                        Log.e(TAG, "Error Details: " + error.toString());
                        NetworkResponse networkResponse = error.networkResponse;
                        String errorMessage;
                        if (networkResponse != null) {
                            Log.e(TAG, "Response Code: " + networkResponse.statusCode);
                            byte[] data = networkResponse.data;
                            String responseData;
                            // The body is decoded as UTF-8 explicitly, with the default charset as
                            // the fallback. A missing or empty body becomes an empty string, which
                            // skips JSON parsing below.
                            if (data != null && data.length > 0) {
                                try {
                                    responseData = new String(data, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    responseData = new String(data);
                                }
                            } else {
                                responseData = "";
                            }
                            Log.e(TAG, "Response Data: " + responseData);
                            try {
                                // A JSON body with a non-blank error field gives that text,
                                // trimmed. A blank error field, a body without error, an empty
                                // body or non-JSON text all give Place bet failed (HTTP code). For
                                // example, status 400 with an error of "  Market closed " yields
                                // Market closed.
                                if (!responseData.isEmpty()) {
                                    JSONObject errorObj = new JSONObject(responseData);
                                    Log.e(TAG, "Error JSON: " + errorObj.toString());
                                    if (errorObj.has("error")) {
                                        errorMessage = errorObj.optString("error", "").trim();
                                        if (errorMessage.isEmpty()) {
                                            errorMessage = "Place bet failed (HTTP " + networkResponse.statusCode + ")";
                                        }
                                    } else {
                                        errorMessage = "Place bet failed (HTTP " + networkResponse.statusCode + ")";
                                    }
                                } else {
                                    errorMessage = "Place bet failed (HTTP " + networkResponse.statusCode + ")";
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "Could not parse error response as JSON");
                                errorMessage = "Place bet failed (HTTP " + networkResponse.statusCode + ")";
                            }
                        } else {
                            // Without a response there is no status code, so the text falls back
                            // to the Volley message, or to the bare failure text when that message
                            // is null.
                            Log.e(TAG, "No network response (network error or timeout)");
                            if (error.getMessage() != null) {
                                errorMessage = "Place bet failed: " + error.getMessage();
                            } else {
                                errorMessage = "Place bet failed";
                            }
                        }
                        Log.e(TAG, "========================================");
                        callback.onError(errorMessage);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                Log.d(TAG, "Place Bet Headers: " + headers.toString());
                return headers;
            }
        };

        Log.d(TAG, "Adding Place Bet request to queue");
        requestQueue.add(request);
    }

    /**
     * Start Direct UPI API call
     * Initiates a direct UPI payment for deposit
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param amount Deposit amount
     * @param type Payment type
     * @param hashKey Hash key for the transaction
     * @param callback Callback for response handling
     */
    public void startDirectUpi(String sessionToken, String userId, double amount, String type, String hashKey, ApiCallback callback) {
        // Unlike most methods here, this one calls no checkNetworkAndShowDialog first, so no root,
        // VPN or connectivity dialog appears. An offline device reports through the error listener
        // instead. The user id is a string here and is sent as given.
        Log.d(TAG, "Start Direct UPI URL: " + BASE_URL + "start_direct_upi");
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            // amount as a double: NaN or infinity fails the build, and the callback gets Error
            // creating request.
            requestBody.put("amount", amount);
            requestBody.put("type", type);
            requestBody.put("hash_key", hashKey);
            Log.d(TAG, "Start Direct UPI Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating start direct UPI JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "start_direct_upi",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Start Direct UPI Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Start Direct UPI Error: " + error.toString());
                        String errorMessage = "Network error";
                        // A JSON error body supplies its message field. Without that field, or
                        // with a body that is not JSON, the Volley message is used. With no body
                        // at all the text stays Network error.
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            try {
                                String responseData = new String(error.networkResponse.data);
                                JSONObject errorObj = new JSONObject(responseData);
                                errorMessage = errorObj.optString("message", error.getMessage());
                            } catch (Exception e) {
                                errorMessage = error.getMessage();
                            }
                        }
                        callback.onError(errorMessage);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Verify Direct UPI payment API call
     * Body (JSON): session, hash, ref_no, ref_id, image
     *
     * @param sessionToken User session token for authentication
     * @param hash Hash value of the payment
     * @param refNo Reference number from UPI app
     * @param refId UTR/transaction ID
     * @param imageDataUrl Optional screenshot; prefixed with data:image/png;base64, if needed
     * @param callback Callback for response handling
     */
    public void verifyDirectUpiPayment(String sessionToken, String hash, String refNo, String refId, String imageDataUrl, ApiCallback callback) {
        // Also queued without the device and connectivity check. ref_no, ref_id and image are each
        // optional and left out when null or empty.
        Log.d(TAG, "Verify Direct UPI URL: " + BASE_URL + "verify_direct_upi");
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("hash", hash);
            if (refNo != null && !refNo.isEmpty()) {
                requestBody.put("ref_no", refNo);
            }
            if (refId != null && !refId.isEmpty()) {
                requestBody.put("ref_id", refId);
            }
            // A bare base64 string becomes a data URL with a PNG type: abc becomes
            // data:image/png;base64,abc. A value already starting with data:image/, of any
            // subtype, is kept as it is.
            if (imageDataUrl != null && !imageDataUrl.isEmpty()) {
                // Ensure data URL format
                String ensured = imageDataUrl.startsWith("data:image/") ? imageDataUrl : ("data:image/png;base64," + imageDataUrl);
                requestBody.put("image", ensured);
            }
            Log.d(TAG, "Verify Direct UPI Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating verify direct UPI JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "verify_direct_upi",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Verify Direct UPI Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Verify Direct UPI Error: " + error.toString());
                        // Unlike startDirectUpi, the Volley message is never used: the caller gets
                        // either a JSON body's message field or the fixed verification text.
                        String errorMessage = "Payment verification failed";
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            try {
                                String responseData = new String(error.networkResponse.data);
                                JSONObject errorObj = new JSONObject(responseData);
                                errorMessage = errorObj.optString("message", "Payment verification failed");
                            } catch (Exception ignored) {}
                        }
                        callback.onError(errorMessage);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Overload of the same endpoint, told apart from the six-argument version by arity. Here the
     * second argument is the hash key, where the other version takes the user id. This one runs
     * the device check, sends no user key, and reports only the Volley message.
     */
    public void startDirectUpi(String sessionToken, String hashKey, double amount, String type, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("hash_key", hashKey);
            requestBody.put("session", sessionToken);
            requestBody.put("amount", amount);
            // The four keys go in a different order from the other overload, which only affects
            // logs and the serialized order, not which fields the server receives.
            requestBody.put("type", type);
        } catch (JSONException e) {
            callback.onError("Error creating start_direct_upi request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
            com.android.volley.Request.Method.POST,
            BASE_URL + "start_direct_upi",
            requestBody,
            callback::onSuccess,
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Counterpart of verifyDirectUpiPayment that runs the device check. The body is thinner: there
     * is no session key, so the token travels only in the header, and the image is sent exactly as
     * given, without the data-URL prefix.
     */
    public void verifyDirectUpi(String sessionToken, String hash, String refNo, String refId, String imageDataUrl, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("hash", hash);
            if (refNo != null && !refNo.isEmpty()) {
                requestBody.put("ref_no", refNo);
            }
            if (refId != null && !refId.isEmpty()) {
                requestBody.put("ref_id", refId);
            }
            if (imageDataUrl != null && !imageDataUrl.isEmpty()) {
                requestBody.put("image", imageDataUrl);
            }
        } catch (JSONException e) {
            callback.onError("Error creating verify_direct_upi request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
            com.android.volley.Request.Method.POST,
            BASE_URL + "verify_direct_upi",
            requestBody,
            callback::onSuccess,
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Verify IMB Payment API call
     *
     * @param sessionToken User session token for authentication
     * @param orderId Order ID of the payment
     * @param callback Callback for response handling
     */
    public void verifyImbPayment(String sessionToken, String orderId, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        // order_id is concatenated into the query string as is and also sent in the body below, so
        // the server can read it from either place.
        String url = BASE_URL + "payment/callback/imb?order_id=" + orderId;
        Log.d(TAG, "Verify IMB Payment URL: " + url);

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("order_id", orderId);
            Log.d(TAG, "IMB Payment Verification Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating IMB verification JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                url,
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "IMB Payment Verification Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "IMB Payment Verification Error: " + error.toString());
                        // Only the Volley message or Verification failed is passed on; the server
                        // body is not consulted.
                        callback.onError(error.getMessage() != null ? error.getMessage() : "Verification failed");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Gateway calls leave the api2 segment: replace swaps every /api2/ for a single slash, so a
     * base ending in /api2/ becomes the host root with a trailing slash, and gateway/ plus the
     * type follow. Unlike getHostRoot, the slash stays. Only amount is in the body; the session
     * goes in the header alone.
     */
    public void callGateway(String sessionToken, String type, double amount, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        String baseWithoutApi2 = BASE_URL.replace("/api2/", "/");
        String url = baseWithoutApi2 + "gateway/" + type;
        Log.d(TAG, "Gateway API URL: " + url);
        JSONObject requestBody = new JSONObject();
        try {
            // amount as a double: NaN or infinity triggers the build error and nothing is queued.
            requestBody.put("amount", amount);
        } catch (JSONException e) {
            callback.onError("Error creating gateway request");
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(
            com.android.volley.Request.Method.POST,
            url,
            requestBody,
            response -> callback.onSuccess(response),
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Cancel Payment API call
     *
     * @param sessionToken User session token for authentication
     * @param paymentId Payment ID to cancel
     * @param callback Callback for response handling
     */
    public void cancelPayment(String sessionToken, String paymentId, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        JSONObject requestBody = new JSONObject();
        try {
            // payment_id is the whole body; the session is sent only as a header. A String put
            // cannot throw, so the empty catch is never reached.
            requestBody.put("payment_id", paymentId);
        } catch (JSONException e) {
        }
        // The path has two segments, update-payment/cancel, appended to BASE_URL like the
        // single-segment paths.
        JsonObjectRequest request = new JsonObjectRequest(
            com.android.volley.Request.Method.POST,
            BASE_URL + "update-payment/cancel",
            requestBody,
            callback::onSuccess,
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Start Gateway Payment API call
     * Initiates a gateway payment for deposit
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param amount Deposit amount
     * @param type Gateway type
     * @param callback Callback for response handling
     */
    public void startGatewayPayment(String sessionToken, String userId, double amount, String type, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // Gateway payment uses the host root without the /api2/ prefix
        String baseWithoutApi2 = BASE_URL.replace("/api2/", "/");
        // Same URL rule as callGateway, but the body adds session, user and type, and the error
        // handler reads a JSON message field. type appears both in the path and in the body.
        String url = baseWithoutApi2 + "gateway/" + type;
        Log.d(TAG, "Start Gateway Payment URL: " + url);
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            requestBody.put("amount", amount);
            requestBody.put("type", type);
            Log.d(TAG, "Gateway Payment Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating gateway payment JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                url,
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Gateway Payment Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Gateway Payment Error: " + error.toString());
                        // Same message rules as startDirectUpi: the JSON message field, else the
                        // Volley message, else Network error when no body came back.
                        String errorMessage = "Network error";
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            try {
                                String responseData = new String(error.networkResponse.data);
                                JSONObject errorObj = new JSONObject(responseData);
                                errorMessage = errorObj.optString("message", error.getMessage());
                            } catch (Exception e) {
                                errorMessage = error.getMessage();
                            }
                        }
                        callback.onError(errorMessage);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Request UniPayment Payout API call
     * Creates a new UniPayment payout request
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param amount Payout amount
     * @param reference Reference (optional)
     * @param note Note (optional)
     * @param callback Callback for response handling
     */
    public void requestUniPaymentPayout(String sessionToken, int userId, double amount, String reference, String note, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        // Both payout methods post to this same endpoint. This one sends only the amount, the
        // optional reference and note, and the fixed country and asset_type.
        Log.d(TAG, "[UniPaymentPayout] Request payout URL: " + BASE_URL + "unipayment-payout");
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            requestBody.put("amount", amount);
            if (reference != null && !reference.isEmpty()) {
                requestBody.put("reference", reference);
            }
            if (note != null && !note.isEmpty()) {
                requestBody.put("note", note);
            }
            // Country and asset type are hard-coded to IN and INR, so callers of either payout
            // method cannot choose others.
            requestBody.put("country", "IN");
            requestBody.put("asset_type", "INR");
        } catch (JSONException e) {
            Log.e(TAG, "[UniPaymentPayout] Error building request body", e);
            callback.onError("Error creating payout request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "unipayment-payout",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "[UniPaymentPayout] Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "[UniPaymentPayout] Error: " + (error.getMessage() != null ? error.getMessage() : "Unknown"));
                        // The error text is the Volley message or Payout request failed; the reply
                        // body is never read.
                        callback.onError(error.getMessage() != null ? error.getMessage() : "Payout request failed");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Request UniPayment payout with user and bank details.
     * Sends: session, user, amount, country, asset_type, name, type, email, phone, relationship,
     * address, city, acno, ifsc, bank, branch, reference, note.
     */
    public void requestUniPaymentPayoutWithDetails(String sessionToken, int userId, double amount,
            String displayName, String email, String phone, String address, String city,
            String acno, String ifsc, String bank, String branch, String reference, String note,
            ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        Log.d(TAG, "[UniPaymentPayout] Request payout with details URL: " + BASE_URL + "unipayment-payout");
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            requestBody.put("amount", amount);
            requestBody.put("country", "IN");
            requestBody.put("asset_type", "INR");

            // Every contact and bank field is always sent, with null becoming "", while type and
            // relationship are fixed to INDIVIDUAL and CUSTOMER. An empty string is passed through
            // unchanged, which gives the same "" as a null.
            requestBody.put("name", displayName != null ? displayName : "");
            requestBody.put("type", "INDIVIDUAL");
            requestBody.put("email", email != null ? email : "");
            requestBody.put("phone", phone != null ? phone : "");
            requestBody.put("relationship", "CUSTOMER");
            requestBody.put("address", address != null ? address : "");
            requestBody.put("city", city != null ? city : "");
            requestBody.put("acno", acno != null ? acno : "");
            requestBody.put("ifsc", ifsc != null ? ifsc : "");
            requestBody.put("bank", bank != null ? bank : "");
            requestBody.put("branch", branch != null ? branch : "");

            // reference and note are the only fields dropped when empty, matching the shorter
            // payout method.
            if (reference != null && !reference.isEmpty()) requestBody.put("reference", reference);
            if (note != null && !note.isEmpty()) requestBody.put("note", note);
        } catch (JSONException e) {
            Log.e(TAG, "[UniPaymentPayout] Error building request body", e);
            callback.onError("Error creating payout request");
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "unipayment-payout",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "[UniPaymentPayout] Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "[UniPaymentPayout] Error: " + (error.getMessage() != null ? error.getMessage() : "Unknown"));
                        callback.onError(error.getMessage() != null ? error.getMessage() : "Payout request failed");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Get UniPayment Payout Status API call
     * Fetches the current status of a payout request
     * 
     * @param sessionToken User session token for authentication
     * @param payoutId Payout ID
     * @param callback Callback for response handling
     */
    public void getUniPaymentPayoutStatus(String sessionToken, String payoutId, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            // The payout id travels under payment_id, the key that the cancel and confirm calls
            // use too. None of these three methods logs anything.
            requestBody.put("payment_id", payoutId);
        } catch (JSONException e) {
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "unipayment-payout-status",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error only the Volley message or the fixed fallback is reported; no
                        // status or body is inspected.
                        callback.onError(error.getMessage() != null ? error.getMessage() : "Failed to get status");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }

    /**
     * Cancel UniPayment Payout API call
     * Cancels a pending payout request
     * 
     * @param sessionToken User session token for authentication
     * @param payoutId Payout ID to cancel
     * @param callback Callback for response handling
     */
    public void cancelUniPaymentPayout(String sessionToken, String payoutId, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("payment_id", payoutId);
        } catch (JSONException e) {
            callback.onError("Error creating request");
            return;
        }

        // Identical to the status call except for the endpoint and the fallback text, Cancel
        // failed.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "unipayment-payout-cancel",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(error.getMessage() != null ? error.getMessage() : "Cancel failed");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }

    /**
     * Confirm UniPayment Payout API call
     * Confirms a pending payout request
     * 
     * @param sessionToken User session token for authentication
     * @param payoutId Payout ID to confirm
     * @param callback Callback for response handling
     */
    public void confirmUniPaymentPayout(String sessionToken, String payoutId, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("payment_id", payoutId);
        } catch (JSONException e) {
            callback.onError("Error creating request");
            return;
        }

        // Identical again apart from the endpoint and Confirm failed, so status, cancel and
        // confirm send the same two-key body.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "unipayment-payout-confirm",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(error.getMessage() != null ? error.getMessage() : "Confirm failed");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }

    /**
     * Send Forgot OTP API call
     * Sends OTP for forgot password feature
     * 
     * @param mobile User mobile number
     * @param callback Callback for response handling
     */
    public void sendForgotOtp(String mobile, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // The URL is kept in a local so the error handler can log exactly what was called.
        String apiUrl = BASE_URL + "forgotOTP";
        Log.d(TAG, "Send Forgot OTP API URL: " + apiUrl);
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("mobile", mobile);
            Log.d(TAG, "Send Forgot OTP Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating forgotOTP JSON body", e);
            callback.onError("Error creating forgotOTP request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                apiUrl,
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Send Forgot OTP Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "=== SEND FORGOT OTP API ERROR ===");
                        Log.e(TAG, "Error Message: " + (error.getMessage() != null ? error.getMessage() : "null"));
                        Log.e(TAG, "Error Class: " + error.getClass().getName());
                        Log.e(TAG, "Mobile Number: " + mobile);
                        Log.e(TAG, "API URL: " + apiUrl);
                        
                        // Log network response details if available
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Network Response Code: " + error.networkResponse.statusCode);
                            // The response headers, the cause and both stack traces are logged,
                            // which makes this the most detailed error log of the OTP calls.
                            Log.e(TAG, "Network Response Headers: " + error.networkResponse.headers);
                            String responseData = new String(error.networkResponse.data);
                            Log.e(TAG, "Network Response Data: " + responseData);
                            Log.e(TAG, "Network Response Data Length: " + error.networkResponse.data.length);
                        } else {
                            Log.e(TAG, "Network Response: null (No network response available)");
                        }
                        
                        // Log error cause if available
                        if (error.getCause() != null) {
                            Log.e(TAG, "Error Cause: " + error.getCause().getMessage());
                            Log.e(TAG, "Error Cause Stack Trace:", error.getCause());
                        }
                        
                        // Log stack trace
                        Log.e(TAG, "Full Error Stack Trace:", error);
                        
                        Log.e(TAG, "==================================");
                        
                        // A null or blank Volley message falls back to Network error occurred, so
                        // the text after the colon is never empty or the word null.
                        String msg = error.getMessage();
                        callback.onError("Send forgot OTP failed: " + (msg != null && !msg.isEmpty() ? msg : "Network error occurred"));
                    }
                }
        );
        
        requestQueue.add(request);
    }

    /**
     * Updates profile name and email for the authenticated user.
     */
    public void updateProfile(String sessionToken, String name, String email, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) return;
        // The body has no session key: the token goes only in the X-Session-Token header for this
        // call.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("name", name);
            requestBody.put("email", email);
        } catch (JSONException e) {
            callback.onError("Error creating update profile body");
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "update-profile",
                requestBody,
                callback::onSuccess,
                error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Updates the authenticated user's password.
     */
    public void updatePassword(String password, String sessionToken, String otp, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) return;
        Log.d(TAG, "Update Password API URL: " + BASE_URL + "updatePassword");
        JSONObject requestBody = new JSONObject();
        try {
            // The argument order is password first and session second, unlike most methods here,
            // where the token comes first. otp is optional and dropped when empty.
            requestBody.put("password", password);
            requestBody.put("session", sessionToken);
            if (otp != null && !otp.isEmpty()) requestBody.put("otp", otp);
            // Both the password and the OTP are masked, leaving only the session readable in the
            // log line.
            Log.d(TAG, "Update Password Request Body: " + maskForLog(requestBody, "password", "otp"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating updatePassword JSON body", e);
            callback.onError("Error creating updatePassword request");
            return;
        }

        // The listeners are built as lambdas first and then passed in; they behave like the inline
        // anonymous classes elsewhere.
        Response.Listener<JSONObject> successListener = response -> {
            Log.d(TAG, "Update Password Response: " + response.toString());
            callback.onSuccess(response);
        };

        Response.ErrorListener errorListener = error -> {
            Log.e(TAG, "Update Password Error: " + error.toString());
            if (error.networkResponse != null) {
                Log.e(TAG, "Update Password Network Response Code: " + error.networkResponse.statusCode);
                String responseData = new String(error.networkResponse.data);
                Log.e(TAG, "Update Password Network Response Data: " + responseData);
            }
            callback.onError("Update password failed: " + error.getMessage());
        };

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "updatePassword",
                requestBody,
                successListener,
                errorListener
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Only Content-Type and Accept are set, because the session rides in the body,
                // which is the opposite of updateProfile.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Get Manual Payment Details API call (session only)
     *
     * @param sessionToken User session token for authentication
     * @param callback Callback for response handling
     */
    public void getManualPaymentDetails(String sessionToken, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
        } catch (JSONException e) {
        }

        // Session-only variant of this endpoint; fetchManualPaymentDetails posts to the same path
        // with a user id and far more detailed error handling.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "manual-payment-details",
                requestBody,
                callback::onSuccess,
                error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Get Manual Payment Details API call
     * Fetches manual payment details for bank transfer/UPI
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param callback Callback for response handling
     */
    public void fetchManualPaymentDetails(String sessionToken, String userId, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        Log.d(TAG, "[ManualPayment] Get Manual Payment Details URL: " + BASE_URL + "manual-payment-details");
        Log.d(TAG, "[ManualPayment] BASE_URL: " + BASE_URL);
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            Log.d(TAG, "[ManualPayment] Manual Payment Details Request Body: " + requestBody.toString());
            Log.d(TAG, "[ManualPayment] Request method: POST");
            Log.d(TAG, "[ManualPayment] Session token length: " + (sessionToken != null ? sessionToken.length() : 0));
            // Only the lengths of the token and user id are logged here, and a null counts as
            // length 0.
            Log.d(TAG, "[ManualPayment] User ID length: " + (userId != null ? userId.length() : 0));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating manual payment details JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "manual-payment-details",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Manual Payment Details Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "[ManualPayment] Manual Payment Details Volley Error: " + (error.getMessage() != null ? error.getMessage() : "Unknown error"));
                        // This generic text is replaced step by step: first by the parsed body,
                        // then by the error class. The class texts below therefore win over server
                        // wording for timeouts, connection and auth failures.
                        String errorMessage = "Network error occurred";
                        
                        if (error.networkResponse != null) {
                            Log.e(TAG, "[ManualPayment] Network Response Code: " + error.networkResponse.statusCode);
                            try {
                                // The body is decoded as UTF-8, and only text that starts with {
                                // after trimming is parsed, which keeps HTML error pages away from
                                // JSONObject.
                                String responseData = new String(error.networkResponse.data, "UTF-8");
                                Log.e(TAG, "[ManualPayment] Network Response Data: " + responseData);
                                
                                // Try to parse error JSON
                                if (responseData.trim().startsWith("{")) {
                                    try {
                                        JSONObject errorObj = new JSONObject(responseData);
                                        // The fields are tried in order message, msg, error, and
                                        // only the first one present is read. For example, a body
                                        // with both msg a and error b yields a.
                                        if (errorObj.has("message")) {
                                            errorMessage = errorObj.getString("message");
                                            Log.e(TAG, "[ManualPayment] Extracted error message: " + errorMessage);
                                            
                                            // Check for specific server-side errors
                                            if (errorMessage.contains("Undefined variable $user") || errorMessage.contains("Undefined variable")) {
                                                // Server messages that expose an undefined-variable
                                                // notice, or that mention 500, are replaced by fixed
                                                // user-facing texts. The first test already covers
                                                // the $user case, since any such text contains
                                                // Undefined variable.
                                                Log.e(TAG, "[ManualPayment] ⚠️ Server-side PHP error detected: Variable not defined");
                                                Log.e(TAG, "[ManualPayment] This indicates a server-side bug where PHP controller is not reading 'user' parameter");
                                                Log.e(TAG, "[ManualPayment] Android is correctly sending both 'session' and 'user' in POST body");
                                                errorMessage = "Server configuration error. Please contact support or try again later.";
                                            } else if (errorMessage.contains("500") || errorMessage.contains("Internal Server Error")) {
                                                Log.e(TAG, "[ManualPayment] Server 500 error detected");
                                                errorMessage = "Server error occurred. Please try again later or contact support.";
                                            }
                                        } else if (errorObj.has("msg")) {
                                            errorMessage = errorObj.getString("msg");
                                            Log.e(TAG, "[ManualPayment] Extracted error msg: " + errorMessage);
                                        } else if (errorObj.has("error")) {
                                            errorMessage = errorObj.getString("error");
                                            Log.e(TAG, "[ManualPayment] Extracted error: " + errorMessage);
                                        }
                                        // A validation errors object overrides any message found
                                        // above. Each field's list is flattened to one entry per
                                        // line, in key order: errors with amount [Too low] and
                                        // user [Required] give Too low, a newline, then Required.
                                        // If errors is not an object of arrays, a getter throws
                                        // and the earlier message is kept.
                                        if (errorObj.has("errors")) {
                                            JSONObject errors = errorObj.getJSONObject("errors");
                                            StringBuilder errorList = new StringBuilder();
                                            Iterator<String> keys = errors.keys();
                                            while (keys.hasNext()) {
                                                String key = keys.next();
                                                JSONArray fieldErrors = errors.getJSONArray(key);
                                                for (int i = 0; i < fieldErrors.length(); i++) {
                                                    if (errorList.length() > 0) errorList.append("\n");
                                                    errorList.append(fieldErrors.getString(i));
                                                }
                                            }
                                            if (errorList.length() > 0) {
                                                errorMessage = errorList.toString();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        Log.e(TAG, "[ManualPayment] Error parsing error response JSON", e);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "[ManualPayment] Error reading network response data", e);
                            }
                        } else {
                            Log.e(TAG, "[ManualPayment] No network response (likely timeout or connection error)");
                        }
                        
                        // Handle specific error types
                        if (error instanceof TimeoutError) {
                            // The instanceof chain is ordered because NoConnectionError is a
                            // subclass of NetworkError: testing NetworkError first would catch it.
                            // Timeout, connection, auth, network and parse errors each replace the
                            // text outright, while ServerError keeps the parsed text except in the
                            // 500 case below.
                            Log.e(TAG, "[ManualPayment] Error type: TimeoutError");
                            errorMessage = "Request timeout. Please try again.";
                        } else if (error instanceof NoConnectionError) {
                            Log.e(TAG, "[ManualPayment] Error type: NoConnectionError");
                            errorMessage = "No internet connection. Please check your network.";
                        } else if (error instanceof AuthFailureError) {
                            Log.e(TAG, "[ManualPayment] Error type: AuthFailureError");
                            errorMessage = "Authentication failed. Please login again.";
                        } else if (error instanceof ServerError) {
                            Log.e(TAG, "[ManualPayment] Error type: ServerError");
                            // Check if it's a 500 error with undefined variable message
                            if (error.networkResponse != null) {
                                int statusCode = error.networkResponse.statusCode;
                                // For a 500 reply, the generic server text replaces a message that
                                // mentions Undefined variable or 500, or that is still the
                                // starting default. Any other server wording is kept, so a 500
                                // whose message field says Maintenance passes Maintenance through.
                                if (statusCode == 500) {
                                    if (errorMessage.contains("Undefined variable") || 
                                        errorMessage.contains("500") || 
                                        errorMessage.equals("Network error occurred")) {
                                        Log.e(TAG, "[ManualPayment] ⚠️ Server 500 error - likely server-side configuration issue");
                                        Log.e(TAG, "[ManualPayment] Server PHP code is not properly extracting 'user' parameter from request");
                                        errorMessage = "Server error occurred. Please try again later or contact support.";
                                    }
                                }
                            }
                        } else if (error instanceof NetworkError) {
                            Log.e(TAG, "[ManualPayment] Error type: NetworkError");
                            errorMessage = "Network error. Please check your connection.";
                        } else if (error instanceof ParseError) {
                            Log.e(TAG, "[ManualPayment] Error type: ParseError");
                            errorMessage = "Error parsing server response.";
                        }
                        
                        Log.e(TAG, "[ManualPayment] Final error message: " + errorMessage);
                        Log.e(TAG, "[ManualPayment] ========== GET MANUAL PAYMENT DETAILS ERROR ==========");
                        callback.onError(errorMessage);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Submits a manual deposit request. Unlike most calls, it logs its inputs before the device
     * check, so the start banner appears even when the call is then blocked. The user id is not a
     * parameter but is read from AuthManager.
     */
    public void createPaymentRequest(String sessionToken, double amount, String depositMode, String transactionId, String imageDataUrl, String note, ApiCallback callback) {
        Log.d(TAG, "[ManualPayment] ========== CREATE PAYMENT REQUEST START ==========");
        Log.d(TAG, "[ManualPayment] createPaymentRequest called");
        Log.d(TAG, "[ManualPayment] Amount: " + amount);
        Log.d(TAG, "[ManualPayment] Deposit Mode: " + depositMode);
        // Only the first ten characters of the transaction id are logged; a 6-character id is
        // shown whole, followed by the ellipsis.
        Log.d(TAG, "[ManualPayment] Transaction ID: " + (transactionId != null && !transactionId.isEmpty() ? transactionId.substring(0, Math.min(10, transactionId.length())) + "..." : "null"));
        Log.d(TAG, "[ManualPayment] Has Image: " + (imageDataUrl != null && !imageDataUrl.isEmpty()));
        if (imageDataUrl != null && !imageDataUrl.isEmpty()) {
            Log.d(TAG, "[ManualPayment] Image Data URL length: " + imageDataUrl.length() + " chars");
            // The preview shows at most the first 50 characters, enough to see the data-URL header
            // without printing the whole image here.
            Log.d(TAG, "[ManualPayment] Image Data URL preview: " + imageDataUrl.substring(0, Math.min(50, imageDataUrl.length())) + "...");
        }
        Log.d(TAG, "[ManualPayment] Note: " + (note != null && !note.isEmpty() ? note : "null"));
        Log.d(TAG, "[ManualPayment] Session token length: " + (sessionToken != null ? sessionToken.length() : 0));
        
        if (!checkNetworkAndShowDialog(callback)) {
            // The check has already called onError and shown its dialog; this line only records in
            // the log that the request was never built.
            Log.e(TAG, "[ManualPayment] Network check failed, cannot proceed");
            return;
        }
        
        Log.d(TAG, "[ManualPayment] Create Payment Request URL: " + BASE_URL + "create-payment-request");
        Log.d(TAG, "[ManualPayment] BASE_URL: " + BASE_URL);
        
        JSONObject requestBody = new JSONObject();
        try {
            // Add session token to request body (required)
            requestBody.put("session", sessionToken);
            
            // User ID from AuthManager; falls back to the session token
            // The user id comes from AuthManager rather than from a parameter.
            String userId = AuthManager.getInstance(context).getUserId();
            // With no stored user id, the session token is sent as user instead, so the user key
            // is present whenever the session is non-null.
            if (userId == null || userId.isEmpty()) {
                userId = sessionToken;
            }
            requestBody.put("user", userId);
            Log.d(TAG, "[ManualPayment] Session and user added to request body");
            
            // amount as a double: NaN or infinity lands in the catch below and produces the body
            // error.
            requestBody.put("amount", amount);
            requestBody.put("deposit_mode", depositMode);
            if (transactionId != null && !transactionId.isEmpty()) {
                requestBody.put("transaction_id", transactionId);
                Log.d(TAG, "[ManualPayment] Transaction ID added to request body");
            }
            if (imageDataUrl != null && !imageDataUrl.isEmpty()) {
                requestBody.put("image", imageDataUrl);
                Log.d(TAG, "[ManualPayment] Image data added to request body");
            }
            if (note != null && !note.isEmpty()) {
                requestBody.put("note", note);
                Log.d(TAG, "[ManualPayment] Note added to request body");
            }
            Log.d(TAG, "[ManualPayment] Create Payment Request Body: " + requestBody.toString());
            Log.d(TAG, "[ManualPayment] Request method: POST");
        } catch (JSONException e) {
            Log.e(TAG, "[ManualPayment] Error creating payment request JSON body", e);
            callback.onError("Error creating payment request body");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "create-payment-request",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "[ManualPayment] Create Payment Request Response: " + response.toString());
                        
                        // Check for authentication errors in response
                        try {
                            // A 2xx reply whose auth field is false becomes an error: the server's
                            // error text, or a session-expired default, goes to onError, and
                            // onSuccess is not called. optBoolean also accepts the string false,
                            // and a missing auth counts as true.
                            if (response.has("auth") && !response.optBoolean("auth", true)) {
                                String error = response.optString("error", "Session expired. Please login again.");
                                Log.e(TAG, "[ManualPayment] ❌ AUTH FAILED: " + error);
                                Log.e(TAG, "[ManualPayment] Session expired - calling onError callback");
                                callback.onError(error);
                                return;
                            }
                            
                            // Log success response details
                            boolean success = response.optBoolean("success", false);
                            // success and msg are read for logging only. A reply with success
                            // false still reaches onSuccess, so the caller decides what it means.
                            String message = response.optString("msg", "");
                            Log.d(TAG, "[ManualPayment] Response success: " + success);
                            Log.d(TAG, "[ManualPayment] Response message: " + message);
                            
                            if (response.has("data")) {
                                JSONObject data = response.optJSONObject("data");
                                if (data != null) {
                                    Log.d(TAG, "[ManualPayment] Payment request ID: " + data.optString("id", "N/A"));
                                    Log.d(TAG, "[ManualPayment] Payment request status: " + data.optString("status", "N/A"));
                                }
                            }
                            
                            // Check for validation errors in response
                            if (response.has("errors")) {
                                // Validation errors inside a 2xx reply are only logged, through
                                // the lenient opt getters, unlike the error path, which turns them
                                // into the message.
                                JSONObject errors = response.optJSONObject("errors");
                                Log.w(TAG, "[ManualPayment] Validation errors found in response");
                                if (errors != null) {
                                    Iterator<String> keys = errors.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        JSONArray fieldErrors = errors.optJSONArray(key);
                                        if (fieldErrors != null) {
                                            for (int i = 0; i < fieldErrors.length(); i++) {
                                                Log.w(TAG, "[ManualPayment] Validation error for field '" + key + "': " + fieldErrors.optString(i, ""));
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A parsing failure here is logged and does not stop delivery; the
                            // response is passed on regardless.
                            Log.e(TAG, "[ManualPayment] Error parsing create payment request response", e);
                        }
                        
                        Log.d(TAG, "[ManualPayment] ========== CREATE PAYMENT REQUEST SUCCESS ==========");
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "[ManualPayment] Create Payment Request Volley Error: " + (error.getMessage() != null ? error.getMessage() : "Unknown error"));
                        
                        // Try to extract detailed error message from network response
                        String errorMessage = "Network error occurred";
                        // Same body-first parsing as fetchManualPaymentDetails: message, msg or
                        // error, then a flattened errors object that overrides them. Unlike that
                        // method, no server texts are rewritten.
                        if (error.networkResponse != null) {
                            Log.e(TAG, "[ManualPayment] Network Response Code: " + error.networkResponse.statusCode);
                            try {
                                String responseData = new String(error.networkResponse.data, "UTF-8");
                                Log.e(TAG, "[ManualPayment] Network Response Data: " + responseData);
                                
                                // Try to parse error JSON
                                if (responseData.trim().startsWith("{")) {
                                    try {
                                        JSONObject errorObj = new JSONObject(responseData);
                                        if (errorObj.has("message")) {
                                            errorMessage = errorObj.getString("message");
                                            Log.e(TAG, "[ManualPayment] Extracted error message: " + errorMessage);
                                        } else if (errorObj.has("msg")) {
                                            errorMessage = errorObj.getString("msg");
                                            Log.e(TAG, "[ManualPayment] Extracted error msg: " + errorMessage);
                                        } else if (errorObj.has("error")) {
                                            errorMessage = errorObj.getString("error");
                                            Log.e(TAG, "[ManualPayment] Extracted error: " + errorMessage);
                                        }
                                        
                                        // Check for validation errors
                                        if (errorObj.has("errors")) {
                                            JSONObject errors = errorObj.getJSONObject("errors");
                                            StringBuilder errorMessages = new StringBuilder();
                                            Iterator<String> keys = errors.keys();
                                            while (keys.hasNext()) {
                                                String key = keys.next();
                                                JSONArray fieldErrors = errors.getJSONArray(key);
                                                for (int i = 0; i < fieldErrors.length(); i++) {
                                                    if (errorMessages.length() > 0) {
                                                        errorMessages.append("\n");
                                                    }
                                                    errorMessages.append(fieldErrors.getString(i));
                                                    Log.w(TAG, "[ManualPayment] Validation error for field '" + key + "': " + fieldErrors.getString(i));
                                                }
                                            }
                                            if (errorMessages.length() > 0) {
                                                errorMessage = errorMessages.toString();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        Log.e(TAG, "[ManualPayment] Error parsing error response JSON", e);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "[ManualPayment] Error reading network response data", e);
                            }
                        } else {
                            Log.e(TAG, "[ManualPayment] No network response (likely timeout or connection error)");
                        }
                        
                        // Handle specific error types
                        if (error instanceof TimeoutError) {
                            // Subclass order matters as before: NoConnectionError is tested ahead
                            // of its parent NetworkError.
                            Log.e(TAG, "[ManualPayment] Error type: TimeoutError");
                            errorMessage = "Request timeout. Please try again.";
                        } else if (error instanceof NoConnectionError) {
                            Log.e(TAG, "[ManualPayment] Error type: NoConnectionError");
                            errorMessage = "No internet connection. Please check your network.";
                        } else if (error instanceof AuthFailureError) {
                            Log.e(TAG, "[ManualPayment] Error type: AuthFailureError");
                            errorMessage = "Authentication failed. Please login again.";
                        } else if (error instanceof ServerError) {
                            // For ServerError the parsed server text is kept unchanged; there is
                            // no 500 special case as in fetchManualPaymentDetails.
                            Log.e(TAG, "[ManualPayment] Error type: ServerError");
                        } else if (error instanceof NetworkError) {
                            Log.e(TAG, "[ManualPayment] Error type: NetworkError");
                            errorMessage = "Network error. Please check your connection.";
                        } else if (error instanceof ParseError) {
                            Log.e(TAG, "[ManualPayment] Error type: ParseError");
                            errorMessage = "Error parsing server response.";
                        }
                        
                        Log.e(TAG, "[ManualPayment] Final error message: " + errorMessage);
                        Log.e(TAG, "[ManualPayment] ========== CREATE PAYMENT REQUEST ERROR ==========");
                        callback.onError(errorMessage);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                Log.d(TAG, "[ManualPayment] Request headers set");
                return headers;
            }
        };

        requestQueue.add(request);
        // Logged after add returns. Responses are delivered on the main thread, so when the call
        // was made from the main thread this line comes before the response logs.
        Log.d(TAG, "[ManualPayment] Create Payment Request added to queue");
    }
    
    /**
     * Get Payment Requests API call
     * Fetches list of payment requests for a user
     * 
     * @param sessionToken User session token for authentication
     * @param userId User ID
     * @param callback Callback for response handling
     */
    public void getPaymentRequests(String sessionToken, String userId, ApiCallback callback) {
        // Two-argument overload of getPaymentRequests that adds the user id to the body plus
        // detailed logging; the one-argument version sends only the session. Inputs are logged
        // before the device check, as in createPaymentRequest.
        Log.d(TAG, "[ManualPayment] ========== GET PAYMENT REQUESTS START ==========");
        Log.d(TAG, "[ManualPayment] getPaymentRequests called");
        Log.d(TAG, "[ManualPayment] User ID: " + userId);
        Log.d(TAG, "[ManualPayment] Session token length: " + (sessionToken != null ? sessionToken.length() : 0));
        
        if (!checkNetworkAndShowDialog(callback)) {
            Log.e(TAG, "[ManualPayment] Network check failed, cannot proceed");
            return;
        }
        
        Log.d(TAG, "[ManualPayment] Get Payment Requests URL: " + BASE_URL + "payment-requests");
        Log.d(TAG, "[ManualPayment] BASE_URL: " + BASE_URL);
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            requestBody.put("user", userId);
            Log.d(TAG, "[ManualPayment] Payment Requests Request Body: " + requestBody.toString());
            Log.d(TAG, "[ManualPayment] Request method: POST");
        } catch (JSONException e) {
            Log.e(TAG, "[ManualPayment] Error creating payment requests JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "payment-requests",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "[ManualPayment] Payment Requests Response: " + response.toString());
                        
                        // Parse and log response details
                        try {
                            String status = response.optString("status", "");
                            Log.d(TAG, "[ManualPayment] Response status: " + status);
                            
                            if (response.has("data")) {
                                // optJSONArray returns null when data is an object, and the object
                                // case is then checked separately, so either shape is accepted
                                // without throwing.
                                JSONArray data = response.optJSONArray("data");
                                if (data != null) {
                                    int count = data.length();
                                    Log.d(TAG, "[ManualPayment] Payment requests count: " + count);
                                    // At most the first five entries are logged, to keep a long
                                    // list from flooding the log. Every entry still reaches the
                                    // callback in the untouched response.
                                    for (int i = 0; i < Math.min(5, count); i++) {
                                        try {
                                            JSONObject item = data.getJSONObject(i);
                                            String amount = item.optString("amount", "N/A");
                                            String itemStatus = item.optString("status", "N/A");
                                            String date = item.optString("date", "N/A");
                                            Log.d(TAG, "[ManualPayment] Request[" + i + "] - Amount: " + amount + ", Status: " + itemStatus + ", Date: " + date);
                                        } catch (JSONException e) {
                                            Log.e(TAG, "[ManualPayment] Error parsing payment request[" + i + "]", e);
                                        }
                                    }
                                } else {
                                    // Check if it's an object with different structure
                                    JSONObject dataObj = response.optJSONObject("data");
                                    if (dataObj != null) {
                                        Log.d(TAG, "[ManualPayment] Response data is an object, not an array");
                                    }
                                }
                            }
                            
                            // Log the message in the response, if any
                            String message = response.optString("msg", "");
                            if (!message.isEmpty()) {
                                Log.d(TAG, "[ManualPayment] Response message: " + message);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "[ManualPayment] Error parsing payment requests response", e);
                        }
                        
                        Log.d(TAG, "[ManualPayment] ========== GET PAYMENT REQUESTS SUCCESS ==========");
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "[ManualPayment] Payment Requests Volley Error: " + (error.getMessage() != null ? error.getMessage() : "Unknown error"));
                        
                        // Try to extract detailed error message from network response
                        String errorMessage = "Network error occurred";
                        if (error.networkResponse != null) {
                            Log.e(TAG, "[ManualPayment] Network Response Code: " + error.networkResponse.statusCode);
                            try {
                                String responseData = new String(error.networkResponse.data, "UTF-8");
                                Log.e(TAG, "[ManualPayment] Network Response Data: " + responseData);
                                
                                // Try to parse error JSON
                                if (responseData.trim().startsWith("{")) {
                                    try {
                                        JSONObject errorObj = new JSONObject(responseData);
                                        // Only message and msg are read here, with no error field
                                        // and no validation errors, so this path extracts less
                                        // than createPaymentRequest's.
                                        if (errorObj.has("message")) {
                                            errorMessage = errorObj.getString("message");
                                            Log.e(TAG, "[ManualPayment] Extracted error message: " + errorMessage);
                                        } else if (errorObj.has("msg")) {
                                            errorMessage = errorObj.getString("msg");
                                            Log.e(TAG, "[ManualPayment] Extracted error msg: " + errorMessage);
                                        }
                                    } catch (JSONException e) {
                                        Log.e(TAG, "[ManualPayment] Error parsing error response JSON", e);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "[ManualPayment] Error reading network response data", e);
                            }
                        } else {
                            Log.e(TAG, "[ManualPayment] No network response (likely timeout or connection error)");
                        }
                        
                        // Handle specific error types
                        if (error instanceof TimeoutError) {
                            // This chain has no ParseError branch, so such an error keeps the
                            // default or the parsed text rather than a parse-specific message.
                            Log.e(TAG, "[ManualPayment] Error type: TimeoutError");
                            errorMessage = "Request timeout. Please try again.";
                        } else if (error instanceof NoConnectionError) {
                            Log.e(TAG, "[ManualPayment] Error type: NoConnectionError");
                            errorMessage = "No internet connection. Please check your network.";
                        } else if (error instanceof AuthFailureError) {
                            Log.e(TAG, "[ManualPayment] Error type: AuthFailureError");
                            errorMessage = "Authentication failed. Please login again.";
                        } else if (error instanceof ServerError) {
                            Log.e(TAG, "[ManualPayment] Error type: ServerError");
                        } else if (error instanceof NetworkError) {
                            Log.e(TAG, "[ManualPayment] Error type: NetworkError");
                            errorMessage = "Network error. Please check your connection.";
                        }
                        
                        Log.e(TAG, "[ManualPayment] Final error message: " + errorMessage);
                        Log.e(TAG, "[ManualPayment] ========== GET PAYMENT REQUESTS ERROR ==========");
                        callback.onError(errorMessage);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                Log.d(TAG, "[ManualPayment] Request headers set");
                return headers;
            }
        };

        requestQueue.add(request);
        Log.d(TAG, "[ManualPayment] Get Payment Requests added to queue");
    }

    /**
     * Get Market List API call
     * Fetches market list status information
     * 
     * @param sessionToken User session token for authentication
     * @param callback Callback for response handling
     */
    public void getMarketList(String sessionToken, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
        } catch (JSONException e) {
        }
        
        // Like getBellNotifications, the session goes in both the body and the header, and the
        // response is passed through without logging.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "market-list",
                requestBody,
                callback::onSuccess,
                error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Submit Idea API call
     * Submits an idea for the user
     * 
     * @param sessionToken User session token for authentication
     * @param idea The idea text to submit
     * @param callback Callback for response handling
     */
    public void submitIdea(String sessionToken, String idea, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        JSONObject requestBody = new JSONObject();
        try {
            // The body carries only the idea text; the session goes solely in the header, as in
            // updateProfile.
            requestBody.put("idea", idea);
        } catch (JSONException e) {
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "submit-idea",
                requestBody,
                callback::onSuccess,
                error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Get Gateway Limit API call
     * Fetches gateway payment limits and configuration
     * 
     * @param sessionToken User session token for authentication
     * @param callback Callback for response handling
     */
    public void getGatewayLimit(String sessionToken, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
        } catch (JSONException e) {
        }
        
        // Same endpoint as getGatewayLimits. This variant logs nothing and sends no Accept header;
        // that one logs the URL, body, reply and error.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "gateway-limit",
                requestBody,
                callback::onSuccess,
                error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }

    /**
     * Get Gateway Limits API call (with logging)
     *
     * @param sessionToken User session token for authentication
     * @param callback Callback for response handling
     */
    public void getGatewayLimits(String sessionToken, ApiCallback callback) {
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        Log.d(TAG, "Get Gateway Limits URL: " + BASE_URL + "gateway-limit");

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", sessionToken);
            Log.d(TAG, "Gateway Limits Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating gateway limits JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        // Apart from the logging and the Accept header, the request and the Network error fallback
        // match getGatewayLimit exactly.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                BASE_URL + "gateway-limit",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Gateway Limits Response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Gateway Limits Error: " + error.toString());
                        callback.onError(error.getMessage() != null ? error.getMessage() : "Network error");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", sessionToken);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Wraps a callback so responses pass the session check before being delivered.
     */
    private Response.Listener<JSONObject> wrapWithSessionCheck(ApiCallback callback) {
        // Creates a fresh listener per request and hands it this service so it can reach
        // getContext. Only success replies pass through it; each caller attaches its own error
        // listener directly.
        return new SessionResponseListener(this, callback);
    }

    /**
     * Handle API error and return appropriate error message
     * @param error VolleyError from API call
     * @param defaultMessage Default error message if extraction fails
     * @return Error message string
     */
    private String handleApiError(VolleyError error, String defaultMessage) {
        // A null error returns the default, or a generic text when the default is also null. The
        // final fallback at the bottom returns defaultMessage unchanged, null included.
        if (error == null) {
            return defaultMessage != null ? defaultMessage : "Network error occurred";
        }

        // First check if this is an SSL/TLS error
        if (SSLErrorHandler.isSSLError(error)) {
            // An SSL failure takes priority: the fixed security text is returned without trying to
            // extract server wording.
            Log.e(TAG, "SSL/TLS error detected: " + error.toString());
            return "Connection security error. Please check your internet connection and try again.";
        }

        // Try to extract error message from the response
        String extractedMessage = SSLErrorHandler.extractErrorMessage(error);
        // extractErrorMessage may return null; only a non-null value stops the fallback to the
        // caller's default.
        if (extractedMessage != null) {
            return extractedMessage;
        }

        // Return default message
        return defaultMessage;
    }

    /**
     * Extracts the column name from a "Field 'x' doesn't have a default value" database error
     */
    private String extractMissingFieldName(String errorText) {
        // Matches Field, a quote or backtick, a name made of letters, digits or underscores,
        // another quote, then doesn't have a default value. Case is ignored and any run of
        // whitespace may separate the words. Field 'ifsc' doesn't have a default value gives ifsc.
        // Null or empty input, or no match, returns null.
        if (errorText != null && !errorText.isEmpty()) {
            try {
                Matcher matcher = Pattern.compile("Field\\s+['`](\\w+)['`]\\s+doesn't\\s+have\\s+a\\s+default\\s+value",
                        Pattern.CASE_INSENSITIVE).matcher(errorText);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            } catch (Exception e) {
                Log.w(TAG, "Error extracting field name from error message", e);
            }
        }
        return null;
    }

    /**
     * Copy of a request body with the given fields masked, for logging
     */
    private static String maskForLog(JSONObject body, String... keys) {
        // Masks a copy made by serialising and reparsing, so the body about to be sent is never
        // changed. Only keys already present are replaced, so session s with mpin 1234 logs as
        // session s with mpin ****. A parse failure returns {} so logging never throws.
        try {
            JSONObject copy = new JSONObject(body.toString());
            for (String key : keys) {
                if (copy.has(key)) {
                    copy.put(key, "****");
                }
            }
            return copy.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * Uses RootDialog's single-argument form, so unlike the VPN and no-internet variants there is
     * no retry listener here.
     */
    private void showRootDialogOn(Activity activity) {
        RootDialog.show(activity);
    }
    
    /**
     * Shows the no internet dialog on a specific activity
     */
    private void showNoInternetDialogOn(Activity activity) {
        // The retry listener only writes a log line. It does not repeat the blocked request, which
        // the caller has to issue again.
        NoInternetDialog.show(activity, new NoInternetDialog.RetryListener() {
            @Override
            public void onRetry() {
                Log.d(TAG, "User clicked retry in no internet dialog");
            }
        });
    }
    
    // Helpers for when no activity was available at check time
    private void showRootDialogNow() {
        // Runs later from the main looper and looks up the activity again at that moment. If there
        // is still none, the dialog is simply not shown. Exceptions are caught so a failing dialog
        // cannot crash the main thread.
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                showRootDialogOn(activity);
            }
        } catch (Exception e) {
            Log.w(TAG, "Error showing root dialog: " + e.getMessage());
        }
    }
    
    /**
     * Deferred counterpart of showVpnDialogOn. It calls the single-argument VpnDialog.show, so no
     * retry listener is attached on this path.
     */
    private void showVpnDialogNow() {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                VpnDialog.show(activity);
            }
        } catch (Exception e) {
            Log.w(TAG, "Error showing VPN dialog: " + e.getMessage());
        }
    }
    
    private void showNoInternetDialogNow() {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // The deferred path uses the listener-free NoInternetDialog.show, unlike
                // showNoInternetDialogOn, so a retry tap here logs nothing.
                NoInternetDialog.show(activity);
            }
        } catch (Exception e) {
            Log.w(TAG, "Error showing no internet dialog: " + e.getMessage());
        }
    }
    
    /**
     * Shows the VPN dialog on a specific activity
     */
    private void showVpnDialogOn(Activity activity) {
        // The retry listener only logs, matching the no-internet dialog; clearing the VPN and
        // repeating the call is left to the user and the screen.
        VpnDialog.show(activity, new VpnDialog.RetryListener() {
            @Override
            public void onRetry() {
                Log.d(TAG, "User clicked retry in VPN dialog");
            }
        });
    }
    
    /**
     * The application context, for the session check that clears the stored session
     */
    Context getContext() {
        // Package-private, so only classes in this package, such as the listener built by
        // wrapWithSessionCheck, can reach the stored context.
        return context;
    }

    /**
     * Gets the current activity from MyApplication
     */
    private Activity getCurrentActivity() {
        // Returns null instead of throwing when the application instance is not set yet or the
        // lookup fails. Every caller checks for null, and the device check then falls back to a
        // deferred dialog posted to the main looper.
        try {
            MyApplication app = MyApplication.getInstance();
            if (app != null) {
                return app.getCurrentActivity();
            }
        } catch (Exception e) {
            Log.w(TAG, "Error getting current activity: " + e.getMessage());
        }
        return null;
    }
}
