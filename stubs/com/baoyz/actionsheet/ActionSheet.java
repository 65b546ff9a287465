// Stand-in for baoyz ActionSheet (com.baoyz.actionsheet): bottom button sheet as an androidx Fragment.
package com.baoyz.actionsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.*;

public class ActionSheet extends Fragment {
    private ActionSheetListener listener;
    private View overlay;
    private boolean cancelled = true, dismissed;

    /**
     * The context argument is ignored in this stub; the library's builder keeps it to build and
     * style the sheet's views.
     */
    public static Builder createBuilder(Context context, FragmentManager fm) { return new Builder(fm); }

    /** Lays the buttons over the bottom of the activity's content; the fragment itself has no view. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        Bundle a = requireArguments();
        FrameLayout dim = new FrameLayout(requireContext());
        dim.setBackgroundColor(0x88000000);
        if (a.getBoolean("outside")) dim.setOnClickListener(v -> dismiss());
        LinearLayout panel = new LinearLayout(dim.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        String[] titles = a.getStringArray("titles");
        for (int i = 0; titles != null && i < titles.length; i++) {
            int index = i;
            button(panel, titles[i], v -> {
                cancelled = false;
                if (listener != null) listener.onOtherButtonClick(this, index);
                dismiss();
            });
        }
        button(panel, a.getString("cancel", "Cancel"), v -> dismiss());
        // The sheet appears and leaves at once in this stub, without the library's slide-up and
        // fade animations.
        dim.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        ((ViewGroup) requireActivity().findViewById(android.R.id.content)).addView(overlay = dim, -1, -1);
        return null;
    }

    private static void button(ViewGroup panel, String text, View.OnClickListener l) {
        Button b = new Button(panel.getContext());
        b.setText(text);
        b.setOnClickListener(l);
        panel.addView(b);
    }

    public void dismiss() {
        if (dismissed) return;
        dismissed = true;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        if (overlay != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
        if (listener != null) listener.onDismiss(this, cancelled);
        super.onDestroyView();
    }

    public static class Builder {
        private final FragmentManager fm;
        private final Bundle args = new Bundle();
        private ActionSheetListener listener;

        Builder(FragmentManager fm) { this.fm = fm; }

        public Builder setCancelButtonTitle(String title) { args.putString("cancel", title); return this; }

        public Builder setOtherButtonTitles(String... titles) { args.putStringArray("titles", titles); return this; }

        public Builder setCancelableOnTouchOutside(boolean c) { args.putBoolean("outside", c); return this; }

        public Builder setListener(ActionSheetListener l) { listener = l; return this; }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            sheet.listener = listener;
            fm.beginTransaction().add(sheet, "actionSheet").commitAllowingStateLoss();
            return sheet;
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
