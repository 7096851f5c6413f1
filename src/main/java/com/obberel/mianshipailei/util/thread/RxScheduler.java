/*
 * Moves a Flowable's subscription onto the io scheduler and its emissions onto the Android main
 * thread, so callbacks such as those in the activities can touch views directly.
 */
package com.obberel.mianshipailei.util.thread;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxScheduler {

    /**
     * Does the work on an io thread and delivers its result on the main thread.
     */
    public static <T> Flowable<T> async(Flowable<T> flowable) {
        return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
