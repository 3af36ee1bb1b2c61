/*
 * Same language dialog, with the hook pointed at the annual name and code arrays.
 */
package com.ixdalio.horoscopepremium.dialogs;

import com.ixdalio.horoscopepremium.R;

public class DialogChangeLanguageAnnual extends DialogChangeLanguage {


    protected void setLanguageResources() {
        resourcesLanguages = R.array.lang_name_annual;
        resourcesLanguagesCodes = R.array.lang_code_annual;
    }

}
