/*
 * Builds, places and dims the help popup around its anchor view. showIfEnoughPlace inflates a
 * frame layout chosen by the relative position, puts the caller's layout into its content_popup
 * frame, measures the result and computes drop-down offsets from the anchor and popup sizes. Only
 * if isPopupInsideWindow finds that the rectangle fits the screen does it show two windows, a mask
 * over the anchor and the popup itself, and then dim behind the mask. A global layout listener on
 * the anchor calls redrawPopup while the popup shows, and that method dismisses it through the
 * HelpPopup when it no longer fits. setHelpPopup must run before showIfEnoughPlace, because
 * helpPopup supplies the Activity.
 */
package com.ixdalio.android.userhelp;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.ixdalio.android.analytics.Analytics;
import com.ixdalio.android.userhelp.HelpPopup.PopupRelativePosition;
import com.ixdalio.android.userhelp.PointerView.DirectionPointer;
import com.ixdalio.moreapps.R;

import java.lang.ref.WeakReference;

/**
 * The Graphical component of the Help Popup. 
 */
class HelpPopupView {

    private HelpPopup helpPopup;
    /**
     * Held weakly so the popup does not keep the anchor alive; showIfEnoughPlace and redrawPopup
     * return early once it has been cleared.
     */
    private WeakReference<View> anchorView;
    /**
     * Window laid exactly over the anchor's rectangle; the dim flags are set on this window, so
     * the dimming is drawn behind it.
     */
    private PopupWindow popupMask;
    /**
     * Null until a successful show; redrawPopup and the layout listener use it to tell whether a
     * popup is on screen.
     */
    private PopupWindow popupWindow;
    private int layoutId;
    private PopupRelativePosition relativePosition;

    /**
     * Create a Popup view.
     * 
     * @param anchorView the anchor of the popup.
     * @param layoutId the layoutID representing the content of the popup.
     * @param relativePosition the relative position of the popup.
     */
    public HelpPopupView(View anchorView, int layoutId, PopupRelativePosition relativePosition) {

        this.anchorView = new WeakReference<View>(anchorView);
        this.layoutId = layoutId;
        this.relativePosition = relativePosition;
    }

    /**
     * Return the anchor view.
     * 
     * @return the anchor view.
     */
    public View getViewAnchor() {
        return this.anchorView.get();
    }

    /**
     * Show the popup on the screen only if the place is enough.
     * Note that this will not check if the popup SHOULD be shown though.
     * 
     * @return true if the popup was shown, false otherwise.
     */
    public boolean showIfEnoughPlace() {

        if (this.anchorView.get() == null) {
            return false;
        }
        
        // Stays 0 only if relativePosition matched no case; the switch below covers all five enum
        // values.
        int arrowLayout = 0;
        int[] arraySizePopup = new int[2];
        PointerView pointerView;

        switch (relativePosition) {
        case RIGHT:
            arrowLayout = R.layout.help_popup_right;
            break;
        case LEFT:
            arrowLayout = R.layout.help_popup_left;
            break;
        case TOP:
            arrowLayout = R.layout.help_popup_top;
            break;
        case BOTTOM:
            arrowLayout = R.layout.help_popup_bottom;
            break;
        case CENTER:
            arrowLayout = R.layout.help_popup_center;
            break;
        default:
            break;
        }

        View globalPopupView = this.helpPopup.getContext().getLayoutInflater().inflate(arrowLayout, null);
        // The CENTER branch below never touches pointerView, so only the four arrow layouts rely
        // on it.
        pointerView = globalPopupView.findViewById(R.id.pointer);

        View popupView = this.helpPopup.getContext().getLayoutInflater().inflate(this.layoutId, null);
        FrameLayout content = globalPopupView.findViewById(R.id.content_popup);
        content.addView(popupView);

        // UNSPECIFIED specs let the detached view report its natural size, which the offset and
        // fit computations below need before anything is shown.
        globalPopupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        

        // The lookup on the whole frame also searches the caller's layout, which must contain
        // button_ok; otherwise this returns null and setting the listener throws.
        Button buttonOK = globalPopupView.findViewById(R.id.button_ok);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes both windows, stores the user's refusal for this id and lets the manager
                // show the next queued popup.
                helpPopup.onPopupDismissedByUser();
            }
        });

        int[] arraySizeScreen = new int[2];

        DisplayMetrics metrics = new DisplayMetrics();
        this.helpPopup.getContext().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Reads 0 by 0 if the anchor has not been laid out yet, which makes the fit check
        // meaningless.
        int[] arraySizeAnchor = new int[] { this.anchorView.get().getWidth(), this.anchorView.get().getHeight() };

        arraySizeScreen[0] = metrics.widthPixels;
        arraySizeScreen[1] = metrics.heightPixels;
        arraySizePopup[0] = globalPopupView.getMeasuredWidth();
        arraySizePopup[1] = globalPopupView.getMeasuredHeight();

        int[] arrayScreenPosAnchor = new int[2];
        this.anchorView.get().getLocationOnScreen(arrayScreenPosAnchor);

        // Offsets are relative to the anchor's bottom-left corner, as showAsDropDown measures
        // them. Example for RIGHT with a 100x40 anchor and a 200x80 popup: x = 100, y = -20 - 40 =
        // -60, so the popup spans 60 above to 20 below the anchor's bottom, centred on the
        // anchor's mid-height.
        int[] arrayOffsets = new int[] { 0, 0 };

        switch (relativePosition) {
        case RIGHT:
            // The arrow points back toward the anchor, so it faces the side opposite the popup's
            // position.
            pointerView.setDirection(DirectionPointer.LEFT);

            arrayOffsets[0] = arraySizeAnchor[0];
            arrayOffsets[1] = -arraySizeAnchor[1] / 2 - arraySizePopup[1] / 2;

            break;
        case LEFT:
            pointerView.setDirection(DirectionPointer.RIGHT);
            // The popup's right edge meets the anchor's left edge.
            arrayOffsets[0] = -arraySizePopup[0];
            arrayOffsets[1] = -arraySizeAnchor[1] / 2 - arraySizePopup[1] / 2;
            break;
        case TOP:
            pointerView.setDirection(DirectionPointer.BOTTOM);
            arrayOffsets[0] = arraySizeAnchor[0] / 2 - arraySizePopup[0] / 2;
            // Moves up by the anchor height to reach its top edge, then by the popup height so the
            // popup's bottom sits on it.
            arrayOffsets[1] = -arraySizeAnchor[1] - arraySizePopup[1];
            break;
        case BOTTOM:
            pointerView.setDirection(DirectionPointer.TOP);
            arrayOffsets[0] = arraySizeAnchor[0] / 2 - arraySizePopup[0] / 2;
            arrayOffsets[1] = 0;
            break;
        case CENTER:
            // No pointer direction is set; the popup is centred on the anchor both ways.
            arrayOffsets[0] = arraySizeAnchor[0] / 2 - arraySizePopup[0] / 2;
            arrayOffsets[1] = -arraySizeAnchor[1] / 2 - arraySizePopup[1] / 2;
            break;
        default:
            break;
        }

        // handle popup redraw when rotation of screen
        this.anchorView.get().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    redrawPopup();
                } else {
                    if (anchorView.get() != null) {
                        anchorView.get().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        // Nothing is shown, and false is returned, unless the whole popup rectangle lies on
        // screen.
        if (isPopupInsideWindow(arrayScreenPosAnchor, arrayOffsets, arraySizePopup, arraySizeAnchor, arraySizeScreen)) {

            // display mask

            View maskView = this.helpPopup.getContext().getLayoutInflater().inflate(R.layout.help_popup_highlighter, null);
            // The mask has the anchor's size; a vertical offset of minus the anchor height moves
            // it from below the anchor back onto the anchor itself.
            popupMask = new PopupWindow(maskView, arraySizeAnchor[0], arraySizeAnchor[1]);
            popupMask.setOutsideTouchable(true);
            popupMask.showAsDropDown(this.anchorView.get(), 0, -arraySizeAnchor[1]);

            // The final true makes the popup window focusable.
            popupWindow = new PopupWindow(globalPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(this.anchorView.get(), arrayOffsets[0], arrayOffsets[1]);
           
            // Below M the dim flags are first tried on the mask's content view; on success this
            // returns, while an IllegalArgumentException is reported to Analytics and the code
            // falls through to the parent-view path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // hack to dim the background : Any rect!
                View maskContentView = popupMask.getContentView();
                WindowManager wm = (WindowManager) this.helpPopup.getContext().getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) maskContentView.getLayoutParams();
                layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                layoutParams.dimAmount = 0.5f;
                try {
                    wm.updateViewLayout(maskContentView, layoutParams);
                    return true;
                } catch (IllegalArgumentException ex) {
                    Analytics.getInstance(helpPopup.getContext()).onError("helppopupview-updateviewlayout-illegalargument");
                }
            }
            // the mask window is the parent of its content view
            View maskView2 = (View) popupMask.getContentView().getParent();
            WindowManager wm = (WindowManager) this.helpPopup.getContext().getSystemService(Context.WINDOW_SERVICE);
            // The window's root view carries WindowManager.LayoutParams, which hold the window
            // flags and dim amount.
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) maskView2.getLayoutParams();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // Half-strength dimming of everything behind the mask window.
            layoutParams.dimAmount = 0.5f;
            wm.updateViewLayout(maskView2, layoutParams);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Repeats the offset computation after a layout change, such as a rotation, but leaves the
     * pointer direction as set at show time. If the popup still fits, both windows are moved;
     * otherwise it is dismissed as if the user pressed OK, which also stores the refusal.
     */
    private void redrawPopup() {
        if (anchorView.get() == null) {
            return;
        }
        
        if (popupWindow == null || !popupWindow.isShowing())
            return;

        int[] arraySizePopup;

        int[] arraySizeScreen = new int[2];

        DisplayMetrics metrics = new DisplayMetrics();
        this.helpPopup.getContext().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int[] arraySizeAnchor = new int[] { this.anchorView.get().getWidth(), this.anchorView.get().getHeight() };

        arraySizeScreen[0] = metrics.widthPixels;
        arraySizeScreen[1] = metrics.heightPixels;
        // Reuses the size measured at show time; the content is not measured again.
        arraySizePopup = new int[] { popupWindow.getContentView().getMeasuredWidth(), popupWindow.getContentView().getMeasuredHeight() };
        int[] arrayScreenPosAnchor = new int[2];
        this.anchorView.get().getLocationOnScreen(arrayScreenPosAnchor);

        int[] arrayOffsets = new int[] { 0, 0 };

        switch (relativePosition) {
        case RIGHT:
            arrayOffsets[0] = arraySizeAnchor[0];
            arrayOffsets[1] = -arraySizeAnchor[1] / 2 - arraySizePopup[1] / 2;
            break;
        case LEFT:
            arrayOffsets[0] = -arraySizePopup[0];
            arrayOffsets[1] = -arraySizeAnchor[1] / 2 - arraySizePopup[1] / 2;
            break;
        case TOP:
            arrayOffsets[0] = arraySizeAnchor[0] / 2 - arraySizePopup[0] / 2;
            arrayOffsets[1] = -arraySizeAnchor[1] - arraySizePopup[1];
            break;
        case BOTTOM:
            arrayOffsets[0] = arraySizeAnchor[0] / 2 - arraySizePopup[0] / 2;
            arrayOffsets[1] = 0;
            break;
        case CENTER:
            arrayOffsets[0] = arraySizeAnchor[0] / 2 - arraySizePopup[0] / 2;
            arrayOffsets[1] = -arraySizeAnchor[1] / 2 - arraySizePopup[1] / 2;
            break;
        default:
            break;
        }

        if (isPopupInsideWindow(arrayScreenPosAnchor, arrayOffsets, arraySizePopup, arraySizeAnchor, arraySizeScreen)) {
            // Moves and resizes the existing windows in place instead of dismissing and recreating
            // them.
            popupWindow.update(anchorView.get(), arrayOffsets[0], arrayOffsets[1], arraySizePopup[0], arraySizePopup[1]);
            popupMask.update(anchorView.get(), 0, -arraySizeAnchor[1], arraySizeAnchor[0], arraySizeAnchor[1]);
        } else {
            helpPopup.onPopupDismissedByUser();
        }

    }

    /**
     * Builds left, top, right and bottom bounds; the top adds the anchor height because the
     * offsets start at the anchor's bottom. Example: anchor at (50,300) sized 100x40, popup
     * 200x80, offsets (100,-60) give 150, 280, 350, 360, which fit when the screen is at least 350
     * by 360 pixels. Edges touching the screen border count as inside.
     */
    public static boolean isPopupInsideWindow(int[] arrayScreenPosAnchor, int[] arrayOffsets, int[] arraySizePopup,
            int[] arraySizeAnchor, int[] arraySizeScreen) {
        int[] arrayBounds = new int[4];
        arrayBounds[0] = arrayScreenPosAnchor[0] + arrayOffsets[0];
        arrayBounds[1] = arrayScreenPosAnchor[1] + arraySizeAnchor[1] + arrayOffsets[1];
        arrayBounds[2] = arrayBounds[0] + arraySizePopup[0];
        arrayBounds[3] = arrayBounds[1] + arraySizePopup[1];

        if (arrayBounds[0] >= 0 && arrayBounds[1] >= 0 && arrayBounds[2] <= arraySizeScreen[0] && arrayBounds[3] <= arraySizeScreen[1]) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Close the help popup.
     */
    public void close() {
        // Either window may be null if the popup was never shown successfully, hence the separate
        // checks.
        if (popupWindow != null) {
            this.popupWindow.dismiss();
        }
        if (popupMask != null) {
            this.popupMask.dismiss();

        }
    }

    /**
     * Set the helpPopup associated with the view.
     * 
     * @param helpPopup the helpPopup.
     */
    public void setHelpPopup(HelpPopup helpPopup) {
        // Called by HelpPopup.setManagerAndInit; helpPopup is needed for the Activity and the OK
        // callback.
        this.helpPopup = helpPopup;
    }

}
