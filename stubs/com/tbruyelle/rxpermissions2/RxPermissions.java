// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2): runtime permission requests as an Observable.
package com.tbruyelle.rxpermissions2;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.*;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import java.util.*;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) { this.activity = activity; }

    /** Asks for the missing permissions; emits once whether all of them are granted. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) if (ContextCompat.checkSelfPermission(activity, p) != 0) missing.add(p);
            if (missing.isEmpty()) { emitter.onNext(true); emitter.onComplete(); return; }
            FragmentManager fm = activity.getSupportFragmentManager();
            Asker asker = (Asker) fm.findFragmentByTag("RxPermissions");
            if (asker == null) fm.beginTransaction().add(asker = new Asker(), "RxPermissions").commitNowAllowingStateLoss();
            // A second request before the first is answered replaces this emitter and the first
            // never emits; RxPermissions keeps a subject per permission instead.
            asker.emitter = emitter;
            asker.requestPermissions(missing.toArray(new String[0]), 42);
        });
    }

    public static class Asker extends Fragment {
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
            boolean all = results.length > 0;
            for (int r : results) all &= r == 0;
            if (emitter != null) { emitter.onNext(all); emitter.onComplete(); emitter = null; }
        }
    }
}
