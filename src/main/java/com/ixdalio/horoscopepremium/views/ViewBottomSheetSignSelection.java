/*
 * Bottom-sheet panel whose head shows either a chosen zodiac sign or a user profile, with a
 * three-column grid of signs below it. init inflates the layout, caches the child views and tints
 * the half-circle and the profile sign badge with the theme's colorPrimary. setupViewPostInflation
 * then binds the BottomSheetBehavior, the head toggle and the grid, and it must run before
 * setStateBottomSheet or any tap. A grid tap collapses the sheet and reports the sign through
 * OnSignChangedListener, and a profile-image tap is reported the same way; setSignSelected and
 * setUserProfileSelected swap which header views are visible.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixdalio.android.view.CircularImageView;
import com.ixdalio.android.view.ViewTextAutoResize;
import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;
import com.ixdalio.horoscopepremium.managers.UserProfile;

public class ViewBottomSheetSignSelection extends NestedScrollView implements  View.OnClickListener{
    /**
     * Stays null until setupViewPostInflation runs; setStateBottomSheet and both tap handlers use
     * it.
     */
    BottomSheetBehavior bottomSheetBehavior;

    private RelativeLayout containerProfileImages;
    private LinearLayout containerProfileNames;


    private View halfCircle;
    private ImageView imageSignSelected;
    private ViewTextAutoResize nameSignSelected;
    private CircularImageView imageProfileSelected;
    private ViewTextAutoResize intervalSignSelected;
    private ImageView userProfileSignImage;
    private ViewTextAutoResize profileName;
    private ViewTextAutoResize profileSignName;
    private RecyclerView recyclerViewSigns;
    View bottomSheetHead ;
    /**
     * Used without a null check on sign and profile-image taps, so it has to be set through
     * setOnSignChangedListener before the sheet is interactive.
     */
    private OnSignChangedListener onSignChangedListener;
    AdapterAstrologicalSigns adapterSigns;

    public ViewBottomSheetSignSelection(Context context) {
        super(context);
        init();

    }

    public ViewBottomSheetSignSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewBottomSheetSignSelection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below search that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_sheet_sign_selection, this);
        halfCircle = findViewById(R.id.bottom_sheet_halfcircle);
        imageProfileSelected = findViewById(R.id.selected_profile_image);
        imageSignSelected = findViewById(R.id.selected_sign_image);
        nameSignSelected = findViewById(R.id.selected_sign_name);
        intervalSignSelected = findViewById(R.id.selected_sign_interval);
        recyclerViewSigns = findViewById(R.id.recycler_view_signs);
        containerProfileImages =   findViewById(R.id.container_profile_images)   ;
        userProfileSignImage = findViewById(R.id.selected_profile_sign_image);
        profileName = findViewById(R.id.selected_profile_name);
        containerProfileNames = findViewById(R.id.container_profile_names);
        profileSignName = findViewById(R.id.selected_profile_sign_name);
        bottomSheetHead = findViewById(R.id.bottom_sheet_head);

        TypedValue typedValue = new TypedValue();
        // With resolveRefs true the theme reference is followed, so typedValue.data holds the
        // final color int.
        getContext().getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, typedValue, true);
        int color = typedValue.data;
        // The cast requires the half-circle background in the layout to be a shape drawable;
        // mutate gives this view its own drawable state.
        GradientDrawable backDrawable = (GradientDrawable) halfCircle.getBackground().mutate();// extract bg from top comp
        backDrawable.setColor(color);// change only for this view
        halfCircle.setBackgroundDrawable(backDrawable);// set same bg

        // The profile sign badge gets the same recoloring, from a mutated copy of the resource
        // drawable.
        GradientDrawable backDrawableUserProfile = (GradientDrawable) getResources().getDrawable(R.drawable.background_profile_sign_selected).mutate();
        backDrawableUserProfile.setColor(color);
        userProfileSignImage.setBackground(backDrawableUserProfile);

    }

    /**
     * Needs the view to sit in a CoordinatorLayout whose layout params carry a
     * BottomSheetBehavior, since BottomSheetBehavior.from throws IllegalArgumentException
     * otherwise.
     */
    public void setupViewPostInflation(){
         bottomSheetBehavior = BottomSheetBehavior.from(this);
         bottomSheetHead.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Expanded goes to collapsed; any other state, including half-expanded or
                 // settling, goes to expanded.
                 int state = bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED;
                 bottomSheetBehavior.setState(state);
             }
         });

         imageProfileSelected.setOnClickListener(this);
         recyclerViewSigns.setLayoutManager(new GridLayoutManager(getContext(), 3));
         adapterSigns = new AdapterAstrologicalSigns(getContext());
         recyclerViewSigns.setAdapter(adapterSigns);
         // The touch listener, not the adapter, turns taps into item clicks.
         recyclerViewSigns.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerViewSigns ,new OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The grid position is used directly as the AstrologicalSign index, so the adapter
                // must list signs in the enum's declaration order.
                onSignChangedListener.onSignClicked(AstrologicalSign.values()[position]);
            }

            @Override public void onLongItemClick(View view, int position) {

            }
         }));

    }

    /**
     * Takes a BottomSheetBehavior state constant and needs setupViewPostInflation to have run
     * first.
     */
    public void setStateBottomSheet(int state){
        bottomSheetBehavior.setState(state);
    }

    /**
     * Sign mode hides the profile containers with INVISIBLE rather than GONE, so the header keeps
     * its size while they are hidden.
     */
    public void setSignSelected(AstrologicalSign astrologicalSign){
        nameSignSelected.setText(astrologicalSign.getResourceName());
        imageSignSelected.setImageResource(astrologicalSign.getDrawable());
        intervalSignSelected.setText(astrologicalSign.getResourceInterval());

        imageSignSelected.setVisibility(VISIBLE);
        nameSignSelected.setVisibility(VISIBLE);

        containerProfileImages.setVisibility(INVISIBLE);
        containerProfileNames.setVisibility(INVISIBLE);
    }

    /**
     * Profile mode is the inverse of setSignSelected. The badge image and badge name come from the
     * sign computed from the stored day and month of birth, and the interval line reads
     * userProfile.getSign().
     */
    public void setUserProfileSelected(UserProfile userProfile){

        imageSignSelected.setVisibility(INVISIBLE);
        containerProfileImages.setVisibility(VISIBLE);
        profileName.setVisibility(VISIBLE);

        nameSignSelected.setVisibility(INVISIBLE);

        containerProfileNames.setVisibility(VISIBLE);
        imageProfileSelected.setImageBitmap(userProfile.getProfileImageFromUser(getContext()));
        int month = userProfile.getMonthOfBirth();
        AstrologicalSign sign = AstrologicalSign.determineAstrologicalSignFromDayAndMonth(userProfile.getDayOfBirth(), month);

        userProfileSignImage.setImageResource(sign.getDrawable());
        profileName.setText(userProfile.getName());
        profileSignName.setText(sign.getResourceName());
        intervalSignSelected.setText(userProfile.getSign().getResourceInterval());
    }

    /**
     * Only the profile image registers this listener, so clicks on any other view are ignored.
     */
    @Override public void onClick(View view) {
        if(view == imageProfileSelected){
            onSignChangedListener.onProfileImageClicked();
        }
    }

    public void setOnSignChangedListener(OnSignChangedListener onSignChangedListener) {
        this.onSignChangedListener = onSignChangedListener;
    }
    public interface OnSignChangedListener{
        void onSignClicked(AstrologicalSign sign);
        void onProfileImageClicked();
    }
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
        public void onLongItemClick(View view, int position);
    }
    /**
     * Turns raw touches into item clicks: the GestureDetector decides whether a gesture is a tap,
     * and interception reports the child under the finger.
     */
    public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        private OnItemClickListener mListener;
        GestureDetector mGestureDetector;
        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            mListener = listener;
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true makes mGestureDetector.onTouchEvent return true on the up event
                // of a single tap, which is the signal onInterceptTouchEvent waits for.
                @Override public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                // Long presses are reported from the detector's own callback, not through
                // interception; the sheet's listener leaves them empty.
                @Override public void onLongPress(MotionEvent e) {
                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null && mListener != null) {
                        mListener.onLongItemClick(childView, recyclerView.getChildAdapterPosition(childView));
                    }
                }
            });}

        @Override public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            // The detector only sees events that land on a child. Returning true intercepts the
            // event so the RecyclerView does not handle that tap itself.
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
                return true;
            }
            return false;
        }
        @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) { }
        @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
    }
}
