/*
 * Routes requests through one Volley queue shared across the process: getMyInstance builds the
 * only instance on its first call, and addToRequestQueu enqueues onto it.
 */
package com.rallerel.jim.clinica;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MySingletonDoctores {
    private static MySingletonDoctores myInstance;
    private static Context ctx;
    private RequestQueue rq;

    private MySingletonDoctores(Context context) {
        ctx = context;
        rq = getQueue();
    }

    private RequestQueue getQueue() {
        if (rq == null) {
            // Built from the application context, so the queue is tied to the app and not to the
            // activity whose context was first passed in.
            rq = Volley.newRequestQueue(ctx.getApplicationContext()); //Get app context
        }
        return rq;
    }

    public static synchronized MySingletonDoctores getMyInstance(Context context) {
        if (myInstance == null) {
            myInstance = new MySingletonDoctores(context);
        }
        return myInstance;
    }
    public <T> void addToRequestQueu(Request<T> request) {
        getQueue().add(request);
    }
}
