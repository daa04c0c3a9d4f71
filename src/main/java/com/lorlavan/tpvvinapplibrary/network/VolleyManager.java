/*
 * Holds one process-wide RequestQueue, created lazily on first use with a 1 MB disk cache and a
 * BasicNetwork over DefaultHttpStack, and starts it at once. The Context from the first
 * getInstance call is kept for the life of the process, and later calls' contexts are ignored.
 */
package com.lorlavan.tpvvinapplibrary.network;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

public final class VolleyManager {

    private static VolleyManager instance;
    private RequestQueue requestQueue;
    private static Context context;
    private static Cache cache;
    private static Network network;

    private VolleyManager(Context context) {
        VolleyManager.context = context;
        requestQueue = getRequestQueue();

    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized VolleyManager getInstance(Context context) {
        if (instance == null)
            instance = new VolleyManager(context);
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The disk cache lives in the app cache directory and is capped at 1024 * 1024 bytes.
            cache = new DiskBasedCache(context.getCacheDir(), 1024 * 1024); // 1MB cap
            network = new BasicNetwork(new DefaultHttpStack());
            requestQueue = new RequestQueue(cache, network);
            // The queue is started here, so callers can add requests immediately.
            requestQueue.start();

        }
        return requestQueue;
    }

}
