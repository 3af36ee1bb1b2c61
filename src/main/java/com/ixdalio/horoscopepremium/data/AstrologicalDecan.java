/*
 * Three ordered decans, each holding a string resource id for its name; ordinals 0–2 index
 * per-decan data.
 */
package com.ixdalio.horoscopepremium.data;

import com.ixdalio.horoscopepremium.R;

public enum AstrologicalDecan {
	FIRST(R.string.first_decan), SECOND(R.string.second_decan), THIRD(R.string.third_decan);

	private int name;

	private AstrologicalDecan(int resourceName) {
		this.name = resourceName;
	}

	public int getName() {
		return name;
	}

}
