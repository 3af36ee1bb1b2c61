/*
 * Creates or edits a user profile with a name, a birth day and month, and a picture. The profile
 * id comes from the arguments or the saved state. onCreate injects ManagerUserProfiles and loads
 * the profile, and a null profile means a new one is being added. Date changes redraw the matching
 * zodiac sign, and the OK button is enabled only while the name is not empty. Tapping the picture
 * opens a chooser; a picked image goes through ActivityCropImage, and the cropped file is decoded
 * into the picture button. OK then adds or edits the profile, sending JPEG bytes only when
 * newImagePicked is set.
 */
package com.ixdalio.horoscopepremium.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixdalio.android.util.ActivityCropImage;
import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.ImageUtil;
import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.controllers.ApplicationHoroscope;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;
import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;
import com.ixdalio.horoscopepremium.managers.UserProfile;

import javax.inject.Inject;

public class DialogFragmentEditProfile extends DialogFragment implements View.OnClickListener,
        DatePicker.OnDateChangedListener,
        TextWatcher {

    /**
     * Used as the key in both the arguments and the saved state.
     */
    public static final String STATE_PROFILE_ID = "personID";

    @Inject
    ManagerUserProfiles managerUserProfiles;

    /**
     * Request codes that tell results apart in onActivityResult, so they must all differ.
     */
    private static final int IMAGE_PICKER_SELECT = 15223;
    private static final int REQUEST_IMAGE_CAPTURE = 23452;
    private static final int REQUEST_IMAGE_CROP = 12312;

    private static final String IMAGE_TYPE = "image/*";

    // Listens to changes made by user
    private boolean newImagePicked = false;

    // Views
    private Button buttonOK;
    private Button buttonCancel;
    private EditText editName;
    private ImageButton imageViewUser;
    private ImageView imageSignChosen;
    private TextView labelSignChosen;
    DatePicker datePicker;


    /**
     * Null when no id was given, which also selects the add title.
     */
    private Long personID;
    /**
     * Loaded in onCreate. The code treats null as adding a new profile.
     */
    UserProfile userProfile;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Store the current user id
        if (personID != null) {
            outState.putLong(STATE_PROFILE_ID, personID);
        }
    }

    /**
     * A null id leaves the dialog without arguments, so it opens in add mode.
     */
    public static DialogFragmentEditProfile getInstance(Long id){
        DialogFragmentEditProfile dialog = new DialogFragmentEditProfile();
        if(id!=null){
            Bundle args = new Bundle();
            args.putLong(STATE_PROFILE_ID, id);
            dialog.setArguments(args);
        }

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity's application must be ApplicationHoroscope. Injection has to run before
        // managerUserProfiles is used just below.
        ApplicationHoroscope applicationHoroscope = (ApplicationHoroscope) getActivity().getApplication();
        applicationHoroscope.getProductionComponent().inject(this);


        // Editing User
        Bundle args = getArguments();
        // Arguments take precedence over the saved state.
        if(args != null && args.containsKey(STATE_PROFILE_ID) ) {
            personID = args.getLong(STATE_PROFILE_ID);
        }else if(savedInstanceState != null && savedInstanceState.containsKey(STATE_PROFILE_ID)){
            personID = savedInstanceState.getLong(STATE_PROFILE_ID);
        }

        // Init user profile
        userProfile = managerUserProfiles.getProfileById(personID);
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with no parent, because the AlertDialog hosts the view.
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_edit_profile,null);

        buttonOK = v.findViewById(R.id.button_ok);
        buttonCancel = v.findViewById(R.id.button_cancel);

        editName = v.findViewById(R.id.editTextName);
        // Registered before the name is filled in, so the setText in edit mode also fires
        // onTextChanged.
        editName.addTextChangedListener(this);

        imageViewUser = v.findViewById(R.id.imageView_picture_user);
        labelSignChosen = v.findViewById(R.id.name_sign_user);
        imageSignChosen = v.findViewById(R.id.image_sign_user);

        datePicker = v.findViewById(R.id.date_picker_user);

        imageViewUser.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
        buttonOK.setOnClickListener(this);




        // Accent color with reduced alpha
        TypedValue tv = new TypedValue();
        getActivity().getTheme().resolveAttribute(com.google.android.material.R.attr.colorAccent, tv, true);
        int color = tv.data;
        int a = 125;
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        int newColor = Color.argb(a, r, g, b);

        // SRC_ATOP paints black only where the sign image is opaque, keeping its outline.
        imageSignChosen.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

        // Hack for hiding the year
        int yearSpinnerId = Resources.getSystem().getIdentifier("year", "id", "android");
        if (yearSpinnerId != 0)
        {
            View yearSpinner = v.findViewById(yearSpinnerId);
            if (yearSpinner != null)
            {
                yearSpinner.setVisibility(View.GONE);
            }
        }

        // User Data
        if(userProfile!=null){
            int monthBirth = userProfile.getMonthOfBirth();
            int dayBirth = userProfile.getDayOfBirth();

            // DatePicker months are 0-based, so May (5) becomes 4. Year 2000 is a leap year, so a
            // birth date of February 29 is valid. This call also registers this dialog for date
            // changes.
            datePicker.init(2000,monthBirth-1,dayBirth,this);
            imageViewUser.setImageBitmap(userProfile.getProfileImageFromUser(getContext()));

            // The sign is set directly so that it shows from the start.
            AstrologicalSign sign = AstrologicalSign.determineAstrologicalSignFromDayAndMonth(dayBirth,monthBirth);
            imageSignChosen.setImageResource(sign.getResourceThumbnail());
            labelSignChosen.setText(sign.getResourceName());
            // A name is required to confirm
            if(userProfile.getName() != null && userProfile.getName().length() > 0) {
                editName.setText(userProfile.getName());
                buttonOK.setEnabled(true);
            }else{
                buttonOK.setEnabled(false);
            }


        }else{ // Default values: May 15th
            // Month index 4 is May in the picker's 0-based months, matching the sign lookup for
            // day 15 and month 5.
            datePicker.init(2000,4,15,this);
            AstrologicalSign sign = AstrologicalSign.determineAstrologicalSignFromDayAndMonth(15,5);
            imageSignChosen.setImageResource(sign.getResourceThumbnail());
            labelSignChosen.setText(sign.getResourceName());
            // A new profile always sends the picture bytes, even the default image from the
            // layout.
            newImagePicked = true;
            buttonOK.setEnabled(false);
        }



        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder
            .setView(v)
            .setTitle(getString(personID !=null?R.string.edit_profile:R.string.add_profile));

        AlertDialog alertDialog = builder.create();

        return alertDialog;

    }

    /**
     * Same remove-then-show pattern as the language dialog, with the tag "dia_manage_profile".
     */
    public void showDialog(FragmentManager fragmentManager){
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment dialogFragment = fragmentManager.findFragmentByTag("dia_manage_profile");
        if (dialogFragment != null) {
            ft.remove(dialogFragment);
        }

        show(ft, "dia_manage_profile");
    }

    @Override
    public void onClick(View v) {

        if(v == buttonCancel){
            dismiss();
        }else if(v == imageViewUser){
            // The gallery pick is wrapped in a chooser, and a camera entry is added only if some
            // app can take a picture. Both choices return under IMAGE_PICKER_SELECT.
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickImageIntent.setType(IMAGE_TYPE);
            Intent chooserIntent = Intent.createChooser(pickImageIntent, getString(R.string.pick_a_picture));

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Add the camera options.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
            }

            startActivityForResult(chooserIntent, IMAGE_PICKER_SELECT);
        }
        else if(buttonOK == v){
            // Stays null unless a picture will be sent.
            byte[] imageData = null;
            if(newImagePicked){
                Drawable drawable = imageViewUser.getDrawable();
                // The picture button must hold a BitmapDrawable, including the layout's default
                // image.
                Bitmap b = ((BitmapDrawable)drawable).getBitmap();
                // ImageUtil encodes the bitmap as JPEG bytes using the profile size constant from
                // Config.
                imageData = ImageUtil.getJpegImageBytes(getContext(), b, Config.IMAGE_PROFILE_SIZE_DP);

            }

            if (Config.LOG) Log.d("IDMOBILE", "DialogFragmentEditProfile.onClick: userProfile="+userProfile);

            if(userProfile == null){
                // Adding 1 turns the picker's 0-based month back into 1 to 12, so picker 4 is
                // stored as 5.
                managerUserProfiles.addNewProfile(
                        datePicker.getMonth()+1,
                        datePicker.getDayOfMonth(),
                        editName.getText().toString(),
                        imageData);
            }else{
                if(newImagePicked){
                    // Passes image bytes only when a new picture was picked; otherwise the
                    // overload without bytes is used.
                    managerUserProfiles.editUser(
                            userProfile,
                            datePicker.getMonth() + 1,
                            datePicker.getDayOfMonth(),
                            editName.getText().toString(),
                           imageData);
                }else{
                    managerUserProfiles.editUser(
                            userProfile,
                            datePicker.getMonth() + 1,
                            datePicker.getDayOfMonth(),
                            editName.getText().toString()
                            );
                }

            }

            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // If we use an intent to pick the image
        if(requestCode == IMAGE_PICKER_SELECT && resultCode == Activity.RESULT_OK)
        {
            // Every picked image passes through ActivityCropImage first, and the cropped result
            // returns as REQUEST_IMAGE_CROP. A camera result may carry no intent or no URI, and
            // then nothing changes.
            Uri photoUri = data != null ? data.getData() : null;

            if (photoUri != null) {
                // send it to the cropper, which sends it back to us
                Intent intent = new Intent(getActivity(), ActivityCropImage.class);
                intent.setData(photoUri);
                startActivityForResult(intent, REQUEST_IMAGE_CROP);
            }
        }
        if(requestCode == REQUEST_IMAGE_CAPTURE &&
                resultCode == Activity.RESULT_OK) {
            Uri photoUri = data.getData();

            // If we take the picture
            if(photoUri != null){
                // send it to the cropper, which sends it back to us
                Intent intent = new Intent(getActivity(), ActivityCropImage.class);
                intent.setData(photoUri);
                startActivityForResult(intent, REQUEST_IMAGE_CROP);
            }
        }
        // If we need to show dialog cropping the image
        else if(requestCode == REQUEST_IMAGE_CROP && resultCode==Activity.RESULT_OK){
            // The crop activity returns the cropped file's path under the extra "path".
            Bundle extras = data.getExtras();
            String filePath = (String) extras.get("path");

            // Set new image
            newImagePicked = true;
            // newImagePicked is set so that OK sends this image's bytes.
            imageViewUser.setImageBitmap(BitmapFactory.decodeFile(filePath));

        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is 0-based, so 1 is added before the sign lookup.
        AstrologicalSign sign = AstrologicalSign.determineAstrologicalSignFromDayAndMonth(dayOfMonth,monthOfYear+1);
        imageSignChosen.setImageResource(sign.getResourceThumbnail());
        labelSignChosen.setText(sign.getResourceName());
    }

    // Text Watcher
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Also runs on programmatic setText, which is how edit mode enables OK for a stored name.
        buttonOK.setEnabled(s.length()>0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
