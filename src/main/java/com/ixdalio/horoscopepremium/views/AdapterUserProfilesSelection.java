/*
 * Lists UserProfile rows so the user can pick one, each with the profile image, name and birthday.
 * The row whose profile id equals the id given to setSelectedUserID is highlighted. Taps on a
 * row's profile layout pass that row's bound profile to the listener. Data arrives through
 * updateData, which redraws all rows. setSelectedUserID does not redraw anything, so a new
 * highlight appears at the next bind.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.managers.UserProfile;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdapterUserProfilesSelection extends RecyclerView.Adapter<AdapterUserProfilesSelection.UserProfileHolder> {


    private OnProfileSelectedListener onProfileSelectedListener;
    private Context context;
    /**
     * Null until setSelectedUserID is called. Long.equals(null) is false, so no row is
     * highlighted.
     */
    private Long selectedUserID;

    public interface OnProfileSelectedListener {
        void onProfileSelected(UserProfile userProfile);
    }

    /**
     * Null until updateData is called; getItemCount then reports zero rows.
     */
    List<UserProfile> userProfiles;

    public AdapterUserProfilesSelection(Context context, OnProfileSelectedListener onProfileSelectedListener) {
        this.onProfileSelectedListener = onProfileSelectedListener;
        this.context = context;
    }

    public void updateData(List<UserProfile> userProfileArrayList) {
        this.userProfiles = userProfileArrayList;
        notifyDataSetChanged();
    }

    @Override
    public UserProfileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_user_profiles_selection, parent, false);
        UserProfileHolder userProfileHolder = new UserProfileHolder(view);

        return userProfileHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull UserProfileHolder holder, int position) {
        UserProfile userProfile = userProfiles.get(position);
        holder.bind(userProfile);
        String name = userProfile.getName();
        Bitmap bitmap = userProfile.getProfileImageFromUser(context);
        holder.imageView.setImageBitmap(bitmap);
        holder.textViewName.setText(name);

        // Day and month come from the profile, and the month is shifted to Calendar's zero-based
        // form. The fixed leap year 2000 keeps 29 February valid, and the midday hour keeps the
        // instant inside the intended day. The result is formatted without a year.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, userProfile.getDayOfBirth());
        cal.set(Calendar.MONTH, userProfile.getMonthOfBirth() - 1);
        cal.set(Calendar.YEAR, 2000);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        Date date = cal.getTime();
        String formatDate = DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
        holder.textViewBirthday.setText(formatDate);
        // Only the row whose id matches the selected id gets the highlight colour.
        if (userProfile.getId().equals(selectedUserID)) {
            // getColor with a Theme argument exists from API 23 (M); earlier releases use the
            // single-argument form.
            @ColorInt int colour = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? context.getResources().getColor(R.color.selected_profile_user_background, null)
                    : context.getResources().getColor(R.color.selected_profile_user_background);

            holder.cardProfile.setCardBackgroundColor(colour);
        } else holder.cardProfile.setCardBackgroundColor(Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return userProfiles != null ? userProfiles.size() : 0;
    }

    /**
     * Does not notify the adapter; the caller must refresh the rows for the change to show.
     */
    public void setSelectedUserID(Long userId) {
        this.selectedUserID = userId;
    }

    public class UserProfileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        UserProfile profileBound;
        LinearLayout layoutProfile;
        ImageView imageView;
        TextView textViewName;
        TextView textViewBirthday;
        CardView cardProfile;


        public UserProfileHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_sign);
            textViewName = itemView.findViewById(R.id.profile_name);
            textViewBirthday = itemView.findViewById(R.id.profile_birthday);
            cardProfile = itemView.findViewById(R.id.card_profile);
            layoutProfile = itemView.findViewById(R.id.layout_profile);
            // Only the profile layout listens for clicks, and onClick checks for that same view.
            layoutProfile.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (view == layoutProfile) {
                onProfileSelectedListener.onProfileSelected(profileBound);
            }
        }

        public void bind(UserProfile userProfileBound) {
            profileBound = userProfileBound;
        }
    }
}
