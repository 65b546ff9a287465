/*
 * Draws one microphone seat inflated from mw_seat: avatar, frame, name, charm, ban mark, emoji
 * overlay and speaking ring. setMcCommon chooses between the empty-seat and the occupied drawing
 * from an McInfo, and onclear removes the last occupant's leftovers. SVGA effects are parsed once
 * per URL into a static map shared by every seat. The frame plays without end and the ring plays
 * once and hides itself. showEmoji and playQuanSvga post their work to the view, so any thread may
 * call them; most setters return this for chaining.
 */
package com.bellenor.module_live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellenor.lib_base.model.McInfo;
import com.bellenor.module_live.R;
import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** One seat: avatar, frame, name, charm, mic-ban mark, emoji and the speaking ring. Java: callers use both setMeiLi2() and meiLi2. */
public class CustomMaiWeiView extends FrameLayout {
    /**
     * Static and keyed by URL, so seats share parsed effects; nothing here removes entries.
     */
    private static final Map<String, SVGAVideoEntity> EFFECTS = new HashMap<>();
    private ImageView head, emoji, ban;
    private SVGAImageView ring, frame;
    private TextView name, charm;
    /**
     * frameUrl is the frame URL last requested, used to skip repeats and to drop late parse
     * results.
     */
    private String meiLi = "0", frameUrl = "";
    /**
     * Non-null while a multiplier text stands in for the charm number.
     */
    private CharSequence meiLi2;
    /**
     * The seat number used in the "号麦" label of an empty seat.
     */
    private int num;
    /**
     * A single instance, so removeCallbacks can cancel a pending hide.
     */
    private final Runnable hideEmoji = () -> emoji.setVisibility(GONE);

    public CustomMaiWeiView(Context c) { this(c, null); }

    public CustomMaiWeiView(Context c, AttributeSet a) {
        super(c, a);
        inflate(c, R.layout.mw_seat, this);
        head = findViewById(R.id.mw_head);
        emoji = findViewById(R.id.mw_emoji);
        ban = findViewById(R.id.mw_ban);
        ring = findViewById(R.id.mw_ring);
        frame = findViewById(R.id.mw_frame);
        name = findViewById(R.id.mw_name);
        charm = findViewById(R.id.mw_charm);
        ring.setCallback(new SVGACallback() {
            public void onPause() {}
            // The ring plays one loop, so it hides itself when that loop ends.
            public void onFinished() { ring.setVisibility(GONE); }
            public void onRepeat() {}
            public void onStep(int f, double p) {}
        });
    }

    public String getMeiLi() { return meiLi; }

    /** Sets the charm; a multiplier text (meiLi2) stays while the charm is unchanged. */
    public CustomMaiWeiView setMeiLi(String v) {
        // E.g. with a multiplier shown, setMeiLi with the same value keeps it; a different value
        // clears it and shows the number.
        if (meiLi2 == null || !v.equals(meiLi)) { meiLi2 = null; charm.setText(v); }
        meiLi = v;
        return this;
    }

    public CharSequence getMeiLi2() { return meiLi2; }

    /**
     * Leaves meiLi unchanged, so a later setMeiLi with the same value keeps this text.
     */
    public void setMeiLi2(CharSequence s) { meiLi2 = s; charm.setText(s); }

    public CustomMaiWeiView setNameNum(int n) { num = n; return this; }

    public CustomMaiWeiView setMWName(String s) { name.setText(s); return this; }

    public CustomMaiWeiView showMeiLi(boolean b) { charm.setVisibility(b ? VISIBLE : GONE); return this; }

    public CustomMaiWeiView showJinMai(boolean b) { ban.setVisibility(b ? VISIBLE : GONE); return this; }

    /** 1: a free seat, 2: a locked seat. */
    public CustomMaiWeiView loadImg(int type) {
        // Cancels any pending avatar load so it cannot overwrite the icon.
        Glide.with(getContext()).clear(head);
        head.setImageResource(type == 2 ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_input_add);
        // An empty seat also drops its frame.
        return loadtxkImg("");
    }

    public CustomMaiWeiView loadImgStr(String url) {
        Glide.with(getContext()).load(url).circleCrop().into(head);
        return this;
    }

    /** The avatar frame: an effect file (.svga) plays in a loop, another image is shown as is. */
    public CustomMaiWeiView loadtxkImg(String url) {
        // Returning on the same URL keeps a running frame from restarting at each redraw.
        if (url.equals(frameUrl)) return this;
        frameUrl = url;
        // The old frame's animation and image are cleared before the new one loads.
        frame.stopAnimation();
        Glide.with(getContext()).clear(frame);
        if (url.endsWith(".svga")) play(url, frame, 0);
        else if (!url.isEmpty()) Glide.with(getContext()).load(url).into(frame);
        return this;
    }

    public void clearAni() { ring.stopAnimation(); ring.setVisibility(GONE); }

    /** Empties what belongs to the seat's last occupant before it is redrawn. */
    public void onclear() {
        setMWName("").showMeiLi(false).showJinMai(false).clearAni();
        removeCallbacks(hideEmoji);
        emoji.setVisibility(GONE);
    }

    /** Draws the seat from the server's data (status 1 locked, 2 free, 3 taken). */
    public void setMcCommon(McInfo mc) {
        McInfo.McUserInfo u = mc.getMc_user_info();
        if (mc.getMc_status() != 3) {
            // A seat that is not taken shows "N号麦", hides charm and ban mark, resets the charm to
            // "0", and gets the lock icon for status 1, else the add icon.
            setMWName(num + "号麦").showMeiLi(false).showJinMai(false).setMeiLi("0").loadImg(mc.getMc_status() == 1 ? 2 : 1);
            return;
        }
        // The frame uses avatar_play_image when it is not empty, else avatar_base_image.
        setMWName(u.getNick_name()).showMeiLi(true).showJinMai(u.is_forbid_micro() != 1).setMeiLi(u.getCharm_value())
                .loadImgStr(u.getHead_pic()).loadtxkImg(u.getAvatar_play_image().isEmpty() ? u.getAvatar_base_image() : u.getAvatar_play_image());
    }

    /** Shows the emoji over the seat for [second] seconds; callable from any thread. */
    public void showEmoji(String image, Object second) {
        long ms;
        // second may be of any type; its text is read as seconds, e.g. "2.5" gives 2500 ms, and
        // text that does not parse, null included, gives 2000 ms.
        try { ms = (long) (Double.parseDouble(String.valueOf(second)) * 1000); } catch (NumberFormatException e) { ms = 2000; }
        long d = ms;
        post(() -> {
            // Cancels the earlier hide so a new emoji stays its full time.
            removeCallbacks(hideEmoji);
            emoji.setVisibility(VISIBLE);
            Glide.with(getContext()).load(image).into(emoji);
            postDelayed(hideEmoji, d);
        });
    }

    /** Plays the speaking ring once; callable from any thread (audio events come on background threads). */
    public void playQuanSvga(String url) {
        // Skips while the ring is animating, so repeated speaking events do not restart it.
        post(() -> { if (url != null && !url.isEmpty() && !ring.isAnimating()) play(url, ring, 1); });
    }

    private void play(String url, SVGAImageView v, int loops) {
        SVGAVideoEntity known = EFFECTS.get(url);
        // A cached effect starts at once without parsing.
        if (known != null) { start(v, known, loops); return; }
        try {
            new SVGAParser(getContext()).decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                public void onComplete(SVGAVideoEntity e) {
                    EFFECTS.put(url, e);
                    // Cached in every case; on the frame it starts only if frameUrl still matches,
                    // so a slow parse does not replace a newer frame.
                    if (v != frame || url.equals(frameUrl)) start(v, e, loops);
                }
                public void onError() {}
            });
        } catch (Exception ignored) {}
    }

    private void start(SVGAImageView v, SVGAVideoEntity e, int loops) {
        // Made visible first because the ring hides itself after each play.
        v.setVisibility(VISIBLE);
        v.setVideoItem(e);
        v.setLoops(loops);
        v.startAnimation();
    }
}
