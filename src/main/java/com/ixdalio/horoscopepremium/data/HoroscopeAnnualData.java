/*
 * Loads a per-language, per-country annual horoscope from a JSON asset and indexes its entries by
 * sign and decan. The static loader reads the whole asset into a string and parses it as a JSON
 * array. Each object becomes a title/text attribute record keyed by an AstrologicalPair and is
 * stored through addPair. getHoroscopeGeneral later rebuilds the same kind of key from enum
 * ordinals to look an entry up. Keys in the file are plain integers, so they only match when they
 * equal the ordinals of AstrologicalSign and AstrologicalDecan.
 */
package com.ixdalio.horoscopepremium.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HoroscopeAnnualData {

    /**
     * Map from a (sign, decan) key to its entry; it is filled only through addPair, and a repeated
     * key keeps the value put last.
     */
    private HashMap<AstrologicalPair, HoroscopeDailyDataAllThemes.HoroscopeGeneralAttributes> astrologicalPairHoroscopeGeneralAttributesHashMap = new HashMap<AstrologicalPair, HoroscopeDailyDataAllThemes.HoroscopeGeneralAttributes>();

    /**
     * Load the annual horoscope from the assets.
     * @param context The Context.
     * @param lang The language in ISO 639 2-letter format.
     * @param country The country in ISO 3166 2-letter format.
     * @return The content of the annual horoscope for the specified lang and country.
     * @throws FileNotFoundException When the file could not be opened from the assets.
     * @throws JSONException When the content is badly formatted.
     * @throws IOException When the file could not be read.
     */
    public static HoroscopeAnnualData getContentAnnualHoroscope(Context context, String lang, String country) throws FileNotFoundException, JSONException, IOException {

        // For lang "fr" and country "FR" this opens the asset annual_fr_FR.json; neither argument
        // is checked.
        String fileName = "annual_" + lang + "_" + country + ".json";
        String fileContent;
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = context.getAssets().open(fileName);
        } catch (IOException e) {
            // Any failure to open, whether a missing file or another error, is reported as
            // FileNotFoundException. This keeps it apart from read errors (IOException) and parse
            // errors (JSONException) further down.
            throw new FileNotFoundException();
        }
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder jsonStringBuilder = new StringBuilder();
            String line;
            // readLine drops line terminators and the lines are joined with no separator, which
            // JSON tolerates between tokens.
            while ((line = reader.readLine()) != null) {
                jsonStringBuilder.append(line);
            }
            fileContent = jsonStringBuilder.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The root must be an array; a missing or mistyped field in any item throws JSONException,
        // and no partial result is returned.
        JSONArray jsonArray = new JSONArray(fileContent);
        HoroscopeAnnualData result = new HoroscopeAnnualData();

        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject item = jsonArray.getJSONObject(i);
            int signOrdinal = item.getInt("sign");
            int decanOrdinal = item.getInt("decan");
            String title = item.getString("title");
            String text = item.getString("content");

            AstrologicalPair astrologicalPair = new AstrologicalPair(signOrdinal, decanOrdinal);
            HoroscopeDailyDataAllThemes.HoroscopeGeneralAttributes horoscopeGeneralAttributes = new HoroscopeDailyDataAllThemes.HoroscopeGeneralAttributes();
            horoscopeGeneralAttributes.text = text;
            horoscopeGeneralAttributes.title = title;
            // If two items share a sign and decan, the later one replaces the earlier.
            result.addPair(astrologicalPair, horoscopeGeneralAttributes);
        }

        return result;
    }

    /**
     * Value key for the map: equals compares both fields and hashCode combines them, so sign 2
     * with decan 1 gives 3*2+1 = 7.
     */
    public static class AstrologicalPair {
        int sign;
        int decan;

        public AstrologicalPair(int sign, int decan) {
            this.sign = sign;
            this.decan = decan;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (this == o) {
                return true;
            }
            if (o instanceof AstrologicalPair) {
                AstrologicalPair astroPair = (AstrologicalPair) o;
                if ((astroPair.decan == this.decan) && (astroPair.sign == this.sign)) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return 3 * this.sign + this.decan;
        }
    }

    public void addPair(AstrologicalPair astrologicalPair, HoroscopeDailyDataAllThemes.HoroscopeGeneralAttributes horoscopeGeneralAttributes) {
        astrologicalPairHoroscopeGeneralAttributesHashMap.put(astrologicalPair, horoscopeGeneralAttributes);
    }

    /**
     * Returns null when the loaded file had no entry for that sign and decan.
     */
    public HoroscopeDailyDataAllThemes.HoroscopeGeneralAttributes getHoroscopeGeneral(AstrologicalSign sign, AstrologicalDecan decan) {
        AstrologicalPair astrologicalPair = new AstrologicalPair(sign.ordinal(), decan.ordinal());
        return astrologicalPairHoroscopeGeneralAttributesHashMap.get(astrologicalPair);
    }

}
