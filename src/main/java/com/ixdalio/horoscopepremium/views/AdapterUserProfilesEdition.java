/*
 * Shows UserProfile rows for editing, each with the profile image, the name and the day and month
 * of birth. Taps go to a listener: the delete button, the edit button, or the image and text area,
 * which means show. The list is empty until updateData supplies one. Each holder remembers the
 * profile bound to it, so a click reports the row's current profile even after the row is
 * recycled. The holder is an inner class, so every holder reaches the adapter's listener and
 * context directly.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.managers.UserProfile;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdapterUserProfilesEdition extends RecyclerView.Adapter<AdapterUserProfilesEdition.UserProfileHolder> {

    private OnActionButtonListener onActionButtonListener;
    private Context context;

    /**
     * The edit callback receives only the profile id, which may be null, while the other two
     * callbacks receive the whole profile.
     */
    public interface OnActionButtonListener {
        void onDeleteButtonClicked(UserProfile userProfile);

        void onEditButtonClicked(@Nullable Long idUserToEdit);

        void onShowButtonClicked(UserProfile userProfileClicked);
    }

    /**
     * Null until updateData is called; getItemCount treats null as zero rows, so the list can be
     * attached before data arrives.
     */
    List<UserProfile> userProfiles;

    public AdapterUserProfilesEdition(Context context, OnActionButtonListener onActionButtonListener) {
        this.onActionButtonListener = onActionButtonListener;
        this.context = context;

    }

    /**
     * Keeps the given list itself and redraws every row; no per-item change events are computed.
     */
    public void updateData(List<UserProfile> userProfileArrayList) {
        this.userProfiles = userProfileArrayList;
        notifyDataSetChanged();
    }

    @Override
    public UserProfileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_user_profiles_edit, parent, false);
        UserProfileHolder userProfileHolder = new UserProfileHolder(view);

        return userProfileHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull UserProfileHolder holder, int position) {
        UserProfile userProfile = userProfiles.get(position);
        holder.bind(userProfile);
        String name = userProfile.getName();
        // The profile image is fetched on every bind, including when a row is rebound after
        // scrolling.
        Bitmap bitmap = userProfile.getProfileImageFromUser(context);
        holder.imageView.setImageBitmap(bitmap);
        holder.textViewName.setText(name);

        // Builds a date only to format day and month. Calendar months are zero-based, so the
        // stored month (1 to 12) is reduced by one. The year is fixed at 2000, a leap year, so 29
        // February stays valid. The hour is set to midday, well inside the day. Calendar
        // recomputes its fields only at getTime, so setting the day before the month and year is
        // fine. Example: day 29, month 2 gives 29 February 2000 12:00, shown without a year in the
        // device locale.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, userProfile.getDayOfBirth());
        cal.set(Calendar.MONTH, userProfile.getMonthOfBirth() - 1);
        cal.set(Calendar.YEAR, 2000);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        Date date = cal.getTime();
        String formatDate = DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
        holder.textViewBirthday.setText(formatDate);

    }

    @Override
    public int getItemCount() {
        return userProfiles != null ? userProfiles.size() : 0;
    }

    /**
     * Non-static so that clicks can reach the adapter's onActionButtonListener.
     */
    public class UserProfileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        UserProfile profileBound;
        LinearLayout layoutProfile;
        ImageView imageView;
        TextView textViewName;
        TextView textViewBirthday;
        FloatingActionButton buttonDelete;
        FloatingActionButton buttonEdit;


        public UserProfileHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_sign);
            textViewName = itemView.findViewById(R.id.profile_name);
            textViewBirthday = itemView.findViewById(R.id.profile_birthday);
            layoutProfile = itemView.findViewById(R.id.layout_profile);
            buttonDelete = itemView.findViewById(R.id.button_delete_profile);
            buttonEdit = itemView.findViewById(R.id.button_edit_profile);
            // Four views share this one handler: the two buttons, the image and the text layout;
            // onClick tells them apart by identity.
            buttonDelete.setOnClickListener(this);
            buttonEdit.setOnClickListener(this);
            imageView.setOnClickListener(this);
            View textLayout = itemView.findViewById(R.id.layout_texts);
            textLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Anything other than the two buttons, that is the image or the text layout, is
            // treated as a request to show the profile.
            if (view == buttonDelete) {
                onActionButtonListener.onDeleteButtonClicked(profileBound);
            } else if (view == buttonEdit) {
                // Only the id is passed for editing, taken from the profile bound at the last
                // bind.
                onActionButtonListener.onEditButtonClicked(profileBound.getId());
            } else {
                onActionButtonListener.onShowButtonClicked(profileBound);
            }

        }

        public void bind(UserProfile userProfileBound) {
            profileBound = userProfileBound;
        }
    }
}
