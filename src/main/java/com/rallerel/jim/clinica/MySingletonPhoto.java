/*
 * Wraps a process-wide Volley request queue behind one lazily created instance; callers get it
 * with getMyInstance and submit requests through addToRequestQueu.
 */
package com.rallerel.jim.clinica;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MySingletonPhoto {
    private static MySingletonPhoto myInstance;
    private static Context ctx;
    private RequestQueue rq;

    private MySingletonPhoto(Context context) {
        ctx = context;
        rq = getQueue();
    }

    private RequestQueue getQueue() {
        if (rq == null) {
            rq = Volley.newRequestQueue(ctx.getApplicationContext()); //Get app context
        }
        return rq;
    }

    public static synchronized MySingletonPhoto getMyInstance(Context context) {
        if (myInstance == null) {
            myInstance = new MySingletonPhoto(context);
        }
        return myInstance;
    }
    /**
     * Returns as soon as the request is queued; results come back later through the request's own
     * listeners.
     */
    public <T> void addToRequestQueu(Request<T> request) {
        getQueue().add(request);
    }
}
