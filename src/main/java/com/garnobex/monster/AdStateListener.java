/*
 * Turns the a() ad callback into a Handler message with what set to 123 and ignores the failure,
 * b(), c() and d() callbacks. The stored context is not read here.
 */
package com.garnobex.monster;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdListener;

public final class AdStateListener extends AdListener {
    Handler handler;
    private Context context;

    public AdStateListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    // Message 123 tells the handler to show the ad bar
    @Override
    public final void a() {
        Message msg = new Message();
        msg.what = 123;
        // The handler may be null, and then the event is dropped.
        if(handler != null){
            handler.sendMessage(msg);
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d() {
    }
}
