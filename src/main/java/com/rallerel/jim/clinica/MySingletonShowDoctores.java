/*
 * Routes its callers' requests through one Volley queue: the first getMyInstance call builds the
 * instance and queue, and every later call returns that same instance.
 */
package com.rallerel.jim.clinica;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MySingletonShowDoctores {
    private static MySingletonShowDoctores myInstance;
    private static Context ctx;
    private RequestQueue rq;

    private MySingletonShowDoctores(Context context) {
        ctx = context;
        rq = getQueue();
    }

    private RequestQueue getQueue() {
        if (rq == null) {
            rq = Volley.newRequestQueue(ctx.getApplicationContext()); //Get app context
        }
        return rq;
    }

    public static synchronized MySingletonShowDoctores getMyInstance(Context context) {
        if (myInstance == null) {
            myInstance = new MySingletonShowDoctores(context);
        }
        return myInstance;
    }
    /**
     * Generic over the response type, so any Volley Request can be queued; dispatch then happens
     * asynchronously on Volley's threads.
     */
    public <T> void addToRequestQueu(Request<T> request) {
        getQueue().add(request);
    }
}
