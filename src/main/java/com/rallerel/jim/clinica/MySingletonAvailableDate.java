package com.rallerel.jim.clinica;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Lazily created singleton that owns one Volley request queue, built on the application context so
 * the queue does not keep an activity alive.
 */
public class MySingletonAvailableDate {
    private static  MySingletonAvailableDate myInstance;
    private static  Context ctx;
    private   RequestQueue rq;
    //el constructor
    private MySingletonAvailableDate(Context ctx){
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
    public static synchronized MySingletonAvailableDate getMyInstance(Context context){
        // The first caller's context wins. Later calls return this same instance and ignore the
        // context passed in.
        if(myInstance==null){
            myInstance=new MySingletonAvailableDate(context);
        }
        return myInstance;
    }
    //obteniendo la cola y añadiendo el request
    public <T> void addToRequestQueu(Request<T> request){
        getQueue().add(request);
    }
}
