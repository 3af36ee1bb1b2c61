package com.ixdalio.horoscopepremium.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixdalio.horoscopepremium.data.AstrologicalDecan;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;

/**
 * Setters are package-private, so only classes in this package edit a profile. No equals override:
 * equality is identity, which list lookups in ManagerUserProfiles rely on.
 */
public class UserProfile {


	private int monthOfBirth;
	private int dayOfBirth;
	private String name;
	private Long id;

    private byte[] bytesImageJPEG;

    /**
     * Leaves id null until setID is called.
     */
    UserProfile(int monthOfBirth, int dayOfBirth, String name, byte[] bytesImageJPEG)
	{
		super();
		this.monthOfBirth = monthOfBirth;
		this.dayOfBirth = dayOfBirth;
		this.name = name;
        this.bytesImageJPEG = bytesImageJPEG;
	}
	
	UserProfile(Long id, int monthOfBirth, int dayOfBirth, String name, byte[] bytesImageJPEG)
	{
		super();
		this.id = id;
		this.monthOfBirth = monthOfBirth;
		this.dayOfBirth = dayOfBirth;
		this.name = name;
        this.bytesImageJPEG = bytesImageJPEG;
	}

    /**
     * Returns the sign of this profile, computed from its day and month of birth.
	 * @return the sign of the user of this profile
	 */
	public AstrologicalSign getSign() 
	{
		// The helper takes (day, month), the reverse of the constructor order. Values are passed
		// unvalidated.
		return AstrologicalSign.determineAstrologicalSignFromDayAndMonth(dayOfBirth, monthOfBirth);
	}
	

    /**
     * Returns the decan of this profile, computed from its day and month of birth.
     * @return the decan of the user of this profile
     */
    public AstrologicalDecan getDecan() 
    {
        return AstrologicalSign.determineAstrologicalDecanFromDayAndMonth(dayOfBirth, monthOfBirth);
    }

	public Bitmap getProfileImageFromUser(Context context)
	{
		// Local copy, so a concurrent setBytesImageJPEG cannot swap the array between the null
		// check and the decode.
		byte[] bytesImageJPEG = this.bytesImageJPEG;
		if (bytesImageJPEG != null)
		{
			// BitmapFactory returns null when the bytes are not a decodable image.
			return BitmapFactory.decodeByteArray(bytesImageJPEG, 0, bytesImageJPEG.length);
		}
		return null;
	}

    /**
     * Returns the stored array itself. Changes by the caller alter the profile.
     */
    public byte[] getBytesImageJPEG() {
        return bytesImageJPEG;
    }
    
    public int getDayOfBirth() {
		return dayOfBirth;
	}
	public Long getId() {
		return id;
	}
	public int getMonthOfBirth()
	{
		return monthOfBirth;
	}
	public String getName() {
		return name;
	}


    void setBytesImageJPEG(byte[] bytesImageJPEG) {
        this.bytesImageJPEG = bytesImageJPEG;
    }

    void setDayOfBirth(int dayOfBirth) {
		this.dayOfBirth = dayOfBirth;
	}
	void setID(Long id) {
		this.id = id;
	}
	
	void setMonthOfBirth(int monthOfBirth) {
		this.monthOfBirth = monthOfBirth;
	}
	void setName(String name) {
		this.name = name;
	}
}
