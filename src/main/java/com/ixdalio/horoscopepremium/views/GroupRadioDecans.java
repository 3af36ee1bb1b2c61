/*
 * A radio group that converts its checked button to an AstrologicalDecan and back. Reading takes
 * the checked button's child position as the enum ordinal. Writing checks a fixed button id chosen
 * by the decan's ordinal.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.data.AstrologicalDecan;

public class GroupRadioDecans extends RadioGroup {

    public GroupRadioDecans(Context context) {
        super(context);
    }

    public GroupRadioDecans(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AstrologicalDecan getDecan() {

        int checkedId = getCheckedRadioButtonId();
        RadioButton radioButton = findViewById(checkedId);
        // The result is correct only when the radio buttons are the group's children in enum
        // order. With no button checked, the id is -1, no view is found, indexOfChild returns -1,
        // and the array lookup throws.
        int validIndex = indexOfChild(radioButton);
        return getDecanForViewGroupIndex(validIndex);
    }

    private AstrologicalDecan getDecanForViewGroupIndex(int validIndex) {

        AstrologicalDecan[] astrologicalDecans = AstrologicalDecan.values();


        return astrologicalDecans[validIndex];
    }

    public void setDecan(AstrologicalDecan decan) {
        // Ordinals 0, 1 and 2 map to radio0, radio1 and radio2; any other ordinal checks nothing.
        switch (decan.ordinal()) {
            case 0:
                check(R.id.radio0);
                break;
            case 1:
                check(R.id.radio1);
                break;
            case 2:
                check(R.id.radio2);
                break;
        }
    }
}
