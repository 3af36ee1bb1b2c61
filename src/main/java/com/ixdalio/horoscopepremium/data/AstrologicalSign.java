/*
 * Twelve zodiac signs in calendar order from Aries to Pisces, each bundling Android resource ids
 * for its name, date-interval text, thumbnail and two main images, plus three-element arrays of
 * per-decan images and interval strings. Two static lookups turn a day and month into a sign, and
 * into a decan within that sign. Both test the same twelve date ranges in the same order, so for
 * any date that matches a range, the decan returned belongs to the sign returned. Ordinals matter
 * beyond this enum: they compute list positions in received horoscope data, so reordering
 * constants changes which data a sign reads.
 */
package com.ixdalio.horoscopepremium.data;

import com.ixdalio.horoscopepremium.R;

public enum AstrologicalSign {
	  /**
	   * Arguments follow the constructor's order, not the field order: name string, NDPI image,
	   * image, interval string, thumbnail, then decan images, decan interval strings and decan
	   * NDPI images. Each array is indexed by decan ordinal.
	   */
	  ARIES(R.string.sign_aries, R.drawable.ndpi_sign_01_belier, R.drawable.sign_01_belier, R.string.sign_interval_aries, R.drawable.ic_01_belier, new int[] {
	      R.drawable.decanaries1, R.drawable.decanaries2, R.drawable.decanaries3 }, new int[] { R.string.decan_interval_aries1,
	      R.string.decan_interval_aries2, R.string.decan_interval_aries3 }, new int[] { R.drawable.ndpi_decanaries1, R.drawable.ndpi_decanaries2,
	      R.drawable.ndpi_decanaries3 }),
	  TAURUS(R.string.sign_taurus, R.drawable.ndpi_sign_02_taureau, R.drawable.sign_02_taureau, R.string.sign_interval_taurus,
	      R.drawable.ic_02_taureau, new int[] { R.drawable.decantaurus1, R.drawable.decantaurus2, R.drawable.decantaurus3 }, new int[] {
	          R.string.decan_interval_taurus1, R.string.decan_interval_taurus2, R.string.decan_interval_taurus3 }, new int[] {
	          R.drawable.ndpi_decantaurus1, R.drawable.ndpi_decantaurus2, R.drawable.ndpi_decantaurus3 }),
	  GEMINI(R.string.sign_gemini, R.drawable.ndpi_sign_03_gemeaux, R.drawable.sign_03_gemeaux, R.string.sign_interval_gemini,
	      R.drawable.ic_03_gemeaux, new int[] { R.drawable.decangemini1, R.drawable.decangemini2, R.drawable.decangemini3 }, new int[] {
	          R.string.decan_interval_gemini1, R.string.decan_interval_gemini2, R.string.decan_interval_gemini3 }, new int[] {
	          R.drawable.ndpi_decangemini1, R.drawable.ndpi_decangemini2, R.drawable.ndpi_decangemini3 }),
	  CANCER(R.string.sign_cancer, R.drawable.ndpi_sign_04_cancer, R.drawable.sign_04_cancer, R.string.sign_interval_cancer,
	      R.drawable.ic_04_cancer, new int[] { R.drawable.decancancer1, R.drawable.decancancer2, R.drawable.decancancer3 }, new int[] {
	          R.string.decan_interval_cancer1, R.string.decan_interval_cancer2, R.string.decan_interval_cancer3 }, new int[] {
	          R.drawable.ndpi_decancancer1, R.drawable.ndpi_decancancer2, R.drawable.ndpi_decancancer3 }),
	  LEO(R.string.sign_leo, R.drawable.ndpi_sign_05_lion, R.drawable.sign_05_lion, R.string.sign_interval_leo, R.drawable.ic_05_lion, new int[] {
	      R.drawable.decanleo1, R.drawable.decanleo2, R.drawable.decanleo3 }, new int[] { R.string.decan_interval_leo1,
	      R.string.decan_interval_leo2, R.string.decan_interval_leo3 }, new int[] { R.drawable.ndpi_decanleo1, R.drawable.ndpi_decanleo2,
	      R.drawable.ndpi_decanleo3 }),
	  VIRGO(R.string.sign_virgo, R.drawable.ndpi_sign_06_vierge, R.drawable.sign_06_vierge, R.string.sign_interval_virgo, R.drawable.ic_06_vierge,
	      new int[] { R.drawable.decanvirgo1, R.drawable.decanvirgo2, R.drawable.decanvirgo3 }, new int[] { R.string.decan_interval_virgo1,
	          R.string.decan_interval_virgo2, R.string.decan_interval_virgo3 }, new int[] { R.drawable.ndpi_decanvirgo1,
	          R.drawable.ndpi_decanvirgo2, R.drawable.ndpi_decanvirgo3 }),
	  LIBRA(R.string.sign_libra, R.drawable.ndpi_sign_07_balance, R.drawable.sign_07_balance, R.string.sign_interval_libra, R.drawable.ic_07_balance,
	      new int[] { R.drawable.decanlibra1, R.drawable.decanlibra2, R.drawable.decanlibra3 }, new int[] { R.string.decan_interval_libra1,
	          R.string.decan_interval_libra2, R.string.decan_interval_libra3 }, new int[] { R.drawable.ndpi_decanlibra1, R.drawable.ndpi_decanlibra2,
	          R.drawable.ndpi_decanlibra3 }),
	  SCORPIO(R.string.sign_scorpio, R.drawable.ndpi_sign_08_scorpion, R.drawable.sign_08_scorpion, R.string.sign_interval_scorpio,
	      R.drawable.ic_08_scorpion, new int[] { R.drawable.decanscorpio1, R.drawable.decanscorpio2, R.drawable.decanscorpio3 },
	      new int[] { R.string.decan_interval_scorpio1, R.string.decan_interval_scorpio2, R.string.decan_interval_scorpio3 },
	      new int[] { R.drawable.ndpi_decanscorpio1, R.drawable.ndpi_decanscorpio2, R.drawable.ndpi_decanscorpio3 }),
	  SAGITTARIUS(R.string.sign_sagittarius, R.drawable.ndpi_sign_09_sagittaire, R.drawable.sign_09_sagittaire, R.string.sign_interval_sagittarius,
	      R.drawable.ic_09_sagittaire, new int[] { R.drawable.decansagittarius1, R.drawable.decansagittarius2, R.drawable.decansagittarius3 },
	      new int[] { R.string.decan_interval_sagittarius1, R.string.decan_interval_sagittarius2, R.string.decan_interval_sagittarius3 },
	      new int[] { R.drawable.ndpi_decansagittarius1, R.drawable.ndpi_decansagittarius2, R.drawable.ndpi_decansagittarius3 }),
	  CAPRICORN(R.string.sign_capricorn, R.drawable.ndpi_sign_10_capricorne, R.drawable.sign_10_capricorne, R.string.sign_interval_capricorn,
	      R.drawable.ic_10_capricorne, new int[] { R.drawable.decancapricorn1, R.drawable.decancapricorn2, R.drawable.decancapricorn3 },
	      new int[] { R.string.decan_interval_capricorn1, R.string.decan_interval_capricorn2, R.string.decan_interval_capricorn3 },
	      new int[] { R.drawable.ndpi_decancapricorn1, R.drawable.ndpi_decancapricorn2, R.drawable.ndpi_decancapricorn3 }),
	  AQUARIUS(R.string.sign_aquarius, R.drawable.ndpi_sign_11_verseau, R.drawable.sign_11_verseau, R.string.sign_interval_aquarius,
	      R.drawable.ic_11_verseau, new int[] { R.drawable.decanaquarius1, R.drawable.decanaquarius2, R.drawable.decanaquarius3 }, new int[] {
	          R.string.decan_interval_aquarius1, R.string.decan_interval_aquarius2, R.string.decan_interval_aquarius3 }, new int[] {
	          R.drawable.ndpi_decanaquarius1, R.drawable.ndpi_decanaquarius2, R.drawable.ndpi_decanaquarius3 }),
	  PISCES(R.string.sign_pisces, R.drawable.ndpi_sign_12_poissons, R.drawable.sign_12_poissons, R.string.sign_interval_pisces,
	      R.drawable.ic_12_poissons, new int[] { R.drawable.decanpisces1, R.drawable.decanpisces2, R.drawable.decanpisces3 }, new int[] {
	          R.string.decan_interval_pisces1, R.string.decan_interval_pisces2, R.string.decan_interval_pisces3 }, new int[] {
	          R.drawable.ndpi_decanpisces1, R.drawable.ndpi_decanpisces2, R.drawable.ndpi_decanpisces3 });

	/**
	 * Drawable id returned by getDrawable; each constant passes it third.
	 */
	private int resourceImage;
	/**
	 * Drawable id returned by getDrawableNDPI; each constant passes it second, right after the
	 * name.
	 */
	private int resourceImageNDPI;
	private int resourceName;
	private int resourceInterval;
	/**
	 * Drawable id passed fifth by each constant and returned by getResourceThumbnail.
	 */
	private int resourceThumbnail;

	/**
	 * Each array has three entries in FIRST, SECOND, THIRD order, so a decan's ordinal selects its
	 * entry.
	 */
	private int[] resourceDecansImages;
	private int[] resourceDecansImagesNODPI;
	private int[] resourceDecansIntervals;

	/**
	 * Stores the arrays as given, so each constant keeps the array literal written in its
	 * declaration.
	 */
	private AstrologicalSign(int resourceName, int resourceImageNDPI, int resourceImage, int resourceInterval, int resourceThumbnail,
	    int[] resourceDecansImages, int[] resourceDecansIntervals, int[] resourceDecansImagesNODPI) {
		this.resourceImage = resourceImage;
		this.resourceName = resourceName;
		this.resourceInterval = resourceInterval;
		this.resourceThumbnail = resourceThumbnail;
		this.resourceDecansImages = resourceDecansImages;
		this.resourceDecansIntervals = resourceDecansIntervals;
		this.resourceImageNDPI = resourceImageNDPI;
		this.resourceDecansImagesNODPI = resourceDecansImagesNODPI;
	}

	/**
	 * Finds which of the twelve sign ranges contains the date, then splits that range into three
	 * decans using day thresholds that differ per sign. Month runs 1 to 12; day is not checked
	 * against the month's length. Example: 5 August falls in the 23 July–22 August range, its
	 * month is 8, and 5 is above 2 but at most 13, so the result is SECOND.
	 */
	public static AstrologicalDecan determineAstrologicalDecanFromDayAndMonth(int day, int month) {
		// Kept when no branch below matches, so input outside every range, such as month 0 or 13,
		// returns SECOND.
		AstrologicalDecan decan = AstrologicalDecan.SECOND;

		// 21.03 au 31.03
		if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) {

			// Every March day in this range (21–31) is FIRST; April 1–10 is SECOND and 11–19 is
			// THIRD. So 25 March gives FIRST and 15 April gives THIRD.
			if (month == 3) {
				decan = AstrologicalDecan.FIRST;
			} else {
				if (day <= 10) {
					decan = AstrologicalDecan.SECOND;
				} else {
					decan = AstrologicalDecan.THIRD;
				}
			}

		} else if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
			// 20.04 au 30.04
			if (month == 4) {
				// April 20–30 is FIRST; May 1–10 is SECOND and 11–20 is THIRD.
				decan = AstrologicalDecan.FIRST;
			} else {
				if (day <= 10) {
					decan = AstrologicalDecan.SECOND;
				} else {
					decan = AstrologicalDecan.THIRD;
				}
			}
		} else if ((month == 5 && day >= 21) || (month == 6 && day <= 20)) {
			// 21.05 au 31.05
			if (month == 5) {
				// May 21–31 is FIRST; June 1–11 is SECOND and 12–20 is THIRD.
				decan = AstrologicalDecan.FIRST;
			} else {
				if (day <= 11) {
					decan = AstrologicalDecan.SECOND;
				} else {
					decan = AstrologicalDecan.THIRD;
				}
			}

		} else if ((month == 6 && day >= 21) || (month == 7 && day <= 22)) {
			// 21.06 au 30.06

			if (month == 6 || day <= 2) {
				// June 21–30 and July 1–2 are FIRST, July 3–12 is SECOND and 13–22 is THIRD. The
				// month test has to come first: without it, 25 June would fail day <= 2 and day <=
				// 12 and end as THIRD.
				decan = AstrologicalDecan.FIRST;
			} else if (day <= 12) {
				decan = AstrologicalDecan.SECOND;
			} else {
				decan = AstrologicalDecan.THIRD;
			}

		} else if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
			// 23.07 au 31.07
			if (month == 7 || day <= 2) {
				// July 23–31 and August 1–2 are FIRST; August 3–13 is SECOND and 14–22 is THIRD.
				decan = AstrologicalDecan.FIRST;
			} else if (day <= 13) {
				decan = AstrologicalDecan.SECOND;
			} else {
				decan = AstrologicalDecan.THIRD;
			}

		} else if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) {
			// 23.08 au 31.08
			if (month == 8 || day <= 3) {
				// August 23–31 and September 1–3 are FIRST; September 4–13 is SECOND and 14–22 is
				// THIRD.
				decan = AstrologicalDecan.FIRST;
			} else if (day <= 13) {
				decan = AstrologicalDecan.SECOND;
			} else {
				decan = AstrologicalDecan.THIRD;
			}

		} else if ((month == 9 && day >= 23) || (month == 10 && day <= 22)) {
			// 23.09 au 30.09
			if (month == 9 || day <= 3) {
				// September 23–30 and October 1–3 are FIRST; October 4–13 is SECOND and 14–22 is
				// THIRD.
				decan = AstrologicalDecan.FIRST;
			} else if (day <= 13) {
				decan = AstrologicalDecan.SECOND;
			} else {
				decan = AstrologicalDecan.THIRD;
			}
		} else if ((month == 10 && day >= 23) || (month == 11 && day <= 21)) {
			// 23.10 au 31.10
			if (month == 10 || day <= 2) {
				// October 23–31 and November 1–2 are FIRST; November 3–12 is SECOND and 13–21 is
				// THIRD.
				decan = AstrologicalDecan.FIRST;
			} else if (day <= 12) {
				decan = AstrologicalDecan.SECOND;
			} else {
				decan = AstrologicalDecan.THIRD;
			}

		} else if ((month == 11 && day >= 22) || (month == 12 && day <= 21)) {
			// 22.11 au 30.11
			if (month == 11 || day <= 1) {
				// November 22–30 and December 1 are FIRST; December 2–11 is SECOND and 12–21 is
				// THIRD.
				decan = AstrologicalDecan.FIRST;
			} else if (day <= 11) {
				decan = AstrologicalDecan.SECOND;
			} else {
				decan = AstrologicalDecan.THIRD;
			}
		} else if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) {
			// 22.12 au 31.12
			if (month == 12) {
				// This range wraps the year end: December 22–31 is FIRST, January 1–10 is SECOND
				// and 11–19 is THIRD.
				decan = AstrologicalDecan.FIRST;
			} else {
				if (day <= 10) {
					decan = AstrologicalDecan.SECOND;
				} else {
					decan = AstrologicalDecan.THIRD;
				}
			}
		} else if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
			// 20.01 au 31.01
			if (month == 1 && day <= 30) {
				// January 20–30 is FIRST, January 31 and February 1–9 are SECOND, and February
				// 10–18 is THIRD. Here the first split falls inside the starting month, so month
				// and day are tested together. Example: 31 January skips this branch and matches
				// the next one.
				decan = AstrologicalDecan.FIRST;
			} else if ((month == 1 && day == 31) || (month == 2 && day <= 9)) {
				decan = AstrologicalDecan.SECOND;
			} else {
				decan = AstrologicalDecan.THIRD;
			}
		} else if ((month == 2 && day >= 19) || (month == 3 && day <= 20)) {
			// 19.02 au 28.02
			if (month == 2 || day <= 1) {
				// February 19 to month end and March 1 are FIRST; March 2–10 is SECOND and 11–20
				// is THIRD.
				decan = AstrologicalDecan.FIRST;
			} else if (day <= 10) {
				decan = AstrologicalDecan.SECOND;
			} else {
				decan = AstrologicalDecan.THIRD;
			}
		}

		return decan;
	}

	/**
	 * Returns the constant whose range contains the date, testing the same ranges in the same
	 * order as the decan lookup. Each range crosses a month boundary; for example, Leo is month 7
	 * from day 23 or month 8 up to day 22. A day past the month's length still matches, so 31
	 * April gives TAURUS.
	 */
	public static AstrologicalSign determineAstrologicalSignFromDayAndMonth(int day, int month) {

		// Fallback kept when no range matches, such as month 13.
		AstrologicalSign sign = ARIES;

		// 21.03 au 31.03
		if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) {
			sign = ARIES;

		} else if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
			sign = TAURUS;
		} else if ((month == 5 && day >= 21) || (month == 6 && day <= 20)) {
			sign = GEMINI;

		} else if ((month == 6 && day >= 21) || (month == 7 && day <= 22)) {
			sign = CANCER;

		} else if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
			sign = LEO;

		} else if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) {
			sign = VIRGO;

		} else if ((month == 9 && day >= 23) || (month == 10 && day <= 22)) {
			sign = LIBRA;

		} else if ((month == 10 && day >= 23) || (month == 11 && day <= 21)) {
			sign = SCORPIO;

		} else if ((month == 11 && day >= 22) || (month == 12 && day <= 21)) {
			sign = SAGITTARIUS;
		} else if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) {
			// The only range that wraps the year end: December 22–31 or January 1–19.
			sign = CAPRICORN;
		} else if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
			sign = AQUARIUS;
		} else if ((month == 2 && day >= 19) || (month == 3 && day <= 20)) {
			sign = PISCES;
		}

		return sign;
	}

	public int getDrawable() {
		return this.resourceImage;
	}

	public int getDrawableNDPI() {
		return this.resourceImageNDPI;
	}

	/**
	 * Returns the enum's own array, so writing into it changes the data for every later caller;
	 * index it with a decan ordinal.
	 */
	public int[] getImagesDecans() {
		return this.resourceDecansImages;
	}

	/**
	 * Same layout as getImagesDecans: three ids in decan ordinal order, also the stored array
	 * itself.
	 */
	public int[] getImagesDecansNODPI() {
		return this.resourceDecansImagesNODPI;
	}

	/**
	 * String ids for each decan's date span, in decan ordinal order.
	 */
	public int[] getResourceDecansIntervals() {
		return resourceDecansIntervals;
	}

	/**
	 * String id for the whole sign's date span, passed fourth by each constant.
	 */
	public int getResourceInterval() {
		return resourceInterval;
	}

	public int getResourceName() {
		return resourceName;
	}

	public int getResourceThumbnail() {
		return resourceThumbnail;
	}

}
