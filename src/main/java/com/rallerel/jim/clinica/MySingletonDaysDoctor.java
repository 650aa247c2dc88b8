package com.rallerel.jim.clinica;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Lazily created singleton that owns one Volley request queue. The queue is built on the
 * application context, so it does not hold an activity.
 */
public class MySingletonDaysDoctor {
    private static  MySingletonDaysDoctor myInstance;
    private static  Context ctx;
    private   RequestQueue rq;
    //el constructor
    private MySingletonDaysDoctor(Context ctx){
        this.ctx=ctx;
        rq=getQueue();
    }
    //creando una cola
    private RequestQueue getQueue(){

        if(rq==null){
            rq= Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return rq;
    }
    //obteniendo una instancia del singleton obteniendo el contexto
    public static synchronized MySingletonDaysDoctor getMyInstance(Context context){
        // The first caller's context is kept. Later calls return the same instance and ignore
        // their argument.
        if(myInstance==null){
            myInstance=new MySingletonDaysDoctor(context);
        }
        return myInstance;
    }
    //obteniendo la cola y añadiendo el request
    public <T> void addToRequestQueu(Request<T> request){
        getQueue().add(request);
    }
}
