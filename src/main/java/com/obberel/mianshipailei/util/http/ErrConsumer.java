/*
 * Handles errors from Rx subscriptions by telling the user about the failure in a short Toast.
 */
package com.obberel.mianshipailei.util.http;

import android.content.Context;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;

/**
 * ErrConsumer
 * 错误处理消费者
 */

public class ErrConsumer implements Consumer<Throwable> {
    private Context context;

    public ErrConsumer(Context context) {
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

        // A ConnectException gets a fixed lost-connection message. Any other error, including
        // ResultException, shows its own message text.
        if (throwable instanceof ConnectException){
            Toast.makeText(context,"与服务器失去连接",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
