// Stand-in for Muti-Barrage (com.orient.tea.barragephoto): a FrameLayout that floats item views right to left.
package com.orient.tea.barragephoto.ui;

import android.content.Context;
import android.os.*;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import java.util.Random;

public class BarrageView extends FrameLayout {
    private final Random random = new Random();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Options options = new Options();
    private long nextStart;

    public BarrageView(Context c) { super(c); }

    public BarrageView(Context c, AttributeSet a) { super(c, a); }

    public void setOptions(Options o) { options = o; }

    public void setAdapter(BarrageAdapter<?> adapter) { adapter.setBarrageView(this); }

    /** Starts an item the options' interval after the last one; it crosses in showTime ms (0: speed x 10 ms). */
    public void show(View item, long showTime) {
        long now = SystemClock.uptimeMillis();
        nextStart = Math.max(now, nextStart + options.interval);
        long d = showTime > 0 ? showTime : 10L * (options.speed + random.nextInt(options.speedRandom + 1));
        main.postDelayed(() -> fly(item, d, Math.max(1, options.repeat)), nextStart - now);
    }

    private void fly(View item, long d, int times) {
        if (!options.click) item.setClickable(false);
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.topMargin = random.nextInt(Math.max(1, getHeight() * 3 / 4));
        addView(item, lp);
        long t0 = SystemClock.uptimeMillis();
        main.post(new Runnable() {
            @Override public void run() {
                float p = (SystemClock.uptimeMillis() - t0) / (float) d;
                if (p >= 1) { removeView(item); if (times > 1) fly(item, d, times - 1); return; }
                item.setTranslationX(getWidth() - p * (getWidth() + item.getWidth()));
                main.postDelayed(this, 16);
            }
        });
    }

    /** Fluent settings; gravity and model are accepted, but every item takes a random lane. */
    public static class Options {
        int speed = 500, speedRandom, repeat = 1;
        long interval;
        boolean click = true;

        public Options setGravity(int g) { return this; }

        public Options setInterval(long i) { interval = i; return this; }

        public Options setSpeed(int s, int random) { speed = s; speedRandom = Math.max(0, random); return this; }

        public Options setModel(int m) { return this; }

        public Options setRepeat(int r) { repeat = r; return this; }

        public Options setClick(boolean c) { click = c; return this; }
    }
}
